/*
 * Draws a month calendar grid where each day sits in its weekday column, today gets a filled
 * circle, the selected day gets a ring, and dates from a supplied list or map get an underline or
 * a rounded badge. The shown month (mCurrShowYear/mCurrShowMonth) and the selected date (mSel*)
 * are kept apart. Left/right navigation and setTodayToView change only the shown month, while a
 * tap reads a cell from the daysString grid built by the last onDraw and stores it as the
 * selection. Row count comes from setCurrShowYearMonth and cell sizes from the view size at draw
 * time, so taps are ignored while mRowSize is still 0 before the first draw. A DateClick listener
 * is told after each selection, and an optional TextView gets the month title on every draw.
 */
package com.lanmenex.smartlife.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.util.TimeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Description : 日历月份展示 .
 */

public class MonthDateView extends View {

    private static final String TAG = "MonthDateView";
    private Paint mCirclePaint;
    private int mCircleRadius = 6;
    private int mCircleColor = Color.parseColor("#ff0000");
    private int mColumnSize, mRowSize;
    private Paint mTextPaint, mBusinessPaint, mBusinessBgPaint;
    private Paint mLinePaint;
    /**
     * Day number for each grid cell, rebuilt on every draw; cells outside the month stay 0, and
     * taps read the selected day from here.
     */
    private int[][] daysString;
    private int mSelDay, mSelMonth, mSelYear, mCurrDay, mCurrMonth, mCurrYear;
    private int mCurrShowYear,mCurrShowMonth,mCurrShowDay;
    /**
     * Today's date at the start of the day in millis, made by formatting and reparsing as
     * yyyy-MM-dd so it compares equal to the millis parsed for today's cell in onDraw.
     */
    private long mCurrTime;
    private Calendar calendar;
    private DateClick dateClick;
    private List<String> daysHasThingList;
    private Map<String,Object> daysHasThingMap;
    /**
     * Chooses which marking onDraw applies: LINE uses daysHasThingList and CIRCLE uses
     * daysHasThingMap, and only the one matching this value is drawn.
     */
    private BusinessType mType = BusinessType.LINE;
    private TextView tv_date;
    /**
     * Touch-down position, kept until ACTION_UP to decide whether the gesture was a tap.
     */
    private int downX = 0, downY = 0;
    private static final int NUM_COLUMNS = 7;
    /**
     * Static, so every MonthDateView shares the row count written by the most recent
     * setCurrShowYearMonth call; daysString itself is fixed at 6 rows.
     */
    private static int NUM_ROWS = 6;


    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = Calendar.getInstance();
        mTextPaint = new Paint();
        mTextPaint.setTextSize(ScreenUtils.sp2px(13));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getResources().getColor(R.color.default_TextColor));
        mBusinessPaint = new Paint();
        mBusinessPaint.setTextSize(ScreenUtils.sp2px(9));
        mBusinessPaint.setAntiAlias(true);
        mBusinessPaint.setColor(getResources().getColor(R.color.color_white));
        mCirclePaint = new Paint();
        mCirclePaint.setStrokeWidth(3);
        mCirclePaint.setAntiAlias(true);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(3);
        mLinePaint.setColor(getResources().getColor(R.color.default_colorPrimary));
        mBusinessBgPaint = new Paint();
        mBusinessBgPaint.setAntiAlias(true);
        mBusinessBgPaint.setColor(getResources().getColor(R.color.default_DeleteColor));
        mCurrYear = mSelYear = calendar.get(Calendar.YEAR);
        mCurrMonth = mSelMonth = calendar.get(Calendar.MONTH);
        mCurrDay = mSelDay = calendar.get(Calendar.DATE);
        String currTime = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy-MM-dd");
        mCurrTime = TimeUtils.string2Millis(currTime, "yyyy-MM-dd");
        setCurrShowYearMonth(mCurrYear,mCurrMonth,mCurrDay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Cell sizes are recomputed from the current width and height on each draw, so a resize or
        // a new NUM_ROWS takes effect on the next frame.
        initSize();
        daysString = new int[6][7];
        int monthDays = DateUtils.getMonthDays(mCurrShowYear, mCurrShowMonth);
        int firstDayWeek = DateUtils.getFirstDayWeek(mCurrShowYear, mCurrShowMonth);
        Log.d("DateView", "DateView:" + mCurrShowMonth + "月1号周" + firstDayWeek);
        for (int day = 0; day < monthDays; day++) {
            String dayString = (day + 1) + "";
            // Grid position: with firstDayWeek 3, the 1st (day 0) gets start 2, which is row 0,
            // col 2, and the 10th gets start 11, which is row 1, col 4; a firstDayWeek of 1 puts
            // the 1st in column 0.
            int start = day + firstDayWeek - 1;
            int row = start / NUM_COLUMNS;
            int col = start % NUM_COLUMNS;
            daysString[row][col] = (day + 1);
            int x = (int) (mColumnSize * col + (mColumnSize - mTextPaint.measureText(dayString)) / 2);
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down far enough to center the glyphs vertically in the row.
            int y = (int) (mRowSize * row + mRowSize / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2);
            //拼接成yyyy-MM-dd的样子
            StringBuffer stringBuffer = new StringBuffer(mCurrShowYear);
            stringBuffer.append(mCurrShowYear).append("-");
            // Month is zero-based, so index 2 becomes "03"; the key must exactly match the
            // yyyy-MM-dd strings held in the list and the map.
            String monthString = (mCurrShowMonth + 1) > 9 ? (mCurrShowMonth + 1) + "" : "0" + (mCurrShowMonth + 1);
            stringBuffer.append(monthString).append("-");
            stringBuffer.append((day + 1) > 9 ? (day + 1) + "" : "0" + (day + 1));
            /** 是否是当天的背景色 */
            if (mCurrYear == mCurrShowYear && mCurrMonth == mCurrShowMonth && mCurrDay == (day + 1)) {
                mCirclePaint.setColor(getResources().getColor(R.color.time_view_circle_Bg));
                mCirclePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(mColumnSize * col + mColumnSize / 2,
                        mRowSize * row + mRowSize / 2, ScreenUtils.dip2px(12), mCirclePaint);
            }
            /** 是否是点击的那天 */
            if (mCurrShowYear == mSelYear && mCurrShowMonth == mSelMonth && (day + 1) == mSelDay) {
                mCirclePaint.setColor(getResources().getColor(R.color.default_colorPrimary));
                mCirclePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(mColumnSize * col + mColumnSize / 2,
                        row * mRowSize + mRowSize / 2, ScreenUtils.dip2px(12), mCirclePaint);
            }
            /** 是否带有有数据的标记 */
            if (daysHasThingList != null && daysHasThingList.size() > 0) {
                if (daysHasThingList.contains(stringBuffer.toString())) {
                    //在日期文字下方画线
                    if (mType == BusinessType.LINE) {
                        // y - (ascent + descent) lies one text height below the baseline, so the
                        // line runs under the number across its measured width.
                        canvas.drawLine(x, y - (mTextPaint.ascent() + mTextPaint.descent())
                                , x + mTextPaint.measureText(dayString), y - (mTextPaint.ascent() + mTextPaint.descent())
                                , mLinePaint);
                    }
                }
            }
            /** 特殊样式 */
            if (daysHasThingMap != null && daysHasThingMap.size() > 0) {
                // Each entry key is compared with this cell's key, and the entry value's string
                // form becomes the badge text.
                for (Map.Entry entry : daysHasThingMap.entrySet()) {
                    if (((String)entry.getKey()).equals(stringBuffer.toString())) {
                        if (mType == BusinessType.CIRCLE) {
                            float RoundRectWidth = ScreenUtils.dip2px(24);
                            float RoundRectHeight = ScreenUtils.dip2px(12);
                            // The badge is 24x12 dp, centered in the column, with its top at the
                            // same offset below the text as the LINE underline.
                            float left = mColumnSize * col + (mColumnSize-ScreenUtils.dip2px(24)) / 2;
                            float top = y - (mTextPaint.ascent() + mTextPaint.descent());
                            float right = left + RoundRectWidth;
                            float bottom = top + RoundRectHeight;
                            RectF rectF = new RectF(left, top, right, bottom);
                            canvas.drawRoundRect(rectF, 18, 18, mBusinessBgPaint);//第二个參数是x半徑，第三個參數是y半徑
                            /** 绘制文字 */
                            float xy = mColumnSize * col + (mColumnSize - mBusinessPaint.measureText(entry.getValue() + "")) / 2;
                            // The baseline centers the badge text inside the 12 dp height, using
                            // the same ascent/descent offset as the day numbers.
                            canvas.drawText(entry.getValue() + "", xy, top + (RoundRectHeight - (mBusinessPaint.ascent() + mBusinessPaint.descent())) / 2, mBusinessPaint);
                        }
                    }
                }
            }
            /** 文字颜色 */
            long time = TimeUtils.string2Millis(stringBuffer.toString(), "yyyy-MM-dd");
            if (time > mCurrTime) {
                mTextPaint.setColor(getResources().getColor(R.color.tips_text_color));
            } else if (time == mCurrTime) {
                mTextPaint.setColor(getResources().getColor(R.color.default_TextColor_White));
            } else if (time < mCurrTime) {
                mTextPaint.setColor(getResources().getColor(R.color.default_TextColor));
            }
            canvas.drawText(dayString, x, y, mTextPaint);
            if (tv_date != null) {
                // The title resource is formatted with the year and the one-based month, then
                // parsed as HTML.
                String title = getResources().getString(R.string.canlder_title, mCurrShowYear, mCurrShowMonth + 1);
                tv_date.setText(Html.fromHtml(title));
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // A tap is a down/up pair that moves less than 10 px on each axis; larger
                // movement, such as a swipe, selects nothing.
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    performClick();
                    // The midpoint of the down and up positions picks the cell.
                    int clickX = (upX + downX) / 2;
                    int clickY = (upY + downY) / 2;
                    doClickAction(clickX, clickY);
                }
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, is what keeps ACTION_UP coming to
        // this view.
        return true;
    }

    private void initSize() {
        // Integer division, so leftover pixels at the right and bottom edges belong to no cell.
        mColumnSize = getWidth() / NUM_COLUMNS;
        mRowSize = getHeight() / NUM_ROWS;
        LogUtils.error("mRowSize:" + mRowSize + "mColumnSize:" + mColumnSize);
    }

    public void setCurrShowYearMonth(int year,int month,int day) {
        this.mCurrShowYear = year;
        this.mCurrShowMonth = month;
        // Day is set to 1 before year and month so that a current day such as 31 cannot push the
        // date into the following month when the target month is shorter.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mCurrShowYear);
        calendar.set(Calendar.MONTH, mCurrShowMonth);
        // The number of week rows the month spans under Calendar's week rules; it sets the row
        // height and the tap clamp.
        NUM_ROWS = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        LogUtils.error("当月周" + NUM_ROWS + "---mCurrShowYear:" + mCurrShowYear +";mCurrShowMonth:" + mCurrShowMonth);
    }

    public void setSelYearMonth(int year, int month, int day) {
        this.mSelYear = year;
        this.mSelMonth = month;
        this.mSelDay = day;
    }

    private void doClickAction(int x, int y) {
        // mRowSize stays 0 until onDraw runs initSize, and this check also avoids a division by
        // zero.
        if (mRowSize == 0) return;
        // Clamping keeps taps on the bottom or right edge pixels inside the grid; an empty cell
        // yields day 0.
        int row = Math.min(y / mRowSize, NUM_ROWS - 1);
        int col = Math.min(x / mColumnSize, NUM_COLUMNS - 1);
        // The selection always takes the shown year and month.
        setSelYearMonth(mCurrShowYear, mCurrShowMonth, daysString[row][col]);
        invalidate();
        // The listener fires after the redraw is requested and gets no arguments, so callers read
        // the selection through the getters.
        if (dateClick != null) {
            dateClick.onClickOnDate();
        }
    }


    public interface DateClick {
        void onClickOnDate();
    }

    /**
     * Steps the shown month back by one: index 0 (January) wraps to 11 in the previous year, and
     * any other index decreases by 1; the selection is left as it is.
     */
    public void onLeftClick() {
        int month = mCurrShowMonth;
        int year = mCurrShowYear;
        int day = mCurrShowDay;
        if (month == 0) {
            month = 11;
            year = mCurrShowYear - 1;
        } else if (DateUtils.getMonthDays(mCurrShowYear, mCurrShowMonth) == day) {
            month = mCurrShowMonth - 1;
            day = DateUtils.getMonthDays(year, month);
        } else {
            month = mCurrShowMonth - 1;
        }
        setCurrShowYearMonth(year, month, day);
        invalidate();
    }

    /**
     * Steps the shown month forward by one: index 11 wraps to 0 in the next year, and any other
     * index increases by 1.
     */
    public void onRightClick() {
        int month = mCurrShowMonth;
        int year = mCurrShowYear;
        int day = mCurrShowDay;
        if (month == 11) {
            month = 0;
            year = mCurrShowYear + 1;
        } else if (DateUtils.getMonthDays(mCurrShowYear, mCurrShowMonth) == day) {
            month = mCurrShowMonth + 1;
            day = DateUtils.getMonthDays(year, month);
        } else {
            month = mCurrShowMonth + 1;
        }
        setCurrShowYearMonth(year, month, day);
        invalidate();
    }

    /**
     * Returns the shown year, not mSelYear; getmSelMonth likewise returns the shown month, while
     * getmSelDay returns the selected day.
     */
    public int getmSelYear() {
        return mCurrShowYear;
    }

    public int getmSelMonth() {
        return mCurrShowMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    /**
     * Stores the TextView that onDraw fills with the month title, then redraws at once.
     */
    public void setTextView(TextView tv_date) {
        this.tv_date = tv_date;
        invalidate();
    }

    /**
     * Forces LINE mode and, unlike the map setter, does not call invalidate, so the underlines
     * appear on the next redraw.
     */
    public void setDaysHasThingList(List<String> daysHasThingList) {
        this.mType = BusinessType.LINE;
        this.daysHasThingList = daysHasThingList;
    }
    /**
     * The type set here also decides whether an earlier list still draws, since its underlines
     * show only while mType is LINE.
     */
    public void setDaysHasThingMap(BusinessType type, Map<String, Object> daysHasThingMap) {
        this.mType = type;
        this.daysHasThingMap = daysHasThingMap;
        invalidate();
    }

    public void setmCircleRadius(int mCircleRadius) {
        this.mCircleRadius = mCircleRadius;
    }

    public void setmCircleColor(int mCircleColor) {
        this.mCircleColor = mCircleColor;
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    /**
     * Shows today's month again; the selected date stays as it was.
     */
    public void setTodayToView() {
        setCurrShowYearMonth(mCurrYear,mCurrMonth,mCurrDay);
        invalidate();
    }

    /**
     * LINE draws underlines for list dates, and CIRCLE draws value badges for map dates.
     */
    public enum BusinessType {
        LINE,
        CIRCLE
    }

}
