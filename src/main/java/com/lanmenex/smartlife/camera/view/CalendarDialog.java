/*
 * Shows a calendar picker as a full-width dialog at the bottom of the screen. The user can pick a
 * day, page between months, choose one of four time ranges, or pick "all". onCreate builds the
 * views and wires their listeners, and each user choice is passed to an OnChangeDateListener. When
 * a camera id is set, the dialog fetches per-day alarm counts for the shown month and passes them
 * to MonthDateView as badges. Callers must wait for onCreate before calling setters that use the
 * views directly, such as setCameraID and setRadioLayoutVisibility.
 */
package com.lanmenex.smartlife.camera.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.camera.bean.RecordCalendar;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalendarDialog extends Dialog implements View.OnClickListener {
    private OnChangeDateListener onChangeDateListener;
    private Context context;
    private MonthDateView mCalendarMonthView;
    private TextView mCalendarMonth;
    private WeekDayView mCalendarWeekView;
    private RadioButton mRadioBtnOne, mRadioBtnTwo, mRadioBtnThree, mRadioBtnFour;
    private RadioGroup mRadioLayout;
    private boolean showAllBtn = false;
    /**
     * When true, the radio row is shown and picking a day keeps the dialog open; it is set only
     * through setRadioLayoutVisibility.
     */
    private boolean isDismiss;
    /**
     * Device id used to request alarm counts; while it is empty, getDayCount and the refresh in
     * onClick do nothing.
     */
    private String cameraId;

    public CalendarDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }
    public CalendarDialog(Context context, int themeResId) {
        // Always uses the ActionSheetDialogStyle theme.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups in initView need this content to be set first, and initDialog only
        // changes the window that now exists.
        setContentView(R.layout.dialog_calendar);
        initView();
        initDialog();
    }

    /**
     * 初始化
     */
    private void initDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own background and shape show through.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Setting the width to the screen width makes the sheet span edge to edge.
        lp.width = ScreenUtils.getScreenW(context); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        mCalendarMonth = findViewById(R.id.calendar_month);
        mCalendarWeekView = findViewById(R.id.calendar_week_view);
        mCalendarMonthView = findViewById(R.id.calendar_month_view);
        mRadioLayout = findViewById(R.id.radio_layout);
        mRadioBtnOne = findViewById(R.id.radio_btn_one);
        mRadioBtnTwo = findViewById(R.id.radio_btn_two);
        mRadioBtnThree = findViewById(R.id.radio_btn_three);
        mRadioBtnFour = findViewById(R.id.radio_btn_four);
        findViewById(R.id.calendar_close).setOnClickListener(this);
        findViewById(R.id.calendar_left).setOnClickListener(this);
        findViewById(R.id.calendar_right).setOnClickListener(this);
        // Applies any flag that showAll stored before the views existed.
        findViewById(R.id.tv_all).setVisibility(showAllBtn ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_all).setOnClickListener(this);
        mCalendarWeekView.setWeekString(context.getResources().getStringArray(R.array.calendar_title));
        mCalendarMonthView.setTextView(mCalendarMonth);
        // MonthDateView months are zero-based, so the month is shifted by one and both month and
        // day are padded to two digits. For example, year 2023, month index 0 and day 5 give
        // "2023", "01", "05".
        mCalendarMonthView.setDateClick(() -> {
            if (onChangeDateListener == null) return;
            DecimalFormat df = new DecimalFormat("00");
            int year = mCalendarMonthView.getmSelYear();
            String month = df.format(mCalendarMonthView.getmSelMonth() + 1);
            String day = df.format(mCalendarMonthView.getmSelDay());
            // The listener is told only when DateUtils.isTimeAfter returns false for the picked
            // date; the dialog may still be dismissed either way.
            if (!DateUtils.isTimeAfter(year + "", month, day))
            onChangeDateListener.changeDate(year + "", month, day);
            if (!isDismiss) dismiss();
        });
        // Maps the checked button to an index from 0 to 3; an unknown id falls back to 0.
        mRadioLayout.setOnCheckedChangeListener((group, checkedId) -> {
            int index = 0;
            if (checkedId == R.id.radio_btn_one) {
                index = 0;
            } else if (checkedId == R.id.radio_btn_two) {
                index = 1;
            } else if (checkedId == R.id.radio_btn_three) {
                index = 2;
            } else if (checkedId == R.id.radio_btn_four) {
                index = 3;
            }
            setSelection(index);
            if (onChangeDateListener != null) onChangeDateListener.changeTime(index);
            dismiss();
        });
    }

    /**
     * 设置date
     * @param year
     * @param month
     * @param day
     */
    public void setYearMonthDay (int year, int month, int day) {
        if (mCalendarMonthView != null) {
            // Callers pass a 1-based month, and the view stores it zero-based.
            mCalendarMonthView.setSelYearMonth(year, month - 1, day);
            mCalendarMonthView.invalidate();
        }
    }

    /**
     * 设置回调接口
     * @param onChangeDateListener
     */
    public void setChangeDateListener(OnChangeDateListener onChangeDateListener) {
        this.onChangeDateListener = onChangeDateListener;
    }

    public void removeListener() {
        onChangeDateListener = null;
    }

    /**
     * A single flag shows the radio row and, when it is true, keeps the dialog open after a day is
     * picked.
     */
    public void setRadioLayoutVisibility(boolean isDismiss) {
        this.isDismiss = isDismiss;
        mRadioLayout.setVisibility(isDismiss ? View.VISIBLE : View.GONE);
    }

    public void setCalendarInfo(List<String> arrayList) {
        // A null or empty list leaves the view's previous markers in place.
        if (arrayList != null && arrayList.size() > 0) mCalendarMonthView.setDaysHasThingList(arrayList);
    }

    /**
     * 有视频的日期和数量
     * @param hashMap
     */
    public void setBusinessMap(Map<String, Object> hashMap) {
        // Values are either an Integer count or the string "99+", as built in getDayCount.
        if (hashMap != null && hashMap.size() > 0) mCalendarMonthView.setDaysHasThingMap(MonthDateView.BusinessType.CIRCLE, hashMap);
    }

    public void setTime(String[] time) {
        // The first label is set only when there is at least one entry; indexes 1 to 3 are
        // always read, so fewer than four entries throw ArrayIndexOutOfBoundsException.
        if (time.length > 0) {
            mRadioBtnOne.setText(time[0]);
        }
        mRadioBtnTwo.setText(time[1]);
        mRadioBtnThree.setText(time[2]);
        mRadioBtnFour.setText(time[3]);
    }

    public void showAll(boolean isShow) {
        showAllBtn = isShow;
        View view = findViewById(R.id.tv_all);
        // Before onCreate, the view may not exist yet, so the flag is kept for initView to apply.
        if (view != null) view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_left:
                mCalendarMonthView.onLeftClick();
                break;
            case R.id.calendar_right:
                mCalendarMonthView.onRightClick();
                break;
            case R.id.tv_all:
                if (onChangeDateListener != null) {
                    onChangeDateListener.defaultDate();
                }
                dismiss();
                break;
            case R.id.calendar_close:
                dismiss();
                break;
            default:
                break;
        }
        // Runs after every handled click, including the ones that dismiss, and reloads counts for
        // whichever month the view now shows.
        if (TextUtils.isEmpty(cameraId)) return;
        getDayCount(mCalendarMonthView.getmSelYear(), mCalendarMonthView.getmSelMonth());
    }

    /**
     * radio被选中
     * @param index
     */
    public void setSelection(int index) {
        switch (index) {
            case 0:
                mRadioBtnOne.setChecked(true);
                break;
            case 1:
                mRadioBtnTwo.setChecked(true);
                break;
            case 2:
                mRadioBtnThree.setChecked(true);
                break;
            case 3:
                mRadioBtnFour.setChecked(true);
                break;
            default:
                break;
        }
    }

    public interface OnChangeDateListener {
        void changeDate(String year, String month, String day);
        void changeTime(int index);
        void defaultDate();
    }

    public void setCameraID(String did) {
        cameraId = did;
        // Loads counts at once for the month the view currently shows, so the view must already
        // exist.
        getDayCount(mCalendarMonthView.getmSelYear(), mCalendarMonthView.getmSelMonth());
    }
    
    private void getDayCount(int year, int month) {
        if (TextUtils.isEmpty(cameraId)) return;
        // The month is zero-based here, so 1 is added before sending; for example, index 2 is sent
        // as "3".
        NetCtrl.getInstance().getMonthAlarmVideoList("getDayCount", cameraId, year + "", month + 1 + "", entity -> {
            NetCtrl.getInstance().commonNetResult(entity, type -> {
                if (type == Cfg.OperationResultType.SUCCESS) {
                    Map<String, Object> objectMap = new HashMap<>();
                    List<RecordCalendar> list = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", RecordCalendar.class);
                    if (list != null && list.size() > 0) {
                        Iterator<RecordCalendar> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            RecordCalendar calendar = iterator.next();
                            // Days with no alarms are dropped, and counts over 99 are capped for
                            // display, so 150 becomes "99+". If every day is zero, the map stays
                            // empty and setBusinessMap leaves the view unchanged.
                            if (calendar.getAlarmCount() == 0) {
                                iterator.remove();
                            } else {
                                objectMap.put(calendar.getData(), calendar.getAlarmCount() > 99 ? "99+" : calendar.getAlarmCount());
                            }
                        }
                        setBusinessMap(objectMap);
                    }
                }
            });
        });
    }
}
