/*
 * Shows a Wi-Fi setup QR code and leads on to the connect screen. onInit reads the Wi-Fi name and
 * password from the intent and calls addCameraGenQr. That method asks the server, through NetCtrl,
 * for a result, turns its "data" field into JSON and draws it as a 2000x2000 QR bitmap in imgQr.
 * The result arrives later, in a callback. Tapping the QR opens a zoomable dialog, and tapping the
 * dialog closes it. The listen button passes the credentials and any device objects to
 * ConnectActivity and closes this screen. The tips button opens a help dialog.
 */
package com.lanmenex.smartlife.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.BrightnessTools;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.util.ZXingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Single click listener for the title back button, the QR image, both text buttons and the
 * PhotoView inside the zoom dialog.
 */
public class GenerateQRActivity extends BaseMvpActivity implements View.OnClickListener {

    private static final String TAG = "GenerateQRActivity";

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.title_back)
    RelativeLayout titBack;


    @BindView(R.id.img_qr)
    ImageView imgQr;
    @BindView(R.id.btn_txt_no_listen_tips)
    TextView btnNoListen;

    @BindView(R.id.btn_txt__listen)
    TextView btnTxtListen;

    /**
     * 全局变量
     */
    private String wifi_name;
    /**
     * Both credentials come from the "wifiName" and "wifiPsw" extras and stay null if the extras
     * are missing. They are used twice: sent to the server to build the QR, then passed unchanged
     * to ConnectActivity.
     */
    private String wifi_password;

    /**
     * Stays null until the QR request succeeds, so opening the zoom dialog before then shows an
     * empty PhotoView.
     */
    private Bitmap mBitmap;

    /**
     * Assigned only in show(). The pv_img click branch can rely on it because that view exists
     * only inside a dialog built there.
     */
    private Dialog mDialog;
    /**
     * Filled by getUi with func_id values as strings. It is never cleared, so repeated calls add
     * to it.
     */
    private List<String> functions = new ArrayList<>();

    /**
     * Optional. It is forwarded to ConnectActivity only when the "bean" extra was present.
     */
    private DevicesDetailBean devicesDetailBean;

    /**
     * Optional. It is forwarded to ConnectActivity only when the "info" extra was present.
     */
    private DeviceInfo deviceInfo;


    @Override
    protected void onInit() {
        txtTitle.setText(R.string.generate_qr);
        titBack.setOnClickListener(this);
        btnNoListen.setOnClickListener(this);
        btnTxtListen.setOnClickListener(this);

        wifi_name = getIntent().getStringExtra("wifiName");
        wifi_password = getIntent().getStringExtra("wifiPsw");
        getIntent().getStringExtra("serial_number");

        devicesDetailBean =  (DevicesDetailBean) getIntent().getSerializableExtra("bean");
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("info");

        // Starts the network request as soon as the views are bound; imgQr stays empty until the
        // callback sets the bitmap.
        addCameraGenQr(wifi_name, wifi_password);
        viewUtils.setOnClickListener(R.id.img_qr, this);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_generate_qr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            // Click on the enlarged QR inside the zoom dialog closes that dialog.
            case R.id.pv_img:
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                break;
            case R.id.img_qr:
                show();
                break;
            case R.id.btn_txt__listen://跳过
                goConnActivity();
                break;
            case R.id.btn_txt_no_listen_tips:
                showDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every tap, so earlier dialogs are not reused. If the dialog has no
     * window, the method returns before show() and nothing appears.
     */
    private void show() {
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate = inflater.inflate(R.layout.show_qr_imag_dialog, null);

        mDialog.setContentView(inflate);

        PhotoView photoView = mDialog.findViewById(R.id.pv_img);
        photoView.setImageBitmap(mBitmap);
        photoView.setOnClickListener(this);

        Window window = mDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // With CENTER gravity, y offsets the window from the vertical centre instead of the top
        // edge, here by 20 pixels.
        params.y = 20;
        window.setAttributes(params);
        mDialog.show();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // 255 is the top of Android's 0–255 brightness scale. It is applied on every resume,
        // including after returning from another screen.
        BrightnessTools.setBrightness(this, 255);
    }

    /**
     * 去连接界面
     */
    private void goConnActivity() {
        // isSmartConfig=false tells ConnectActivity which pairing path this screen came from.
        // finish() removes this screen, so back from ConnectActivity does not return here.
        Intent intent = new Intent(this, ConnectActivity.class);
        //传递wifi名称以及密码参数
        intent.putExtra("wifiName", wifi_name);
        intent.putExtra("wifiPsw", wifi_password);
        intent.putExtra("isSmartConfig",false);
        if (devicesDetailBean != null) {
            intent.putExtra("bean",devicesDetailBean);
        }

        if (deviceInfo != null) {
            intent.putExtra("info", deviceInfo);
        }

        startActivity(intent);
        finish();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //填充对话框的布局
        LayoutInflater inflater = LayoutInflater.from(GenerateQRActivity.this);
        View inflate = inflater.inflate(R.layout.layout_dialog_tips, null);
        //初始化控件
        TextView btnSure = inflate.findViewById(R.id.btn_sure);
        // The custom layout is set on the window only after show(), because AlertDialog installs
        // its own content when shown and would otherwise replace it.
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the custom layout take input-method focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * GenerateQRActivity生成二维码
     *
     * @param wifiName
     * @param wifiPsw
     */
    public void addCameraGenQr(String wifiName, String wifiPsw) {
        Logger.d(TAG);
        // Two nested callbacks: NetCtrl first returns the raw entity, then commonNetResult maps it
        // to an OperationResultType.
        NetCtrl.getInstance().addCameraAccGenerate(TAG, wifiName, wifiPsw, (entity) -> {
            NetCtrl.getInstance().commonNetResult(entity, (operationResultType) -> {
                if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                    Gson gson = new Gson();
                    // The "data" value of the result map is serialized back to a JSON string, and
                    // that string is what the QR encodes.
                    Bitmap bitmap = ZXingUtils.createQRImage(
                            gson.toJson(ResultUtils.getFromResult(entity.getResultMap(), "data")), 2000, 2000);
                    // mBitmap is overwritten even when createQRImage returns null. imgQr then
                    // keeps its previous image, but the zoom dialog shows nothing.
                    mBitmap = bitmap;
                    if (bitmap != null)
                        imgQr.setImageBitmap(bitmap);

                } else {
                    UIUtils.showToast("二维码生成" + operationResultType.getMessage());
                }

            });
        });
    }

    /**
     * Adds each entry of the result's "function" list to functions. An entry whose func_id is
     * absent is skipped. For example, [{func_id:3},{name:"x"}] adds only "3".
     */
    private void getUi(String uiId) {
        NetCtrl.getInstance().getUiAssemblyData(TAG, uiId, (entity) -> {
            NetCtrl.getInstance().commonNetResult(entity, (operationResultType) -> {
                if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                    List funcId = ResultUtils.getListFromResult(entity.getResultMap(), "function");
                    Logger.d(TAG, "funcId" + funcId + uiId);
                    for (Map map : (List<Map>) funcId) {
                        Object id = map.get("func_id");
                        if (id != null) {
                            functions.add(String.valueOf(id));
                        }
                    }
                } else {
                    UIUtils.showToast(operationResultType.getMessage());
                }
            });
        });
    }
}
