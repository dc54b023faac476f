/*
 * Exercises a camera's live-view screen after a DeviceHome login, collecting every notify message
 * in replies. Tests open LiveActivity with a DeviceInfo built by camera() and wait on the player
 * or the nav buttons. They then work the sound, talk, snapshot, record and full-screen buttons,
 * change quality, and send turn commands by touch. Other tests check that sleep, offline,
 * failed-link and lost-network states show their tips and recover. reply() finds a JSON fragment
 * in the collected messages, so tests wait for a device answer by text. camera() is also used by
 * the other camera test classes.
 */
package com.lanmenex.smartlife.camera.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.ConfigGuideActvity;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.camera.view.SteeringlView;
import com.lanmenex.smartlife.fragment.DeviceHome;
import com.lanmenex.smartlife.util.FileUtils;
import com.lanmenex.smartlife.widget.avlib.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /** What the devices answer on the user's topic, as the app's notify service hands it on. */
    private final List<String> replies = new CopyOnWriteArrayList<>();

    /**
     * JUnit makes a new instance for each test, so replies starts empty and only this test's
     * listener fills it.
     */
    @Before
    public void login() throws Exception {
        DeviceHome.login();
        BaseContext.baseContext.addNotifyListener(replies::add);
    }

    /**
     * The id ends with DeviceHome.tel. The caller sets the classify id, online as the string 1 or
     * 0, and share.
     */
    static DeviceInfo camera(int classify, String online, int share) {
        DeviceInfo info = new DeviceInfo();
        info.setDevice_id("camera" + DeviceHome.tel);
        info.setDevice_name("Door camera");
        info.setProduct_id(1);
        info.setClassify_id(classify);
        info.setOnline(online);
        info.setShare(share);
        // Other tests expect this base URL with /nativeBuy appended for the buy page.
        info.setTemplate_url("http://127.0.0.1/panel");
        return info;
    }

    /** The live view of the camera, with the microphone allowed. */
    static LiveActivity open(DeviceInfo info) {
        // RECORD_AUDIO is granted before setup, so the screen finds the microphone allowed from
        // the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("intent_data", info)).setup().get();
    }

    private static View nav(LiveActivity activity, int id) {
        // The nav buttons live in the video view's navView, not in the activity's own layout.
        return activity.getVideoView().navView.findViewById(id);
    }

    private static File[] album(String suffix) {
        // listFiles returns null when the picture directory is missing; that case becomes an empty
        // array.
        File[] files = new File(FileUtils.getAppDir(Environment.DIRECTORY_PICTURES)).listFiles((d, n) -> n.endsWith(suffix));
        return files == null ? new File[0] : files;
    }

    @Test
    public void linksAndPlaysThenSoundTalkSnapshotRecordAndFullScreen() throws Exception {
        LiveActivity activity = open(camera(50, "1", 0));
        VideoView video = activity.getVideoView();
        // The first nav button becoming enabled marks that the link is up.
        idleUntil(() -> nav(activity, R.id.radio_button_0).isEnabled());
        assertTrue(video.videoPlayer.getIsPlaying());
        assertEquals(View.VISIBLE, video.videoPlayer.viewHolder.getView(R.id.tv_quality).getVisibility());

        nav(activity, R.id.radio_button_0).performClick();
        // One tap on radio_button_0 unmutes.
        assertFalse(video.videoPlayer.isMute());

        nav(activity, R.id.radio_button_2).performClick();
        // radio_button_2 toggles intercom on and off on alternate taps.
        assertTrue(video.isIntercom);
        nav(activity, R.id.radio_button_2).performClick();
        assertFalse(video.isIntercom);

        nav(activity, R.id.radio_button_1).performClick();
        // The wait allows the snapshot file to be written after the tap.
        idleUntil(() -> album(".jpg").length == 1);

        nav(activity, R.id.radio_button_3).performClick();
        assertTrue(video.videoPlayer.isRecording());
        // The .mp4 file must exist as soon as recording starts.
        assertEquals(1, album(".mp4").length);
        // After 7 s of looper time spent recording, ll_record must still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, video.videoPlayer.viewHolder.getView(R.id.ll_record).getVisibility());
        nav(activity, R.id.radio_button_3).performClick();
        assertFalse(video.videoPlayer.isRecording());
        assertEquals(activity.getString(R.string.VideoPlayer_VideoAlreadySave), ShadowToast.getTextOfLatestToast());

        nav(activity, R.id.radio_button_4).performClick();
        // radio_button_4 switches to sensor landscape and hides the nav bar.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.CommonNavBar).getVisibility());
        // Back while in full screen must return to portrait and leave the activity open.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resolutionAndPanTiltGoOverTheDeviceTopic() throws Exception {
        LiveActivity activity = open(camera(50, "1", 0));
        VideoView video = activity.getVideoView();
        idleUntil(() -> video.videoPlayer.getIsPlaying());

        TextView quality = video.videoPlayer.viewHolder.getView(R.id.tv_quality);
        quality.performClick();
        // One tap must move the label to video_shd.
        idleUntil(() -> activity.getString(R.string.video_shd).equals(quality.getText().toString()));

        // a swipe to the left over the picture turns the camera (3), and it stops when the finger lifts
        long t = SystemClock.uptimeMillis();
        View picture = video.videoPlayer.videoPlayView;
        // The finger moves from x 400 through 250 to 100 at a fixed y, which is a 300 px swipe to
        // the left.
        picture.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        picture.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 100, 0));
        picture.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // Spaces are stripped before matching, so the fragment matches with or without spaces
        // after the colon.
        idleUntil(() -> reply("\"ptz_control\":3"));
        // 600 ms of looper time passes before the stop is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil(() -> reply("\"ptz_stop\":1"));

        // the pad: pressing its top quarter sends direction 1
        replies.clear();
        SteeringlView pad = activity.findViewById(R.id.steering_view);
        // The touch point is the pad's centre and 40 px above it.
        float x = pad.getWidth() / 2f;
        float y = pad.getHeight() / 2f - 40;
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idleUntil(() -> reply("\"ptz_control\":1"));
        // Lifting the finger on the pad must send ptz_stop.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(() -> reply("\"ptz_stop\":1"));
    }

    @Test
    public void anAsleepCameraIsWokenAndAnOfflineOneOffersSetUpAgain() throws Exception {
        // the camera was put to sleep: the status query finds it so, and retry opens it
        com.galsania.avlib.basemedia.MediaControl.getInstance().sendMessageToTopic("data_from_app/" + DeviceHome.tel,
                "{\"command\":300013,\"msg_id\":\"1\",\"device_id\":\"camera" + DeviceHome.tel + "\",\"data\":{\"device_sleep\":1}}");
        // The sleep message was sent before the screen opened, so the screen's first status query
        // finds the camera asleep.
        LiveActivity asleep = open(camera(26, "1", 0));
        TextView tips = asleep.getVideoView().videoPlayer.viewHolder.getView(R.id.VideoPlayer_Error_Tips);
        idleUntil(() -> asleep.getString(R.string.camera_is_closed).equals(tips.getText().toString()));
        replies.clear();
        // Retry must send device_sleep 0 over the topic.
        asleep.findViewById(R.id.VideoPlayer_Error_Retry).performClick();
        idleUntil(() -> reply("\"device_sleep\":0"));

        // With online "0", the retry button reads see_help. Its dialog's right button starts
        // ConfigGuideActvity with a DevicesDetailBean named after the camera.
        LiveActivity offline = open(camera(50, "0", 0));
        TextView retry = offline.getVideoView().videoPlayer.viewHolder.getView(R.id.VideoPlayer_Error_Retry);
        assertEquals(offline.getString(R.string.see_help), retry.getText().toString());
        retry.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        Intent setUp = shadowOf(offline).getNextStartedActivity();
        assertEquals(ConfigGuideActvity.class.getName(), setUp.getComponent().getClassName());
        assertEquals("Door camera", ((DevicesDetailBean) setUp.getSerializableExtra("bean")).getName());
    }

    @Test
    public void aCameraThatCannotBeLinkedShowsTheLoadFailureAndRetryLinksIt() throws Exception {
        // The media layer is uninitialised first, so linking cannot succeed.
        com.galsania.avlib.basemedia.MediaControl.getInstance().unInitialize();
        LiveActivity activity = open(camera(50, "1", 0));
        VideoView video = activity.getVideoView();
        TextView tips = video.videoPlayer.viewHolder.getView(R.id.VideoPlayer_Error_Tips);
        TextView retry = video.videoPlayer.viewHolder.getView(R.id.VideoPlayer_Error_Retry);
        // 21 s of looper time lets the screen give up linking, so the load failure and retry_load
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(activity.getString(R.string.video_loading_fail), tips.getText().toString());
        assertEquals(activity.getString(R.string.retry_load), retry.getText().toString());
        assertFalse(video.videoPlayer.getIsPlaying());

        // appInit with the user's id initialises the media layer again, so the retry can link.
        BaseContext.baseContext.appInit(com.lanmenex.smartlife.ctrl.UserCtrl.getInstance().getUserId());
        retry.performClick();
        idleUntil(() -> nav(activity, R.id.radio_button_0).isEnabled());
        assertEquals(View.GONE, video.videoPlayer.viewHolder.getView(R.id.VideoPlayer_Error_Layout).getVisibility());
    }

    @Test
    public void theNetworkGoingShowsItsErrorAndItsReturnLinksAgain() throws Exception {
        LiveActivity activity = open(camera(50, "1", 0));
        VideoView video = activity.getVideoView();
        idleUntil(() -> video.videoPlayer.getIsPlaying());
        View error = video.videoPlayer.viewHolder.getView(R.id.VideoPlayer_Error_Layout);

        network(false);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.net_error),
                ((TextView) video.videoPlayer.viewHolder.getView(R.id.VideoPlayer_Error_Tips)).getText().toString());
        // While the network is down, the retry button is hidden.
        assertEquals(View.GONE, video.videoPlayer.viewHolder.getView(R.id.VideoPlayer_Error_Retry).getVisibility());

        network(true);
        // Bringing the network back must hide the error and resume playback without a tap.
        idleUntil(() -> error.getVisibility() == View.GONE && video.videoPlayer.getIsPlaying());
    }

    /** The phone's connection changes, as Android announces it. */
    private static void network(boolean up) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is set as a Wi-Fi NetworkInfo that is connected or disconnected,
        // depending on up.
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                up ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                up ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED));
        // CONNECTIVITY_ACTION is broadcast so that registered receivers read the new state.
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private boolean reply(String part) {
        for (String message : replies) {
            // Each message is checked with its spaces removed, and the first match ends the
            // search.
            if (message.replace(" ", "").contains(part)) {
                return true;
            }
        }
        return false;
    }
}
