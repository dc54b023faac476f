package com.lanmenex.smartlife.util;

import android.content.Context;

/**
 * dp to pixels (the views' form of ScreenUtils.dip2px).
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel, e.g. 11 dp at density 1.5 gives 17.
        return ScreenUtils.dip2px(context, dp);
    }
}
