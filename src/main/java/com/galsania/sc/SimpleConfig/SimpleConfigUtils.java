/*
 * Drives the SCLibrary provisioning library for two jobs: broadcasting discovery packets to find
 * devices on the local network, and sending a Wi-Fi SSID and password to devices being set up. One
 * shared instance creates the library the first time either job is used, and then starts one
 * worker thread per job. Each worker waits out its timeout and then posts a result message.
 * Library events and worker results all arrive at one Handler, which fills the device lists and
 * calls the stored listener with code 0 if the library answered and -1 if it did not.
 */
package com.galsania.sc.SimpleConfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.realtek.simpleconfiglib.SCLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SimpleConfigUtils {
    /**
     * Created by getInstance, so the Handler built in the constructor is bound to the looper of
     * whichever thread makes that first call.
     */
    private static SimpleConfigUtils simpleConfigUtils;
    /**
     * Null until the first discoverDevice or sendWIFI call, and null again after destroyLib; each
     * public entry point checks it before use.
     */
    private SCLibrary scLib;
    private static final String TAG = "SimpleConfigUtils";
    private MessageHandler messageHandler;
    /**
     * Message codes for the workers' own timeout results, kept apart from the library's codes 1
     * and 6 that MessageHandler also handles.
     */
    private final static int TAG_DEFAULT_DISCOVER = 1000;
    private final static int TAG_DEFAULT_SEND_WIFI = 2000;
    private Thread discoverThread;    //发现设备线程
    private Thread setWifiThread;    //发送设置WIFI线程
    private DeviceListener discoverDeviceListener;    //发现设备接口
    private DeviceListener setWIFIListener;    //设置WIFI接口
    /**
     * The library fills this with one map per connected station once delivery is reported; it is
     * cleared at each sendWIFI call.
     */
    private List<HashMap<String, Object>> tempDeviceList;
    private List<Device> deviceFindList;    //设备发现列表
    private List<Device> deviceWIFIList;    //设置WIFI设备列表
    /**
     * Set to -1 when a search starts and to 0 once any discovery ack arrives; this value is what
     * the discovery listener receives.
     */
    private int discoverCode;    //发现设备返回值
    /**
     * Set to -1 when a send starts and to 0 once the library reports delivery (message 6).
     */
    private int setWifiCode;    //配网返回值

    private final static long DEFAULT_DISCOVER_TIMEOUT = 30000;
    private static final long DEFAULT_SET_WIFI_TIMEOUT = 30000;
    private static final String DEFAULT_PIN = "";

    private SimpleConfigUtils() {
        // Looper.myLooper() returns the calling thread's looper, so all listener callbacks run on
        // that thread.
        messageHandler = new MessageHandler(Looper.myLooper(), this);
        discoverThread = null;
        setWifiThread = null;
        tempDeviceList = new ArrayList<HashMap<String, Object>>();
        deviceFindList = new ArrayList<Device>();
        deviceWIFIList = new ArrayList<Device>();
        discoverCode = -1;
        setWifiCode = -1;
    }

    public static SimpleConfigUtils getInstance() {
        // The second check inside the lock stops two threads that race on the first call from both
        // creating an instance.
        if (simpleConfigUtils == null) {
            synchronized (SimpleConfigUtils.class) {
                if (simpleConfigUtils == null) {
                    simpleConfigUtils = new SimpleConfigUtils();
                }
            }
        }
        return simpleConfigUtils;
    }

    //初始化配网库
    private void initLib(Context context) {
        // These timing settings are static fields on SCLibrary, so they are assigned before the
        // instance is created and initialized.
        SCLibrary.TotalConfigTimeMs = 1000 * 12;
        SCLibrary.OldModeConfigTimeMs = 1000 * 12;
        SCLibrary.ProfileSendRounds = 1;
        SCLibrary.ProfileSendTimeIntervalMs = 600;
        SCLibrary.PacketSendTimeIntervalMs = 6;
        SCLibrary.EachPacketSendCounts = 1;
        scLib = new SCLibrary();
        scLib.rtk_sc_init();
        // This is how the library's messages 1 (discovery ack) and 6 (delivery) reach
        // MessageHandler.
        scLib.TreadMsgHandler = messageHandler;
        // The library gets the application context rather than the context that was passed in.
        scLib.WifiInit(context.getApplicationContext());
    }

    //发现返回给接口
    public interface DeviceListener {
        public void discoverDevice(int code, List<Device> deviceList);
    }

    /**
     * 发送搜寻命令
     *
     * @param timeout                发送时间 在其时间后返回结果  单位:毫秒
     * @param discoverDeviceListener 发送结果回调
     */
    public void discoverDevice(Context context, long timeout, DeviceListener discoverDeviceListener) {
        // The library is created with the context of the first call; later calls do not use their
        // context for this.
        if (scLib == null)
            initLib(context);
        // Results from an earlier search are dropped and the code is reset, so each search reports
        // only its own acks.
        deviceFindList.clear();
        discoverCode = -1;
        long finalTimeOut;
        // A non-positive timeout falls back to 30000 ms. For example, 0 or -5 gives 30 seconds,
        // while 5000 gives 5 seconds.
        if (timeout <= 0)
            finalTimeOut = DEFAULT_DISCOVER_TIMEOUT;
        else
            finalTimeOut = timeout;
        // A null listener keeps whatever listener an earlier call stored.
        if (discoverDeviceListener != null)
            this.discoverDeviceListener = discoverDeviceListener;
        // Any running search is interrupted first; an interrupted worker returns without posting,
        // so only the new search reports a result.
        closeDiscoverThread();
        discoverThread = new Thread(new DiscoverRunnable(finalTimeOut));
        discoverThread.start();
    }

    /**
     * 停止搜索
     */
    public void stopDiscoverDevice() {
        if (scLib == null)
            return;
        // This only interrupts the worker, so the listener is never called for the cancelled
        // search.
        closeDiscoverThread();
    }

    /**
     * 设置wifi 默认超时时间30秒
     *
     * @param wifiName           wifi名称
     * @param wifiPwd            wifi密码
     * @param setWIFIListener 结果回调
     */
    public void sendWIFI(Context context, String wifiName, String wifiPwd, DeviceListener setWIFIListener) {
        sendWIFI(context, wifiName, wifiPwd, DEFAULT_SET_WIFI_TIMEOUT, setWIFIListener);
    }

    /**
     * 设置wifi 超时时间由用户设置
     *
     * @param wifiName           wifi名称
     * @param wifiPwd            wifi密码
     * @param timeOut            超时时间
     * @param setWIFIListener 结果回调
     */
    public void sendWIFI(Context context, String wifiName, String wifiPwd, long timeOut, DeviceListener setWIFIListener) {
        if (scLib == null)
            initLib(context);
        // Both lists and the code are reset so that the result reflects only this send.
        tempDeviceList.clear();
        deviceWIFIList.clear();
        setWifiCode = -1;
        long finalSendTime;
        if (timeOut <= 0)
            finalSendTime = DEFAULT_SET_WIFI_TIMEOUT;
        else
            finalSendTime = timeOut;

        if (setWIFIListener != null)
            this.setWIFIListener = setWIFIListener;
        // The earlier worker is interrupted before the new one starts, so only the newest send can
        // post a timeout result.
        closeSetWIFIThread();
        setWifiThread = new Thread(new SetWIFIRunnable(wifiName, wifiPwd, finalSendTime));
        setWifiThread.start();
    }

    /**
     * 停止发送WIFI
     */
    public void stopSendWIFI() {
        if (scLib == null)
            return;
        // The library is told to stop sending, then the waiting worker is interrupted; no result
        // reaches the listener.
        scLib.rtk_sc_stop();
        closeSetWIFIThread();
    }

    /**
     * 销毁配网库
     */
    public void destroyLib() {
        // Both workers are interrupted and the library is exited. Setting scLib to null makes the
        // next discover or send call initialize it again.
        closeDiscoverThread();
        closeSetWIFIThread();
        if (scLib != null) {
            scLib.rtk_sc_exit();
            scLib = null;
        }
    }

    private void closeSetWIFIThread() {
        if (setWifiThread != null) {
            // Interrupting makes the worker's current or next sleep throw, which ends it before it
            // posts its result message.
            setWifiThread.interrupt();
            setWifiThread = null;
        }
    }

    private void closeDiscoverThread() {
        if (discoverThread != null) {
            discoverThread.interrupt();
            discoverThread = null;
        }
    }

    private static class MessageHandler extends Handler {
        WeakReference<SimpleConfigUtils> weakReference;
        SimpleConfigUtils simpleConfigUtils;

        MessageHandler(Looper looper, SimpleConfigUtils simpleConfigUtils) {
            super(looper);
            weakReference = new WeakReference<SimpleConfigUtils>(simpleConfigUtils);
            // The instance is read from the weak reference once, here, and kept in a plain field
            // for every later message.
            this.simpleConfigUtils = weakReference.get();
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message == null || simpleConfigUtils == null)
                return;
            switch (message.what) {
                case TAG_DEFAULT_DISCOVER:
                    // This is the end of a search. Duplicates are merged through a HashSet, which
                    // relies on Device equality and does not keep arrival order. The listener then
                    // gets the code, which is -1 if no ack came.
                    if (simpleConfigUtils.discoverDeviceListener != null) {
                        simpleConfigUtils.deviceFindList = new ArrayList<Device>(
                                new HashSet<Device>(simpleConfigUtils.deviceFindList));
                        simpleConfigUtils.discoverDeviceListener.discoverDevice(simpleConfigUtils.discoverCode,
                                simpleConfigUtils.deviceFindList);
                    }
                    break;

                case 1:    //配网库收到设备发现应答
                    simpleConfigUtils.discoverCode = 0;
                    // Each ack payload is decoded into a Device and appended; duplicates are
                    // merged only when the timeout result is delivered.
                    simpleConfigUtils.deviceFindList.add(SCCtlOps.handle_discover_ack((byte[]
                            ) message.obj));
                    break;

                case 6:    //配网库通知配网信息已送达
                    simpleConfigUtils.setWifiCode = 0;
                    // Sending stops on delivery, and the library is asked to list the connected
                    // stations into tempDeviceList.
                    simpleConfigUtils.scLib.rtk_sc_stop();
                    simpleConfigUtils.scLib.rtk_sc_get_connected_sta_info(simpleConfigUtils.tempDeviceList);
                    for (HashMap<String, Object> hashMap : simpleConfigUtils.tempDeviceList) {
                        Device device = new Device();
                        // A missing map key gives the text "null", because string concatenation
                        // turns a null value into that word.
                        device.setMAC_ADD("" + hashMap.get("MAC"));
                        device.setUUID("" + hashMap.get("Name"));
                        device.setIP("" + hashMap.get("IP"));
                        simpleConfigUtils.deviceWIFIList.add(device);
                    }
                    // After success the waiting thread is ended and any queued timeout result is
                    // dropped, so the result is queued once, here.
                    simpleConfigUtils.closeSetWIFIThread();
                    simpleConfigUtils.messageHandler.removeMessages(TAG_DEFAULT_SEND_WIFI);
                    simpleConfigUtils.messageHandler.sendEmptyMessage(TAG_DEFAULT_SEND_WIFI);
                    break;

                case TAG_DEFAULT_SEND_WIFI:
                    // This is reached after delivery (code 0 with the stations found) or when the
                    // worker's timeout expires (code -1 with an empty list); both paths stop the
                    // library.
                    simpleConfigUtils.scLib.rtk_sc_stop();
                    if (simpleConfigUtils.setWIFIListener != null) {
                        simpleConfigUtils.deviceWIFIList = new ArrayList<Device>(
                                new HashSet<Device>(simpleConfigUtils.deviceWIFIList));
                        simpleConfigUtils.setWIFIListener.discoverDevice(simpleConfigUtils.setWifiCode, simpleConfigUtils.deviceWIFIList);
                    }
                    break;
            }
        }
    }

    private class DiscoverRunnable implements Runnable {
        /**
         * Both times are set when the runnable is built, so the timeout counts from construction,
         * just before the thread starts.
         */
        long startTime = System.currentTimeMillis(), endTime = System.currentTimeMillis();
        private long sendTime;

        DiscoverRunnable(long finalTimeOut) {
            sendTime = finalTimeOut;
        }

        @Override
        public void run() {
            // A broadcast discovery packet goes out about every 200 ms until the timeout passes,
            // so 30000 ms gives at most about 150 packets.
            while (endTime - startTime < sendTime) {
                try //开始发送数据报（“询问”）到局域网上的所有主机（255.255.255.255），接收远程主机的回复
                {    //循环发送，周期为200ms
                    scLib.rtk_sc_send_discover_packet(SCCtlOps.rtk_sc_gen_discover_packet(DEFAULT_PIN), "255.255.255.255");    //调用本地方法发送
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Log.i(TAG, "发现设备线程中断");
                    return;
                }
                endTime = System.currentTimeMillis();
            }
            // This is posted only when the loop ends by timeout; an interrupt returns earlier
            // without it.
            messageHandler.sendEmptyMessage(TAG_DEFAULT_DISCOVER);
        }
    }

    /**
     * 设置WIFI线程
     */
    private class SetWIFIRunnable implements Runnable {
        long startTime = System.currentTimeMillis(), endTime = System.currentTimeMillis();
        private String wifiName;
        private String wifiPwd;
        private long sendTime = 0;

        SetWIFIRunnable(String _wifiName, String _wifiPwd, long _sendTime) {
            wifiName = _wifiName;
            wifiPwd = _wifiPwd;
            sendTime = _sendTime;
        }

        @Override
        public void run() {
            // The timeout is measured from when the worker actually starts running.
            startTime = System.currentTimeMillis();

            // The library is reset and given the PIN, SSID and optional password before the
            // profile is built and sending starts.
            scLib.rtk_sc_reset();
            scLib.rtk_sc_set_pin(DEFAULT_PIN);

            scLib.rtk_sc_set_ssid(wifiName);

            // A null or empty password is not set, so an open network gets only the SSID.
            if (wifiPwd != null && !TextUtils.isEmpty(wifiPwd))
                scLib.rtk_sc_set_password(wifiPwd);
            scLib.rtk_sc_build_profile();

            scLib.rtk_sc_start();
            // The worker only waits here, in 500 ms steps, while the library sends; a delivery
            // message ends this wait early through closeSetWIFIThread.
            while (endTime - startTime < sendTime) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Log.i(TAG, "发送WIFI线程中断");
                    return;
                }
                endTime = System.currentTimeMillis();
            }
            // This timeout result is reached only if no interrupt ended the wait.
            messageHandler.sendEmptyMessage(TAG_DEFAULT_SEND_WIFI);
        }
    }
}
