/*
 * Plays one device's cloud recordings for a chosen day, positioned by a time ruler. On resume it
 * asks the server about the device's cloud video. When the "video" field is "1" it fetches the
 * day's recorded segments, draws them on the ruler and plays from a chosen second; otherwise it
 * shows the no-buy view and loads the purchase page in the web view. playVideo builds a stream URL
 * from basePlayUrl and the segment that holds the chosen second. The event listener then moves
 * scrollTime forward from progress events and starts the next segment on completion, so
 * scrollTime, lastPlayTime, mPlayIndex and videoInfoTimes are shared by the network, ruler and
 * player callbacks.
 */
package com.lanmenex.smartlife.camera.frg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.event.EventCode;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.Interface.FragmentBackHandler;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.BaseMvpFragment;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.camera.activity.PlayBackActivity;
import com.lanmenex.smartlife.camera.view.TimeRuleView;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.service.BackgroundThread;
import com.lanmenex.smartlife.util.BackHandlerHelper;
import com.lanmenex.smartlife.util.DateUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.SystemUtils;
import com.lanmenex.smartlife.util.ToastUtils;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.CustomWebView;
import com.lanmenex.smartlife.widget.avlib.PlayVideo;
import com.lanmenex.smartlife.widget.avlib.VideoPlayer;
import com.lanmenex.smartlife.widget.avlib.VideoPlayerListener;
import com.lanmenex.smartlife.widget.avlib.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ruler, click, player, back-press and web view listener at once, so most callbacks
 * below come from the widgets wired up in init.
 */
public class CloudPlayBackFragment extends BaseMvpFragment implements TimeRuleView.OnTimeChangedListener, View.OnClickListener, VideoPlayerListener, FragmentBackHandler, CustomWebView.onWebViewListener {

    private TimeRuleView timeRuleView;
    private VideoView videoView;
    private DeviceInfo deviceInfo;
    private PlayVideo playVideo;
    /**
     * Playback position as a second of the day, as passed to TimeRuleView.formatTimeHHmmss; it is
     * set by a ruler drag or a fetch and advanced by progress events.
     */
    private int scrollTime;

    /**
     * Selected day as separate strings; playVideo joins them with an HH:mm:ss value to get a
     * timestamp, initTime resets them to today and the date picker overwrites them.
     */
    private String year;
    private String month;
    private String day;
    @BindView(R.id.webView)
    CustomWebView customWebView;
    /**
     * Page loaded into the web view when the status request does not report "1" for "video".
     */
    private String mTemplate_url;
    /**
     * Mirrors the last setUserVisibleHint value; playVideo does nothing while it is false, so
     * nothing starts on a hidden page.
     */
    private boolean isShowView;

    private String mCurrentTimeZone;

    /**
     * The args must hold a DeviceInfo under "device_info", because init reads it and calls
     * getTemplate_url on it without a null check.
     */
    public static CloudPlayBackFragment newInstance(Bundle args) {
        CloudPlayBackFragment fragment = new CloudPlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        deviceInfo = (DeviceInfo) getArguments().getSerializable("device_info");
        mTemplate_url = deviceInfo.getTemplate_url() + "/nativeBuy?page_id=video";
        // The listener stays registered until onBackPressed or onDestroy removes it, so progress
        // and end-of-segment events keep arriving while the fragment exists.
        EventCallBack.getInstance().addCallbackListener(onEventListener);
        initTime();
        viewHolder.setOnClickListener(R.id.tv_time, this);

        videoView = viewHolder.getView(R.id.video_view);
        videoView.setDeviceInfo(deviceInfo);
        videoView.setPlayerType(VideoPlayer.PlayerType.CLOUD_PLAYBACK);
        videoView.setListener(this);
        timeRuleView = viewHolder.getView(R.id.time_rule);
        timeRuleView.setOnTimeChangedListener(this);
        playVideo = new PlayVideo();
        // The host activity must be a BaseMvpActivity, or this cast throws.
        customWebView.setOnWebViewListener((BaseMvpActivity) getActivity(), this);
        mCurrentTimeZone = getCurrentTimeZone();
        Logger.e("当前设备的时区 ：" + mCurrentTimeZone);
    }

    /**
     * Resets both the tv_time label and the year, month and day fields to today, so the label and
     * the date used by playVideo stay in step.
     */
    private void initTime() {
        viewHolder.setText(R.id.tv_time, DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        day = DateUtils.getDay();
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        if (getActivity() == null) {
            return;
        }
        if (videoInfoTimes.isEmpty() && isAdded())
            getDeviceDetail();
        videoView.onVideoContinuePlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShowView = isVisibleToUser;
        if (isVisibleToUser) {
            if (videoView != null) {
                if (isGetData) {
                    isGetData = false;
                    playVideo(TimeRuleView.formatTimeHHmmss(scrollTime));
                    timeRuleView.setCurrentTime(scrollTime);
                }
                if (isPlay) {
                    videoView.onVideoContinuePlay();
                }
            }
        } else {
            if (videoView != null && videoView.videoPlayer.getIsPlaying()) {
                videoView.onVideoStop();
            }
        }
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        videoView.onVideoPause();
    }

    /**
     * Set when playVideo starts a segment; lets a page that becomes visible resume the player.
     */
    private boolean isPlay;

    /**
     * The size argument is an index into videoInfoTimes. An index past the last segment returns
     * quietly, so playback ends after the final segment. Otherwise the current player is stopped
     * and the segment's start_time, given in epoch seconds, is turned into a second of the day and
     * played from there.
     */
    private void nextPlay(int size) {
        if (videoInfoTimes.isEmpty() || size >= videoInfoTimes.size()) {
            LogUtils.logD(TAG, "playIndex >= mRemoteFiles.size()");
            return;
        }
        videoView.videoPlayer.onVideoStop();
        String startTime = ResultUtils.getStringFromResult(videoInfoTimes.get(size), "start_time");
        if (TextUtils.isEmpty(startTime)) {
            return;
        }
        // start_time is multiplied by 1000 because DateUtils.getSeconds is given milliseconds
        // here.
        int seconds = DateUtils.getSeconds(Long.parseLong(startTime) * 1000);
        if (getActivity() == null || !getUserVisibleHint()) {
            return;
        }
        playVideo(TimeRuleView.formatTimeHHmmss(seconds));
        timeRuleView.setCurrentTime(seconds);
    }

    /**
     * The str argument is an HH:mm:ss time on the selected day. The player is stopped before any
     * check. Playback starts only if a base URL, a device and at least one segment exist. When no
     * segment contains the time, a toast reports that no playback exists.
     */
    private void playVideo(String str) {
        if (!isShowView) {
            return;
        }
        StringBuffer datetime = new StringBuffer();
        datetime.append(DateUtils.getDate(year, month, day));
        datetime.append(str);


        // The result is compared with segment bounds in epoch seconds.
        Long seconds = DateUtils.dataToTimestamp(datetime.toString());
        videoView.onVideoStop();
        // Clearing the baseline makes the next progress event start a new count, instead of adding
        // the old stream's elapsed time to the new position.
        lastPlayTime = 0;

        if (StringUtils.isEmpty(basePlayUrl))
            return;
        if (deviceInfo == null)
            return;
        if (videoInfoTimes == null || videoInfoTimes.isEmpty()) {
            return;
        }
        // Counts every map, skipped ones included, so mPlayIndex matches the list position that
        // nextPlay reads after a segment completes.
        int index = -1;
        for (Map<String, Object> map : videoInfoTimes) {
            index++;
            String start = ResultUtils.getStringFromResult(map, "start_time");
            String end = ResultUtils.getStringFromResult(map, "end_time");
            if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
                continue;
            }
            long startValue = Long.parseLong(start);
            long endValue = Long.parseLong(end);
            // The start bound is inclusive and the end bound exclusive. The stream runs from the
            // chosen second to the segment end; for example, start 1000, end 1600 and seconds 1200
            // give start_time=1200&end_time=1600.
            if (seconds >= startValue && seconds < endValue) {
                isPlay = true;
                mPlayIndex = index;
                StringBuffer playUrl = new StringBuffer();
                playUrl.append(basePlayUrl);
                playUrl.append("&start_time=" + seconds);
                playUrl.append("&end_time=" + end);
                Logger.e("播放地址 =" + playUrl);
                playVideo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
                playVideo.setUrl(playUrl.toString());
                playVideo.setCameraId(deviceInfo.getDevice_id());
                playVideo.setVideoID(0);
                videoView.setPlayer(playVideo, false);
                // The mute setting is applied for the RTMP protocol type, the same type the
                // progress handler accepts.
                videoView.setMute(MediaControl.AgreementType.RTMP);
                return;
            }
        }
        ToastUtils.showOneToast(getString(R.string.no_playblack));
    }

    /**
     * Segment maps from the server with start_time and end_time in epoch seconds. Each successful
     * fetch replaces the whole list, and getCloudVideos rewrites bounds that fall outside the day.
     */
    private List<Map<String, Object>> videoInfoTimes = new ArrayList<>();
    private String basePlayUrl = "";
    /**
     * Position in videoInfoTimes of the playing segment; each completion event adds one and calls
     * nextPlay.
     */
    private int mPlayIndex;


    @Override
    public void onTimeChangedFinsh(int curSeconds) {
        scrollTime = curSeconds;
        Logger.e(scrollTime + " :滑动时间轴的时间 ：" + TimeRuleView.formatTimeHHmmss(curSeconds));
        playVideo(TimeRuleView.formatTimeHHmmss(curSeconds));
    }

    /**
     * The scroolTime argument is the epoch second to start at, or 0 to start at the first segment;
     * startTime and endTime bound the day. Only startTime and the time zone go to the server.
     * Segments are clipped to the day, and the clipped values are written back into the maps so
     * later playVideo calls use them too.
     */
    private void getCloudVideos(long scroolTime, long startTime, long endTime) {
        if (getActivity() == null) {
            return;
        }
        showLoading();
        NetCtrl.getInstance().getCloudVideos(TAG, deviceInfo.getDevice_id(), startTime, SystemUtils.getCurrentTimeZone(), entity -> {
            NetCtrl.getInstance().commonNetResult(entity, type -> {
                closeLoading();
                if (type == Cfg.OperationResultType.SUCCESS) {
                    basePlayUrl = ResultUtils.getStringFromResult(entity.getResultMap(), "play_url");
                    videoInfoTimes = ResultUtils.getListFromResult(entity.getResultMap(), "times");
                    // An empty day clears the ruler and hides the player's loading view; the toast
                    // shows only while the fragment is attached.
                    if (videoInfoTimes.isEmpty()) {
                        timeRuleView.clearTimePartList();
                        videoView.videoPlayer.setloadViewVis(false);
                        if (isAdded()) {
                            CustomToast.toast(getString(R.string.no_playblack));
                        }
                    } else {
                        List<TimeRuleView.TimePart> timeParts = new ArrayList<>();
                        for (Map<String, Object> map : videoInfoTimes) {
                            String start = ResultUtils.getStringFromResult(map, "start_time");
                            String end = ResultUtils.getStringFromResult(map, "end_time");
                            if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
                                continue;
                            }
                            long startValue = Long.parseLong(start);
                            long endValue = Long.parseLong(end);
                            // Example: with a day starting at 1000 and a segment from 900 to 1300,
                            // the map and startValue become 1000, so the ruler starts the part at
                            // the day's start.
                            if (startTime > startValue) {
                                map.put("start_time", startTime);
                                startValue = startTime;
                            }
                            if (endTime < endValue) {
                                map.put("end_time", endTime);
                                endValue = endTime;
                            }
                            TimeRuleView.TimePart part = new TimeRuleView.TimePart();
                            part.startTime = DateUtils.getSeconds(startValue * 1000);
                            part.endTime = DateUtils.getSeconds(endValue * 1000);
                            timeParts.add(part);
                        }
                        if (timeParts.size() > 0) {
                            timeRuleView.clearTimePartList();
                            timeRuleView.setTimePartList(timeParts);
                            // A picked time wins over the first segment's start; the value goes
                            // through getSeconds like the segment bounds, so all of them use the
                            // same seconds-of-day scale.
                            if (scroolTime > 0) {
                                scrollTime = DateUtils.getSeconds(scroolTime * 1000);
                            } else {
                                scrollTime = timeParts.get(0).startTime;
                            }
                            mPlayIndex = 0;
                            // Marks pending playback for setUserVisibleHint in case the page is
                            // not visible now.
                            isGetData = true;
                            if (getActivity() != null && getUserVisibleHint()) {
                                playVideo(TimeRuleView.formatTimeHHmmss(scrollTime));
                                timeRuleView.setCurrentTime(scrollTime);
                            }
                        }
                    }
                } else {
                    if (isAdded())
                        CustomToast.toast(type.getMessage());
                }
            });
        });
    }

    private boolean isGetData = false;
    /**
     * Receives player events from the shared EventCallBack and drops them once the activity is
     * gone or finishing.
     */
    private BaseEventCallback.OnEventListener onEventListener = message -> {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        switch (message.getMessageCode()) {
            // playback progress
            case EventCode.E_EVENT_CODE_PLAY_VIDEO_PROGRESS:
                PlaybackProgress playbackProgress = (PlaybackProgress) message.getObject();
                // Only progress reported for RTMP is handled; other protocol types are ignored.
                if (MediaControl.AgreementType.RTMP != playbackProgress.getAgreementType()) {
                    return;
                }
                // The play time is divided by 1000 to get seconds; a zero result is skipped so it
                // never becomes a baseline.
                long progress = playbackProgress.getPlayTime() / 1000;
                if (progress == 0)
                    return;
                // Adds only the change since the last event. After a reset the first event sets
                // the baseline: events of 5 then 7 seconds move scrollTime by 2.
                if (this.lastPlayTime != 0) {
                    scrollTime = (int) (scrollTime + progress - this.lastPlayTime);
                }
                lastPlayTime = progress;
                timeRuleView.scrollView(scrollTime);
                break;
            // current segment finished, continue with the next one
            case EventCode.E_EVENT_CODE_PLAY_COMPLETE:
                mPlayIndex++;
                nextPlay(mPlayIndex);
                break;
        }
    };

    private long lastPlayTime = 0;

    /**
     * A "video" value of "1" reloads today and shows the player; any other value shows the no-buy
     * view and loads the purchase page. A failed request only shows the error message and leaves
     * the views as they are.
     */
    private void getDeviceDetail() {
        showLoading();
        NetCtrl.getInstance().getCloudStatus(TAG, deviceInfo.getDevice_id(), result -> {
            NetCtrl.getInstance().commonNetResult(result, type -> {
                closeLoading();
                if (type == Cfg.OperationResultType.SUCCESS) {
                    String video = ResultUtils.getStringFromResult(result.getResultMap(), "video");
                    if ("1".equals(video)) {
                        // Always loads today and resets the selected date and tv_time to it.
                        initTime();
                        getCloudVideos(0, DateUtils.dataToTimestamp(DateUtils.getCurrentData() + " 00:00:00"), DateUtils.dataToTimestamp(DateUtils.getCurrentData() + " 23:59:59"));
                        setViewVisible(true, false);
                    } else {
                        setViewVisible(false, true);
                        customWebView.loadUrl(mTemplate_url);
                    }
                } else {
                    CustomToast.toast(type.getMessage());
                }
            });
        });
    }

    /**
     * The isVis flag drives the player, the date label and the ruler together; the isNoBuy flag
     * drives the no-buy view on its own.
     */
    private void setViewVisible(boolean isVis, boolean isNoBuy) {
        viewHolder.setVisible(R.id.video_view, isVis);
        viewHolder.setVisible(R.id.tv_time, isVis);
        viewHolder.setVisible(R.id.time_rule, isVis);
        viewHolder.setVisible(R.id.no_buy_view, isNoBuy);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_time) {
            selectorTime();
        }
    }

    /**
     * The picker goes down to minutes. Confirming sets the label to the full time, splits the date
     * on "-" into year, month and day, stops the video and fetches that day with the picked time
     * as the start position.
     */
    private void selectorTime() {
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), (date, v) -> {
            String str = DateUtils.formatTime(date, "yyyy-MM-dd HH:mm:ss");
            viewHolder.setText(R.id.tv_time, str);
            String dateStr = DateUtils.formatTime(date, "yyyy-MM-dd");
            String[] values = dateStr.split("-");
            year = values[0];
            month = values[1];
            day = values[2];
            videoView.onVideoStop();
            StringBuffer strStart = new StringBuffer();
            strStart.append(dateStr);
            strStart.append(" 00:00:00");
            StringBuffer strEnd = new StringBuffer();
            strEnd.append(dateStr);
            strEnd.append(" 23:59:59");
            getCloudVideos(DateUtils.dataToTimestamp(str), DateUtils.dataToTimestamp(strStart.toString()), DateUtils.dataToTimestamp(strEnd.toString()));
        }).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        pvTime.show();
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_cloud_play_back;
    }

    @Override
    public void onDateReceiver(NetEntity entity) {
        super.onDateReceiver(entity);

        if ("pay_succ".equals(entity.getTaskId())) {
            getDeviceDetail();
        }
    }

    @Override
    public void onVideoPlayerClick(View view) {
        if (view.getId() == R.id.VideoPlayer_Error_Retry) {
            playVideo(TimeRuleView.formatTimeHHmmss(scrollTime));
            timeRuleView.setCurrentTime(scrollTime);
        }
    }

    @Override
    public void videoError(int messageCode) {
        videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
    }

    @Override
    public void videoFpsInfo(int fps, int ppsMs) {

    }

    @Override
    public void changeScream(boolean isScream) {
        if (getActivity() == null) {
            return;
        }
        // hidden while in full screen
        videoView.videoPlayer.viewHolder.setVisible(R.id.radio_button_2, !isScream);
        ((PlayBackActivity) getActivity()).setNavBarVisible(!isScream);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.height = isScream ? 0 : ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.bottomToBottom = isScream ? 0 : ConstraintLayout.LayoutParams.UNSET;
    }

    @Override
    public void recordCallBack(int i, String s) {
        if (!TextUtils.isEmpty(s))
            CustomToast.toast(s);
    }

    @Override
    public boolean onBackPressed() {
        if (videoView.videoPlayer != null && videoView.videoPlayer.isFullScream()) {
            videoView.changeScreen();
            return true;
        }
        BackgroundThread.destroyThread();
        EventCallBack.getInstance().removeListener(onEventListener);
        return BackHandlerHelper.handleBackPress(this);
    }

    @Override
    public void onPause() {
        // The video is paused with the fragment's lifecycle as well as by onLazyPause.
        super.onPause();
        videoView.onVideoPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.onVideoStop();
        EventCallBack.getInstance().removeListener(onEventListener);
    }

    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    @Override
    public void saveScreenshot() {
    }

    @Override
    public void callSystemPhoto() {
    }

    @Override
    public void uploadImage(String str, String type) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinishedSuccess(WebView view, String url) {
    }

    @Override
    public void onPageFinishedFail(WebView view, String url) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onStartChange() {
    }

    @Override
    public void onTimeChanged(int i) {
    }

    @Override
    public void onAudioStatus(boolean status) {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void cloudTerraceCtrl(int ctrlType) {
    }

    @Override
    public void Screenshot(String url) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
