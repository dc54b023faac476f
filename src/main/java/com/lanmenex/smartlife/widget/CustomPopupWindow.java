package com.lanmenex.smartlife.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanmenex.smartlife.widget.rv.ViewHolder;

/**
 * 描    述：自定义Popupwindow ，实例化之后，使用getVu来找自己的控件
 */

public class CustomPopupWindow extends PopupWindow {
    protected ViewHolder vu;

    /**
     * 自定义Popupwindow
     *
     * @param resource PopupWindow 布局 R.layout.pop...
     */
    public CustomPopupWindow(Context context, int resource) {
        // Width -1 and height -2 are the ViewGroup.LayoutParams values MATCH_PARENT and
        // WRAP_CONTENT; 0 means no animation.
        creadPopupwindow(context, resource, 0, -1, -2);
    }

    /**
     * 自定义Popupwindow
     *
     * @param resource PopupWindow 布局 R.layout.pop...
     * @param anim     PopupWindow 动画样式
     */
    public CustomPopupWindow(Context context, int resource, int anim) {
        creadPopupwindow(context, resource, anim, -1, -2);
    }

    /**
     * 自定义纯Popupwindow
     *
     * @param resource PopupWindow 布局 R.layout.pop...
     * @param anim     PopupWindow 动画样式
     * @param width    自定义宽
     * @param height   自定义高
     */
    public CustomPopupWindow(Context context, int resource, int anim, int width, int height) {
        creadPopupwindow(context, resource, anim, width, height);
    }

    private void creadPopupwindow(Context context, int resource, int anim, int width, int height) {
        vu = ViewHolder.get(context, resource);
        setWidth(width);// 设置弹框的宽度
        setHeight(height);// 设置弹框的高度
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background lets outside touches and the back key dismiss the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (anim != 0)
            setAnimationStyle(anim);

        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(vu.getView());
        // Applies the settings above if the window is already showing.
        update();// 刷新状态
    }

    /**
     * 获取当前 的 ViewHolder
     */
    public ViewHolder getVu() {
        return vu;
    }
}
