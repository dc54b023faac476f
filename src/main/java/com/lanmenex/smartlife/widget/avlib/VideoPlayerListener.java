/*
 * Callbacks through which VideoPlayer reports clicks, mute changes, errors, screen mode, loading
 * and playing, recording results, progress, pan directions, frame rates and screenshot uploads to
 * its host.
 */
package com.lanmenex.smartlife.widget.avlib;

import android.view.View;

import com.galsania.avlib.bean.PlaybackProgress;

public interface VideoPlayerListener {

    void onVideoPlayerClick(View v);

    void onAudioStatus(boolean isMute);

    void videoError(int errorCode);

    void changeScream(boolean isScream);

    void onPlaying();

    void onLoading();

    void recordCallBack(int code, String msg);

    void saveScreenshot();

    void updateProgress(PlaybackProgress progress);

    void cloudTerraceCtrl(int orientation);

    void onPlayComplete();

    void videoFpsInfo(int orginFbs, int currentFbs);

    void Screenshot(String path);

    void uploadImage(String strUrl, String MAC);
}
