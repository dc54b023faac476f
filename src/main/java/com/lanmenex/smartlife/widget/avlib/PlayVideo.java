/*
 * Serializable holder for an RTMP playback source. firstPlayVideo passes its url and play type to
 * the player, and BaseVideoPlayer uses the camera id as the screenshot upload id, ahead of any P2P
 * device UUID. Being Serializable lets it travel in an Intent or Bundle. The video id and name are
 * stored here, but none of the player code reads them.
 */
package com.lanmenex.smartlife.widget.avlib;

import com.galsania.avlib.basemedia.MediaControl;

import java.io.Serializable;

public class PlayVideo implements Serializable {
    // 视频id
    private int videoID;
    // 播放url
    private String url;
    // 播放类型 直播/设备
    private MediaControl.PlayType playType;
    //视频名称
    private String videoName;
    // 摄像头id
    private String cameraId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoID() {
        return videoID;
    }

    public void setVideoID(int videoID) {
        this.videoID = videoID;
    }

    public MediaControl.PlayType getPlayType() {
        return playType;
    }

    public void setPlayType(MediaControl.PlayType playType) {
        this.playType = playType;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
