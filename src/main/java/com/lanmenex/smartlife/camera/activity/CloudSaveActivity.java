/*
 * Shows the list of cloud storage plans for one camera. onInit reads the DeviceInfo passed in
 * under "device_info", sets up the navigation bar and then calls initRv. initRv attaches a
 * CloudSetMealAdapter to the list and starts cloudOrder. cloudOrder asks for the plans for that
 * device id and fills the adapter from the "data" list of the reply, or shows the failure message
 * as a toast.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.CloudSetMealAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.CustomToast;

import java.util.ArrayList;
import java.util.Map;

public class CloudSaveActivity extends BaseMvpActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private CloudSetMealAdapter adapter;
    private DeviceInfo deviceInfo;
    private CommonNavBar mCommonNavBar;

    @Override
    public int layoutResId() {
        return R.layout.activity_cloud_save;
    }

    @Override
    protected void onInit() {
        super.onInit();
        changeStatusBarColor(R.color.color_white);
        // deviceInfo must be set here before initRv runs, because cloudOrder reads its device id.
        deviceInfo = (DeviceInfo) this.getData("device_info");
        mCommonNavBar = (CommonNavBar) viewUtils.getView(R.id.CommonNavBar);
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, R.mipmap.more, this.getString(R.string.cloud_save));
        // Only the left back icon acts on a tap: it closes the screen.
        mCommonNavBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                this.finish();
            } else if (type == CommonNavBar.ClickType.RIGHT_FIRST) {

            }
        });
        initRv();
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is used; the one request goes through NetCtrl directly.
        return null;
    }

    private void initRv() {
        mRecyclerView = (RecyclerView) viewUtils.getView(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CloudSetMealAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // The request starts only after the adapter is attached, so the callback has an adapter to
        // fill.
        cloudOrder();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        }
    }

    public void cloudOrder() {
        showLoading();
        NetCtrl.getInstance().cloudOrder(TAG, deviceInfo.getDevice_id(), 1,
                netEntity -> NetCtrl.getInstance().commonNetResult(netEntity, operate -> {
                    // The loading indicator closes before the branch, so it goes away on success
                    // and on failure alike.
                    closeLoading();
                    if (operate == Cfg.OperationResultType.SUCCESS) {
                        // getListFromResult reads the "data" entry of the result map as a list of
                        // key/value maps for the adapter to render.
                        ArrayList<Map<String, Object>> list = ResultUtils.getListFromResult(netEntity.getResultMap(), "data");
                        adapter.setNewData(list);
                    } else {
                        CustomToast.toast(operate.getMessage());
                    }
                }));
    }
}
