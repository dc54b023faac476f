/*
 * Builds a bottom bar of five CheckBox tabs from the nav_view layout. Each tab's label, top icon,
 * visibility and icon padding come from XML attributes at construction, and later calls change
 * them by index. Construction inflates through ViewHolder, reads the BottomNavView attributes in
 * initAttrs and hands them to init. Later calls resolve a tab through resId. Taps go through
 * onClick, which turns the tapped button's id back into an index for the single registered
 * OnCheckedChangeListener.
 */
package com.lanmenex.smartlife.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class NavView extends LinearLayout implements View.OnClickListener{
    private static final String TAG = "NavView";
    private ViewHolder viewHolder;
    /**
     * Maps tab index 0–4 to its button id; every index-based method reads this array, so an index
     * outside 0–4 throws ArrayIndexOutOfBoundsException.
     */
    private int[] resId={R.id.radio_button_0,R.id.radio_button_1,R.id.radio_button_2,
            R.id.radio_button_3,R.id.radio_button_4};

    public NavView(Context context) {

        this(context,null);
    }

    public NavView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    public NavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initAttrs, because init looks up the inflated buttons through
        // viewHolder.
        viewHolder = ViewHolder.get(context,R.layout.nav_view,this);
        initAttrs(context,attrs);
    }
    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by position in the BottomNavView styleable, not by named index
        // constants. Images are at 0, 2, 4, 6 and 8, each followed by that tab's enabled flag at
        // 1, 3, 5, 7 and 9. Padding is at 10, the five labels at 11–15 and the text color at 16.
        // Changing the styleable's attributes can shift these positions.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavView);
        String text0 = typedArray.getString(11);
        String text1 = typedArray.getString(12);
        String text2 = typedArray.getString(13);
        String text3 = typedArray.getString(14);
        String text4 = typedArray.getString(15);
        Drawable image0 = typedArray.getDrawable(0);
        Drawable image1 = typedArray.getDrawable(2);
        Drawable image2 = typedArray.getDrawable(4);
        Drawable image3 = typedArray.getDrawable(6);
        Drawable image4 = typedArray.getDrawable(8);
        // A missing flag defaults to true, so a tab is shown unless the layout turns it off.
        boolean isEnabled0 = typedArray.getBoolean(1,true);
        boolean isEnabled1 = typedArray.getBoolean(3,true);
        boolean isEnabled2 = typedArray.getBoolean(5,true);
        boolean isEnabled3 = typedArray.getBoolean(7,true);
        boolean isEnabled4 = typedArray.getBoolean(9,true);
        // Defaults to 0 when absent; init truncates it to int, e.g. 7.6px becomes 7.
        float localDrawablePadding = typedArray.getDimension(10,0);
        ColorStateList textColor = typedArray.getColorStateList(16);
        // Every value has already been copied out, so the array can be recycled before init runs.
        typedArray.recycle();
        init(context,text0,text1,text2,text3,text4,image0,image1,image2,image3,image4,localDrawablePadding,textColor,isEnabled0,isEnabled1,isEnabled2,isEnabled3,isEnabled4);
    }

    private void init(Context context, String text0, String text1, String text2, String text3, String text4, Drawable image0, Drawable image1, Drawable image2, Drawable image3, Drawable image4, float localDrawablePadding, ColorStateList textColor, boolean isEnabled0, boolean isEnabled1, boolean isEnabled2, boolean isEnabled3, boolean isEnabled4) {
        // The flags named enabled drive setVisible here, not the enabled state.
        viewHolder.setVisible(R.id.radio_button_0,isEnabled0);
        viewHolder.setVisible(R.id.radio_button_1,isEnabled1);
        viewHolder.setVisible(R.id.radio_button_2,isEnabled2);
        viewHolder.setVisible(R.id.radio_button_3,isEnabled3);
        viewHolder.setVisible(R.id.radio_button_4,isEnabled4);
        ((CheckBox)viewHolder.getView(R.id.radio_button_0)).setCompoundDrawablePadding((int)localDrawablePadding);
        ((CheckBox)viewHolder.getView(R.id.radio_button_1)).setCompoundDrawablePadding((int)localDrawablePadding);
        ((CheckBox)viewHolder.getView(R.id.radio_button_2)).setCompoundDrawablePadding((int)localDrawablePadding);
        ((CheckBox)viewHolder.getView(R.id.radio_button_3)).setCompoundDrawablePadding((int)localDrawablePadding);
        ((CheckBox)viewHolder.getView(R.id.radio_button_4)).setCompoundDrawablePadding((int)localDrawablePadding);
        // All five buttons share this view as click listener; onClick tells them apart by id.
        viewHolder.setOnClickListener(R.id.radio_button_0,this);
        viewHolder.setOnClickListener(R.id.radio_button_1,this);
        viewHolder.setOnClickListener(R.id.radio_button_2,this);
        viewHolder.setOnClickListener(R.id.radio_button_3,this);
        viewHolder.setOnClickListener(R.id.radio_button_4,this);
        viewHolder.setText(R.id.radio_button_0,text0);
        viewHolder.setText(R.id.radio_button_1,text1);
        viewHolder.setText(R.id.radio_button_2,text2);
        viewHolder.setText(R.id.radio_button_3,text3);
        viewHolder.setText(R.id.radio_button_4,text4);
        viewHolder.setTopDrawable(R.id.radio_button_0,image0);
        viewHolder.setTopDrawable(R.id.radio_button_1,image1);
        viewHolder.setTopDrawable(R.id.radio_button_2,image2);
        viewHolder.setTopDrawable(R.id.radio_button_3,image3);
        viewHolder.setTopDrawable(R.id.radio_button_4,image4);
        // Without a textColor attribute the buttons keep the color set in the layout.
        if (textColor!=null){
            viewHolder.setTextStateColor(R.id.radio_button_0,textColor);
            viewHolder.setTextStateColor(R.id.radio_button_1,textColor);
            viewHolder.setTextStateColor(R.id.radio_button_2,textColor);
            viewHolder.setTextStateColor(R.id.radio_button_3,textColor);
            viewHolder.setTextStateColor(R.id.radio_button_4,textColor);
        }
    }

    /**
     * Needs existing layout params, meaning the view is attached or has had params set; otherwise
     * getLayoutParams returns null. The height is in pixels.
     */
    public void setParams(int height){
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height=height;
        setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        CheckBox mCheckBox = (CheckBox) v;

        // CompoundButton toggles itself before this listener runs, so this second toggle puts the
        // box back to its state before the tap. The listener then gets the negation of that
        // restored state, which is the state the tap asked for. For example, a box unchecked
        // before the tap stays unchecked and reports true. Keeping the change is left to the
        // listener, e.g. through setCheck.
        mCheckBox.setChecked(!mCheckBox.isChecked());
        int id = v.getId();
        // With no listener set, a tap leaves every box as it was.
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

    /**
     * 根据需要是否显示文本
     * @param isShow
     */
    public void isShowText(boolean isShow){
        // Only hiding is done: passing true leaves the current text sizes as they are.
        if (!isShow){
            setTextVisib(0);
            setTextVisib(1);
            setTextVisib(2);
            setTextVisib(3);
            setTextVisib(4);
        }
    }

    /**
     * 不显示文字
     * @param rId
     */
    public void setTextVisib(int rId) {
        CheckBox mCheckBox = (CheckBox) viewHolder.getView(resId[rId]);
        // The text is hidden by a size of 0 rather than cleared, so setText still stores a label
        // that stays invisible.
        mCheckBox.setTextSize(0);
    }


    public boolean isCheck(int index){
        CheckBox mCheckBox = (CheckBox) viewHolder.getView(resId[index]);
        return mCheckBox.isChecked();
    }
    public void setCheck(int index,boolean check){
            CheckBox mCheckBox = (CheckBox) viewHolder.getView(resId[index]);
            mCheckBox.setChecked(check);
    }
    /**
     * Takes an index, so it does not override View.setEnabled(boolean) and leaves the NavView
     * itself as it is.
     */
    public void setEnabled(int index,boolean enable){
        viewHolder.getView(resId[index]).setEnabled(enable);
    }
    public void setAllEnabled(boolean enable){
        for (int i = 0; i <resId.length ; i++) {
            viewHolder.getView(resId[i]).setEnabled(enable);
        }
    }
    /**
     * GONE rather than INVISIBLE, so a hidden tab takes no space.
     */
    public void setVisib(int index,boolean isVisible){
        if (isVisible){
            viewHolder.getView(resId[index]).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(resId[index]).setVisibility(View.GONE);
        }
    }
    /**
     * Same effect as setEnabled(int, boolean).
     */
    public void isEnable(int index,boolean enable){
        viewHolder.getView(resId[index]).setEnabled(enable);
    }
    public void setText(int index,CharSequence string){
        viewHolder.setText(resId[index],string);
    }
    public void showTopLine(boolean isVisible){
        viewHolder.setVisible(R.id.top_line,isVisible);
    }
    public void showBotLine(boolean isVisible){
        viewHolder.setVisible(R.id.bot_line,isVisible);
    }
    public void setTextStateColor(int index,ColorStateList color){
        viewHolder.setTextStateColor(resId[index],color);
    }
    public void setImage(int index,int iconRid){
        // Replaces the tab's top icon; iconRid must name a drawable resource or Resources throws.
        viewHolder.setTopDrawable(resId[index],getResources().getDrawable(iconRid));
    }
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
        this.mListener = listener;
    }
    /**
     * Only one listener is held; setting another replaces it, and null stops callbacks.
     */
    private OnCheckedChangeListener mListener;
    public interface OnCheckedChangeListener{
        /**
         * rId receives the tab index 0–4, not a view id.
         */
        void onCheckedChanged(int rId, boolean isChecked);
    }
}
