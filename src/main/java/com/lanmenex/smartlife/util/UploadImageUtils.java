/*
 * Uploads a local image, video or audio file and reports the outcome to the caller's
 * Cfg.OperationResult. Each call first asks NetCtrl for an upload token for its kind of file, then
 * hands the file to one UploadManager built in the private constructor. Progress percentages, the
 * final address and failures all go to the same listener. One shared instance holds a cancel flag
 * that each upload clears when it starts and the SDK polls while sending.
 */
package com.lanmenex.smartlife.util;

import android.text.TextUtils;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.galsania.net.ResultUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.BaseNetCtrl;
import com.lanmenex.smartlife.ctrl.NetCtrl;

/**
 * 类：UploadImageUtils
 * 功能：用于上传图片、音频、视频
 */

public class UploadImageUtils {

    /**
     * Created lazily by getInstance, so every caller shares this one instance, its uploadManager
     * and its cancel flag.
     */
    private static UploadImageUtils uploadImageUtils;
    private static final String TAG = UploadImageUtils.class.getName();
    private UploadManager uploadManager;
    /**
     * The SDK reads this through the cancellation signal in UploadOptions; upload resets it to
     * false, so setIsCancel(true) only stops an upload already under way.
     */
    private boolean isCancel = false;
    /**
     * Keys into the token response's result map: TOKEN holds the upload token, DOMAIN the prefix
     * joined to the stored key to build the returned address.
     */
    private static final String TOKEN = "uptoken";
    private static final String DOMAIN = "domain";


    /**
     * Not locked; the instance is created on the first call.
     */
    public static UploadImageUtils getInstance() {
        if (uploadImageUtils == null) {
            uploadImageUtils = new UploadImageUtils();
        }
        return uploadImageUtils;
    }


    private UploadImageUtils() {
        setConif();
    }

    private void setConif(){
        // Chunks are 256 KB; files above 512 KB go up in chunks, smaller ones in a single put.
        // Timeouts are in seconds. The smartlife.cloud setting, when set, names the upload host;
        // the SDK drops its port from the URL that makes a chunked file, so the port is put back.
        String cloud = System.getProperty(BaseNetCtrl.CLOUD);
        String noPort = cloud == null ? null : cloud.replaceFirst(":[0-9]+/", "/");
        // Without the property the zone0 preset is used and no URL converter is set; with it, both
        // the up and backup addresses are cloud.
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024)
                .putThreshhold(512 * 1024).connectTimeout(10).responseTimeout(60)
                .zone(cloud == null ? Zone.zone0 : new Zone(new ServiceAddress(cloud), new ServiceAddress(cloud)))
                .urlConverter(cloud == null ? null : url -> url.replace(noPort, cloud))
                .build();

        uploadManager = new UploadManager(config);

    }

    /**
     * 七牛上传操作核心
     * @param proType 做不同的上传文件处理
     */
    private void upload(String path, String proType, final Cfg.OperationResult operationResult){
        isCancel = false;
        // Only SUCCESS and FAIL are handled; any other result type does nothing.
        NetCtrl.getInstance().getUploadToken(TAG, proType, entity -> NetCtrl.getInstance().commonNetResult(entity, type -> {

            switch (type) {
                case SUCCESS:

                    // The key is the current millis plus an extension chosen by kind, e.g.
                    // 12345.jpeg for "img"; any other proType leaves it null.
                    String pName = null;
                    if ("img".equals(proType)){
                        pName = System.currentTimeMillis() + ".jpeg";
                    }else if ("video".equals(proType)){
                        pName = System.currentTimeMillis() + ".mp4";
                    }else if ("audio".equals(proType)){
                        pName = System.currentTimeMillis() + ".mp3";
                    }

                    // Checked only after the token arrives; an empty path uploads nothing and the
                    // listener gets no call at all.
                    if (TextUtils.isEmpty(path)){
                        return;
                    }

                    // Captured so that the cancellation lambda reads the flag of this instance.
                    UploadImageUtils uploadImageUtils = this;
                    uploadManager.put(path, pName, ResultUtils.getStringFromResult(entity.getResultMap(), TOKEN), (key, info, response) -> {
                        if (info.isOK()){
                            operationResult.onResult(Cfg.OperationResultType.SUCCESS.setMessage(ResultUtils.getStringFromResult(entity.getResultMap(), DOMAIN)+key));
                        }else {
                            operationResult.onResult(Cfg.OperationResultType.FAIL);

                            Logger.i("失败:" + info.error);
                        }

                    }, new UploadOptions(null, null, false, (key, percent) -> operationResult.onResult(Cfg.OperationResultType.PROGRESS.setMessage(percent + "")), () -> uploadImageUtils.getIsCancel()));
                    break;
                case FAIL:
                    // Passes on the message carried by the token request's network result.
                    operationResult.onResult(Cfg.OperationResultType.FAIL.setMessage(entity.getNetResultType().getMessage()));
                    break;
            }

        }));


    }

    /**
     * An upload result listener (the form QuestionActivity hands in).
     */
    public interface OnOperationResultListener extends Cfg.OperationResult {
    }

    /**
     * 上传图片
     */
    public void upLoadImage(String path, final Cfg.OperationResult operationResult) {
        // "img" selects both the token kind and the .jpeg extension; video and audio do the same
        // with their own strings.
        upload(path, "img", operationResult);
    }

    /**
     * 上传视频
     */
    public void upLoadVideo(String path, final Cfg.OperationResult operationResult) {
        upload(path, "video", operationResult);
    }

    /**
     * 上传音频
     */
    public void upLoadAudio(String path, final Cfg.OperationResult operationResult) {
        upload(path, "audio", operationResult);
    }

    private boolean getIsCancel() {
        return isCancel;
    }

    /**
     * Set true to stop the current upload; the next upload call clears it again.
     */
    public void setIsCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }
}
