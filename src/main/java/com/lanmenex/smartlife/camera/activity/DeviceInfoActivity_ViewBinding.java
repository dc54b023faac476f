/*
 * Binds five views of DeviceInfoActivity's layout into that activity's fields by id, and sets
 * those fields back to null on unbind. The one-argument constructor searches the whole window
 * through the decor view, and the two-argument one searches any root it is given.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
    private DeviceInfoActivity target;

    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and names the field
        // in the message.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'btnTitleRight'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyclerView'", RecyclerView.class);
        target.rltPlayInfo = Utils.findRequiredViewAsType(source, R.id.play_device_info_ctrl, "field 'rltPlayInfo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DeviceInfoActivity target = this.target;
        // Unbind works once: the target is cleared first, so a second call fails here instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.title = null;
        target.btnTitleRight = null;
        target.recyclerView = null;
        target.rltPlayInfo = null;
    }
}
