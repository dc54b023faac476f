/*
 * Builds a row of four CheckBox buttons from the nvr_item_view layout. Each button gets a left
 * icon and a visibility from BottomNvrView attributes at construction, and later calls change it
 * by index through resId. Construction inflates through ViewHolder, then initAttrs reads the
 * attributes and init applies them. onClick turns a tapped button's id into an index for the one
 * registered OnCheckedChangeListener.
 */
package com.lanmenex.smartlife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class NvrItemView extends LinearLayout implements View.OnClickListener{
        private static final String TAG = "NvrItemView";
    private ViewHolder viewHolder;
    /**
     * Four entries, so index-based methods accept 0–3 only.
     */
    private int[] resId={R.id.radio_button_0,R.id.radio_button_1,R.id.radio_button_2,
            R.id.radio_button_3};

    public NvrItemView(Context context) {

        this(context,null);
    }

    public NvrItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    public NvrItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before initAttrs, whose init call looks up the inflated buttons.
        viewHolder = ViewHolder.get(context,R.layout.nvr_item_view,this);
        initAttrs(context,attrs);
    }
    private void initAttrs(Context context, AttributeSet attrs) {
        // Slots are read in a fixed order from BottomNvrView: images from 2, 6, 4, 0 and each
        // button's enabled flag from the slot after its image: 3, 7, 5, 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNvrView);
        Drawable image0 = typedArray.getDrawable(2);
        Drawable image1 = typedArray.getDrawable(6);
        Drawable image2 = typedArray.getDrawable(4);
        Drawable image3 = typedArray.getDrawable(0);
        // Missing flags default to true, leaving the button visible.
        boolean isEnabled0 = typedArray.getBoolean(3,true);
        boolean isEnabled1 = typedArray.getBoolean(7,true);
        boolean isEnabled2 = typedArray.getBoolean(5,true);
        boolean isEnabled3 = typedArray.getBoolean(1,true);
        // Every value is copied out first, so the array can be recycled before init.
        typedArray.recycle();
        init(context,image0,image1,image2,image3,isEnabled0,isEnabled1,isEnabled2,isEnabled3);
    }

    private void init(Context context, Drawable image0, Drawable image1, Drawable image2, Drawable image3, boolean isEnabled0, boolean isEnabled1, boolean isEnabled2, boolean isEnabled3) {

        // The flags named enabled decide visibility here, not the enabled state.
        viewHolder.setVisible(R.id.radio_button_0,isEnabled0);
        viewHolder.setVisible(R.id.radio_button_1,isEnabled1);
        viewHolder.setVisible(R.id.radio_button_2,isEnabled2);
        viewHolder.setVisible(R.id.radio_button_3,isEnabled3);

        viewHolder.setOnClickListener(R.id.radio_button_0,this);
        viewHolder.setOnClickListener(R.id.radio_button_1,this);
        viewHolder.setOnClickListener(R.id.radio_button_2,this);
        viewHolder.setOnClickListener(R.id.radio_button_3,this);
        // Icons go on the left of each button, unlike NavView's top icons.
        viewHolder.setLeftDrawable(R.id.radio_button_0,image0);
        viewHolder.setLeftDrawable(R.id.radio_button_1,image1);
        viewHolder.setLeftDrawable(R.id.radio_button_2,image2);
        viewHolder.setLeftDrawable(R.id.radio_button_3,image3);
    }

    /**
     * Needs existing layout params, from an attached view or params set earlier; the height is in
     * pixels.
     */
    public void setParams(int height){
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height=height;
        setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        CheckBox mCheckBox = (CheckBox) v;

        // Undoes the toggle CompoundButton already made for this tap, so the box keeps its earlier
        // state. The listener receives the state the tap requested and can apply it through
        // setCheck.
        mCheckBox.setChecked(!mCheckBox.isChecked());
        int id = v.getId();
        if(mListener != null){
            if(R.id.radio_button_0 == id){
                mListener.onCheckedChanged(0,!mCheckBox.isChecked());
            }else if(R.id.radio_button_1 == id){
                mListener.onCheckedChanged(1,!mCheckBox.isChecked());
            }else if(R.id.radio_button_2 == id){
                mListener.onCheckedChanged(2,!mCheckBox.isChecked());
            }else if(R.id.radio_button_3 == id){
                mListener.onCheckedChanged(3,!mCheckBox.isChecked());
            }else if(R.id.radio_button_4 == id){
                mListener.onCheckedChanged(4,!mCheckBox.isChecked());
            }
        }
    }


    public void setEnabled(int index,boolean enable){
        viewHolder.getView(resId[index]).setEnabled(enable);
    }

    /**
     * Sets the state directly; unlike a tap, this never reaches the OnCheckedChangeListener.
     */
    public void setCheck(int index, boolean b) {
        CheckBox mCheckBox = (CheckBox) viewHolder.getView(resId[index]);
        mCheckBox.setChecked(b);
    }


    /**
     * Only the buttons change; the row container keeps its own enabled state.
     */
    public void setAllEnabled(boolean enable){
        for (int i = 0; i <resId.length ; i++) {
            viewHolder.getView(resId[i]).setEnabled(enable);
        }
    }
    public void setVisib(int index,boolean isVisible){
        if (isVisible){
            viewHolder.getView(resId[index]).setVisibility(View.VISIBLE);
        }else{
            // GONE, so the hidden button takes no space in the row.
            viewHolder.getView(resId[index]).setVisibility(View.GONE);
        }
    }
    /**
     * Same effect as setEnabled(int, boolean).
     */
    public void isEnable(int index,boolean enable){
        viewHolder.getView(resId[index]).setEnabled(enable);
    }

    public void setImage(int index,int iconRid){
        // iconRid must name a drawable resource; the icon replaces the button's left drawable.
        viewHolder.setLeftDrawable(resId[index],getResources().getDrawable(iconRid));
    }
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.mListener = listener;
    }
    private OnCheckedChangeListener mListener;
    public interface OnCheckedChangeListener{
        /**
         * rId receives the button index, not a view id.
         */
        void onCheckedChanged(int rId, boolean isChecked);
    }
}
