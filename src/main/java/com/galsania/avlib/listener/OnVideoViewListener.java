/*
 * Callbacks that VideoPlayView fires when loading starts or ends, when playback completes, and for
 * each player event it accepts.
 */
package com.galsania.avlib.listener;

import com.galsania.avlib.bean.EventMessage;

public interface OnVideoViewListener {
    void onLoading();

    void onHideLoading(String id);

    void onPlayComplete();

    void onVideoMessage(EventMessage eventMessage);
}
