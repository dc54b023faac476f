/*
 * Plays back recordings stored on an NVR device's memory card for a chosen day, across one or more
 * selected channels. Start-up asks the device for its online and card status over a message topic.
 * The reply in onMessage either shows an error or opens a link, and a successful link sizes the
 * tile grid. Choosing channels or a date sends one file-list request per channel and page, and
 * onMessage collects the replies into remoteFileList, draws them on the time rule and keeps asking
 * for pages until a page comes back empty. playVideo finds the file covering a time and starts
 * every selected channel on it, while SDK events move the time rule with playback and step to the
 * next file at end of file.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DeviceVideo;
import com.galsania.net.NetEntity;
import com.galsania.avlib.bean.TFRemoteFile;
import com.lanmenex.smartlife.camera.player.NVRItemPlayer;
import com.lanmenex.smartlife.camera.player.NVRPlayerLayout;
import com.lanmenex.smartlife.camera.view.TimeRuleView;
import com.lanmenex.smartlife.ctrl.LinkCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.BackgroundThread;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.ToastUtils;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.NvrItemView;
import com.lanmenex.smartlife.widget.avlib.VideoPlayerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The activity is itself the listener for its pager, player tiles, bottom toolbar, time rule,
 * device messages and link results, so all of these meet in shared fields such as remoteFileList,
 * playIndex, progress and mChannel.
 */
public class NvrCardPlayBackActivity extends BaseMvpActivity implements
        ViewPager.OnPageChangeListener, VideoPlayerListener,
        NvrItemView.OnCheckedChangeListener, TimeRuleView.OnTimeChangedListener, NotifyService.OnNotifyListener, ValueCallBack<LinkInfo> {

    /**
     * Read from the intent in onInit and needed before initBar and every request, since the device
     * id and name come from it.
     */
    private DeviceInfo deviceInfo;

    /**
     * Set by success(). While it is null, the UI step of playVideo returns at once, so no playback
     * starts before a link exists.
     */
    private LinkInfo linkInfo;
    private NVRPlayerLayout playerLayout;
    public NvrItemView navView;
    private TimeRuleView timeRuleView;
    private List<Map<String, Object>> videoInfoTimes = new ArrayList<>();

    /**
     * Each search-file-time-list event appends its dates here as yyyy-MM-dd strings, and nothing
     * in this class clears it.
     */
    private List<String> mRecordCalendars = new ArrayList<>();

    /**
     * Parts of the selected day. They start as today and are later replaced by the picker's
     * yyyy-MM-dd split. DateUtils.getDate joins them with a time of day to build the day's bounds
     * and play targets.
     */
    private String mSelYear, mSelMonth, mSelDay;

    /**
     * Index into remoteFileList of the file being played. playVideo's scan sets it, and the
     * end-of-file event advances it.
     */
    private int playIndex = 0;

    /**
     * Files of every page and every channel for the selected day, in reply order. Their start and
     * end times are in seconds, because they are multiplied by 1000 before being passed to the
     * millisecond helpers.
     */
    private List<TFRemoteFile> remoteFileList = new ArrayList<>();

    /**
     * True from opening the date picker until the next playVideo. It suppresses auto-play while
     * the picked day's pages load, so the picked time is played once paging ends.
     */
    private boolean mIsSelector = false;

    private int scrollTime;//单位秒

    /**
     * Sent as the password field of every file-list request.
     */
    private String devicePwd = "123456";

    /**
     * One-based page number for file-list requests. The date picker resets it to 1, and onMessage
     * increases it while pages keep bringing files.
     */
    private int page = 1;

    /**
     * This counts the replies still awaited for the page being requested, and whether any of them
     * brought files.
     */
    private int pendingReplies;
    private boolean pageHasFiles;

    /**
     * Number of link failures so far. fail() uses it to allow a single relink.
     */
    private int count = 0;

    /**
     * Offset in milliseconds into the current file where playback should begin. playVideo sets it,
     * and the request-success event seeks to it.
     */
    private long progress;

    /**
     * Time-rule position of the playing file's start. Progress events add the played seconds to
     * it.
     */
    private int fileStartTime;//开始时间秒

    /**
     * Grid size chosen on the toolbar, 1 or 4. success() applies it again after a link.
     */
    private int videoPlayerNum = 1;

    /**
     * Starts from the LINK_SUCCESS extra and decides which path initLink takes.
     */
    private boolean mIsSuccess;

    /**
     * Channel list from the intent, passed to playerLayout.maxNum on a successful link.
     */
    private ArrayList<Integer> mChannelNum;
    /**
     * Channels picked in SelectNvrActivity. They drive the file-list requests and the tiles built
     * in playVideo.
     */
    private ArrayList<Integer> mChannel;
    private ArrayList<Map<String, Object>> dataList = new ArrayList<>();

    /**
     * Value delivered by the request-success event. A seek to progress is made only when progress
     * is below it.
     */
    private long fileTime;//毫秒
    /**
     * Picked date and time in Unix seconds. It stays 0 until the picker is used.
     */
    private long selTime;
    /**
     * Current pager page, passed to playByTFAll.
     */
    private int mCurrentPostion;

    private ArrayList<DeviceVideo> mDeviceInfoArrayList;
    private boolean isSelect;
    /**
     * Becomes true once auto-play has started for the loaded files, so later page replies do not
     * restart playback. fail() resets it.
     */
    private boolean isPlay;
    private boolean isPause;//是否暂停

    /**
     * The setup order matters. Intent extras come first because initBar reads the device name. The
     * status request comes last because its reply can start a link that uses playerLayout.
     */
    @Override
    protected void onInit() {
        super.onInit();

        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("intent_data");


        mIsSuccess = getIntent().getBooleanExtra("LINK_SUCCESS", false);
        mChannelNum = getIntent().getIntegerArrayListExtra("CHANNEL");
        Logger.e("NvrCardPlayBackActivity是否预打洞成功=" + mIsSuccess);

        initBar();

        playerLayout = viewUtils.getView(R.id.NVRInfo_PlayerLayout);
        playerLayout.addOnPageChangeListener(this);
        playerLayout.setListener(this);
        playerLayout.setPlayerType(NVRItemPlayer.PlayerType.TF_VIDEO);

        // Registered here and removed both in onBackPressed and in onDestroy.
        EventCallBack.getInstance().addCallbackListener(onEventListener);

        navView = viewUtils.getView(R.id.nav_view);
        navView.setOnCheckedChangeListener(this);

        navView.setImage(0, R.drawable.selector_nvr_1);
        navView.setImage(1, R.drawable.selector_nvr_play);
        navView.setImage(2, R.drawable.selector_nvr_shot);
        navView.setImage(3, R.drawable.selector_nvr_record);

        initTime();
        timeRuleView = viewUtils.getView(R.id.time_rule);
        timeRuleView.setOnTimeChangedListener(this);
        viewUtils.setOnClickListener(R.id.tv_time, this);
        // The loading view stays visible until success() hides it.
        viewUtils.setVisible(R.id.VideoPlayer_Loading, true);
        getDeviceStatus();
    }


    /**
     * Asks for this device's online status and sd_status. The reply comes back through onMessage
     * under the same command, which closes the loading dialog opened here.
     */
    public void getDeviceStatus() {
        showLoading();
        long ts = Calendar.getInstance().getTimeInMillis();
        // msg_id is the millisecond timestamp followed by a random five-digit number.
        // (Math.random()*9+1)*10000 lies in [10000, 100000), so the cast gives 10000 to 99999; for
        // example, a random value of 0.5 gives (4.5+1)*10000 = 55000.
        String msg_id = ts + "" + (int) ((Math.random() * 9 + 1) * 10000);
        String timestamp = ts + "";//13位unix时间戳


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", msg_id);//消息id
        jsonObject.addProperty("command", 300009);

        jsonObject.addProperty("timestamp", timestamp);
        JsonArray jsonArray = new JsonArray();
        JsonObject data = new JsonObject();
        data.addProperty("device_id", deviceInfo.getDevice_id());
        data.addProperty("status", "online_status");
        JsonArray dpArray = new JsonArray();
        dpArray.add("sd_status");
        data.add("dp_status", dpArray);
        jsonArray.add(data);

        jsonObject.add("data", jsonArray);
        Logger.e("请求数据 ：" + jsonObject.toString());
        // searchTfFileList sends to a topic built the same way from the user id.
        String topic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(topic, jsonObject.toString());


    }


    private void initBar() {
        CommonNavBar commonNavBar = viewUtils.getView(R.id.CommonNavBar);
        commonNavBar.setDefaultIcon(R.drawable.select_btn_nav_back, R.mipmap.more, deviceInfo.getDevice_name());

        // Only the left button acts, closing the screen. The right button does nothing.
        commonNavBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            } else if (type == CommonNavBar.ClickType.RIGHT_FIRST) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Device messages reach onMessage only while this listener is registered, which is from
        // here until onPause.
        BaseContext.baseContext.addNotifyListener(this);

        if (isPause) {
        }

    }


    /**
     * Handles SDK playback events. When playerLayout is null, progress and request-success events
     * are ignored.
     */
    private BaseEventCallback.OnEventListener onEventListener = message -> {
        switch (message.getMessageCode()) {
            case EventCode.E_EVENT_CODE_PLAY_VIDEO_PROGRESS:
                if (playerLayout == null) {
                    return;
                }
                PlaybackProgress progress = (PlaybackProgress) message.getObject();
                // Only progress events from P2P playback move the time rule.
                if (MediaControl.AgreementType.P2P != progress.getAgreementType()) {
                    return;
                }
                LogUtils.logD(TAG, "progress: " + this.progress + "---fileTime=" + fileTime);
                // Play time arrives in milliseconds and is added in whole seconds. For example,
                // fileStartTime 36000 and playTime 90500 give 90, so the rule moves to 36090.
                long time = progress.getPlayTime() / 1000;
                int imTime = (int) (fileStartTime + time);
                timeRuleView.TFScrollView(imTime);

                break;
            case EventCode.E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP:
                List<String> times = (List<String>) message.getObject();
                LogUtils.logD(TAG, "times size " + times.size());
                for (String dateTime : times) {
                    String date = DateUtils.formatTime(dateTime, "yyyy-MM-dd");
                    mRecordCalendars.add(date);
                }
                break;

            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_EOF:
                // The pre-increment targets the following file. nextPlay ignores an index past the
                // end, so the chain stops after the last file.
                nextPlay(++playIndex);
                break;

            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_FAILURE:
                DialogUtils.getInstance().disMissDialog();
                // Only the time rule is cleared on failure. remoteFileList keeps its entries.
                timeRuleView.clearTimePartList();
                CustomToast.toast(getString(R.string.tf_search_file_fail));
                break;

            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS:
                if (playerLayout == null) {
                    return;
                }
                long time2 = (long) message.getObject();
                fileTime = time2;

                long time3 = fileTime / 1000;

                // The saved offset is applied only when it falls within fileTime. For example,
                // progress 930000 with fileTime 600000 makes no seek.
                if (this.progress < fileTime) {
                    playerLayout.changePlayPosition((int) this.progress);
                }
                break;
        }
    };


    /**
     * Shows today's date and sets the selected parts to today, so the first search covers the
     * current day.
     */
    private void initTime() {

        String time = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        viewUtils.setText(R.id.tv_time, time);
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();
    }


    /**
     * Position 0 switches the grid, 1 swaps the play icon, 2 takes a screenshot and 3 toggles
     * recording on the current tile.
     */
    @Override
    public void onCheckedChanged(int position, boolean isChecked) {
        if (position == 0) {
            if (isChecked) {
                // If the grid already has four tiles, nothing changes, which avoids rebuilding it.
                if (playerLayout.getVideoNumber() == NVRPlayerLayout.VideoNumber.FOUR) {
                    return;
                }
                navView.setImage(0, R.drawable.selector_nvr_4);
                navView.setCheck(position, true);
                playerLayout.setVideoNumber(NVRPlayerLayout.VideoNumber.FOUR);
                // Remembered so that success() rebuilds the same grid after a relink.
                videoPlayerNum = 4;
            } else {
                if (playerLayout.getVideoNumber() == NVRPlayerLayout.VideoNumber.ONE) {
                    return;
                }
                navView.setImage(0, R.drawable.selector_nvr_1);
                navView.setCheck(position, false);
                playerLayout.setVideoNumber(NVRPlayerLayout.VideoNumber.ONE);
                videoPlayerNum = 1;
            }
            // The current page is selected again after the grid size changes.
            playerLayout.setCurrentItem(playerLayout.getCurrentPage());
        } else if (1 == position) {
            // Only the icon and check state change here; no playback call is made.
            if (isChecked) {
                navView.setImage(1, R.drawable.selector_nvr_stop);
                navView.setCheck(position, true);
            } else {
                navView.setImage(1, R.drawable.selector_nvr_play);
                navView.setCheck(position, false);
            }
        } else if (2 == position) {
            // A screenshot is taken only when the current tile is playing.
            if (!playerLayout.currentPlayer.getIsPlaying()) {
                CustomToast.toast(getString(R.string.no_play_screen));
                return;
            }
            playerLayout.currentPlayer.screenshot(false);
        } else if (3 == position) {
            if (!playerLayout.currentPlayer.getIsPlaying()) {
                CustomToast.toast(getString(R.string.VideoPlayer_VideoNotStart));
                return;
            }
            // The toolbar check follows the tile's recording flag as read before videoRecording is
            // called: a tile that is recording leaves it unchecked, and an idle tile checks it.
            if (((NVRItemPlayer) playerLayout.currentPlayer).isRecording) {
                navView.setCheck(position, false);
            } else {
                navView.setCheck(position, true);
            }

            playerLayout.videoRecording();
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Kept so that playVideo starts tiles from the page the user is viewing.
        mCurrentPostion = position;
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Stops the current tile, moves the time rule to the file's start and plays from that start
     * given as hh:mm:ss. playVideo then rescans from the first file, so playIndex becomes the
     * first file covering that time, which can be an earlier one when files overlap.
     */
    private void nextPlay(int position) {
        // An empty list or an index past the end does nothing, which ends the end-of-file chain.
        if (remoteFileList.isEmpty() || position >= remoteFileList.size()) {
            LogUtils.logD(TAG, "playIndex >= mRemoteFiles.size()");
            return;
        }
        playerLayout.currentPlayer.onVideoStop();
        fileStartTime = DateUtils.getSeconds(remoteFileList.get(position).getStartTime() * 1000L);
        timeRuleView.setCurrentTime(fileStartTime);

        String time = DateUtils.timestampToTime(remoteFileList.get(position).getStartTime());
        playVideo(time);//hh:mm:ss
    }


    /**
     * Plays the selected day at the given hh:mm:ss by finding the first file whose span contains
     * it, then starting every selected channel on that file at the matching offset.
     */
    private void playVideo(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        // Clearing the picker flag lets later file-list replies auto-play again, subject to
        // isPlay.
        mIsSelector = false;
        boolean isFind = false;
        progress = 0;
        // The selected day's date string and the time string are joined and parsed into one
        // timestamp, which is compared with the file times below.
        StringBuffer timeDate = new StringBuffer().append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay)).append(time);
        long timestamp = DateUtils.dataToTimestamp(timeDate.toString());
        int size = remoteFileList.size();
        for (int i = 0; i < size; i++) {
            // playIndex is assigned on every pass, so when no file matches it ends on the last
            // index.
            playIndex = i;
            TFRemoteFile remoteFile = remoteFileList.get(i);
            long startTime = remoteFile.getStartTime();
            long endTime = remoteFile.getEndTime();
            // The start is inclusive and the end exclusive. For example, a file from 10:00:00 to
            // 10:30:00 and a time of 10:15:30 match, with an offset of 930 s, so progress is
            // 930000 ms.
            if (timestamp >= startTime && timestamp < endTime) {
                isFind = true;
                fileStartTime = DateUtils.getSeconds(startTime * 1000L);
                progress = (timestamp - startTime) * 1000;

                // The play request is built on the UI thread. Each play stops the playing tiles
                // and starts from a fresh list, one DeviceVideo per selected channel.
                runOnUiThread(() -> {
                    // The lambda reads playIndex and progress when it runs, after the loop has set
                    // them.
                    if(remoteFileList.size()<=0 || linkInfo == null){
                        return;
                    }
                    TFRemoteFile remoteFile1 = remoteFileList.get(playIndex);
                    playerLayout.closeAll();
                    mDeviceInfoArrayList = new ArrayList<>();

                    for (int i1 = 0; i1 < mChannel.size(); i1++) {
                        Logger.e("选择了通道 ：" + String.valueOf(mChannel.get(i1)));
                        DeviceVideo deviceVideo = new DeviceVideo();
                        deviceVideo.setLinkHandler(linkInfo.getLinkHandler());
                        deviceVideo.setDeviceUUID(deviceInfo.getDevice_id());
                        deviceVideo.setDirect(linkInfo.isDirect());
                        deviceVideo.setDeviceType(deviceInfo.getDevice_type());
                        deviceVideo.setChanel(mChannel.get(i1));
                        deviceVideo.setFileName(remoteFile1.getFileName());
                        deviceVideo.setIsPlay(true);//这个属性为true代表需要播放
                        mDeviceInfoArrayList.add(deviceVideo);
                    }

                    playerLayout.setPlayerDeviceVideo(mDeviceInfoArrayList);
                    // All tiles start from the page currently shown.
                    playerLayout.playByTFAll(mCurrentPostion);
                    Logger.e("视频开始播放");

                    // The offset in milliseconds computed above is passed to the player.
                    playerLayout.changeProgress((int) progress);
                });
                break;

            }
        }
        // When no file covers the time, only a toast is shown and current playback is left as it
        // is.
        if (!isFind) {
            ToastUtils.showOneToast(getString(R.string.no_playblack));
        }

    }


    /**
     * The retry button relinks. The add-channel button opens channel selection, whose result
     * arrives in onActivityResult.
     */
    @Override
    public void onVideoPlayerClick(View view) {
        if (view.getId() == R.id.VideoPlayer_Error_Retry) {
            // Retry relinks when the online value is empty or anything but 0. A device reported as
            // 0 gets no retry.
            if (StringUtils.isEmpty(deviceInfo.getOnline()) || Integer.parseInt(deviceInfo.getOnline()) != 0) {
                initLink();
            }

        } else if (view.getId() == R.id.iv_add_channel) {

            Intent intent = new Intent(this, SelectNvrActivity.class);
            intent.putExtra("intent_data", deviceInfo);
            // The current selection is passed only when it is non-empty, so the chooser can
            // pre-mark it.
            if (null != mChannel && mChannel.size() > 0) {
                intent.putIntegerArrayListExtra("SELECT_CHANNEL", mChannel);
            }
            intent.putExtra("IS_LIVE", false);
            // onActivityResult checks the result code SELECTOR_CHANEL, not the request code 1000.
            startActivityForResult(intent, 1000);
        }
    }


    @Override
    public void onPlaying() {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onLoading() {

    }

    /**
     * Shows the error layout with its retry text, and that retry button leads back to
     * onVideoPlayerClick.
     */
    @Override
    public void videoError(int errorType) {
        showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
        CustomToast.toast(getString(R.string.play_err));
    }

    @Override
    public void onAudioStatus(boolean isOpen) {

    }

    @Override
    public void onStartChange() {

    }

    @Override
    public void saveScreenshot() {

    }

    /**
     * Only the file path is reported, and only when it is non-empty. The error code is not read.
     */
    @Override
    public void recordCallBack(int errorCode, String recordFilePath) {
        if (!TextUtils.isEmpty(recordFilePath)) {
            CustomToast.toast(recordFilePath);
        }
    }

    @Override
    public void videoFpsInfo(int videoFps, int speed) {

    }

    @Override
    public void changeScream(boolean isFullScreen) {

    }

    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    @Override
    public void Screenshot(String filePath) {

    }

    @Override
    public void uploadImage(String filePath, String didName) {

    }

    @Override
    public void cloudTerraceCtrl(int direction) {

    }

    @Override
    public void onTimeChanged(int time) {

    }

    /**
     * Playback jumps only when a drag ends, since onTimeChanged does nothing. The time is in
     * seconds and is formatted as hh:mm:ss for playVideo.
     */
    @Override
    public void onTimeChangedFinsh(int time) {
        scrollTime = time;
        Logger.e(scrollTime + " :滑动时间轴的时间 ：" + TimeRuleView.formatTimeHHmmss(time));//hh:mm:ss
        playVideo(TimeRuleView.formatTimeHHmmss(time));

    }

    @Override
    public int layoutResId() {
        return R.layout.activity_nvr_cloud_play_back;
    }

    /**
     * This screen runs without a presenter.
     */
    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_time) {
            selectorTime();
        }

    }

    /**
     * Opens a date and time picker. Confirming it reloads the file list for the picked day and,
     * once paging ends, plays the picked moment.
     */
    private void selectorTime() {
        mIsSelector = true;
        TimePickerView pvTime = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
            String time = DateUtils.formatTime(date, "yyyy-MM-dd HH:mm:ss");
            viewUtils.setText(R.id.tv_time, time);
            String[] times = DateUtils.formatTime(date, "yyyy-MM-dd").split("-");
            // The picked moment in Unix seconds, played after all pages load.
            selTime = date.getTime() / 1000;
            mSelYear = times[0];
            mSelMonth = times[1];
            mSelDay = times[2];
            // The list is cleared and the page reset before the first request. searchTfFileList
            // clears again because page is 1.
            remoteFileList.clear();
            page = 1;
            searchTfFileList(mChannel);

        }).setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .build();
        pvTime.show();
    }


    /**
     * Returns the index of the first file whose span contains time, with both ends inclusive
     * unlike playVideo. It returns 0 for an empty list or no match, so a selTime of 0 before any
     * pick selects the first file.
     */
    private int getPosition(long time) {
        if (remoteFileList.isEmpty()) {
            return 0;
        }
        int size = remoteFileList.size();
        for (int i = 0; i < size; i++) {
            TFRemoteFile remoteFileBean = remoteFileList.get(i);
            long startTime = remoteFileBean.getStartTime();
            long endTime = remoteFileBean.getEndTime();
            if (time >= startTime && time <= endTime) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Sends one file-list request per channel for the current page of the selected day and primes
     * the reply counter that onMessage uses to chain pages.
     */
    private void searchTfFileList(ArrayList<Integer> channels) {

        // Only page 1 clears. Later pages append to remoteFileList, and the time rule is rebuilt
        // from the whole list.
        if (page == 1) {
            remoteFileList.clear();
            timeRuleView.clearTimePartList();
            timeRuleView.setCurrentTime(0);
        }
        // The counter is reset to the number of channels. An empty channel list sends nothing, so
        // no reply and no paging follow.
        pendingReplies = channels.size();
        pageHasFiles = false;
        for (int i = 0; i < channels.size(); i++) {

            // 所选日期的 00:00:00 和 23:59:59
            long startTimeBuffer = DateUtils.dataToTimestamp(new StringBuffer().append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay)).append("00:00:00").toString());
            long endTimeBuffer = DateUtils.dataToTimestamp(new StringBuffer().append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay)).append("23:59:59").toString());


            // 13位unix时间戳，要和返回消息中的一致
            long ts = Calendar.getInstance().getTimeInMillis();
            // Uses the same msg_id scheme as getDeviceStatus.
            String msg_id = ts + "" + (int) ((Math.random() * 9 + 1) * 10000);
            String timestamp = ts + "";//消息发生的时间
            MediaControl mediaControl = MediaControl.getInstance();


            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("msg_id", msg_id);//消息id
            jsonObject.addProperty("command", 300025);
            jsonObject.addProperty("timestamp", timestamp);//13位unix时间戳
            // Here device_id sits at the top level, whereas the status request puts it inside the
            // data array.
            jsonObject.addProperty("device_id", deviceInfo.getDevice_id());
            JsonObject data = new JsonObject();
            // One request goes out per selected channel. Each request is for the whole selected
            // day, for the current page, at 10 files per page.
            data.addProperty("channel", channels.get(i));//对应的通道 0,1,2,3
            data.addProperty("file_type", 0);//录像
            data.addProperty("start_date", startTimeBuffer + "");
            data.addProperty("end_date", endTimeBuffer + "");
            data.addProperty("current_page", page);
            data.addProperty("quantity_per_page", 10);
            data.addProperty("password", devicePwd);

            jsonObject.add("data", data);
            Logger.e("请求数据 ：" + jsonObject.toString());
            String topic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
            mediaControl.sendMessageToTopic(topic, jsonObject.toString());

        }
    }


    /**
     * Receives device messages while resumed, converts the JSON to a map and branches on its
     * command. A JSONException is only printed.
     */
    @Override
    public void onMessage(String message) {
        Logger.e("NvrCardPlayBackActivity收到设备的推送消息: " + message);

        if (StringUtils.isEmpty(message)) {
            return;
        }
        try {
            HashMap<String, Object> map = JsonUtils.jsonToMap(message);
            int command = (int) ResultUtils.getFromResult(map, "command");
            switch (command) {
                case 300007:
                    String graphicsStatus = ResultUtils.getStringFromResult(map, "online_status");
                    // An online_status of 0 shows the offline error with a help link and ends
                    // handling.
                    if (graphicsStatus.equals("0")) {
                        showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
                        return;
                    }
                    break;
                case 300009:


                    // Ends the loading dialog opened by getDeviceStatus.
                    closeLoading();
                    String device_id = ResultUtils.getStringFromResult(map, "device_id");
                    String online_status = ResultUtils.getStringFromResult(map, "online_status");
                    String sd_status = ResultUtils.getStringFromResult(map, "sd_status");
                    Logger.e("SD卡状态 =" + sd_status);

                    // An sd_status of 0 or 1 hides the empty layout and shows the time rule, date
                    // and video, then links only if the device is not offline. Any other or empty
                    // sd_status links without changing visibility.
                    if (!TextUtils.isEmpty(sd_status) &&
                            (1 == Integer.parseInt(sd_status) || Integer.parseInt(sd_status) == 0)) {
                        setVisible(false, true);
                        if (online_status.equals("0")) {
                            runOnUiThread(() -> showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help)));
                        } else {
                            initLink();
                        }


                    } else {

                        initLink();
                    }

                    break;
                case 300025:

                    // The dialog is closed on each file-list reply.
                    closeLoading();
                    String channel = ResultUtils.getStringFromResult(map, "channel");
                    // The list may be missing or empty, and that case takes the branch further
                    // down.
                    ArrayList<Map<String, Object>> fileList = (ArrayList) ResultUtils.getListFromResult(map, "sd_file_list");

                    for (int i = 0; i < mChannel.size(); i++) {
                        if (channel.equals(i + "")) {

                        }
                    }

                    if (null != fileList && fileList.size() != 0) {
                        for (int i = 0; i < fileList.size(); i++) {

                            // Each entry is copied into a TFRemoteFile with its name, type and
                            // start and end strings.
                            TFRemoteFile tfRemoteFileBean = new TFRemoteFile();
                            String file_name = ResultUtils.getStringFromResult(fileList.get(i), "file_name");
                            String file_type = ResultUtils.getStringFromResult(fileList.get(i), "file_type");
                            String file_start_time = ResultUtils.getStringFromResult(fileList.get(i), "file_start_time");
                            String file_end_time = ResultUtils.getStringFromResult(fileList.get(i), "file_end_time");
                            tfRemoteFileBean.setFileName(file_name);
                            tfRemoteFileBean.setRecordType(file_type);
                            tfRemoteFileBean.setStartTime(file_start_time);
                            tfRemoteFileBean.setEndTime(file_end_time);
                            remoteFileList.add(tfRemoteFileBean);


                        }
                        // The parts are rebuilt from the whole remoteFileList, including earlier
                        // pages and other channels.
                        List<TimeRuleView.TimePart> timeParts = new ArrayList<>();

                        // 所选日期的 23:59:59
                        long endTimeBuffer = DateUtils.dataToTimestamp(new StringBuffer().append(DateUtils.getDate(mSelYear, mSelMonth, mSelDay)).append("23:59:59").toString());


                        for (TFRemoteFile remoteFileBean : remoteFileList) {
                            TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                            timePart.startTime = DateUtils.getSeconds(remoteFileBean.getStartTime() * 1000);//起始时间秒
                            // A file ending after 23:59:59 of the selected day is drawn only up to
                            // 23:59:59. Start times are not clipped.
                            if (remoteFileBean.getEndTime() >= endTimeBuffer) {
                                timePart.endTime = DateUtils.getSeconds(endTimeBuffer * 1000);//结束时间秒
                            } else {
                                timePart.endTime = DateUtils.getSeconds(remoteFileBean.getEndTime() * 1000);//结束时间秒
                            }

                            timeParts.add(timePart);
                        }
                        timeRuleView.setTimePartList(timeParts);

                        // Auto-play happens once: on the first reply with files, when no picked
                        // date is pending and nothing is playing yet, it plays the file containing
                        // selTime, or the first file.
                        if (remoteFileList.size() > 0 && !mIsSelector && !isPlay) {
                            Logger.e("自动播放第一个视频文件");
                            String time = DateUtils.timestampToTime(remoteFileList.get(getPosition(selTime)).getStartTime());//hh:mm:ss
                            playVideo(time);
                            timeRuleView.setCurrentTime(DateUtils.getSeconds(remoteFileList.get(getPosition(selTime)).getStartTime() * 1000));
                            isPlay = true;
                        }
                        // Marks the page so that an empty reply from another channel still lets
                        // paging continue.
                        pageHasFiles = true;
                        // Paging runs as a chain: once every selected channel has replied to a
                        // page and any reply brought files, the page is bumped and asked again. It
                        // stops only when all replies to a page bring an empty or missing
                        // sd_file_list, so every page of the day ends up in remoteFileList before
                        // the manual-selection branch below runs.
                        if (--pendingReplies <= 0) {
                            page++;
                            searchTfFileList(mChannel);
                        }

                    } else if (--pendingReplies > 0) {
                        // Other channels have not yet replied to this page.
                    } else if (pageHasFiles) {
                        // The last reply to this page was empty, but an earlier one brought files,
                        // so the next page is requested.
                        page++;
                        searchTfFileList(mChannel);
                    } else {

                        // Every channel returned nothing for this page, so paging ends here.
                        DialogUtils.getInstance().disMissDialog();
                        // On page 1 this means the day has no recordings on any selected channel.
                        if (page == 1) {
                            CustomToast.toast(getString(R.string.tf_no_file));
                        } else if (remoteFileList.size() > 0) {
                            // After paging ends following a manual pick, the current tile is
                            // stopped and the picked time of day is played.
                            if (mIsSelector) {
                                Logger.e("播放手动选择时间的视频文件");
                                playerLayout.currentPlayer.onVideoStop();
                                String selTimeDate = DateUtils.getHMS(selTime);
                                playVideo(selTimeDate);//播放手动选择的那个时间点的视频
                            }

                        }
                    }

                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The first flag controls the empty layout. The second controls the time rule, the date text
     * and the video area together.
     */
    private void setVisible(boolean isVisiblet1, boolean isVisiblet) {
        viewUtils.setVisible(R.id.empty_layout, isVisiblet1);
        viewUtils.setVisible(R.id.time_rule, isVisiblet);
        viewUtils.setVisible(R.id.tv_time, isVisiblet);
        viewUtils.setVisible(R.id.video_view, isVisiblet);
    }

    /**
     * With an earlier link it fetches that link; otherwise it opens a new one using app/ and dev/
     * identifiers. Both paths report to success or fail on this activity.
     */
    private void initLink() {
        if (mIsSuccess) {
            LinkCtrl.getInstance().getLinkDevice(deviceInfo.getDevice_id(), this);
        } else {
            String myId = "app/" + UserCtrl.getInstance().getUserId() + "_47";
            String deviceId = "dev/" + deviceInfo.getDevice_id();
            LinkCtrl.getInstance().linkDevice(deviceInfo.getDevice_id(), myId, deviceId, this);
        }
    }


    @Override
    public void success(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
        Logger.e("打洞成功！！");
        // From now on initLink takes the path that fetches the existing link.
        mIsSuccess = true;
        sendBroadCast(true);
        com.galsania.util.Logger.e("打洞成功 " + linkInfo.getDeviceId());

        // The link callback comes on the SDK's thread, so the views change on the UI thread.
        runOnUiThread(() -> {
            viewUtils.setVisible(R.id.VideoPlayer_Loading, false);
            viewUtils.setVisible(R.id.iv_default_image, false);
            viewUtils.setVisible(R.id.Error_Layout, false);
            // The tile count is limited by the channel list from the intent before the grid size
            // is applied.
            playerLayout.maxNum(mChannelNum);

            if (videoPlayerNum == 1) {
                playerLayout.setVideoNumber(NVRPlayerLayout.VideoNumber.ONE);
            } else {
                playerLayout.setVideoNumber(NVRPlayerLayout.VideoNumber.FOUR);
            }
        });
    }

    /**
     * Resetting isPlay lets the next file-list reply that has files auto-play again.
     */
    @Override
    public void fail(long code, String msg) {

        Logger.e("打洞失败！！");
        mIsSuccess = false;
        isPlay = false;//打洞失败之后TF卡录像需要重置这个
        // The count is raised before the check, so the first failure gives 1 and relinks, and the
        // second gives 2 and does not.
        count++;
        // Only one automatic relink is made. From the second failure on no relink is tried, and
        // the error layout appears only for codes 8200, 8201 and 8196.
        if (count >= 2) {
            if (code == EventCode.E_EVENT_CODE_MSG_P2P_ERROR || code == EventCode.E_EVENT_CODE_MSG_HEARTBEAT_ERROR || code == EventCode.E_EVENT_CODE_MSG_UDT_CONNECT_FAILURE) {
                runOnUiThread(() -> showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load)));
            }
        } else {
            initLink();
        }

    }


    /**
     * Broadcasts a linkSuccess entity that carries the device id and the link result.
     */
    private void sendBroadCast(boolean isLinkSuccess) {
        NetEntity entity = new NetEntity();
        entity.setTaskId("linkSuccess");
        entity.setResultString(deviceInfo.getDevice_id());
        entity.setCacheData(isLinkSuccess);
        BaseContext.baseContext.sendBroadcast(entity);
    }


    /**
     * Only a SELECTOR_CHANEL result with data is handled. It searches with the current page value,
     * and the list and time rule are cleared only when that page is 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SelectNvrActivity.SELECTOR_CHANEL && data != null) {
            mChannel = data.getIntegerArrayListExtra("CHANNEL");
            mDeviceInfoArrayList = new ArrayList<>();
            searchTfFileList(mChannel);
            isSelect = true;
        }

    }


    /**
     * The retry button is shown only when retry text is given. Each text is set only when
     * non-empty, so an empty value leaves the previous text in place.
     */
    public void showErrorLayout(String tips, String errorRetry) {
        viewUtils.setVisible(R.id.Error_Layout, true);
        viewUtils.setVisible(R.id.Error_Retry, !TextUtils.isEmpty(errorRetry));
        if (!TextUtils.isEmpty(tips)) viewUtils.setText(R.id.VideoPlayer_Error_Tips, tips);
        if (!TextUtils.isEmpty(errorRetry))
            viewUtils.setText(R.id.Error_Retry, errorRetry);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The background thread is stopped when leaving by the back key.
        BackgroundThread.destroyThread();
        // The event listener is removed on back press, and again at destroy for other ways of
        // finishing.
        EventCallBack.getInstance().removeListener(onEventListener);
    }


    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Tiles are closed and device messages stop while paused. onResume registers the listener
        // again.
        playerLayout.closeAll();
        BaseContext.baseContext.removeNotifyListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed again here for ways of finishing other than the back key, and
        // all tiles are closed.
        EventCallBack.getInstance().removeListener(onEventListener);
        playerLayout.closeAll();
    }
}
