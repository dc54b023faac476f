package com.lanmenex.smartlife.bean;

/**
 * The kind of network a NetStateChangeObserver is told about.
 */
public enum NetworkType {
    /**
     * There are only two kinds; losing the network is not one of them.
     */
    WIFI, MOBILE
}
