package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.bucket.PutBucketRequest;
import com.tencent.cos.xml.model.bucket.PutBucketResult;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;

import java.io.File;

/**
 * Stand-in for the Tencent COS Android SDK (not served here): the storage service. Buckets are folders
 * under the app's files dir (cos/<region>/<bucket>); results are reported from a worker thread.
 */
public class CosXmlService {
    private final File root;

    public CosXmlService(Context context, CosXmlServiceConfig config, SessionCredentialProvider provider) {
        root = new File(context.getFilesDir(), "cos/" + config.region);
    }

    public File bucket(String bucket) {
        return new File(root, bucket);
    }

    public void putBucketAsync(PutBucketRequest request, CosXmlResultListener listener) {
        new Thread(() -> {
            File dir = bucket(request.bucket);
            // An existing folder counts as success here; COS reports an existing bucket as a
            // failure.
            if (dir.isDirectory() || dir.mkdirs()) {
                PutBucketResult result = new PutBucketResult();
                result.httpMessage = "created " + dir;
                listener.onSuccess(request, result);
            } else {
                listener.onFail(request, new CosXmlClientException("cannot create " + dir), null);
            }
        }).start();
    }
}
