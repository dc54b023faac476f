package com.lanmenex.smartlife.util;

import android.content.Context;

/**
 * dp to pixels (the popups' form of ScreenUtils.dip2px).
 */
public class ScreenUtil {

    public static int dp2px(Context context, int dp) {
        // Takes whole dp only. The rounding is the same as ScreenUtils.dip2px with the given
        // context.
        return ScreenUtils.dip2px(context, dp);
    }
}
