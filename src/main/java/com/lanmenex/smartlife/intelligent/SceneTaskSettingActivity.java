/*
 * Lists the current home's devices so the user can pick one as the subject of a new scene task,
 * and passes the finished task back to the caller. onInit sets up the views and adapter, then
 * requests the devices through NetCtrl. The response either fills the list or shows the empty
 * layout. Tapping a device builds a SceneAction and opens SceneDeviceFeaturesActivity for a
 * result. An OK result from that screen is handed on unchanged and this screen closes. The click
 * handler reads devicesInfoBeans by position, so that list must match what the adapter shows.
 */
package com.lanmenex.smartlife.intelligent;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.intelligent.adapter.QuickAdapter;
import com.lanmenex.smartlife.intelligent.adapter.SceneDeviceListAdapter;
import com.lanmenex.smartlife.intelligent.bean.SceneAction;
import com.lanmenex.smartlife.intelligent.bean.SceneDeviceInfo;
import com.lanmenex.smartlife.intelligent.constant.DeviceFuncType;
import com.lanmenex.smartlife.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择任务动作设备列表
 */

public class SceneTaskSettingActivity extends BaseMvpActivity {
    /**
     * Request code for SceneDeviceFeaturesActivity; onActivityResult forwards a result only when
     * it carries this code and RESULT_OK.
     */
    public static final int TASK_SET = 102;
    @BindView(R.id.txt_title)
    TextView tvTitle;
    @BindView(R.id.cardview_bg_devices)
    CardView cardViewBgDevices;
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;
    @BindView(R.id.ll_data_empty)
    LinearLayout llDeviceDataEmpty;
    @BindView(R.id.tv_scene_manual)
    TextView tvSceneManual;
    @BindView(R.id.tv_scene_auto)
    TextView tvSceneAuto;

    private SceneDeviceListAdapter deviceListAdapter;
    /**
     * Each successful response replaces this list wholesale, and item clicks index into it.
     */
    private List<DeviceInfo> devicesInfoBeans = new ArrayList<>();
    private String[] sceneTypeArray;

    @Override
    public int layoutResId() {
        return R.layout.activity_scene_task_setting;
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns no presenter, so the device request goes straight through NetCtrl.
        return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // initView must run first so the adapter exists when the asynchronous response calls
        // refreshDataSource.
        initView();
        getDeviceList();
    }

    @OnClick(R.id.title_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_scene_manual)
    void manualScene() {
        // Both trigger-mode tabs only show a please-wait toast for now.
        ToastUtils.showOneToast(R.string.pls_waiting);
    }

    @OnClick(R.id.tv_scene_auto)
    void autoScene() {
        ToastUtils.showOneToast(R.string.pls_waiting);
    }

    private void initView() {
        // The array needs at least two entries, because indexes 0 and 1 label the manual and auto
        // tabs.
        sceneTypeArray = getResources().getStringArray(R.array.array_scene_trigger_mode);
        tvTitle.setText(getString(R.string.scene_setting_task));
        tvSceneManual.setText(sceneTypeArray[0]);
        tvSceneAuto.setText(sceneTypeArray[1]);
        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        deviceListAdapter = new SceneDeviceListAdapter();
        deviceListAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position comes from the adapter, which was last given this same list, and a null
                // entry is skipped.
                DeviceInfo deviceInfo = devicesInfoBeans.get(position);
                if (null == deviceInfo) {
                    return;
                }
                Intent intent = new Intent(SceneTaskSettingActivity.this, SceneDeviceFeaturesActivity.class);
                SceneAction action = new SceneAction();
                action.setProduct_key(deviceInfo.getDevice_type());
                action.setType(1);
                action.setName(deviceInfo.getDevice_name());
                action.setDevice_id(deviceInfo.getDevice_id());
                SceneDeviceInfo deviceInfo1 = new SceneDeviceInfo();
                deviceInfo1.setDevice_icon(deviceInfo.getIcon());
                deviceInfo1.setDevice_name(deviceInfo.getDevice_name());
                // Concatenating with an empty string makes the room name a String, so a null room
                // name becomes the text "null".
                deviceInfo1.setRoom_name(deviceInfo.getRoom_name() + "");
                action.setDevice_info(deviceInfo1);
                intent.putExtra("action", action);
                // 添加任务只能选功能
                intent.putExtra("funcType", DeviceFuncType.ACTION.getValue());
                intent.putExtra("addAction", true);
                // The chosen action comes back through onActivityResult under TASK_SET.
                startActivityForResult(intent, TASK_SET);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvDevices.setAdapter(deviceListAdapter);
    }

    private void getDeviceList() {
        // The callback below always closes the loading indicator first, whatever the result type.
        showLoading();

        // The home is taken from the shared preference key "home_id".
        NetCtrl.getInstance().getZktDevicesList(TAG, BaseContext.sharedPreferUtils.getString("home_id"), "",
                entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {
                    closeLoading();
                    // A failed request and a successful but empty list both fall through to the
                    // empty state at the end.
                    if (type == Cfg.OperationResultType.SUCCESS) {
                        List<DeviceInfo> deviceInfos = ResultUtils.getListBeanFromResult(entity.getResultMap(),
                                "data", DeviceInfo.class);
                        // Stored even when empty, so a later click never indexes a list the
                        // adapter no longer shows.
                        devicesInfoBeans = deviceInfos;
                        if (deviceInfos.size() > 0) {
                            llDeviceDataEmpty.setVisibility(View.GONE);
                            rvDevices.setVisibility(View.VISIBLE);
                            cardViewBgDevices.setVisibility(View.VISIBLE);
                            deviceListAdapter.refreshDataSource(devicesInfoBeans);
                            // Returning here skips the empty-state code, so the list and the empty
                            // layout are never both visible.
                            return;
                        }
                    }
                    llDeviceDataEmpty.setVisibility(View.VISIBLE);
                    rvDevices.setVisibility(View.GONE);
                    cardViewBgDevices.setVisibility(View.GONE);
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TASK_SET && resultCode == RESULT_OK) {
            // The data intent is passed back as is, then finish also removes this picker so the
            // user returns straight to the caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
