/*
 * Shows a bottom dialog for picking an integer device property value within a range and, for
 * conditions, a comparison rule of less than, equal or greater than. refreshUI turns the range
 * strings in rangeInfo and the caller's current value and rule into ints and an enum. The seek bar
 * and the +/- buttons both change currentValue and keep each other in step through mProgress.
 * After each change the value and rule are written into the caller's propertyRulesInfo object, and
 * that object is passed to the callback. initView must fill in defaults before refreshUI parses
 * anything.
 */
package com.lanmenex.smartlife.intelligent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.intelligent.bean.DeviceFeaturePropertyRangeInfo;
import com.lanmenex.smartlife.intelligent.constant.DeviceFuncType;
import com.lanmenex.smartlife.intelligent.constant.SceneConditionMatchRule;

public class DevicePropertyRangeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Seek bar position on a 0..100 scale, either reported by the bar or worked back from
     * currentValue.
     */
    private int                                     mProgress;
    /**
     * Integer copies of the range and step, parsed in refreshUI; every later calculation uses
     * these, not the strings.
     */
    private int                                     maxValue, minValue, step, currentValue;//当前选择的取值（用于设备属性类型）
    private SceneConditionMatchRule                 conditionMatchRule; //条件匹配规则
    /**
     * Defaults to a condition; the ACTION value hides the comparison tabs in initView.
     */
    private int                                     funcType            = DeviceFuncType.CONDITION.getValue();
    private String                                  title;
    private DeviceFeaturePropertyRangeInfo          rangeInfo;
    /**
     * The caller's object, changed in place and handed back through the callback on every change,
     * so the caller sees the edits even without reading the callback argument.
     */
    private ScenePropertyRulesInfo                  propertyRulesInfo;
    private TextView                                tvFeatureName, tvContent, tvUnit, tvValueMax, tvValueMin;
    private ImageView                               ivAdd, ivReduction;
    private TextView                                tvLessThan, tvEqual, tvMoreThan;
    private SeekBar                                 seekBarValue;
    private Context                                 mContext;
    private DialogCallback                          dialogCallback;

    /**
     * For the system, which rebuilds a shown dialog this way when it restores the screen.
     */
    public DevicePropertyRangeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system: the arguments lived in fields and are gone, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * The arguments are kept in fields rather than a Bundle, so a fragment rebuilt by the system
     * through the no-arg constructor has none of them and closes.
     */
    public DevicePropertyRangeDialog(
            Context mContext,
            int funcType,
            String title,
            ScenePropertyRulesInfo propertyRulesInfo,
            DeviceFeaturePropertyRangeInfo rangeInfo,
            DialogCallback dialogCallback
    ) {
        this.funcType = funcType;
        this.title = title;
        this.propertyRulesInfo = propertyRulesInfo;
        this.rangeInfo = rangeInfo;
        this.mContext = mContext;
        this.dialogCallback = dialogCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The whole dialog is built here with the BottomDialog theme and a transparent window
        // background, so the layout's own shapes show through.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_device_property_range);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        Window window = dialog.getWindow();
        // Pins the window to the bottom edge at full screen width.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ButterKnife.bind(this, dialog);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        tvFeatureName = dialog.findViewById(R.id.tv_feature_name);
        tvContent = dialog.findViewById(R.id.tv_content);
        tvUnit = dialog.findViewById(R.id.tv_unit);
        ivAdd = dialog.findViewById(R.id.iv_add);
        ivReduction = dialog.findViewById(R.id.iv_reduction);

        tvLessThan = dialog.findViewById(R.id.tv_less);
        tvEqual = dialog.findViewById(R.id.tv_equal);
        tvMoreThan = dialog.findViewById(R.id.tv_more);

        tvValueMax = dialog.findViewById(R.id.tv_value_max);
        tvValueMin = dialog.findViewById(R.id.tv_value_min);
        seekBarValue = dialog.findViewById(R.id.indicator_seek_bar);

        // An action only sets a value, so the comparison tabs are hidden; the rule read in
        // refreshUI is still sent back with each change.
        if (funcType == DeviceFuncType.ACTION.getValue()) {
            tvMoreThan.setVisibility(View.GONE);
            tvEqual.setVisibility(View.GONE);
            tvLessThan.setVisibility(View.GONE);
        }

        // With max and min both "0" and step "1", refreshUI can still parse numbers; the progress
        // then becomes (int) of 0.0 / 0.0, which is NaN and casts to 0.
        if (rangeInfo == null) {//初始化数据防止异常
            rangeInfo = new DeviceFeaturePropertyRangeInfo();
            rangeInfo.setStep("1");
            rangeInfo.setMax("0");
            rangeInfo.setMin("0");
        }

        // A rule with no value yet starts at EQ and the range minimum; for min "16" the value
        // becomes "16".
        if (TextUtils.isEmpty(propertyRulesInfo.getProperty_value())) {//初始化
            propertyRulesInfo.setConditionMatchRules(SceneConditionMatchRule.EQ.getValue());
            propertyRulesInfo.setProperty_value(rangeInfo.getMin());
        }
        // Runs before the seek bar listener is attached, so setting the first progress here does
        // not send a callback to the caller.
        refreshUI();
        seekBarValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;

                // Maps a dragged progress 0..100 linearly onto the range. For example, min 16, max
                // 30 and progress 50 give 14 * 50 / 100 + 16 = 23. Integer division truncates, and
                // step is not applied here. Progress set from +/- keeps the value they chose.
                if (fromUser) {
                    int temp = maxValue - minValue;
                    currentValue = temp * mProgress / 100 + minValue;
                }

                // This also runs when the +/- buttons call setProgress and the progress really
                // changes, so one button press can report to the callback twice: once here and
                // once at the end of onClick.
                tvContent.setText(currentValue + "");
                if (dialogCallback != null){
                    propertyRulesInfo.setProperty_value(currentValue + "");
                    propertyRulesInfo.setConditionMatchRules(conditionMatchRule.getValue());
                    dialogCallback.onDialogCallback(propertyRulesInfo);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                //seekBar 开始滑动
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                //seekBar 停止滑动
            }
        });

        tvLessThan.setOnClickListener(this);
        tvEqual.setOnClickListener(this);
        tvMoreThan.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivReduction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Steps up by step but stops at maxValue; with value 28, step 5 and max 30 the result is
        // 30, not 33.
        if (v.getId() == R.id.iv_add) {
            // At the maximum nothing changes, yet the click still reaches the callback below with
            // the same value.
            if (currentValue < maxValue) {
                currentValue = (currentValue + step <= maxValue) ? currentValue + step : maxValue;
                tvContent.setText(currentValue + "");
                // Back-computes progress so the bar follows the button. For example, min 16, max
                // 30 and value 23 give (7 / 14) * 100 = 50.
                mProgress = (int) (1.00 * (currentValue - minValue) / (maxValue - minValue) * 100);
                seekBarValue.setProgress(mProgress);
            }

        } else if (v.getId() == R.id.iv_reduction) {
            // Mirror of the add branch: value 18, step 5 and min 16 give 16, not 13.
            if (currentValue > minValue) {
                currentValue = (currentValue - step >= minValue) ? currentValue - step : minValue;
                tvContent.setText(currentValue + "");
                mProgress = (int) (1.00 * (currentValue - minValue) / (maxValue - minValue) * 100);
                seekBarValue.setProgress(mProgress);
            }

        } else if (v.getId() == R.id.tv_more) {
            // Each tab sets the rule and re-highlights; the value is left as it is.
            conditionMatchRule = SceneConditionMatchRule.GT;
            setTabSelected();
        } else if (v.getId() == R.id.tv_equal) {
            conditionMatchRule = SceneConditionMatchRule.EQ;
            setTabSelected();
        } else if (v.getId() == R.id.tv_less) {
            conditionMatchRule = SceneConditionMatchRule.LT;
            setTabSelected();
        }

        if (dialogCallback != null) {//只要有点击事件都需要做回调
            // Sends the current value and rule whether or not this click changed them.
            propertyRulesInfo.setProperty_value(currentValue + "");
            propertyRulesInfo.setConditionMatchRules(conditionMatchRule.getValue());
            dialogCallback.onDialogCallback(propertyRulesInfo);
        }
    }

    /**
     * Fills every label and derived field from rangeInfo and propertyRulesInfo; initView calls it
     * once, after the defaults are in place.
     */
    private void refreshUI() {
        tvValueMax.setText(TextUtils.isEmpty(rangeInfo.getMax()) ? "" : rangeInfo.getMax());
        tvValueMin.setText(TextUtils.isEmpty(rangeInfo.getMin()) ? "" : rangeInfo.getMin());
        tvUnit.setText(rangeInfo.getUnit_name());
        // Integer.valueOf needs plain integer text; a value such as "25.5" or an empty string
        // throws NumberFormatException, and the step must parse the same way.
        maxValue = Integer.valueOf(rangeInfo.getMax());
        minValue = Integer.valueOf(rangeInfo.getMin());
        step = Integer.valueOf(rangeInfo.getStep());
        currentValue = Integer.valueOf(propertyRulesInfo.getProperty_value());
        conditionMatchRule = SceneConditionMatchRule.getByValue(propertyRulesInfo.getConditionMatchRules());
        tvFeatureName.setText(title);
        tvContent.setText(!TextUtils.isEmpty(propertyRulesInfo.getProperty_value()) ? propertyRulesInfo.getProperty_value() : "");
        // Multiplying by 1.00 makes the division floating point, so the fraction is not cut to 0
        // before scaling; with min 16, max 30 and value 30 this gives 100.
        mProgress = (int) (1.00 * (currentValue - minValue) / (maxValue - minValue) * 100);
        seekBarValue.setProgress(mProgress);
        setTabSelected();

    }

    /**
     * Compares by the rules' string values and highlights only the tab that matches
     * conditionMatchRule, clearing the other two.
     */
    private void setTabSelected() {
        tvEqual.setSelected(TextUtils.equals(SceneConditionMatchRule.EQ.getValue(), conditionMatchRule.getValue()));
        tvMoreThan.setSelected(TextUtils.equals(SceneConditionMatchRule.GT.getValue(), conditionMatchRule.getValue()));
        tvLessThan.setSelected(TextUtils.equals(SceneConditionMatchRule.LT.getValue(), conditionMatchRule.getValue()));
    }

    public interface DialogCallback<ScenePropertyRulesInfo> {
        void onDialogCallback(ScenePropertyRulesInfo obj);
    }

    /**
     * Plain holder for one device property rule; the value and the rule are kept as strings, and
     * the dialog reads the value back with Integer.valueOf.
     */
    public static class ScenePropertyRulesInfo{
        private String          conditionMatchRules; //条件匹配规则
        private String          device_id;
        private String          name;
        private String          product_key;
        private String          property_name;
        private Integer         property_type;
        private String          property_value;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProduct_key() {
            return product_key;
        }

        public void setProduct_key(String product_key) {
            this.product_key = product_key;
        }

        public String getProperty_name() {
            return property_name;
        }

        public void setProperty_name(String property_name) {
            this.property_name = property_name;
        }

        public Integer getProperty_type() {
            return property_type;
        }

        public void setProperty_type(Integer property_type) {
            this.property_type = property_type;
        }

        public String getProperty_value() {
            return property_value;
        }

        public void setProperty_value(String property_value) {
            this.property_value = property_value;
        }

        public String getConditionMatchRules() {
            return conditionMatchRules;
        }

        public void setConditionMatchRules(String conditionMatchRules) {
            this.conditionMatchRules = conditionMatchRules;
        }
    }
}
