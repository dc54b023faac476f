/*
 * Shows the settings screen for one device, taken from the "device_info" extra, and uses the
 * "fun_ids" string to decide which optional entries appear and which status keys are queried.
 * Clicks open sub-screens with the device data, ask the presenter to write device fields such as
 * sleep, restart and volume, unbind the device through NetCtrl, or publish firmware check and
 * upgrade requests to a message topic through MediaControl. Firmware replies come back
 * asynchronously through onMessage, which acts only on a known command for this device id and
 * answers with toasts or dialogs. This activity and the presenter are registered for notifications
 * in onResume and removed in onPause. The back icon returns whether a restart was requested.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.camera.activity.AlarmSettingActivity;
import com.lanmenex.smartlife.camera.activity.BaseFunctionSettingActivity;
import com.lanmenex.smartlife.camera.activity.CloudSaveAccountActivity;
import com.lanmenex.smartlife.camera.activity.CloudSaveActivity;
import com.lanmenex.smartlife.camera.activity.DeviceBaseInfoActivity;
import com.lanmenex.smartlife.camera.activity.SdCardSaveActivity;
import com.lanmenex.smartlife.camera.contract.DeviceSettingsContract;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.FunPointCtrl;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.EntryView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as the PresenterView for DeviceSettingsContract and as a NotifyService listener, so the
 * same instance takes UI callbacks and pushed device messages.
 */
public class DeviceSettingsActivity extends BaseMvpActivity<DeviceSettingsContract.PresenterView, DeviceSettingsContract.Presenter> implements DeviceSettingsContract.PresenterView, NotifyService.OnNotifyListener{
    private DeviceInfo deviceInfo;
    /**
     * Set to true only after the user confirms a restart, and never reset; it is returned to the
     * caller as IS_RESTART when the back icon closes the screen.
     */
    private boolean isReStart;
    private CommonNavBar mCommonNavBar;
    /**
     * Function id string from the "fun_ids" extra, checked with FunPointCtrl.hasFun to choose
     * visible entries and status keys, and forwarded unchanged to the base-function screen.
     */
    private String funIds;

    @Override
    public DeviceSettingsActivity getActivity() {
        return this;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected DeviceSettingsContract.Presenter createPresenter() {
        return new DeviceSettingsContract.Presenter();
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Both extras are read before any view setup because dynamic() and the status query below
        // depend on them; device_info must be present, since its device id is read without a null
        // check.
        deviceInfo = (DeviceInfo) getData("device_info");
        funIds = (String) getData("fun_ids");
        mCommonNavBar = viewUtils.getView(R.id.CommonNavBar);
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", getString(R.string.moreFunction));
        // Only the left icon is handled: it puts the restart flag into the result intent, sets
        // RESULT_OK and closes the screen.
        mCommonNavBar.setOnNavBarClick((type)->{
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                Intent intent = new Intent();
                intent.putExtra("IS_RESTART", isReStart);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        presenter.getDeviceDetail();
        initView();
        presenter.initDialog();
        // The device id is handed to the presenter before the status query that follows.
        presenter.setDevice_id(deviceInfo.getDevice_id());
        // Each status key is replaced by an empty string when the device lacks that function; for
        // example, a device with the sleep function but no volume control queries "device_sleep"
        // and "".
        presenter.getDeviceStatus(FunPointCtrl.hasFun(funIds, FunPointCtrl.LIVE_FUN_CAMERA_SLEEP) ? "device_sleep" : "",
                FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_VOICE_CTRL) ? "basic_device_volume" : "");
        
    }


    /**
     * dynamic() runs first so visibility is settled before listeners are attached; each entry then
     * routes its click to onClick.
     */
    private void initView() {
        dynamic();
        viewUtils.setOnClickListener(R.id.ev_device_info, this); //设备信息
        viewUtils.setOnClickListener(R.id.ev_voice_ctrl, this); //设备音量
        viewUtils.setOnClickListener(R.id.ev_restart, this); //设备重启
        viewUtils.setOnClickListener(R.id.tv_camera_open, this); //相机休眠
        viewUtils.setOnClickListener(R.id.tv_base_fun_setting, this); //基本功能设置
        viewUtils.setOnClickListener(R.id.tv_alarms_setting, this); //报警设置
        viewUtils.setOnClickListener(R.id.tv_sd_save, this); //SD卡存储
        viewUtils.setOnClickListener(R.id.tv_cloud_save, this); //存储服务
        viewUtils.setOnClickListener(R.id.btn_unbind, this); //解绑
        viewUtils.setOnClickListener(R.id.tv_question_feed, this); //意见反馈
        viewUtils.setOnClickListener(R.id.tv_check_device, this); //检查固件升级

        // The sleep entry is also a switch: turning it on writes device_sleep as 1 and turning it
        // off writes 0, with the toggled view passed to the presenter.
        EntryView cameraOpenView = viewUtils.getView(R.id.tv_camera_open);
        cameraOpenView.setListener((v, state)->{
            ((DeviceSettingsContract.Presenter) presenter).setDeviceField(v, "device_sleep", state ? 1 : 0);
        });
        // Unbinding and firmware checking are shown only when the stored home_own flag is true.
        viewUtils.setVisible(R.id.btn_unbind, BaseContext.sharedPreferUtils.getBoolean("home_own"));
        viewUtils.setVisible(R.id.tv_check_device, BaseContext.sharedPreferUtils.getBoolean("home_own"));
    }

    /**
     * Each optional entry maps to one function id in funIds; the cloud storage entry is hidden for
     * every device, whatever funIds holds.
     */
    private void dynamic() {
        viewUtils.setVisible(R.id.ev_restart, FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_RESTART)); //设备重启
        viewUtils.setVisible(R.id.ev_voice_ctrl, FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_VOICE_CTRL)); //设备音量
        viewUtils.setVisible(R.id.tv_camera_open, FunPointCtrl.hasFun(funIds, FunPointCtrl.LIVE_FUN_CAMERA_SLEEP)); //相机休眠
        viewUtils.setVisible(R.id.tv_alarms_setting, FunPointCtrl.hasFun(funIds, FunPointCtrl.LIVE_FUN_AlARM_SETTING));
        viewUtils.setVisible(R.id.tv_setting, FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_SETTING));//设备设置
        viewUtils.setVisible(R.id.tv_base_fun_setting, FunPointCtrl.hasFun(funIds, FunPointCtrl.LIVE_FUN_BASE_SETTING)); //基本功能设置
        viewUtils.setVisible(R.id.tv_sd_save, FunPointCtrl.hasFun(funIds, FunPointCtrl.DEVICE_SD_CARD)); //SD卡存储
        viewUtils.setVisible(R.id.tv_cloud_save, false);//存储服务
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click before the dispatch on view id.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ev_device_info:
                // The device info screen receives only the device, while the base-function screen
                // below also receives funIds.
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                toActivity(DeviceBaseInfoActivity.class, bundle);
                break;
            case R.id.ev_voice_ctrl:
                // setVolume runs before the presenter-owned volume popup is shown over the root
                // view.
                presenter.setVolume();
                ((DeviceSettingsContract.Presenter) presenter).voicePopupWindow.show(viewUtils.getView());
                break;
            case R.id.ev_restart:
                // Restart needs confirmation: only the right button sets isReStart and writes
                // device_restart = 1, passing no view.
                DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.sure_restart_device),
                        getResources().getString(R.string.setting_sign_out_cancel),
                        getResources().getString(R.string.setting_sign_out_sure), false, (type)->{
                            if (type == DialogUtils.CustomDialogClickType.RIGHT){
                                isReStart = true;
                                ((DeviceSettingsContract.Presenter) presenter).setDeviceField(null, "device_restart", 1);
                            }

                        });
                break;
            case R.id.tv_base_fun_setting:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("device_info", deviceInfo);
                bundle2.putString("fun_ids", funIds);
                toActivity(BaseFunctionSettingActivity.class, bundle2);
                break;
            case R.id.tv_alarms_setting:
                // The alarm and SD card screens get this screen's own launching extras as they
                // are, not a new bundle.
                Bundle bundle3 = getIntent().getExtras();
                toActivity(AlarmSettingActivity.class, bundle3);
                break;
            case R.id.tv_sd_save:
                Bundle bundle4 = getIntent().getExtras();
                toActivity(SdCardSaveActivity.class, bundle4);
                break;

            case R.id.tv_cloud_save:
                // mIsBuy is compared as a string and must be non-null here: "1" opens the cloud
                // storage screen, any other value opens the account screen.
                if (((DeviceSettingsContract.Presenter)presenter).mIsBuy.equals("1")) {
                    toActivity(CloudSaveActivity.class, false);
                }else {
                    toActivity(CloudSaveAccountActivity.class, false);
                }
                break;
            case R.id.btn_unbind:
                // Confirming calls cameraDel for this device; cancelling only calls closeLoading.
                DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.is_unbind),
                        getResources().getString(R.string.setting_sign_out_cancel),
                        getResources().getString(R.string.setting_sign_out_sure), false, (type)->{
                            if (type == DialogUtils.CustomDialogClickType.RIGHT){
                                NetCtrl.getInstance().cameraDel(TAG, deviceInfo.getDevice_id(),true, (result)->{
                                    NetCtrl.getInstance().commonNetResult(result,(type1)->{
                                        // On SUCCESS the app returns to HomeActivity with
                                        // fromWhere=goDevicesList and this screen closes; on any
                                        // other result the server's "message" field is shown as a
                                        // toast.
                                        if (type1 == Cfg.OperationResultType.SUCCESS){
                                            Logger.d(TAG, "解绑成功");
                                            Intent intent = new Intent(this, HomeActivity.class);
                                            intent.putExtra("fromWhere","goDevicesList");
                                            startActivity(intent);
                                            finish();
                                        }else {
                                            UIUtils.showToast(ResultUtils.getStringFromResult(result.getResultMap(),"message"));
                                        }
                                    });

                                });

                            }else {
                                closeLoading();
                            }
                        });
                break;
            case R.id.tv_question_feed:
                Intent intentFeedback = new Intent(getActivity(), QuestionActivity.class);
                intentFeedback.putExtra("class_id", deviceInfo.getClass_id());
                // The product id is made a string by concatenating it with an empty string before
                // it is put into the intent.
                intentFeedback.putExtra("product_id", ""+deviceInfo.getProduct_id());
                startActivity(intentFeedback);
                break;
            case R.id.tv_check_device:
                // Only publishes the check request; the answer arrives later as command 300015 in
                // onMessage.
                checkUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Parses every pushed message into a map and compares command and device_id as strings, so
     * messages for other devices or unknown commands are ignored.
     */
    @Override
    public void onMessage(String message) {
        if (StringUtils.isEmpty(message)){
            return;
        }
        Logger.e("DeviceSettingActivity收到设备信息 =" + message);
        try {
            HashMap<String,Object> map = JsonUtils.jsonToMap(message);
            String command = ResultUtils.getStringFromResult(map, "command");
            String deviceId = ResultUtils.getStringFromResult(map, "device_id");
            String code = ResultUtils.getStringFromResult(map, "code");

            // 300015 is the firmware check reply: update_status 0, 2, 3 and 4 each show a toast, 1
            // opens the upgrade confirmation, and any other value does nothing.
            if (command.equals("300015")
                    && (deviceInfo.getDevice_id().equals(deviceId))){
                Map m = ResultUtils.getMapFromResult(map, "data");
                String updateStatus =  ResultUtils.getStringFromResult(m,"update_status");
                String currentVersion =  ResultUtils.getStringFromResult(m,"current_version");
                String  latest_versrion=  ResultUtils.getStringFromResult(m,"latest_version");
                String  description=  ResultUtils.getStringFromResult(m,"update_description");
                Logger.e("固件是否可升级 ="+updateStatus);
                switch (updateStatus){
                    case "0": //0-固件不可升级
                        CustomToast.toast("已是最新版本,无需升级");
                        break;
                    case "1": // 1-固件可升级
                        showUpDateDialog();
                        break;
                    case "2": // 2-固件升级中
                        CustomToast.toast("升级中");
                        break;
                    case "3": // 3-固件升级完成
                        CustomToast.toast("升级完成");
                        break;
                    case "4": // 4-固件升级异常
                        CustomToast.toast("升级异常");
                        break;

                }
            }else if (command.equals("300016")
                    && (deviceInfo.getDevice_id().equals(deviceId))
            ){
                // 300016 answers an upgrade request; only code "1" is handled, which closes the
                // loading dialog and reports that the device is offline.
                if (!StringUtils.isEmpty(code) && code.equals("1")){
                    DialogUtils.getInstance().disMissDialog();
                    CustomToast.toast("设备不在线");
                }

            }else if (command.equals("300017")
                    && (deviceInfo.getDevice_id().equals(deviceId))
            ){
                Map m = ResultUtils.getMapFromResult(map, "data");
                String status =  ResultUtils.getStringFromResult(m,"upgrade_status");
            }else if (command.equals("300018")
                    && (deviceInfo.getDevice_id().equals(deviceId))
            ){
                // 300018 reports the upgrade result and closes the loading dialog first;
                // update_status "1" means success and "0" failure, while other values only close
                // the dialog.
                DialogUtils.getInstance().disMissDialog();
                Map m = ResultUtils.getMapFromResult(map, "data");
                String updateStatus =  ResultUtils.getStringFromResult(m,"update_status");
                String currentVersion =  ResultUtils.getStringFromResult(m,"current_version");
                if (updateStatus.equals("1")){
                    CustomToast.toast("升级成功！");
                }else if (updateStatus.equals("0")){
                    CustomToast.toast("升级失败！");
                }
            }
        } catch (JSONException e) {
            // A message that is not valid JSON is printed and dropped, leaving the screen
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Reached only from a 300015 reply with update_status "1"; only the right button starts the
     * upgrade.
     */
    public void showUpDateDialog() {
        DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.device_conversion_update),
                getResources().getString(R.string.Common_btn_Cancel),
                getResources().getString(R.string.sure), false, (type)->{
                    if (type == DialogUtils.CustomDialogClickType.RIGHT){
                        // The loading dialog stays open until a 300018 reply or an offline
                        // 300016 reply dismisses it.
                        DialogUtils.getInstance().showLoading(this);
                        upDateDevice();
                    }

                });
    }
    /**
     * Publishes command 300016 for this device; the message shape and topic are the same as in
     * checkUpdate, and only the command number differs.
     */
    public void upDateDevice() {
        // The random part (Math.random()*9+1)*10000 lies in [10000, 100000), so it always has five
        // digits; for example, a random value of 0.5 gives (4.5+1)*10000 = 55000, which is
        // appended to the millisecond time.
        String msgId =  Calendar.getInstance().getTimeInMillis()+""+(int)((Math.random()*9+1)*10000);

        JsonObject json1 = new JsonObject();
        json1.addProperty("msg_id", msgId);
        json1.addProperty("command", 300016);
        json1.addProperty("device_id",   deviceInfo.getDevice_id());
        Logger.e("请求数据 ："+json1.toString());
        // The topic is "data_from_app/" plus the user id plus the fixed "_47" suffix; for example,
        // user id 123 gives data_from_app/123_47.
        String topic = "data_from_app/"+UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(topic,json1.toString());
    }
    /**
     * Publishes command 300015 for this device; onMessage handles the reply and may lead on to
     * showUpDateDialog.
     */
    public void checkUpdate() {
        // msg_id 为当前毫秒时间加五位随机数
        String msgId =  Calendar.getInstance().getTimeInMillis()+""+(int)((Math.random()*9+1)*10000);

        JsonObject json1 = new JsonObject();
        json1.addProperty("msg_id", msgId);
        json1.addProperty("command", 300015);
        json1.addProperty("device_id",   deviceInfo.getDevice_id());
        Logger.e("请求数据 ："+json1.toString());
        String topic = "data_from_app/"+UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(topic,json1.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both listeners are removed here and added back in onResume, so pushed replies are
        // handled only between resume and pause.
        BaseContext.baseContext.removeNotifyListener(this);
        presenter.removeListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseContext.baseContext.addNotifyListener(this);
        presenter.addNotifyListener();
    }

}
