/*
 * Controls one scene through single-byte run, stop and state-query commands. run goes through the
 * overridden execute, which after a successful send blocks in 5-second waits for as long as
 * reports say the scene is running. stop and getCurState call the base execute directly and return
 * at once. doReceive accepts only state-query replies carrying a known state, stores the state,
 * sets or clears the wait flag, wakes any waiter and notifies listeners.
 */
package com.th.opensdk.openapi;

import android.content.Context;

import com.th.opensdk.control.DeviceInfoStore;

import java.util.Arrays;
import java.util.List;

public class SceneInfo extends BaseControlInfo {
    /** 执行场景*/
    public static final int SCENE_ACTION_RUN = 1;
    /** 停止场景*/
    public static final int SCENE_ACTION_STOP = 2;
    /** 获取场景状态*/
    public static final int SCENE_ACTION_GET_STATE = 3;
    /** 场景状态 完成*/
    public static final int SCENE_STATE_FINISH = 0;
    /** 场景状态 执行中*/
    public static final int SCENE_STATE_RUNNING = 1;
    /** 场景状态 忙碌*/
    public static final int SCENE_STATE_BUSY = 2;
    /** 等待时间*/
    private static final int STATE_INTERVAL = 5000;
    /** 支持的状态列表*/
    private static final List<Integer> STATE_LIST = Arrays.asList(SCENE_STATE_FINISH, SCENE_STATE_RUNNING, SCENE_STATE_BUSY);
    private String rcId;
    private int roomId;
    private String sceneName;
    private String icon;
    private int state;

    /** 是否等待状态上传*/
    private volatile boolean isWaitStateUpload = false;

    public SceneInfo(Context context, DeviceInfoStore store, long id, int infoId) {
        super(context, store, id, 5, infoId);
    }

    private void postDelayForGettingState() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(STATE_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (isWaitStateUpload) {
                    SceneInfo.this.getCurState();
                }
            }
        }).start();
    }

    @Override
    public void doReceive(byte[] data) {
        // A reply needs two bytes: the command it answers and the state.
        if (data == null || data.length < 2)
            return;

        int cmd = data[0];
        // Only replies to the state query are processed; any other first byte is ignored.
        if (cmd != SCENE_ACTION_GET_STATE)
            return;

        int newState = data[1];
        if (!STATE_LIST.contains(newState))
            return;

        state = newState;

        synchronized (this) {
            // RUNNING keeps execute's wait loop going for another round; FINISH or BUSY lets it
            // end.
            if (state == SCENE_STATE_RUNNING)
                isWaitStateUpload = true;
            else
                isWaitStateUpload = false;

            this.notifyAll();
        }

        notifyStateChanged();
    }

    @Override
    protected int execute(byte[] s) {
        int ret = super.execute(s);

        // A nonzero result skips waiting, and listeners are notified once right away.
        if (ret == 0) {
            isWaitStateUpload = true;

            synchronized (this) {
                // Trace: the flag is cleared, then wait starts; a RUNNING report sets it true and
                // the loop waits again, while FINISH, BUSY or a 5-second timeout with no report
                // leaves it false and the loop ends. run therefore blocks while RUNNING reports
                // keep arriving within 5 seconds of each other.
                while (isWaitStateUpload) {
                    try {
                        // Clearing before each wait is what makes a timeout with no report end the
                        // loop.
                        isWaitStateUpload = false;
                        this.wait(STATE_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                notifyStateChanged();
            }
        } else
            notifyStateChanged();

        return ret;
    }

    public int getCurState() {
        // stop and getCurState bypass the overridden execute, so neither blocks waiting for
        // reports.
        byte[] cmd = new byte[]{SCENE_ACTION_GET_STATE};
        int ret = super.execute(cmd);
        return ret;
    }

    public String getIcon() {
        return icon;
    }

    public String getRcId() {
        return rcId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getSceneName() {
        return sceneName;
    }

    /**
     * Last state accepted by doReceive; 0 (FINISH) before any report arrives.
     */
    public int getState() {
        return state;
    }


    public int run() {
        byte[] cmd = new byte[]{SCENE_ACTION_RUN};
        int ret = execute(cmd);
        return ret;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int stop() {
        byte[] cmd = new byte[]{SCENE_ACTION_STOP};
        int ret = super.execute(cmd);
        return ret;
    }

}
