/*
 * Assigns QuestWebViewActivity's progress bar and CustomWebView fields from their resource ids and
 * implements ButterKnife's Unbinder to release them. The one-argument form searches the activity
 * window's decor view. findRequiredViewAsType fails, quoting the field name, if a view is missing
 * or has another type.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomWebView;

public class QuestWebViewActivity_ViewBinding implements Unbinder {

    private QuestWebViewActivity target;

    public QuestWebViewActivity_ViewBinding(QuestWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestWebViewActivity_ViewBinding(QuestWebViewActivity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_question, "field 'progressBar'",
                ProgressBar.class);
        target.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_web_question, "field 'customWebView'"
                , CustomWebView.class);
    }

    @Override
    public void unbind() {
        QuestWebViewActivity target = this.target;
        // unbind is single-use: target is cleared here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.customWebView = null;
    }
}
