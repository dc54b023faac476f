package com.th.opensdk.openapi;

/**
 * SDK内部通知类
 *
 */
public final class NotificationInfo {
    /**
     * 设备状态有改变通知消息
     */
    public static final String BROADCAST_DEVICE_STATE_UPLOAD = "BROADCAST_DEVICE_STATE_UPLOAD";   
    /**
     * 网关数据在更新的广播
     */
    public static final String BROADCAST_DATA_UPDATED_START = "BROADCAST_DATA_UPDATED_START";
    /**
     * 网关数据更新完成的通知广播
     */
    public static final String BROADCAST_DATA_UPDATED_FINISH = "BROADCAST_DATA_UPDATED_FINISH";
    /**
     * 网关连接状态改变的广播
     */
    public static final String BROADCAST_GATEWAY_STATUS_CHANGED = "BROADCAST_GATEWAY_STATUS_CHANGED";
    /**
     * 收到报警上传消息
     */
    public static final String BROADCAST_ALARM_MESSAGE_UPLOAD = "BROADCAST_ALARM_MESSAGE_UPLOAD";

}
