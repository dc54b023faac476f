/*
 * Lists the rooms of one home and opens screens to edit the rooms, add a room, or view one room's
 * devices. The home id comes from the "home_id" extra in onInit, which requests the room list, and
 * onResume requests it again. Each successful reply replaces roomInfoBeans and builds a fresh
 * adapter. Item clicks index into that same list, and the edit screen receives it as an extra. A
 * click on a room fetches that room's devices and opens a device screen only when the room has at
 * least one device.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.FamilyRoomMangagerAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.bean.RoomInfoBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.util.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyRoomMangagerActivity extends BaseMvpActivity implements View.OnClickListener, FamilyRoomMangagerAdapter.onClickListener {
    private static final String TAG = FamilyRoomMangagerActivity.class.getSimpleName();
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.recycler_rooms_devices)
    RecyclerView recyclerView;
    @BindView(R.id.txt_add_member)
    TextView txtAddMember;

    /**
     * Rebuilt on every successful room fetch, with this activity as its click listener.
     */
    private FamilyRoomMangagerAdapter familyRoomMangagerAdpter;
    private String homeId;

    /**
     * Null until the first successful room fetch, then replaced by each later one.
     */
    private List<RoomInfoBean> roomInfoBeans;
    /**
     * Overwritten by the device list of the last room clicked.
     */
    private List<DeviceInfo> devicesInfoBeans = new ArrayList<>();

    @Override
    protected IPresenter createPresenter() {
        // No presenter; requests go straight through NetCtrl.
        return null;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.room_mangaer);
        titleRight.setText(R.string.edit_room);
        titleRight.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtAddMember.setOnClickListener(this);
        // The id is kept as a string but parsed as an int for the room request, so it must hold a
        // decimal integer or parseInt throws.
        homeId = getIntent().getStringExtra("home_id");
        getRoomInfo(homeId);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_family_room_mangaer;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                Intent intent = new Intent(this, FamilyRoomEditActivity.class);
                // Hands the current room list to the edit screen as a Serializable extra, together
                // with the home id.
                intent.putExtra("room_bean", (Serializable) roomInfoBeans);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
                break;
            case R.id.txt_add_member:
                ClickUtils.isFastClick();
                Intent intent1 = new Intent(this, AddRoomActivity.class);
                intent1.putExtra("home_id", homeId);
                startActivity(intent1);
                break;
            default:
                break;

        }
    }

    /**
     * Shows the loading indicator and requests the rooms of the home. commonNetResult turns the
     * raw payload into an OperationResultType. On SUCCESS, the "data" array of the result map is
     * read as RoomInfoBean objects and shown in a vertical list. On any other result, the result's
     * message is toasted.
     */
    private void getRoomInfo(String home_id) {
        showLoading();
        NetCtrl.getInstance().getRoomList(TAG, Integer.parseInt(home_id), (payLoad) -> NetCtrl.getInstance().commonNetResult((NetEntity) payLoad, (result) -> {
            // Closed before the branch, so the indicator clears on failure as well as success.
            closeLoading();
            if (result == Cfg.OperationResultType.SUCCESS) {
                roomInfoBeans = ResultUtils.getListBeanFromResult(((NetEntity) payLoad).getResultMap(), "data", RoomInfoBean.class);
                // The cast requires the parsed list to be an ArrayList; the previous adapter and
                // its list are discarded.
                familyRoomMangagerAdpter = new FamilyRoomMangagerAdapter((ArrayList<RoomInfoBean>) roomInfoBeans);
                familyRoomMangagerAdpter.setOnClickListener(this);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(familyRoomMangagerAdpter);
            }else {
                UIUtils.showToast(result.getMessage());
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here makes rooms added or edited in the child screens appear on return.
        getRoomInfo(homeId);
    }

    @Override
    public void onItemClick(int position) {
        // The device request takes the room id as a string, while the room-list request takes the
        // home id as an int.
        String roomId = String.valueOf(roomInfoBeans.get(position).getRoom_id());
        showLoading();
        NetCtrl.getInstance().getZktRoomDevicesList(TAG, roomId, (payload) -> NetCtrl.getInstance().commonNetResult((NetEntity) payload, (result) -> {
            closeLoading();
            if (result == Cfg.OperationResultType.SUCCESS) {
                // Also replaces the field on success even when the list is empty.
                devicesInfoBeans = ResultUtils.getListBeanFromResult(((NetEntity) payload).getResultMap(), "data", DeviceInfo.class);
                // An empty room opens nothing and shows no message; only a list with at least one
                // device launches RoomsDeviceActivity.
                if (devicesInfoBeans.size() > 0) {
                    Intent intent = new Intent(this, RoomsDeviceActivity.class);
                    intent.putExtra("devicesInfoBeans", (Serializable) devicesInfoBeans);
                    // The room name is read from roomInfoBeans when the reply arrives, at the same
                    // position that was clicked.
                    intent.putExtra("roomName", roomInfoBeans.get(position).getRoom_name());
                    startActivity(intent);
                }
            } else {
                UIUtils.showToast(result.getMessage());
            }
        }));

    }
}
