/*
 * Shows one home's settings, including its name, room count and member list, plus an action that
 * deletes the home for its owner or leaves it for anyone else. onInit fills the screen from the
 * "homeInfoDetail" extra when present. onResume then fetches the home's device count and fresh
 * detail, and each successful detail reply rebuilds the member list and reapplies the owner rules.
 * The device count gates deletion: with no count the delete dialog does not open, and confirming
 * deletes only when the count is "0". A successful delete or leave drops this home as the stored
 * current home if it was one, broadcasts an "APP_Refesh" entity, and finishes.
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
import com.lanmenex.smartlife.adapter.HomeDetailAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.HomeDetailBean;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.SharedPreferUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;

import java.io.Serializable;

public class FamilySetting extends BaseMvpActivity implements View.OnClickListener, HomeDetailAdapter.OnHomeDetailClickListener {

    /**
     * Passed as the tag of every NetCtrl request made here.
     */
    private static final String TAG = FamilySetting.class.getSimpleName();
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.rlt_family_name)
    RelativeLayout rltFamilyName;
    @BindView(R.id.rlt_family_manage)
    RelativeLayout rlrFamilyManage;
    @BindView(R.id.rlt_family_address)
    RelativeLayout rltFamilyAddress;
    @BindView(R.id.recycler_member)
    RecyclerView recyclerView;
    @BindView(R.id.txt_add_member)
    TextView txtMember;
    @BindView(R.id.txt_left_manage)
    TextView txtLeftManage;
    @BindView(R.id.txt_family_name)
    TextView txtFamilyName;
    @BindView(R.id.txt_home_family_manage)
    TextView txtHomeManager;
    @BindView(R.id.txt_address)
    TextView txtAddress;

    /**
     * Seeded from the intent extra, then replaced by each successful detail fetch; getOwn() == 1
     * marks the user as owner.
     */
    private HomeDetailBean homeDetailBeans;
    private HomeDetailAdapter homeDetailAdapter;
    private String homeId;
    /**
     * Device count as returned by the server; null until getHomeDevices succeeds, and it keeps its
     * last value after a failure.
     */
    private String deviceNum;

    @Override
    protected void onInit() {
        txtTitle.setText(R.string.family_setting);
        txtBack.setOnClickListener(this);
        rltFamilyAddress.setOnClickListener(this);
        txtMember.setOnClickListener(this);
        txtLeftManage.setOnClickListener(this);
        homeDetailBeans = (HomeDetailBean) getIntent().getSerializableExtra("homeInfoDetail");
        homeId = getIntent().getStringExtra("home_id");
        // Without the extra, the screen stays unfilled until the onResume fetch arrives; the
        // listeners set above still apply.
        if (homeDetailBeans == null) {
            return;
        }
        getDate();
        txtFamilyName.setText(homeDetailBeans.getHome_name());
        // The room count is formatted into the room_count string resource.
        txtHomeManager.setText(getString(R.string.room_count, homeDetailBeans.getRoom_count()));
        // Click listeners for the name and room-management rows are attached here and again
        // whenever the detail is reloaded.
        setPermission();
    }

    /**
     * 根据个人权限，设置可用的操作项
     */
    private void setPermission(){
        // Owners get clickable name and room rows, a visible add-member control, and the left
        // action labelled as delete. Others get add-member hidden and the left action labelled as
        // leave. Listeners are only added, never removed. Nothing happens while the detail is
        // null.
        if (homeDetailBeans != null) {
            if (homeDetailBeans.getOwn() == 1) {
                rltFamilyName.setOnClickListener(this);
                rlrFamilyManage.setOnClickListener(this);
                viewUtils.setVisible(R.id.txt_add_member,true);
                viewUtils.setVisible(R.id.txt_left_manage,true);
                viewUtils.setText(R.id.txt_left_manage,R.string.del_home);

            } else {
                // The non-owner branch changes only the text of txt_left_manage, so that view
                // keeps whatever visibility it already had.
                viewUtils.setVisible(R.id.txt_add_member,false);
                viewUtils.setText(R.id.txt_left_manage,R.string.left_home);
            }
        }
    }

    /**
     * Requires homeDetailBeans to be non-null. It builds a new adapter from the member list each
     * call, replacing any earlier one.
     */
    private void getDate() {
        homeDetailAdapter = new HomeDetailAdapter(homeDetailBeans.getMember());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(homeDetailAdapter);
        homeDetailAdapter.setHomeDetailClickListener(this);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_family_setting;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.title_back:
                finish();
                break;

            case R.id.rlt_family_name:      //修改
                Intent intent = new Intent(this, FamilyNameActivity.class);
                intent.putExtra("home_id", homeId);
                intent.putExtra("home_name", homeDetailBeans.getHome_name());
                startActivity(intent);
                break;
            case R.id.rlt_family_manage:
                Intent intent2 = new Intent(this, FamilyRoomMangagerActivity.class);
                intent2.putExtra("home_id", homeId);
                startActivity(intent2);
                break;
            case R.id.rlt_family_address:
                break;

            // Owners get the delete confirmation, others the leave confirmation; no dialog appears
            // while the detail is not loaded.
            case R.id.txt_left_manage:
                if (homeDetailBeans != null) {
                    if (homeDetailBeans.getOwn() == 1) {
                        showTipsView();
                    } else {
                        showLeaveView();
                    }
                }
                break;

            case R.id.txt_add_member:
                Intent intent1 = new Intent(this, AddMemberActivity.class);
                intent1.putExtra("home_id", homeId);
                startActivity(intent1);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the device count and the home detail are refreshed on every return, so changes made
        // in child screens show up.
        getHomeDevices();
        getListMemberData(homeId);

    }

    /**
     * Loads the home detail and, if the "data" object parses, refreshes the member list, name,
     * room count and permissions. On failure or null data nothing is shown and the previous detail
     * stays.
     */
    private void getListMemberData(String home_id) {
        showLoading();
        NetCtrl.getInstance().getHomeDetail(TAG, home_id, (payLoad) -> NetCtrl.getInstance().commonNetResult((NetEntity) payLoad, (result) -> {
            closeLoading();
            if (result == Cfg.OperationResultType.SUCCESS) {
                homeDetailBeans = ResultUtils.getBeanFromResult(((NetEntity) payLoad).getResultMap(), "data", HomeDetailBean.class);
                if (homeDetailBeans != null) {
                    getDate();
                    txtFamilyName.setText(homeDetailBeans.getHome_name());
                    txtHomeManager.setText(getString(R.string.room_count, homeDetailBeans.getRoom_count()));
                    setPermission();
                }
            }
        }));
    }



    @Override
    public void OnItemClick(int position) {
        Intent intent = new Intent(this, FamilyMemberActivity.class);
        intent.putExtra("home_id", homeId);
        // The member at the clicked position is read from the current detail, so positions must
        // match the adapter built from that same list.
        intent.putExtra("bean", (Serializable) homeDetailBeans.getMember().get(position));
        // Ownership is passed as a string, for example "1" for an owner.
        intent.putExtra("own", String.valueOf(homeDetailBeans.getOwn()));
        startActivity(intent);
    }

    private void leftFamily() {
        showLoading();
        // On SUCCESS the stored current home is cleared only when it matches this homeId, and
        // listeners are told to refresh before the screen closes. Otherwise the "data" string of
        // the reply is toasted.
        NetCtrl.getInstance().leftMember(TAG, homeId, (payload) -> NetCtrl.getInstance().commonNetResult((NetEntity) payload, (result) -> {
            closeLoading();
            if (result == Cfg.OperationResultType.SUCCESS) {
                if(homeId.equals(BaseContext.sharedPreferUtils.getString("home_id"))) {
                    SharedPreferUtils.removeKey("home_id");
                    SharedPreferUtils.removeKey("home_own");
                }
                NetEntity entity = new NetEntity();
                entity.setTaskId("APP_Refesh");
                BaseContext.baseContext.sendBroadcast(entity);
                finish();
            } else {
                UIUtils.showToast(ResultUtils.getStringFromResult(((NetEntity) payload).getResultMap(), "data"));
            }

        }));

    }

    private void delFamily() {
        showLoading();
        // Follows the same success and failure handling as leftFamily, but issues the delete-home
        // request.
        NetCtrl.getInstance().delHome(TAG, homeId, (payload) -> NetCtrl.getInstance().commonNetResult((NetEntity) payload, (result) -> {
            closeLoading();
            if (result == Cfg.OperationResultType.SUCCESS) {
                if(homeId.equals(BaseContext.sharedPreferUtils.getString("home_id"))) {
                    SharedPreferUtils.removeKey("home_id");
                    SharedPreferUtils.removeKey("home_own");
                }
                NetEntity entity = new NetEntity();
                entity.setTaskId("APP_Refesh");
                BaseContext.baseContext.sendBroadcast(entity);
                finish();
            } else {
                UIUtils.showToast(ResultUtils.getStringFromResult(((NetEntity) payload).getResultMap(), "data"));
            }
        }));
    }

    /**
     * Returns silently while the device count is unknown. With "0", the no-device tip shows and
     * confirming deletes the home. With any other value, for example "3", the device tip shows and
     * confirming only closes the dialog.
     */
    private void showTipsView() {
        if (StringUtils.isEmpty(deviceNum)) {
            return;
        }
        DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.del_home),
                deviceNum.equals("0") ? getResources().getString(R.string.del_home_tips) : getResources().getString(R.string.del_home_device_tips),
                getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.sure), false,
                (type) -> {
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        if (deviceNum.equals("0")) {
                            delFamily();
                        }
                    }
                });
    }

    private void showLeaveView() {
        // Leaving has no device-count check; confirming with the right button always calls
        // leftFamily.
        DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.left_home), getResources().getString(R.string.left_home_tips),
                getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.sure), false, (type) -> {
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        leftFamily();
                    }

                });
    }

    private void getHomeDevices() {
        showLoading();
        NetCtrl.getInstance().getHomeDevices(TAG, homeId, (payload) -> NetCtrl.getInstance().commonNetResult((NetEntity) payload, (result) -> {
            closeLoading();
            if (result == Cfg.OperationResultType.SUCCESS) {
                // The count is kept as the raw "device_count" string, and showTipsView compares it
                // with "0".
                deviceNum = ResultUtils.getStringFromResult(((NetEntity) payload).getResultMap(), "device_count");
            }

        }));
    }
}
