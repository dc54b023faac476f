/*
 * Draws a horizontally scrollable, pinch-zoomable 24-hour timeline where content x equals seconds
 * of the day times mSecondW. Recording and event spans appear as bars, and a centre line marks the
 * selected time. A Scroller holds the scroll target: getOffsetX turns a second into the offset
 * that centres it, and mSecondNum/2 + finalX/mHourW·3600 reads the centred second back. Drags,
 * pinch zooms, the Handler's auto-scroll ticks and the public scroll methods all move the axis
 * through smoothScrollTo. getTime stores the selected hour, minute and second for the listener and
 * getSelTime. Any change to mSecondW must be followed by initTimeScrollValues before offsets are
 * computed again.
 */
package com.lanmenex.smartlife.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Content x 0 is 00:00, so scrolling to -mScreenW/2 puts midnight under the centre line.
 */
public class TimeScrollview extends View {
    private String TAG = TimeScrollview.class.getName();

    private Context mContext;
    // 屏幕宽
    private int mScreenW;

    // 时间轴总长度、每小时宽度、每秒宽度
    private float mTimeScrollTotalW,mHourW,mSecondW;

    // 一屏显示多少秒
    private int mSecondNum;

    // 画布高度
    private int mScreenH;

    /**
     * Selected time of day split into parts; only getTime writes it, and the zoom step, listener
     * calls and getSelTime read it.
     */
    private int  currentHour, currentMin, currentSecond;

    /**
     * Action codes sent to OnScrollListener.
     */
    public static int ACTION_SCROLL_FINISH = 1,ACTION_SCROLL_USER = 2,ACTION_SCROLL = 3,ACTION_ZOOM_FINISH = 0;

    private Paint mBgPaint, mTimeTextPaint, mTopLinePaint, mLinePaint, mTimeBgPaint, mEventLinePaint,mCriclePaint,mCenterLinePaint;
    private Rect mRect;

    /**
     * Holds the horizontal scroll target; its final X, not the view's current scroll position, is
     * what the time math and the centre line read.
     */
    private Scroller mScroller;

    private OnScrollListener mOnScrollListener;

    /**
     * Recording spans in seconds of the day, drawn as the time background bars.
     */
    private List<VideoTimes> mVideoTimes = new ArrayList<>();
    /**
     * Event spans, drawn over the recording bars with the event paint.
     */
    private List<VideoTimes> mEventVideoTimes = new ArrayList<>();

    /**
     * Pointer x at the previous drag step, used to get each move's delta.
     */
    private float lastX = 0;
    /**
     * When false, onTouchEvent returns false for every event, so the view ignores touches.
     */
    private boolean isScroll = true;

    /**
     * Hours visible on one screen at the widest zoom; it sets the starting and minimum second
     * width.
     */
    private float currentShowHours = 12f;

    private enum modeType {NONE, DRAG, ZOOM};
    /**
     * DRAG after one finger goes down, ZOOM after a second finger, NONE after any finger lifts.
     */
    private modeType mode = modeType.NONE;

    public TimeScrollview(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    public TimeScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }

    public TimeScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    /**
     * Besides the paints, sets the starting scale: with a 1080 px screen and 12 hours, mSecondW =
     * 1080/12/3600 = 0.025 px per second.
     */
    private void initPaint() {
        mScroller = new Scroller(mContext);
        mRect = new Rect();
        mBgPaint = new Paint();
        mTimeTextPaint = new Paint();
        mTopLinePaint = new Paint();
        mLinePaint = new Paint();

        mTimeBgPaint = new Paint();
        mEventLinePaint = new Paint();
        mCriclePaint = new Paint();
        mCenterLinePaint = new Paint();

        mTopLinePaint.setAntiAlias(true); // 抗锯齿
        mTopLinePaint.setColor(getResources().getColor(R.color.time_scroll_view_TopLine));
        mTopLinePaint.setTextAlign(Paint.Align.CENTER);

        mCenterLinePaint.setAntiAlias(true); // 抗锯齿
        mCenterLinePaint.setColor(getResources().getColor(R.color.time_scroll_view_center_line));
        mCenterLinePaint.setTextAlign(Paint.Align.CENTER);

        mLinePaint.setAntiAlias(true); // 抗锯齿
        mLinePaint.setColor(getResources().getColor(R.color.time_scroll_view_Line));
        mLinePaint.setTextAlign(Paint.Align.CENTER);

        mTimeTextPaint.setAntiAlias(true); // 抗锯齿
        mTimeTextPaint.setColor(getResources().getColor(R.color.time_scroll_view_TopLine));
        mTimeTextPaint.setTextAlign(Paint.Align.CENTER);
        mTimeTextPaint.setTextSize(getResources().getDimension(R.dimen.s12));

        mTimeBgPaint.setAntiAlias(true); // 抗锯齿
        mTimeBgPaint.setColor(getResources().getColor(R.color.time_scroll_view_TimeBg));


        mEventLinePaint.setAntiAlias(true); // 抗锯齿
        mEventLinePaint.setStrokeWidth(3);
        mEventLinePaint.setColor(getResources().getColor(R.color.time_scroll_view_EventLine));
        mBgPaint.setAntiAlias(true); // 抗锯齿
        mBgPaint.setColor(getResources().getColor(R.color.time_scroll_view_Bg));
        mCriclePaint.setAntiAlias(true); // 抗锯齿
        mCriclePaint.setColor(getResources().getColor(R.color.time_scroll_view_Cricle));

        // All centring uses this screen width rather than the view's measured width.
        mScreenW = ScreenUtils.getScreenW(mContext);
        // 每秒宽度
        mSecondW = mScreenW / currentShowHours / 3600;
        // Must follow the mSecondW assignment, since every derived width is computed from it.
        initTimeScrollValues();
    }

    /**
     * add view data
     *
     * @param times 录像时间段List<VideoTimes>  秒数
     */
    public void addVideoTimes(List<VideoTimes> times) {
        mVideoTimes.addAll(times);
        postInvalidate();
        //有视频情况下，滚动到第一个录像开始时间
        if (times != null && times.size() > 0){
            scrollTime(times.get(0).startSeconds);
            getTime(times.get(0).startSeconds);
        }
    }


    /**
     * add evnet data
     *
     * @param times List<VideoTimes>  秒数
     */
    public void addEventVideoTimes(List<VideoTimes> times) {
        mEventVideoTimes.addAll(times);
        postInvalidate();
    }
    /**
     * clear view data
     */
    public void clearData() {
        // Only the bars are removed; the scroll position and selected time stay as they were.
        if (mVideoTimes != null)
            mVideoTimes.clear();
        postInvalidate();
    }


    /**
     * clear view eventdata
     */
    public void clearEventData() {
        if (mEventVideoTimes != null)
            mEventVideoTimes.clear();
        postInvalidate();
    }


    /**
     * Converts a Unix time in seconds to seconds of the day by parsing DateUtils' text, which must
     * hold two-digit hour, minute and second at offsets 0, 3 and 6, e.g. "01:02:05" gives 3725.
     */
    public int getSeconds(long time) {
        String timeString = DateUtils.timestampToTime(time);
        return Integer.parseInt(timeString.substring(0, 2)) * 3600
                + Integer.parseInt(timeString.substring(3, 5)) * 60
                + Integer.parseInt(timeString.substring(6, timeString.length()));
    }

    /**
     * 初始偏移
     */
    private int getOffsetX(int second) {
        // Returns the scroll X that puts the given second under the centre line, second·mSecondW −
        // mScreenW/2; both branches reduce to that formula and the exact midpoint yields 0, which
        // it also gives. With 0.025 px/s on a 1080 px screen, 3600 s gives 90 − 540 = −450.
        int offsetX = 0;
        if (second > mSecondNum / 2) {
            offsetX = (int) (second * mSecondW - mScreenW / 2 );
        } else if (second < mSecondNum / 2) {
            offsetX = (int) -(mScreenW / 2 - second * mSecondW);
        }
        LogUtils.logI(TAG,"时间轴初始偏移量"+offsetX);
        return offsetX;
    }

    private void smoothScrollTo(int destx, int desty) {
        // Deltas are taken from the scroller's final X, so a new target replaces the pending one
        // instead of adding to it.
        int delta_x = destx - mScroller.getFinalX();
        int delta_y = desty - mScroller.getFinalY();
        smoothScrollBy(delta_x, delta_y);
    }

    private void smoothScrollBy(int dx, int dy) {
        // Starting at the old final X rather than the current scroll position makes an unfinished
        // animation snap to its end before the new one runs.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Called during drawing; while the animation runs it moves the view and requests another
        // frame, so the scroll advances frame by frame.
        if (mScroller.computeScrollOffset()) { // 这里判断是否结束滚动事件
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY()); //调用该方法自动调用View的draw()方法
            invalidate();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Height is read here because it is only known after layout; every drawing step scales its
        // y positions from it.
        mScreenH = getHeight();
        LogUtils.logI(TAG ,"onLayout---"+"屏幕宽："+mScreenW+"时间轴长度："+mTimeScrollTotalW+"每秒宽度："+mSecondW+"一屏显示秒数---"+mSecondNum);
    }

    private void initTimeScrollValues() {
        // With 0.025 px/s this gives 90 px per hour, 2160 px in total and 43200 seconds per
        // screen.
        mHourW = mSecondW * 3600;
        mTimeScrollTotalW = mHourW * 24;
        mSecondNum = (int) (mScreenW / mSecondW);
        LogUtils.logI(TAG ,"屏幕宽："+mScreenW+"时间轴长度："+mTimeScrollTotalW+"每秒宽度："+mSecondW+"一屏显示秒数---"+mSecondNum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order sets the layering: background, recording bars, event bars over them, ticks and
        // labels, and the centre line on top.
        drawTimeScrollBg(canvas);
        drawTimeRect(canvas);
        drawEventLine(canvas);
        drawTimeScroll(canvas);
        drawMidLine(canvas);
    }

    int count = 2;
    /**
     * Time of the last accepted ACTION_DOWN, used to refuse a second press within 200 ms.
     */
    private long firClick;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.logD(TAG,"Action()="+event.getAction());
        if (!isScroll){
            return false;
        }
        float x = event.getX();
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN://单指按住屏幕
            {
                // Returning false refuses the press, so the rest of that gesture is not delivered
                // to this view.
                if ((System.currentTimeMillis() - firClick) < 200) {
                    LogUtils.debug("ACTION_DOWN: System.currentTimeMillis()");
                    return false;
                }
                if (mScroller != null){
                    if (!mScroller.isFinished()){
                        LogUtils.debug("ACTION_DOWN: !mScroller.isFinished()");
                        // abortAnimation jumps the scroller to its final position, so the drag
                        // continues from the target.
                        mScroller.abortAnimation();
                    }
                }
                firClick = System.currentTimeMillis();
                lastX = x;
                mode = modeType.DRAG;
                return true;
            }
            case MotionEvent.ACTION_UP://单指抬起
            {
                // Clamps the target so the centre stays between 00:00 (−mScreenW/2) and 24:00
                // (24·mHourW − mScreenW/2).
                int destx = mScroller.getFinalX();
                if (destx < -mScreenW/2){
                    mScroller.setFinalX(- mScreenW / 2);
                }else if (destx > mHourW * 24 - mScreenW / 2){
                    mScroller.setFinalX((int)mHourW * 24 - mScreenW / 2);
                }
                // Snapping and the time update run only when a listener is set; without one only
                // the clamp applies.
                if (mOnScrollListener != null) {
                    int finalX = mScroller.getFinalX();
                    LogUtils.logI(TAG,"getFinalX"+(finalX));
                    // Reads back the centred second: finalX −450, mHourW 90 and mSecondNum 43200
                    // give 21600 + rint(−18000) = 3600, i.e. 01:00.
                    int sec =mSecondNum/2+ (int) Math.rint((finalX / mHourW * 3600));
                    LogUtils.logI(TAG,"sec"+sec);
                    // Re-centres on the whole second just computed, so the axis rests on an exact
                    // second.
                    scrollView(sec, mVideoTimes != null && mVideoTimes.size() > 0);
                    getTime(sec);
                    // A pinch's ACTION_POINTER_UP has already set mode to NONE, so after zooming
                    // this else branch reports ZOOM_FINISH.
                    if (mode == modeType.DRAG){
                        mOnScrollListener.onScrollFinish(ACTION_SCROLL_FINISH, currentHour, currentMin, currentSecond);
                    }else {
                        mOnScrollListener.onScrollFinish(ACTION_ZOOM_FINISH, currentHour, currentMin, currentSecond);
                    }

                    LogUtils.logI(TAG, "ACTION_UP--" + currentHour + "---" + currentMin + "---" + currentSecond);
                    postInvalidate();
                }
                mode = modeType.NONE;
                return true;
            }
            case  MotionEvent.ACTION_POINTER_DOWN://有多个手指按住屏幕

            // A second finger switches to zoom and pauses auto-scrolling; the zoom move restarts it.
            // oldDist is the reference distance for the next ACTION_MOVE.
            case MotionEvent.ACTION_POINTER_2_DOWN:
            {
                oldDist = spacing(event);
                mode = modeType.ZOOM;
                if (mHandler != null){
                    mHandler.removeMessages(0);
                }

                return true;
            }
            case MotionEvent.ACTION_MOVE:{
                // On API 22 and below, moves under 2 px from the last drag point go to the base
                // View instead of the timeline.
                if (Build.VERSION.SDK_INT<=22&& Math.abs(event.getX()-lastX)<2){
                    return super.onTouchEvent(event);
                }
                if (mode == modeType.DRAG){
                    // Positive when the finger moves left, which scrolls toward later times.
                    float distance = lastX - x;
                    int finalX = mScroller.getFinalX();
                    // Past either end, moves going further out are ignored, while moves back
                    // toward the axis still pass.
                    if (distance < 0 && finalX < - mScreenW/2){
                        return super.onTouchEvent(event);
                    }else if (distance > 0 && finalX > mHourW * 24 - mScreenW / 2){
                        return super.onTouchEvent(event);
                    }
                    if (mOnScrollListener != null) {
                        int  finalX2 = mScroller.getFinalX();
                        LogUtils.logI(TAG,"getFinalX"+(finalX2));
                        // Read from the target before this move's delta is added, so the reported
                        // time is the one before this step.
                        int   sec =mSecondNum/2+ (int) Math.rint((finalX2/ mHourW * 3600));
                        LogUtils.logI(TAG,"sec"+sec);
                        scrollView(sec, mVideoTimes != null && mVideoTimes.size() > 0);
                        getTime(sec);
                        mOnScrollListener.onScroll(ACTION_SCROLL_USER, currentHour, currentMin, currentSecond);
                        LogUtils.logI(TAG, "MotionEvent" + currentHour + "---" + currentMin + "---" + currentSecond);
                    }
                    mScroller.startScroll(mScroller.getFinalX(),mScroller.getFinalY(),(int) distance,0);
                    lastX = x;
                    LogUtils.debug("ACTION_MOVE:  mScroller.startScroll");
                    // Pauses auto-scroll ticks while dragging; isScrolling stays true, so a later
                    // zoom move or startScrollview resumes them.
                    if (mHandler != null){
                        mHandler.removeMessages(0);
                    }
                    postInvalidate();
                }else if (mode == modeType.ZOOM){
                    float newDist = 0;
                    float x0 = event.getX(0);
                    float x1 = event.getX(1);
                    float y0 = event.getY(0);
                    float y1 = event.getY(1);
                    float disX = x0 - x1;
                    float disY = y0 - y1;
                    newDist = (float) Math.sqrt(disX*disX+disY*disY);
                    //两点的距离
                    float distance = newDist - oldDist;
                    // Zoom in scales by the finger ratio while mSecondW is at most mScreenW/600,
                    // i.e. while a screen still holds at least 10 minutes; changes within ±1 px
                    // leave the scale alone.
                    if (distance > 1){
                        //放大时间轴
                        if (mSecondW <= mScreenW / 10 / 60f){
                            mSecondW = mSecondW * (newDist / oldDist);
                        }
                    }
                    if (distance < -1){
                        //缩小时间轴
                        if (mSecondW >= mScreenW / currentShowHours / 3600){
                            mSecondW = mSecondW * (newDist / oldDist);
                        }
                    }
                    // Each step then scales by the ratio since the previous move, not since the
                    // fingers went down.
                    oldDist = newDist;
                    initTimeScrollValues();
                    // Re-centres on the selected time so the point under the centre line stays
                    // fixed as the scale changes.
                    int mOffsetSec = currentHour * 3600 + currentMin * 60 + currentSecond;
                    int offsetX = getOffsetX(mOffsetSec);
                    smoothScrollTo(offsetX,0);
                    // Ticks were removed when the second finger went down; restarting recomputes
                    // their offsets at the new scale.
                    if(isScrolling){
                        startScrollview();
                    }
                }
                return true;
            }

            case  MotionEvent.ACTION_POINTER_UP://多个手指抬起
            case MotionEvent.ACTION_POINTER_2_UP: {
                // The remaining finger's moves no longer drag or zoom until the next ACTION_DOWN.
                mode = modeType.NONE;
                return true;
            }
        }
        return true;
    }
    //触碰两点间距离
    private float oldDist;
    /**
     * Euclidean distance between the first two pointers; the event must carry at least two.
     */
    private float spacing(MotionEvent event){
        float newDist = 0;
        float x0 = event.getX(0);
        float x1 = event.getX(1);
        float y0 = event.getY(0);
        float y1 = event.getY(1);
        float disX = x0 - x1;
        float disY = y0 - y1;
        newDist = (float) Math.sqrt(disX*disX+disY*disY);
        return newDist;
    }

    /**
     * Centres on a second of the day without changing the selected time or calling the listener.
     */
    public void scrollTime(long time) {
        int offsetSec = (int)time;
        int offsetX = getOffsetX(offsetSec);
        smoothScrollTo(offsetX, 0);
    }

    public void scrollCurrentTime() {
        // Centres on the current wall-clock second of the day, via getSeconds.
        int offsetSec = getSeconds(System.currentTimeMillis() / 1000);
        int offsetX = getOffsetX(offsetSec);
        smoothScrollTo(offsetX, 0);
    }

    public void scrollToTime(int iHour, int iMin, int iSec){
        // e.g. 1, 2, 5 gives 3725 s.
        int offsetSec = iHour * 3600 + iMin * 60 + iSec;
        int offsetX = getOffsetX(offsetSec);
        smoothScrollTo(offsetX, 0);
    }


    /**
     * 滚动结束更新
     *
     */

    public void scrollView(final int sec ,boolean has){
        int offsetX = getOffsetX(sec);
        smoothScrollTo(offsetX, 0);
    }

    /**
     * True while auto-scroll is on; stopScrollview clears it.
     */
    private boolean isScrolling;
    private int eventSecond;
    /**
     * Clears old ticks, reads the centred second from the scroller's target and sends an immediate
     * tick with its offset and second; the Handler then keeps rescheduling itself.
     */
    public void startScrollview(){
        stopScrollview();
        isScrolling = true;
        int finalX = mScroller.getFinalX();
        LogUtils.logI(TAG,"getFinalX"+(finalX));
        final int sec =mSecondNum/2+ (int) Math.rint((finalX/ mHourW * 3600));
        if (mHandler != null){
            mHandler.removeMessages(0);
        }
        Message message = new Message();
        message.what = 0;
        message.arg1 = getOffsetX(sec);
        message.arg2 = sec;
        mHandler.sendMessage(message);
    }

    public void stopScrollview(){
        isScrolling = false;
        if (mHandler != null){
            mHandler.removeMessages(0);
        }
    }

    /**
     * Runs the auto-scroll. Each tick scrolls to x, then schedules the next tick at the X of the
     * advanced time and "second" seconds later, which keeps the playback time and the axis in step.
     */
    Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0){
                int x = msg.arg1;
                int sec = msg.arg2;

                // Seconds per tick: 1 when a second is at least a pixel wide, else about
                // 1/mSecondW so each tick moves about one pixel; at 0.025 px/s that is about 40 s.
                int second = 1;
                if(mSecondW<1){
                    float remainder = 1.0f % mSecondW;
                    if(remainder<5){
                        second = (int)(1.0f/mSecondW);
                    }else {
                        second = (int)(1.0f/mSecondW)+1;
                    }
                }

                smoothScrollTo(x,0);
                sec = sec+second;
                x = getOffsetX(sec);
                LogUtils.logI(TAG,"每次偏移量,移动时间间隔"+x+"---"+second);
                Message message = new Message();
                message.what = 0;
                message.arg1 = x;
                message.arg2 = sec;
                // The delay equals the seconds advanced, so the axis moves in step with real time.
                mHandler.sendMessageDelayed(message,second*1000);
                // The selected time becomes the second the next tick will scroll to.
                getTime(sec);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(ACTION_SCROLL, currentHour, currentMin, currentSecond);
                }
            }
        }
    };


    //画时间轴背景
    private void drawTimeScrollBg(Canvas canvas) {
        // Spans from half a screen before 00:00 to past 24:00, from 20% of the height down, so the
        // axis ends still have a background when centred.
        mRect.set(-mScreenW/2, (int) (mScreenH * 0.2), (int)mTimeScrollTotalW + 1+mScreenW, mScreenH);
        canvas.drawRect(mRect, mBgPaint);

    }

    //画时间轴
    private void drawTimeScroll(Canvas canvas) {
        // 画底部横线
        canvas.drawLine(-mScreenW / 2, mScreenH, mTimeScrollTotalW + mScreenW / 2, mScreenH, mTopLinePaint);
        // Second width at the widest zoom; the label tiers compare mSecondW with multiples of it.
        float spaceHour = mScreenW / currentShowHours  / 3600;

        // Hours 0 to 24 inclusive so a tick closes the axis at 24:00; half-hour and minute marks
        // stop at 23.
        for (int i = 0; i <= 24; i++) {
            //画小时
            canvas.drawLine(i * mHourW, (float)(mScreenH - mScreenH * 0.1), i * mHourW, mScreenH,mTopLinePaint);
            //画半小时
            if (i < 24) {
                canvas.drawLine((float) (i + 0.5) * mHourW,(float)( mScreenH - mScreenH * 0.05),(float)(i + 0.5) * mHourW, mScreenH, mLinePaint);
            }

                // Tiers by zoom: five times the base or more (2.4 hours or less per screen) labels
                // every 10 minutes at mHourW/6 steps; two to five, hour and half-hour labels;
                // above the base, hour labels; at or below it, only even hours.
                if (mSecondW >= spaceHour * 5) {
                    // 画字
                    canvas.drawText(formatString(i, 0, 0), i * mHourW, (float)(mScreenH - mScreenH * 0.15), mTimeTextPaint);
                    //画10分钟
                    for (int j = 1; j < 6; j++) {
                        if (i < 24) {
                            canvas.drawText(formatString(i, j * 10, 0), i * mHourW + mHourW / 6 * j, (float)(mScreenH - mScreenH * 0.15), mTimeTextPaint);
                            canvas.drawLine(mHourW / 6 * j + i * mHourW, (float)(mScreenH - mScreenH * 0.05), i * mHourW + mHourW / 6 * j, mScreenH, mLinePaint);
                        }
                    }
                } else if (mSecondW >= spaceHour * 2 && mSecondW < spaceHour * 5) {
                    // Quarter ticks at 0.25 and 0.75 of the hour join the half-hour tick.
                    canvas.drawText(formatString(i, 0, 0), i * mHourW, (float)(mScreenH - mScreenH * 0.15), mTimeTextPaint);
                    if (i < 24) {
                        canvas.drawText(formatString(i, 30, 0), (float) (i + 0.5) * mHourW, (float)(mScreenH - mScreenH * 0.15), mTimeTextPaint);
                        canvas.drawLine((float) (i + 0.5) * mHourW, (float)( mScreenH - mScreenH * 0.05), (float) (i + 0.5) * mHourW, mScreenH, mLinePaint);
                        canvas.drawLine((float) (i + 0.25) * mHourW, (float)( mScreenH - mScreenH * 0.05), (float) (i + 0.25) * mHourW, mScreenH, mLinePaint);
                        canvas.drawLine((float) (i + 0.75) * mHourW, (float)( mScreenH - mScreenH * 0.05), (float) (i + 0.75) * mHourW, mScreenH, mLinePaint);
                    }
                } else if (mSecondW > spaceHour && mSecondW < spaceHour * 2) {
                    // 画字
                    canvas.drawText(formatString(i, 0, 0), i * mHourW, (float)(mScreenH - mScreenH * 0.15), mTimeTextPaint);
                    if (i < 24) {
                        canvas.drawLine((float) (i + 0.5) * mHourW, (float)( mScreenH - mScreenH * 0.05), (float) (i + 0.5) * mHourW, mScreenH, mLinePaint);
                    }
                } else if (mSecondW <= spaceHour&& i%2==0) {
                    // 只画偶数小时的字
                    canvas.drawText(formatString(i, 0, 0), i * mHourW, (float)(mScreenH - mScreenH * 0.15), mTimeTextPaint);
            }
        }
    }


    /**
     * 画录像时间段
     */
    private void drawTimeRect(Canvas canvas) {
        // Bars are in content coordinates, seconds·mSecondW, so they scroll and rescale with the
        // ticks; 3600 to 7200 s at 0.025 px/s spans x 90 to 180.
        if (mVideoTimes.isEmpty()){
            return;
        }
        for (VideoTimes item : mVideoTimes) {
            int left=(int)(item.startSeconds*mSecondW);
            int right=(int)(item.endSeconds*mSecondW);
            mRect.set(left, (int) (mScreenH * 0.2), right, mScreenH);//视频时间轴bar
            canvas.drawRect(mRect, mTimeBgPaint);
        }
    }

    /**
     * 中间一条线
     */
    private void drawMidLine(Canvas canvas){
        // Drawn at finalX + mScreenW/2 in content coordinates, which is the screen centre once the
        // scroll reaches its target.
        int finalX = mScroller.getFinalX();
        canvas.drawLine(finalX+mScreenW/2,0,finalX+mScreenW/2,mScreenH,mCenterLinePaint);
        // A dot at the top: outer circle in the centre-line colour, inner circle in the circle
        // colour.
        canvas.drawCircle(finalX+mScreenW/2,ScreenUtils.dip2px(4),ScreenUtils.dip2px(4),mCenterLinePaint);
        canvas.drawCircle(finalX+mScreenW/2,ScreenUtils.dip2px(4),ScreenUtils.dip2px(2),mCriclePaint);
    }

    /**
     * 画事件时间轴
     */
    private void drawEventLine(Canvas canvas) {
        if (mEventVideoTimes.isEmpty()){
            return;
        }
        for (VideoTimes item : mEventVideoTimes) {
            // Same mapping as the recording bars, plus a 3 px line marking each event's start.
            int left=(int)(item.startSeconds*mSecondW);
            int right=(int)(item.endSeconds*mSecondW);
            mRect.set(left, (int) (mScreenH * 0.2), right, mScreenH);//事件时间轴bar
            canvas.drawRect(mRect, mEventLinePaint);
            canvas.drawLine(left,(int) (mScreenH * 0.2),left,mScreenH,mEventLinePaint);
        }
    }

    public void eventTime(int iHour, int iMin, int iSec)
    {
        // Stored as seconds of the day, e.g. 1, 2, 5 gives 3725.
        eventSecond = iHour*3600+iMin*60+iSec;
        postInvalidate();
    }

    public void setisScroll(boolean b) {
        isScroll = b;
    }

    /**
     * 时、分转换为 HH:mm 字符串
     */
    private String formatString(int hour, int min, int sec) {
        // Only hour and minute are formatted, two digits each: 9, 5 gives "09:05".
        DecimalFormat formatter = new DecimalFormat("00");
        StringBuffer buffer = new StringBuffer();
        buffer.append(formatter.format(hour))
                .append(":")
                .append(formatter.format(min));
        return buffer.toString();
    }

    private void getTime(int second) {
        // Splits seconds of the day: 3725 gives 1 h, 2 min, 5 s.
        currentHour = second / 3600;
        currentMin = (second- currentHour * 3600) / 60;
        currentSecond = second- currentHour * 3600 - currentMin * 60;
        LogUtils.logI(TAG,"getTime" + currentHour + "---" + currentMin + "---" + currentSecond);
    }

    public String getSelTime() {
        // e.g. 1, 2, 5 gives "01:02:05".
        StringBuffer buffer = new StringBuffer();
        DecimalFormat formatter = new DecimalFormat("00");
        buffer.append(formatter.format(currentHour))
                .append(":")
                .append(formatter.format(currentMin))
                .append(":")
                .append(formatter.format(currentSecond));
        return buffer.toString();
    }

    /**
     * A span in seconds of the day; drawing maps each end by mSecondW, so values over 86400 fall
     * past 24:00.
     */
    public static class VideoTimes {
        public int startSeconds;
        public int endSeconds;
        public VideoTimes(int startSeconds, int endSeconds){
            this.endSeconds = endSeconds;
            this.startSeconds = startSeconds;
        }
    }

    /**
     * onScroll gets ACTION_SCROLL_USER while dragging and ACTION_SCROLL per auto-scroll tick;
     * onScrollFinish gets ACTION_SCROLL_FINISH or ACTION_ZOOM_FINISH on finger up.
     */
    public interface OnScrollListener {
        void onScroll(int action, int iHour, int iMin, int iSec);

        void onScrollFinish(int action, int iHour, int iMin, int iSec);
    }

    /**
     * Without a listener, finger-up only clamps and drags report no times.
     */
    public void setScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }
    //主界面销毁时调用
    public void removeResources(){
        // Drops pending ticks so the Handler stops rescheduling; isScrolling keeps its value.
        if (mHandler != null){
            mHandler.removeMessages(0);
        }
    }
}
