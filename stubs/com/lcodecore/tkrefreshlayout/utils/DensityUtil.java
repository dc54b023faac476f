package com.lcodecore.tkrefreshlayout.utils;

import android.content.Context;

/**
 * Stand-in for TwinklingRefreshLayout's DensityUtil (the library is not served here): dp to pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
