/*
 * Drives SimpleConfigUtils end to end through getInstance. sendWIFI is given a network name, a
 * password, a time value and the listener, and each test then waits until the listener has
 * reported a code. Code 0 with one device carrying a UUID means the device joined; -1 with no
 * devices means nobody joined before the shorter time ran out.
 */
package com.galsania.sc.SimpleConfig;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleConfigUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();
    private final List<Device> devices = new ArrayList<>();

    /**
     * Both lists only collect what the listener reports, so the assertions can read the first code
     * and every device that was delivered.
     */
    private final SimpleConfigUtils.DeviceListener listener = (code, deviceList) -> {
        codes.add(code);
        devices.addAll(deviceList);
    };

    @After
    public void tearDown() {
        // Runs after every test so the next sendWIFI on the shared instance starts from a library
        // that has been torn down.
        SimpleConfigUtils.getInstance().destroyLib();
    }

    @Test
    public void sendWifiFindsTheDeviceWithItsUuid() throws Exception {
        SimpleConfigUtils.getInstance().sendWIFI(context, "HomeWifi", "password123", 5000, listener);
        // Waits until at least one code has arrived; only the first one is asserted.
        idleUntil(() -> !codes.isEmpty());

        assertEquals(0, (int) codes.get(0));
        assertEquals(1, devices.size());
        assertFalse(devices.get(0).getUUID().isEmpty());
    }

    @Test
    public void sendWifiNobodyJoinsTimesOut() throws Exception {
        // a WPA password is 8 to 63 characters: the device can't join with this profile
        SimpleConfigUtils.getInstance().sendWIFI(context, "HomeWifi", "short", 500, listener);
        idleUntil(() -> !codes.isEmpty());

        assertEquals(-1, (int) codes.get(0));
        assertTrue(devices.isEmpty());
    }
}
