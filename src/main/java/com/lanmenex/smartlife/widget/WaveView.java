/*
 * Draws an animated liquid fill: a sine-wave shape that rises inside a centered background bitmap,
 * with a foreground bitmap painted on top. The constructor builds the paints and path, then starts
 * an endless animator whose updates set waveOffset and call invalidate. Each onDraw rebuilds the
 * wave path, nudging its phase, and paints the wave, then the background, then the foreground,
 * each over the one before. onSizeChanged must run before drawing, because it sets the bitmap
 * bounds and the angular frequency that the path uses.
 */
package com.lanmenex.smartlife.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.DisplayUtils;

public class WaveView extends View {

    private static final String TAG = "WaveView";

    private Paint paint;
    private Bitmap bgBitmap;
    private Bitmap fontBitmap;
    private float bitmapLeft;
    private float bitmapRight;
    private float bitmapTop;
    private float bitmapBottom;
    private int height;
    private int width;
    private Paint wavePaint;
    private int amplitude;
    private double startPeriod;
    private float wavePhase;
    private float waveOffset;
    private Path mPath;
    private Context mContext;
    private ValueAnimator valueAnimator;
    /**
     * Divided by 100 on each frame, so the phase moves 0.06 rad per redraw.
     */
    private float waveSpeed = 6.0F;//波的速度
    private double angularFrequency;


    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAnimation();
    }

    private void init(Context context) {
        mContext = context;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setColor(ContextCompat.getColor(mContext,R.color.wave_color));


        // The wave height in pixels, converted from 3dp, so it scales with screen density (9 px at
        // density 3).
        amplitude = DisplayUtils.dip2px(mContext,3.0f);//3dp

        // Multiplied by π inside the sine, so a value of 1 turns the curve upside down.
        startPeriod = 1;

        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size that super just measured, so layout params are ignored and the view is
        // exactly as large as the foreground bitmap.
        setMeasuredDimension(fontBitmap.getWidth(), fontBitmap.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Integer division centers the background, so an odd difference truncates (a width of 101
        // with a 100 px bitmap gives left 0 and right 100).
        bitmapLeft = (width - bgBitmap.getWidth()) / 2;
        bitmapRight = (width + bgBitmap.getWidth()) / 2;
        bitmapTop = (height - bgBitmap.getHeight()) / 2;
        bitmapBottom = (height + bgBitmap.getHeight()) / 2;

        // Makes one full sine cycle span the background width; a 200 px bitmap gives about 0.0314
        // rad per pixel.
        angularFrequency = Math.PI * 2 / bgBitmap.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The wave is drawn first, so the background bitmap covers it except where that bitmap is
        // transparent.
        canvasWave(canvas);
        canvasBackground(canvas);

        canvas.drawBitmap(fontBitmap, (width - fontBitmap.getWidth()) / 2, (height - fontBitmap.getHeight()) / 2, paint);

    }

    private void canvasBackground(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, bitmapLeft, bitmapTop, paint);
    }

    private void canvasWave(Canvas canvas) {

        // Lowering the phase each frame shifts sin(kx + φ) to the right, so the wave appears to
        // move even while the level stays put.
        wavePhase -= waveSpeed / 100;
        mPath.reset();
        mPath.moveTo(bitmapLeft, bitmapBottom);
        // One vertex per pixel column across the background's width.
        for (float i = bitmapLeft; i <= bitmapRight; i += 1) {
            // y is the height above the bottom edge: waveOffset plus or minus amplitude. With an
            // amplitude of 9 and an offset of 50, y ranges from 41 to 59.
            float y = (float) (amplitude * Math.sin(angularFrequency * i + wavePhase + startPeriod * Math.PI) + waveOffset);
            mPath.lineTo(i, bitmapBottom - y);
        }
        // Dropping to the bottom corners and closing makes the fill cover everything below the
        // curve.
        mPath.lineTo(bitmapRight, bitmapBottom);
        mPath.lineTo(bitmapLeft, bitmapBottom);
        mPath.close();
        canvas.drawPath(mPath, wavePaint);
    }

    private void initAnimation() {
        // The level climbs linearly from 0 to the background height every 2 s. It then starts
        // again from the bottom, because the repeat is infinite with the default restart mode.
        valueAnimator = ValueAnimator.ofFloat(0, bgBitmap.getHeight());
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            waveOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.start();
    }

    /**
     * Calls start again on the animator that the constructor created.
     */
    public void start() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }
}
