package com.lanmenex.smartlife.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.galsania.MainLooper;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.callback.ValueCallBack;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.NotifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts as Android starts it: Application BaseContext, then the launcher; the splash
 * leads to the login screen on a first run, and to the home screen when a login is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Lets bindService reach NotifyService, as Android does (Robolectric binds only what it is
     * handed); the caller creates the service once a login has bound it.
     */
    static ServiceController<NotifyService> notifyServiceBindable() {
        // Built but not created, so the service can hand out its binder before onCreate has run.
        ServiceController<NotifyService> notifyService = Robolectric.buildService(NotifyService.class);
        // Robolectric's bindService connects only to a binder registered for the component; this
        // one comes from the service's own onBind.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), NotifyService.class), notifyService.get().onBind(null));
        return notifyService;
    }

    /** Follows the screens from the launcher until one stays; prints and returns it. */
    static Activity start() {
        Activity activity = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        Intent next;
        // The walk ends on a screen that starts nothing, or that starts an intent without a
        // component, since only a named class can be built.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // Runs what the new screen posted with a delay of up to two seconds, so a timed
            // hand-off is recorded before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        System.out.println("Screen reached: " + activity.getClass().getSimpleName());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test instead of ending the walk on the
            // wrong screen.
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstRunReachesLoginWithTheAgreement() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseContext);
        Activity screen = start();
        assertEquals(LoginActivity.class, screen.getClass());
        // On a first run the agreement shows as a dialog over the login screen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void keptLoginReachesHome() throws Exception {
        ServiceController<NotifyService> notifyService = notifyServiceBindable();
        // The account must exist before the login below can succeed.
        LoginTest.register("13900000044", "secret1");
        AtomicBoolean kept = new AtomicBoolean();
        UserCtrl.getInstance().login("13900000044", "secret1", "", new ValueCallBack<String>() {
            @Override
            public void Success(String result) {
                kept.set(true);
            }

            @Override
            public void Fail(int reason, String desc) {
            }
        });
        // The login answers asynchronously; only Success sets the flag, so a failed login is never
        // taken as kept.
        MainLooper.idleUntil(kept::get);
        // Created only after the login succeeds, as notifyServiceBindable asks.
        notifyService.create();
        assertEquals(HomeActivity.class, start().getClass());
    }
}
