/*
 * Draws the 27 labels in equal cells down the view and turns the touch position into one of them.
 * While the finger is down, that label goes to the listener and to the optional dialog text view;
 * lifting or cancelling only hides the dialog.
 */
package com.lanmenex.smartlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z strip beside a list: touching a letter reports it and shows it in the dialog text.
 */
public class SideBar extends View {

    /**
     * onDraw and onTouchEvent both divide the height by this length, so the drawn cells and the
     * touch cells line up.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    private TextView tvDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTvDialog(TextView tvDialog) {
        this.tvDialog = tvDialog;
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice of the height. With a 540 px view a cell is 20 px, the
        // text 14 px, and "A" has its baseline at 16 px.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(cell * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y = 270 on a 540 px view gives 270 / 540 * 27 = 13.5, truncated to 13, which is "N".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (tvDialog != null) {
                tvDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        if (index >= 0 && index < LETTERS.length) {
            // Fires on every down and move event, so one letter can be reported many times while
            // the finger stays in its cell.
            if (listener != null) {
                listener.onTouchLetterChange(LETTERS[index]);
            }
            if (tvDialog != null) {
                tvDialog.setText(LETTERS[index]);
                tvDialog.setVisibility(View.VISIBLE);
            }
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }
}
