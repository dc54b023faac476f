/*
 * Shows a dialog listing nearby Wi-Fi networks and returns the tapped one to a ValueCallBack. The
 * list stays empty until loadData is called, which scans, sorts the results and hands them to the
 * adapter. Row taps go through onItemClick, which for Q2P devices accepts any network and
 * otherwise only 2.4 GHz ones, then dismisses the dialog.
 */
package com.lanmenex.smartlife.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.WiFiListAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.DeviceType;
import com.lanmenex.smartlife.interf.ValueCallBack;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WiFiListDialog extends Dialog {

    private ViewHolder viewHolder;
    private WiFiListAdapter adapter;
    private Activity activity;
    private ValueCallBack<ScanResult> valueCallBack;
    /**
     * The last sorted scan; row positions index into it, so it must hold exactly what the adapter
     * shows.
     */
    private List<ScanResult> mScanResultList = new ArrayList<>();
    /**
     * Lower frequency first, then stronger signal; e.g. 2412/-70, 5180/-30 and 2412/-40 sort to
     * 2412/-40, 2412/-70, 5180/-30.
     */
    private Comparator<ScanResult> comparator = (sr1, sr2) -> {
        int freqRet = Integer.compare(sr1.frequency, sr2.frequency);
        if (freqRet == 0) {
            return -Integer.compare(sr1.level, sr2.level);
        } else {
            return freqRet;
        }
    };

    public WiFiListDialog(Activity activity, DeviceType devType) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;

        viewHolder = ViewHolder.get(activity, R.layout.dialog_wifi_list);
        this.setContentView(viewHolder.getView());
        this.setCanceledOnTouchOutside(false);

        // Default width, and a height of 400 dp converted to pixels.
        DialogUtils.getInstance().setDialogWH(this, DialogUtils.getInstance().getDefaultWight(activity), ScreenUtils.dip2px(activity, 400));

        // 设置列表属性
        RecyclerView listView = viewHolder.getView(R.id.lv_camera);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        // Called by hand from each row with a null parent and the position as id.
        AdapterView.OnItemClickListener onItemClick = (parent, view, position, id) -> {
            if (null != valueCallBack) {
                // For other devices, a tap on a network that is not 2.4 GHz does nothing and the
                // dialog stays open.
                if (DeviceType.Q2P == devType) {
                    valueCallBack.onReceiveValue(mScanResultList.get(position));
                    WiFiListDialog.this.dismiss();
                } else if (OSUtils.is24GHz(mScanResultList.get(position).frequency)) {
                    valueCallBack.onReceiveValue(mScanResultList.get(position));
                    WiFiListDialog.this.dismiss();
                }
            }
        };

        viewHolder.setOnClickListener(R.id.iv_wifi_refresh, v -> {
            this.loadData();
        });

        viewHolder.setOnClickListener(R.id.tv_dialog_cancel, v -> {
            this.dismiss();
        });

        // The rows are a RecyclerView's: each row's click goes to the item click above.
        adapter = new WiFiListAdapter(activity, devType) {
            @Override
            protected void convert(ViewHolder holder, ScanResult data, int position) {
                super.convert(holder, data, position);
                // The position is captured when the row is bound.
                holder.itemView.setOnClickListener(v -> onItemClick.onItemClick(null, v, position, position));
            }
        };
        listView.setAdapter(adapter);
    }

    public void loadData() {
        ImageView mIvRefresh = viewHolder.getView(R.id.iv_wifi_refresh);
        // WiFi列表
        List<ScanResult> scanList = getWifiList();
        // A null or empty scan is shown as a missing location permission, and the previous list is
        // kept.
        if (scanList == null || scanList.isEmpty()) {
            DialogUtils.getInstance().showPermissionsDialog(activity, activity.getResources().getString(R.string.no_permission_loaction), null);
            return;
        }
        mScanResultList = scanList;
        Collections.sort(mScanResultList, comparator);
        mIvRefresh.setRotation(270);
        adapter.replaceAll(mScanResultList);
    }


    /**
     * Without a callback, row taps do nothing.
     */
    public void setItemClickBackListener(ValueCallBack<ScanResult> valueCallBack) {
        this.valueCallBack = valueCallBack;
    }

    private List<ScanResult> getWifiList() {
        WifiManager wifiManager = (WifiManager) BaseContext.baseContext.getSystemService(Context.WIFI_SERVICE);
        // startScan only requests a scan; getScanResults returns the results stored now, which may
        // come from an earlier scan.
        wifiManager.startScan();
        return wifiManager.getScanResults();
    }
}
