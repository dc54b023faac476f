package com.lanmenex.smartlife.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.broadcast.Receiver;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.io.File;

/**
 * Root of every screen: inflates layoutResId() into a ViewHolder, binds the views, listens to the
 * in-app broadcast and then calls onInit(); plus navigation, keyboard and photo helpers.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, Receiver.OnBroadcastReceiverListener {

    private static final int REQUEST_IMAGE_BY_CAMERA = 0x801;
    private static final int REQUEST_IMAGE_BY_SDCARD = 0x802;
    private static final int REQUEST_IMAGE_AFTER_CROP = 0x803;

    protected String TAG = getClass().getSimpleName();
    protected ViewHolder viewUtils;

    /**
     * Where the camera writes its picture, and where the crop writes its result.
     */
    protected Uri picUri;
    protected File absolutePicFile;
    protected String absolutePicPath;

    public abstract int layoutResId();

    protected void onInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewUtils = layoutResId() == 0 ? ViewHolder.get(this, new FrameLayout(this)) : ViewHolder.get(this, layoutResId());
        setContentView(viewUtils.getView());
        ButterKnife.bind(this);
        ProjectContext.appContext.addReceiver(this);
        onInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectContext.appContext.removeReceiver(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Receiver接收到广播
     */
    @Override
    public void onDateReceiver(NetEntity object) {
    }

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void toActivity(Class<?> cls, boolean finish) {
        toActivity(cls);
        if (finish) {
            finish();
        }
    }

    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void toActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * An extra of the intent that started this screen, or null.
     */
    public Object getData(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.get(key);
    }

    /**
     * The class name of the screen in front.
     */
    public String getTopActivity(Activity activity) {
        Activity top = ActivityUtils.getInstanse().currentActivity();
        return (top == null ? activity : top).getClass().getName();
    }

    public void hiddenSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isCameraGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isAudioGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Prepares a fresh file for the picture, its path and its uri.
     */
    protected void initSelector() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        absolutePicFile = new File(dir, System.currentTimeMillis() + ".jpg");
        absolutePicPath = absolutePicFile.getAbsolutePath();
        // Handed to the camera and crop apps, so a content uri of the app's FileProvider, not a file one.
        picUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(dir, "capture_" + absolutePicFile.getName()));
    }

    /**
     * Picks an image from the gallery (result REQUEST_IMAGE_BY_SDCARD).
     */
    protected void selectPic() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE_BY_SDCARD);
    }

    /**
     * Takes a picture into the given uri (result REQUEST_IMAGE_BY_CAMERA).
     */
    protected void startActionCamera(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, REQUEST_IMAGE_BY_CAMERA);
    }

    /**
     * Crops the source image to a square into output (result REQUEST_IMAGE_AFTER_CROP).
     */
    protected void startActionCrop(Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, REQUEST_IMAGE_AFTER_CROP);
    }
}
