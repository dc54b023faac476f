/*
 * Flattens a GATT profile into one list for a ListView. Each service becomes a row followed by a
 * row per characteristic, and every row stores its service's UUID. setGattProfile replaces the
 * whole list and redraws it, and getView then shows services flush and characteristics indented.
 */
package com.lanmenex.smartlife.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.lanmenex.smartlife.bluetooth.DetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of a BLE device, each followed by its characteristics.
 */
public class DeviceDetailAdapter extends BaseAdapter {
    private final Context mContext;
    private final BluetoothDevice mDevice;
    private final List<DetailItem> mDataList = new ArrayList<>();

    public DeviceDetailAdapter(Context context, BluetoothDevice device) {
        mContext = context;
        mDevice = device;
    }

    public void setGattProfile(BleGattProfile profile) {
        mDataList.clear();
        for (BleGattService service : profile.getServices()) {
            // A service row carries its own UUID twice: once as the item and once as the owning
            // service.
            mDataList.add(new DetailItem(DetailItem.TYPE_SERVICE, service.getUUID(), service.getUUID()));
            for (BleGattCharacter character : service.getCharacters()) {
                // Characteristic rows keep the owning service's UUID, since the characteristic
                // UUID alone doesn't say which service it sits in.
                mDataList.add(new DetailItem(DetailItem.TYPE_CHARACTER, character.getUuid(), service.getUUID()));
            }
        }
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
        // Row ids are positions, so they change whenever setGattProfile rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 is a single TextView, which is why getView can cast the row view
            // itself to TextView.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        DetailItem item = mDataList.get(position);
        ((TextView) convertView).setText(item.type == DetailItem.TYPE_SERVICE
                ? "Service: " + item.uuid : "    Characteristic: " + item.uuid);
        return convertView;
    }
}
