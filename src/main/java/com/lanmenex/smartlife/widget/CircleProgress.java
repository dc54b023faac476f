/*
 * A tick posted on the main-thread handler once a second advances the elapsed count, redraws the
 * ring and reports the seconds left. It posts itself again until the set time is reached.
 */
package com.lanmenex.smartlife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring counting down a connection attempt: startWork() starts the count over setTime(seconds),
 * stopWork() pauses it, startProWork() goes on from there. The ring shows the percentage passed;
 * when the time is up the listener hears countdown(-1). setConnectResult colours the ring: 1
 * success, -1 failure.
 */
public class CircleProgress extends View {
    public interface countdownListener {
        /** Seconds left each second, -1 when the time is up. */
        void countdown(int result);
    }

    /**
     * Bound to the main looper, so tick runs on the UI thread and can call invalidate directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private countdownListener listener;
    private int time = 60;
    private int elapsed;
    private int progress;
    private int connectResult;

    /**
     * With time 60, the 15th tick sets 15 * 100 / 60 = 25 percent and reports 45 seconds left. The
     * 60th tick reports -1 and posts nothing more.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            // Math.max(1, time) keeps a time of 0 from dividing by zero, and min caps the ring at
            // 100 percent.
            setProgress(Math.min(100, elapsed * 100 / Math.max(1, time)));
            if (elapsed >= time) {
                if (listener != null) {
                    listener.countdown(-1);
                }
                return;
            }
            if (listener != null) {
                listener.countdown(time - elapsed);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(12);
    }

    public void setTime(int seconds) {
        time = seconds;
    }

    public void setListener(countdownListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setConnectResult(int result) {
        connectResult = result;
        invalidate();
    }

    public void startWork() {
        // Restarts from zero and clears any earlier success or failure colour before the first
        // tick.
        elapsed = 0;
        connectResult = 0;
        startProWork();
    }

    public void startProWork() {
        // Removing a pending tick first keeps only one queued, so calling this twice does not
        // double the speed.
        stopWork();
        handler.postDelayed(tick, 1000);
    }

    public void stopWork() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so the handler does not keep running it after the view is gone.
        stopWork();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the ring by the 12 px stroke width; a 200 x 200 view gives r = 88.
        float r = Math.min(getWidth(), getHeight()) / 2f - 12;
        ring.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(connectResult == -1 ? Color.rgb(0xD9, 0x30, 0x25) : connectResult == 1 ? Color.rgb(0x1E, 0x8E, 0x3E) : Color.rgb(0x1A, 0x73, 0xE8));
        // Starts at the top (-90 degrees) and sweeps clockwise; 25 percent sweeps 90 degrees.
        canvas.drawArc(ring, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + r / 6, paint);
    }
}
