package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.callback.ValueCallBack;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.NotifyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.atomic.AtomicReference;

/**
 * What the device-setup tests share: a user signed in on the cloud stand-in with the home the
 * cloud gave them current, the phone on a Wi-Fi, and following the screens a screen starts.
 */
class Provision {
    /**
     * Registers and logs in as Android would run it, then starts the NotifyService the login bound
     * (once the SDK is up, so that it can take the user's topic); the cloud's home becomes current.
     */
    static void signIn() throws Exception {
        String tel = Homes.register();
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class);
        // Registered before login, because login binds NotifyService and the bind must reach this
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class), service.get().onBind(null));
        AtomicReference<String> login = new AtomicReference<>();
        UserCtrl.getInstance().login(tel, "secret1", "", new ValueCallBack<String>() {
            @Override
            public void Success(String value) {
                login.set("ok");
            }

            @Override
            public void Fail(int code, String msg) {
                login.set(msg);
            }
        });
        // The callback arrives through the main looper, so the looper is run until it has
        // answered.
        idleUntil(() -> login.get() != null);
        assertEquals("ok", login.get());
        // Created only after the login is asserted, so a failed login stops the test before the
        // service starts.
        service.create();
        // The first home the cloud lists becomes current; later steps read "home_id" back from
        // these preferences.
        BaseContext.sharedPreferUtils.putString("home_id", String.valueOf(Homes.homes().get(0).get("home_id")));
    }

    /** The phone joined to a Wi-Fi network. */
    static void wifi(String ssid, int frequency) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** A product of the catalogue as the setup guide hands it on. */
    static DevicesDetailBean product(String network) {
        // The network value goes into the JSON as a plain string, so product("4") gives
        // "network":"4".
        return new Gson().fromJson("{\"id\":1,\"class_id\":26,\"name\":\"Camera\",\"serial_number\":\"C1\",\"network\":\"" + network + "\"}",
                DevicesDetailBean.class);
    }

    /** The screen the given one started, opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This takes the recorded start off the queue, so a second call sees the start after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compared by class name, so a start of any other screen fails here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
