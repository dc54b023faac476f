/*
 * Robolectric tests drive LiveActivity through its panel web view and title bar, and check which
 * screen each action starts and with which extras. The first test takes the JSInterface object
 * registered on the web view and calls it as the page would. It then waits until the device's
 * reply is evaluated back into the page as JavaScript. The second test sets up an invite between
 * two accounts before it opens the shared camera. Both tests read started screens through next(),
 * which takes intents from the queue in start order.
 */
package com.lanmenex.smartlife.camera.activity;

import android.content.Intent;

import com.lanmenex.smartlife.Interface.JSInterface;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.DeviceSettingsH5Activity;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePanelTest {

    @Test
    public void thePanelOpensAlbumReplayAlarmsAndSettingsAndRelaysDeviceCommands() throws Exception {
        DeviceHome.login();
        DeviceInfo camera = LiveActivityTest.camera(50, "1", 0);
        LiveActivity activity = LiveActivityTest.open(camera);
        ShadowWebView panel = shadowOf(activity.mWebView);
        assertEquals("http://127.0.0.1/panel", panel.getLastLoadedUrl());
        // The object the activity registered under the name JSInterface is what the page's scripts
        // call, so casting it lets the test make the same calls directly.
        JSInterface page = (JSInterface) panel.getJavascriptInterface("JSInterface");

        // Each startActivity call is checked before the next one is made, because next() takes the
        // oldest queued intent and an unchecked one would be matched against the wrong screen.
        page.startActivity("ALBUM");
        assertEquals(PhotoActivity.class.getName(), next(activity).getComponent().getClassName());
        page.startActivity("REPLAY");
        Intent replay = next(activity);
        assertEquals(PlayBackActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(camera.getDevice_id(), ((DeviceInfo) replay.getSerializableExtra("device_info")).getDevice_id());
        // Only the presence of isSuccess is checked here, not its value.
        assertTrue(replay.hasExtra("isSuccess"));
        page.startActivity("ALARM");
        Intent alarm = next(activity);
        assertEquals(AlarmRecordActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals(camera.getDevice_id(), ((DeviceInfo) alarm.getSerializableExtra("device_info")).getDevice_id());

        // a command from the page goes to the device, and the device's answer comes back to the page
        page.sendMessageToTopic("data_from_app/" + UserCtrl.getInstance().getUserId() + "_47",
                "{\"command\":300013,\"msg_id\":\"5\",\"device_id\":\"" + camera.getDevice_id() + "\",\"data\":{\"basic_flip\":1}}");
        // The wait ends only when the last script the web view evaluated starts with receiveDevice
        // and the same command number, so an earlier unrelated evaluation does not satisfy it.
        idleUntil(() -> String.valueOf(panel.getLastEvaluatedJavascript()).startsWith("receiveDevice({\"command\":300013"));

        // The first right-hand title bar button leads to settings for this camera, while the
        // shared-camera test below presses the same button to remove the camera.
        activity.findViewById(R.id.NavBar_RightFirst).performClick();
        Intent settings = next(activity);
        assertEquals(DeviceSettingsH5Activity.class.getName(), settings.getComponent().getClassName());
        assertEquals(camera.getDevice_id(), ((DeviceInfo) settings.getSerializableExtra("device_info")).getDevice_id());
    }

    @Test
    public void aSharedCameraIsRemovedAndTheDeviceListShown() throws Exception {
        DeviceHome.login();
        // The tel value from the first login is saved as the guest before the second login, whose
        // tel is then used to form the camera id.
        String guest = DeviceHome.tel;
        DeviceHome.login();
        String cameraId = "camera" + DeviceHome.tel;
        // The invite is sent from the second session. If the returned id is parsed as a double,
        // String.valueOf yields for example 12.0, and removing .0 leaves 12 to pass on as a
        // string.
        String invite = String.valueOf(DeviceHome.call(l -> NetCtrl.getInstance().inviteWatch("t", cameraId, guest, "Guest", "1", l))
                .getResultMap().get("id")).replace(".0", "");
        // The session is switched to the guest before accepting, so the invited account accepts,
        // and a code of 0 is expected back.
        DeviceHome.logIn(guest);
        assertEquals("0", String.valueOf(DeviceHome.call(l -> NetCtrl.getInstance().accessInvite("t", invite, "1", l)).getResultMap().get("code")).replace(".0", ""));

        // The camera is built with 1 as the third argument and given the id of the camera that was
        // just shared.
        DeviceInfo shared = LiveActivityTest.camera(50, "1", 1);
        shared.setDevice_id(cameraId);
        LiveActivity activity = LiveActivityTest.open(shared);
        activity.findViewById(R.id.NavBar_RightFirst).performClick();
        // The confirm dialog's right button is pressed, and the test waits until the activity
        // finishes before it reads the home intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        idleUntil(activity::isFinishing);
        Intent home = next(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("goDevicesList", home.getStringExtra("fromWhere"));
    }

    /**
     * Polls the main looper until an intent has been started, then returns it. The AtomicReference
     * keeps the first intent found across polls, so an intent already taken from the queue is not
     * lost when the condition runs again.
     */
    private static Intent next(LiveActivity activity) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        idleUntil(() -> started.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        return started.get();
    }
}
