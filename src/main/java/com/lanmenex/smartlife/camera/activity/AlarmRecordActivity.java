/*
 * Shows one device's cloud alarm clips for a chosen day and plays the selected clip, or shows a
 * purchase web page when the device has no alarm service. On each resume, getDeviceDetail fetches
 * the cloud status. An alarm value of "1" reveals the clip list and calls getAlarmsVideo; any
 * other value loads mTemplate_url in the web view. getAlarmsVideo requests the clips for
 * mSelTimeStr, filtered by the event type at mItemPositon, then fills the adapter and spinner. It
 * auto-plays the first clip unless a clip from the video_url extra is already playing. Every
 * playback starts through startPayer, and isPlayComplete decides whether the play button replays
 * or pauses and resumes.
 */
package com.lanmenex.smartlife.camera.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.AlarmVideoAdapter;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.camera.view.CalendarDialog;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.CustomWebView;
import com.lanmenex.smartlife.widget.SmartSpinner;
import com.lanmenex.smartlife.widget.avlib.PlayVideo;
import com.lanmenex.smartlife.widget.avlib.VideoPlayer;
import com.lanmenex.smartlife.widget.avlib.VideoPlayerListener;
import com.lanmenex.smartlife.widget.avlib.VideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for clicks, the player, the event-type spinner, the calendar
 * dialog, the clip list and the web view, so all of their callbacks arrive in this class.
 */
public class AlarmRecordActivity extends BaseMvpActivity implements View.OnClickListener, VideoPlayerListener, SmartSpinner.OnSmartSpinnerListener,
        CalendarDialog.OnChangeDateListener, AlarmVideoAdapter.SelItemListener, CustomWebView.onWebViewListener {

    @BindView(R.id.webView)
    CustomWebView customWebView;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.tv_no_alarm)
    TextView mTvNoAlarm;

    private TextView dataText;
    private CommonNavBar mCommonNavBar;
    private VideoView mVideoView;
    private String mSelTimeStr;
    private CalendarDialog calendarDialog;
    private RecyclerView mRecyclerView;
    private SmartSpinner smartSpinner;
    private AlarmVideoAdapter alarmVideoAdapter;
    /**
     * Index into titleStatues of the event type picked in the spinner. It stays 0 until types
     * arrive, and getAlarmsVideo resets it to 0 when a new type list is too short for it.
     */
    private int mItemPositon = 0;
    /**
     * Spinner titles, kept index-aligned with titleStatues, which holds the matching type codes
     * sent as the filter.
     */
    private List<String> titleEvent = new ArrayList<>();
    private List<String> titleStatues = new ArrayList<>();
    private DeviceInfo deviceInfo;
    private PlayVideo playVideo;

    //标记是否为极光推送播放的视频
    public boolean isJPushPlay = false;
    /**
     * URL of the clip started last. The play button replays it after completion; while it is
     * empty, pressing the button in the completed state starts nothing.
     */
    private String playUrl = "";
    /**
     * Purchase page URL built in onInit from the device's template_url; it is left unset when the
     * device has no template_url.
     */
    private String mTemplate_url;
    private String mVideo_url;
    @Override
    protected IPresenter createPresenter() {
        // No presenter is used; network calls go straight through NetCtrl.
        return null;
    }
    @Override
    public int layoutResId() {
        return R.layout.activity_record_alarm;
    }
    @Override
    protected void onInit() {
        playVideo = new PlayVideo();

        // device_info must be passed in. getDeviceDetail, getAlarmsVideo and startPayer all read
        // its device id.
        deviceInfo = (DeviceInfo) getData("device_info");
        if(!StringUtils.isEmpty(deviceInfo.getTemplate_url())){
            // A template_url of base becomes base/nativeBuy?page_id=alarm, which is the page shown
            // when the alarm service is off.
            mTemplate_url = deviceInfo.getTemplate_url()+"/nativeBuy?page_id=alarm";
        }

        mCommonNavBar = viewUtils.getView(R.id.CommonNavBar);
        mCommonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", getString(R.string.alarm_record));
        mCommonNavBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            }
        });

        mVideoView  = viewUtils.getView(R.id.video_view);
        mVideoView.setListener(this);
        mVideoView.setPlayerType(VideoPlayer.PlayerType.CLOUD_ALARM);

        // Defaults to today. The rest of the class treats this value as three dash-separated
        // parts: onClick splits it and changeDate builds it that way.
        if (TextUtils.isEmpty(mSelTimeStr)) {
            mSelTimeStr = DateUtils.getCurrentData();
        }
        viewUtils.setText(R.id.tv_select_date, mSelTimeStr);
        dataText = viewUtils.getView(R.id.tv_select_date);
        dataText.setOnClickListener(this);
        smartSpinner = viewUtils.getView(R.id.smart_spinner);
        smartSpinner.setActivity(this);
        smartSpinner.setShowAsPup(viewUtils.getView(R.id.line));
        smartSpinner.setListener(this);
        // Before any event types load, the spinner shows the all-records title, matching the empty
        // type filter used by the first fetch.
        smartSpinner.tvTitle.setText(getString(R.string.all_record));

        // The calendar dialog reports a picked day back through changeDate, which refetches the
        // clips.
        calendarDialog = new CalendarDialog(this);
        calendarDialog.setChangeDateListener(this);
        initRv();
        mVideoView.videoPlayer.showCtrl(true);
        viewUtils.setOnClickListener(R.id.iv_play_button, this);

        //设置webview监听
        customWebView.setOnWebViewListener(this,this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is read on every resume. While the intent still carries video_url, returning
        // to this screen starts that clip again and marks isJPushPlay.
        mVideo_url = getIntent().getStringExtra("video_url");
        if(!StringUtils.isEmpty(mVideo_url)){
            isJPushPlay = true;
            playUrl = mVideo_url;
            // The current thread's CPU time in milliseconds is passed only as the clip's name.
            startPayer(playUrl,String.valueOf(SystemClock.currentThreadTimeMillis()));
        }
        // The status fetch runs on every resume, even when a clip from the extra was just started.
        getDeviceDetail();
    }

    private void initRv() {
        mRecyclerView = viewUtils.getView(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        alarmVideoAdapter = new AlarmVideoAdapter(this);
        alarmVideoAdapter.setSelItemListener(this);
        mRecyclerView.setAdapter(alarmVideoAdapter);
    }

    private void getDeviceDetail() {
        showLoading();
        // commonNetResult classifies the response and calls back with a result type; the loading
        // indicator closes whatever the outcome.
        NetCtrl.getInstance().getCloudStatus(TAG, deviceInfo.getDevice_id(), entity -> {
            NetCtrl.getInstance().commonNetResult(entity, type -> {
                closeLoading();
                if (type == Cfg.OperationResultType.SUCCESS) {
                     String alarm = ResultUtils.getStringFromResult(entity.getResultMap(), "alarm");
                    // Only the exact string "1" shows the clip list. Any other value hides it and
                    // shows the purchase page instead.
                    if (alarm.equals("1")) {
                        getAlarmsVideo();
                        setViewVisible(false,true);
                    } else {
                        setViewVisible(true,false);
                        customWebView.loadUrl(mTemplate_url);
                    }
                } else {
                    CustomToast.toast(type.getMessage());
                }
            });
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.tv_select_date:
                calendarDialog.show();
                // Splits the date into year, month and day for the dialog. Integer.valueOf accepts
                // leading zeros, so a month part of 05 becomes 5.
                String[] split = mSelTimeStr.split("-");
                calendarDialog.setYearMonthDay(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
                if(deviceInfo != null){
                    calendarDialog.setCameraID(deviceInfo.getDevice_id());
                }
                break;
            case R.id.iv_play_button:
                // After a clip finishes, the button replays playUrl from the start. Otherwise it
                // toggles pause and resume and swaps the icon to match.
                if(isPlayComplete){
                    if(!StringUtils.isEmpty(playUrl)){
                        startPayer(playUrl,String.valueOf(SystemClock.currentThreadTimeMillis()));
                    }
                }else{
                    if (mVideoView.videoPlayer.getIsPlaying()) {
                        mVideoView.onVideoPause();
                        viewUtils.setImageDrawable(R.id.iv_play_button, getResources().getDrawable(R.mipmap.video_icon_play));
                    } else {
                        mVideoView.onVideoContinuePlay();
                        viewUtils.setImageDrawable(R.id.iv_play_button, getResources().getDrawable(R.mipmap.camera_icon_stop));
                    }
                }
                break;
        }
    }


    /**
     * The purchase view and the main clip layout are toggled as a pair; callers pass opposite
     * values so only one shows.
     */
    private void setViewVisible(boolean webViewVisible, boolean videViewVisible) {
        viewUtils.setVisible(R.id.no_buy_view, webViewVisible);
        viewUtils.setVisible(R.id.ll_main, videViewVisible);
    }

    @Override
    public void onItemClick(String name, int position) {
        // Spinner positions map directly onto titleStatues, so the chosen position becomes the
        // type filter for the refetch.
        mItemPositon = position;
        getAlarmsVideo();
    }

    private void getAlarmsVideo() {
        showLoading();
        // An empty type is sent until a response has filled titleStatues. The time range runs from
        // 00:00:00 to 23:59:59 of mSelTimeStr, each end turned into a timestamp by
        // DateUtils.dataToTimestamp.
        NetCtrl.getInstance().getAlarmMsg(TAG, deviceInfo.getDevice_id(), titleStatues.size() == 0 ? "" : titleStatues.get(mItemPositon),
                String.valueOf(DateUtils.dataToTimestamp(mSelTimeStr + " 00:00:00")),
                String.valueOf(DateUtils.dataToTimestamp(mSelTimeStr + " 23:59:59")), entity -> {
                    NetCtrl.getInstance().commonNetResult(entity, type -> {
                        closeLoading();
                        if (type == Cfg.OperationResultType.SUCCESS) {
                            List<Map<String, Object>> videosList = ResultUtils.getListFromResult(entity.getResultMap(), "videos");
                            List<Map<String, Object>> eventsList = ResultUtils.getListFromResult(entity.getResultMap(), "even_type");
                            // A null or empty videos list takes the else branch, which shows the
                            // no-alarm text and hides the list.
                            if (videosList != null && videosList.size() > 0) {
                                mVideoView.videoPlayer.setloadViewVis(true);
                                viewUtils.setVisible(R.id.tv_no_alarm, false);
                                viewUtils.setVisible(R.id.recycle_view, true);
                                // The adapter is cleared first so that a refetch replaces the old
                                // clips instead of appending to them.
                                alarmVideoAdapter.clear();
                                alarmVideoAdapter.setSelectAll(false);
                                alarmVideoAdapter.addAll(videosList);
                                // The adapter is told whether a clip from the video_url extra is
                                // playing; in that case nothing is auto-selected below.
                                alarmVideoAdapter.setJPushPlay(isJPushPlay);
                                // The total shown is the adapter's size after addAll, for example
                                // 12 when twelve videos came back.
                                viewUtils.setText(R.id.tv_total_massage,getString(R.string.alarm_msg_total,""+alarmVideoAdapter.getAllData().size()));
                                //判断是否是极光推送进入播放
                                if (!isJPushPlay) {
                                    alarmVideoAdapter.setItemChecked(0, true);
                                    //默认选择第一个
                                    mVideoView.onPlaying();
                                    // The first clip plays after 500 ms. The adapter is checked
                                    // again when the delay runs rather than relying on the earlier
                                    // size.
                                    mRecyclerView.postDelayed(() -> {
                                        if (!alarmVideoAdapter.getAllData().isEmpty()) {
                                            playUrl = (String) ((Map) alarmVideoAdapter.getAllData().get(0)).get("video_url");
                                            startPayer(playUrl,String.valueOf(SystemClock.currentThreadTimeMillis()));
                                        }
                                    },500);
                                }
                            } else {
                                mVideoView.videoPlayer.setloadViewVis(false);
                                viewUtils.setVisible(R.id.tv_no_alarm, true);
                                viewUtils.setVisible(R.id.recycle_view, false);
                            }

                            // The spinner data is rebuilt only when the response has even_type
                            // entries; otherwise the previous types and spinner items stay.
                            if (eventsList != null && eventsList.size() > 0) {
                                titleStatues.clear();
                                titleEvent.clear();
                                for (int i = 0; i < eventsList.size(); i++) {
                                    String typeTitle = ResultUtils.getStringFromResult(eventsList.get(i), "typeTitle");
                                    String type1 = ResultUtils.getStringFromResult(eventsList.get(i), "type");
                                    titleEvent.add(typeTitle);
                                    titleStatues.add(type1);
                                }
                                smartSpinner.setData(titleEvent);
                                // Keeps the index within the new list. For example, position 3
                                // with a new list of 2 types falls back to 0.
                                if (mItemPositon >= titleStatues.size()) {
                                    mItemPositon = 0;
                                }
                            }
                        }
                    });
                });
    }

    @Override
    public void changeDate(String year, String month, String day) {
        // Stores the day in the dash form that onClick later splits. Changing the date keeps the
        // current type filter.
        mSelTimeStr = year + "-" + month + "-" + day;
        viewUtils.setText(R.id.tv_select_date, mSelTimeStr);
        getAlarmsVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops on pause. On resume it restarts only when the intent carries video_url.
        mVideoView.onVideoStop();
    }

    @Override
    public void clickItem(Map<String, Object> map) {
        // Choosing a clip from the list ends the pushed-clip mode and clears the completion flag
        // before the new clip starts.
        isJPushPlay = false;/*标记不是极光数据了*/
        isPlayComplete = false;
        mVideoView.onVideoContinuePlay();
        mVideoView.onVideoStop();
        // The URL is saved in playUrl so that the play button can replay it after completion.
        playUrl = (String) map.get("video_url");
        startPayer(playUrl,String.valueOf(SystemClock.currentThreadTimeMillis()));
        mVideoView.videoPlayer.showCtrl(true);
    }

    /**
     * Every clip start goes through this method. It clears isPlayComplete so the button pauses and
     * resumes rather than replays, sets up playVideo as a replay of replayUrl for this device with
     * video id 0, and hands it to the VideoView.
     */
    public void startPayer(String replayUrl,String timeStr) {
        isPlayComplete = false;
        playVideo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
        playVideo.setUrl(replayUrl);
        playVideo.setVideoName(timeStr);
        playVideo.setCameraId(deviceInfo.getDevice_id());
        playVideo.setVideoID(0);
        if (playVideo == null) {
            return;
        }
        mVideoView.setPlayer(playVideo, false);
    }


    @Override
    public void onVideoPlayerClick(View view) {

    }

    @Override
    public void onDateReceiver(NetEntity entity) {
        super.onDateReceiver(entity);
        // A task id of pay_succ triggers a fresh status fetch, which can replace the purchase page
        // with the clip list.
        if ("pay_succ".equals(entity.getTaskId())) {
            getDeviceDetail();
        }
    }

    /**
     * In full screen, the nav bar, the top bar and radio_button_2 are hidden; leaving full screen
     * shows them again.
     */
    @Override
    public void changeScream(boolean isFullScream) {
        viewUtils.setVisible(R.id.CommonNavBar, !isFullScream);
        viewUtils.setVisible(R.id.bar, !isFullScream);
        mVideoView.videoPlayer.viewHolder.setVisible(R.id.radio_button_2, !isFullScream);
        Drawable top = this.getResources().getDrawable(R.mipmap.camera_icon_video_d);
        mVideoView.videoPlayer.viewHolder.setTopDrawable(R.id.radio_button_3, top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
        // The height becomes MATCH_PARENT in full screen and WRAP_CONTENT otherwise, set on the
        // existing layout params object.
        layoutParams.height = isFullScream ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * This is set by onPlayComplete and cleared whenever a clip is started.
     */
    private boolean isPlayComplete = false;
    @Override
    public void onPlayComplete() {
        // Marks completion so the next press of the play button restarts playUrl, and shows the
        // play icon.
        isPlayComplete = true;
        viewUtils.setImageDrawable(R.id.iv_play_button, getResources().getDrawable(R.mipmap.video_icon_play));
    }

    @Override
    public void saveScreenshot() {

    }

    @Override
    public void recordCallBack(int isRecord, String recordPath) {
        // When recordPath is non-empty it is shown as a toast; an empty path shows nothing.
        if (!TextUtils.isEmpty(recordPath)) {
            CustomToast.toast(recordPath);
        }
    }

    @Override
    public void defaultDate() {

    }

    @Override
    public void cloudTerraceCtrl(int isOpen) {


    }

    @Override
    public void callSystemPhoto() {

    }

    @Override
    public void changeTime(int type) {

    }

    @Override
    public void onAudioStatus(boolean isAudiable) {

    }

    @Override
    public void selItem() {

    }

    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    @Override
    public void onLoading() {
        // The play button stays hidden while a clip loads; onPlaying shows it again.
        viewUtils.setVisible(R.id.iv_play_button, false);
    }

    @Override
    public void onPlaying() {
        // The stop icon appears only when the player reports that it is actually playing.
        if (mVideoView.videoPlayer.getIsPlaying()) {
            viewUtils.setVisible(R.id.iv_play_button, true);
            viewUtils.setImageDrawable(R.id.iv_play_button, getResources().getDrawable(R.mipmap.camera_icon_stop));
        }
    }

    @Override
    public void videoError(int errorCode) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press in full screen only leaves full screen; otherwise the activity
        // closes. Repeats from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mVideoView.isFullScream()) {
                mVideoView.changeScreen();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void videoFpsInfo(int videoFps, int audioFps) {

    }

    @Override
    public void Screenshot(String url) {

    }


    @Override
    public void uploadImage(String url, String path) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onPageFinishedSuccess(WebView view, String url) {
    }

    @Override
    public void onPageFinishedFail(WebView view, String url) {
    }
}
