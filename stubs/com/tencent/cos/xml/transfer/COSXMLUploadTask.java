/*
 * Copies the file into the bucket's local folder rather than uploading it, so accessUrl is a file
 * URI, not the real SDK's object URL.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the Tencent COS Android SDK (not served here): one upload, copying the file into the
 * bucket's folder on a worker thread; the result's accessUrl is the stored file's URI.
 */
public class COSXMLUploadTask implements Runnable {
    private final File target;
    private final CosXmlRequest request;
    private final File source;
    private volatile CosXmlResultListener resultListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile TransferStateListener stateListener;

    COSXMLUploadTask(File bucketDir, String bucket, String cosPath, String srcPath) {
        target = new File(bucketDir, cosPath);
        request = new CosXmlRequest(bucket);
        source = new File(srcPath);
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void run() {
        state(TransferState.IN_PROGRESS);
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Reported once, after the copy, unlike the real SDK's running progress.
            if (progressListener != null) {
                progressListener.onProgress(source.length(), source.length());
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.accessUrl = target.toURI().toString();
            result.httpMessage = "stored " + result.accessUrl;
            state(TransferState.COMPLETED);
            if (resultListener != null) {
                resultListener.onSuccess(request, result);
            }
        } catch (IOException e) {
            state(TransferState.FAILED);
            if (resultListener != null) {
                resultListener.onFail(request, new CosXmlClientException(e.toString()), null);
            }
        }
    }

    private void state(TransferState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String accessUrl;
    }
}
