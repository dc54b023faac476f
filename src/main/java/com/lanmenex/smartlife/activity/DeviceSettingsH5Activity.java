/*
 * Hosts a device's settings web page, loaded from the device's template URL followed by /setting,
 * and links it to native features. Callbacks reach onDateReceiver by task id: publish a message to
 * a topic, open the image picker sheet, or return to the device list. Captured and cropped photos,
 * or gallery images, are decoded, Base64-encoded, wrapped as a JSON data URI and passed to the
 * page through setImage. Pushed device messages are turned into a JavaScript argument and passed
 * to the page's receiveDevice function, but only while this activity is on top. There is no
 * presenter.
 */
package com.lanmenex.smartlife.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.BitmapUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.widget.CustomWebView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeviceSettingsH5Activity extends BaseMvpActivity implements NotifyService.OnNotifyListener, CustomWebView.onWebViewListener {
    private DeviceInfo deviceInfo;
    @BindView(R.id.webView)
    CustomWebView mWebView;
    /**
     * Request code for the camera permission, matched in onRequestPermissionsResult.
     */
    private int CAMERA_OK = 0x00001;
    private Dialog mDialog;
    /**
     * Request codes for capture, gallery pick and crop, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE_BY_CAMERA = 0x0801;
    private static final int REQUEST_IMAGE_BY_SDCARD = 0x0802;
    private static final int REQUEST_IMAGE_AFTER_CROP = 0x0803;
    /**
     * One JSONObject is reused for every image; getJosn overwrites its "base64" key each time.
     */
    private JSONObject jsonObject = new JSONObject();


    @Override
    public int layoutResId() {
        return R.layout.activity_device_setting_h5;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        //关闭文件 URI 暴露检测
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        deviceInfo = (DeviceInfo) getData("device_info");
        // Device and product ids go to the web view before the page loads, and the page URL is
        // template_url plus "/setting".
        mWebView.setDeviceId(deviceInfo.getDevice_id());
        mWebView.setProductId(deviceInfo.getProduct_id() + "");
        String url = deviceInfo.getTemplate_url() + "/setting";
        mWebView.loadUrl(url);
        mWebView.setOnWebViewListener(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseContext.baseContext.addNotifyListener(this);
    }

    /**
     * Builds a new bottom sheet on every call, so mDialog always refers to the latest one; its
     * three buttons route to onClick.
     */
    public void show() {
        //底部弹出Dialog
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.select_picture_dialog, null);
        mDialog.setContentView(view);
        mDialog.findViewById(R.id.takePhoto).setOnClickListener(this);
        mDialog.findViewById(R.id.choosePhoto).setOnClickListener(this);
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The sheet is the screen width minus 16dp and sits 8dp above the bottom; at density 3 on
        // a 1080 px screen that is 1080 − 48 = 1032 px wide.
        params.width = this.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(this, 16f);
        params.bottomMargin = DensityUtil.dp2px(this, 8f);
        view.setLayoutParams(params);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePhoto://拍照
                // If the permission is missing, the request is asynchronous, so the second check
                // normally fails and capture starts later from onRequestPermissionsResult; if it
                // is already granted, capture starts at once.
                if (!isCameraGranted()) {//调用系统相机申请拍照权限回调
                    ActivityCompat.requestPermissions(DeviceSettingsH5Activity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
                }
                if (isCameraGranted()) {
                    initSelector();
                    startActionCamera(picUri);
                }
                mDialog.dismiss();
                break;
            case R.id.choosePhoto://相册选取
                initSelector();
                selectPic();
                mDialog.dismiss();
                break;
            case R.id.btn_cancel://取消
                mDialog.dismiss();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled: a grant starts the same capture path as a granted
        // click, and a denial shows a toast.
        if (requestCode == CAMERA_OK) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSelector();
                startActionCamera(picUri);
            } else {
                Toast.makeText(this, "拍照权限被拒绝了", Toast.LENGTH_LONG).show();
            }
        }
    }

    //拍照、相册选择及裁剪结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // resultCode is not checked for the capture, so a cancelled capture still goes on to
            // the crop step.
            case REQUEST_IMAGE_BY_CAMERA://相机拍照
                startActionCrop(picUri, Uri.fromFile(absolutePicFile));
                break;
            case REQUEST_IMAGE_BY_SDCARD://相册
                // Gallery images skip cropping: the chosen URI is decoded directly, a null bitmap
                // returns without touching the page, and an IOException is printed and ignored.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        Bitmap bitm = BitmapUtils.getBitmapFormUri(DeviceSettingsH5Activity.this, uri);
                        if (bitm == null) {
                            return;
                        }
                        String base64 = BitmapUtils.Bitmap2StrByBase64(bitm);
                        String finalData = getJosn(base64);
                        mWebView.setImage(finalData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_IMAGE_AFTER_CROP://裁剪
                // A cancelled crop, or a crop that produced no file, sends nothing to the page.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The cropped image is read from absolutePicPath, and an unreadable file sends
                // nothing.
                Bitmap bitmapTag = BitmapFactory.decodeFile(absolutePicPath);
                if (bitmapTag == null) {
                    break;
                }
                String base64 = BitmapUtils.Bitmap2StrByBase64(bitmapTag);
                String finalData = getJosn(base64);
                mWebView.setImage(finalData);
                break;
        }
    }

    /**
     * Produces {"base64":"data:image/jpeg;base64,<data>"} for setImage, or "{}" if the put fails.
     */
    private String getJosn(String base64) {
        String finalData;
        try {
            jsonObject.put("base64", "data:image/jpeg;base64," + base64);
            finalData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            finalData = "{}";
        }
        return finalData;
    }

    @Override
    public void onDateReceiver(NetEntity entity) {
        super.onDateReceiver(entity);
        // Three task ids are recognized; for sendMessageToTopic the result string is the topic and
        // the result bean is the message body.
        if ("sendMessageToTopic".equals(entity.getTaskId())) {
            String topic = entity.getResultString();
            String message = (String) entity.getResultBean();
            MediaControl.getInstance().sendMessageToTopic(topic, message);
        } else if ("chooseImg".equals(entity.getTaskId())) {
            show();
        } else if ("closeActivity".equals(entity.getTaskId())) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("fromWhere", "goDevicesList");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        // The activity on top is compared with this class's full name, so messages that arrive
        // while another screen covers this one are dropped.
        String topActivity = getTopActivity(this);
        if (!topActivity.equals("com.lanmenex.smartlife.activity.DeviceSettingsH5Activity")) {
            return;
        }
        String argument;
        try {
            // Invalid JSON throws here, and the message is then dropped without reaching the page.
            argument = toScriptArgument(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        mWebView.loadUrl("javascript:receiveDevice(" + argument + ")");
    }

    private static String toScriptArgument(String message) throws JSONException {
        Object value = new JSONTokener(message).nextValue();
        String json = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        return json.replace("%", "\\u0025");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseContext.baseContext.removeNotifyListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed again here as well as in onPause.
        BaseContext.baseContext.removeNotifyListener(this);
    }

    /**
     * Required by CustomWebView.onWebViewListener; these callbacks are left empty, and only
     * onProgressChanged drives the loading dialog.
     */
    @Override
    public void callSystemPhoto() {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinishedSuccess(WebView webView, String url) {

    }

    @Override
    public void onPageFinishedFail(WebView webView, String url) {

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view history; with no history, the first press (repeat
        // count 0) closes the screen, and held-key repeats go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {  //表示按返回键
            mWebView.goBack();   //后退
            return true;    //已处理
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The loading dialog is shown on each progress update below 100 and dismissed once loading
        // reaches 100.
        if (newProgress == 100) {
            DialogUtils.getInstance().disMissDialog();
        } else {
            DialogUtils.getInstance().showLoading(this);
        }
    }
}
