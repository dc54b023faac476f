/*
 * A centered, non-cancelable dialog that shows itself as soon as it is built and collects one line
 * of text. Its title and field are set up by the type constant for a password or a gateway ID
 * entry. The confirm button hands both the dialog and the current text to OnDialogSureClick and
 * hides the soft keyboard, but it does not dismiss; only the close button dismisses. The keyboard
 * is also hidden on an IME send, done or enter action, and on a touch outside the window through
 * onTouchEvent, shouldCloseOnTouch and isOutOfBounds.
 */
package com.lanmenex.smartlife.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class EdiTextDialog extends Dialog {
    public final static int TYPE_DEVICE_ID = 1;
    public final static int TYPE_DEVICE_PWD = 2;
    public final static int TYPE_GATWAY_PWD = 3;

    private Activity activity;
    private ViewHolder viewHolder;
    private EditText editText;

    public EdiTextDialog(Context context, int type, boolean isShowHint, OnDialogSureClick click) {
        super(context, R.style.BaseDialog);
        // The context must be an Activity, since the cast fails otherwise; the Activity is later
        // used to reach the input method service.
        activity = (Activity) context;
        viewHolder = ViewHolder.get(context, R.layout.dialog_add_device);
        setContentView(viewHolder.getView());
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 297 dp is converted to pixels, which gives the dialog the same physical width on any
        // screen density.
        getWindow().getAttributes().width = ScreenUtils.dip2px(context, 297);
        editText = (EditText) viewHolder.getView(R.id.add_camera_id_edt);
        // Only TYPE_DEVICE_PWD and TYPE_GATWAY_PWD change the layout; any other type keeps the
        // title, hint and button text from dialog_add_device.
        if (TYPE_DEVICE_PWD == type) {
            viewHolder.setText(R.id.title, R.string.camera_input_pwd);
            editText.setHint(R.string.camera_input_pwd);
            // The password field is capped at six characters, and longer typed or pasted input is
            // cut off by the filter.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setHeight(ScreenUtils.dip2px(50));
            viewHolder.setText(R.id.add_camera_next_tv, R.string.Common_btn_Sure);
        } else if (TYPE_GATWAY_PWD == type) {
            viewHolder.setText(R.id.title, R.string.manually_enter_gateway_ID);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHint(R.string.enter_gateway_ID);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHeight(ScreenUtils.dip2px(50));
            viewHolder.setText(R.id.add_camera_next_tv, R.string.camera_scan_id_next);
        }
        viewHolder.setVisible(R.id.hint_text, isShowHint);
        // The callback receives the dialog itself so it can decide whether to dismiss it, and the
        // text is passed even when it is empty.
        viewHolder.setOnClickListener(R.id.add_camera_next_tv, view -> {
            if (click != null) {
                click.clickSure(this, editText.getText().toString());
            }
            hideKeyboard(activity, editText);
        });
        viewHolder.setOnClickListener(R.id.add_device_close, view -> {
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
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });

        show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent only receives touches that no view consumed; because the dialog is
        // not cancelable, the super call leaves it open and an outside press only hides the
        // keyboard.
        if (isShowing()) {
            if (shouldCloseOnTouch(getContext(), event)) {
                hideKeyboard(activity, editText);
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        // This is true only for the initial press (ACTION_DOWN) that lands outside the window, and
        // only once the decor view exists.
        return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event) && getWindow().peekDecorView() != null;
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // The coordinates are relative to the decor view, so the window spans 0 to width and 0 to
        // height, and the slop widens that box. With a slop of 8 px and a width of 600 px, x = 605
        // still counts as inside and x = 609 counts as outside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    public void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LogUtils.info("hideKeyboard   imm.isActive() = " + imm.isActive() + "       et.getWindowToken() = " + et.getWindowToken());
        // isActive reports whether any view is active in the input method; when one is, the
        // keyboard is hidden using the edit field's window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    public static interface OnDialogSureClick {
        void clickSure(Dialog dialog, String pwd);
    }
}
