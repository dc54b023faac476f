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

import java.lang.reflect.Field;

/**
 * The logged-in owner's camera (DeviceHome's), its settings screens opened with the extras their
 * callers hand on, and no last tap or kept toast left from a step before.
 */
public class CameraSettings {
    public static DeviceInfo camera;

    public static void login() throws Exception {
        DeviceHome.login();
        BaseContext.sharedPreferUtils.putBoolean("home_own", true);
        camera = LiveActivityTest.camera(26, "1", 0);
        fresh();
    }

    public static <T extends Activity> T open(Class<T> screen, String funIds) {
        Bundle extras = new Bundle();
        extras.putSerializable("device_info", camera);
        extras.putString("fun_ids", funIds);
        return Robolectric.buildActivity(screen, new Intent().putExtras(extras)).setup().get();
    }

    /** Forgets the last tap (taps in quick succession are dropped) and the kept toast. */
    public static void fresh() throws Exception {
        Field tap = SystemUtils.class.getDeclaredField("lastClick");
        tap.setAccessible(true);
        tap.set(null, 0L);
        Field toast = CustomToast.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }
}
