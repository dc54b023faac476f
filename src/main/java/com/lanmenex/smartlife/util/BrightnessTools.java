package com.lanmenex.smartlife.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen brightness of one window.
 */
public class BrightnessTools {
    /**
     * Sets the window's brightness, 0 to 255.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 0..255 and mapped to the window's 0..1 scale, e.g. 128 gives about 0.5.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
