/*
 * Shows and edits a camera's basic details: name, room, device id, IP and MAC. onInit takes the
 * DeviceInfo from the intent extras and the home id from shared preferences, then starts
 * getDeviceInfo to fill the IP and MAC rows. onResume calls devicesBasic, which reloads the name
 * and room rows each time the screen returns. When the "home_own" preference is true, the name row
 * opens a rename dialog that calls editDevice. The room row opens a room picker whose taps land in
 * onItemClick and whose confirm calls devicesWhereRoom.
 */
package com.lanmenex.smartlife.camera.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.DevicesBindAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.RoomInfoBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DeviceBaseInfoActivity extends BaseMvpActivity implements View.OnClickListener, DevicesBindAdapter.onClickListener {
    /**
     * Passed as the request tag to each NetCtrl call here and used in log lines.
     */
    private static final String TAG = "DeviceBaseInfoActivity";
    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rlt_devices_name)
    RelativeLayout rltDeviceName;
    @BindView(R.id.rlt_room)
    RelativeLayout rltRoom;
    @BindView(R.id.rlt_uuid)
    RelativeLayout rltUuid;
    @BindView(R.id.rlt_ip)
    RelativeLayout rltIp;
    @BindView(R.id.rlt_mac)
    RelativeLayout rltMac;
    @BindView(R.id.txt_device_name)
    TextView txtDeviceName;
    @BindView(R.id.txt_room_name)
    TextView txtRoomName;
    @BindView(R.id.txt_uuid_name)
    TextView txtUuidName;
    @BindView(R.id.txt_ip_name)
    TextView txtIpName;
    @BindView(R.id.txt_mac_name)
    TextView txtMacName;
    /**
     * Set once in onInit from the "device_info" extra; each request uses its device id, and the
     * room move also sends its name.
     */
    private DeviceInfo deviceInfo;
    private String devicesName;
    /**
     * Name of the room last tapped in the picker; reset to null each time the picker opens, so
     * confirm can tell whether a room was chosen.
     */
    private String roomChanger;
    /**
     * Home id read from shared preferences; the room picker parses it as an int for getRoomList,
     * and the room row ignores taps while it is empty.
     */
    private String homeId;
    /**
     * Rooms from the latest getRoomList reply; onItemClick indexes into it with the tapped
     * position.
     */
    private List<RoomInfoBean> roomInfoList;
    private DevicesBindAdapter devicesBindAdapter;
    private EditText editRoomName;
    /**
     * Id of the room last tapped in the picker, sent by the confirm handler together with
     * roomChanger.
     */
    private int roomId;

    @Override
    public int layoutResId() {
        return R.layout.activity_devic_base_info;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        txtTitle.setText(R.string.device_base_info);
        // getExtras() must be non-null and hold a serialized DeviceInfo under "device_info", or
        // this line throws.
        deviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable("device_info");
        homeId = BaseContext.sharedPreferUtils.getString("home_id");
        rltUuid.setOnClickListener(this);
        rltIp.setOnClickListener(this);
        rltMac.setOnClickListener(this);
        // getDeviceInfo answers asynchronously, so the device id set on the next line shows before
        // the IP and MAC rows are filled.
        getDeviceInfo();
        txtUuidName.setText(deviceInfo.getDevice_id());
        // Only a home owner gets listeners on the name and room rows; for others those rows ignore
        // taps. The id, IP and MAC rows do get this listener, but onClick has no case for them, so
        // they fall to default and do nothing.
        if (BaseContext.sharedPreferUtils.getBoolean("home_own")) {
            rltDeviceName.setOnClickListener(this);
            rltRoom.setOnClickListener(this);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.rlt_devices_name:
                showDialogChangerDevName();
                break;
            case R.id.rlt_room:
                // The picker needs a home id to ask for rooms, so without one the tap is ignored.
                if (!TextUtils.isEmpty(homeId)) {
                    showDialogChangerRoomName();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, so the name and room are
        // reloaded from the server.
        devicesBasic(deviceInfo.getDevice_id());
    }

    /**
     * 获取摄像机的详细信息
     */
    private void getDeviceInfo() {
        // In the reply the IP and MAC come from the top-level keys "device_ip" and "device_mac",
        // while "data" is a separate string that is logged and parsed as JSON.
        NetCtrl.getInstance().getDeviceCacheInfo(TAG, deviceInfo.getDevice_id(),
                netEntity -> NetCtrl.getInstance().commonNetResult(netEntity, operate -> {
                    if (operate == Cfg.OperationResultType.SUCCESS) {
                        String Info = ResultUtils.getStringFromResult(netEntity.getResultMap(), "data");
                        String device_ip = ResultUtils.getStringFromResult(netEntity.getResultMap(), "device_ip");
                        String device_mac = ResultUtils.getStringFromResult(netEntity.getResultMap(), "device_mac");
                        txtIpName.setText(device_ip);
                        txtMacName.setText(device_mac);

                        Logger.d(TAG, "===" + Info + device_mac + device_mac);
                        // A "data" string that is not valid JSON only prints a stack trace; the IP
                        // and MAC rows are already set by then.
                        try {

                            JsonUtils.jsonToMap(Info);
                            Logger.d(TAG, "=device_ip==" + device_ip + "device_mac" + device_mac);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        UIUtils.showToast(operate.getMessage());
                    }
                }));
    }

    /**
     * 修改房间名称
     */
    private void showDialogChangerRoomName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_alert_dialog, null);
        TextView txtTitleDialog = inflate.findViewById(R.id.txt_title_dialog);
        txtTitleDialog.setText(this.getString(R.string.room_blong_to));
        TextView txtCancel = inflate.findViewById(R.id.txt_cancel);
        TextView txtConfirm = inflate.findViewById(R.id.txt_confirm);
        RecyclerView roomList = inflate.findViewById(R.id.room_list);
        editRoomName = inflate.findViewById(R.id.edt_content);
        // With focus off, this field only mirrors the tapped room name and cannot be typed into.
        editRoomName.setFocusable(false);
        roomChanger = null;
        // The picker is a plain Dialog with the BaseDialog style; its content view is set after
        // show().
        final Dialog dialog = new Dialog(this, R.style.BaseDialog);
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets an EditText inside the dialog window get the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Rooms are requested after the dialog is already on screen, so the grid fills in when the
        // reply arrives.
        NetCtrl.getInstance().getRoomList(TAG, Integer.parseInt(homeId), netEntity -> NetCtrl.getInstance().commonNetResult(netEntity, operate -> {
            if (operate == Cfg.OperationResultType.SUCCESS) {
                String message = ResultUtils.getStringFromResult(netEntity.getResultMap(), "message");
                roomInfoList = ResultUtils.getListBeanFromResult(netEntity.getResultMap(), "data", RoomInfoBean.class);
                // When the reply has no "data" list, the grid stays empty and roomInfoList stays
                // null.
                if (roomInfoList == null) {
                    return;
                }
                Logger.i(TAG, "获取房间列表==>" + "===message===" + message + roomInfoList.toString());
                // The adapter takes an ArrayList, so the list is cast; a new adapter is built each
                // time the picker opens.
                devicesBindAdapter = new DevicesBindAdapter((ArrayList<RoomInfoBean>) roomInfoList);
                // Rooms are laid out four per row.
                roomList.setLayoutManager(new GridLayoutManager(this, 4));
                // Taps on a room call back into this activity's onItemClick.
                devicesBindAdapter.setOnClickListener(this);
                roomList.setAdapter(devicesBindAdapter);
                devicesBindAdapter.notifyDataSetChanged();
            } else {
                UIUtils.showToast("获取房间列表失败");
                Logger.i(TAG, "==获取房间列表失败=" + operate.getMessage());
            }
        }));
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // roomId and roomChanger hold the room tapped in this dialog; with no tap the
                // dialog closes without a request.
                if (roomChanger == null) {
                    dialog.dismiss();
                    return;
                }
                devicesWhereRoom(roomId, deviceInfo.getDevice_id(), deviceInfo.getDevice_name());
                // The room row shows the new room right away; devicesWhereRoom reports a failure
                // only as a toast.
                txtRoomName.setText(roomChanger);

                dialog.dismiss();
            }
        });
    }

    /**
     * 修改设备名称
     */
    public void showDialogChangerDevName() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_alert_dialog, null);
        TextView txtCancel = inflate.findViewById(R.id.txt_cancel);
        TextView txtTitleDialog = inflate.findViewById(R.id.txt_title_dialog);
        TextView txtConfirm = inflate.findViewById(R.id.txt_confirm);
        // The current name is set as a hint, not as text, so an untouched field reads as empty and
        // confirm just closes the dialog.
        final EditText edt = inflate.findViewById(R.id.edt_content);
        edt.setHint(deviceInfo.getDevice_name());
        txtTitleDialog.setText(R.string.device_name);
        final Dialog dialog = new Dialog(this, R.style.BaseDialog);
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "=devicesName=" + devicesName + "id==" + deviceInfo.getDevice_id());
                if (TextUtils.isEmpty(edt.getText().toString().trim())) {
                    dialog.dismiss();
                    return;
                }
                // The trimmed text is what gets sent and, on success, shown; for example "  Door
                // " is sent as "Door".
                NetCtrl.getInstance().editDevice(TAG, deviceInfo.getDevice_id(), edt.getText().toString().trim(),
                        netEntity -> NetCtrl.getInstance().commonNetResult(netEntity, operate -> {
                            if (operate == Cfg.OperationResultType.SUCCESS) {
                                txtDeviceName.setText(edt.getText().toString().trim());
                                // the room move sends the device's name too, so it must send the new one
                                deviceInfo.setDevice_name(edt.getText().toString().trim());
                                dialog.dismiss();
                            } else {
                                // On failure the server message is shown and the dialog closes,
                                // leaving the old name on screen.
                                UIUtils.showToast(operate.getMessage());
                                dialog.dismiss();
                            }
                        }));
            }
        });
    }

    /**
     * 我的房间里的item点击事件
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClick(int index) {
        // setIsPostion marks the tapped room as selected; notifyDataSetChanged then redraws every
        // cell after the selection changes.
        devicesBindAdapter.setIsPostion(index);
        Logger.i(TAG, "==position=" + index);
        devicesBindAdapter.notifyDataSetChanged();
        // roomChanger and roomId record the choice for the confirm handler; index is the adapter
        // position, which follows roomInfoList's order because the adapter was built from that
        // list.
        roomChanger = String.valueOf(roomInfoList.get(index).getRoom_name());
        roomId = roomInfoList.get(index).getRoom_id();
        editRoomName.setText(roomChanger);
        // The room row already shows the tapped room before confirm is pressed.
        txtRoomName.setText(roomChanger);
    }


    /**
     * 修改设备所在房间
     */
    private void devicesWhereRoom(int roomId, String device_id, String device_name) {
        // On success this only logs, since the caller has already updated the room row; on failure
        // the server message is shown.
        NetCtrl.getInstance().devicesWhereRoom(TAG, roomId, device_id, device_name,
                netEntity -> NetCtrl.getInstance().commonNetResult(netEntity, operate -> {
                    if (operate == Cfg.OperationResultType.SUCCESS) {
                        Logger.i(TAG, "====?===roomId--" + roomId);
                    } else {
                        UIUtils.showToast(operate.getMessage());
                    }
                }));
    }

    /**
     * 获取设备的基本信息
     */
    private void devicesBasic(String device_id) {
        // Refreshes the name and room rows from "device_name" and "room_name"; a failed request
        // leaves both rows as they were, with no toast.
        NetCtrl.getInstance().getDevicesBaseInfo(TAG, device_id, netEntity -> NetCtrl.getInstance().commonNetResult(netEntity, operate -> {
            if (operate == Cfg.OperationResultType.SUCCESS) {
                txtDeviceName.setText(ResultUtils.getStringFromResult(netEntity.getResultMap(), "device_name"));
                txtRoomName.setText(ResultUtils.getStringFromResult(netEntity.getResultMap(), "room_name"));
            }
        }));
    }
}
