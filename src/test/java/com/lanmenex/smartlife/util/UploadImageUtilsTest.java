package com.lanmenex.smartlife.util;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import com.galsania.util.FileUtils;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.intelligent.SceneHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UploadImageUtilsTest {

    @Test
    public void anImageGoesUpUnderTheUploadTokenAndIsServedAtTheUrlReported() throws Exception {
        SceneHome.login();
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("jpeg bytes".getBytes("utf-8"));
        }
        AtomicReference<String> url = new AtomicReference<>();
        UploadImageUtils.getInstance().upLoadImage(image.getPath(), type -> {
            if (type != Cfg.OperationResultType.PROGRESS) {
                url.set(type + " " + type.getMessage());
            }
        });
        idleUntil(() -> url.get() != null);
        String served = FileUtils.input2String(new URL(url.get().replace("SUCCESS ", "")).openStream());
        assertEquals("jpeg bytes", served);
    }
}
