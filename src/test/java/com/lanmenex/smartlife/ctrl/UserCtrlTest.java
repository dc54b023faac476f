/*
 * Registers a new phone number with the cloud, then logs in through UserCtrl twice: once with a
 * wrong password, which must fail with the server's text and leave no session, and once with the
 * right one, which must store a token, the user id and a nickname.
 */
package com.lanmenex.smartlife.ctrl;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.callback.ValueCallBack;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.service.NotifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UserCtrlTest {

    /**
     * Returns "success" or the failure message from the callback, so the test can compare either
     * with a single assertEquals.
     */
    private static String login(String account, String password) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        UserCtrl.getInstance().login(account, password, "", new ValueCallBack<String>() {
            @Override
            public void Success(String value) {
                result.set("success");
            }

            @Override
            public void Fail(int code, String msg) {
                result.set(msg);
            }
        });
        // Blocks until one of the two callbacks has set a value.
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void loginKeepsTheSessionAndAWrongPasswordFailsWithTheServersMessage() throws Exception {
        CloudServer cloud = CloudServer.startOnce();
        // As Android would, a login's bindService reaches the app's NotifyService.
        Application app = RuntimeEnvironment.getApplication();
        // Login binds to NotifyService, and this maps that bind to a real instance of the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class),
                Robolectric.setupService(NotifyService.class).onBind(null));
        String tel = "13800000001";
        AtomicReference<NetEntity> sent = new AtomicReference<>();
        NetCtrl.getInstance().registerCode("code", tel, sent::set);
        idleUntil(() -> sent.get() != null);
        AtomicReference<NetEntity> registered = new AtomicReference<>();
        // register is passed the code from cloud.sms(tel), which is only read after the
        // registerCode reply has arrived.
        NetCtrl.getInstance().register("register", tel, "secret1", cloud.sms(tel), registered::set);
        idleUntil(() -> registered.get() != null);

        assertEquals("wrong account or password", login(tel, "wrong"));
        // A failed login must not leave a session behind.
        assertFalse(UserCtrl.getInstance().isLogin());

        assertEquals("success", login(tel, "secret1"));
        // The session token the cloud issues is 32 characters long.
        assertEquals(32, UserCtrl.getInstance().getToken().length());
        // The user id kept by UserCtrl must match the user_id in the register reply.
        assertEquals(registered.get().getResultMap().get("user_id"), UserCtrl.getInstance().getUserId());
        // No nickname was set, so the phone number stands in as the nickname.
        assertEquals(tel, UserCtrl.getInstance().getNickName());
    }
}
