/*
 * Sets NumberPicker's range and wrapping, and gives its value accessors other names.
 */
package com.lanmenex.smartlife.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A looping wheel of hours (style 1: 0-23) or minutes (style 2: 0-59).
 */
public class LoopView extends NumberPicker {

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelStyle(int style) {
        setMinValue(0);
        // Any style other than 1 gives the minute range 0 to 59.
        setMaxValue(style == 1 ? 23 : 59);
        // Wrapping lets 23 (or 59) scroll on to 0.
        setWrapSelectorWheel(true);
    }

    public void setCurrentPosition(int position) {
        setValue(position);
    }

    public int getSelectedItem() {
        return getValue();
    }
}
