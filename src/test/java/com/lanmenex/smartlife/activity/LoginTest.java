package com.lanmenex.smartlife.activity;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galsania.MainLooper;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.NotifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in from the login screen against the cloud stand-in: the agreement on a first run, an
 * empty field refused with its message, then account and password typed with remember-password
 * ticked lead to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Registers an account on the cloud stand-in through the app's own requests. */
    static void register(String tel, String password) throws Exception {
        CloudServer cloud = CloudServer.startOnce();
        AtomicInteger done = new AtomicInteger();
        NetCtrl.getInstance().registerCode("code", tel, e -> done.incrementAndGet());
        MainLooper.idleUntil(() -> done.get() == 1);
        NetCtrl.getInstance().register("reg", tel, password, cloud.sms(tel), e -> done.incrementAndGet());
        MainLooper.idleUntil(() -> done.get() == 2);
    }

    /** Types into the login screen and taps log in (a second after any earlier tap: ClickUtils). */
    static void logIn(Activity login, String account, String password) throws InterruptedException {
        Thread.sleep(1000);
        ((EditText) login.findViewById(R.id.edt_account_login)).setText(account);
        ((EditText) login.findViewById(R.id.edt_psw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** A registered account logged in from the login screen; returns the home screen. */
    static Activity loggedInHome(String tel) throws Exception {
        ServiceController<NotifyService> notifyService = StartTest.notifyServiceBindable();
        register(tel, "secret1");
        Activity login = StartTest.start();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        logIn(login, tel, "secret1");
        MainLooper.idleUntil(login::isFinishing);
        notifyService.create();
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void logsInAndRemembersThePassword() throws Exception {
        StartTest.notifyServiceBindable();
        register("13900000041", "secret1");
        Activity login = StartTest.start();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        assertTrue(BaseContext.sharedPreferUtils.getBoolean("first_open"));

        logIn(login, "", "secret1");
        assertEquals(login.getString(R.string.phone_null), ShadowToast.getTextOfLatestToast());
        assertFalse(UserCtrl.getInstance().isLogin());

        ((CheckBox) login.findViewById(R.id.remember_psw)).setChecked(true);
        logIn(login, "13900000041", "secret1");
        MainLooper.idleUntil(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserCtrl.getInstance().isLogin());
        assertEquals("13900000041", BaseContext.sharedPreferUtils.getString("account"));
        assertEquals("secret1", BaseContext.sharedPreferUtils.getString("psw"));
    }
}
