/*
 * Pairs a Codec body with its routing key and command, plus the resend budget that BaseSender.send
 * consumes. That loop decrements retries on each transmission and stops once timeout milliseconds
 * have passed.
 */
package com.th.opensdk.d;

import java.util.Calendar;
import java.util.Locale;

/**
 * 发送数据包定义
 * #isReady,是否就绪。默认false
 * #retries,重传次数。默认3，最多3次，包括初始发送1次
 * #timeout,数据包超时时长。默认2500ms，超过该时间不发送
 */
public class Packet<T extends Codec> {
    private final String key;
    private final int cmd;
    private final T body;
    private boolean isReady;
    private int retries;
    private int timeout;
    private final long createdAt;

    public Packet(String key, int cmd, T body) {
        this(key, cmd, body, 3, 2500);
    }

    public Packet(String key, int cmd, T body, int retries, int timeout) {
        this.key = key;
        this.cmd = cmd;
        this.body = body;
        this.retries = retries;
        this.timeout = timeout;
        // getTimeInMillis gives epoch milliseconds; the locale does not change the value.
        this.createdAt = Calendar.getInstance(Locale.CHINA).getTimeInMillis();
    }

    public String getKey() {
        return key;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    /**
     * BaseSender lowers this after every transmission, so the value reflects the attempts still
     * left.
     */
    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getCmd() {
        return cmd;
    }

    public T getBody() {
        return body;
    }

    public int getRetries() {
        return retries;
    }

    public int getTimeout() {
        return timeout;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public boolean isReady() {
        return isReady;
    }
}
