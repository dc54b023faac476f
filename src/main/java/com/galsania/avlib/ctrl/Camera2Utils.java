/*
 * Opens a camera through camera2 and streams a continuous-autofocus preview into a caller's
 * SurfaceTexture, with torch control and camera switching. The constructor starts a HandlerThread
 * that receives every camera callback. startPreview stores texture and size and opens the camera;
 * onOpened builds request and session in tackPreview, and onConfigured starts the repeating
 * request. Since stopPreview can run while an open is in flight, pendingOpens and cancelledOpens,
 * guarded by this object's lock, count outstanding opens so late arrivals are closed instead of
 * previewed.
 */
package com.galsania.avlib.ctrl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import androidx.core.app.ActivityCompat;

import java.util.Collections;

/**
 * camera2
 */

public class Camera2Utils {
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    private Context context;
    private CameraManager cameraManager;
    private CameraDevice cameraDevice;
    private CameraCaptureSession cameraCaptureSession;
    private Size previewSize;
    private boolean isFontCamera = false;//前摄像头
    private HandlerThread handlerThread;
    private Handler handler;
    private SurfaceTexture surfaceTexture;
    private int previewWight = 0;
    private int previewHeight = 0;

    private CaptureRequest.Builder previewRequestBuilder;
    /**
     * pendingOpens counts openCamera calls with no callback yet; cancelledOpens counts how many of
     * those stopPreview asked to discard.
     */
    private int pendingOpens = 0;
    private int cancelledOpens = 0;

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90); //屏幕竖直向上是90度,向下是270
        ORIENTATIONS.append(Surface.ROTATION_90, 0); //屏幕向左是0
        ORIENTATIONS.append(Surface.ROTATION_180, 270); //屏幕反向竖直向上
        ORIENTATIONS.append(Surface.ROTATION_270, 180); //屏幕向右是180
    }

    public Camera2Utils(){
       startBackgroundThread();
    }


    private CameraDevice.StateCallback cameraDeviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // One late open is closed per cancelled count. Example: changeCamera with one open in
            // flight leaves pending 2, cancelled 1; the first device to open is closed and the
            // second goes on to preview.
            synchronized (Camera2Utils.this) {
                pendingOpens--;
                if (cancelledOpens > 0) {
                    cancelledOpens--;
                    camera.close();
                    return;
                }
            }
            try {
                tackPreview(camera);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // A device that failed during open is only counted down and closed; otherwise the
            // current device is closed and cleared.
            if (endFailedOpen(camera)) {
                return;
            }
            if (cameraDevice!=null){
                cameraDevice.close();
                cameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            endFailedOpen(camera);
        }
    };

    /**
     * An open that fails reports here instead of onOpened; it is no longer pending.
     */
    private synchronized boolean endFailedOpen(CameraDevice camera) {
        // The current device, or no outstanding open, means a normal disconnect; anything else is
        // an open that never reached onOpened, so both counters drop and it is closed.
        if (camera == cameraDevice || pendingOpens == 0) {
            return false;
        }
        pendingOpens--;
        if (cancelledOpens > 0) {
            cancelledOpens--;
        }
        camera.close();
        return true;
    }

    private CameraCaptureSession.StateCallback captureSessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            //Session已构成，则进行预览
            if (null == cameraDevice) {
                // stopPreview may have cleared cameraDevice while the session was built; then the
                // session is not stored and no request is sent.
                return;
            }
            cameraCaptureSession = session;

            // 自动对焦
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            //显示预览
            CaptureRequest previewRequest = previewRequestBuilder.build();
            try {
                session.setRepeatingRequest(previewRequest, captureCallback, handler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {

        }
    };

    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
        }
    };

    private void startBackgroundThread() {
        handlerThread = new HandlerThread("CAMERA2");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * quitSafely lets queued callbacks finish and join waits for the thread to end; if
     * interrupted, both fields stay set.
     */
    private void stopBackgroundThread() {
        handlerThread.quitSafely();
        try {
            handlerThread.join();
            handlerThread = null;
            handler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void tackPreview(CameraDevice camera) throws CameraAccessException {
        this.cameraDevice = camera;
        // Set before the Surface is made so frames arrive at the requested width and height.
        surfaceTexture.setDefaultBufferSize(previewWight, previewHeight);
        previewRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

        Surface previewSurface = new Surface(surfaceTexture);
        previewRequestBuilder.addTarget(previewSurface);
        camera.createCaptureSession(Collections.singletonList(previewSurface), captureSessionStateCallback, handler);
    }

    private String getCameraId(){
        return isFontCamera ? CameraCharacteristics.LENS_FACING_BACK + ""
                : CameraCharacteristics.LENS_FACING_FRONT + "";
    }


    @SuppressLint("MissingPermission")
    private void openCamera(){
        try {
            // Without camera permission it returns before counting, so no callback is expected.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            synchronized (this) {
                // Counted before openCamera so any callback finds it; a CameraAccessException
                // undoes the count.
                pendingOpens++;
            }
            cameraManager.openCamera(getCameraId(), cameraDeviceStateCallback, handler);
        } catch (CameraAccessException e) {
            synchronized (this) {
                pendingOpens--;
            }
            e.printStackTrace();
        }
    }

    /**
     * 开始预览
     */
    public void startPreview(Context context, SurfaceTexture surfaceTexture, int wight, int height){
        this.context = context;
        this.surfaceTexture = surfaceTexture;
        previewWight = wight;
        previewHeight = height;
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        openCamera();
    }


    /**
     *  停止预览
     */
    public void stopPreview(){
        synchronized (this) {
            // Marks every open still in flight for discard, then closes the device already
            // previewing, if any.
            cancelledOpens = pendingOpens;
        }
        if (cameraDevice!=null){
            cameraDevice.close();
            cameraDevice = null;
        }
    }


    /**
     * 切换摄像头
     */
    public void changeCamera(SurfaceTexture surfaceTexture){
        // The old device closes and any in-flight open is discarded before the facing flag flips;
        // size and context from startPreview are reused.
        stopPreview();
        isFontCamera = !isFontCamera;
        this.surfaceTexture = surfaceTexture;
        openCamera();
    }

    /**
     * Needs a configured preview: previewRequestBuilder comes from tackPreview and
     * cameraCaptureSession from onConfigured. The torch setting stays in the builder until the
     * next open makes a new one.
     */
    public void setFlashLight(boolean isOpen){
        previewRequestBuilder.set(CaptureRequest.FLASH_MODE, isOpen ? CaptureRequest.FLASH_MODE_TORCH
                : CaptureRequest.FLASH_MODE_OFF);
        CaptureRequest previewRequest = previewRequestBuilder.build();
        try {
            cameraCaptureSession.setRepeatingRequest(previewRequest, captureCallback, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
