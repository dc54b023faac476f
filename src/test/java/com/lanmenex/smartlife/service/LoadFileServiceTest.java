/*
 * Makes the cloud raise a motion alarm for a camera, opens the alarm record screen on the clip's
 * address, and presses the player's download button once playback has begun. It then checks the
 * success toast, that the saved file starts with an MP4 file type box, and that one service
 * connection was unbound. LoadFileService is created and bound by hand with the clip's intent.
 * Robolectric's bindService then hands the screen the binder registered here.
 */
package com.lanmenex.smartlife.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.camera.activity.AlarmRecordActivity;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.fragment.DeviceHome;
import com.lanmenex.smartlife.util.FileUtils;
import com.lanmenex.smartlife.widget.avlib.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadFileServiceTest {

    @Test
    public void aPushedAlarmClipIsDownloadedIntoTheAlbum() throws Exception {
        DeviceHome.login();
        DeviceInfo camera = new DeviceInfo();
        // The id is unique for each run because tel is random.
        camera.setDevice_id("camera" + DeviceHome.tel);
        // the camera reports an alarm; the push carries its clip's address on the cloud
        String url = CloudServer.startOnce().alarm(camera.getDevice_id(), "motion", System.currentTimeMillis() / 1000);
        // Android binds the service and hands it the intent; here the test binds it with the clip's intent
        Application app = RuntimeEnvironment.getApplication();
        // create runs before onBind, so the service has started by the time it hands out its
        // binder.
        LoadFileService service = Robolectric.buildService(LoadFileService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoadFileService.class),
                service.onBind(new Intent().putExtra("video_url", url).putExtra("video_name", "clip")));

        AlarmRecordActivity activity = Robolectric.buildActivity(AlarmRecordActivity.class,
                new Intent().putExtra("device_info", camera).putExtra("video_url", url)).setup().get();
        VideoView video = activity.findViewById(R.id.video_view);
        // The download is requested only after playback has begun.
        idleUntil(() -> video.videoPlayer.getIsPlaying());
        // radio_button_2 in the player's navigation view is the download button.
        video.navView.findViewById(R.id.radio_button_2).performClick();

        idleUntil(() -> activity.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        // The saved name is the intent's video_name, "clip", plus .mp4, in the app's pictures
        // directory.
        File saved = new File(FileUtils.getAppDir(Environment.DIRECTORY_PICTURES), "clip.mp4");
        // the clip itself: an MP4 begins with its file type box
        assertEquals("ftyp", new String(Files.readAllBytes(saved.toPath()), 4, 4, StandardCharsets.US_ASCII));
        // One connection to the service was released after the download.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
