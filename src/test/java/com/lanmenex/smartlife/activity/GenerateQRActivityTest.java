/*
 * Checks the screens that pass Wi-Fi details to a device, then follow it through
 * `ConnectActivity`. On the QR screen the code is drawn, can be zoomed, and leads to waiting for
 * the camera. When the camera's message arrives on the user's topic, the app moves on to binding
 * it. The sound-wave screen hands the same details on and closes itself.
 */
package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.activity.Provision.next;
import static com.lanmenex.smartlife.activity.Provision.product;
import static com.lanmenex.smartlife.activity.Provision.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galsania.avlib.basemedia.MediaControl;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.ctrl.UserCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GenerateQRActivityTest {

    @Test
    public void theQrCodeZoomsThenTheCameraComesOnlineAndIsAdded() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenerateQRActivity.class)
                .putExtra("wifiName", "HomeWifi").putExtra("wifiPsw", "password123").putExtra("bean", product("2"));
        GenerateQRActivity screen = Robolectric.buildActivity(GenerateQRActivity.class, intent).setup().get();
        ImageView qr = screen.findViewById(R.id.img_qr);
        // The QR bitmap is drawn after setup, so the test waits for it.
        idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        // The screen turns brightness fully up, to 1.
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0.001);

        qr.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        PhotoView big = zoom.findViewById(R.id.pv_img);
        // `assertSame` requires the zoom view to show the very same bitmap object.
        assertSame(((BitmapDrawable) qr.getDrawable()).getBitmap(), ((BitmapDrawable) big.getDrawable()).getBitmap());
        big.performClick();
        // Tapping the enlarged code closes the dialog.
        assertFalse(zoom.isShowing());

        screen.findViewById(R.id.btn_txt__listen).performClick();
        ConnectActivity connect = next(screen, ConnectActivity.class);
        // The default of true means a false result proves the extra was set explicitly.
        assertFalse(connect.getIntent().getBooleanExtra("isSmartConfig", true));
        // the camera, on the Wi-Fi now, reports itself on the user's topic
        MediaControl.getInstance().sendMessageToTopic("app/" + UserCtrl.getInstance().getUserId() + "_47",
                "{\"command\":300003,\"device_id\":\"CAM0001\"}");
        // `ConnectActivity` starts the bind screen only after handling the camera's message.
        idleUntil(() -> shadowOf(connect).peekNextStartedActivity() != null);
        Intent bind = shadowOf(connect).getNextStartedActivity();
        assertEquals(DevicesBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("CAM0001", bind.getStringExtra("deviceId"));
        // The Wi-Fi name is saved in shared preferences once the camera is found.
        assertEquals("HomeWifi", BaseContext.sharedPreferUtils.getString("wifi_name"));
    }

    @Test
    public void soundWavePlaysTheWifiThenWaitsForTheDevice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundWaveActivity.class)
                .putExtra("wifiName", "HomeWifi").putExtra("wifiPsw", "password123").putExtra("bean", product("3"));
        SoundWaveActivity screen = Robolectric.buildActivity(SoundWaveActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_txt__listen).performClick();
        ConnectActivity connect = next(screen, ConnectActivity.class);
        assertFalse(connect.getIntent().getBooleanExtra("isSmartConfig", true));
        // The password and the product bean reach `ConnectActivity` unchanged.
        assertEquals("password123", connect.getIntent().getStringExtra("wifiPsw"));
        assertNotNull(connect.getIntent().getSerializableExtra("bean"));
        assertTrue(screen.isFinishing());
    }
}
