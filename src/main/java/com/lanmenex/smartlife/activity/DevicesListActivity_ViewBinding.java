/*
 * Connects the views of DevicesListActivity to the layout and later releases them. The constructor
 * resolves each bound field by its view id under the source view. Without an explicit source it
 * searches the window's decor view. unbind nulls the same fields so the activity no longer holds
 * its views, and it can succeed only once.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmenex.smartlife.R;

public class DevicesListActivity_ViewBinding implements Unbinder {
  private DevicesListActivity target;

  @UiThread
  public DevicesListActivity_ViewBinding(DevicesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicesListActivity_ViewBinding(DevicesListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the inflated layout or has another
    // view type; the quoted field name is used in that failure message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_rec_list, "field 'recyclerView'", RecyclerView.class);
    target.rcyDetail = Utils.findRequiredViewAsType(source, R.id.rcy_type_details, "field 'rcyDetail'", RecyclerView.class);
    target.ble_list = Utils.findRequiredViewAsType(source, R.id.ble_list, "field 'ble_list'", RecyclerView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mTxtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'mTxtNoData'", TextView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    target.mllText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mllText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DevicesListActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rcyDetail = null;
    target.ble_list = null;
    target.txtBack = null;
    target.txtTitle = null;
    target.mTxtNoData = null;
    target.mTvScan = null;
    target.mllText = null;
  }
}
