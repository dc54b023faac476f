/*
 * Stand-in for IndicatorSeekBar's com.warkiz.widget.SizeUtils (the library is not served here):
 * only the dp-to-pixel conversion the scene lists call.
 */
package com.warkiz.widget;

import android.content.Context;

public class SizeUtils {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
