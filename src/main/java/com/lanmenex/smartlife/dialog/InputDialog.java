/*
 * A centered, non-cancelable dialog, shown as soon as it is constructed, that asks for a device
 * ID, a camera password or a gateway ID depending on the type constant. The class is also the edit
 * field's TextWatcher and recolors the confirm text as the field changes between empty and
 * non-empty. Confirm passes the text to OnDialogSureClick, hides the keyboard, and dismisses only
 * if some text was entered. Cancel hides the keyboard and dismisses. Outside touches and IME send,
 * done or enter actions only hide the keyboard through hideKeyboard.
 */
package com.lanmenex.smartlife.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class InputDialog extends Dialog implements TextWatcher {
    public final static int TYPE_DEVICE_ID = 1;
    public final static int TYPE_DEVICE_PWD = 2;
    public final static int TYPE_GATWAY_PWD = 3;

    private Activity activity;
    private ViewHolder viewHolder;
    private EditText editText;
    private final TextView mTvSure;

    public InputDialog(Context context, int type, boolean isShowHint, OnDialogSureClick click) {
        super(context, R.style.BaseDialog);
        // This requires an Activity context, which supplies both the input method service and the
        // resources for the confirm text colors.
        activity = (Activity) context;
        viewHolder = ViewHolder.get(context, R.layout.dialog_input);
        setContentView(viewHolder.getView());
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().width = ScreenUtils.dip2px(context, 297);
        editText = (EditText) viewHolder.getView(R.id.add_camera_id_edt);
        // Registering this dialog as the watcher makes every edit run onTextChanged, and that
        // method drives the confirm button color.
        editText.addTextChangedListener(this);
        // A type outside the three constants leaves the defaults of the dialog_input layout in
        // place.
        if (TYPE_DEVICE_ID == type) {
            viewHolder.setText(R.id.title, R.string.input_device_id);
            editText.setHint(R.string.input_device_id);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHeight(ScreenUtils.dip2px(50));
        } else if (TYPE_DEVICE_PWD == type) {
            viewHolder.setText(R.id.title, R.string.camera_input_pwd);
            editText.setHint(R.string.camera_input_pwd);
            // Passwords are cut to at most six characters by the length filter.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setHeight(ScreenUtils.dip2px(50));
        } else if (TYPE_GATWAY_PWD == type) {
            viewHolder.setText(R.id.title, R.string.manually_enter_gateway_ID);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHint(R.string.enter_gateway_ID);
            editText.setHeight(ScreenUtils.dip2px(50));
        }
        mTvSure = (TextView) viewHolder.getView(R.id.tv_sure);
        viewHolder.setVisible(R.id.hint_text, isShowHint);
        // The callback fires on every tap, even when the field is empty. In that case the dialog
        // stays open so the user can keep typing; any non-empty text closes it.
        viewHolder.setOnClickListener(R.id.tv_sure, view -> {
            if (click != null) {
                click.clickSure(editText.getText().toString());
            }
            hideKeyboard(activity, editText);
            if (TextUtils.isEmpty(editText.getText().toString())) {
                return;
            }
            dismiss();
        });
        viewHolder.setOnClickListener(R.id.tv_cancel, view -> {
            hideKeyboard(activity, editText);
            dismiss();
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || ((null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    hideKeyboard(activity, editText);
                }
                // Returning false lets the editor's default action handling continue.
                return false;
            }
        });

        show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach this method. Because the dialog is not
        // cancelable, the super call leaves it open, and an outside press only hides the keyboard.
        if (isShowing()) {
            if (shouldCloseOnTouch(getContext(), event)) {
                hideKeyboard(activity, editText);
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event) && getWindow().peekDecorView() != null;
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // The slop lets a press just past the window edge still count as inside. With a slop of 8
        // and a height of 400, y = -8 is inside and y = -9 is outside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    public void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    public static interface OnDialogSureClick {
        void clickSure(String pwd);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text gives the confirm label the text_main_tips color, and clearing the
        // field back to empty returns it to colorBlack_99.
        if (editText.getText().toString().length() > 0) {
            mTvSure.setTextColor(activity.getResources().getColor(R.color.text_main_tips));
        } else {
            mTvSure.setTextColor(activity.getResources().getColor(R.color.colorBlack_99));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
