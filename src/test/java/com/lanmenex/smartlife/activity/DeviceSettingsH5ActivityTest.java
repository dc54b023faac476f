/*
 * Runs the device settings screen under Robolectric and plays the page by calling the registered
 * JSInterface directly. It checks three round trips. A topic message comes back into the page
 * through receiveDevice. chooseImg opens the photo dialog, and the picked picture returns through
 * getImage. closeActivity finishes the screen and opens the home screen on its device list.
 */
package com.lanmenex.smartlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lanmenex.smartlife.Interface.JSInterface;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsH5ActivityTest {

    @Test
    public void theSettingsPageTalksToTheDeviceTakesAPictureAndCloses() throws Exception {
        Screens.forgetFileProviderFolders();
        DeviceHome.login();
        DeviceInfo camera = new DeviceInfo();
        camera.setDevice_id("camera" + DeviceHome.tel);
        camera.setProduct_id(1);
        camera.setTemplate_url("http://127.0.0.1/panel");
        DeviceSettingsH5Activity activity = Robolectric.buildActivity(DeviceSettingsH5Activity.class,
                new Intent().putExtra("device_info", camera)).setup().get();
        ShadowWebView page = shadowOf(activity.mWebView);
        // The screen loads the device's template URL with /setting appended.
        assertEquals("http://127.0.0.1/panel/setting", page.getLastLoadedUrl());
        JSInterface js = (JSInterface) page.getJavascriptInterface("JSInterface");

        js.sendMessageToTopic("data_from_app/" + UserCtrl.getInstance().getUserId() + "_47",
                "{\"command\":300013,\"msg_id\":\"9\",\"device_id\":\"" + camera.getDevice_id() + "\",\"data\":{\"basic_indicator\":0}}");
        // The reply reaches the page asynchronously, so the test idles until the screen has run
        // receiveDevice with a JSON argument that still holds basic_indicator 0.
        idleUntil(() -> String.valueOf(page.getLastLoadedUrl()).matches("javascript:receiveDevice\\(\\{.*\"basic_indicator\":0.*\\}\\)"));

        js.chooseImg();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        // The photo choice starts a gallery pick for a result, which the test answers by hand
        // below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG is written to the cache dir and returned as the picked image's file
            // uri.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The page gets a JSON object whose base64 field is a JPEG data URL, even though a PNG
        // went in; the slash appears as \/ because JSONObject escapes forward slashes.
        assertTrue(js.getImage().startsWith("{\"base64\":\"data:image\\/jpeg;base64,"));

        js.closeActivity();
        idleUntil(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Closing goes back to HomeActivity with fromWhere set to goDevicesList, not just to the
        // previous screen.
        assertEquals("goDevicesList", home.getStringExtra("fromWhere"));
    }
}
