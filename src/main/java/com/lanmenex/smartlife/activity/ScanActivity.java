/*
 * Runs a camera QR scanner inside a layout container and sends each decoded code to a follow-up
 * screen or a server call. handleResult sorts the trimmed text into one of three kinds: an http
 * link carrying a product id, a numeric string, or JSON parsed into ResultBean, whose type and
 * class_id then pick configuration, share acceptance, preview, web control or central-screen
 * activation. Network callbacks either broadcast a NetEntity and finish, or toast the error and
 * restart scanning after two seconds through the shared Handler. onResume starts the camera and
 * onPause stops it, so those two calls must stay paired.
 */
package com.lanmenex.smartlife.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.Result;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.bean.ResultBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.BaseNetCtrl;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.dialog.InputDialog;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * @ClassName: ScanActivity
 * @Description: 扫描二维码
 */
public class ScanActivity extends BaseMvpActivity implements View.OnClickListener, ZXingScannerView.ResultHandler {

    private static final String TAG = "ScanActivity";
    /**
     * Container that receives the scanner view built in initViewScan; the scanner is created in
     * code rather than declared in the layout.
     */
    @BindView(R.id.QRCode_FL)
    RelativeLayout relativeLayout;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    private ZXingScannerView zXingScannerView;

    /**
     * Device detail handed in by the caller under the "bean" extra; it stays null when no extra is
     * given, which sends device-id JSON to QRCodeActivity instead of the bind screen.
     */
    private DevicesDetailBean mDevicesDetailBean;

    /**
     * Request code for the camera permission request; onRequestPermissionsResult matches on it.
     */
    private int CAMERA_OK = 1;

    /**
     * Home id read from shared preferences with an empty default, later appended to the web
     * control URL as the home parameter.
     */
    private String homeId;
    /**
     * Runs the delayed preview restarts; onPause clears it so that a pending restart cannot fire
     * while the camera is stopped.
     */
    private Handler mMHandler;

    @Override
    protected void onInit() {
        // The scanner view must exist before onResume, which calls startCamera on it.
        initViewScan();
        txtTitle.setText(getString(R.string.scan_title));
        changeStatusBarColor(R.color.color_white);
        txtBack.setOnClickListener(this);
        viewUtils.setOnClickListener(R.id.tv_add, this);
        homeId = BaseContext.sharedPreferUtils.getString("home_id", "");
        if (getIntent().getSerializableExtra("bean") != null) {
            mDevicesDetailBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        }
        mMHandler = new Handler();
    }


    /**
     * 页面  初始化 扫码控件
     */
    private void initViewScan() {
        // The permission request is asynchronous, so the scanner view is still built and added
        // whether or not the camera is already granted.
        if (!isCameraGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
        }
        // Anonymous subclass that swaps the library's default viewfinder for the themed square one
        // below.
        zXingScannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }

        };
        zXingScannerView.setAutoFocus(true);
        zXingScannerView.setLaserEnabled(true);
        relativeLayout.addView(zXingScannerView);
    }

    /**
     * 先判断有没有权限
     */
    @Override
    public boolean isCameraGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Viewfinder with a square frame, drawing its border and laser in the app's primary color;
     * both constructors run the same init.
     */
    private class CustomViewFinderView extends ViewFinderView {
        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            setBorderColor(getResources().getColor(R.color.default_colorPrimary));
            setLaserColor(getResources().getColor(R.color.default_colorPrimary));
            setSquareViewFinder(true);
        }
    }

    /**
     * 提示错误 处理过后 重置 摄像头
     */
    private void resumeCameraPreview() {
        // The scanner pauses its preview after delivering a result, so each failure path calls
        // this to start decoding again. The two-second delay leaves the error toast visible before
        // the next scan.
        mMHandler.postDelayed(() -> zXingScannerView.resumeCameraPreview(ScanActivity.this), 2000);
    }

    @Override
    protected IPresenter createPresenter() {
        // This screen has no presenter; all work is done directly in the activity.
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity again for every resume, because onPause stops the camera.
        zXingScannerView.setResultHandler(this);
        zXingScannerView.startCamera();
    }

    /**
     * 二维码扫描成功后，最终页面逻辑处理
     */

    @Override
    public void handleResult(Result result) {
        Logger.e("result :  " + result.toString());
        // An empty decode restarts scanning without showing any message.
        if (StringUtils.isEmpty(result.getText())) {
            resumeCameraPreview();
            return;
        }

        String reText = result.getText().trim();
        String[] reTex;
        if (reText.startsWith("http") && reText.contains(";productid=")) {
            reTex = reText.split(";productid=");
            if (StringUtils.isEmpty(reTex[1])) {
                return;
            }
            String devicesName = reTex[1];
            Intent intent = new Intent(this, ConfigGuideActvity.class);
            intent.putExtra("devicesName", devicesName);
            startActivity(intent);
            finish();
        } else if (StringUtils.isNumber(result.toString())) {
            Intent intent = new Intent(this, QRCodeActivity.class);
            intent.putExtra("info", result.toString());
            startActivity(intent);
            finish();
        } else {
            try {
                String level;
                ResultBean resultBean;
                Gson gson = new Gson();
                resultBean = gson.fromJson(reText, ResultBean.class);
                // A typed payload is routed by type. An untyped one is treated as a device id and
                // auth key pair.
                if (!StringUtils.isEmpty(resultBean.type)) {
                    //如果是分享设备 则需要提示是否接受
                    if (resultBean.type.equals("QrcodeShare") && !TextUtils.isEmpty(resultBean.type)) {
                        // The prompt names the sharer by nickname when one is present, and by the
                        // share value otherwise.
                        if (TextUtils.isEmpty(resultBean.share_nickname)) {
                            level = "用户" + resultBean.share + "向你共享了设备" + resultBean.device_name + "，是否接受？";
                            showShareUser(resultBean.share, resultBean.device_id, resultBean.permission, resultBean.remark, level);
                        } else {
                            level = "用户" + resultBean.share_nickname + "向你共享了设备" + resultBean.device_name + "，是否接受？";
                            showShareUser(resultBean.share, resultBean.device_id, resultBean.permission, resultBean.remark, level);
                        }
                    } else if (resultBean.type.equals("prview") && !TextUtils.isEmpty(resultBean.serial_number)) {
                        //按 class_id 区分处理
                        if (12 == Integer.parseInt(resultBean.class_id)) {
                            smartPrview(resultBean);
                        } else if (26 == Integer.parseInt(resultBean.class_id)) {
                            addzktDevices(resultBean, false);
                        }
                    } else if (resultBean.type.equals("virtual_device") && !TextUtils.isEmpty(resultBean.type) && !TextUtils.isEmpty(resultBean.serial_number)) {
                        // Here class_id 12 and 19 both open web control, and 26 activates with
                        // success logging turned on.
                        if (12 == Integer.parseInt(resultBean.class_id)) {
                            smartSocket(resultBean);
                        } else if (26 == Integer.parseInt(resultBean.class_id)) {
                            addzktDevices(resultBean, true);
                        } else if (19 == Integer.parseInt(resultBean.class_id)) {
                            smartSocket(resultBean);
                        }
                    } else if (resultBean.type.equals("addTrueDev")) {
                        Intent intent = new Intent(this, ConfigGuideActvity.class);
                        intent.putExtra("devicesName", resultBean.product_id);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other type is parsed again as a full DevicesDetailBean. Only the
                        // real_device type moves on to configuration.
                        DevicesDetailBean bean = gson.fromJson(reText, DevicesDetailBean.class);
                        if (bean.getType().equals("real_device")) {  //真机设备处理
                            Intent intent = new Intent(ScanActivity.this, ConfigGuideActvity.class);
                            intent.putExtra("bean", bean);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    //设备二维码 数据情况
                    if (mDevicesDetailBean != null && resultBean.device_id != null && resultBean.auth_key != null) {
                        Intent intent = new Intent(this, DevicesBindActivity.class);
                        intent.putExtra("bean", mDevicesDetailBean);
                        intent.putExtra("deviceId", resultBean.device_id);
                        intent.putExtra("auth_key", resultBean.auth_key);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, QRCodeActivity.class);
                        intent.putExtra("info", result.toString());
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (JsonSyntaxException | NumberFormatException e) {
                Logger.i(TAG, "二维码数据转化异常");
                UIUtils.showToast(R.string.QR_tip);
                resumeCameraPreview();
            }
        }
    }

    /**
     * 弹出是否 关联设备 提示框
     */
    private void showShareUser(String share, String deviceId, String permission, String remark, String level) {

        // The cancel and confirm labels reuse the sign-out dialog strings. RIGHT is the confirm
        // button.
        DialogUtils.getInstance().showMessageDialog(this, level, getResources().getString(R.string.setting_sign_out_cancel), getResources().getString(R.string.setting_sign_out_sure),
                false,
                type -> {
                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                        shareDevice(share, deviceId, permission, remark);
                        Logger.i(TAG, "U");
                    } else {
                        // Declining closes any loading indicator and leaves the scanner altogether
                        // rather than scanning again.
                        closeLoading();
                        finish();
                    }
                });
    }

    /**
     * 接受分享的设备
     */
    private void shareDevice(String share, String deviceId, String permission, String remark) {
        // On success it broadcasts a "Devices_Refesh" task so that device lists can reload, then
        // finishes. On failure it shows the server message and resumes scanning.
        NetCtrl.getInstance().getCodeShareDevice(TAG, deviceId, share, permission, remark, result -> {
            NetCtrl.getInstance().commonNetResult(result, type -> {
                if (type == Cfg.OperationResultType.SUCCESS) {
                    NetEntity netEntity = new NetEntity<>();
                    netEntity.setTaskId("Devices_Refesh");
                    BaseContext.baseContext.sendBroadcast(netEntity);
                    finish();
                } else {
                    UIUtils.showToast(type.getMessage());
                    resumeCameraPreview();
                }
            });
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:  //返回按钮
                finish();
                break;
            case R.id.tv_add:
                // Manual entry gives another way to reach binding when a code cannot be scanned.
                showInputDialog();
                break;
        }
    }

    /**
     * 手动输入 dialog
     */
    private void showInputDialog() {

        new InputDialog(this, 1, false, new InputDialog.OnDialogSureClick() {
            @Override
            public void clickSure(String str) {
                // Blank input is ignored and the dialog callback simply returns.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                startBind(str);
            }
        });
    }

    /**
     * 去绑定逻辑
     */
    private void startBind(String str) {
        // Unlike the scanned path, manual entry passes only the typed device id, with no auth_key.
        // The device detail is passed even when it is null.
        Intent intent = new Intent(this, DevicesBindActivity.class);
        intent.putExtra("bean", mDevicesDetailBean);
        intent.putExtra("deviceId", str);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_OK) {
            if (grantResults.length > 0) {
                int cameraResult = grantResults[0];
            }
        }
    }

    /**
     * 打开设备控制页面
     */
    private void smartSocket(ResultBean bean) {
        // The login token goes only to the app cloud's own host, not to any host a code names.
        String token = bean.url != null && TextUtils.equals(Uri.parse(bean.url).getHost(), Uri.parse(BaseNetCtrl.cloudUrl(BaseNetCtrl.BASE_URL)).getHost()) ? UserCtrl.getInstance().getToken() : "";
        String smartSocketUrl = bean.url + "?device=" + bean.uuid + "&" + "token=" + token + "&appid=YOUR_APP_ID" + "&home=" + homeId + "" +
                "&product_id=" + bean.product_id + "&classify_id=" + bean.class_id + "&type=" + bean.type;
        Logger.i(TAG, "===URL" + bean.url);
        if (TextUtils.isEmpty(smartSocketUrl)) {
            UIUtils.showToast("url为空");
            return;
        }
        Intent intent = new Intent(ScanActivity.this, DevicesControlWebActivity.class);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setTemplate_url(smartSocketUrl);
        intent.putExtra("intent_data", deviceInfo);
        startActivity(intent);
    }

    /**
     * 打开设备预览页面
     */
    private void smartPrview(ResultBean bean) {
        // The preview URL carries no token or home, only name, product_id, class_id and type.
        String smartSocketUrl = bean.url + "?name=" + bean.name + "&product_id=" + bean.product_id + "&class_id=" + bean.class_id + "&type=" + bean.type;
        Logger.i(TAG, "===URL" + smartSocketUrl);
        if (TextUtils.isEmpty(smartSocketUrl)) {
            UIUtils.showToast("url为空");
            return;
        }
        Intent intent = new Intent(ScanActivity.this, DevicesControlWebActivity.class);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setTemplate_url(smartSocketUrl);
        intent.putExtra("intent_data", deviceInfo);
        startActivity(intent);
    }

    /**
     * 中控屏扫码激活
     */
    private void addzktDevices(ResultBean bean, boolean logSuccess) {
        // Device key, firmware version and logo URL are sent empty. The logo URL fills two
        // parameters.
        String deviceKey = "";
        String hardwareCode = "";
        String firmwareVersion = "";
        String className;
        String SecretKey = "";
        String logoUrl = "";
        String fid = "";
        String deviceNumber = "";
        String timeZone = getCurrentTimeZone();

        // Mapping from the scanned JSON: uuid becomes className, serial_number fills both
        // hardwareCode and deviceNumber, product_id becomes SecretKey, and class_id becomes fid.
        className = bean.uuid;
        String deviceName = bean.device_name;
        hardwareCode = bean.serial_number;
        SecretKey = bean.product_id;
        fid = bean.class_id;
        // This local reads home_id again and hides the field of the same name.
        String homeId = BaseContext.sharedPreferUtils.getString("home_id");
        deviceNumber = bean.serial_number;

        NetCtrl.getInstance().addzktDevices(TAG, className, deviceName, hardwareCode, deviceKey, firmwareVersion, SecretKey,
                fid, homeId, logoUrl, deviceNumber, logoUrl, timeZone, result -> {
                    NetCtrl.getInstance().commonNetResult(result, type -> {
                        if (type == Cfg.OperationResultType.SUCCESS) {
                            // The flag only controls logging of the success message; the refresh
                            // broadcast and finish happen either way.
                            if (logSuccess) {
                                Logger.d(type.getMessage());
                            }
                            NetEntity netEntity = new NetEntity<>();
                            // The "fromWhere" task id tells listeners that a device was activated.
                            netEntity.setTaskId("fromWhere");
                            BaseContext.baseContext.sendBroadcast(netEntity);
                            finish();
                        } else {
                            UIUtils.showToast(type.getMessage());
                            resumeCameraPreview();
                        }
                    });
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera while the activity is hidden. Removing every callback cancels any
        // two-second restart still queued.
        zXingScannerView.stopCamera();
        mMHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public int layoutResId() {
        // Layout that supplies the title bar, the add button and the QRCode_FL container.
        return R.layout.activity_device_scan_code;
    }
}
