/*
 * Opens ConfigNetActivity for products of network type 1, 2, 3 and 5 and checks where the send
 * button leads. Type 1 goes to ConnectActivity with the Wi-Fi name, password and smart-config
 * flag, 2 to GenerateQRActivity, 3 to SoundWaveActivity and 5 to SmartBleLinkActivity. The first
 * test also checks that a password saved with the remember box is filled back in. The second
 * checks that a 5 GHz network raises a dialog instead.
 */
package com.lanmenex.smartlife.activity;

import static com.lanmenex.smartlife.activity.Provision.next;
import static com.lanmenex.smartlife.activity.Provision.product;
import static com.lanmenex.smartlife.activity.Provision.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.util.SharedPreferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigNetActivityTest {

    /**
     * Builds a fresh screen through setup with a product bean for the given network type, so each
     * call reads the current Wi-Fi and stored values again.
     */
    private static ConfigNetActivity open(String network) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigNetActivity.class).putExtra("bean", product(network));
        return Robolectric.buildActivity(ConfigNetActivity.class, intent).setup().get();
    }

    @Test
    public void currentWifiRememberedPasswordAndTheProductsSetupScreen() {
        // 2437 MHz is a 2.4 GHz channel, so the 5 GHz warning from the second test does not come
        // up.
        wifi("HomeWifi", 2437);
        ConfigNetActivity screen = open("1");
        assertEquals("HomeWifi", ((TextView) screen.findViewById(R.id.txt_wifi_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_wifi_pwd)).setText("password123");
        ((CheckBox) screen.findViewById(R.id.remember__wifi_psw)).setChecked(true);
        screen.findViewById(R.id.tv_send_wifi).performClick();
        ConnectActivity connect = next(screen, ConnectActivity.class);
        assertEquals("HomeWifi", connect.getIntent().getStringExtra("wifiName"));
        assertEquals("password123", connect.getIntent().getStringExtra("wifiPsw"));
        assertTrue(connect.getIntent().getBooleanExtra("isSmartConfig", false));

        // another network was chosen since: the password remembered for this one comes back
        SharedPreferUtils.removeKey("wifi_psw");
        SharedPreferUtils.removeKey("wifi_name");
        screen = open("2");
        assertEquals("password123", ((EditText) screen.findViewById(R.id.et_wifi_pwd)).getText().toString());
        screen.findViewById(R.id.tv_send_wifi).performClick();
        next(screen, GenerateQRActivity.class);
        screen = open("3");
        screen.findViewById(R.id.tv_send_wifi).performClick();
        next(screen, SoundWaveActivity.class);
        screen = open("5");
        screen.findViewById(R.id.tv_send_wifi).performClick();
        // For type 5 only the class of the started intent is checked; that screen is not built.
        assertEquals(SmartBleLinkActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void a5GHzWifiAsksToChangeNetwork() {
        // 5180 MHz lies in the 5 GHz band, which the screen flags on opening with the wifi_5G_tips
        // dialog.
        wifi("FastWifi", 5180);
        open("1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_Content);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wifi_5G_tips), tips.getText().toString());
    }
}
