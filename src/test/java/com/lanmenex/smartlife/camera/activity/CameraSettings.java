package com.lanmenex.smartlife.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.fragment.DeviceHome;
import com.lanmenex.smartlife.util.SystemUtils;
import com.lanmenex.smartlife.widget.CustomToast;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logged-in owner's camera (DeviceHome's), its settings screens opened with the extras their
 * callers hand on, and no last tap or kept toast left from a step before.
 */
public class CameraSettings {
    /**
     * Shared through static imports; null until login() has run.
     */
    public static DeviceInfo camera;

    public static void login() throws Exception {
        DeviceHome.login();
        // Marks the home as the user's own before any screen is opened.
        BaseContext.sharedPreferUtils.putBoolean("home_own", true);
        camera = LiveActivityTest.camera(26, "1", 0);
        fresh();
    }

    public static <T extends Activity> T open(Class<T> screen, String funIds) {
        return screen(screen, funIds).get();
    }

    public static <T extends Activity> ActivityController<T> screen(Class<T> screen, String funIds) {
        Bundle extras = new Bundle();
        // The same two extras the settings screens receive from their callers.
        extras.putSerializable("device_info", camera);
        extras.putString("fun_ids", funIds);
        return Robolectric.buildActivity(screen, new Intent().putExtras(extras)).setup();
    }

    /** The screen the given one started last, opened as Android opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong screen fails here by name; if nothing was started, intent is null and the test
        // throws.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Forgets the last tap (taps in quick succession are dropped) and the kept toast. */
    public static void fresh() throws Exception {
        // Zero makes the next tap count as long after the last one.
        Field tap = SystemUtils.class.getDeclaredField("lastClick");
        tap.setAccessible(true);
        // 0L boxes to a Long, which Field.set unwraps only into a long field.
        tap.set(null, 0L);
        Field toast = CustomToast.class.getDeclaredField("toast");
        toast.setAccessible(true);
        // Dropping the kept toast lets the next step's toast be shown and seen.
        toast.set(null, null);
    }
}
