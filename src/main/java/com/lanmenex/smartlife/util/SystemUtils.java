package com.lanmenex.smartlife.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Permissions, keyboard, language, Wi-Fi and time-zone helpers.
 */
public class SystemUtils {

    /**
     * This clock is separate from ClickUtils, so the two guards don't see each other's taps.
     */
    private static long lastClick;

    /**
     * true when every permission is held; else asks for the missing ones (the answer comes to the
     * activity's onRequestPermissionsResult with requestCode) and returns false.
     */
    public static boolean isPermissionGranted(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Asks only for the missing permissions. False means the caller must wait for the result
        // callback.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static void closeKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is nothing to hide.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isZh(Context context) {
        // Matches every zh locale, whatever the script or region.
        return context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
    }

    public static WifiInfo getCurrentWIFIInfo(Context context) {
        // Taken from the application context, because WifiManager can hold on to the context it
        // was obtained from.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * The device's time zone as "GMT+08:00".
     */
    public static String getCurrentTimeZone() {
        // Takes its value from BaseMvpActivity.
        return BaseMvpActivity.getCurrentTimeZone();
    }

    /**
     * true when this tap follows the last one within half a second (to be ignored).
     */
    public static boolean isQuickClick() {
        long now = System.currentTimeMillis();
        // Every call resets the clock, even one that is ignored, so steady taps less than half a
        // second apart stay blocked.
        boolean quick = now - lastClick < 500;
        lastClick = now;
        return quick;
    }
}
