package com.lanmenex.smartlife.inter;

import com.lanmenex.smartlife.bean.NetworkType;

/**
 * A screen told when the network connects or drops.
 */
public interface NetStateChangeObserver {

    /**
     * Called on each connect with the type of the network now in use.
     */
    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}
