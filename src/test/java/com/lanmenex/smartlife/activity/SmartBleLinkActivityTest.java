package com.lanmenex.smartlife.activity;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmartBleLinkActivityTest {

    @Test
    public void theModuleTakesTheWifiOverBleComesOnlineAndIsAdded() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartBleLinkActivity.class)
                .putExtra("wifiName", "HomeWifi").putExtra("wifiPsw", "password123").putExtra("bean", product("5"));
        SmartBleLinkActivity screen = Robolectric.buildActivity(SmartBleLinkActivity.class, intent).setup().get();
        // BLE replies and the status polls run on the main looper's clock, the cloud in real time
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicesBindActivity.class.getName(), bind.getComponent().getClassName());
        String deviceId = bind.getStringExtra("deviceId");
        assertTrue(((TextView) screen.findViewById(R.id.tv_text)).getText().toString().contains(deviceId));
        assertEquals("HomeWifi", BaseContext.sharedPreferUtils.getString("wifi_name"));
    }
}
