package com.lanmenex.smartlife.broadcast;

import com.galsania.net.NetEntity;

/**
 * The in-app broadcast: listeners registered with ProjectContext.addReceiver get each NetEntity
 * sent with ProjectContext.sendBroadcast.
 */
public class Receiver {

    public interface OnBroadcastReceiverListener {
        /**
         * Gets every NetEntity sent; its task id names the event, e.g. "NetWorkStateSucc".
         */
        void onDateReceiver(NetEntity object);
    }
}
