package com.lanmenex.smartlife.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanmenex.smartlife.Interface.FragmentBackHandler;

/**
 * Hands Back to the visible fragments that handle it (FragmentBackHandler), innermost first.
 */
public class BackHandlerHelper {

    /**
     * Whether a visible fragment of the manager took the Back press.
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        // Only this manager's own fragments are checked. A fragment can pass Back on to its
        // children through handleBackPress(Fragment).
        for (Fragment fragment : fragmentManager.getFragments()) {
            // getUserVisibleHint skips pages that are laid out but not current, as in a ViewPager.
            if (fragment.isVisible() && fragment.getUserVisibleHint()
                    && fragment instanceof FragmentBackHandler
                    && ((FragmentBackHandler) fragment).onBackPressed()) {
                // Stops at the first fragment that takes the Back press.
                return true;
            }
        }
        return false;
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }
}
