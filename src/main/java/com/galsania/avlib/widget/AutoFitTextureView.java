/*
 * A TextureView that, once given a width:height ratio, measures itself to the largest size with
 * that ratio that fits the space its parent offers. setAspectRatio stores the ratio and requests a
 * new layout, and onMeasure then applies it.
 */
package com.galsania.avlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView extends TextureView {

    private int mRatioWidth = 0; // 0表示未知
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 相应的纵横比设置此视图。
     *
     * @param width 相机分辨率（以水平方向为前提）
     * @param height 相机分辨率（高度位于水平方向）
     */
    public void setAspectRatio(int width, int height) {

        // Zero is accepted and means the ratio is unknown, so onMeasure falls back to the parent's
        // size.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width  = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // If the offered width is narrower than the ratio needs, the view keeps the width and
            // shrinks the height, otherwise it keeps the height. Example: 1080x1920 offered with a
            // 16:9 ratio needs width 1920*16/9=3413, which is more than 1080, so the result is
            // 1080x(1080*9/16)=1080x607, truncated by integer division.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }

    }
}
