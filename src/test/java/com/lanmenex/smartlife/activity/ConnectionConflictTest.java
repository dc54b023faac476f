/*
 * Fires a conflict message straight into the event callback while a logged-in home screen is open
 * and checks that the session ends. The home screen must finish, UserCtrl must report logged out,
 * and the login screen it starts, once built from that intent, must show the connection_conflict
 * notice.
 */
package com.lanmenex.smartlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galsania.avlib.event.EventCallBack;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.ctrl.UserCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account logs in elsewhere: the "conflict" message on the user's topic ends the session and
 * brings the login screen with its notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionConflictTest {

    @Test
    public void loginElsewhereSendsTheUserToLogin() throws Exception {
        Activity home = LoginTest.loggedInHome("13900000043");
        EventCallBack.getInstance().mqttCallBack("{\"type\":\"conflict\",\"content\":\"elsewhere\"}", 0, 0, 0);
        // Drains the main looper so whatever the callback queued there runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.isFinishing());
        assertFalse(UserCtrl.getInstance().isLogin());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The notice is expected within one second of looper time after the login screen is set
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_Content);
        assertEquals(login.getString(R.string.connection_conflict), notice.getText().toString());
    }
}
