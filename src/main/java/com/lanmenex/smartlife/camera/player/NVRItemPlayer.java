/*
 * One cell of a multi-channel NVR screen: a base video player with its own overlay for loading,
 * errors, a border and recording. A caller sets the DeviceVideo and play type, then starts live or
 * recorded (TF) playback over P2P. The overlay shows loading until playing() matches this view's
 * player id, which sets isPlay and hides the overlay. Player events are filtered and passed to the
 * VideoPlayerListener as error codes, completion and frame-rate info. Clicks on the add-channel
 * and retry buttons also go to that listener, and the recording state is kept in isRecording and
 * shown by the record indicator.
 */
package com.lanmenex.smartlife.camera.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.FPSInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceVideo;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.FileUtils;
import com.galsania.avlib.event.EventCode;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.widget.avlib.BaseVideoPlayer;
import com.lanmenex.smartlife.widget.avlib.OperationCallBack;
import com.lanmenex.smartlife.widget.avlib.VideoPlayerListener;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

/**
 * NVR播放view的子View，用于多路在同屏下播放
 */
public class NVRItemPlayer extends BaseVideoPlayer implements View.OnClickListener {
    /**
     * Holder for the inflated overlay; the overlay changes in this class go through it.
     */
    public ViewHolder viewHolder;
    /**
     * True from a matching playing() call until close() or videoError(); while true, Play and
     * PlayTf do nothing.
     */
    public boolean isPlay = false;
    /**
     * Slot index set by the owner; only stored and returned here.
     */
    private int position;
    private DeviceVideo deviceVideo;

    public NVRItemPlayer(Context context) {
        super(context);
        init();
    }

    public NVRItemPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NVRItemPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Decides which events onVideoMessage passes on: heartbeat errors for either type, frame-rate
     * info only for LIVE. While it is null, before setPlayType, both kinds are dropped.
     */
    private PlayerType playerType;

    public enum PlayerType {
        LIVE,//实时视频
        TF_VIDEO //录像文件
    }

    public void setPlayType(PlayerType playerType) {
        this.playerType = playerType;
    }


    /**
     * Inflates the overlay into this view and turns off zoom on the video view. The add-channel
     * and retry buttons use this class as their click handler, which passes clicks to the
     * listener.
     */
    public void init() {
        viewHolder = ViewHolder.get(context, R.layout.layout_nvr_item_player, this);

        videoPlayView.setZoom(false);

        viewHolder.setOnClickListener(R.id.iv_add_channel, this);
        viewHolder.setOnClickListener(R.id.VideoPlayer_Error_Retry, this);
    }

    private VideoPlayerListener videoPlayerListener;

    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public void playCurrentPlayer() {
        Play();
    }


    /**
     * Does nothing without a device or while already playing; otherwise it starts the P2P live
     * stream and shows the connecting overlay.
     */
    public void Play() {
        if (deviceVideo == null || isPlay)
            return;
        playVideoByP2P(deviceVideo);
        loading();
    }

    /**
     * Same guards as Play, but starts recorded-file playback over P2P instead.
     */
    public void PlayTf() {
        if (deviceVideo == null || isPlay)
            return;
        playTFVideoByP2P(deviceVideo, true);
        loading();
    }

    /**
     * Shows the spinner and the connecting text and hides the add-channel button; playing() hides
     * them again.
     */
    private void loading() {
        viewHolder.setVisible(R.id.VideoPlayer_Loading, true);
        viewHolder.setVisible(R.id.SonicWare_gv, true);
        viewHolder.setVisible(R.id.tv_text, true);
        viewHolder.setText(R.id.tv_text, getResources().getString(R.string.connecting_server));
        viewHolder.setVisible(R.id.iv_add_channel, false);
    }

    /**
     * Clears isPlay so Play can start again, then stops the video and resets the overlay to the
     * default image with the channel-selection prompt.
     */
    public void close() {
        isPlay = false;
        onVideoStop();
        viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, true);
        viewHolder.setVisible(R.id.VideoPlayer_Loading, false);
        viewHolder.setVisible(R.id.SonicWare_gv, false);
        viewHolder.setVisible(R.id.iv_add_channel, true);
        viewHolder.setText(R.id.tv_text, getResources().getString(R.string.select_nvr_channel));
    }

    public void onNvrVideoContinuePlay() {
        onVideoContinuePlay();
    }

    public void onNvrVideoPause() {
        onVideoPause();
    }

    public void setDeviceVideo(DeviceVideo deviceVideo) {
        this.deviceVideo = deviceVideo;
    }

    public DeviceVideo getDeviceVideo() {
        return deviceVideo;
    }

    @Override
    public void onVideoMessage(EventMessage message) {
        super.onVideoMessage(message);
        switch (message.getMessageCode()) {
            case EventCode.E_EVENT_CODE_MSG_HEARTBEAT_ERROR:
                if (playerType == PlayerType.LIVE || playerType == PlayerType.TF_VIDEO) {
                    // Heartbeat errors arrive for any device, so events for another device are
                    // dropped. For this device the loading countdown is cancelled and 8201 is
                    // reported to the listener.
                    if (!message.getDeviceId().equals(deviceVideo.getDeviceUUID()))
                        return;

                    cancelLoadingCountDown();

                    if (videoPlayerListener != null)
                        videoPlayerListener.videoError(8201);
                }

                break;

            case EventCode.E_EVENT_CODE_PLAY_COMPLETE:
                if (videoPlayerListener != null)
                    videoPlayerListener.onPlayComplete();
                break;

            case EventCode.E_EVENT_CODE_P2P_PLAY_VIDEO_FPS_INFO:
                    // The frame rates are passed on as original then current FPS, for live
                    // playback only.
                    if(playerType == PlayerType.LIVE) {
                        FPSInfo fpsInfo = (FPSInfo) message.getObject();
                        int originalFPS = fpsInfo.getOrginFps();
                        int currentFPS = fpsInfo.getCurrentFps();
                        if (videoPlayerListener != null) {
                            videoPlayerListener.videoFpsInfo(fpsInfo.getOrginFps(), fpsInfo.getCurrentFps());
                        }
                    }
                break;

            case EventCode.E_EVENT_CODE_CAMERA_PWD_CHECK_FAILED:
                // A failed camera password check is reported to the listener as 12306.
                if (videoPlayerListener != null)
                    videoPlayerListener.videoError(12306);
                break;
        }
    }

    /**
     * 当视频播放错误时，可自行根据需求处理接下来的操作
     */
    @Override
    protected void videoError(int errorCode) {
        // isPlay is cleared on every error, but the error overlay with its retry button appears
        // only while isLoading is set.
        isPlay = false;
        if (!isLoading)
            return;
        showErrorLayout(context.getString(R.string.video_loading_fail), context.getString(R.string.retry));
        Logger.e("视频播放失败" + errorCode);
    }

    /**
     * 当视频成功播放时，可自行根据需求处理接下来的操作
     */
    @Override
    protected void playing(String playerId) {
        // The player id arrives as a string, so the view's numeric id is converted before
        // comparing; other players' events leave this player's state and overlay unchanged.
        if (playerId.equals(videoPlayView.getPlayerId() + "")) {
            this.isPlay = true;
            viewHolder.setVisible(R.id.VideoPlayer_Loading, false);
            viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, false);
            viewHolder.setVisible(R.id.SonicWare_gv, false);
            viewHolder.setVisible(R.id.iv_add_channel, false);
            viewHolder.setVisible(R.id.tv_text, false);
        }
    }

    @Override
    protected void uploadImage(String bGpth, String sImgPth) {

    }


    /**
     * 当加载视频时，可自行根据需求处理接下来的操作
     */
    @Override
    public void onLoading() {
        // Runs the base loading behaviour first, then shows this view's connecting overlay.
        super.onLoading();
        loading();
    }


    /**
     * Only toggles the border overlay; playback is not affected.
     */
    public void showBorder() {
        viewHolder.setVisible(R.id.Border, true);
    }

    public void hideBorder() {
        viewHolder.setVisible(R.id.Border, false);
    }


    public void screenshot(boolean isFold) {
        screenshot(null, isFold);
    }

    private String imageUrl;

    /**
     * The save path comes from FileUtils, and imageUrl is updated only when no ImageView is given,
     * so it holds the path of the last capture made without a view.
     */
    public void screenshot(ImageView imageView, boolean isFold) {
        String savePath = FileUtils.getDeviceImagePath();
        if (imageView == null) {
            imageUrl = savePath;
        }
        screenshot(imageView, savePath, isFold);
    }

    @Override
    public void onClick(View v) {
        int mId = v.getId();
        // Clicks are passed on only when a listener is set; otherwise they are ignored.
        if (videoPlayerListener != null) {
            videoPlayerListener.onVideoPlayerClick(v);
            return;
        }
    }

    @Override
    protected void videoSetProgress(PlaybackProgress progress) {

    }

    /**
     * Records into the device video directory and reports 1 to the listener right away. The
     * callback later reports 2 with the result string on success, or the failure code and message,
     * and both paths clear isRecording and the indicator.
     */
    public void startRecord() {
        String dir = FileUtils.getDeviceVideoPath();
        startRecording(dir, new OperationCallBack<String>() {
            @Override
            public void success(String s) {
                isRecording = false;
                viewHolder.setVisible(R.id.ll_record, false);
                viewHolder.setChecked(R.id.radio_button_3, false);
                if (videoPlayerListener != null)
                    videoPlayerListener.recordCallBack(2, s);
            }

            @Override
            public void progress(int i) {
                viewHolder.setVisible(R.id.ll_record, true);
                viewHolder.setChecked(R.id.radio_button_3, true);

                // Each tick switches the dot between red (odd counts) and transparent (even
                // counts). The count is taken as seconds, e.g. 75 becomes 75000 ms for
                // DateUtils.formatDuring.
                viewHolder.setTextDraw(R.id.VideoPlayer_RecordTime, i % 2 != 0 ? R.drawable.shape_circle_red : R.drawable.shape_circle_transparent, 0, 0, 0);
                int msTime = i * 1000;
                viewHolder.setText(R.id.VideoPlayer_RecordTime, DateUtils.formatDuring(msTime));
            }

            @Override
            public void fail(int i, String s) {
                isRecording = false;
                viewHolder.setVisible(R.id.ll_record, false);
                viewHolder.setChecked(R.id.radio_button_3, false);
                if (videoPlayerListener != null)
                    videoPlayerListener.recordCallBack(i, s);
            }
        });
        isRecording = true;
        if (videoPlayerListener != null)
            videoPlayerListener.recordCallBack(1, "");
    }

    /**
     * Clears the flag and the indicator here before asking the base player to stop, so the UI does
     * not wait for the recording callback.
     */
    public void stopRecord() {
        isRecording = false;
        viewHolder.setVisible(R.id.ll_record, false);
        viewHolder.setChecked(R.id.radio_button_3, false);
        stopRecording();
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * The retry button is shown only when errorTips is non-empty, and an empty text leaves the
     * label it would set unchanged.
     */
    public void showErrorLayout(String tips, String errorTips) {
        viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, true);
        viewHolder.setVisible(R.id.VideoPlayer_Error_Retry, !TextUtils.isEmpty(errorTips));
        if (!TextUtils.isEmpty(tips))
            viewHolder.setText(R.id.VideoPlayer_Error_Tips, tips);
        if (!TextUtils.isEmpty(errorTips))
            viewHolder.setText(R.id.VideoPlayer_Error_Retry, errorTips);
    }

    public void hidErrorLayout() {
        viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, false);
    }

    public void changeProgress(int progress) {
        changePlayPosition(progress);
    }
}
