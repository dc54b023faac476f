/*
 * Binds the room device screen's title, back button and device list to fields of a
 * RoomsDeviceActivity and clears them again. Each lookup throws, naming the quoted field, if the
 * id is absent or the view has another type. unbind nulls the same three fields and may run only
 * once.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class RoomsDeviceActivity_ViewBinding implements Unbinder {
  private RoomsDeviceActivity target;

  public RoomsDeviceActivity_ViewBinding(RoomsDeviceActivity target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RoomsDeviceActivity_ViewBinding(RoomsDeviceActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.recyclerDevices = Utils.findRequiredViewAsType(source, R.id.Recycler_devices, "field 'recyclerDevices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomsDeviceActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleBack = null;
    target.recyclerDevices = null;
  }
}
