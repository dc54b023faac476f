/*
 * ButterKnife-style binder that finds each annotated view of UserAuthActivity under a root view
 * and assigns it to the matching field. unbind clears those fields again. The one-argument
 * constructor uses the window's decor view as the root. unbind may run only once, because it nulls
 * target and a second call throws IllegalStateException.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class UserAuthActivity_ViewBinding implements Unbinder {
    /**
     * Remembers which activity to clear on unbind. It is null after unbind, which is how a
     * repeated unbind is detected.
     */
    private UserAuthActivity target;

    public UserAuthActivity_ViewBinding(UserAuthActivity activity) {
        // The decor view is the top of the window's view tree, so every view in the activity's
        // content can be found under it.
        this(activity, activity.getWindow().getDecorView());
    }

    public UserAuthActivity_ViewBinding(UserAuthActivity activity, View view) {
        this.target = activity;
        // findRequiredViewAsType throws if the id is missing or the view has a different class.
        // The quoted field name is used in that error message.
        activity.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        activity.titleBack = Utils.findRequiredViewAsType(view, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        activity.rltOnlyLook = Utils.findRequiredViewAsType(view, R.id.rlt_only_look, "field 'rltOnlyLook'", RelativeLayout.class);
        activity.checkBoxOnlyLook = Utils.findRequiredViewAsType(view, R.id.radio_only_look, "field 'checkBoxOnlyLook'", CheckBox.class);
        activity.rltOperate = Utils.findRequiredViewAsType(view, R.id.rlt_dev_operate, "field 'rltOperate'", RelativeLayout.class);
        activity.checkRadioOperate = Utils.findRequiredViewAsType(view, R.id.radio_operate, "field 'checkRadioOperate'", TextView.class);
    }

    @Override
    public void unbind() {
        UserAuthActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call hits the guard above.
        this.target = null;
        activity.txtTitle = null;
        activity.titleBack = null;
        activity.rltOnlyLook = null;
        activity.checkBoxOnlyLook = null;
        activity.rltOperate = null;
        activity.checkRadioOperate = null;
    }
}
