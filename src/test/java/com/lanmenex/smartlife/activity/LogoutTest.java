/*
 * Logs in through the login screen, then goes from the me tab to the personal centre and confirms
 * log out. The home screen and the centre are both built from the intents that started them, so
 * the test can check on their shadows that both finish and that LoginActivity is started next.
 * Afterwards the session must be gone: isLogin is false and the user id is empty.
 */
package com.lanmenex.smartlife.activity;

import android.app.Activity;
import android.content.Intent;

import com.galsania.MainLooper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.ctrl.UserCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging out: me tab -> personal centre -> log out, confirmed: the session is cleared and the
 * login screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOutFromThePersonalCentre() throws Exception {
        Activity home = LoginTest.loggedInHome("13900000042");
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_my);
        // Tapping the avatar row only records an intent for MyCenterActivity, so the test builds
        // the centre from that intent itself.
        home.findViewById(R.id.rlt_my_pic).performClick();
        Intent centreIntent = shadowOf(home).getNextStartedActivity();
        Activity centre = Robolectric.buildActivity(MyCenterActivity.class, centreIntent).setup().get();

        centre.findViewById(R.id.exit_account).performClick();
        // The dialog's right button confirms. The centre finishes asynchronously after that, so
        // the test waits for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        MainLooper.idleUntil(centre::isFinishing);

        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserCtrl.getInstance().isLogin());
        assertEquals("", UserCtrl.getInstance().getUserId());
    }
}
