package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;

/** Stand-in for the Tencent COS Android SDK (not served here): uploads files into a bucket of the service. */
public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Starts copying srcPath to bucket/cosPath once the listeners have been set. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        // uploadId is ignored here; the COS SDK uses it to resume that multipart upload.
        COSXMLUploadTask task = new COSXMLUploadTask(service.bucket(bucket), bucket, cosPath, srcPath);
        // started from the main looper, so the caller's listeners are set before it runs
        new Handler(Looper.getMainLooper()).post(() -> new Thread(task).start());
        return task;
    }
}
