/*
 * Lets the user pick or type a room name and then either returns it to the screen that opened this
 * one or saves it on the server. Preset names from a string array fill a three-column grid, and
 * tapping one copies it into the edit field, where it can still be changed. On save, the trimmed
 * name is checked first. If no home id came with the intent, the name goes back as a result with
 * CODE. Otherwise it is sent through NetCtrl.addOneRoom for that home, and the screen closes only
 * when the call succeeds.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.DefultRommAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddRoomActivity extends BaseMvpActivity implements View.OnClickListener, DefultRommAdapter.onClickListener {
    /**
     * Result code handed to setResult when the name is returned locally, so the calling screen can
     * tell this result apart from others.
     */
    public static final int CODE = 222;

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.del_devices_name)
    RelativeLayout imgDel;
    @BindView(R.id.rec_room_list)
    RecyclerView recyRoomList;
    @BindView(R.id.edt_room_name)
    EditText edtRoomName;
    @BindView(R.id.ll_rec_room_list)
    LinearLayout llrec;
    /**
     * Read once from the "home_id" extra in onInit; onClick uses it to choose between returning
     * the name locally (null or empty) and saving it on the server.
     */
    private String homeId;
    /**
     * Backs the grid adapter, so a position from onItemClick indexes straight into this list.
     */
    private List<String> roomInfoList = new ArrayList<>();
    private DefultRommAdapter devicesBindAdapter;


    @Override
    protected IPresenter createPresenter() {
        // No presenter is created; the network call goes straight through NetCtrl in addRoom.
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_add_room;
    }

    @Override
    protected void onInit() {
        super.onInit();
        changeStatusBarColor(R.color.color_white);
        txtBack.setOnClickListener(this);
        txtTitle.setText(R.string.add_room);
        txtRight.setText(R.string.save);
        txtRight.setOnClickListener(this);
        imgDel.setOnClickListener(this);
        // Read before the list is built and before any click can reach onClick, which depends on
        // it.
        homeId = (String) getIntent().getStringExtra("home_id");
        getListRoom();

    }

    /**
     * 获取默认列表
     */
    private void getListRoom() {
        // addAll appends, so the presets are loaded once because this is called only from onInit.
        roomInfoList.addAll(Arrays.asList(getResources().getStringArray(R.array.defult_room_2)));

        devicesBindAdapter = new DefultRommAdapter(roomInfoList);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyRoomList.setLayoutManager(manager);
        devicesBindAdapter.setOnClickListener(this);
        recyRoomList.setAdapter(devicesBindAdapter);
        devicesBindAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int p) {
        // p is the tapped grid position, so tapping the second cell copies roomInfoList.get(1)
        // into the field.
        edtRoomName.setText(roomInfoList.get(p));
    }

    /**
     * Shows the loading dialog, sends the name with the home id and an empty string, and lets
     * commonNetResult turn the raw result into an OperationResultType. The dialog is closed on
     * every outcome. Success goes back, and failure shows the type's message.
     */
    private void addRoom(String s) {
        showLoading();
        NetCtrl.getInstance().addOneRoom(TAG, String.valueOf(homeId), s, "",
                result -> NetCtrl.getInstance().commonNetResult(result, type -> {
                    closeLoading();
                    if (type == Cfg.OperationResultType.SUCCESS) {
                        onBackPressed();
                    } else {
                        UIUtils.showToast(type.getMessage());
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                // The text is trimmed before the check, so input of only spaces counts as empty
                // and shows the empty-name toast.
                if (!TextUtils.isEmpty(edtRoomName.getText().toString().trim())) {
                    // For example, when the screen is opened without "home_id", a typed "Study"
                    // comes back in the "roomName" extra with CODE. When it is opened with a home
                    // id, the same name is saved on the server instead.
                    if (TextUtils.isEmpty(homeId)) {
                        Intent intent = new Intent();
                        intent.putExtra("roomName", edtRoomName.getText().toString().trim());
                        Log.d(TAG, "roomName====" + edtRoomName.getText().toString().trim());
                        setResult(AddRoomActivity.CODE, intent);
                        finish();
                    } else {
                        addRoom(edtRoomName.getText().toString().trim());
                    }
                } else {
                    UIUtils.showToast(R.string.room_name_empty);
                }
                break;
            case R.id.del_devices_name:
                // The clear button only empties the field; it does not touch the preset list.
                edtRoomName.setText("");
                break;
        }
    }
}
