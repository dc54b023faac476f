/*
 * Shows the memory-card state of one device and lets its owner start a format. onInit reads the
 * device and its function id list from the passed data, and shows only the rows and button whose
 * functions that list contains. Each onResume asks the server for sd_status and sd_storage through
 * the varargs getDeviceStatus and fills the rows from the reply. The format button goes through
 * setDeviceField and then the single-field getDeviceStatus, which keeps requesting sd_format_state
 * until the state ends. Every request reads deviceInfo, so onInit must set it before any request
 * runs.
 */
package com.lanmenex.smartlife.camera.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.FunPointCtrl;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.SignParams;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.EntryView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * SD卡录像
 */
public class SdCardSaveActivity extends BaseMvpActivity implements View.OnClickListener {

    private static final String TAG = "SdCardSaveActivity";
    private DeviceInfo deviceInfo;
    private TFCardInfo tfCardInfo;
    private String funIds;

    @BindView(R.id.title_back)
    RelativeLayout rltTitleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        deviceInfo = (DeviceInfo) getData("device_info");
        funIds = (String) getData("fun_ids");
        rltTitleBack.setOnClickListener(this);
        viewUtils.setOnClickListener(R.id.btn_gsh, this);
        txtTitle.setText(R.string.card_save);
        // Row visibility follows FunPointCtrl.hasFun: the status row needs SD_STATUS, and both
        // size rows need SD_STORAGE.
        viewUtils.setVisible(R.id.ev_tf_status, FunPointCtrl.hasFun(funIds, FunPointCtrl.SD_STATUS));
        viewUtils.setVisible(R.id.ev_tf_total_catch, FunPointCtrl.hasFun(funIds, FunPointCtrl.SD_STORAGE));
        viewUtils.setVisible(R.id.ev_tf_count_catch, FunPointCtrl.hasFun(funIds, FunPointCtrl.SD_STORAGE));
        // The format button appears only when the home_own preference is true and the device lists
        // SD_FORMAT.
        if (BaseContext.sharedPreferUtils.getBoolean("home_own")) {
            viewUtils.setVisible(R.id.btn_gsh, FunPointCtrl.hasFun(funIds, FunPointCtrl.SD_FORMAT));
        } else {
            viewUtils.setVisible(R.id.btn_gsh, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDeviceStatus("sd_status", "sd_storage");
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_sdcard_save;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.btn_gsh:
                // Sends sd_format = 1, then polls the format state until it ends.
                setDeviceField(null, "sd_format", 1);
                break;
        }
    }

    private void setTFInfo(String deviceId, String tfStatus) {
        EventCallBack.getInstance().addCallbackListener(eventMessage -> {
            Logger.d(TAG, "event code: " + eventMessage.getMessageCode());
            if (eventMessage.getMessageCode() == 770) { //获取存储信息
                ArrayList<TFCardInfo> infoList = (ArrayList<TFCardInfo>) eventMessage.getObject();
                if (infoList == null || infoList.size() == 0) {
                    ((EntryView) viewUtils.getView(R.id.ev_tf_status)).setRightText(getString(R.string.on_tf_card));
                } else {
                    tfCardInfo = infoList.get(0);
                    if (tfCardInfo == null || "0".equals(tfCardInfo.getTfStatus())) {
                        ((EntryView) viewUtils.getView(R.id.ev_tf_status)).setRightText(getString(R.string.on_tf_card));
                    } else {
                        ((EntryView) viewUtils.getView(R.id.ev_tf_total_catch)).setRightText(mbTogb(Float.valueOf(tfCardInfo.getTfTotalSize())) + "G");
                        ((EntryView) viewUtils.getView(R.id.ev_tf_count_catch)).setRightText(mbTogb(Float.valueOf(tfCardInfo.getTfFreeSize())) + "G");
                        ((EntryView) viewUtils.getView(R.id.ev_tf_status)).setRightText(getString(R.string.has_tf_card));
                    }
                }
            } else {
                ((EntryView) viewUtils.getView(R.id.ev_tf_status)).setRightText(getString(R.string.on_tf_card));
            }
        });
        MediaControl.getInstance().p2pGetTFInfo(deviceId, tfStatus);
    }

    /**
     * Divides by 1024 and formats to two decimals; for example, 30720 becomes "30.00", and callers
     * append G.
     */
    private String mbTogb(float size) {
        DecimalFormat df = new DecimalFormat("0.00");
        float b = size / 1024F;
        return df.format(b);
    }

    /**
     * Null or empty names are skipped before the rest go out as a JSON array string, e.g.
     * ["sd_status","sd_storage"]. A call with exactly one String argument resolves to the
     * non-varargs overload below instead.
     */
    public void getDeviceStatus(String... settingField) {
        showLoading();
        JsonArray jsonArray = new JsonArray();
        for (String s : settingField) {
            if (!TextUtils.isEmpty(s)) {
                jsonArray.add(s);
            }
        }
        NetCtrl.getInstance().getDeviceStatus(TAG, deviceInfo.getDevice_id(), jsonArray.toString(), result -> NetCtrl.getInstance().commonNetResult(result, type -> {
            closeLoading();
            if (type == Cfg.OperationResultType.SUCCESS) {
                // An empty sd_status leaves the rows unchanged. A non-numeric one throws
                // NumberFormatException at Integer.valueOf.
                String tfStatus = ResultUtils.getStringFromResult(result.getResultMap(), "sd_status");
                if (TextUtils.isEmpty(tfStatus))
                    return;
                // Statuses 1, 2, 3 and 5 each pick their own string, and any other value shows
                // tf_famat.
                int status = Integer.valueOf(tfStatus);
                ((EntryView) viewUtils.getView(R.id.ev_tf_status)).setRightText(1 == status ? getString(R.string.tf_card_normal) : 2 == status ? getString(R.string.tf_card_space) : 3 == status ? getString(R.string.tf_card_exe) : (5 == status ? getString(R.string.on_tf_card) : getString(R.string.tf_famat)));
                // Only status 1 or 2 updates the size rows, using the first and third ;-separated
                // fields of sd_storage. For example, "61440;x;30720" shows 60.00G and 30.00G.
                if (1 == status || 2 == status) {
                    String sdStorage = ResultUtils.getStringFromResult(result.getResultMap(), "sd_storage");
                    String[] split = sdStorage.split(";");
                    ((EntryView) viewUtils.getView(R.id.ev_tf_total_catch)).setRightText(mbTogb(Float.valueOf(split[0])) + "G");
                    ((EntryView) viewUtils.getView(R.id.ev_tf_count_catch)).setRightText(mbTogb(Float.valueOf(split[2])) + "G");
                }
            } else {
                CustomToast.toast(type.getMessage());
            }
        }));
    }

    public void setDeviceField(@Nullable View view, String field, Object value) {
        showLoading();
        // Only a successful write of sd_format leads on to polling; a successful write of any
        // other field just closes the loading indicator.
        String settings = SignParams.setSimpleField(field, value);
        NetCtrl.getInstance().setDeviceStatus(TAG, deviceInfo.getDevice_id(), settings, result -> NetCtrl.getInstance().commonNetResult(result, type -> {
            closeLoading();
            if (type != Cfg.OperationResultType.SUCCESS) {
                CustomToast.toast(type.getMessage());
            } else if ("sd_format".equals(field)) {
                // Loading is shown again because the polling overload never calls showLoading, so
                // the indicator stays up until polling ends.
                showLoading();
                getDeviceStatus("sd_format_state");
            }
        }));
    }

    // 轮询格式化状态，直到失败或完成（100）
    public void getDeviceStatus(String settingField) {
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(settingField);
        // Each reply whose state is not empty, not negative and not "100" sends the next request
        // straight from this callback with no delay, so polling runs as a chain of requests.
        NetCtrl.getInstance().getDeviceStatus(TAG, deviceInfo.getDevice_id(), jsonArray.toString(), result -> NetCtrl.getInstance().commonNetResult(result, type -> {
            if (type == Cfg.OperationResultType.SUCCESS) {
                String errorCode = ResultUtils.getStringFromResult(result.getResultMap(), "sd_format_state");
                // A negative state stops polling: -2000 shows tf_famat, -2001 shows tf_famat_e,
                // and any other negative value shows tf_fail.
                if (!TextUtils.isEmpty(errorCode) && Integer.valueOf(errorCode) < 0) {
                    closeLoading();
                    CustomToast.toast(getString(-2000 == Integer.valueOf(errorCode) ? R.string.tf_famat : (-2001 == Integer.valueOf(errorCode) ? R.string.tf_famat_e : R.string.tf_fail)));
                    return;
                }
                // An empty state ends polling just as "100" does. A non-numeric state throws at
                // Integer.valueOf above.
                if (!TextUtils.isEmpty(errorCode) && !"100".equals(errorCode)) {
                    getDeviceStatus("sd_format_state");
                } else {
                    closeLoading();
                }
            } else {
                // A failed request ends polling and shows its error message.
                closeLoading();
                CustomToast.toast(type.getMessage());
            }
        }));
    }


    @Override
    protected IPresenter createPresenter() {
        return null;
    }

}
