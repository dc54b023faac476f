/*
 * A mutable holder for one playback progress reading: total duration, position and play time, plus
 * the MediaControl.AgreementType it was produced under. Setters store values as given with no
 * range checks. Position is an int, while duration and play time are longs.
 */
package com.galsania.avlib.bean;

import com.galsania.avlib.basemedia.MediaControl;

/**
 * 播放进度，时间单位毫秒
 */
public class PlaybackProgress {
    private long duration;
    private int position;
    private long playTime;
    private MediaControl.AgreementType agreementType;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public MediaControl.AgreementType getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(MediaControl.AgreementType agreementType) {
        this.agreementType = agreementType;
    }
}
