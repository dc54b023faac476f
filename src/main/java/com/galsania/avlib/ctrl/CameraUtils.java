/*
 * Opens an Android camera, sets it up for a 640x480 NV21 preview drawn into a SurfaceTexture, and
 * passes each preview frame to the PreviewCallback given to the constructor. openPreview opens the
 * camera chosen by isFontCamera, then calls prviewCameraSet, which sets the size, formats, flash,
 * focus mode and rotation before it starts the preview. stopPreview releases the camera and sets
 * the field to null, so changeCamera can stop, flip the facing flag and open again. setFlashLight
 * does nothing while no camera is open. A rotation given to setDefaultRote takes effect only at
 * the next prviewCameraSet.
 */
package com.galsania.avlib.ctrl;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.galsania.util.LogUtils;

import java.util.List;

/**
 * Camera相关
 */
public class CameraUtils {

    /**
     * Used only in setFlashLight, to ask the package manager which system features exist.
     */
    private Context context;
    /**
     * The open camera. It is null before openPreview, after stopPreview, and when Camera.open
     * throws.
     */
    private Camera camera;

    /**
     * 是否前置摄像头，默认后置
     */
    private boolean isFontCamera = false;

    /**
     * 是否自动对焦，默认自动对焦
     */
    private boolean isAutoFocus = true;

    /**
     * 是否在预览状态
     */
    private boolean isPreviewing = false;

    /**
     * 预览角度修正
     */
    private int defaultRote = 0; // 0: 0度， 1： 90度， 2：180度， 3：270度


    /**
     * 宽度和高度
     */
    public static final int DEFAULT_VIDEO_WIDTH = 640;
    /**
     * Together these are the fixed preview size set in prviewCameraSet. Each NV21 frame given to
     * the callback is therefore 640 * 480 * 3 / 2 = 460800 bytes.
     */
    public static final int DEFAULT_VIDEO_HEIGHT = 480;

    /**
     * Camera返回回调
     */
    private Camera.PreviewCallback callback;

    /**
     * The callback is only stored here. It is attached to each newly opened camera in
     * prviewCameraSet, so it gets no frames until openPreview runs.
     */
    public CameraUtils(Context context, Camera.PreviewCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 开启预览
     *
     * @param surfaceTexture：预览
     */
    public void openPreview(SurfaceTexture surfaceTexture) {
        // The facing constant picked from isFontCamera is passed as the camera id, and the same
        // value is used later for the orientation lookup.
        openCamera(isFontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        prviewCameraSet(surfaceTexture);
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        // The null check lets stopPreview be called again, or before any open, without error.
        if (camera != null) {
            // The callback is removed before the preview stops and the camera is released, so no
            // frame reaches it after this point.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            // Resetting the flag means the next prviewCameraSet will not call stopPreview on a
            // camera that has just been opened.
            isPreviewing = false;
        }
    }

    private void openCamera(int type){
        try {
            // Camera.open throws a RuntimeException when the camera can't be opened. That is
            // logged here, the field keeps its old value (null after stopPreview), and
            // prviewCameraSet then returns without doing anything.
            camera = Camera.open(type);
        } catch (Exception e) {
            LogUtils.exception(e);
        }
    }

    /**
     * 切换摄像头
     */
    public void changeCamera(SurfaceTexture surfaceTexture) {
        // The current camera is released before the flag flips, so openPreview then opens the
        // other facing with a full new setup.
        stopPreview();
        isFontCamera = !isFontCamera;
        openPreview(surfaceTexture);
    }

    /**
     * 闪光灯开关
     *
     * @param on：是否打开
     */
    public void setFlashLight(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // The torch mode is only set when the system reports a flash feature and the open
            // camera (the front one may have none) takes the torch. Otherwise the parameters are
            // written back unchanged.
            List<String> flashModes = parameters.getSupportedFlashModes();
            FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
            // The mode is set once for each matching feature entry. A repeated match only writes
            // the same value again.
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name) && flashModes != null
                        && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    if (on)
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    else
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
            }
            // Called even when nothing changed, and it overwrites the camera's current parameters
            // with the ones just read.
            camera.setParameters(parameters);
        }
    }

    /**
     * 视频预览角度
     */
    private int result;

    /**
     * Works out the display rotation and stores it in result. Example: a back camera with sensor
     * orientation 90 and defaultRote 1 gives (90 - 90 + 360) % 360 = 0. A front camera with
     * orientation 270 and defaultRote 0 gives 270, and after the mirror step (360 - 270) % 360 =
     * 90.
     */
    private void setCameraDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // Any defaultRote outside 0 to 3 falls through with degrees left at 0.
        switch (defaultRote) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        result = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        // result is kept in a field because prviewCameraSet reads it again straight after this
        // call, as the capture rotation.
        camera.setDisplayOrientation(result);
    }

    /**
     * Needs an open camera and returns quietly without one. It builds the whole parameter set
     * again on each call.
     */
    private void prviewCameraSet(SurfaceTexture surfaceTexture) {
        if (null == camera) {
            return;
        }
        // Stops a running preview before the parameters change and the preview starts again.
        if (isPreviewing) {
            camera.stopPreview();
        }
        isPreviewing = true;
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.getSupportedPreviewSizes();
        parameters.getSupportedPictureSizes();
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();

        // 设置预览大小
        parameters.setPreviewSize(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);
        // 设置预览格式NV21
        parameters.setPreviewFormat(ImageFormat.NV21);
        // 设置图片格式
        parameters.setPictureFormat(ImageFormat.JPEG);

        // Each new preview starts with the flash off. A torch turned on earlier must be turned on
        // again through setFlashLight after openPreview or changeCamera.
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

        String focusMode = parameters.getFocusMode();
        // The front camera prefers fixed focus. The back camera uses continuous-picture focus only
        // when isAutoFocus is set and the mode is supported. Otherwise both use auto.
        if (isFontCamera) {
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                focusMode = Camera.Parameters.FOCUS_MODE_FIXED;
            } else {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            }
        } else { // 后置摄像头
            if (isAutoFocus && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            } else {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            }
        }
        parameters.setFocusMode(focusMode);

        // Must run before the next two lines, which read the result field that this call fills in.
        setCameraDisplayOrientation(isFontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        // Both lines write result as the rotation for captured pictures, matching the display
        // rotation.
        parameters.set("rotation", result);
        parameters.setRotation(result);
        try {
            // The callback and texture are attached and the parameters applied before
            // startPreview. If any step throws, it is logged and the steps after it are skipped.
            camera.setPreviewCallback(this.callback);
            camera.setPreviewTexture(surfaceTexture);
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            LogUtils.exception(e);
        }
    }

    public boolean isFontCamera() {
        return isFontCamera;
    }

    /**
     * 默认视频旋转
     *
     * @param defaultRote
     */
    public void setDefaultRote(int defaultRote) {
        // Takes a count of quarter turns from 0 to 3. The camera picks it up only at the next
        // openPreview or changeCamera.
        this.defaultRote = defaultRote;
    }

}
