/*
 * Immutable playback-control command for a remote recording. Each static factory fixes one command
 * code from 1 to 8; only changeProgress supplies a value, the seek target, and every factory
 * leaves the requested start and end times at 0. Both constructors are private, so the factories
 * are the only way to build one.
 */
package com.galsania.avlib.bean;

/**
 * 远程录像回放bean
 */

public class TFRemoteFileCtrl {
    private int playCtrlCmd;
    private int playCtrlCmdValue;
    private int reqStarTime;
    private int reqEndTime;

    private TFRemoteFileCtrl(int playCtrlCmd, int playCtrlCmdValue, int reqStarTime, int reqEndTime){
        this.playCtrlCmd = playCtrlCmd;
        this.playCtrlCmdValue = playCtrlCmdValue;
        this.reqStarTime = reqStarTime;
        this.reqEndTime = reqEndTime;
    }

    private TFRemoteFileCtrl(){
    }

    public static TFRemoteFileCtrl play(){
        return new TFRemoteFileCtrl(1, 0,0,0);
    }

    public static TFRemoteFileCtrl pause(){
        return new TFRemoteFileCtrl(2,0, 0, 0);
    }

    public static TFRemoteFileCtrl resume(){
        return new TFRemoteFileCtrl(3,0, 0, 0);
    }

    public static TFRemoteFileCtrl stop(){
        return new TFRemoteFileCtrl(4, 0,0, 0);
    }

    public static TFRemoteFileCtrl plus(){
        return new TFRemoteFileCtrl(5, 0,0, 0);
    }

    public static TFRemoteFileCtrl minus(){
        return new TFRemoteFileCtrl(6,0, 0, 0);
    }

    /**
     * The seek target is passed unchanged as playCtrlCmdValue; for example changeProgress(30)
     * yields command 7 with value 30.
     */
    public static TFRemoteFileCtrl changeProgress(int seekTo){
        return new TFRemoteFileCtrl(7, seekTo,0, 0);
    }

    public static TFRemoteFileCtrl playAVideo(){
        return new TFRemoteFileCtrl(8,0, 0, 0);
    }

    public int getPlayCtrlCmd() {
        return playCtrlCmd;
    }

    public int getPlayCtrlCmdValue() {
        return playCtrlCmdValue;
    }

    public int getReqStarTime() {
        return reqStarTime;
    }

    public int getReqEndTime() {
        return reqEndTime;
    }
}
