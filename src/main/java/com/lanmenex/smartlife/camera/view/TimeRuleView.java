/*
 * Draws a scrolling 24-hour ruler in which the time under the fixed centre line is currentTime.
 * Every drawn x is that time's offset from the centre, multiplied by the pixels-per-second scale.
 * Touch drags change currentTime and report the start, each step and the end to a single listener.
 * scrollView and TFScrollView move the ruler for playback unless a drag is running.
 * setTimePartList replaces the recorded stretches, which are drawn as translucent bars.
 */
package com.lanmenex.smartlife.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanmenex.smartlife.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A day's time ruler (0 to 24 h) under a fixed centre line: dragging it picks a time of day, the
 * recorded parts are drawn as bars, and playback moves it along. Times are seconds of the day.
 */
public class TimeRuleView extends View {
    private static final int DAY = 24 * 3600;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint partPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centrePaint = new Paint();
    private final List<TimePart> timePartList = new ArrayList<>();
    /** pixels per second: one hour takes 80dp */
    private final float scale;
    private int currentTime;
    private float lastX;
    private boolean dragging;
    private OnTimeChangedListener listener;

    public interface OnTimeChangedListener {
        void onTimeChanged(int newTimeValue);

        void onTimeChangedFinsh(int newTimeValue);

        void onStartChange();
    }

    /**
     * A recorded stretch, start and end in seconds of the day.
     */
    public static class TimePart {
        public int startTime;
        public int endTime;
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: if 80dp comes to 240 px, scale is 240 / 3600 ≈ 0.0667 px per second, so one
        // hour spans 240 px and one pixel is 15 seconds.
        scale = ScreenUtils.dip2px(context, 80) / 3600f;
        linePaint.setColor(Color.parseColor("#999999"));
        partPaint.setColor(Color.parseColor("#661A73E8"));
        centrePaint.setColor(Color.parseColor("#1A73E8"));
        centrePaint.setStrokeWidth(ScreenUtils.dip2px(context, 2));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(ScreenUtils.dip2px(context, 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Seconds of the day as "HH:mm:ss".
     */
    public static String formatTimeHHmmss(int timeValue) {
        // Example: 3725 gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, so "01:02:05".
        // DAY itself formats as "24:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", timeValue / 3600, timeValue / 60 % 60, timeValue % 60);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public void setCurrentTime(int currentTime) {
        // Clamped to the closed range 0..DAY, so dragging past either end stops there. The end of
        // the day, 24:00:00, is still reachable.
        this.currentTime = Math.max(0, Math.min(DAY, currentTime));
        invalidate();
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setTimePartList(List<TimePart> parts) {
        timePartList.clear();
        if (parts != null) {
            // Copies the entries into the view's own list, so adding to or removing from the
            // caller's list shows only after another set call. Null clears the bars.
            timePartList.addAll(parts);
        }
        invalidate();
    }

    public void clearTimePartList() {
        setTimePartList(null);
    }

    /**
     * Follows SD-card playback; a drag in progress wins.
     */
    public void TFScrollView(int time) {
        scrollView(time);
    }

    /**
     * Follows playback; a drag in progress wins.
     */
    public void scrollView(int time) {
        // Playback updates are dropped while a finger is on the ruler, so the ruler does not jump
        // under the drag.
        if (!dragging) {
            setCurrentTime(time);
        }
    }

    private float xOf(int time) {
        // Example: width 1000, currentTime 3600, time 7200 and scale 0.0667 give 500 + 3600 ×
        // 0.0667 ≈ 740.
        return getWidth() / 2f + (time - currentTime) * scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        // Bars fill from a third of the height down to the bottom, so the hour labels above them
        // stay clear.
        for (TimePart part : timePartList) {
            canvas.drawRect(xOf(part.startTime), height / 3f, xOf(part.endTime), height, partPaint);
        }
        canvas.drawLine(0, height - 1, getWidth(), height - 1, linePaint);
        // Runs 25 times so the closing 24:00 tick is drawn too. Labels sit on the one-third line
        // and ticks fill the bottom third.
        for (int hour = 0; hour <= 24; hour++) {
            float x = xOf(hour * 3600);
            canvas.drawLine(x, height * 2 / 3f, x, height, linePaint);
            canvas.drawText(String.format(Locale.getDefault(), "%02d:00", hour), x, height / 3f, textPaint);
        }
        // Drawn last so the centre line lies over the bars and ticks.
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, centrePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes the view receive the following move and up
                // events.
                dragging = true;
                lastX = event.getX();
                if (listener != null) listener.onStartChange();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves to an earlier time, so the ruler follows the finger.
                // Example: a 24 px move at scale 0.0667 rounds to 360 s, so 01:00:00 becomes
                // 00:54:00.
                setCurrentTime(currentTime - Math.round((event.getX() - lastX) / scale));
                lastX = event.getX();
                if (listener != null) listener.onTimeChanged(currentTime);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like up, so playback updates resume and the listener still
                // hears the final value.
                dragging = false;
                if (listener != null) listener.onTimeChangedFinsh(currentTime);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
