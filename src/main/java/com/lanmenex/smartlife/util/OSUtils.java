package com.lanmenex.smartlife.util;

/**
 * Facts about the phone's radios.
 */
public class OSUtils {
    /**
     * Whether a Wi-Fi frequency (MHz) is in the 2.4 GHz band.
     */
    public static boolean is24GHz(int frequency) {
        // The bounds are exclusive. The 2.4 GHz channels lie between 2412 and 2484 MHz.
        return frequency > 2400 && frequency < 2500;
    }
}
