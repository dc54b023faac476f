package com.th.opensdk.d;

public interface Codec {
    byte[] encode();
    /**
     * 解码
     * @param data 二进制数据
     * @return 消息的二进制转对象
     */
    Codec decode(byte[] data);
    /**
     * Checks the raw bytes before decode is called on them.
     */
    boolean isFrame(byte[] data);

    /**
     * While this is true, BaseSender keeps retransmitting until retries or timeout run out.
     */
    boolean hasPending();
    void updateRetry(boolean isRetrying);
}
