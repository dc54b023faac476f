/*
 * Extends an EditText with a clear icon in the right compound-drawable slot that shows only while
 * the field has focus and holds text, and empties the field when tapped. The view registers itself
 * as its own touch, focus and text listener, and the overridden setters only store outside
 * listeners, which it calls after its own handling. The drawable's visible flag is the shared
 * state that onTouch reads to know whether the clear zone is active.
 */
package com.lanmenex.smartlife.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanmenex.smartlife.R;

public class ClearableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearTextIcon;
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnTouchListener mOnTouchListener;

    /* Constructor */
    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /* Listeners */

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Storing rather than registering keeps this view as the focus listener; onFocusChange
        // forwards to the stored one after updating the icon.
        mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }

    /* Initialize */
    private void init(Context context) {
        Drawable x = ContextCompat.getDrawable(context, R.drawable.search_icon_close_h);
        x = DrawableCompat.wrap(x);
        DrawableCompat.setTint(x, this.getCurrentHintTextColor());

        mClearTextIcon = x;
        // Both width and height come from the intrinsic height, so the bounds are square.
        mClearTextIcon.setBounds(0, 0, mClearTextIcon.getIntrinsicHeight(), mClearTextIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        // super is required here: this class's own setters would only store the listener, so no
        // events would ever arrive.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /* On Focus Change */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    /* On Touch, Processing Drawable Click Event */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        // With width 600, right padding 20 and icon width 48, any x above 532 counts as a tap on
        // the icon.
        if (mClearTextIcon.isVisible() && x > getWidth() - getPaddingRight() - mClearTextIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
            }
            // All events in the zone are consumed, so they never reach the outside listener; the
            // field clears only on ACTION_UP, and the emptied text hides the icon through
            // onTextChanged.
            return true;
        }
        return mOnTouchListener != null && mOnTouchListener.onTouch(v, event);
    }

    /* On Text Changed */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The focus check keeps text set in code on an unfocused field from showing the icon.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /* Show or Hide Clear Button */
    private void setClearIconVisible(boolean visible) {
        mClearTextIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ? mClearTextIcon : null, compoundDrawables[3]);
    }
}
