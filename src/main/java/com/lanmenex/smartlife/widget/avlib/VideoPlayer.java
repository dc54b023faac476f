/*
 * Extends BaseVideoPlayer with the app's overlay: it inflates layout_video_player, wires the
 * control buttons to onClick, and turns touches on the video view into either control show/hide
 * toggles or directional pan commands. Base-class callbacks (loading, playing, completion, event
 * messages, errors, progress) update overlay views and are forwarded to one VideoPlayerListener.
 * playerType, set through setPlayType, decides which branches run, so it should be set before
 * playback starts. The flags isMute, isRecording, isShow and the base's isScream connect the
 * button handlers, screen switching and recording UI. Delayed runnables on one Handler hide the
 * controls after 3 s and send a stop code 500 ms after a touch ends.
 */
package com.lanmenex.smartlife.widget.avlib;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.FPSInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.widget.VideoPlayView;
import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceVideo;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.FileUtils;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public class VideoPlayer extends BaseVideoPlayer implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "VideoPlayer";

    private Context mContext;

    private PlayerType playerType;
    public ViewHolder viewHolder;
    private TextView mMTvQuality;
    private String imageUrl;

    /**
     * Current visibility of the control overlay; onDown flips it through showCtrl(!isShow).
     */
    private boolean isShow;
    private boolean isRecording = false;
    /**
     * Starts muted; setMute and setMuteStatus keep it in sync, and changeScreen mirrors it onto
     * radio_button_0.
     */
    private boolean isMute = true;
    /**
     * Password sent with P2P mute, pause and continue calls; the mute button uses it, so callers
     * replace it through setDevicePwd before use.
     */
    public String devicePwd = "123456";

    private GestureDetector mGestureDetector;
    private Handler handler = new Handler();
    private VideoPlayerListener videoPlayerListener;
    private CheckDevicePwdListener checkDevicePwdListener;
    /**
     * True only while the user drags the seek bar, so callers can check getIsSeekBar and avoid
     * moving the bar under the finger.
     */
    private boolean isSeekBar = false;
    /**
     * Starts at 1, which setVideoQuality maps to the HD label.
     */
    private int videoQuality = 1;
    private View.OnTouchListener mTouchListener;
    private String CameraType;
    /**
     * Set by a fling while zoomed; the next onDown reads it to skip the control toggle, then
     * clears it.
     */
    private boolean isMove;
    private boolean mIsTalk = false;

    public VideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void uploadImage(String path, String deviceId) {
        if (videoPlayerListener != null) {
            videoPlayerListener.uploadImage(path, deviceId);
        }
    }

    @Override
    protected void videoError(final int errorCode) {
        if (videoPlayerListener != null) {
            videoPlayerListener.videoError(errorCode);
        }
    }

    @Override
    protected void videoSetProgress(PlaybackProgress playbackProgress) {
        if (videoPlayerListener != null) {
            videoPlayerListener.updateProgress(playbackProgress);
        }
    }

    /**
     * Hides the quality label and any error layout so that only the loading state shows.
     */
    @Override
    public void onLoading() {
        super.onLoading();
        viewHolder.setVisible(R.id.tv_quality, false);
        if (viewHolder.getView(R.id.VideoPlayer_Error_Layout).getVisibility() == VISIBLE)
            viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, false);
        if (videoPlayerListener != null)
            videoPlayerListener.onLoading();
    }

    /**
     * The quality label is shown only for LIVE playback; the error layout and loading view are
     * hidden once frames arrive.
     */
    @Override
    protected void playing(String checkStr) {
        if (playerType == PlayerType.LIVE) {
            viewHolder.setVisible(R.id.tv_quality, true);
        }
        if (videoPlayerListener != null)
            videoPlayerListener.onPlaying();

        if (viewHolder.getView(R.id.VideoPlayer_Error_Layout).getVisibility() == VISIBLE)
            viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, false);
        if (loadView.getVisibility() == VISIBLE)
            loadView.setVisibility(View.GONE);
    }

    /**
     * CLOUD_ALARM playback leaves full screen when it ends, and any recording in progress is
     * stopped so the file is finalized.
     */
    @Override
    public void onPlayComplete() {
        super.onPlayComplete();
        if (playerType == PlayerType.CLOUD_ALARM) {
            stopView(true);
        }
        if (isRecording()) {
            stopRecord();
        }
    }

    /**
     * Handles player events after the base class has seen them; each case narrows by playerType or
     * device where needed.
     */
    @Override
    public void onVideoMessage(EventMessage msg) {
        super.onVideoMessage(msg);
        LogUtils.debug("video_EventMessage-----onVideoMessage" + msg.getMessageCode());
        switch (msg.getMessageCode()) {
            case EventCode.E_EVENT_CODE_MSG_HEARTBEAT_ERROR:
                // Heartbeat errors are matched by device ID, so a failure from another device does
                // not cancel this player's loading countdown.
                if ((playerType == PlayerType.LIVE || playerType == PlayerType.TF_VIDEO)
                        && msg.getDeviceId().equals(deviceVideo.getDeviceUUID())) {
                    cancelLoadingCountDown();
                    if (videoPlayerListener != null) videoPlayerListener.videoError(8201);
                }
                break;
            case EventCode.E_EVENT_CODE_P2P_PLAY_VIDEO_FPS_INFO:
                if (playerType == PlayerType.LIVE) {
                    FPSInfo info = (FPSInfo) msg.getObject();
                    int orginFbs = info.getOrginFps();
                    int currentFbs = info.getCurrentFps();
                    if (videoPlayerListener != null) videoPlayerListener.videoFpsInfo(info.getOrginFps(), info.getCurrentFps());
                }
                break;

            case EventCode.E_EVENT_CODE_PLAY_COMPLETE:
                if (videoPlayerListener != null)
                    videoPlayerListener.onPlayComplete();
                break;
            // Receiving this event counts as a successful password check; the listener is cleared
            // after the call so it fires once per registration.
            case EventCode.E_EVENT_CODE_MSG_P2P_CANCEL_WAIT_DATA:
                if (checkDevicePwdListener != null) {
                    checkDevicePwdListener.checkPwdSuss();
                    checkDevicePwdListener = null;
                }
                break;
            case EventCode.E_EVENT_CODE_CAMERA_PWD_CHECK_FAILED:
                if (videoPlayerListener != null)
                    videoPlayerListener.videoError(12306);
                break;
        }
    }

    /**
     * After starting P2P playback the controls are shown, which also schedules them to hide 3 s
     * later.
     */
    @Override
    public void playVideoByP2P(DeviceVideo video, boolean isHD, boolean force) {
        super.playVideoByP2P(video, isHD, force);
        showCtrl(true, true);
    }

    /**
     * The listener sees every click first; only the mute, screenshot and full-screen buttons are
     * handled here.
     */
    @Override
    public void onClick(View v) {
        if (videoPlayerListener != null) videoPlayerListener.onVideoPlayerClick(v);
        int id = v.getId();
        if (R.id.radio_button_0 == id) {
            setMute(!isMute, devicePwd);
        } else if (R.id.radio_button_1 == id) {
            screenshot(false);
        } else if (R.id.radio_button_4 == id) {
            changeScreen();
        }
    }

    private void initView(Context context) {
        mContext = context;
        // The layout is inflated into this view, and loadView from the base class is bound before
        // any loading state can be shown.
        viewHolder = ViewHolder.get(context, R.layout.layout_video_player, this);
        loadView = viewHolder.getView(R.id.VideoPlayer_Loading);
        mMTvQuality = viewHolder.getView(R.id.tv_quality);
        viewHolder.setTopDrawable(R.id.radio_button_2, getResources().getDrawable(R.drawable.selector_cam_op_speak_full));
        viewHolder.setOnClickListener(R.id.tv_quality, this);
        viewHolder.setOnClickListener(R.id.radio_button_0, this);
        viewHolder.setOnClickListener(R.id.radio_button_1, this);
        viewHolder.setOnClickListener(R.id.radio_button_2, this);
        viewHolder.setOnClickListener(R.id.radio_button_3, this);
        viewHolder.setOnClickListener(R.id.radio_button_4, this);
        viewHolder.setOnClickListener(R.id.iv_play_button, this);
        viewHolder.setOnClickListener(R.id.VideoPlayer_Error_Retry, this);
        // Touches from videoPlayView reach this detector through onCustomTouchEvent below.
        mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // When not zoomed, every touch-down toggles the controls; when zoomed, a down
                // right after a fling does not toggle, so panning does not flash the overlay.
                if (!videoPlayView.getZoomState()) {
                    showCtrl(!isShow);
                } else {
                    if(!isMove) {
                        showCtrl(!isShow);
                    }
                }
                isMove = false;
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // Flings send pan commands only while playing and not zoomed; a zoomed fling only
                // marks isMove. Example: start x=400, end x=250, y change 30: 150 > 100 and 30 <
                // 100, so it counts as a left fling and sends 3.
                if (getIsPlaying()) {
                    if (!videoPlayView.getZoomState()) { // 非缩放状态
                        int mLeftValue = 3;
                        int mRightValue = 2;
                        int mBottomValue = 0;
                        int mTopValue = 1;
                        // A fling counts only when travel along one axis exceeds 100 px while
                        // drift on the other stays under 100 px; diagonal flings send nothing.
                        if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE && Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE) {
                            // Fling left
                            if (videoPlayerListener != null) {
                                videoPlayerListener.cloudTerraceCtrl(mLeftValue);
                            }
                        } else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE && Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE) {
                            // Fling right
                            if (videoPlayerListener != null) {
                                videoPlayerListener.cloudTerraceCtrl(mRightValue);
                            }
                        } else if ((e1.getY() - e2.getY()) > FLING_MIN_DISTANCE && Math.abs(e1.getX() - e2.getX()) < FLING_MIN_DISTANCE) {
                            // Fling up
                            if (videoPlayerListener != null) {
                                videoPlayerListener.cloudTerraceCtrl(mTopValue);
                            }
                        } else if ((e2.getY() - e1.getY()) > FLING_MIN_DISTANCE && Math.abs(e1.getX() - e2.getX()) < FLING_MIN_DISTANCE) {
                            // Fling down
                            if (videoPlayerListener != null)
                                videoPlayerListener.cloudTerraceCtrl(mBottomValue);
                        }
                    } else {
                        isMove = true;
                    }
                }
                return false;
            }
        });
        videoPlayView.setOnVideoPlayViewClick(new VideoPlayView.OnVideoPlayViewClick() {
            @Override
            public void onViewClick() {
            }

            @Override
            public void onCustomTouchEvent(MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // Lifting the finger schedules the stop command, so a pan started by a fling or
                // touch is ended 500 ms later.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopTurning();
                }
            }
        });
        // Only the last two characters of the string become clickable. Example: a 10-character
        // string gets the span over indices 8 to 10.
        final String toSet = context.getString(R.string.camera_is_closed);
        SpannableString spannable = new SpannableString(toSet);
        //添加点击事件
        spannable.setSpan(new Clickable(v -> onToClick(v)), toSet.length() - 2, toSet.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.setText(R.id.tv_dormancy, spannable);
        TextView textView = viewHolder.getView(R.id.tv_dormancy);
        // LinkMovementMethod is needed for clicks on the span to be delivered; without it the text
        // is drawn but never calls onToClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Posts ControlDismise2 after 500 ms, which sends -1 to cloudTerraceCtrl.
     */
    public void stopTurning() {
        handler.postDelayed(ControlDismise2, 500);
    }

    private void onToClick(View v) {
        if (videoPlayerListener != null)
            videoPlayerListener.onVideoPlayerClick(v);
    }

     public void screenshot(boolean blAuto) {
        screenshot(null, blAuto);
    }

    /**
     * Saves into the device image folder; when no ImageView is given, imageUrl records that
     * folder. The success toast is shown right after the call returns.
     */
    public void screenshot(ImageView imageView, boolean blAuto) {
        String dirPath = FileUtils.getDeviceImagePath();
        if (imageView == null)
            imageUrl = dirPath;
        screenshot(imageView, dirPath, blAuto);
        CustomToast.toast(context.getString(R.string.pic_save_success));
    }

    public void setBgImage(String urlFile) {
        this.imageUrl = urlFile;
    }

    public void setVideoPlayerListener(VideoPlayerListener listener) {
        videoPlayerListener = listener;
    }

    public void setCheckDevicePwdListener(CheckDevicePwdListener checkDevicePwdListener) {
        this.checkDevicePwdListener = checkDevicePwdListener;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    /**
     * 0 shows the SD label, 1 the HD label, and any other value the SHD label.
     */
    public void setVideoQuality(int qualityState) {
        videoQuality = qualityState;
        mMTvQuality.setText(qualityState == 0 ? context.getString(R.string.video_sd) : qualityState == 1
                ? context.getString(R.string.video_hd) : context.getString(R.string.video_shd));
    }

    public void setPlayType(PlayerType playerType) {
        this.playerType = playerType;
    }

    public void showCtrl(boolean show) {
        showCtrl(show, false);
    }

    /**
     * The full-screen control bar shows only in full screen; the play button is toggled only for
     * CLOUD_ALARM when not loading. Each show posts another hide 3 s later.
     */
    public void showCtrl(boolean show, boolean alwaysHideBottomCtrl) {
        isShow = show;
        viewHolder.setVisible(R.id.ll_full_opera, isScream && show);
        if (playerType == PlayerType.CLOUD_ALARM && !isLoading)
            viewHolder.setVisible(R.id.iv_play_button, show);
        if (show) {
            handler.postDelayed(ctrlDismiss, ctrlDismissTime);
        }
    }

    private static final int ctrlDismissTime = 3000;
    private static final int control2DismiseTime = 500;

    private Runnable ControlDismise2 = new Runnable() {
        @Override
        public void run() {
            if (videoPlayerListener != null)
                videoPlayerListener.cloudTerraceCtrl(-1);
        }
    };

    /**
     * Hides the controls; posted by showCtrl whenever they are shown.
     */
    private Runnable ctrlDismiss = () -> showCtrl(false);

    private void stopView(boolean stop) {
        if (isScream) changeScreen();
    }

    public void setTfProgress(int progress) {
        if (playerType == PlayerType.TF_VIDEO) {
        }
    }

    public void setTfProgressMax(int max) {
        if (playerType == PlayerType.TF_VIDEO) {
        }
    }

    /**
     * Writes text into the view with ID tfId, but only in TF_VIDEO mode.
     */
    public void setTfText(int tfId, String text) {
        if (playerType == PlayerType.TF_VIDEO) {
            viewHolder.setText(tfId, text);
        }
    }

    public boolean getIsSeekBar() {
        return isSeekBar;
    }

    /**
     * Moves playback to the given position through the base changePlayPosition; called when a
     * seek-bar drag ends.
     */
    public void changeProgress(int progress) {
        changePlayPosition(progress);
    }

    @Override
    public void pauseP2P(String devicePwd) {
        super.pauseP2P(devicePwd);
    }

    @Override
    public void continuePlayP2P(String devicePwd) {
        super.continuePlayP2P(devicePwd);
    }

    @Override
    public boolean getIsPlaying() {
        return  isPlaying;
    }

    /**
     * Toggles between portrait and landscape full screen, shows the controls, re-syncs the mute
     * button, and reports the new state. reset runs only after returning to portrait.
     */
    public void changeScreen() {
        if (isScream) {
            showPortraitScreen();
            showCtrl(true);
        } else {
            showLandscapeFullScreen();
            showCtrl(true);
        }
        viewHolder.setChecked(R.id.radio_button_0, !isMute);
        if (videoPlayerListener != null)
            videoPlayerListener.changeScream(isScream);
        if (!isScream) {
            reset();
        }
    }

    public boolean isFullScream() {
        return isScream;
    }

    /**
     * isRecording becomes true and code 1 is reported right after startRecording returns; success
     * (code 2) or fail later clears the flag and the recording UI.
     */
    public void startRecord() {
        startRecording(FileUtils.getDeviceVideoPath(), new OperationCallBack<String>() {
            @Override
            public void success(String result) {
                isRecording = false;
                viewHolder.setVisible(R.id.ll_record, false);
                viewHolder.setChecked(R.id.radio_button_3, false);
                if (videoPlayerListener != null)
                    videoPlayerListener.recordCallBack(2, result);
            }

            @Override
            public void progress(int data) {
                viewHolder.setVisible(R.id.ll_record, true);
                viewHolder.setChecked(R.id.radio_button_3, true);
                // data is elapsed seconds: odd seconds show a red dot and even ones a transparent
                // one, so the dot blinks. Example: data=5 gives red and 5000 ms for formatting.
                viewHolder.setTextDraw(R.id.VideoPlayer_RecordTime,
                        data % 2 != 0 ? R.drawable.shape_circle_red : R.drawable.shape_circle_transparent,
                        0, 0, 0);
                viewHolder.setText(R.id.VideoPlayer_RecordTime, DateUtils.formatDuring(data * 1000));
            }

            @Override
            public void fail(int code, String msg) {
                isRecording = false;
                viewHolder.setVisible(R.id.ll_record, false);
                viewHolder.setChecked(R.id.radio_button_3, false);
                if (videoPlayerListener != null)
                    videoPlayerListener.recordCallBack(code, msg);
            }
        });
        isRecording = true;
        if (videoPlayerListener != null)
            videoPlayerListener.recordCallBack(1, "");
    }

    /**
     * Clears the flag and recording UI before asking the base to stop.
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
     * isHelper true gives the see-help retry text, false the offline-helper text.
     */
    public void showErrorLayout(String tips, boolean isHelper) {
        showErrorLayout(tips, mContext.getString(isHelper ? R.string.see_help : R.string.offline_helper));
    }

    /**
     * The retry button is hidden when retry is empty; an empty tips value keeps the previous tip
     * text.
     */
    public void showErrorLayout(String tips, String retry) {
        viewHolder.setVisible(R.id.tv_quality, false);
        viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, true);
        viewHolder.setVisible(R.id.VideoPlayer_Error_Retry, !TextUtils.isEmpty(retry));
        loadView.setVisibility(INVISIBLE);
        if (!TextUtils.isEmpty(tips))
            viewHolder.setText(R.id.VideoPlayer_Error_Tips, tips);
        if (!TextUtils.isEmpty(retry))
            viewHolder.setText(R.id.VideoPlayer_Error_Retry, retry);
    }

    public void hidErrorLayout() {
        viewHolder.setVisible(R.id.VideoPlayer_Error_Layout, false);
    }

    /**
     * Runs on the UI thread. Showing the loader hides the error layout and ll_is_open and starts
     * the loading countdown; hiding it only hides the loader.
     */
    public void setloadViewVis(final boolean isVisibi) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisibi){
                    hidErrorLayout();
                    isOpen(!isVisibi);
                }
                loadView.setVisibility(isVisibi ? VISIBLE : GONE);
                if (isVisibi) loadingCountDown.start();
            }
        });
    }

    public void setLoadingText(String text) {
        viewHolder.setText(R.id.VideoPlayer_Loading_Text, text);
    }

    /**
     * Cloud alarm and cloud playback mute the local player; live and TF video send the mute over
     * P2P with the device password. Either way the listener is told the new state.
     */
    public void setMute(boolean mute, String devicePwd) {
        isMute = mute;
        if (playerType == PlayerType.CLOUD_ALARM || playerType == PlayerType.CLOUD_PLAYBACK) {
            videoPlayView.setMute(isMute);
        } else
            videoPlayView.p2pSetMute(isMute, devicePwd);
        setMuteStatus(isMute);
    }

    /**
     * Sets the mute state through the shared MediaControl instance for the given agreement type
     * instead of through videoPlayView.
     */
    public void setMute(boolean mute, MediaControl.AgreementType agreementType) {
        isMute = mute;
        setMuteStatus(isMute);
        MediaControl.getInstance().setMuteCtrl(mute, agreementType);
    }

    public boolean isMute() {
        return isMute;
    }

    /**
     * Stores the state and reports it to the listener; the other setMute methods call this.
     */
    public void setMuteStatus(boolean isMute) {
        this.isMute = isMute;
        if (videoPlayerListener != null) {
            videoPlayerListener.onAudioStatus(isMute);
        }
    }

    public void isOpen(boolean isOpen) {
        viewHolder.setVisible(R.id.ll_is_open, isOpen);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekBar = true;
    }

    /**
     * Seeks to where the drag stopped, then clears isSeekBar.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        changeProgress(seekBar.getProgress());
        isSeekBar = false;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public interface CheckDevicePwdListener {
        void checkPwdSuss();
    }

    public enum PlayerType {
        LIVE,
        TF_VIDEO,
        CLOUD_ALARM,
        CLOUD_PLAYBACK
    }

    /**
     * Span that passes clicks to a View.OnClickListener and draws its text underlined.
     */
    static class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }
    }

    /**
     * The four direction controls share the given listener. The background gets its own handler
     * that shows the controls and consumes the touch. Nothing is installed for null.
     */
    public void setTouchListener(View.OnTouchListener listener) {
        mTouchListener = listener;
        if (mTouchListener != null) {
            viewHolder.setOnTouchListener(R.id.iv_ctrl_top, mTouchListener);
            viewHolder.setOnTouchListener(R.id.iv_ctrl_bottom, mTouchListener);
            viewHolder.setOnTouchListener(R.id.iv_ctrl_left, mTouchListener);
            viewHolder.setOnTouchListener(R.id.iv_ctrl_right, mTouchListener);
            viewHolder.setOnTouchListener(R.id.iv_ctrl_back_ground, (v, event) -> {
                            showCtrl(true);
                            return true;
                        }
            );
        }
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Minimum travel in pixels for a fling to count as a pan gesture.
     */
    private static final int FLING_MIN_DISTANCE = 100;

    public boolean isIsTalk() {
        return mIsTalk;
    }

    public void setIsTalk(boolean isTalk) {
        mIsTalk = isTalk;
    }
}
