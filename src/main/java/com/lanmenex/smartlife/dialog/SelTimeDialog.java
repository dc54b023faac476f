/*
 * A bottom sheet with four wheels that picks a start time and an end time, each as an hour and a
 * minute. The layout is inflated in onCreate, which runs when the dialog is first shown. For that
 * reason setCurrent and setOnClick must be called before show for the preset positions to apply.
 * Done reports the type key and the four selected items to OnDilaogItemClick and then dismisses;
 * cancel only dismisses.
 */
package com.lanmenex.smartlife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.widget.wheelview.LoopView;

import java.util.Calendar;

public class SelTimeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LoopView mStartHourView, mStartSecondView, mEndHourView, mEndSecondView;
    OnDilaogItemClick onDilaogItemClick;
    private String mType;

    public SelTimeDialog(Context context, String type) {
        super(context, R.style.Base_Custome_Dialog);
        // The type string is returned unchanged as the key in selTime, so one listener can tell
        // several pickers apart.
        this.context = context;
        this.mType = type;
    }

    /**
     * This overload stores the int as its decimal string, so selTime later reports that as the key.
     */
    public SelTimeDialog(Context context, int type) {
        super(context, R.style.Base_Custome_Dialog);
        this.context = context;
        this.mType = String.valueOf(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_sel);
        initDialog();
    }

    private void initDialog() {
        mStartHourView = findViewById(R.id.start_hour);
        mStartSecondView = findViewById(R.id.start_second);

        mEndHourView = findViewById(R.id.end_hour);
        mEndSecondView = findViewById(R.id.end_second);

        mStartHourView.setWheelStyle(1);
        mStartSecondView.setWheelStyle(2);

        mEndHourView.setWheelStyle(1);
        mEndSecondView.setWheelStyle(2);

        Calendar calendar = Calendar.getInstance();

        // A value of -1, the default, means there is no preset, so the wheels start at the current
        // hour and minute. At 14:05 with no setCurrent call, the hour wheels start at position 14
        // and the minute wheels at position 5.
        mStartHourView.setCurrentPosition(-1 == frist ? calendar.get(Calendar.HOUR_OF_DAY) : frist);
        mStartSecondView.setCurrentPosition(-1 == second ? calendar.get(Calendar.MINUTE) : second);

        // The end wheels start at the same positions as the start wheels, so both times open
        // identical.
        mEndHourView.setCurrentPosition(-1 == frist ? calendar.get(Calendar.HOUR_OF_DAY) : frist);
        mEndSecondView.setCurrentPosition(-1 == second ? calendar.get(Calendar.MINUTE) : second);

        findViewById(R.id.btn_canlce).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A touch outside also closes the picker, and no result is reported in that case.
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet spans the full width at a fixed 287 dp height and is anchored to the bottom of
        // the screen.
        layoutParams.height = ScreenUtils.dip2px(context, 287);
        window.setAttributes(layoutParams);

    }

    public void setOnClick(OnDilaogItemClick onClick) {
        this.onDilaogItemClick = onClick;
    }

    /**
     * These are the preset hour and minute positions that initDialog reads; -1 means the current
     * clock time is used.
     */
    int frist = -1;
    int second = -1;


    public void setCurrent(int frist, int sencond) {
        this.frist = frist;
        this.second = sencond;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_canlce) {
            this.dismiss();
        } else if (v.getId() == R.id.btn_done) {
            if (onDilaogItemClick != null) {
                // The second wheel of each pair holds the minute, even though its value is passed
                // as startSecond and endSecond.
                onDilaogItemClick.selTime(mType, mStartHourView.getSelectedItem(), mStartSecondView.getSelectedItem(), mEndHourView.getSelectedItem(), mEndSecondView.getSelectedItem());
            }
            this.dismiss();
        }

    }

    public interface OnDilaogItemClick {
        void selTime(String key, int startHour, int startSecond, int endHour, int endSecond);
    }
}
