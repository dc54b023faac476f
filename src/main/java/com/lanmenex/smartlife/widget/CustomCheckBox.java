package com.lanmenex.smartlife.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image toggled by its selected state (the eye that shows or hides a password); its
 * drawable's state list tells the two states apart.
 */
public class CustomCheckBox extends AppCompatImageView {

    /**
     * The view does not toggle itself. Callers flip the selected state, and the drawable's state
     * list picks the image.
     */
    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
