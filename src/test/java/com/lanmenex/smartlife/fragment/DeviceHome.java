package com.lanmenex.smartlife.fragment;

import android.app.Application;
import android.content.ComponentName;

import com.galsania.avlib.ctrl.AsyncTaskUtils.OnNetReturnListener;
import com.galsania.net.NetEntity;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.callback.ValueCallBack;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.NotifyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An account made and logged in through the app's own calls against the cloud stand-in, with the
 * notify service bound as Android binds it, its first home chosen, and these devices bound to it
 * in this order: a lamp (a switch with a web page), a camera, an NVR and a plug of no known
 * product.
 */
public class DeviceHome {
    /**
     * Set by login() and read by the tests, so they are only valid after it has run.
     */
    public static String tel;
    public static String home;

    public static void login() throws Exception {
        CloudServer cloud = CloudServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        // The service is built but not created. Its binder is handed to bindService first, and it
        // is created only after the login.
        ServiceController<NotifyService> notify = Robolectric.buildService(NotifyService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class), notify.get().onBind(null));
        // A random number from 13700000000 to 13799999998 gives each call a new account. Repeated
        // logins then don't meet an account that is already registered.
        tel = String.valueOf(13700000000L + (long) (Math.random() * 99999999));
        call(l -> NetCtrl.getInstance().registerCode("t", tel, l));
        // register() needs the code that registerCode() caused the cloud to send, so the order
        // matters.
        call(l -> NetCtrl.getInstance().register("t", tel, "secret1", cloud.sms(tel), l));
        logIn(tel);
        notify.create();
        // The cloud lists the account's homes under "data"; the first one is used.
        List<Map<String, Object>> homes = ResultUtils.getListFromResult(call(l -> NetCtrl.getInstance().getHomeList("t", l)).getResultMap(), "data");
        home = ResultUtils.getStringFromResult(homes.get(0), "home_id");
        // Stored as the current home, so screens opened later show it.
        BaseContext.sharedPreferUtils.putString("home_id", home);
        // Tests rely on this order as list positions: 0 lamp, 1 camera, 2 NVR, 3 plug.
        bind("lamp", "Lamp", "3", "12");
        bind("camera", "Door camera", "1", "26");
        bind("nvr", "Recorder", "2", "62");
        bind("plug", "Plug", "9", "9");
    }

    /** Logs an account in through UserCtrl, as the login screen does, and waits for the answer. */
    public static void logIn(String tel) throws Exception {
        AtomicReference<String> login = new AtomicReference<>();
        UserCtrl.getInstance().login(tel, "secret1", "", new ValueCallBack<String>() {
            @Override
            public void Success(String s) {
                login.set("ok");
            }

            @Override
            public void Fail(int code, String s) {
                login.set(s);
            }
        });
        idleUntil(() -> login.get() != null);
        assertEquals("ok", login.get());
    }

    private static void bind(String id, String name, String product, String classify) throws Exception {
        // The device id is the name plus the account's number, so ids differ between accounts. The
        // product value is passed in two places.
        call(l -> NetCtrl.getInstance().addzktDevices("t", id + tel, name, product, "", "", product, classify, home, "", "", "", "", l));
    }

    /** Runs a cloud call and waits for its reply. */
    public static NetEntity call(Consumer<OnNetReturnListener> request) throws Exception {
        AtomicReference<NetEntity> reply = new AtomicReference<>();
        // The caller's request gets a listener that records the reply; the method returns once one
        // arrives.
        request.accept(reply::set);
        idleUntil(() -> reply.get() != null);
        return reply.get();
    }
}
