/*
 * Builds its view in code. The constructor adds a single ProgressBar centred in this component.
 * onStateChanged then hides the spinner only in the None state and shows it in every other refresh
 * state, such as pulling, releasing or refreshing.
 */
package com.lanmenex.smartlife.intelligent.widget;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header of the scene lists: a spinner that turns while the list is refreshing.
 */
public class SceneRefresHeader extends SimpleComponent implements RefreshHeader {
    private final ProgressBar progressBar;

    public SceneRefresHeader(Context context) {
        super(context, null, 0);
        progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centring in the parent keeps the spinner in the middle of whatever height the header is
        // pulled to.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, params);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // INVISIBLE rather than GONE keeps the spinner's size in the layout while it is hidden.
        progressBar.setVisibility(newState == RefreshState.None ? View.INVISIBLE : View.VISIBLE);
    }
}
