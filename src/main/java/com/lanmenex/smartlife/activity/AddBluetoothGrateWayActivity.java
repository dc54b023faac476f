/*
 * Sets up the Bluetooth gateway screen. The name field and title are filled with a default label,
 * and the rooms of the home whose id sits in shared preferences are loaded into a single-choice
 * grid with the first one ticked. The cloud answer goes through NetCtrl.getRoomList and then
 * commonNetResult, which turns it into a result type before the grid is filled. The confirm button
 * in the title bar hands control to ActivityUtils with HomeActivity as its argument, then starts
 * HomeActivity with the device-list extra.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.RoomInfoBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * After the Bluetooth gateway has joined the Wi-Fi: its name and the room of the current home it
 * stands in; done goes to the device list.
 */
public class AddBluetoothGrateWayActivity extends BaseMvpActivity {
    @BindView(R.id.gv_list)
    GridView gv_list;
    @BindView(R.id.edt_family_name)
    EditText mEditText;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_add_bluetooth_grate_way;
    }

    @Override
    protected void onInit() {
        super.onInit();
        titleName.setText(R.string.bluetooth_gateway);
        titleRight.setText(R.string.sure);
        // The editable name starts with the same text as the title.
        mEditText.setText(R.string.bluetooth_gateway);
        txtBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        // Single choice lets at most one room be checked at a time, so setItemChecked further down
        // replaces any earlier tick.
        gv_list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The home id is stored as a string. When it is missing or empty, no request is made and
        // the grid stays without rows.
        String homeId = BaseContext.sharedPreferUtils.getString("home_id");
        if (!TextUtils.isEmpty(homeId)) {
            // Both callbacks are nested, so the grid is touched only after commonNetResult has
            // classed the answer.
            NetCtrl.getInstance().getRoomList(TAG, Integer.parseInt(homeId), entity -> NetCtrl.getInstance().commonNetResult(entity, result -> {
                if (result == Cfg.OperationResultType.SUCCESS) {
                    // Only the "data" rows of the result map are read. Each RoomInfoBean gives one
                    // name, in the order the server sent them.
                    List<RoomInfoBean> rooms = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", RoomInfoBean.class);
                    List<String> names = new ArrayList<>();
                    for (RoomInfoBean room : rooms) {
                        names.add(room.getRoom_name());
                    }
                    gv_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
                    // Ticks the first room as the default choice.
                    gv_list.setItemChecked(0, true);
                } else {
                    // On failure the message of the result type is shown and the grid keeps
                    // whatever it held before.
                    UIUtils.showToast(result.getMessage());
                }
            }));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                ActivityUtils.getInstanse().finishAllOtherActivity(HomeActivity.class);
                Intent intent = new Intent(this, HomeActivity.class);
                // HomeActivity's fragment reads "goDevicesList" from the newest intent to open the
                // device tab.
                intent.putExtra("fromWhere", "goDevicesList");
                startActivity(intent);
                break;
        }
    }
}
