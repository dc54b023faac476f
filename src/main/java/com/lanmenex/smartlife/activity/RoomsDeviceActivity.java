/*
 * Shows the devices of one room in a four-column grid, with the room name as the title and a back
 * button. onInit reads the device list and room name from the starting intent and hands the list
 * to a HomeRoomDevicesAdapter. No presenter is used, since createPresenter returns null.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.HomeRoomDevicesAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;

import java.util.List;

public class RoomsDeviceActivity extends BaseMvpActivity implements View.OnClickListener {
    private HomeRoomDevicesAdapter homeRoomDevicesAdapter;
    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.Recycler_devices)
    RecyclerView recyclerDevices;
    private List<DeviceInfo> devicesInfoBeans;
    private String roomName;

    @Override
    protected void onInit() {
        // The extra is cast without a check; a missing extra gives null, which the branch below
        // handles.
        devicesInfoBeans = (List<DeviceInfo>) getIntent().getSerializableExtra("devicesInfoBeans");
        titleBack.setOnClickListener(this);
        roomName = getIntent().getStringExtra("roomName");
        title.setText(roomName);
        titleBack.setOnClickListener(this);
        // With no list the title and back button still work, but the recycler is left with no
        // adapter or layout manager.
        if (devicesInfoBeans == null) {
            return;
        } else {
            homeRoomDevicesAdapter = new HomeRoomDevicesAdapter(devicesInfoBeans);
            // A span count of 4 places four device cells in each row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            recyclerDevices.setLayoutManager(layoutManager);
            recyclerDevices.setAdapter(homeRoomDevicesAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // The back button behaves like the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_rooms_devices;
    }


}
