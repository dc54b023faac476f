/*
 * Shows an empty-state placeholder inflated from a layout: a message with an icon, an optional
 * action button, and an optional background color. setType applies one of the preset EmptyType
 * states, and a click on the button is passed to the registered OnClickLinsener, if one is set.
 * The EmptyType messages are read from BaseContext.resources when the enum is first used, so those
 * resources must be available by then.
 */
package com.lanmenex.smartlife.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class EmptyLayout extends LinearLayout {

    private Context mContext;
    private ViewHolder viewHolder;
    private OnClickLinsener onClickLinsener;

    public EmptyLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        viewHolder = ViewHolder.get(mContext, R.layout.layout_empty, this);
        // The listener is looked up at click time, so it can be registered or replaced after the
        // view is built.
        viewHolder.setOnClickListener(R.id.login_in_tv, v -> {
            if (onClickLinsener != null) onClickLinsener.onClick();
        });
    }

    /**
     * 设置内容
     * @param message
     */
    public void setText(String message) {
        viewHolder.setText(R.id.empty_info_tv, message);
    }

    /**
     * 设置不同类型
     * @param emptyType
     */
    public void setType(EmptyType emptyType) {
        viewHolder.setText(R.id.empty_info_tv, emptyType.message);
        viewHolder.setVisible(R.id.login_in_tv, emptyType.isShowButton);
        // Passes the icon as the second of four drawable ids, with zero for the other three.
        viewHolder.setTextDraw(R.id.empty_info_tv, 0, emptyType.resId, 0, 0);
        // A zero bgColor means the current background is kept; all four presets use the
        // three-argument constructor, so for them it stays zero.
        if (emptyType.bgColor != 0) {
            setBgColor(emptyType.bgColor);
        }
    }

    public void setType(EmptyType emptyType, String isAuthorization) {
        setType(emptyType);
        // Replaces the button label only for types that show the button; none of the current
        // presets do.
        if (emptyType.isShowButton) viewHolder.setText(R.id.login_in_tv, isAuthorization);
    }

    /**
     * 设置背景色
     * @param resId
     */
    public void setBgColor(int resId) {
        viewHolder.setBackgroundRes(R.id.emptyLayout, resId);
    }

    public interface OnClickLinsener {
        void onClick();
    }

    public void setOnClickLinsener(OnClickLinsener onClickLinsener) {
        this.onClickLinsener = onClickLinsener;
    }

    /**
     * Each constant fixes its message text when the enum class is initialized, so later changes to
     * the resources do not reach an existing constant.
     */
    public enum EmptyType {
        /*没有数据*/
        NO_LIST_DATA(BaseContext.resources.getString(R.string.event_empty_text), R.mipmap.no_share_data_icon, false),
        /*没有数据，这里指设备*/
        HOME_NO_DEVICE(BaseContext.resources.getString(R.string.empty_tips), R.mipmap.blank, false),
        /*没有网络*/
        NO_NETWORK(BaseContext.resources.getString(R.string.wifi_connect_fail), R.mipmap.no_share_data_icon, false),
        /*加载失败*/
        LIST_DATA_FAIL(BaseContext.resources.getString(R.string.Load_data_failure), R.drawable.index_pic_empty, false);
        private String message;
        private int resId;
        private boolean isShowButton;
        private int bgColor;

        EmptyType(String message, int resId, boolean isShowButton) {
            this.message = message;
            this.resId = resId;
            this.isShowButton = isShowButton;
        }

        EmptyType(String message, int resId, boolean isShowButton, int bgColor) {
            this.message = message;
            this.resId = resId;
            this.isShowButton = isShowButton;
            this.bgColor = bgColor;
        }
    }
}
