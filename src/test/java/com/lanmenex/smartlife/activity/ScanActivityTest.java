/*
 * Hands ScanActivity decoded QR results through handleResult, with no camera involved, and checks
 * where each kind of code leads. A product link goes to the config guide, device JSON to binding,
 * and a virtual device to the web control screen with its page address. A share code adds the
 * shared device, and a code of no known form goes to a plain text screen. Tests that change cloud
 * data sign in first. They then use Homes.call with NetCtrl to read back what the scan or the bind
 * screen stored.
 */
package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.activity.Provision.next;
import static com.lanmenex.smartlife.activity.Provision.product;
import static com.lanmenex.smartlife.activity.Provision.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsania.net.NetEntity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.ctrl.BaseNetCtrl;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Each call builds a fresh screen from the given intent, feeds it one result and returns it,
     * so the test can read what it started.
     */
    private static ScanActivity scan(Intent intent, String text) {
        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        screen.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return screen;
    }

    private static Intent scanner() {
        return new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
    }

    @Test
    public void eachCodeLeadsToItsScreen() {
        // The value after productid= goes to the guide as devicesName: this link gives "7".
        Intent guide = shadowOf(scan(scanner(), "https://example.com/p;productid=7")).getNextStartedActivity();
        assertEquals(ConfigGuideActvity.class.getName(), guide.getComponent().getClassName());
        assertEquals("7", guide.getStringExtra("devicesName"));

        // With a product bean in the intent, a device_id and auth_key JSON starts binding, and the
        // auth_key travels along as an extra.
        ScanActivity screen = scan(scanner().putExtra("bean", product("4")), "{\"device_id\":\"PNL0001\",\"auth_key\":\"k3y\"}");
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicesBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("k3y", bind.getStringExtra("auth_key"));

        screen = scan(scanner(), "{\"type\":\"virtual_device\",\"class_id\":\"12\",\"serial_number\":\"S1\",\"url\":\"https://example.com/socket\",\"uuid\":\"V1\"}");
        // A virtual device opens its url with ?device= and its uuid appended.
        assertTrue(page(screen).startsWith("https://example.com/socket?device=V1"));

        // A code matching none of the forms above shows its text unchanged on QRCodeActivity.
        QRCodeActivity raw = next(scan(scanner(), "20231224"), QRCodeActivity.class);
        assertEquals("20231224", ((TextView) raw.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void theLoginTokenGoesOnlyToTheCloudsOwnPages() throws Exception {
        signIn();
        // Left open after url so each scan below appends its own address and closing brace.
        String code = "{\"type\":\"virtual_device\",\"class_id\":\"19\",\"serial_number\":\"S1\",\"uuid\":\"V1\",\"url\":\"";
        String own = BaseNetCtrl.cloudUrl(BaseNetCtrl.BASE_URL) + "h5/switch.html";
        // An address under the cloud's base URL gets the session token as a query parameter.
        assertTrue(page(scan(scanner(), code + own + "\"}")).contains("token=" + UserCtrl.getInstance().getToken() + "&"));
        // Any other address still gets a token parameter, but it is empty: "token=&" shows nothing
        // between the equals sign and the next parameter.
        assertTrue(page(scan(scanner(), code + "https://example.com/socket\"}")).contains("token=&"));
    }

    private static String page(ScanActivity screen) {
        // Reads the page address from the DeviceInfo passed as intent_data to
        // DevicesControlWebActivity.
        return ((DeviceInfo) next(screen, DevicesControlWebActivity.class).getIntent().getSerializableExtra("intent_data")).getTemplate_url();
    }

    @Test
    public void aShareCodeAddsTheSharedDevice() throws Exception {
        signIn();
        // The share code below names this first account as the sharer, and the device is added to
        // its home.
        String owner = UserCtrl.getInstance().getUserId();
        Homes.call(l -> NetCtrl.getInstance().addzktDevices("add", "CAM0501", "Camera", "C1", "", "", "1", "26",
                BaseContext.sharedPreferUtils.getString("home_id"), "", "C1", "", "GMT+08:00", l));
        // The scan runs after a second signIn, and the device is then looked up from that session.
        signIn();
        ScanActivity screen = scan(scanner(), "{\"type\":\"QrcodeShare\",\"share\":\"" + owner
                + "\",\"device_id\":\"CAM0501\",\"device_name\":\"Camera\",\"permission\":\"1\",\"remark\":\"\"}");
        // The share is confirmed through the dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        idleUntil(screen::isFinishing);
        NetEntity mine = Homes.call(l -> NetCtrl.getInstance().getDevicesBaseInfo("info", "CAM0501", l));
        // After the share the device's base info names CAM0501.
        assertEquals("CAM0501", mine.getResultMap().get("device_id"));
    }

    @Test
    public void aDeviceIdTypedInIsBoundIntoARoom() throws Exception {
        signIn();
        String homeId = BaseContext.sharedPreferUtils.getString("home_id");
        // One room, Hall, is created, so the bind screen's room list is expected to hold exactly
        // one entry.
        Homes.call(l -> NetCtrl.getInstance().addOneRoom("room", homeId, "Hall", "", l));
        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class, scanner().putExtra("bean", product("4"))).setup().get();
        // The add button lets a device id be typed in instead of scanned.
        screen.findViewById(R.id.tv_add).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.add_camera_id_edt)).setText("PNL0003");
        input.findViewById(R.id.tv_sure).performClick();
        DevicesBindActivity bind = next(screen, DevicesBindActivity.class);
        RecyclerView rooms = bind.findViewById(R.id.rec_room_list);
        idleUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        bind.findViewById(R.id.txt_confirm).performClick();
        idleUntil(bind::isFinishing);
        NetEntity device = Homes.call(l -> NetCtrl.getInstance().getDevicesBaseInfo("info", "PNL0003", l));
        // Confirming binds the device into the only room listed, so its base info reports Hall.
        assertEquals("Hall", device.getResultMap().get("room_name"));
    }

    @Test
    public void aDeviceCodeWithAnUnreadableClassShowsTheTipAndKeepsScanning() {
        // A class_id of "x" cannot be read, so the scan shows the QR_tip toast and the screen
        // stays open for another try.
        ScanActivity screen = scan(scanner(), "{\"type\":\"prview\",\"class_id\":\"x\",\"serial_number\":\"S1\"}");
        assertEquals(screen.getString(R.string.QR_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
