/*
 * Opens and closes device media links through the MediaControl singleton, always sending the same
 * app key, app secret and the current user id as a string. There are two ways to connect.
 * linkDevice passes true together with an explicit host and port. getLinkDevice passes false with
 * empty host and port. Each has an overload without a callback, which passes null. Closing a link,
 * by either name, ends up in the same destroyLink call.
 */
package com.lanmenex.smartlife.ctrl;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;

public class LinkCtrl {
    private static final String TAG = LinkCtrl.class.getSimpleName();
    /**
     * The single instance is created eagerly when the class loads, so getInstance never returns
     * null and needs no locking.
     */
    private static LinkCtrl linkCtrl = new LinkCtrl();

    private LinkCtrl() {
    }

    public static LinkCtrl getInstance() {
        return linkCtrl;
    }


    public void linkDevice(String dev, String host, String port) {
        linkDevice(dev, host, port, null);
    }


    /**
     * The user id is turned into a string by concatenating it with "" before it is handed to
     * getLinkHandler.
     */
    public void linkDevice(String dev, String host, String port, ValueCallBack<LinkInfo> linkCallBack) {
        MediaControl.getInstance().
                getLinkHandler(dev,
                        "YOUR_APP_KEY",
                        "YOUR_APP_SECRET",
                        UserCtrl.getInstance().getUserId() + "", true, host,
                        port, linkCallBack);
    }


    public void getLinkDevice(String dev) {
        getLinkDevice(dev, null);
    }


    /**
     * Differs from linkDevice only in the false flag and the empty host and port, so the address
     * comes from somewhere other than the caller.
     */
    public void getLinkDevice(String dev, ValueCallBack<LinkInfo> linkCallBack) {
        MediaControl.getInstance().
                getLinkHandler(dev,
                        "YOUR_APP_KEY",
                        "YOUR_APP_SECRET",
                        UserCtrl.getInstance().getUserId() + "",
                        false, "", "", linkCallBack);
    }

    public void destroyLink(String dev) {
        MediaControl.getInstance().destroyLink(dev);
    }

    /**
     * 停止视屏播放
     */
    public void dleStream(String deviceId) {
        //不传streamId,根据deviceId销毁所有视频流
        MediaControl.getInstance().destroyLink(deviceId);
    }

}
