/*
 * Drives a device's web control page end to end: it fetches the account's first device from the
 * cloud, opens the page with that device, and plays the page's JavaScript side through the
 * interface registered on the WebView. The page's command goes out on the device's topic, and the
 * device's answer comes back as a `receiveDevice` call loaded into the WebView. The test then
 * checks that closing returns to the device list, and that a second page asks for Wi-Fi setup.
 * Robolectric's shadows record the loaded URLs and the started intents, and the test reads them
 * back in order.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.os.Looper;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.Interface.JSInterface;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.fragment.DeviceHome;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicesControlWebActivityTest {

    @Test
    public void thePageCommandsTheDeviceGetsItsRepliesClosesAndStartsWifiSetup() throws Exception {
        DeviceHome.login();
        // `DeviceHome.call` waits for the cloud's reply to the device-list request for
        // `DeviceHome.home`, so the first entry of its "data" list can be read at once.
        Map<String, Object> list = DeviceHome.call(l -> NetCtrl.getInstance().getZktDevicesList("t", DeviceHome.home, "", l)).getResultMap();
        DeviceInfo lamp = ResultUtils.getListBeanFromResult(list, "data", DeviceInfo.class).get(0);
        // The page finds its device in the "intent_data" extra.
        Intent open = new Intent().putExtra("intent_data", lamp);
        ActivityController<DevicesControlWebActivity> controller = Robolectric.buildActivity(DevicesControlWebActivity.class, open).setup();
        DevicesControlWebActivity page = controller.get();
        ShadowWebView web = shadowOf(page.customWebView);
        // The page shows the device's own template URL, not a fixed page.
        assertEquals(lamp.getTemplate_url(), web.getLastLoadedUrl());
        JSInterface js = (JSInterface) web.getJavascriptInterface("JSInterface");
        // `getInfo` hands the page a JSON object whose "device_id" is the opened device's.
        assertEquals(lamp.getDevice_id(), new JSONObject(js.getInfo()).getString("device_id"));

        js.sendMessageToTopic("data_from_app/" + UserCtrl.getInstance().getUserId() + "_47", new JSONObject()
                .put("msg_id", "1").put("command", 300013).put("device_id", lamp.getDevice_id())
                .put("data", new JSONObject().put("power_switch", 1)).toString());
        // The device's reply reaches the page by loading a `javascript:receiveDevice(...)` URL, so
        // the test polls the main looper until such a URL is the last one loaded.
        idleUntil(() -> web.getLastLoadedUrl().startsWith("javascript:receiveDevice("));
        // The regex keeps only the argument, so `javascript:receiveDevice({"device_id":"x"})`
        // becomes `{"device_id":"x"}`.
        JSONObject reply = new JSONObject(web.getLastLoadedUrl().replaceAll("^javascript:receiveDevice\\((.*)\\)$", "$1"));
        assertEquals(lamp.getDevice_id(), reply.getString("device_id"));
        assertEquals(1, reply.getJSONObject("data").getInt("power_switch"));

        js.closeActivity();
        // Idling the main looper lets work posted by the interface call run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("goDevicesList", home.getStringExtra("fromWhere"));
        assertTrue(page.isFinishing());
        // The first screen is destroyed before a second one is built from the same intent.
        controller.destroy();

        page = Robolectric.buildActivity(DevicesControlWebActivity.class, open).setup().get();
        ((JSInterface) shadowOf(page.customWebView).getJavascriptInterface("JSInterface")).startActivity("DEVICE_WIFI");
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfigGuideActvity.class.getName(), guide.getComponent().getClassName());
        // The guide is given a `DevicesDetailBean` whose network is "2".
        assertEquals("2", ((DevicesDetailBean) guide.getSerializableExtra("bean")).getNetwork());
    }
}
