/*
 * Integer event codes placed in EventMessage's message code and compared with ==, so every value
 * must stay distinct. EventCallBack reads most of them from the event element of incoming XML, and
 * checks five of them to decide which payload to parse. It sets three of them itself instead:
 * E_EVENT_CODE_PLAY_VIDEO_PROGRESS in playCallback, E_EVENT_CODE_TF_INFO in tFCardInfoCallback and
 * E_EVENT_CODE_CALLBACK in mqttCallBack. The groups below are separated by comments only. The same
 * value must not be used in two groups, or listeners could not tell the events apart.
 */
package com.galsania.avlib.event;

/**
 * P2P回调事件代码
 */

public class EventCode {

    // mqtt回调
    public static final int E_EVENT_CODE_CALLBACK =                 880;

    /******************************************************************************************
     * TF信息(770)
     ******************************************************************************************/
    // TF信息
    public static final int E_EVENT_CODE_TF_INFO =                  770;


    /******************************************************************************************
     * p2p回调定义
     ******************************************************************************************/

    // p2p传输建立成功
    // 成功 返回数据类型 int
    public static final int E_EVENT_CODE_MSG_LINK_TRANS_SUCCESS =   8193;
    // p2p链路建立失败
    public static final int E_EVENT_CODE_MSG_LINK_TRANS_FAILURE =   8194;
    // udt建立成功
    public static final int E_EVENT_CODE_MSG_UDT_CONNECT_SUCCESS =  8195;
    // udt建立失败
    public static final int E_EVENT_CODE_MSG_UDT_CONNECT_FAILURE =  8196;
    // 增加视频流成功
    public static final int E_EVENT_CODE_MSG_ADD_VIDEO_STREAM =     8208;
    // 增加音频流成功
    public static final int E_EVENT_CODE_MSG_ADD_AUDIO_STREAM =     8209;

    /******************************************************************************************
     * 一般事件回调定义，包括远端文件相关
     ******************************************************************************************/
    //打开远端文件失败
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_FAILURE =    12289;
    //请求远端文件成功
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS =   12290;
    //远端文件播放成功
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_SUCCESS = 12291;
    //远端文件播放失败
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_FAILURE = 12292;
    //远端文件播放已经到了文件的末尾
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_EOF =     12293;
    //取消等待
    public static final int E_EVENT_CODE_MSG_P2P_CANCEL_WAIT_DATA =         12294;
    //正在等数据中
    public static final int E_EVENT_CODE_WAIT_DATA =                        4101;
    //取消等数据
    public static final int E_EVENT_CODE_CANCEL_WAIT_DATA =                 4102;
    //注册设备 授权以过期
    public static final int E_EVENT_CODE_DEVICE_LICENSE_EXPIRED =           12304;
    //video的帧率
    // orgin_fps, 原始帧率
    // current_fps, 当前帧率
    public static final int E_EVENT_CODE_P2P_PLAY_VIDEO_FPS_INFO =          12305;
    //设备登录时密码校验错误
    public static final int E_EVENT_CODE_CAMERA_PWD_CHECK_FAILED =          12306;
    //验证token错误
    public static final int E_EVENT_CODE_LICENSE_TOKEN_ERROR =              12307;
    //获取TF回放数据成功
    public static final int E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_NEW_SUCCESS = 12308;
    // 返回所请求那天的节点数据成功
    public static final int E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP =   12309;
    // P2P等待数据
    public static final int E_EVENT_CODE_MSG_P2P_WAIT_DATA =                12310;
    // 数据通道断开
    public static final int E_EVENT_CODE_MSG_P2P_DATA_CHANNEL_BROKEN =      12311;
    // 设备注册校验错误
    public static final int E_EVENT_CODE_DEVICE_LICENSE_CHECK_FAILURE =     12297;

    /******************************************************************************************
     * 播放回调定义(330)
     ******************************************************************************************/
    // 视频播放时间
    public static final int E_EVENT_CODE_PLAY_VIDEO_PROGRESS =  330;

    /******************************************************************************************
     * 播放事件回调定义
     ******************************************************************************************/
    //无效的数据输入
    public static final int E_EVENT_CODE_INVALID_DATA_INPUT =   15;
    /**
     * EventCallBack has no branch for this code or the other low codes near it. When they come
     * through eventCallBack, the message carries only the code, the device id and the play id.
     */
    public static final int E_EVENT_CODE_PLAY_COMPLETE =        13;
    /**
     * Shares the low 12 to 15 range with the codes around it, which must stay distinct from every
     * other group's values.
     */
    public static final int E_EVENT_CODE_SERVER_INVALID_URL =   12;    //服务器返回无效URL
    public static final int E_EVENT_CODE_UNKNOW_MEDIA_FILE =    14;    //未知的媒体文件
    // 图像截屏成功
    public static final int E_EVENT_CODE_PLAY_CAPTURE_SUCCEED = 4117;
    /**
     * Sent with no payload object, so a listener learns only that the capture failed, for the
     * device and play id in the message.
     */
    public static final int E_EVENT_CODE_PLAY_CAPTURE_FAILED =  4118;

    /******************************************************************************************
     * 其他回调定义
     ******************************************************************************************/
    //发送的心跳错误
    public static final int E_EVENT_CODE_MSG_HEARTBEAT_ERROR =  8201;
    // 平台支持的最大p2p连接已达到
    public static final int E_EVENT_CODE_MSG_RES_MAX_P2P_COUNT =8199;
    // p2p错误
    public static final int E_EVENT_CODE_MSG_P2P_ERROR =        8200;

}
