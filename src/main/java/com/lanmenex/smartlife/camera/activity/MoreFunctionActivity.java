/*
 * Shows the settings menu for one camera. onInit reads the "fun_ids" string and the device info
 * from the launching intent's extras. It routes every row to a single click handler, and shows or
 * hides the sleep, basic and alarm rows according to FunPointCtrl.hasFun for that string. onClick
 * opens each row's screen, in most cases passing the incoming extras on unchanged. The unbind
 * button asks for confirmation, then deletes the camera through NetCtrl and, on success, returns
 * to HomeActivity.
 */
package com.lanmenex.smartlife.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.FunPointCtrl;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;

public class MoreFunctionActivity extends BaseMvpActivity implements View.OnClickListener {

    private static final String TAG = "MoreFunctionActivity";

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.btn_unbind)
    TextView btnUnBind;
    @BindView(R.id.rlt_devices_info)
    RelativeLayout rltDeviceInfo;
    @BindView(R.id.rlt_camera_sleep)
    RelativeLayout rltCamreaSleep;


    @BindView(R.id.rlt_card_save)
    RelativeLayout rltCarsSave;

    @BindView(R.id.rlt_cloud_save)
    RelativeLayout rltCloudSave;
    @BindView(R.id.rlt_base_fuc_info)
    RelativeLayout rltBaseFunInfo;
    @BindView(R.id.rlt_alarm_setting)
    RelativeLayout rltAlarmSetting;
    @BindView(R.id.ll_fuction)
    LinearLayout llFuction;


    /**
     * Device received under "device_info". It is passed to the info screen, and its id is used for
     * unbinding, so it must be present before the unbind button is tapped.
     */
    private DeviceInfo deviceInfo;

    /**
     * Function-id string from the "fun_ids" extra; FunPointCtrl.hasFun checks it to decide which
     * optional rows appear.
     */
    private String fun_ids;

    /**
     * Chooses the cloud-storage target in onClick: true opens CloudSaveActivity with the current
     * extras, false opens CloudSaveAccountActivity.
     */
    private boolean isBuy;

    @Override
    protected void onInit() {

        changeStatusBarColor(R.color.color_white);

        title.setText(R.string.moreFunction);

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle that holds "fun_ids" and "device_info".
        Bundle bundle = getIntent().getExtras();
        fun_ids = bundle.getString("fun_ids");
        deviceInfo = (DeviceInfo) bundle.getSerializable("device_info");

        // All rows share one listener; onClick tells them apart by view id.
        titleBack.setOnClickListener(this);
        btnUnBind.setOnClickListener(this);
        rltDeviceInfo.setOnClickListener(this);
        rltCamreaSleep.setOnClickListener(this);
        rltBaseFunInfo.setOnClickListener(this);
        rltAlarmSetting.setOnClickListener(this);
        rltCarsSave.setOnClickListener(this);
        rltCloudSave.setOnClickListener(this);


        Logger.e(TAG, "==fun_ids=" + fun_ids);

        TextUtils.isEmpty(fun_ids);

        // An optional row ends up visible only when hasFun finds its function id in fun_ids. The
        // device info, card and cloud rows are not touched here and keep the visibility the layout
        // gives them.
        if (FunPointCtrl.hasFun(fun_ids, FunPointCtrl.LIVE_FUN_CAMERA_SLEEP)) {//相机休眠设置
            rltCamreaSleep.setVisibility(View.VISIBLE);
        } else {
            rltCamreaSleep.setVisibility(View.VISIBLE);
            rltCamreaSleep.setVisibility(View.GONE);
        }
        if (FunPointCtrl.hasFun(fun_ids, FunPointCtrl.LIVE_FUN_BASE_SETTING)) {//基本设置
            rltBaseFunInfo.setVisibility(View.VISIBLE);
        } else {
            rltBaseFunInfo.setVisibility(View.VISIBLE);
            rltBaseFunInfo.setVisibility(View.GONE);
        }
        if (FunPointCtrl.hasFun(fun_ids, FunPointCtrl.LIVE_FUN_AlARM_SETTING)) {//报警设置
            rltAlarmSetting.setVisibility(View.VISIBLE);
        } else {
            rltAlarmSetting.setVisibility(View.VISIBLE);
            rltAlarmSetting.setVisibility(View.GONE);
        }

    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_more_function;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.title_back:
                onBackPressed();
                break;
            // 设备信息
            case R.id.rlt_devices_info:
                // A new bundle carries only the device info, unlike the card, alarm and basic
                // rows, which pass on the whole incoming extras.
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                toActivity(DeviceBaseInfoActivity.class, bundle);
                break;
            // 解绑设备
            case R.id.btn_unbind:
                // The dialog has cancel on the left and confirm on the right; the callback
                // receives which side was tapped.
                DialogUtils.getInstance().showMessageDialog(MoreFunctionActivity.this, getResources().getString(R.string.is_unbind),
                        getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.setting_sign_out_sure), false, type -> {
                            // Only RIGHT sends the delete request, keyed by the device id.
                            // commonNetResult turns the reply into an OperationResultType for the
                            // nested callback.
                            if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                                // 请求解绑网络
                                NetCtrl.getInstance().cameraDel(TAG, deviceInfo.getDevice_id(), true, netEntity -> NetCtrl.getInstance().commonNetResult(netEntity, resultType -> {
                                    if (resultType == Cfg.OperationResultType.SUCCESS) {
                                        // 解绑成功
                                        Logger.d(TAG, "解绑成功");
                                        // On success this opens HomeActivity with fromWhere set to
                                        // goDevicesList and finishes itself, so Back does not
                                        // return to the menu of the removed device.
                                        Intent intent = new Intent(MoreFunctionActivity.this, HomeActivity.class);//跳转到首页
                                        intent.putExtra("fromWhere", "goDevicesList");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Any result other than success shows its message as a
                                        // toast and leaves this screen open.
                                        UIUtils.showToast(resultType.getMessage());
                                    }
                                }));
                            } else {
                                closeLoading();
                            }
                        });
                break;

            //卡管理
            case R.id.rlt_card_save:
                // Passes the same extras this screen received, including fun_ids and device_info,
                // so the next screen can read the same keys.
                toActivity(SdCardSaveActivity.class, getIntent().getExtras());
                break;
            //云存服务
            case R.id.rlt_cloud_save:
                // Depends only on isBuy: true opens the storage screen with the extras, false
                // opens the account screen.
                if (isBuy) {
                    toActivity(CloudSaveActivity.class, getIntent().getExtras());
                } else {
                    toActivity(CloudSaveAccountActivity.class, false);
                }
                break;
            //报警设置
            case R.id.rlt_alarm_setting:
                toActivity(AlarmSettingActivity.class, getIntent().getExtras());
                break;

            //基本功能设置
            case R.id.rlt_base_fuc_info:
                toActivity(BaseFunctionSettingActivity.class, getIntent().getExtras());
                break;
            default:
                break;
        }
    }


}
