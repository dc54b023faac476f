/*
 * Starts ConnectActivity in smart-config mode for product type 1 with a fixed Wi-Fi name and a
 * chosen password. With a valid password the device is found, the screen opens DevicesBindActivity
 * with a device id, and it stores the password under wifi_psw. With a five-character password
 * nobody joins, so only the failure panel shows once the wait runs out and no next screen is
 * started.
 */
package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.activity.Provision.product;
import static com.lanmenex.smartlife.activity.Provision.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {

    /**
     * These extras match the wifiName, wifiPsw and isSmartConfig extras that ConfigNetActivityTest
     * expects ConfigNetActivity to send for type 1.
     */
    private static ConnectActivity connect(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class).putExtra("isSmartConfig", true)
                .putExtra("wifiName", "HomeWifi").putExtra("wifiPsw", password).putExtra("bean", product("1"));
        return Robolectric.buildActivity(ConnectActivity.class, intent).setup().get();
    }

    @Test
    public void simpleConfigFindsTheDeviceWhichIsAddedAndThenBound() throws Exception {
        signIn();
        ConnectActivity screen = connect("password123");
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicesBindActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(bind.getStringExtra("deviceId").isEmpty());
        assertEquals("password123", BaseContext.sharedPreferUtils.getString("wifi_psw"));
    }

    @Test
    public void nobodyAnsweringShowsTheFailurePanelWhenTheTimeIsUp() throws Exception {
        signIn();
        ConnectActivity screen = connect("short");
        // Idling 1199 seconds and then 2 more pins the panel's appearance to between 1199 and 1201
        // seconds after setup, so the wait is about twenty minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1199));
        assertEquals(View.GONE, screen.findViewById(R.id.rlt_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlt_view).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
