/*
 * Drives the Bluetooth Wi-Fi link screen under Robolectric until it hands off to
 * DevicesBindActivity. Each test signs in and starts SmartBleLinkActivity with the network name,
 * the password and a product bean as extras. It then advances the main looper's clock in steps
 * until the screen starts another activity, and checks the started intent's deviceId. The second
 * test keeps the screen paused while the device reports in, to show the hand-off still happens
 * after resuming. It then deletes the device so it can be added again.
 */
package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.activity.Provision.product;
import static com.lanmenex.smartlife.activity.Provision.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SmartBleLinkActivityTest {

    @Test
    public void theModuleTakesTheWifiOverBleComesOnlineAndIsAdded() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartBleLinkActivity.class)
                .putExtra("wifiName", "HomeWifi").putExtra("wifiPsw", "password123").putExtra("bean", product("5"));
        // setup() takes the screen through create, start and resume, so the link process is
        // already running when the loop below begins.
        SmartBleLinkActivity screen = Robolectric.buildActivity(SmartBleLinkActivity.class, intent).setup().get();
        // BLE replies and the status polls run on the main looper's clock, the cloud in real time
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicesBindActivity.class.getName(), bind.getComponent().getClassName());
        String deviceId = bind.getStringExtra("deviceId");
        // The id shown on the screen and the id handed to the bind screen must agree.
        assertTrue(((TextView) screen.findViewById(R.id.tv_text)).getText().toString().contains(deviceId));
        // The Wi-Fi name given as an extra must have been stored under the wifi_name key.
        assertEquals("HomeWifi", BaseContext.sharedPreferUtils.getString("wifi_name"));
    }

    @Test
    public void theDeviceIsStillAddedWhenTheUserStepsAwayWhileItComesOnline() throws Exception {
        signIn();
        // This is a copy-on-write list because idleUntil reads it on the test thread while the
        // listener adds to it.
        List<String> answers = new CopyOnWriteArrayList<>();
        BaseContext.baseContext.addNotifyListener(answers::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartBleLinkActivity.class)
                .putExtra("wifiName", "HomeWifi").putExtra("wifiPsw", "password123").putExtra("bean", product("5"));
        // pause() right after setup() puts the screen in the background before any reply arrives.
        ActivityController<SmartBleLinkActivity> screen = Robolectric.buildActivity(SmartBleLinkActivity.class, intent).setup().pause();
        // the module hands over its id and the device answers the first status query while the screen is away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Matches the text 300009 anywhere in a notify message; the message is not parsed.
        idleUntil(() -> answers.stream().anyMatch(a -> a.contains("300009")));
        // Resume, pause and resume again, so the screen goes through its pause and resume handling
        // twice before the hand-off is awaited.
        screen.resume().pause().resume();
        // Each check advances 500 ms of looper time so the scheduled status polls can run. The
        // wait stops once an activity has been started.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(screen.get()).peekNextStartedActivity() != null;
        });
        Intent bind = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(DevicesBindActivity.class.getName(), bind.getComponent().getClassName());
        // the module in range is the same for every test: it is deleted so that another account can add it
        DeviceHome.call(l -> NetCtrl.getInstance().cameraDel("t", bind.getStringExtra("deviceId"), false, l));
    }
}
