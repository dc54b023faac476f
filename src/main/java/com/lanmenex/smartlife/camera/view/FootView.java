/*
 * Draws the footer row at the bottom of a list, showing a spinner with "loading" text, a reserved
 * but blank "no more" row, or nothing. The holder calls setState with a ScrollStatus, and that
 * call both records the status and toggles the child views. getScrollStatus lets the holder check
 * the current status before starting another load. The two label strings are read from the
 * application context once, when each footer is created.
 */
package com.lanmenex.smartlife.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

/**
 * Description: footer
 *
 */
public class FootView extends LinearLayout {
    private ViewHolder viewHolder;
    private ProgressBar progress;
    private TextView text;
    private View view1, view2;
    /**
     * Starts as STATE_NONE, but the views keep their layout defaults until setState is first
     * called.
     */
    private ScrollStatus scrollStatus = ScrollStatus.STATE_NONE;
    /**
     * Protected, so subclasses can replace the loading and no-more labels; the new text takes
     * effect on the next setState call.
     */
    protected String loading = BaseContext.appContext.getString(R.string.loading);
    protected String noMore = BaseContext.appContext.getString(R.string.no_more);


    public FootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FootView(Context context) {
        super(context);
        init(context);
    }

    public FootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewHolder = ViewHolder.get(context, R.layout.list_view_foot_view, this);
        progress = (ProgressBar) viewHolder.getView(R.id.progress);
        text = (TextView) viewHolder.getView(R.id.text);
        view1 = viewHolder.getView(R.id.view1);
        view2 = viewHolder.getView(R.id.view2);
    }

    public void setState(ScrollStatus state) {
        scrollStatus = state;
        switch (state) {
            case STATE_LOADDING:
                setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                text.setText(loading);

                // view1 and view2 are set INVISIBLE in every state, so they always keep their
                // space but never show.
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                break;
            case STATE_NOMORE:
                setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                // The no-more text is set but left INVISIBLE, so the footer keeps its height while
                // showing no label.
                text.setVisibility(View.INVISIBLE);
                text.setText(noMore);

                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                break;
            case STATE_NONE:
                // Hiding the whole footer with GONE removes its height from the list.
                setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                text.setVisibility(View.GONE);

                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public ScrollStatus getScrollStatus() {
        return scrollStatus;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public enum ScrollStatus {
        STATE_NONE,
        STATE_LOADDING,
        STATE_NOMORE;
    }
}
