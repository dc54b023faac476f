/*
 * Crops a bitmap to a centered square with rounded corners for Picasso. A rounded rectangle is
 * painted on a new ARGB_4444 bitmap, then the source is drawn over it with SRC_ATOP so only pixels
 * inside that shape remain.
 */
package com.lanmenex.smartlife.camera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.SparseArray;

import com.squareup.picasso.Transformation;

public class PhotoTransformation implements Transformation {
    private float mRadius;
    private SparseArray<RectF> mRectFSparseArray;
    private Paint mPaint;

    public PhotoTransformation(float radius) {
        this.mRadius = radius;
        mRectFSparseArray = new SparseArray<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public Bitmap transformWithRoundRect(final Bitmap source) {
        int widget = source.getWidth();
        int height = source.getHeight();
        Bitmap result;
        if (widget != height) {
            // The square side is the shorter edge: a 300x200 source gives a 200x200 result and is
            // drawn at x = -50, keeping its middle 200 columns.
            int size = Math.min(widget, height);
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        } else {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(result);
        mPaint.setAntiAlias(true);
        RectF rectF = null;
        if ((rectF = mRectFSparseArray.get(0)) == null) {
            // The rect is cached and resized to each result bitmap.
            rectF = new RectF();
            mRectFSparseArray.put(0, rectF);
        }
        rectF.set(0, 0, result.getWidth(), result.getHeight());
        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
        // 设置两张相交图片的交集保留方案——上面的图片只保留交集部分
        mPaint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, (result.getWidth() - widget) / 2f, (result.getHeight() - height) / 2f, mPaint);
        if (source != result) {
            // Picasso's Transformation contract requires recycling the input whenever a different
            // bitmap is returned.
            source.recycle();
        }
        // reset clears the SRC_ATOP mode so the next call draws its rounded rect normally; it also
        // clears anti-aliasing, which is why anti-aliasing is turned back on at the start of each
        // call.
        mPaint.reset();
        return result;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return transformWithRoundRect(source);
    }

    @Override
    public String key() {
        // This constant string is what Picasso combines into the cache keys of images that use
        // this transformation.
        return "cloud_photo_transformation";
    }
}
