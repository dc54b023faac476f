/*
 * Looks up the activity's custom web view by its layout id and stores it in the activity's field,
 * then clears that field on unbind. Each binding instance serves one bind and one unbind.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.CustomWebView;

public class DeviceSettingsH5Activity_ViewBinding implements Unbinder {
  private DeviceSettingsH5Activity target;

  public DeviceSettingsH5Activity_ViewBinding(DeviceSettingsH5Activity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingsH5Activity_ViewBinding(DeviceSettingsH5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    DeviceSettingsH5Activity target = this.target;
    // A second unbind fails fast, because target is nulled here before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
