/*
 * Splits the width into one equal column per weekday name and draws each name centred in its
 * column.
 */
package com.lanmenex.smartlife.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanmenex.smartlife.util.ScreenUtils;

/**
 * The row of weekday names above the month grid, one equal column each.
 */
public class WeekDayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] weekString = new String[0];

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(ScreenUtils.dip2px(context, 12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWeekString(String[] weekString) {
        this.weekString = weekString;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty array draws nothing, since there would be no column count to divide the width
        // by.
        if (weekString.length == 0) {
            return;
        }
        // Example: width 700 with seven names gives 100 px columns, with text centres at 50, 150
        // and so on up to 650.
        float column = getWidth() / (float) weekString.length;
        // Ascent is negative, so this centres the glyphs vertically. Example: height 40, ascent
        // -11 and descent 3 give (40 + 11 - 3) / 2 = 24.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < weekString.length; i++) {
            canvas.drawText(weekString[i], column * i + column / 2, baseline, paint);
        }
    }
}
