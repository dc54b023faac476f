/*
 * UDP sender: init supplies a UdpTransport for BaseSender.start, and each received datagram is
 * decoded on the executor and passed to the listener.
 */
package com.th.opensdk.d;

import com.th.opensdk.transport.UdpTransport;

public class DefaultSender extends BaseSender {
    public DefaultSender(Codec codec) {
        super(codec);
    }

    @Override
    protected void init() {
        channel = new UdpTransport();
    }

    @Override
    public void onReceive(final String host, final int port, final byte[] data) {
        // Datagrams that arrive before start or after close are dropped.
        if (executor == null) return;
        if (channel == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (codec.isFrame(data)) {
                    // The shared codec acts as a prototype: decode returns a new object, or null
                    // for an invalid length, which delivers nothing.
                    Codec codec = DefaultSender.this.codec.decode(data);
                    if (codec != null) {
                        // For received packets the key carries the sender's host and cmd carries
                        // its port.
                        notifyListener(new Packet<Codec>(host, port, codec));
                    }
                }
            }
        });
    }
}
