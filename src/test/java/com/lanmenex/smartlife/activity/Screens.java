package com.lanmenex.smartlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galsania.MainLooper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the screens as a user does: opens one from the intent another one started, types,
 * taps, and waits on the main looper for what the cloud's replies start or show.
 */
class Screens {

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view; the pause lets a tap pass the app's one-second double-tap guard. */
    static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(1000);
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, waited for; it must be of the given class. */
    static Intent next(Activity a, Class<?> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        MainLooper.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits until the given text is the latest toast. */
    static void toast(String text) throws InterruptedException {
        MainLooper.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
