/*
 * Binds DeviceBaseInfoActivity's annotated view fields to the views found by id, and clears them
 * again. Building it fills each field from the given root view. unbind nulls each field and the
 * target reference, and can be called only once.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class DeviceBaseInfoActivity_ViewBinding implements Unbinder {
  private DeviceBaseInfoActivity target;

  /**
   * Uses the activity window's decor view as the root, so the activity's content view must already
   * be set.
   */
  public DeviceBaseInfoActivity_ViewBinding(DeviceBaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, and
   * names the field in the message, so the layout must contain all twelve views.
   */
  public DeviceBaseInfoActivity_ViewBinding(DeviceBaseInfoActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rltDeviceName = Utils.findRequiredViewAsType(source, R.id.rlt_devices_name, "field 'rltDeviceName'", RelativeLayout.class);
    target.rltRoom = Utils.findRequiredViewAsType(source, R.id.rlt_room, "field 'rltRoom'", RelativeLayout.class);
    target.rltUuid = Utils.findRequiredViewAsType(source, R.id.rlt_uuid, "field 'rltUuid'", RelativeLayout.class);
    target.rltIp = Utils.findRequiredViewAsType(source, R.id.rlt_ip, "field 'rltIp'", RelativeLayout.class);
    target.rltMac = Utils.findRequiredViewAsType(source, R.id.rlt_mac, "field 'rltMac'", RelativeLayout.class);
    target.txtDeviceName = Utils.findRequiredViewAsType(source, R.id.txt_device_name, "field 'txtDeviceName'", TextView.class);
    target.txtRoomName = Utils.findRequiredViewAsType(source, R.id.txt_room_name, "field 'txtRoomName'", TextView.class);
    target.txtUuidName = Utils.findRequiredViewAsType(source, R.id.txt_uuid_name, "field 'txtUuidName'", TextView.class);
    target.txtIpName = Utils.findRequiredViewAsType(source, R.id.txt_ip_name, "field 'txtIpName'", TextView.class);
    target.txtMacName = Utils.findRequiredViewAsType(source, R.id.txt_mac_name, "field 'txtMacName'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceBaseInfoActivity target = this.target;
    // A second unbind finds target already null, because the first call cleared it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views of its layout.
    target.titleBack = null;
    target.txtTitle = null;
    target.rltDeviceName = null;
    target.rltRoom = null;
    target.rltUuid = null;
    target.rltIp = null;
    target.rltMac = null;
    target.txtDeviceName = null;
    target.txtRoomName = null;
    target.txtUuidName = null;
    target.txtIpName = null;
    target.txtMacName = null;
  }
}
