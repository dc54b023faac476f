/*
 * Lists the users a device is shared with and lets the owner revoke a share. onInit reads the
 * device id from the intent and fetches the share list, and each successful fetch builds a new
 * ShareMemberAdapter and keeps the server list in shareDetailBeans. The right title button toggles
 * a delete mode that shows per-row delete icons. Tapping an icon opens a confirmation dialog that
 * leads to deleteDevice, which removes the row, fetches the list again and broadcasts a refresh
 * entity. Row positions index into shareDetailBeans, so that list and the adapter's list have to
 * hold the same order.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.ShareMemberAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.bean.ShareDetailBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDetailActivity extends BaseMvpActivity implements View.OnClickListener, ShareMemberAdapter.OnItemClickListener {

    private static final String TAG = "ShareDetailActivity";
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.recycler_member_share)
    RecyclerView recyclerMemberShare;
    @BindView(R.id.go_family_manager)
    TextView txtGoFamily;
    /**
     * Device id from the "deviceId" extra; every fetch and delete call reuses it.
     */
    private String devicesId;
    private ShareMemberAdapter shareMemberAdapter;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtBack.setOnClickListener(this);
        txtTitle.setText(R.string.share_detail);
        // The right button's label doubles as the mode flag read in onClick: the edit_room text
        // means normal mode, the cancel text means delete mode. It stays hidden until a fetch
        // returns at least one member.
        titleRight.setText(getString(R.string.edit_room));
        titleRight.setOnClickListener(this);
        titleRight.setVisibility(View.GONE);
        devicesId = getIntent().getStringExtra("deviceId");
        // With no device id no request is made, so the list stays empty and the edit button stays
        // hidden.
        if (!StringUtils.isEmpty(devicesId))
            getShareDetail(devicesId);

        txtGoFamily.setOnClickListener(this);

        String tips = getResources().getString(R.string.share_detail_tips);
        // The tips string holds HTML markup, which Html.fromHtml turns into styled text.
        txtGoFamily.setText(Html.fromHtml(tips));
    }

    /**
     * Last list returned by the server; showTipsView maps a row position to a share_uid through
     * it. It is null until the first fetch returns a list.
     */
    private List<ShareDetailBean> shareDetailBeans;

    private void getShareDetail(String id) {
        showLoading();
        NetCtrl.getInstance().getShareUserList(TAG, id, entity ->
                NetCtrl.getInstance().commonNetResult(entity, operationResultType -> {
                    // Loading is closed whatever the result; beans may be null, which the checks
                    // below handle.
                    closeLoading();
                    List<ShareDetailBean> beans = ResultUtils.getListBeanFromResult(entity.getResultMap(), "data", ShareDetailBean.class);
                    // Edit is offered only when there is at least one member to delete.
                    if (beans != null && beans.size() > 0) {
                        titleRight.setVisibility(View.VISIBLE);
                    } else {
                        titleRight.setVisibility(View.GONE);
                    }
                    // The adapter gets its own copy, so adapter.remove in deleteDevice leaves
                    // shareDetailBeans untouched.
                    List<ShareDetailBean> list = new ArrayList<>();
                    if (beans != null) {
                        for (ShareDetailBean detailBean : beans) {
                            list.add(detailBean);
                        }
                    }
                    // When beans is null the previous adapter and list stay on screen.
                    if (beans != null) {
                        shareDetailBeans = beans;
                        shareMemberAdapter = new ShareMemberAdapter(list);
                        shareMemberAdapter.setItemClickListener(this);
                        // A new layout manager and adapter replace the old ones on every fetch
                        // that returns a list.
                        recyclerMemberShare.setLayoutManager(new LinearLayoutManager(this));
                        recyclerMemberShare.setAdapter(shareMemberAdapter);
                    }
                }));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                String title = titleRight.getText().toString().trim();
                // The toggle does nothing while there are no members.
                if (shareDetailBeans != null && shareDetailBeans.size() > 0) {
                    if (title.equals(getString(R.string.edit_room))) {
                        titleRight.setText(getString(R.string.Common_btn_Cancel));
                        showDelIcons(true);
                    } else {
                        titleRight.setText(getString(R.string.edit_room));
                        showDelIcons(false);
                    }
                }

                break;
            case R.id.go_family_manager:
                startActivity(new Intent(this, FamilyManagerActivity.class));
                // This screen is finished so that back from family management does not return
                // here.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the delete icon of every member row.
     */
    private void showDelIcons(boolean show) {
        // Only rows currently attached to the RecyclerView are changed.
        for (int i = 0; i < recyclerMemberShare.getChildCount(); i++) {
            recyclerMemberShare.getChildAt(i).findViewById(R.id.img_del_icon).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_share_detail;
    }

    @Override
    public void onItemClick(View v, ShareMemberAdapter.ViewName viewName, int position) {
        if (ShareMemberAdapter.ViewName.DELBTN == viewName) {
            showTipsView(position);
        }
    }

    private void showTipsView(int position) {
        DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.delete_share_device), getResources().getString(R.string.setting_sign_out_cancel)
                , getResources().getString(R.string.sure), false, type -> {
                    // Only the right button starts the delete; any other choice does nothing here.
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        // The position comes from the tapped row and must be valid in
                        // shareDetailBeans.
                        deleteDevice(devicesId, String.valueOf(shareDetailBeans.get(position).getShare_uid()), position);
                    }
                });
    }

    /**
     * 取消共享
     */
    private void deleteDevice(final String zktIMEI, String userId, int position) {

        // On success the row is removed at once, then the list is fetched again from the server.
        showLoading();
        NetCtrl.getInstance().delInvite(TAG,
                zktIMEI, userId, entity -> NetCtrl.getInstance().commonNetResult(entity, operationResultType -> {
                    closeLoading();
                    if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                        shareMemberAdapter.remove(position);
                        getShareDetail(zktIMEI);
                        NetEntity shareEntity = new NetEntity();
                        // The "share_refesh" task id goes out through BaseContext so that
                        // listeners for that id can refresh their share data.
                        shareEntity.setTaskId("share_refesh");
                        BaseContext.baseContext.sendBroadcast(shareEntity);
                    } else {
                        // On failure the list is left as it was and the server message is shown as
                        // a toast.
                        UIUtils.showToast(operationResultType.getMessage());
                    }
                }));
    }
}
