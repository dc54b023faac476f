/*
 * Connects the four view fields of SelectNvrActivity to views found by id, and releases them again
 * on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any root it is given. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails when the view is missing or has another type and
 * quotes the field name in its message.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class SelectNvrActivity_ViewBinding  implements Unbinder {
    private SelectNvrActivity target;

    public SelectNvrActivity_ViewBinding(SelectNvrActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectNvrActivity_ViewBinding(SelectNvrActivity target, View source) {
        this.target = target;
        target.mExListView = Utils.findRequiredViewAsType(source, R.id.ex_listView, "field 'mExListView'", ExpandableListView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.rltBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'rltBack'", RelativeLayout.class);
        target.mTvStart = Utils.findRequiredViewAsType(source,R.id.tv_start,"field 'mTvStart'",TextView.class);
    }
    @Override
    public void unbind() {
        // Nulls the back-reference first and then every field. A second call therefore finds
        // target null and throws.
        SelectNvrActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mExListView = null;
            target.txtTitle = null;
            target.rltBack = null;
            target.mTvStart = null;
        }
    }
}
