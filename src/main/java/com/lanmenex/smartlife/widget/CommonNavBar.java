/*
 * Builds a title bar from layout_nav_bar held in a ViewHolder and drives its title, two left and
 * two right icons, left and right texts and bottom line through that holder. Clicks on the six
 * side views all land in onClick, which turns the view id into a ClickType for the single
 * OnNavBarClick listener. The preset methods (setDefaultIcon, setWhiteIcon, setWhiteText) first
 * reset the slots through setDefault or setDefaultWhite and then show only what their arguments
 * supply, so each call replaces the look set by an earlier one, except the title and icon images,
 * which the reset leaves alone.
 */
package com.lanmenex.smartlife.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

/**
 * 标题栏封装类
 */

public class CommonNavBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Created once in init and used by every method; all views are reached by id through it rather
     * than kept as fields.
     */
    private ViewHolder viewHolder;
    /**
     * Null until setOnNavBarClick is called; onClick then drops clicks silently.
     */
    private OnNavBarClick onNavBarClick;

    public CommonNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonNavBar(Context context) {
        super(context);
        init(context);
    }

    public CommonNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Every constructor routes here, so the holder exists before any setter can run.
        viewHolder = ViewHolder.get(context, R.layout.layout_nav_bar, this);
        viewHolder.setOnClickListener(R.id.NavBar_LeftFirst, this);
        viewHolder.setOnClickListener(R.id.NavBar_LeftSecond, this);
        viewHolder.setOnClickListener(R.id.NavBar_RightFirst, this);
        viewHolder.setOnClickListener(R.id.NavBar_RightSecond, this);
        viewHolder.setOnClickListener(R.id.NavBar_LeftText, this);
        viewHolder.setOnClickListener(R.id.NavBar_RightText, this);
        // The bottom divider starts hidden; callers opt in with setLineIsShow(true).
        setLineIsShow(false);
    }

    /**
     * 是否显示底部分割线
     *
     * @param isShow 是否显示
     */
    public void setLineIsShow(boolean isShow) {
        viewHolder.setVisible(R.id.NavBar_Line, isShow);
    }

    public void setViewEnabled(int vId, boolean enabled) {
        // vId can be any id in the nav bar layout, for example R.id.NavBar_RightText to disable
        // the right text button.
        viewHolder.getView(vId).setEnabled(enabled);
    }

    /**
     * 标题设置
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        viewHolder.setText(R.id.NavBar_Title, title);
    }

    public void setLeftText(String leftText) {
        // The left icon slot is passed true to setInVisible before the text is handled, so an
        // empty or null leftText leaves neither the icon nor the text on the left.
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, true);
        if (TextUtils.isEmpty(leftText)) {
            viewHolder.setVisible(R.id.NavBar_LeftText, false);
        } else {
            viewHolder.setVisible(R.id.NavBar_LeftText, true);
            viewHolder.setText(R.id.NavBar_LeftText, leftText);
        }
    }

    /**
     * 左侧图标设置
     *
     * @param leftResId 图标ID
     */
    public void setLeftView(int leftResId) {

        // Ids of 0 or below count as no icon; a positive id shows the icon and hides the left
        // text, the reverse of what setLeftText does.
        if (leftResId > 0) {
            viewHolder.setVisible(R.id.NavBar_LeftText, false);
            viewHolder.setInVisible(R.id.NavBar_LeftFirst, false);
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftResId);
        } else {
            viewHolder.setInVisible(R.id.NavBar_LeftFirst, true);
        }
    }

    /**
     * 右侧文字设置
     *
     * @param rightText 文字
     */
    public void setRightText(String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            viewHolder.setVisible(R.id.NavBar_RightText, false);
        } else {
            viewHolder.setVisible(R.id.NavBar_RightText, true);
            viewHolder.setText(R.id.NavBar_RightText, rightText);
        }
    }

    /**
     * 右侧图标设置
     *
     * @param rightResId 图标ID
     */
    public void setRightFirst(int rightResId) {
        // Same rule as setLeftView, 0 or a negative id hides the icon, but the right text is not
        // touched here, so icon and text can show together.
        if (rightResId <= 0) {
            viewHolder.setVisible(R.id.NavBar_RightFirst, false);
        } else {
            viewHolder.setVisible(R.id.NavBar_RightFirst, true);
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightResId);
        }
    }

    /**
     * 左侧右侧文字颜色设置
     *
     * @param textColor 文字颜色ID
     */
    public void setLeftRightTextColor(int textColor) {
        // The argument is a color resource id such as R.color.default_TextColor, not a packed
        // color value, since the holder applies it with setTextColorRes.
        viewHolder.setTextColorRes(R.id.NavBar_LeftText, textColor);
        viewHolder.setTextColorRes(R.id.NavBar_RightText, textColor);
    }

    public void setTitleColor(int titleColor) {
        viewHolder.setTextColorRes(R.id.NavBar_Title, titleColor);
    }

    /**
     * 设置背景
     */
    public void setBG(int bgColor) {
        // Also a color resource id; it paints the NavBar_RL view from the layout, not this
        // RelativeLayout itself.
        viewHolder.setBackgroundRes(R.id.NavBar_RL, bgColor);
    }

    private void setDefault() {
        // Base reset for the default presets: white background, default text colors, all four icon
        // slots passed true to setInVisible and both texts hidden; of the two side-text color
        // calls, the later one with default_TextColor is what remains.
        setBG(R.color.color_white);
        setTitleColor(R.color.default_TextColor);
        setLeftRightTextColor(android.R.color.white);
        setLeftRightTextColor(R.color.default_TextColor);
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, true);
        viewHolder.setInVisible(R.id.NavBar_LeftSecond, true);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, true);
        viewHolder.setInVisible(R.id.NavBar_RightSecond, true);
        viewHolder.setVisible(R.id.NavBar_LeftText, false);
        viewHolder.setVisible(R.id.NavBar_RightText, false);
    }

    private void setDefaultWhite() {
        // Order matters: setDefault runs first so the slot reset applies, then only the background
        // and text colors are overwritten for the white style.
        setDefault();
        setBG(android.R.color.white);
        setTitleColor(R.color.default_NavBar2TitleTextColor);
        setLeftRightTextColor(R.color.default_NavBarIconTextColor);
    }

    @Override
    public void onClick(View view) {
        // Ids outside the six branches fall through with no callback, and each branch checks the
        // listener itself, so a null listener just ignores the click.
        int id = view.getId();
        if (id == R.id.NavBar_LeftFirst) {
            if (onNavBarClick != null) {
                onNavBarClick.onNavBarClick(ClickType.LEFT_FIRST);
            }
        } else if (id == R.id.NavBar_LeftSecond) {
            if (onNavBarClick != null) {
                onNavBarClick.onNavBarClick(ClickType.LEFT_SECOND);
            }
        } else if (id == R.id.NavBar_RightFirst) {
            if (onNavBarClick != null) {
                onNavBarClick.onNavBarClick(ClickType.RIGHT_FIRST);
            }
        } else if (id == R.id.NavBar_RightSecond) {
            if (onNavBarClick != null) {
                onNavBarClick.onNavBarClick(ClickType.RIGHT_SECOND);
            }
        } else if (id == R.id.NavBar_LeftText) {
            if (onNavBarClick != null) {
                onNavBarClick.onNavBarClick(ClickType.LEFT_TEXT);
            }
        } else if (id == R.id.NavBar_RightText) {
            if (onNavBarClick != null) {
                onNavBarClick.onNavBarClick(ClickType.RIGHT_TEXT);
            }
        }
    }

    /**
     * An id of exactly 0 sets that slot's setInVisible flag to true and skips its image, so
     * (someIcon, 0, 0, "Home") shows only the left icon and the title; unlike setLeftView,
     * negative ids are not treated as none here.
     */
    public void setDefaultIcon(int leftIconId, int rightIconId, int rightIconId2, String title) {
        setDefault();
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, leftIconId == 0);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, rightIconId == 0);
        viewHolder.setInVisible(R.id.NavBar_RightSecond, rightIconId2 == 0);
        if (leftIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftIconId);
        }
        if (rightIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightIconId);
        }
        if (rightIconId2 != 0) {
            viewHolder.setImageResource(R.id.NavBar_RightSecond, rightIconId2);
        }
        // An empty title skips setTitle, so the bar keeps whatever title it had, because neither
        // reset clears the title.
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * Same as the four-argument form without the second right icon, which stays as setDefault left
     * it.
     */
    public void setDefaultIcon(int leftIconId, int rightIconId, String title) {
        setDefault();
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, leftIconId == 0);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, rightIconId == 0);
        if (leftIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftIconId);
        }
        if (rightIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightIconId);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * White-style counterpart of the previous method; only the reset step differs.
     */
    public void setWhiteIcon(int leftIconId, int rightIconId, String title) {
        setDefaultWhite();
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, leftIconId == 0);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, rightIconId == 0);
        if (leftIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftIconId);
        }
        if (rightIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightIconId);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * Shows the left icon slot but sets no image, so it relies on the image already there from the
     * layout or an earlier call.
     */
    public void setDefaultIcon(int rightIconId, String title) {
        setDefault();
        viewHolder.setVisible(R.id.NavBar_LeftFirst, true);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, rightIconId == 0);
        if (rightIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightIconId);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    public void setWhiteIcon(int rightIconId, String title) {
        setDefaultWhite();
        viewHolder.setVisible(R.id.NavBar_LeftFirst, true);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, rightIconId == 0);
        if (rightIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_RightFirst, rightIconId);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * The right side becomes text: the right icon is always passed true to setInVisible, and the
     * text shows only for a non-empty rightText, otherwise it stays hidden from the reset.
     */
    public void setDefaultIcon(int leftIconId, String rightText, String title) {
        setDefault();
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, leftIconId == 0);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, true);
        if (leftIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftIconId);
        }
        if (!StringUtils.isEmpty(rightText)) {
            viewHolder.setVisible(R.id.NavBar_RightText, true);
            viewHolder.setText(R.id.NavBar_RightText, rightText);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * White-style counterpart of the previous method, with the same right-text rule.
     */
    public void setWhiteIcon(int leftIconId, String rightText, String title) {
        setDefaultWhite();
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, leftIconId == 0);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, true);
        if (leftIconId != 0) {
            viewHolder.setImageResource(R.id.NavBar_LeftFirst, leftIconId);
        }
        if (!StringUtils.isEmpty(rightText)) {
            viewHolder.setVisible(R.id.NavBar_RightText, true);
            viewHolder.setText(R.id.NavBar_RightText, rightText);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    public void setDefaultIcon(String rightText, String title) {
        setDefault();
        // The left icon slot is passed false to setInVisible without a new image, so whatever
        // image it already holds appears beside the right text.
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, false);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, true);
        if (!StringUtils.isEmpty(rightText)) {
            viewHolder.setVisible(R.id.NavBar_RightText, true);
            viewHolder.setText(R.id.NavBar_RightText, rightText);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    public void setWhiteIcon(String rightText, String title) {
        setDefaultWhite();
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, false);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, true);
        if (!StringUtils.isEmpty(rightText)) {
            viewHolder.setVisible(R.id.NavBar_RightText, true);
            viewHolder.setText(R.id.NavBar_RightText, rightText);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * All four icon slots get false, so any images they already hold stay on screen next to the
     * texts; texts and title follow the same empty-skip rule as the other presets.
     */
    public void setWhiteText(String leftText, String rightText, String title) {
        setDefaultWhite();
        viewHolder.setInVisible(R.id.NavBar_LeftFirst, false);
        viewHolder.setInVisible(R.id.NavBar_RightFirst, false);
        viewHolder.setInVisible(R.id.NavBar_LeftSecond, false);
        viewHolder.setInVisible(R.id.NavBar_RightSecond, false);
        if (!StringUtils.isEmpty(leftText)) {
            viewHolder.setVisible(R.id.NavBar_LeftText, true);
            viewHolder.setText(R.id.NavBar_LeftText, leftText);
        }
        if (!StringUtils.isEmpty(rightText)) {
            viewHolder.setVisible(R.id.NavBar_RightText, true);
            viewHolder.setText(R.id.NavBar_RightText, rightText);
        }
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click callbacks off.
     */
    public void setOnNavBarClick(OnNavBarClick onNavBarClick) {
        this.onNavBarClick = onNavBarClick;
    }

    public interface OnNavBarClick {
        void onNavBarClick(ClickType type);
    }

    public enum ClickType {
        LEFT_FIRST,
        LEFT_SECOND,
        RIGHT_FIRST,
        RIGHT_SECOND,
        LEFT_TEXT,
        RIGHT_TEXT
    }

    /**
     * Gives callers direct access to every view; changes made this way last until a later preset
     * resets that view.
     */
    public ViewHolder getViewHolder() {
        return viewHolder;
    }
}
