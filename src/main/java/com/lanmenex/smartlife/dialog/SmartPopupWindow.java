/*
 * A full-width popup built from a layout through ViewHolder that dims the host activity to half
 * opacity while it is visible. showPopup anchors it below a view, aligned to the end edge, and
 * show places it at the bottom of the window. The dismiss listener restores full opacity however
 * the popup closes.
 */
package com.lanmenex.smartlife.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanmenex.smartlife.util.ScreenUtil;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class SmartPopupWindow extends PopupWindow {

    private ViewHolder viewHolder;

    private Activity activity;

    public SmartPopupWindow(Context context, int layoutId) {
        super(context);
        // The context must be an Activity, because its window alpha is changed for dimming.
        this.activity = (Activity) context;
        initView(layoutId);
    }

    private void initView(int layoutId) {
        viewHolder = ViewHolder.get(activity, layoutId);
        setContentView(viewHolder.getView());

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);

        // This runs after any dismissal; dismissPopup then finds isShowing false, so it does not
        // dismiss a second time.
        setOnDismissListener(() -> {
            setBackgroundAlpha(1f);
            dismissPopup();
        });

    }

    public void showPopup(View view) {
        setBackgroundAlpha(0.5f);
        // The negative x offset shifts the popup 3 dp to the left of the anchor's end-aligned
        // position.
        showAsDropDown(view, -ScreenUtil.dp2px(activity, 3), 0, Gravity.END);
    }

    public void show(View view) {
        setBackgroundAlpha(0.5f);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window, so 0.5 halves its opacity behind the
        // popup.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }
}
