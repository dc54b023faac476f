/*
 * Connects to Tencent Cloud object storage and uploads files to a fixed bucket. init must be
 * called first. It builds a service config for the Hong Kong region over HTTPS and creates a
 * credential provider that fetches session credentials with a GET to a server URL. It then creates
 * the service and starts an asynchronous bucket-creation request whose result is only logged.
 * upload reads the stored service, creates a transfer manager for each call, and reports the
 * uploaded file's access URL or a failure to the caller's callback.
 */
package com.lanmenex.smartlife.ctrl;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.bucket.PutBucketRequest;
import com.tencent.cos.xml.model.bucket.PutBucketResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;
import com.lanmenex.smartlife.config.Cfg;
import com.galsania.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 腾讯云
 */
public class QCloudCtrl {
    private static final String TAG = "QCloudCtrl";
    /**
     * Created lazily with double-checked locking in getInstance.
     */
    private static QCloudCtrl INSTANCE;
    /**
     * Null until init runs. upload uses it directly, so calling upload before init leaves the
     * transfer manager without a service.
     */
    private CosXmlService mCosXmlService;

    private QCloudCtrl() {
    }

    public static QCloudCtrl getInstance() {
        if (INSTANCE == null) {
            synchronized (QCloudCtrl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new QCloudCtrl();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context context) {
        String region = "ap-hongkong";
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 https 请求, 默认 http 请求
                .setDebuggable(true)
                .builder();
        // If the credential URL is malformed, the exception is only printed and url stays null
        // when the HttpRequest is built.
        URL url = null;
        try {
            url = new URL(BaseNetCtrl.cloudUrl(NetCtrl.getInstance().RUL_QCLOUD));
            Logger.i(TAG, "====url" + url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpRequest request = new HttpRequest.Builder()
                .url(url)
                .addHeader("appid", "YOUR_APP_ID")
                .method("GET")
                .build();
        SessionCredentialProvider credentialProvider = new SessionCredentialProvider(request);

        // Each call to init replaces the service and sends another bucket-creation request.
        mCosXmlService = new CosXmlService(context, serviceConfig, credentialProvider);
        //创建桶
        createBucket(mCosXmlService);
    }

    /**
     * 创建桶
     */
    private void createBucket(CosXmlService cosXmlService) {
        //创建桶请求
        PutBucketRequest putBucketRequest = new PutBucketRequest("YOUR_BUCKET_NAME");
        // Both outcomes are only logged, so a failure here does not stop init or later uploads.
        cosXmlService.putBucketAsync(putBucketRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Logger.d(TAG, "todo Put Bucket success: " + ((PutBucketResult) result).httpMessage);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Logger.d(TAG, "todo Put Bucket failed  clientException: "
                        + (clientException == null ? null : clientException.getMessage())
                        + "  serviceException: "
                        + (serviceException == null ? null : serviceException.getMessage()));
            }
        });
    }

    /**
     * 上传文件
     *
     * @param cosPath   云端路径
     * @param srcPath   本地路径
     * @param callback(回调)
     */
    public void upload(String cosPath, String srcPath, Cfg.OperationResult callback) {
        // A new TransferManager is built for each upload, using a default TransferConfig.
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(mCosXmlService, transferConfig);
        COSXMLUploadTask cosxmlTask = transferManager.upload("YOUR_BUCKET_NAME", cosPath, srcPath, null);
        cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                Logger.d(TAG, "upload success: " + uploadResult.accessUrl);
                // On success, the callback receives SUCCESS with the object's access URL attached
                // through setMessage.
                callback.onResult(Cfg.OperationResultType.SUCCESS.setMessage(uploadResult.accessUrl));
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // If there is no client exception, the message is read from serviceException.
                Logger.d(TAG, "upload failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                callback.onResult(Cfg.OperationResultType.FAIL);
            }
        });
    }

    /**
     * Adds progress, result and state listeners that only log. For example, complete 512 of target
     * 2048 logs progress 25.0.
     */
    private void uploadCallBack(COSXMLUploadTask cosUpload) {
        cosUpload.setCosXmlProgressListener((complete, target) -> Logger.d(TAG, "progress: " + (complete * 1.0f / target * 100)));
        cosUpload.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                Logger.d(TAG, "Success: " + uploadResult.printResult());
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                Logger.d(TAG, "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
            }
        });
        cosUpload.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                Logger.d(TAG, "Task state: " + state.name());
            }
        });
    }

}
