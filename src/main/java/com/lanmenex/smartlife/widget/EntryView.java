/*
 * Builds a settings-style row by inflating entry_view into this LinearLayout and choosing which
 * child views show from XML attributes. Every constructor chains into initArrt, which reads the
 * attributes and hands them to initView; initView looks up each child view into a field, then
 * picks between a plain left label, an editable input and a two-line main/tips block, with later
 * checks overriding earlier ones. The public setters and getters then work on those same fields. A
 * click on the switch is passed to OnCheckedListener as the requested state, while the switch
 * itself keeps its previous state.
 */
package com.lanmenex.smartlife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.util.SystemUtils;

/**
 * 自定义输入框view
 */
public class EntryView extends LinearLayout {
    private TextView etName;
    private EditText etInput;
    private TextView tvName;
    private TextView tvMore;
    public TextView tvTips;
    private TextView tvMain;
    private LinearLayout llTwoText;
    private Switch switchView;
    private View vLines;
    private ImageView ivDot;
    private ImageView leftImage;
    private ImageView rightImage;
    /**
     * Receives switch clicks from the click handler set in initView; may stay null, in which case
     * clicks are only reverted.
     */
    private OnCheckedListener listener;

    public EntryView(Context context) {
        this(context, null);
    }

    public EntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initArrt(context, attrs);
    }

    /**
     * Values are read from the EntryView styleable by position, each with its own default, and
     * passed to initView.
     */
    private void initArrt(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EntryView);
        String tvLeft = typedArray.getString(12);
        String tvMore = typedArray.getString(10);
        String tvEtName = typedArray.getString(3);
        String hintContent = typedArray.getString(2);
        Drawable tvMoreLeftDrable = typedArray.getDrawable(8);
        boolean showSwitch = typedArray.getBoolean(11, false);
        boolean showDivider = typedArray.getBoolean(0, true);
        boolean lines = typedArray.getBoolean(1, true);
        boolean showMoreDrew = typedArray.getBoolean(9, true);
        Drawable leftDrawable = typedArray.getDrawable(5);
        Drawable rightDrawable = typedArray.getDrawable(7);
        String mainTv = typedArray.getString(6);
        String tipsTv = typedArray.getString(13);
        // Defaults to Integer.MAX_VALUE, so without the attribute the length filter set later puts
        // no practical limit on input.
        int inputLength = typedArray.getInteger(4, Integer.MAX_VALUE);

        initView(context, tvLeft, tvEtName, hintContent, tvMore, rightDrawable, showSwitch, showDivider, lines, showMoreDrew, leftDrawable, tvMoreLeftDrable, mainTv,tipsTv,inputLength);
        // Safe to recycle here because initView has already copied every value it needs out of the
        // array.
        typedArray.recycle();
    }

    private void initView(Context context,
                          String tvLeft, String tvEtName,
                          String hintContent, String tvMore,
                          Drawable rightDrawable,
                          boolean showSwitch, boolean showDivider,
                          boolean lines, boolean showMoreDrew,
                          Drawable leftDrawable, Drawable tvMoreLeftDrable,
                          String mainTv,String tipsTv,int inputLength) {
        // attachToRoot is true, so the inflated children belong to this layout and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.entry_view, this, true);
        etName = findViewById(R.id.tv_input_name);
        etInput = findViewById(R.id.et_input);
        tvName = findViewById(R.id.tv_name);
        this.tvMore = findViewById(R.id.tv_more);
        llTwoText = findViewById(R.id.ll_two_tv);
        tvMain = findViewById(R.id.tv_main);
        tvTips = findViewById(R.id.tv_tips);
        leftImage = findViewById(R.id.iv_left_icon);
        rightImage = findViewById(R.id.iv_right_icon);
        switchView = findViewById(R.id.switch_view);
        switchView.setChecked(false);
        ivDot = findViewById(R.id.tips_dot);
        vLines = findViewById(R.id.view_lines);

        // The three text modes are checked in order (left text, then hint, then main/tips), and
        // each later match overrides the visibility set by an earlier one.
        if (!TextUtils.isEmpty(tvLeft)) {
            etInput.setVisibility(GONE);
            llTwoText.setVisibility(GONE);
            tvName.setVisibility(VISIBLE);
            tvName.setText(tvLeft);
        }
        // With no name the label stays visible but loses its left margin; the cast assumes etName
        // sits inside a RelativeLayout in entry_view.
        if (TextUtils.isEmpty(tvEtName)) {
            etName.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etName.getLayoutParams();
            layoutParams.leftMargin = 0;
            etName.setLayoutParams(layoutParams);
        } else {
            etName.setVisibility(VISIBLE);
            etName.setText(tvEtName);
            etInput.setVisibility(VISIBLE);
            //输入框，默认为右对齐
            etInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (!TextUtils.isEmpty(hintContent)) {
            tvName.setVisibility(GONE);
            llTwoText.setVisibility(GONE);
            etInput.setVisibility(VISIBLE);
            etInput.setHint(hintContent);
        }

        if (!TextUtils.isEmpty(tvMore)) {
            this.tvMore.setText(tvMore);
        }

        // Runs after the hint check, so when both a hint and mainTv are given, the two-line block
        // wins and the input is hidden.
        if(!TextUtils.isEmpty(mainTv) || !TextUtils.isEmpty(tipsTv)){
            tvName.setVisibility(GONE);
            etInput.setVisibility(GONE);
            llTwoText.setVisibility(VISIBLE);
            tvMain.setText(mainTv);
            tvTips.setText(tipsTv);
        }

        if(rightDrawable != null){
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageDrawable(rightDrawable);
        }

        switchView.setVisibility(showSwitch ? VISIBLE : GONE);
        vLines.setVisibility(showDivider ? VISIBLE : GONE);
        // Only changes the right margin of the divider to 12dp converted to pixels; the divider's
        // visibility is set on the line above.
        if(!lines){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLines.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dip2px(context,12);
        }
        //不显示更多箭头或显示开关时，清除更多字段右边的drawable
        if (!showMoreDrew || showSwitch) {
            this.tvMore.setCompoundDrawables(null, null, null, null);
        }

        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tvName.setCompoundDrawables(leftDrawable, null, null, null);
        }

        // Set after the clear above, so this drawable stays on the end side of tvMore even when
        // the switch is shown.
        if(tvMoreLeftDrable != null){
            tvMoreLeftDrable.setBounds(0, 0, tvMoreLeftDrable.getMinimumWidth(), tvMoreLeftDrable.getMinimumHeight());
            this.tvMore.setCompoundDrawables(null, null, tvMoreLeftDrable, null);
        }

        //显示左边的Icon
        if( leftDrawable!= null && llTwoText.getVisibility() == VISIBLE){
            leftImage.setVisibility(VISIBLE);
            leftImage.setImageDrawable(leftDrawable);
        }

        // A Switch toggles itself before calling its click listener, so this line flips it back
        // and the visible state stays unchanged until a caller uses setSwitchIsOpen.
        switchView.setOnClickListener(view -> {
            switchView.setChecked(!switchView.isChecked());
            // A quick repeated click is still reverted above but is not reported to the listener.
            if (SystemUtils.isQuickClick()) {
                return;
            }
            if (listener != null) {
                // After the revert, !isChecked() is the state the user tapped toward, e.g. an off
                // switch reports true.
                listener.onCheckedChanged(this, !switchView.isChecked());
            }
        });

        // After the findViewById calls etInput is only null if the layout lacks et_input, and then
        // no length filter is set.
        if(etInput != null){
            setInputLength(inputLength);
        }
    }

    /**
     * Removes tvMore's compound drawables exactly as closeRightMore does.
     */
    public void show() {
        tvMore.setCompoundDrawables(null, null, null, null);
    }

    public void isShowDot(boolean show) {
        if (ivDot != null) {
            ivDot.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void showDivider(boolean show){
        if(vLines != null){
            vLines.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Forces two-line mode; an empty main or tips argument keeps the text already shown rather
     * than clearing it.
     */
    public void setTwoText(CharSequence main, CharSequence tips){
        tvName.setVisibility(GONE);
        etInput.setVisibility(GONE);
        llTwoText.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(main)){
            tvMain.setText(main);
        }
        if(!TextUtils.isEmpty(tips)){
            tvTips.setText(tips);
        }
    }

    public void setRightImage(int res){
        if(rightImage != null){
            rightImage.setVisibility(VISIBLE);
            rightImage.setImageResource(res);
        }
    }

    /**
     * 设置文本颜色
     */
    public void setLeftTextColor(int color) {
        tvName.setTextColor(color);
    }

    /**
     * Empty or null titles are ignored, so the label keeps its old text.
     */
    public void setLeftText(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvName.setText(title);
        }
    }

    public void setLeftTextSize(float size) {
        tvName.setTextSize(size);
    }

    public void setRightText(String tvContent) {
        tvMore.setText(tvContent);
    }

    /**
     * Returns an empty string instead of null when tvMore is missing.
     */
    public String getRightText(){
        if(tvMore != null){
            return tvMore.getText().toString();
        }
        return "";
    }

    /**
     * Changing the state here does not go through the click handler, so OnCheckedListener is not
     * called.
     */
    public void setSwitchIsOpen(boolean isOpen) {
        if (switchView != null) {
            switchView.setChecked(isOpen);
        }
    }

    public boolean isChecked(){
        return switchView != null && switchView.isChecked();
    }

    public void isShowRightImage(boolean show){
        if(rightImage != null){
            rightImage.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void closeRightMore(){
        if(tvMore != null)
        tvMore.setCompoundDrawables(null,null,null,null);
    }

    public String getEditText() {
        if (etInput != null) {
            return etInput.getText().toString();
        }
        return "";
    }

    public void setInputType(int type) {
        if (etInput != null) {
            etInput.setInputType(type);
        }
    }

    /**
     * Replaces every existing input filter with a single length filter of maxLen characters.
     */
    public void setInputLength(int maxLen){
        if(etInput != null){
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        }
    }

    /**
     * Overrides LinearLayout.setGravity so gravity goes to the input field, not to the row; the
     * null check covers a superclass constructor that applies a gravity attribute before etInput
     * is assigned.
     */
    public void setGravity(int gravity) {
        if (etInput != null) {
            etInput.setGravity(gravity);
        }
    }

    public void setEditText(String text) {
        if (etInput != null) {
            etInput.setText(text);
        }
    }


    public void setListener(OnCheckedListener listener) {
        this.listener = listener;
    }


    /**
     * v is the EntryView whose switch was clicked, and isChecked is the requested state, not the
     * state the switch currently shows.
     */
    public interface OnCheckedListener {
        void onCheckedChanged(View v, boolean isChecked);
    }


}
