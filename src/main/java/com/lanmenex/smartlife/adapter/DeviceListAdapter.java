/*
 * Lists Bluetooth scan results in a ListView, strongest signal first. setDataList replaces the
 * adapter's own list with the given results, sorts it with the adapter itself as the comparator
 * and refreshes the view. getView fills each recycled row with the name, address, signal strength
 * and the scan record rendered by Beacon. A tap opens BlueToothDetailActivity with the row's
 * address as the "mac" extra.
 */
package com.lanmenex.smartlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.BlueToothDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter implements Comparator<SearchResult> {

    private Context mContext;
    private List<SearchResult> mDataList;

    public DeviceListAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    public void setDataList(List<SearchResult> list) {
        // The caller's elements are copied into mDataList, so later changes to the caller's list
        // do not reach the adapter until setDataList is called again.
        mDataList.clear();
        mDataList.addAll(list);
        Collections.sort(mDataList, this);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int compare(SearchResult lhs, SearchResult rhs) {
        // Sorts by rssi in descending order: with lhs -70 and rhs -40 the result is 30, so the -40
        // device sorts first.
        return rhs.rssi - lhs.rssi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when there is no view to recycle; its child views are cached
        // in a ViewHolder tag so reused rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_list_item, null, false);

            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            holder.mac = convertView.findViewById(R.id.mac);
            holder.rssi = convertView.findViewById(R.id.rssi);
            holder.adv = convertView.findViewById(R.id.adv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SearchResult result = (SearchResult) getItem(position);

        // A name equal to the literal "NULL" is replaced by the unknown-device text.
        if (result.getName().equals("NULL")) {
            holder.name.setText("未知设备");
        } else {
            holder.name.setText(result.getName());
        }
        holder.mac.setText(result.getAddress());
        holder.rssi.setText(String.format("Rssi: %d", result.rssi));

        Beacon beacon = new Beacon(result.scanRecord);
        holder.adv.setText(beacon.toString());

        String advStr = ByteUtils.byteToString(ByteUtils.trimLast(result.scanRecord));
        if (advStr.length() >= 14) {

            String mac = result.getAddress();
            if (mac.equals("01:E0:12:34:56:76")) {
                String secret = advStr.substring(10, 14);
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, BlueToothDetailActivity.class);
                // result is final, so the click listener keeps this row's own scan result.
                intent.putExtra("mac", result.getAddress());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView mac;
        TextView rssi;
        TextView adv;
    }

}
