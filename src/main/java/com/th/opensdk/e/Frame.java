/*
 * Encodes and decodes binary frames. Each frame is a fixed 32-byte header followed by the payload.
 * The header holds a marker byte, the type, the total length, 6-byte sender and receiver, send
 * time, session id, epoch seconds, attempt count, version, a command byte whose high bit is the
 * ack flag, and a checksum. An instance acts both as an outgoing message and, through isFrame and
 * decode, as a prototype that turns received bytes into new Frame objects. New frames draw session
 * ids from a counter shared by all frames. Replies keep the original id, and matches uses it to
 * pair an ack with the frame it answers.
 */
package com.th.opensdk.e;

import com.th.opensdk.d.Codec;
import com.th.opensdk.util.BitUtil;

import java.util.Arrays;

public class Frame implements Codec {
    /**
     * Shared by every Frame and advanced only inside synchronized nextId, so frames built on
     * different threads get distinct ids; the first id is 1.
     */
    private static int counter = 0;
    private final byte magic = (byte) 0xEA;
    private final boolean encrypted = false;
    private final int headerSize = 32;
    private byte type = 0;// 帧类型
    /**
     * encode sizes the array and copies the payload using this value, not data.length, so setData
     * must be paired with setDataLength.
     */
    private int dataLength;// 数据长度，不含头部长度
    private String sender;// 6字节-发送端
    private String receiver;// 6字节-接收端
    private long sendTime;// 4字节-8*4=32位=4字节
    private long sessionId;// 4字节-8*4=32位=4字节,新数据包=自增，回复=沿用原帧的sessionId
    private long epochSeconds;// 4字节-8*4=32位=4字节-UTC时间戳 单位s
    private byte attempts = 0;// 1字节-重传次数
    private byte version;
    private byte cmd;// 1字节-命令，发送时最高位为ack标志
    private boolean ack = false;
    private byte checksum;// 1字节-校验和
    private byte[] data;// 数据


    public Frame() {
        this.type = 0;
    }

    /**
     * Builds a new outgoing frame with a fresh session id and the current epoch seconds; a null
     * payload gives length 0.
     */
    public Frame(String sender, String receiver, long sendTime, byte version, byte cmd, byte checksum, byte[] data, boolean ack) {
        this.type = 0;
        this.sender = sender;
        this.receiver = receiver;
        this.sendTime = sendTime;
        this.sessionId = nextId();
        this.epochSeconds = currentEpochSeconds();
        this.version = version;
        this.cmd = cmd;
        this.checksum = checksum;
        this.data = data;
        this.dataLength = data == null ? 0 : data.length;
        this.ack = ack;
    }

    /**
     * Keeps the given session id so a reply stays tied to the frame it answers.
     */
    private Frame(String sender, String receiver, long sendTime, long sessionId, byte version, byte cmd, byte checksum, byte[] data, boolean ack) {
        this.type = 0;
        this.sender = sender;
        this.receiver = receiver;
        this.sendTime = sendTime;
        this.sessionId = sessionId;
        this.epochSeconds = currentEpochSeconds();
        this.version = version;
        this.cmd = cmd;
        this.checksum = checksum;
        this.data = data;
        this.dataLength = data == null ? 0 : data.length;
        this.ack = ack;
    }

    private void parseCmd(byte cmd) {
        // Example: 0x85 decodes to ack=true, cmd=0x05; packCmd reverses this back to 0x85.
        ack = (cmd & 0x80) == 0x80;
        this.cmd = (byte) (cmd & 0x7F);
    }

    private byte packCmd() {
        return ack ? (byte) (cmd | 0x80) : cmd;
    }

    private static synchronized long nextId() {
        counter = counter > Integer.MAX_VALUE ? 0 : counter + 1;
        return counter;
    }

    private static long currentEpochSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public Codec decode(byte[] data) {
        // Input shorter than the header cannot be parsed. The marker byte is not checked here, so
        // callers run isFrame first.
        if (data.length < headerSize) return null;

        Frame frame = new Frame();
        frame.setType(data[1]);
        // The length field counts the header too. Example: a value of 40 means 8 payload bytes and
        // a 40-byte frame.
        frame.setDataLength(BitUtil.readInt(data, 2, true) - headerSize);
        if (frame.getDataLength() < 0 || frame.getFrameLength() > data.length) return null;// 长度不一致，数据异常。

        // Offsets match encode's order: sender at 4–9, receiver at 10–15, then three 4-byte fields
        // at 16, 20 and 24.
        frame.setSender(BitUtil.readString(data, 4, 6));
        frame.setReceiver(BitUtil.readString(data, 10, 6));
        frame.setSendTime(BitUtil.readLong(data, 16, true));
        frame.setSessionId(BitUtil.readLong(data, 20, true));
        frame.setEpochSeconds(BitUtil.readLong(data, 24, true));
        frame.setAttempts(data[28]);
        frame.setVersion(data[29]);
        frame.parseCmd(data[30]);
        frame.setChecksum(data[31]);
        // Exactly dataLength bytes are copied, so bytes past the frame length in the buffer are
        // ignored.
        frame.setData(Arrays.copyOfRange(data, headerSize, headerSize + frame.getDataLength()));
        frame.getDataLength();
        return frame;
    }

    /**
     * Builds an ack reply. Sender and receiver are swapped so it travels back, and cmd and
     * sessionId are kept, so matches on the original frame accepts it.
     */
    public Frame withTypeAndData(byte type, byte[] data) {
        return new Frame(this.receiver, this.sender, this.sendTime, this.sessionId, this.version, this.cmd, type, data, true);
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setAttempts(byte attempts) {
        this.attempts = attempts;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setEpochSeconds(long epochSeconds) {
        this.epochSeconds = epochSeconds;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setChecksum(byte checksum) {
        this.checksum = checksum;
    }

    @Override
    public boolean hasPending() {
        return true;
    }

    @Override
    public void updateRetry(boolean isRetrying) {
        // Because BaseSender encodes before calling this, the first transmission carries attempts
        // 0 and resends carry 1, 2 and so on.
        this.attempts = isRetrying ? (byte) (this.attempts + 1) : 0;
    }

    /**
     * 对比数据回复帧
     *
     * @param other 回复数据帧
     * @return true-数据帧和回复帧匹配
     */
    public boolean matches(Frame other) {
        // Fields are compared in the reversed direction: the reply's receiver must be this frame's
        // sender. All string checks ignore case.
        if (!other.isAck()) return false;
        // cmd为0x01时不比较回复帧的发送端
        return this.cmd == other.getCmd() && other.getReceiver().equalsIgnoreCase(this.sender) && other.getSessionId() == this.sessionId && (other.getSender().equalsIgnoreCase(this.receiver) || this.cmd == 0x01);
    }

    /**
     * 对比数据帧。通过：cmd、sessionId、sender、receiver是否相等来判断两个帧是否同一帧
     *
     * @param frame 数据帧
     * @return true-同一帧
     */
    public boolean isReplyTo(Frame frame) {
        // Fields are compared in the same direction. The ack flag and payload are ignored, so a
        // resend of the same frame also matches.
        return frame.getSessionId() == this.sessionId && frame.getCmd() == this.cmd && frame.getSender().equalsIgnoreCase(this.sender) && frame.getReceiver().equalsIgnoreCase(this.receiver);
    }

    @Override
    public boolean isFrame(byte[] data) {
        // Checks only the minimum size and marker byte; decode validates the length field.
        return data != null && data.length >= headerSize && data[0] == (byte) 0xEA;
    }

    @Override
    public byte[] encode() {
        try {
            // The same total goes into the length field, which decode reduces by 32 to recover
            // dataLength.
            int packetSize = headerSize + dataLength;
            byte[] bytes = new byte[packetSize];
            int index = 0;
            bytes[index++] = (byte) 0xEA;
            bytes[index++] = type;
            byte[] lengthBytes = BitUtil.writeInt(headerSize + dataLength, true);
            System.arraycopy(lengthBytes, 0, bytes, index, lengthBytes.length);
            index += lengthBytes.length;
            // decode reads sender and receiver as 6-byte fields at offsets 4 and 10, so these
            // writes need to produce six bytes each to keep later offsets aligned.
            byte[] senderBytes = BitUtil.writeString(sender);
            System.arraycopy(senderBytes, 0, bytes, index, senderBytes.length);
            index += senderBytes.length;
            byte[] receiverBytes = BitUtil.writeString(receiver);
            System.arraycopy(receiverBytes, 0, bytes, index, receiverBytes.length);
            index += receiverBytes.length;
            byte[] sendTimeBytes = BitUtil.writeLong(sendTime, true);
            System.arraycopy(sendTimeBytes, 0, bytes, index, sendTimeBytes.length);
            index += sendTimeBytes.length;
            byte[] sessionIdBytes = BitUtil.writeLong(sessionId, true);
            System.arraycopy(sessionIdBytes, 0, bytes, index, sessionIdBytes.length);
            index += sessionIdBytes.length;
            byte[] epochBytes = BitUtil.writeLong(epochSeconds, true);
            System.arraycopy(epochBytes, 0, bytes, index, epochBytes.length);
            index += epochBytes.length;
            bytes[index++] = attempts;
            bytes[index++] = version;
            // The ack flag travels in the high bit of the command byte.
            bytes[index++] = packCmd();
            bytes[index++] = checksum;
            if (data != null) System.arraycopy(data, 0, bytes, index, dataLength);
            return bytes;
        } catch (Exception e) {
            // Any failure, such as a null sender or a payload shorter than dataLength, gives null
            // instead of an exception.
            return null;
        }
    }

    /**
     * 获取发送者
     *
     * @return 发送者
     */
    public String getSender() {
        return sender;
    }

    /**
     * 获取接收者
     *
     * @return 接收者
     */
    public String getReceiver() {
        return receiver;
    }

    /**
     * 发送时间
     *
     * @return 发送时间
     */
    public long getSendTime() {
        return sendTime;
    }

    /**
     * 获取会话ID-session ID
     */
    public long getSessionId() {
        return sessionId;
    }

    public byte getCmd() {
        return cmd;
    }

    public byte getChecksum() {
        return checksum;
    }

    public int getDataLength() {
        return dataLength;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isAck() {
        return ack;
    }

    /**
     * True for received retransmissions, or locally after the first updateRetry(true).
     */
    public boolean isRetrying() {
        return attempts > 0;
    }

    /**
     * decode uses this total to reject buffers shorter than the declared frame.
     */
    public int getFrameLength() {
        return headerSize + dataLength;
    }
}
