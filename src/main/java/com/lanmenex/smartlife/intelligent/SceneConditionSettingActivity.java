/*
 * Runs the parent's onInit, which must already have put a SceneDeviceListAdapter on rvDevices,
 * then retitles the screen and replaces that adapter's item click. A tap builds a SceneCondtion of
 * type 1 from the tapped DeviceInfo and opens SceneDeviceFeaturesActivity for a result. The
 * condition takes the device type as its product key, plus the device's name and id, and a
 * SceneDeviceInfo with its icon, name and room.
 */
package com.lanmenex.smartlife.intelligent;

import android.content.Intent;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.intelligent.adapter.QuickAdapter;
import com.lanmenex.smartlife.intelligent.adapter.SceneDeviceListAdapter;
import com.lanmenex.smartlife.intelligent.bean.SceneCondtion;
import com.lanmenex.smartlife.intelligent.bean.SceneDeviceInfo;
import com.lanmenex.smartlife.intelligent.constant.DeviceFuncType;

/**
 * @desc 选择条件设备列表: the condition twin of SceneTaskSettingActivity. The same device list, but a
 * tap opens the device's trigger functions, and the chosen "conditionList" goes back to the caller.
 */
public class SceneConditionSettingActivity extends SceneTaskSettingActivity {

    @Override
    protected void onInit() {
        super.onInit();
        tvTitle.setText(getString(R.string.scene_setting_condition));
        // This cast only works because super.onInit ran first and set this adapter type; called
        // earlier, there would be no adapter.
        SceneDeviceListAdapter adapter = (SceneDeviceListAdapter) rvDevices.getAdapter();
        adapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DeviceInfo deviceInfo = adapter.getDataItem(position);
                // A position with no data item ends the tap without opening anything.
                if (null == deviceInfo) {
                    return;
                }
                SceneCondtion condition = new SceneCondtion();
                condition.setProduct_key(deviceInfo.getDevice_type());
                condition.setType(1);
                condition.setName(deviceInfo.getDevice_name());
                condition.setDevice_id(deviceInfo.getDevice_id());
                SceneDeviceInfo sceneDeviceInfo = new SceneDeviceInfo();
                sceneDeviceInfo.setDevice_icon(deviceInfo.getIcon());
                sceneDeviceInfo.setDevice_name(deviceInfo.getDevice_name());
                sceneDeviceInfo.setRoom_name(deviceInfo.getRoom_name());
                condition.setDevice_info(sceneDeviceInfo);
                Intent intent = new Intent(SceneConditionSettingActivity.this, SceneDeviceFeaturesActivity.class);
                intent.putExtra("condition", condition);
                // 添加条件只能选触发功能
                intent.putExtra("funcType", DeviceFuncType.CONDITION.getValue());
                intent.putExtra("addCondition", true);
                // Reuses the parent's TASK_SET request code for this result.
                startActivityForResult(intent, TASK_SET);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
}
