package com.lanmenex.smartlife.Interface;

/**
 * A fragment that may handle the back key itself: true when it did.
 */
public interface FragmentBackHandler {
    /**
     * Return false to leave the back key to the caller.
     */
    boolean onBackPressed();
}
