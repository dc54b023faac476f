/*
 * Checks the small setup screens. The placeholder pages either finish or lead to
 * BleDeviceSettingActivity. A control panel bound on AddZktAllDevicesActivity shows up in the home
 * device list. WiFiListDialog lists the scanned networks and passes on only a 2.4 GHz one. Each
 * screen is built with Robolectric, and the next one is opened from the intent it started through
 * Provision.next. Only the binding test needs a signed-in user with a current home, which signIn
 * sets up first.
 */
package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.activity.Provision.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceType;
import com.lanmenex.smartlife.util.WiFiListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The small pages of device setup: the placeholders open and go back or on, the control panel
 * binds, the Wi-Fi list lists the networks around.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderPagesTest {

    @Test
    public void placeholderPagesOpenAndTheGatewayPagesLeadToItsSettings() {
        // The back arrow finishes this page.
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        add.findViewById(R.id.title_back).performClick();
        assertTrue(add.isFinishing());
        BluetoothGatewayActivity gateway = Robolectric.buildActivity(BluetoothGatewayActivity.class).setup().get();
        // Both gateway pages go forward through the right nav-bar button. Provision.next asserts
        // that the started screen is BleDeviceSettingActivity and opens it.
        gateway.findViewById(R.id.NavBar_RightFirst).performClick();
        Provision.next(gateway, BleDeviceSettingActivity.class);
        BluetoothSwitchActivity bleSwitch = Robolectric.buildActivity(BluetoothSwitchActivity.class).setup().get();
        bleSwitch.findViewById(R.id.NavBar_RightFirst).performClick();
        Provision.next(bleSwitch, BleDeviceSettingActivity.class);
    }

    @Test
    public void aControlPanelIsBound() throws Exception {
        // Binding is sent as the signed-in user, and the panel is listed in the home that signIn
        // made current.
        signIn();
        AddZktAllDevicesActivity screen = Robolectric.buildActivity(AddZktAllDevicesActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.admin_ip)).setText("192.168.1.20");
        ((EditText) screen.findViewById(R.id.admin_account)).setText("admin");
        ((EditText) screen.findViewById(R.id.admin_psw)).setText("123456");
        screen.findViewById(R.id.btn_bind).performClick();
        // The next screen starts only after the reply arrives, so the test waits until an intent
        // is recorded. peek leaves that intent in place for getNextStartedActivity.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals("goDevicesList", home.getStringExtra("fromWhere"));
        // the panel is in the current home's device list
        Activity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The panel is recognised by its IP shown on the home screen, once the device list has
        // loaded.
        idleUntil(() -> DevicesBindActivityTest.shows(homeScreen.getWindow().getDecorView(), "192.168.1.20"));
    }

    @Test
    public void theWifiListOffersThe24GHzNetworks() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Frequencies are in MHz: 5180 is a 5 GHz channel and 2437 a 2.4 GHz one.
        ScanResult fast = ShadowScanResult.newInstance("FastWifi", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 5180);
        ScanResult home = ShadowScanResult.newInstance("HomeWifi", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60, 2437);
        shadowOf(wifi).setScanResults(Arrays.asList(fast, home));
        ConfigNetActivity host = Robolectric.buildActivity(ConfigNetActivity.class).setup().get();
        WiFiListDialog dialog = new WiFiListDialog(host, DeviceType.A2);
        AtomicReference<ScanResult> chosen = new AtomicReference<>();
        dialog.setItemClickBackListener(chosen::set);
        dialog.show();
        // After show, loadData reads the shadowed scan results into the dialog's list.
        dialog.loadData();
        RecyclerView list = dialog.findViewById(R.id.lv_camera);
        // RecyclerView creates its child rows only during layout, so it is measured and laid out
        // by hand before getChildAt can find them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // 2.4 GHz first; a 5 GHz network can't be taken by this device
        list.getChildAt(1).performClick();
        // Row 1 is FastWifi at 5180 MHz; clicking it leaves chosen null. Row 0 is HomeWifi, and
        // the listener receives that same ScanResult object.
        assertNull(chosen.get());
        list.getChildAt(0).performClick();
        assertSame(home, chosen.get());
    }
}
