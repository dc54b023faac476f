/*
 * Base for transport-backed senders that resend a Packet until its retry budget or timeout runs
 * out. Subclasses supply the Transport in init. start must succeed before send does anything,
 * because it creates the executor and registers this object as the transport's listener. Each send
 * runs its retry loop on its own pool thread, and received packets reach the registered Listener
 * through notifyListener.
 */
package com.th.opensdk.d;

import com.th.opensdk.transport.Transport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseSender implements Transport.Listener {

    protected final Codec codec;
    private Listener listener;
    protected ExecutorService executor;
    protected Transport channel;

    public BaseSender(Codec codec) {
        this.codec = codec;
    }

    protected abstract void init();

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected void notifyListener(Packet packet) {
        if (listener != null) listener.onPacket(packet);
    }

    /**
     * shutdown lets running send loops finish. Nulling both fields makes later send calls return
     * without sending.
     */
    public void close() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (channel != null) {
            channel.stop();
            channel = null;
        }
    }

    /**
     * 发送消息
     *
     * @param packet 数据包
     */
    public void send(final Packet packet) {
        if (channel == null) return;
        if (executor == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop ticks every 25 ms; retrySpan is the number of ticks between
                    // transmissions.
                    int span = 25;
                    /* 重传间隔时长 */
                    int retrySpan = packet.getRetries() > 0 && packet.getTimeout() > 0 ? packet.getTimeout() / packet.getRetries() / span : 0;
                    // 从retrySpan开始计数，首次循环立即发送
                    int sendSpan = retrySpan, elapsedTime = 0;
                    do {
                        sendSpan++;
                        // Trace with defaults: sends at 0, 850 and 1700 ms. Retries drop 3→2→1→0,
                        // which ends the loop before the 2500 ms timeout.
                        if (sendSpan > retrySpan) {
                            sendSpan = 0;
                            channel.send(packet.getKey(), packet.getCmd(), packet.getBody().encode());
                            // The packet's own retry count is consumed, so sending the same Packet
                            // again starts with the reduced budget.
                            packet.setRetries(packet.getRetries() - 1);
                            if (packet.getBody().hasPending()) {
                                packet.getBody().updateRetry(true);//重传次数递增
                            }
                        }
                        Thread.sleep(span);
                        elapsedTime += span;
                    } while (packet.getBody().hasPending() && packet.getRetries() > 0  && elapsedTime < packet.getTimeout());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calling close first makes start usable as a restart. init must assign channel or
     * channel.start throws.
     */
    public boolean start() {
        close();
        init();
        boolean ok = channel.start();
        // On failure channel stays set but executor stays null, so send remains a no-op.
        if (ok) {
            channel.setListener(this);
            executor = Executors.newCachedThreadPool();
        }
        return ok;
    }

    /**
     * 监听接收到数据事件
     */
    public interface Listener<T extends Codec> {
        void onPacket(Packet<T> packet);
    }
}
