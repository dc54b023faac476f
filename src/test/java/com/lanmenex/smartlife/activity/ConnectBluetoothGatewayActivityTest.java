/*
 * Goes through the gateway setup chain: DeviceReSetActivity, then ConfigNetActivity with a typed
 * password, then ConnectBluetoothGatewayActivity. With a good password the gateway screen moves on
 * to AddBluetoothGrateWayActivity, whose title button leads to HomeActivity. With a five-character
 * password the failure panel shows and no screen follows.
 */
package com.lanmenex.smartlife.activity;

import static com.lanmenex.smartlife.activity.Provision.next;
import static com.lanmenex.smartlife.activity.Provision.product;
import static com.lanmenex.smartlife.activity.Provision.signIn;
import static com.lanmenex.smartlife.activity.Provision.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanmenex.smartlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectBluetoothGatewayActivityTest {

    /**
     * Shared setup for both tests. It returns the gateway screen after two seconds of main-looper
     * time, by which the exchange has either finished or failed.
     */
    private static ConnectBluetoothGatewayActivity gatewaySetup(String password) throws Exception {
        // 2412 MHz is a 2.4 GHz channel, so the 5 GHz warning that ConfigNetActivity can raise
        // does not interrupt the chain.
        wifi("HomeWifi", 2412);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceReSetActivity.class).putExtra("bean", product("1"));
        DeviceReSetActivity reset = Robolectric.buildActivity(DeviceReSetActivity.class, intent).setup().get();
        // The next button must start disabled; the checkbox click below enables it.
        assertTrue(!reset.findViewById(R.id.btn_next).isEnabled());
        reset.findViewById(R.id.checkbox).performClick();
        reset.findViewById(R.id.btn_next).performClick();
        ConfigNetActivity configNet = next(reset, ConfigNetActivity.class);
        ((EditText) configNet.findViewById(R.id.et_wifi_pwd)).setText(password);
        configNet.findViewById(R.id.tv_send_wifi).performClick();
        ConnectBluetoothGatewayActivity screen = next(configNet, ConnectBluetoothGatewayActivity.class);
        // the scan finds the gateway by its 1A18 marker; connect, Wi-Fi JSON and reply follow
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    @Test
    public void theGatewayTakesTheWifiOverBleAndIsNamed() throws Exception {
        signIn();
        ConnectBluetoothGatewayActivity screen = gatewaySetup("password123");
        AddBluetoothGrateWayActivity named = next(screen, AddBluetoothGrateWayActivity.class);
        named.findViewById(R.id.title_right).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(named).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWifiTheGatewayCantJoinShowsTheFailurePanel() throws Exception {
        signIn();
        ConnectBluetoothGatewayActivity screen = gatewaySetup("short");
        // The failure panel is already visible within those same two seconds, and no activity has
        // been started.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_failure).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
