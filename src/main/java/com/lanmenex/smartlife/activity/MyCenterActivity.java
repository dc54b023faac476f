/*
 * Shows the user's profile page, with the avatar, the nickname and links to nickname editing,
 * account safety and logout. An avatar change goes through a bottom dialog, then the gallery or
 * camera, a crop, and onActivityResult. That last step decodes the cropped file, shows it and
 * uploads it. A successful upload stores the returned URL under "profile", reports it to the
 * server and broadcasts it. The picture path, URI and file, and helpers such as initSelector and
 * startActionCrop, are inherited rather than declared here. Logout asks for confirmation; on
 * server success it clears the session keys, finishes all activities and reopens LoginActivity.
 */
package com.lanmenex.smartlife.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.util.ImageLoader;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.SharedPreferUtils;
import com.lanmenex.smartlife.util.UploadImageUtils;
import com.lanmenex.smartlife.widget.CustomToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MyCenterActivity extends BaseMvpActivity implements View.OnClickListener {

    private static final String TAG = "MyCenterActivity";

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.img_pic)
    ImageView mPhoto;
    @BindView(R.id.change_img)
    RelativeLayout relativeLayout;
    @BindView(R.id.change_nickName)
    RelativeLayout rleNickName;
    @BindView(R.id.txt_change_nickName)
    TextView txtNickName;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.exit_account)
    TextView editAccount;
    @BindView(R.id.account_safe)
    RelativeLayout rltAccountSafe;

    /**
     * Picture-source sheet built in show(); the click handlers dismiss it.
     */
    private Dialog dialog;

    /**
     * 1 << 11 is 2048, so the three codes are 2049, 2050 and 2051, kept distinct for
     * onActivityResult's switch.
     */
    private static final int REQUEST_IMAGE_BY_CAMERA = 1 << 11 | 1;
    private static final int REQUEST_IMAGE_BY_SDCARD = 1 << 11 | 2;
    private static final int REQUEST_IMAGE_AFTER_CROP = 1 << 11 | 3;

    private String nickName;

    /**
     * Request code for the camera permission, matched in onRequestPermissionsResult.
     */
    private int CAMERA_OK = 1;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_center_info;
    }

    @Override
    protected void onInit() {
        changeStatusBarColor(R.color.color_white);
        txtTitle.setText(R.string.myCenter);
        txtBack.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        rleNickName.setOnClickListener(this);
        rltAccountSafe.setOnClickListener(this);
        editAccount.setOnClickListener(this);

        loadImage();
        nickName = UserCtrl.getInstance().getNickName();
        if (TextUtils.isEmpty(nickName)) {
            txtNickName.setText("");
        } else {
            txtNickName.setText(nickName);
        }
    }

    private void loadImage() {
        Logger.i(TAG, "头像路径" + BaseContext.sharedPreferUtils.getString("profile"));
        // The avatar source is the URL last stored under "profile", which imageUpload overwrites
        // after a successful upload.
        ImageLoader.circleLoad(mPhoto, BaseContext.sharedPreferUtils.getString("profile"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the avatar when the activity is brought back with a new intent, picking up any
        // newer stored URL.
        loadImage();
    }

    private void imageUpload() {
        if (TextUtils.isEmpty(absolutePicPath)) {
            return;
        }
        UploadImageUtils.getInstance().upLoadImage(absolutePicPath, type -> {
            if (type == Cfg.OperationResultType.SUCCESS) {
                // Asks the media scanner to index the local picture file, so that it shows up in
                // gallery apps.
                BaseContext.baseContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(absolutePicPath))));

                // The returned message is used as the new avatar URL. It is saved locally, sent to
                // the server, then broadcast under task id "profile" for other screens' receivers.
                BaseContext.sharedPreferUtils.putString("profile", type.getMessage());
                userHeaderChange(type.getMessage());

                NetEntity netEntity = new NetEntity();
                netEntity.setTaskId("profile");
                netEntity.setResultString(type.getMessage());

                BaseContext.baseContext.sendBroadcast(netEntity);

            } else {
                if (type == Cfg.OperationResultType.FAIL) {
                }
            }
        });
    }

    /**
     * 头像修改
     *
     * @param url
     */
    private void userHeaderChange(String url) {
        // Reports the new avatar URL to the server with two empty extra arguments; the parsed
        // result is ignored.
        NetCtrl.getInstance().userHeaderChange(TAG, url, "", "", entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {

        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_BY_CAMERA:
                // -1 is Activity.RESULT_OK, so a cancelled camera shot skips cropping. The crop
                // writes into absolutePicFile, which the crop branch then decodes.
                if (-1 == resultCode) {
                    startActionCrop(picUri, Uri.fromFile(absolutePicFile));
                }
                break;
            case REQUEST_IMAGE_BY_SDCARD:
                // A gallery pick returns its URI in data; a null intent or a null URI leaves the
                // old avatar in place.
                if (data != null) {
                    Uri sourceUri = data.getData();
                    if (sourceUri != null) {
                        startActionCrop(sourceUri, Uri.fromFile(absolutePicFile));
                    }
                }
                break;
            case REQUEST_IMAGE_AFTER_CROP:
                // The result code is not checked here. The branch relies on decodeFile returning
                // null when no readable image is at absolutePicPath, which skips both display and
                // upload.
                Bitmap bmap = BitmapFactory.decodeFile(absolutePicPath);
                if (bmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The bitmap is re-encoded as lossless PNG in memory, so the round avatar can
                    // be drawn from bytes without waiting for the upload.
                    bmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] photo = baos.toByteArray();
                    ImageLoader.circleLoad(mPhoto, photo);
                    imageUpload();
                }
                break;
        }
    }

    private void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.select_picture_dialog, null);
        dialog.setContentView(view);
        // The take-photo row and its divider are hidden, leaving choose-photo and cancel as the
        // visible options.
        dialog.findViewById(R.id.takePhoto).setVisibility(View.GONE);
        dialog.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        dialog.findViewById(R.id.takePhoto).setOnClickListener(this);
        dialog.findViewById(R.id.choosePhoto).setOnClickListener(this);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
        Window window = dialog.getWindow();
        // Without a window, the dialog is never shown.
        if (window == null) {
            return;
        }
        // 弹窗贴底显示
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // With bottom gravity, y lifts the sheet 20 pixels above the screen's bottom edge.
        wl.y = 20;
        window.setAttributes(wl);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // RESULT_OK is set before finishing, so a caller that started this page for a
                // result sees it closed normally.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.change_img:
                show();
                break;
            case R.id.change_nickName:
                Intent intent = new Intent(MyCenterActivity.this, ChangeNickNameActivity.class);
                // Takes a fresh value from UserCtrl, so the edit page starts with the current
                // nickname even if it has changed since onInit.
                nickName = UserCtrl.getInstance().getNickName();
                intent.putExtra("name", nickName);
                startActivity(intent);
                break;
            case R.id.exit_account:
                DialogUtils.getInstance().showMessageDialog(this, getResources().getString(R.string.logout_content),
                        getResources().getString(R.string.Common_btn_Cancel),
                        getResources().getString(R.string.sure), false, type -> {
                            // Only the right button, labelled with R.string.sure, triggers logout.
                            if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                                logout();
                            }
                        });
                break;
            case R.id.account_safe:
                startActivity(new Intent(MyCenterActivity.this, AccountSafeActivity.class));
                break;

            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.choosePhoto:
                initSelector();
                // initSelector runs before selectPic, and the sheet closes right after.
                selectPic();
                dialog.dismiss();
                break;
            case R.id.takePhoto:// 照相 照相后 返回onActivityResult
                if (Build.VERSION.SDK_INT > 22) {//如果 API level 是大于等于 23(Android 6.0) 时
                    //判断是否具有权限 注册相机权限 然后会提示需要运行时动态申请权限
                    if (!isCameraGranted()) {
                        // 申请相机权限，结果在onRequestPermissionsResult中处理
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
                    }
                }

                // Checked again after the request. When access was already granted, the camera
                // starts now; otherwise onRequestPermissionsResult starts it once the user allows
                // it.
                if (isCameraGranted()) {
                    initSelector();
                    startActionCamera(picUri);
                }

                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onDateReceiver(NetEntity netEntity) {
        // Only the "nickname" broadcast is handled, refreshing the label from UserCtrl.
        if ("nickname".equals(netEntity.getTaskId())) {
            nickName = UserCtrl.getInstance().getNickName();
            if (TextUtils.isEmpty(nickName)) {
                txtNickName.setText("");
            } else {
                txtNickName.setText(nickName);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_OK) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initSelector();
                startActionCamera(picUri);
            } else {
                Toast.makeText(this, "拍照权限被拒绝了", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        showLoading();
        // closeLoading runs after commonNetResult returns, whether the result was a success or a
        // failure.
        NetCtrl.getInstance().logout(TAG, entity -> {
            NetCtrl.getInstance().commonNetResult(entity, type -> {
                if (type == Cfg.OperationResultType.SUCCESS) {
                    BaseContext.baseContext.stopNotifyService();
                    MediaControl.getInstance().unInitialize();
                    // Removes "home_id", "user_id", "home_own" and "token". Keys such as
                    // "account", "psw" and "isCheck" are left, so the login screen can still
                    // refill its form.
                    SharedPreferUtils.removeKey("home_id");
                    SharedPreferUtils.removeKey("user_id");
                    SharedPreferUtils.removeKey("home_own");
                    SharedPreferUtils.removeKey("token");
                    ActivityUtils.getInstanse().finishAllActivity();
                    //移除通知栏的所有未清除通知
                    JPushInterface.clearAllNotifications(BaseContext.baseContext);
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    CustomToast.toast(type.getMessage());
                }
            });
            closeLoading();
        });
    }
}
