/*
 * Builds and shows Android dialogs through one shared instance: loading spinners, message prompts
 * with one or two buttons, a checkbox confirmation, a permissions prompt, a text-entry prompt and
 * a system list. Each tracked dialog is built through createDialog. It first dismisses and clears
 * whatever the dialog field holds, then creates a new dialog with the given or default style, sets
 * its content view, sizes it and stores it in that field, so a new dialog replaces the old one.
 * The show methods then set cancel behaviour on the field and call show. Button handlers close the
 * dialog through disMissDialog before calling the caller's listener.
 */
package com.lanmenex.smartlife.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.interf.ValueCallBack;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class DialogUtils {
    /**
     * The single shared instance, created on the first getInstance call and then reused, so the
     * dialog and layout fields are shared by every caller.
     */
    private static DialogUtils dialogUtils = null;
    /**
     * The dialog currently tracked: replaced by each createDialog, set to null by disMissDialog,
     * and read by the show methods right after building.
     */
    public Dialog dialog;
    /**
     * Layout for the next createMessageDialog; 0 means the default message layout. Only the title
     * overload of showMessageDialog with alignment and colour resets it to 0 after showing.
     */
    private int mLayoutResId;

    private DialogUtils() {
    }

    /**
     * The null check and assignment run without locking.
     */
    public static DialogUtils getInstance(){
        if(dialogUtils  == null){
            dialogUtils = new DialogUtils();
        }
        return dialogUtils;
    }


    /**
     * 隐藏当前的Dialog
     */
    public void disMissDialog() {
        // Dismisses only a dialog that is showing; if dismiss throws, the exception is swallowed
        // and the field is still cleared.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                dialog = null;
            }

            dialog = null;
        }
        // A dialog that exists but is not showing is dropped without dismiss, so the field is
        // always null when this method returns.
        if (dialog != null) {
            dialog = null;
        }

    }



    /**
     * 获取默认宽度
     *
     * @param
     * @return
     */
    public int getDefaultWight(Context activity) {
        // Ninety percent of the screen width, truncated to an int; for example, a screen 1080 px
        // wide gives 972.
        return (int) (ScreenUtils.getScreenW(activity) * 0.9);
    }

    /**
     * 设置Dialog的宽高
     *
     * @param dialog
     * @param width
     * @param height
     */
    public void setDialogWH(Dialog dialog, int width, int height) {
        Window window = dialog.getWindow();
        // A non-positive value means keep the window's own size for that side; when both are
        // non-positive, nothing is changed, not even the gravity.
        if (window == null || (width <= 0 && height <= 0)) {
            return;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        // Each side is applied on its own, so width 972 and height 0 sets only the width and keeps
        // the layout's height.
        if (width > 0) {
            attr.width = width;
        }
        if (height > 0) {
            attr.height = height;
        }

        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
    }

    /**
     * 创建Dialog
     *
     * @param activity activity
     * @param contentView contentview
     * @param style style
     * @param width width
     * @param height height
     * @return Dialog
     */
    public Dialog createDialog(Activity activity, View contentView, int style, int width, int height) {
        // This returns null after dropping the current dialog, so callers that read the dialog
        // field afterwards see null.
        if (activity == null || activity.isFinishing()) {
            disMissDialog();
            return null;
        }
        // Runs before the new dialog is created, so only the newest dialog stays referenced.
        disMissDialog();
        // A style of 0 selects R.style.BaseDialog.
        dialog = new Dialog(activity, style == 0 ? R.style.BaseDialog : style);
        dialog.setContentView(contentView);
        setDialogWH(dialog, width, height);
        return dialog;
    }

    /**
     * 创建Dialog
     *
     * @param activity
     * @param contentView
     * @return Dialog
     */
    public Dialog createDialog(Activity activity, View contentView) {
        // Default style, 90% of the screen width, and height 0, which keeps the content's own
        // height.
        return createDialog(activity, contentView, 0, getDefaultWight(activity), 0);
    }


    /**
     * Loading dialog that the back key can cancel.
     */
    public Dialog showLoading(Activity activity) {
       return showLoading(activity, true);
    }

    /**
     * 显示等待框
     *
     * @param activity
     * @return
     */
    public Dialog showLoading(Activity activity, boolean canCancel) {

        // When a tracked dialog is still showing, it is shown again as is and canCancel is
        // ignored. That dialog may be a message dialog and not a loading view.
        if(dialog == null || !dialog.isShowing()){
            // The local dialog below shadows the field, but createDialog also stores it in the
            // field, so the final return yields this same dialog.
            ViewHolder viewHolder = ViewHolder.get(activity, R.layout.dialog_loding);
            View contentView = viewHolder.getView();
            Dialog dialog = createDialog(activity, contentView);
            if (null != dialog) {
                dialog.setCancelable(canCancel);
                // Taps outside never close it; only the back key can, and only when canCancel is
                // true.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }else{
            dialog.show();
        }
        // The field, which is null when the activity was null or finishing.
        return dialog;
    }



    /**
     * Returns the shared instance so calls can be chained. The id stays in force for later message
     * dialogs until it is set back to 0.
     */
    public DialogUtils setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
        return dialogUtils;
    }

    public Dialog createMessageDialog(Activity activity, String title, String content,
                                         String reloginText,
                                       String leftText,
                                       String rightText, Boolean canCancel, int alignSet, int rightColor, final OnCustomDialogClickListener l) {
        //获得LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Uses mLayoutResId when set, else dialog_message; the chosen layout must contain every id
        // looked up below.
        View layout = inflater.inflate(mLayoutResId==0?R.layout.dialog_message:mLayoutResId, null);

        createDialog(activity, layout);

        TextView titleTV = layout.findViewById(R.id.MessageDialog_Title);
        TextView contentTV = layout.findViewById(R.id.MessageDialog_Content);
        TextView reloginTV = layout.findViewById(R.id.tv_relogin);
        TextView leftTV = layout.findViewById(R.id.MessageDialog_LeftBtn);
        TextView rightTV = layout.findViewById(R.id.MessageDialog_RightBtn);

        titleTV.setText(title);
        contentTV.setText(content);
        reloginTV.setText(reloginText);
        leftTV.setText(leftText);
        rightTV.setText(rightText);


        // A second view of the same layout goes to createDialog, which drops the dialog built from
        // the first view and tracks this one; all settings below apply to this view.
        ViewHolder viewHolder = ViewHolder.get(activity, mLayoutResId==0?R.layout.dialog_message:mLayoutResId);
        createDialog(activity, viewHolder.getView());

        viewHolder.setText(R.id.MessageDialog_Title, title);
        viewHolder.setText(R.id.MessageDialog_Content, content);
        // The title is hidden when StringUtils.isEmpty reports it empty.
        viewHolder.setVisible(R.id.MessageDialog_Title, !StringUtils.isEmpty(title));
        // With no left text, both the left button and the vertical divider are hidden, which
        // leaves a single-button dialog.
        viewHolder.setVisible(R.id.MessageDialog_LeftBtn, !TextUtils.isEmpty(leftText));
        viewHolder.setVisible(R.id.verticalView, !TextUtils.isEmpty(leftText));
        viewHolder.setText(R.id.MessageDialog_LeftBtn, leftText);
        viewHolder.setText(R.id.MessageDialog_LeftBtn, leftText);
        viewHolder.setText(R.id.MessageDialog_RightBtn, rightText);
        // The relogin line shows only for non-empty text; the showMessageDialog overloads pass ""
        // except the one that takes reloginText.
        viewHolder.setVisible(R.id.tv_relogin, !TextUtils.isEmpty(reloginText));

        TextView contentMsg = viewHolder.getView(R.id.MessageDialog_Content);

        TextView bottomBtn = viewHolder.getView(R.id.MessageDialog_RightBtn);
        // 0 keeps the layout's gravity; any other value is applied as a Gravity flag, such as
        // Gravity.LEFT.
        if (alignSet != 0) {
            contentMsg.setGravity(alignSet);
        }
        // 0 keeps the layout's colour for the right button.
        if (rightColor != 0) {
            viewHolder.setTextColor(R.id.MessageDialog_RightBtn, rightColor);
        }

        // Each button first dismisses the tracked dialog and then reports LEFT or RIGHT; the
        // listener may be null.
        viewHolder.setOnClickListener(R.id.MessageDialog_LeftBtn, v -> {
            disMissDialog();
            if (l != null) {
                l.onCustomDialogClick(CustomDialogClickType.LEFT);
            }
        });
        viewHolder.setOnClickListener(R.id.MessageDialog_RightBtn, v -> {
            disMissDialog();
            if (l != null) {
                l.onCustomDialogClick(CustomDialogClickType.RIGHT);
            }
        });

        // The tracked dialog, or null when createDialog refused a null or finishing activity.
        return this.dialog;
    }
    /**
     * 展示弹出框
     *
     * @param activity
     * @param content    提示内容
     * @param leftText   左按钮提示文字
     * @param rightText  右按钮提示文字
     * @param l          回调
     */
    public void showMessageDialog(Activity activity, String content, String leftText,
                                  String rightText, Boolean canCancel, OnCustomDialogClickListener l) {
        // Routes to the overload without a title, with no alignment or colour; the back key and
        // outside taps both cancel.
        showMessageDialog(activity, content, leftText, rightText, canCancel, 0 ,0 , l, true, true);
    }

    /**
     * 展示弹出框
     *
     * @param activity
     * @param title      标题
     * @param content    提示内容
     * @param leftText   左按钮提示文字
     * @param rightText  右按钮提示文字
     * @param l          回调
     */
    public void showMessageDialog(Activity activity, String title, String content, String leftText, String rightText,
                                  Boolean canCancel, OnCustomDialogClickListener l) {
        // Routes to the title overload, which also resets the custom layout id after showing.
        showMessageDialog(activity, title, content, leftText, rightText, canCancel, 0,0, l, true, true);
    }

    /**
     * 展示弹出框
     *
     * @param activity
     * @param content    提示内容
     * @param leftText   左按钮提示文字
     * @param rightText  右按钮提示文字
     * @param l          回调
     * @param backCancel 是否可以返回 取消
     * @param canceledOnTouchOutside 是否可以点击外部消失
     */
    public void showMessageDialog(Activity activity, String content, String leftText, String rightText,
                                  Boolean isCancel  , OnCustomDialogClickListener l, boolean backCancel, boolean canceledOnTouchOutside) {
        // No title and no relogin line. The dialog field is null only when the activity could not
        // host a dialog.
        createMessageDialog(activity, null, content, "", leftText, rightText, isCancel, 0 , 0, l);
        if (null == dialog) {
            return;
        }
        // backCancel governs the back key, and canceledOnTouchOutside governs taps outside the
        // window.
        dialog.setCancelable(backCancel);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /**
     * 展示弹出框
     *
     * @param activity
     * @param content    提示内容
     * @param leftText   左按钮提示文字
     * @param rightText  右按钮提示文字
     * @param l          回调
     * @param backCancel 是否可以返回 取消
     * @param canceledOnTouchOutside 是否可以点击外部消失
     */
    public void showMessageDialog(Activity activity, String content, String leftText, String rightText,
                                  Boolean isCancel , int alignSet, int rightColor, OnCustomDialogClickListener l, boolean backCancel, boolean canceledOnTouchOutside) {
        createMessageDialog(activity, null, content, "", leftText, rightText, isCancel, alignSet , rightColor, l);
        if (null == dialog) {
            return;
        }
        dialog.setCancelable(backCancel);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /**
     * 展示弹出框
     *
     * @param activity
     * @param title      标题
     * @param content    提示内容
     * @param leftText   左按钮提示文字
     * @param rightText  右按钮提示文字
     * @param l          回调
     * @param backCancel 是否可以返回 取消
     * @param canceledOnTouchOutside 是否可以点击外部消失
     */
    public void showMessageDialog(Activity activity, String title, String content, String leftText, String rightText,
                                  Boolean isCancel , int alignSet, int rightColor, OnCustomDialogClickListener l, boolean backCancel, boolean canceledOnTouchOutside) {
        createMessageDialog(activity, title, content, "", leftText, rightText, isCancel, alignSet , rightColor, l);
        if (null == dialog) {
            return;
        }
        dialog.setCancelable(backCancel);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        // Resets the custom layout after showing, so an id set with setLayoutResId applies to one
        // dialog shown through this overload.
        setLayoutResId(0);
    }

    /**
     * 展示弹出框
     *
     * @param activity
     * @param content    提示内容
     * @param rightText  右按钮提示文字
     * @param l          回调
     */
    public void showMessageDialog(Activity activity, String content, String rightText, Boolean
            canCancel, OnCustomDialogClickListener l) {
        // A null left text hides the left button and divider. Neither the back key nor an outside
        // tap can close the dialog.
        showMessageDialog(activity, content, null, rightText, canCancel, 0, 0, l, false, false);
    }

    /**
     * 展示弹出框
     *
     * @param activity
     * @param content    提示内容
     * @param rightText  右按钮提示文字
     * @param l          回调
     */
    public void showMessageDialog(Activity activity, String content, String rightText, Boolean
            canCancel, int rightColor, OnCustomDialogClickListener l) {
        // Same single-button dialog with a colour for the right button.
        showMessageDialog(activity, content, null, rightText, canCancel, 0, rightColor, l, false, false);
    }


    /**
     * 展示弹出框
     *
     * @param activity
     * @param content    提示内容
     * @param leftText   左按钮提示文字
     * @param rightText  右按钮提示文字
     * @param l          回调
     */
    public void showMessageDialog(Activity activity, String content,
                                  String leftText, String rightText, Boolean
                                          canCancel, int alignSet, int rightColor, OnCustomDialogClickListener l) {
        // Neither the back key nor an outside tap can close this two-button dialog.
        showMessageDialog(activity, content, leftText, rightText, canCancel, alignSet , rightColor,  l, false, false);
    }

    public void showMessageDialog(Activity activity, String content, String reloginText, String leftText, String rightText, int rightColor, boolean canCancel,OnCustomDialogClickListener l) {
        // The one flag canCancel governs both the back key and outside taps below.
        createMessageDialog(activity, null, content, reloginText, leftText, rightText, true, 0, rightColor, l);
        if (null == dialog) {
            return;
        }
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        dialog.show();
    }



    /**
     * 带gif 的loading框
     *
     * @param activity
     */
    public Dialog showGifLoading(Activity activity,String defText) {
        // Returns null without building anything when the activity cannot host a dialog.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        ViewHolder viewHolder = ViewHolder.get(activity, R.layout.point_loading);
        View content = viewHolder.getView();

        // The size is fixed at 240 by 77 dp. If the activity is finishing, createDialog returns
        // null and clears the dialog field, a case the check above already rules out.
        createDialog(activity, content,
                0, ScreenUtils.dip2px(activity, 240), ScreenUtils.dip2px(activity, 77));

        // R.id.text lives in point_loading; null or empty text is shown as "".
        TextView tv = dialog.findViewById(R.id.text);
        tv.setText(TextUtils.isEmpty(defText) ? "" : defText);

        // The user cannot dismiss it, so callers must close it with disMissDialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Built directly and never stored in the dialog field, so it does not replace the tracked
     * dialog and disMissDialog does not close it. The callback gets the index of the tapped item,
     * for example 1 for the second entry.
     */
    public void showSystemDefaultListDialog(Activity activity, String[] items, ValueCallBack<Integer> back) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setItems(items, (dialog, which) -> {
            back.onReceiveValue(which);
        });

        Dialog dia = alertDialog.create();
        dia.setCancelable(true);
        dia.setCanceledOnTouchOutside(true);
        dia.show();
    }

    /**
     *
     * @param activity activity
     * @param title
     * @param content
     * @param onCustomCheckDialogClickListener
     */
    public void showCheckBoxDialog(Activity activity, String title, String content, String checkBoxText,final OnCustomCheckDialogClickListener onCustomCheckDialogClickListener){
        // Uses dialog_delete_camera; its content line is hidden when the content is empty.
        ViewHolder viewHolder = ViewHolder.get(activity, R.layout.dialog_delete_camera);
        createDialog(activity, viewHolder.getView());
        viewHolder.setText(R.id.tv_title, title);
        if (StringUtils.isEmpty(content)) {
            viewHolder.setVisible(R.id.tv_content, false);
        } else {
            viewHolder.setVisible(R.id.tv_content, true);
            viewHolder.setText(R.id.tv_content, content);
        }
        // Both handlers read the checkbox when clicked, so they report its state at that moment.
        CheckBox checkboxDevice = viewHolder.getView(R.id.delete_checkbox);
        checkboxDevice.setText(checkBoxText);
        viewHolder.setOnClickListener(R.id.btn_false, view -> {
            disMissDialog();
            if (onCustomCheckDialogClickListener != null) {
                onCustomCheckDialogClickListener.onCustomCheckDialogClick(CustomDialogClickType.LEFT,checkboxDevice.isChecked());
            }
        });
        viewHolder.setOnClickListener(R.id.btn_true, view -> {
            disMissDialog();
            if (onCustomCheckDialogClickListener != null) {
                onCustomCheckDialogClickListener.onCustomCheckDialogClick(CustomDialogClickType.RIGHT,checkboxDevice.isChecked());
            }
        });
        // Listeners are wired before this check; the dialog is null only when the activity could
        // not host one.
        if (null == dialog) {
            return;
        }
        // Only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showPermissionsDialog(Activity activity, String content, final OnCustomDialogClickListener l) {
        ViewHolder viewHolder = ViewHolder.get(activity, R.layout.dialog_permissions);
        createDialog(activity, viewHolder.getView());
        // Empty content keeps the layout's own text.
        if (!TextUtils.isEmpty(content)) {
            viewHolder.setText(R.id.contentTv, content);
        }
        viewHolder.setOnClickListener(com.lanmenex.smartlife.R.id.MessageDialog_LeftBtn, view -> {
            disMissDialog();
            if (l != null) {
                l.onCustomDialogClick(DialogUtils.CustomDialogClickType.LEFT);
            }
        });
        viewHolder.setOnClickListener(com.lanmenex.smartlife.R.id.MessageDialog_RightBtn, view -> {
            disMissDialog();
            if (l != null) {
                l.onCustomDialogClick(DialogUtils.CustomDialogClickType.RIGHT);
            }
        });
        if (null == dialog) {
            return;
        }
        // Only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showEditTextDialog(Activity activity,String content,String leftText,String rightText,OnDialogSureClick onDialogSureClick){
        // Builds the dialog, then shows it so the back key and outside taps can both cancel.
        createEditTextDialog(activity,content,leftText,rightText,onDialogSureClick);
        if (null == dialog) {
            return;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public Dialog createEditTextDialog(Activity activity, String content, String leftText, String rightText, final OnDialogSureClick onDialogSureClick) {
        ViewHolder viewHolder = ViewHolder.get(activity, com.lanmenex.smartlife.R.layout.edittext_dialog);
        createDialog(activity, viewHolder.getView());

        // Each empty argument keeps the layout's default text.
        if (!TextUtils.isEmpty(content))
            viewHolder.setText(com.lanmenex.smartlife.R.id.MessageDialog_Content, content);
        if (!TextUtils.isEmpty(leftText))
            viewHolder.setText(com.lanmenex.smartlife.R.id.MessageDialog_LeftBtn, leftText);
        if (!TextUtils.isEmpty(rightText))
            viewHolder.setText(com.lanmenex.smartlife.R.id.MessageDialog_RightBtn, rightText);
        final EditText editText = viewHolder.getView(com.lanmenex.smartlife.R.id.et_add_room);
        // The right button confirms: it dismisses, then passes the trimmed input, so "  Kitchen "
        // arrives as "Kitchen". The left button only dismisses, with no callback.
        viewHolder.setOnClickListener(com.lanmenex.smartlife.R.id.MessageDialog_RightBtn, view -> {
            disMissDialog();

            if(onDialogSureClick!=null)
                onDialogSureClick.clickSure(editText.getText().toString().trim());
        });

        viewHolder.setOnClickListener(com.lanmenex.smartlife.R.id.MessageDialog_LeftBtn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMissDialog();
            }
        });
        return dialog;
    }

    /**
     * Receives which of the two buttons was pressed.
     */
    public interface OnCustomDialogClickListener {
        void onCustomDialogClick(DialogUtils.CustomDialogClickType type);
    }

    /**
     * The same click, under the name and method the album screen uses.
     */
    public interface DialogListener extends OnCustomDialogClickListener {
        void onClick(DialogUtils.CustomDialogClickType type);

        /**
         * Forwards to onClick, so implementers write only onClick and still fit anywhere an
         * OnCustomDialogClickListener is expected.
         */
        @Override
        default void onCustomDialogClick(DialogUtils.CustomDialogClickType type) {
            onClick(type);
        }
    }

    /**
     * Reports the button and whether the checkbox was ticked at that moment.
     */
    public interface OnCustomCheckDialogClickListener {
        void onCustomCheckDialogClick(DialogUtils.CustomDialogClickType type,boolean isChecked);
    }

    /**
     * Receives the trimmed text of the input field.
     */
    public interface OnDialogSureClick {
        void clickSure(String message);
    }

    /**
     * LEFT is the left or btn_false button, and RIGHT is the right or btn_true button.
     */
    public enum CustomDialogClickType {
        LEFT,
        RIGHT
    }


}
