/*
 * Uploads a small local file through QCloudCtrl after initialising it, then reads back the file
 * behind the URL that the success callback reports and compares its bytes and name.
 */
package com.lanmenex.smartlife.ctrl;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import com.galsania.util.FileUtils;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.config.Cfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QCloudCtrlTest {

    @Test
    public void aFileUploadedAfterInitIsStoredAtTheUrlReported() throws Exception {
        CloudServer.startOnce();
        Context context = RuntimeEnvironment.getApplication();
        File clip = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Writes known bytes, so the stored copy can be compared with them exactly.
            out.write("mp4 bytes".getBytes("utf-8"));
        }
        // upload relies on this init having run with a context first.
        QCloudCtrl.getInstance().init(context);
        AtomicReference<Cfg.OperationResultType> result = new AtomicReference<>();
        AtomicReference<String> url = new AtomicReference<>();
        // On success, the result's message carries the URL of the stored object.
        QCloudCtrl.getInstance().upload("alarm/clip.mp4", clip.getPath(), type -> {
            url.set(type.getMessage());
            result.set(type);
        });
        idleUntil(() -> result.get() != null);
        assertEquals(Cfg.OperationResultType.SUCCESS, result.get());
        // The URL is parsed and its path opened as a local file, so the test expects a URL whose
        // path points at a readable file.
        File stored = new File(Uri.parse(url.get()).getPath());
        assertEquals("mp4 bytes", FileUtils.input2String(new FileInputStream(stored)));
        // The stored file is named after the last segment of the key "alarm/clip.mp4".
        assertEquals("clip.mp4", stored.getName());
    }
}
