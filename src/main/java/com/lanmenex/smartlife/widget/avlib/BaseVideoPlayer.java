/*
 * Builds an abstract video panel. It creates a VideoPlayView, adds it as a child and registers
 * itself as that view's listener, so playback events come back through onLoading, onHideLoading,
 * onPlayComplete and onVideoMessage. Playback starts from an RTMP URL (firstPlayVideo) or over P2P
 * for live or TF-card files, and isPlaying, loading and recording state are tracked here. Two
 * CountDownTimers drive this state: a 20 s loading timeout that reports videoError(0), and a
 * 5-minute recording limit that reports each elapsed second. Screenshots and recordings go to
 * paths chosen by the caller, are announced to the media scanner, and are reported through toasts
 * or an OperationCallBack. Subclasses supply playing, videoError, videoSetProgress and
 * uploadImage.
 */
package com.lanmenex.smartlife.widget.avlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.StreamType;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.ProjectContext;
import com.lanmenex.smartlife.bean.DeviceVideo;
import com.lanmenex.smartlife.interf.ValueCallBack;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.DisplayUtils;
import com.lanmenex.smartlife.util.FileUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.ToastUtils;
import com.lanmenex.smartlife.widget.CustomToast;

import java.io.File;

public abstract class BaseVideoPlayer extends RelativeLayout implements OnVideoViewListener {


    private static final String TAG = "BaseVideoPlayer";
    // 1s
    private long SECOND = 1000;
    // 加载时长20s
    private long LOADING_TIME = 20 * SECOND;

    /**
     * The hosting Activity, used for window flags, orientation, broadcasts and isFinishing checks.
     */
    protected Activity context;
    /**
     * Indicator shown while loading; it may be null, since every use checks for that first.
     */
    protected View loadView;
    protected boolean isLoading = false;
    // 是否在重试
    private boolean isRetry = false;
    private boolean isHideLoading;
    // 视频录制时长（5分钟）
    private long RECORDING_TIME = SECOND * 60 * 5;
    // 视频录制总时长
    private long duration = 0;
    public VideoPlayView videoPlayView;
    // 是否正在录制
    public boolean isRecording = false;

    /**
     * True only while showLandscapeFullScreen is in effect; showPortraitScreen clears it.
     */
    protected boolean isScream = false;

    /**
     * Each screenshot call overwrites this flag, and it is read only when the capture-success
     * event arrives, so the latest request decides whether an upload happens.
     */
    private boolean screenshotIsUpload = true;
    /**
     * The last RTMP source. Loading retries replay it, and its camera id is the first choice for
     * uploads.
     */
    protected PlayVideo playVideo;
    private String videoPath;
    /**
     * Set by screenshot, or by firstPlayVideo (the device image path, or empty when not saving).
     * Capture events are ignored while it is empty.
     */
    private String imagePath;
    /**
     * Receives the progress, success or failure of the current recording; each startRecording call
     * replaces it.
     */
    private OperationCallBack<String> recordCallBack;

    private ImageView screenIv;

    /**
     * The last P2P source; its UUID is the upload id when no playVideo is set.
     */
    protected DeviceVideo deviceVideo;

    public BaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The cast means the context passed to any constructor must be an Activity. Registering the
     * listener here is what routes the player's events into this class.
     */
    private void init(Context context) {
        this.context = (Activity) context;
        videoPlayView = new VideoPlayView(context);
        videoPlayView.setOpaque(false);
        addView(videoPlayView);
        videoPlayView.setOnVideoPlayViewListener(this);
    }

    public void setZoom(boolean zoom) {
        videoPlayView.setZoom(zoom);
    }

    @Override
    public void onLoading() {
        // Runs once per loading cycle. While isLoading is set, repeated calls neither restart the
        // 20 s timer nor touch the view, until cancelLoadingCountDown or the timer's onFinish
        // clears the flag.
        if (!isLoading) {
            isLoading = true;
            isHideLoading = false;
            loadingCountDown.start();
            if (loadView!=null &&  loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onHideLoading(String playerId) {
        isHideLoading = true;
        // Every id is forwarded to the subclass, but the timeout is cancelled only when the id
        // matches this view's own player id, compared as text.
        playing(playerId);
        if (playerId.equals(videoPlayView.getPlayerId() + "")) {
            cancelLoadingCountDown();
        }
    }

    /**
     * 开始播放时由子类处理
     *
     * @param playerId playerId
     */
    protected abstract void playing(String playerId);


    @Override
    public void onPlayComplete() {
        isPlaying = false;
        videoPlayView.playVideoStop();
    }

    /**
     * 视频播放过程中的数据(连接上视频播放异常等返回一些异常信息)
     *
     * @param msg 返回视频信息
     */
    @Override
    public void onVideoMessage(EventMessage msg) {
        // On capture success with a path set, the file is announced to the media scanner. On
        // Android 10 and later, a half-size copy is also written. A toast follows, and the image
        // is optionally uploaded.
        switch (msg.getMessageCode()) {
            case EventCode.E_EVENT_CODE_PLAY_CAPTURE_SUCCEED:
                // 截图成功
                if (StringUtils.isEmpty(imagePath)) {
                    return;
                }
                // 更新相册
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setImageAnimation();
                }
                CustomToast.toast(context.getString(R.string.pic_save_success));
                if (screenshotIsUpload) {
                    // Upload id fallback order: the RTMP camera id, then the P2P device UUID, then
                    // an empty string.
                    uploadImage(imagePath, playVideo != null ? playVideo.getCameraId()
                            : deviceVideo != null ? deviceVideo.getDeviceUUID() : "");
                }
                break;
            case EventCode.E_EVENT_CODE_PLAY_VIDEO_PROGRESS:
                // 播放进度
                videoSetProgress((PlaybackProgress)msg.getObject());
                break;
            default:
                break;

        }
    }

    /**
     * Called with 0 when the 20 s loading timeout expires.
     */
    protected abstract void videoError(int reason);
    protected abstract void videoSetProgress(PlaybackProgress reason);
    protected abstract void uploadImage(String path,String deviceId);


    /**
     * Clears the flag, stops the timer and hides the indicator. Calling it when nothing is loading
     * just repeats the cancel and the hide.
     */
    protected void cancelLoadingCountDown() {
        isLoading = false;
        if (loadingCountDown!=null){
            loadingCountDown.cancel();
        }
        if (loadView!=null && loadView.getVisibility()== View.VISIBLE){
            loadView.setVisibility(GONE);
        }
    }

    /**
     * 20 s countdown that ticks every second from onLoading; reaching onFinish means the video
     * never appeared.
     */
    public CountDownTimer loadingCountDown = new CountDownTimer(LOADING_TIME, SECOND) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Once more than 3 s of loading have passed during a recording, the recording is
            // stopped; the first tick past 3000 ms elapsed does it.
            if (LOADING_TIME - millisUntilFinished > 3000 && isRecording) {
                stopRecording();
            }
            // Stops the timeout when the Activity is gone or finishing.
            if (context == null || context.isFinishing()) {
                cancelLoadingCountDown();
            }
            // Retry replays the stored RTMP source with isSave false, which also clears imagePath.
            if (isRetry && millisUntilFinished % 5 == 0 && videoPlayView.getAgreementType() == MediaControl.AgreementType.RTMP) {
                firstPlayVideo(playVideo, false);
            }
        }

        @Override
        public void onFinish() {
            // On timeout: the subclass is notified, the retry and playing flags are cleared, and
            // the indicator is hidden.
            videoError(0);
            isLoading = false;
            isRetry = false;

            cancelLoadingCountDown();
            isPlaying = false;
        }
    };


    /**
     * 将截图以一半尺寸另存为 jpg
     */
    private void setImageAnimation() {
        // inSampleSize 2 halves each dimension, so a 1920×1080 capture becomes 960×540. The copy
        // is named after the current time.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = 2;
        Bitmap bm = BitmapFactory.decodeFile(imagePath, bitmapOptions);
        FileUtils.saveBitmap(bm, DateUtils.getCurrentTime() + ".jpg");
    }


    /**
     * 设置 非全屏状态
     */
    protected void showPortraitScreen() {
        WindowManager.LayoutParams attr = this.context.getWindow().getAttributes();
        // Read-modify-write of the window attributes removes only the fullscreen flag and keeps
        // the others.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context.getWindow().setAttributes(attr);

        //设置竖屏
        this.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isScream = false;
        // Redraws the player at its new size after the orientation change.
        videoPlayView.invalidate();
    }

    /**
     * 设置 横向全屏状态
     */
    protected void showLandscapeFullScreen() {
        WindowManager.LayoutParams attr = this.context.getWindow().getAttributes();
        // Adds the fullscreen flag with the same read-modify-write. The sensor landscape setting
        // then lets either landscape side be used.
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.context.getWindow().setAttributes(attr);

        //设置横屏
        this.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        isScream = true;
        videoPlayView.invalidate();
    }

    public void changeScreamStatus() {
        if (isScream) {
            showPortraitScreen();
        } else {
            showLandscapeFullScreen();
        }
    }

    public boolean isScream() {
        return isScream;
    }

    public void changePlayPosition(int playPositionCode) {
        // Shows loading before the seek, so the 20 s timeout covers the new position too.
        onLoading();
        videoPlayView.changePlayPosition(playPositionCode);
    }

    /**
     * 判断是否正在播放
     */
    protected boolean isPlaying = false;

    public void firstPlayVideo(PlayVideo playVideo, boolean isSave) {
        isPlaying = true;
        this.playVideo = playVideo;
        // isSave chooses the capture path handed to the player. An empty path makes later
        // capture-success events do nothing, until screenshot supplies a path.
        imagePath = isSave ? FileUtils.getDeviceImagePath() : "";
        videoPlayView.playVideoByRTMP(playVideo.getUrl(), playVideo.getPlayType(), imagePath);
    }

    /**
     * 暂停播放
     */
    public void onVideoPause() {
        isPlaying = false;
        videoPlayView.playVideoPause();
        // Pausing also ends any recording in progress, which then goes through the length check in
        // stopRecording.
        if (isRecording) {
            stopRecording();
        }
    }

    /**
     * 继续播放
     */
    public void onVideoContinuePlay() {
        isPlaying = true;
        videoPlayView.playVideoContinue();
    }

    /**
     * 结束播放
     */
    public void onVideoStop() {
        isPlaying = false;
        // Ends the recording and the loading timeout before the stream itself is stopped.
        if (isRecording) {
            stopRecording();
        }
        if (isLoading) {
            cancelLoadingCountDown();
        }
        videoPlayView.playVideoStop();
    }

    /**
     * 改变视频播放状态
     */
    public void onReplayPauseChange(ValueCallBack<Boolean> callBack) {
        // The callback receives the new paused state: false after resuming, true after pausing.
        if (videoPlayView.isPause()) {
            onVideoContinuePlay();
            callBack.onReceiveValue(false);
        } else {
            onVideoPause();
            callBack.onReceiveValue(true);
        }
    }

    /**
     * 获取当前播放的模式
     */
    public MediaControl.PlayType getPlayType() {
        return videoPlayView.getVideoType();
    }

    /**
     * 本地截图
     */
    public void screenshot(ImageView screenIv, String imagePath, boolean isUpload) {
        // The flag is stored before the checks, so even a rejected request changes how later
        // capture events upload. The result arrives asynchronously through onVideoMessage.
        screenshotIsUpload = isUpload;
        if (!videoPlayView.isPlaying()) {
            ToastUtils.showOneToast(getResources().getString(R.string.no_play_screen));
            return;
        }

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        this.imagePath = imagePath;
        videoPlayView.playVideoScreenshot(imagePath);
        this.screenIv = screenIv;
    }

    /**
     * 开始录制
     */
    public void startRecording(String path, OperationCallBack<String> callBack) {
        recordCallBack = callBack;
        // Failure order: an empty path reports record_fail, then a stopped player reports not
        // started. duration and videoPath are reset before the second check.
        if (TextUtils.isEmpty(path)) {
            recordCallBack.fail( 0, getResources().getString(R.string.record_fail));
            return;
        }
        duration = 0;
        videoPath = path;
        if (!videoPlayView.isPlaying()) {
            recordCallBack.fail(0, ProjectContext.resources.getString(R.string.VideoPlayer_VideoNotStart));
            return;
        }
        videoPlayView.playRecordVideoOnOff(true, path);
        // Recording again while already recording restarts the timer, so the 5-minute limit counts
        // from this call.
        if (isRecording) {
            recordCountDown.cancel();
        }
        isRecording = true;
        recordCountDown.start();
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        isRecording = false;
        recordCountDown.cancel();
        videoPlayView.playRecordVideoOnOff(false, videoPath);

        // duration holds whole seconds from the ticks, so any recording of 5 s or less is deleted.
        // For example, stopping after 4.5 s gives a duration of 4.
        if (duration <= 5) {
            // 视频过短，或者录制失败 -> 删除已录制的视频
            FileUtils.deleteDirectoryAllOrFile(new File(videoPath));
            recordCallBack.fail(0, ProjectContext.resources.getString(R.string.VideoPlayer_VideoToShort));
            return;
        }

        // Only a non-empty file is announced to the media scanner and, on Android 10 and later,
        // inserted into the video store.
        if (FileUtils.getFileSize(videoPath) > 0) {
            //视频保存成功 -> 更新相册
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileUtils.insertVideo(videoPath);
            }
            recordCallBack.success(BaseContext.appContext.getString(R.string.VideoPlayer_VideoAlreadySave));
        } else {
            recordCallBack.fail(0, ProjectContext.resources.getString(R.string.VideoPlayer_VideoAlreadySaveFail));
        }
    }

    /**
     * 5-minute recording limit with 1 s ticks; the recording is stopped automatically when it
     * ends.
     */
    private CountDownTimer recordCountDown = new CountDownTimer(RECORDING_TIME, SECOND) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (context == null || context.isFinishing()) {
                recordCountDown.cancel();
            }
            // Integer division gives whole elapsed seconds: with 297500 ms left, (300000 − 297500)
            // / 1000 = 2.
            duration = (RECORDING_TIME - millisUntilFinished) / SECOND;
            recordCallBack.progress((int) duration);
        }

        @Override
        public void onFinish() {
            stopRecording();
        }
    };

    /**
     * 通断设备播放状态
     */
    public boolean getIsPlaying() {
        return videoPlayView.isPlaying();
    }

    /**
     * 设置播放视频信息
     */
    public void setVideoInfo(PlayVideo playVideo) {
        this.playVideo = playVideo;
    }

    public Bitmap getImage() {
        return videoPlayView.getBitmap();
    }

    /**
     * 截图后，视频截图左下角的动画
     */
    private void screenshotAnimation(ImageView imageView) {
        // Shrinks the view to nothing over 300 ms while moving it 5dp right and down by the panel
        // height minus 75dp, then hides it.
        Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
                -1, 0.5f, -1, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(false);
        Animation translateAnim = new TranslateAnimation(0, DisplayUtils.dip2px(BaseContext.appContext, 5.0f), 0, getHeight() - DisplayUtils.dip2px(BaseContext.appContext, 75.0f));
        translateAnim.setDuration(300);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnim);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(animationSet);
    }

    /**
     * 暂停P2P播放
     */
    public void pauseP2P(String value) {
        // value is the device UUID passed to tfVideoCtrl.
        isPlaying = false;
        tfVideoCtrl(value, TFRemoteFileCtrl.pause());
    }

    /**
     * 继续p2p播放
     *
     * @param value
     */
    public void continuePlayP2P(String value) {
        isPlaying = true;
        tfVideoCtrl(value, TFRemoteFileCtrl.resume());
    }

    /**
     * 开流
     *
     * @param deviceVideo      设备类
     * @param isExtraChannel   是否是附加流
     */
    public void playVideoByP2P(DeviceVideo deviceVideo,boolean isExtraChannel,boolean isMainStream) {
        isPlaying = true;
        this.deviceVideo = deviceVideo;
        // isExtraChannel alone chooses the live stream type.
        videoPlayView.playVideoByP2P(deviceVideo.getDeviceUUID(), deviceVideo.getDevicePwd(), deviceVideo.getLinkHandler(), deviceVideo.getChanel(),StreamType.getLiveStream(isExtraChannel));
    }

    /**
     * 开流播放
     * @param deviceVideo
     */
    public void playVideoByP2P(DeviceVideo deviceVideo) {
        isPlaying = true;
        this.deviceVideo = deviceVideo;
        // Always requests the non-extra live stream.
        videoPlayView.playVideoByP2P(deviceVideo.getDeviceUUID(), deviceVideo.getDevicePwd(), deviceVideo.getLinkHandler(), deviceVideo.getChanel(),StreamType.getLiveStream(false));
        Logger.e("播放的视频通道 ："+deviceVideo.getChanel());
    }


    /**
     *  开流（P2P回放）播放
     * @param deviceVideo 设备控制信息
     * @param isMainStream mainstream
     */
    public void playTFVideoByP2P(DeviceVideo deviceVideo,boolean isMainStream){
        isPlaying = true;
        this.deviceVideo = deviceVideo;
        // 先停止之前的播放流程
        videoPlayView.playTFVideoCtr(deviceVideo.getDeviceUUID(), TFRemoteFileCtrl.stop());
        videoPlayView.playTFVideoByP2P(deviceVideo.getDeviceUUID(), deviceVideo.getDevicePwd(), deviceVideo.getLinkHandler(), deviceVideo.getChanel(),deviceVideo.getFileName(),isMainStream);
    }

    /**
     * 设备控制
     *
     * @param uuid
     * @param remoteFileCtrl 暂停 继续 停止
     */
    public void tfVideoCtrl(String uuid, TFRemoteFileCtrl remoteFileCtrl) {
        videoPlayView.playTFVideoCtr(uuid, remoteFileCtrl);
    }

    public void reset() {
        videoPlayView.resetZoom();
    }

    public boolean getIsPause() {
        return videoPlayView.isPause();
    }

    /**
     * Empty after firstPlayVideo with isSave false.
     */
    public String getImagePath() {
        return imagePath;
    }
}
