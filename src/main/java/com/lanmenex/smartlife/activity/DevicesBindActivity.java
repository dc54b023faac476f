/*
 * Lets the user name a device and pick one of the home's rooms before binding it. Setup reads the
 * stored home id, fetches that home's rooms into a four-column grid, and fills the name field from
 * the intent's "bean" extra. Confirm reads the selected room from the adapter's selected position.
 * It then registers the device with addzktDevices or only moves it into a room with
 * devicesWhereRoom. On success either path finishes the activity stack and opens HomeActivity on
 * its device list. Adding a room from the dialog posts it to the server and then reloads the whole
 * room list. roomInfoList, devicesBindAdapter and room_id are shared by the network callbacks and
 * the click handlers.
 */
package com.lanmenex.smartlife.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.bean.RoomInfoBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DevicesBindActivity extends BaseMvpActivity implements View.OnClickListener, DevicesBindAdapter.onClickListener, TextWatcher, View.OnTouchListener {
    @BindView(R.id.edt_devices_name)
    EditText editDevicesText;
    @BindView(R.id.rec_room_list)
    RecyclerView recyclerView;
    @BindView(R.id.txt_confirm)
    TextView textConfirm;
    @BindView(R.id.txt_add_room)
    TextView txtAddRoom;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.del_devices_name)
    RelativeLayout imgDel;

    private DevicesBindAdapter devicesBindAdapter;
    private List<RoomInfoBean> roomInfoList;
    private final static String TAG = "DevicesBindActivity";
    private DevicesDetailBean devicesDetailBean;
    private String deviceName, edtContent, homeId, scene_id, product_id, classify_id, device_type, uuid, serial_number, group_name, mAuth_key;
    /**
     * Filled from the selected room on confirm or on a grid tap. A value of 0 is treated as no
     * room, and the first room's id is used instead.
     */
    private int room_id;

    @Override
    protected void onInit() {
        // initView runs before the text watcher is added below, so the setText it may do never
        // reaches onTextChanged.
        initView();
        txtTitle.setText(R.string.device_bind);
        txtBack.setOnClickListener(this);
        imgDel.setOnClickListener(this);
        // The cursor stays hidden until the first touch. The touch handler returns false so the
        // EditText still takes focus and opens the keyboard.
        editDevicesText.setCursorVisible(false);
        editDevicesText.addTextChangedListener(this);
        editDevicesText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                editDevicesText.setCursorVisible(true);
            }
            return false;
        });
    }

    private void initView() {
        // Rooms are fetched only when a home id is stored; otherwise roomInfoList stays null and
        // confirm can only show the empty-room toast.
        homeId = BaseContext.sharedPreferUtils.getString("home_id");
        if (!TextUtils.isEmpty(homeId)) {
            getListRoom(homeId);
        }
        textConfirm.setOnClickListener(this);
        txtAddRoom.setOnClickListener(this);
        // Confirm does nothing at all unless the "deviceId" extra is present; "auth_key" is only
        // used on the addzktDevices path.
        devicesDetailBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        uuid = getIntent().getStringExtra("deviceId");
        mAuth_key = getIntent().getStringExtra("auth_key");
        // Without a detail bean the name field starts empty and confirm is enabled later only by
        // typing.
        if (devicesDetailBean == null) {
            return;
        }
        deviceName = devicesDetailBean.getName();
        serial_number = devicesDetailBean.getSerial_number();
        editDevicesText.setText(deviceName);
        if (!TextUtils.isEmpty(deviceName)) {
            // Enabled by hand because the text watcher is not yet registered when setText runs
            // above.
            textConfirm.setEnabled(true);
            textConfirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.txt_add_room:
                showDialog();
                break;
            case R.id.txt_confirm:
                // An empty device id makes confirm a silent no-op.
                if (!TextUtils.isEmpty(uuid)) {
                    if (roomInfoList != null && roomInfoList.size() != 0) {
                        // The adapter's selected position is set to 0 whenever the list loads with
                        // at least one room, so this index points into the current list.
                        room_id = roomInfoList.get(devicesBindAdapter.getIsPostion()).getRoom_id();
                        String deviceName = editDevicesText.getText().toString().trim();
                        // Network "4" devices are registered through addzktDevices with the auth
                        // key; all others, and devices without a detail bean, are only moved to
                        // a room.
                        if (devicesDetailBean != null && devicesDetailBean.getNetwork().equals("4")) {
                            // The bean's serial number is sent as the device type and its id as
                            // the product id. Room 0 falls back to the first room, so selected
                            // room 0 with first room 12 sends "12".
                            saveData(uuid, deviceName, devicesDetailBean.getSerial_number(),
                                    devicesDetailBean.getId() + "", devicesDetailBean.getClass_id() + "", room_id == 0 ? roomInfoList.get(0).getRoom_id() + "" : room_id + "", mAuth_key);
                        } else {
                            if (room_id == 0) {
                                devicesWhereRoom(roomInfoList.get(0).getRoom_id(), uuid, deviceName);
                            } else {
                                devicesWhereRoom(room_id, uuid, deviceName);
                            }
                        }
                    } else {
                        UIUtils.showToast(R.string.room_name_empty);
                    }
                }
                break;
            case R.id.del_devices_name:
                // Clearing the text fires onTextChanged, which disables confirm again.
                editDevicesText.getText().clear();
                break;
        }
    }

    private void showDialog() {
        // The custom layout is put on the dialog's window only after show(), so it replaces the
        // content that show() sets up.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = LayoutInflater.from(this).inflate(R.layout.layout_alert_dialog, null);
        TextView txt_cancel = view1.findViewById(R.id.txt_cancel);
        TextView txt_confirm = view1.findViewById(R.id.txt_confirm);
        TextView txt_title = view1.findViewById(R.id.txt_title_dialog);
        txt_title.setText(R.string.add_room);
        EditText edittext = view1.findViewById(R.id.edt_content);
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view1);
        // AlertDialog sets this flag when it has no input view; clearing it lets the dialog's
        // EditText bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name keeps the dialog open and only shows a toast.
                edtContent = edittext.getText().toString().trim();
                if (TextUtils.isEmpty(edtContent)) {
                    UIUtils.showToast(R.string.room_name_empty);
                } else {
                    addRoom(edtContent);
                    dialog.dismiss();
                }
            }
        });
    }

    private void addRoom(String edtContent) {
        // On success the room list is fetched again, which rebuilds the adapter and moves the
        // selection back to the first room.
        NetCtrl.getInstance().addOneRoom(TAG, String.valueOf(homeId), edtContent, "", entity -> {
            NetCtrl.getInstance().commonNetResult(entity, result -> {
                if (result == Cfg.OperationResultType.SUCCESS) {
                    getListRoom(homeId);
                } else {
                    UIUtils.showToast(result.getMessage());
                }
            });
        });
    }

    private void getListRoom(String homeId) {
        // homeId must parse as a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise.
        NetCtrl.getInstance().getRoomList(TAG, Integer.parseInt(homeId), entity -> {
            NetCtrl.getInstance().commonNetResult(entity, result -> {
                if (result == Cfg.OperationResultType.SUCCESS) {
                    // Each successful load replaces the list, adapter and layout manager, so any
                    // earlier selection is lost.
                    roomInfoList = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", RoomInfoBean.class);
                    devicesBindAdapter = new DevicesBindAdapter((ArrayList<RoomInfoBean>) roomInfoList);
                    GridLayoutManager manager = new GridLayoutManager(this, 4);
                    recyclerView.setLayoutManager(manager);
                    devicesBindAdapter.setOnClickListener(this);
                    // With an empty list no selection is set, and confirm then shows the
                    // empty-room toast because of its size check.
                    if (roomInfoList.size() > 0) {
                        devicesBindAdapter.setIsPostion(0);
                    }
                    recyclerView.setAdapter(devicesBindAdapter);
                    devicesBindAdapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToast("获取房间列表失败");
                }

            });
        });
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activtiy_devices_bind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed length is checked, so "  " disables confirm and "a " enables it.
        if (editDevicesText.getText().toString().trim().length() > 0) {
            imgDel.setVisibility(View.VISIBLE);
            textConfirm.setEnabled(true);
            textConfirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_pressed));
        } else {
            textConfirm.setEnabled(false);
            textConfirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_pressed));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            editDevicesText.setCursorVisible(true);
        }
        return false;
    }

    @Override
    public void onItemClick(int pos) {
        // Moves the highlight, redraws the grid and stores the tapped room's id for confirm.
        devicesBindAdapter.setIsPostion(pos);
        devicesBindAdapter.notifyDataSetChanged();
        room_id = roomInfoList.get(pos).getRoom_id();
        if (TextUtils.isEmpty(device_type)) {
            device_type = "";
        } else {
            if (devicesDetailBean == null) {
                return;
            }
            device_type = devicesDetailBean.getSerial_number();
            scene_id = "";
            product_id = devicesDetailBean.getId() + "";
            classify_id = devicesDetailBean.getParent_id();
        }
    }
    /**
     * Registers the device with the given room and home, sending empty strings for the unused
     * fields and the current time zone. The failure toast shows the server's "message" field, not
     * the result's message.
     */
    private void saveData(String devices_id, String devivesName, String deviceType, String product_id, String classify_id, String room_id, String authKey) {
        showLoading();
        NetCtrl.getInstance().addzktDevices(TAG, devices_id, devivesName, deviceType, "", "", product_id, classify_id, homeId, room_id, "", authKey, getCurrentTimeZone(), entity -> {
            NetCtrl.getInstance().commonNetResult(entity, result -> {
                closeLoading();
                // Read before the result check so the failure branch can show the server's own
                // text.
                String stringFromResult = ResultUtils.getStringFromResult(entity.getResultMap(), "message");
                if (result == Cfg.OperationResultType.SUCCESS) {
                    // The activity stack is cleared before HomeActivity starts, so back from the
                    // device list cannot return to this screen.
                    ActivityUtils.getInstanse().finishAllActivity();
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("fromWhere", "goDevicesList");
                    startActivity(intent);
                } else {
                    UIUtils.showToast(stringFromResult);
                }
            });

        });
    }
    /**
     * Only moves an existing device into a room under the given name; unlike saveData it sends no
     * auth key or product data.
     */
    private void devicesWhereRoom(int roomId, String devicesUuid, String devicesName) {
        showLoading();
        NetCtrl.getInstance().devicesWhereRoom(TAG, roomId, devicesUuid, devicesName, entity -> {
            NetCtrl.getInstance().commonNetResult(entity, result -> {
                // The loading dialog is closed before the result is checked, so it closes on
                // failure too.
                closeLoading();
                if (result == Cfg.OperationResultType.SUCCESS) {
                    ActivityUtils.getInstanse().finishAllActivity();
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("fromWhere", "goDevicesList");
                    startActivity(intent);
                    finish();
                } else {
                    UIUtils.showToast(result.getMessage());
                }
            });
        });
    }
}
