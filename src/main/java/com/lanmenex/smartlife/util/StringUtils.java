package com.lanmenex.smartlife.util;

import android.text.TextUtils;

/**
 * Text checks for input fields.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        // The literal text "null" counts as empty too.
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * A password of 6 to 18 letters and digits.
     */
    public static boolean isPwd(String text) {
        return text != null && text.matches("[A-Za-z0-9]{6,18}");
    }

    public static boolean isNumber(String text) {
        // An optional leading minus followed by digits only. There is no range check, so the value
        // may not fit a long.
        return text != null && text.matches("-?\\d+");
    }
}
