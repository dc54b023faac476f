/*
 * Uploads a 700 KB random video and a short voice clip through UploadImageUtils, then downloads
 * each from the address returned and compares the content. upload writes the bytes into the app's
 * files directory and passes a callback that skips progress reports. The callback records either
 * the success message, which is the address, or the result type's name, and the test waits until
 * one arrives.
 */
package com.lanmenex.smartlife.util;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A video (in chunks) and a voice clip (in one put) go up under their upload tokens, each stored under its kind's name.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoAudioTest {

    @Test
    public void aVideoAndAClipAreServedAtTheUrlsReported() throws Exception {
        SceneHome.login();
        // above the 512 KB put threshold the video goes up in 256 KB chunks; the clip in one put
        byte[] bytes = new byte[700 * 1024];
        // The fixed seed 7 gives the same bytes on every run.
        new Random(7).nextBytes(bytes);
        String video = upload("clip.mp4", bytes, true);
        // The returned string is the assertion message, so a failure shows what came back.
        assertTrue(video, video.endsWith(".mp4"));
        assertArrayEquals(bytes, FileUtils.input2byte(new URL(video).openStream()));
        String audio = upload("voice.mp3", "audio bytes".getBytes("utf-8"), false);
        assertTrue(audio, audio.endsWith(".mp3"));
        assertEquals("audio bytes", FileUtils.input2String(new URL(audio).openStream()));
    }

    private static String upload(String name, byte[] content, boolean video) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        AtomicReference<String> url = new AtomicReference<>();
        Cfg.OperationResult result = type -> {
            // Progress may be reported many times; only the final outcome is recorded.
            if (type != Cfg.OperationResultType.PROGRESS) {
                // On failure the type's name is stored, so the endsWith check fails with that name
                // shown.
                url.set(type == Cfg.OperationResultType.SUCCESS ? type.getMessage() : type.toString());
            }
        };
        if (video) {
            UploadImageUtils.getInstance().upLoadVideo(file.getPath(), result);
        } else {
            UploadImageUtils.getInstance().upLoadAudio(file.getPath(), result);
        }
        // The callback may run on another thread; AtomicReference makes its value visible to the
        // waiting test thread.
        idleUntil(() -> url.get() != null);
        return url.get();
    }
}
