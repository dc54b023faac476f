/*
 * Plays back one camera's SD-card recordings for a chosen day on a time ruler. init publishes a
 * status request, and the 300009 branch of onMessage either shows the empty layout or opens a
 * device link through initLink. The link's success callback starts paged file-list requests, and
 * each 300025 reply adds files to remoteFileList, redraws the ruler and asks for the next page
 * until an empty page arrives. playVideo maps a clock time to the file that covers it and starts
 * TF playback at a millisecond offset. onEventListener then moves the seek bar and ruler, and
 * chains to the next file at end of file, all sharing remoteFileList, playIndex, page and the flag
 * fields.
 */
package com.lanmenex.smartlife.camera.frg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.lanmenex.smartlife.Interface.FragmentBackHandler;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.ConfigGuideActvity;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpFragment;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DeviceVideo;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.galsania.avlib.bean.TFRemoteFile;
import com.lanmenex.smartlife.camera.activity.PlayBackActivity;
import com.lanmenex.smartlife.camera.view.TimeRuleView;
import com.lanmenex.smartlife.ctrl.LinkCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.BackgroundThread;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.BackHandlerHelper;
import com.lanmenex.smartlife.util.DateUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.ToastUtils;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.avlib.VideoPlayer;
import com.lanmenex.smartlife.widget.avlib.VideoPlayerListener;
import com.lanmenex.smartlife.widget.avlib.VideoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 回看（时间轴）
 */
public class CardPlayBackFragment extends BaseMvpFragment implements ValueCallBack<LinkInfo>, TimeRuleView.OnTimeChangedListener, View.OnClickListener,
        VideoPlayerListener, FragmentBackHandler, NotifyService.OnNotifyListener {

    /**
     * Read from the "device_info" argument; its online value is overwritten by every status reply
     * and read by the retry button to tell offline from link failure.
     */
    private DeviceInfo deviceInfo;
    /**
     * One instance reused for every play; playVideo overwrites its id, password, file name and,
     * once a link exists, its link handler.
     */
    private DeviceVideo deviceVideo;
    private String devicePwd = "123456";
    private TimeRuleView timeRuleView;
    /**
     * Set only in success; until then playVideo leaves the link handler of deviceVideo unset.
     */
    private LinkInfo linkInfo;

    private List<String> mRecordCalendars = new ArrayList<>();

    /**
     * 1-based page of the file list to request next; page 1 makes searchTfFileList clear the list
     * and ruler, and each non-empty reply increments it and requests again, so paging ends only at
     * the first empty page.
     */
    private int page = 1;

    /**
     * Index into remoteFileList of the file being played; playVideo sets it while scanning and the
     * end-of-file event advances it.
     */
    private int playIndex = 0;
    /**
     * True from opening the date picker until playVideo runs; while true, file-list replies skip
     * auto-play and the picked time is played only when the empty final page arrives.
     */
    private boolean mIsSelector = false;
    /**
     * Every file of the selected day, appended page by page in reply order; cleared when a new
     * date is picked or a page-1 search starts.
     */
    private List<TFRemoteFile> remoteFileList = new ArrayList<>();
    /**
     * Link failures counted by fail.
     */
    private int count = 0;
    /**
     * Set after the first auto-play so later pages do not restart playback; fail clears it so the
     * next loaded list can auto-play again.
     */
    private boolean isPlay = false;

    /**
     * Ruler value chosen by the last drag; progress events that map to an earlier ruler position
     * are ignored, so the ruler cannot jump back behind it.
     */
    private int mNewTimeValue = 0;// 新选择的时间

    /**
     * Set by the retry button; makes success replay mNewTimeValue instead of reloading the list
     * when files are already loaded.
     */
    private boolean isRetry = false;
    /**
     * Starts from the "isSuccess" argument and then follows link results; initLink uses it to pick
     * getLinkDevice over linkDevice.
     */
    private boolean mIsSuccess;

    /**
     * The bundle must carry a serializable DeviceInfo under "device_info" and a boolean
     * "isSuccess"; init reads both.
     */
    public static CardPlayBackFragment newInstance(Bundle args) {
        CardPlayBackFragment fragment = new CardPlayBackFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int layoutResId() {
        return R.layout.frg_card_playback;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    private VideoView videoView;

    /**
     * Both listeners and the views are set up before getDeviceStatus publishes, because onMessage
     * and the event listener use videoView and timeRuleView as soon as replies arrive. initTime
     * must also run first so that searches have a selected day.
     */
    @Override
    protected void init() {
        super.init();
        BaseContext.baseContext.addNotifyListener(this);
        deviceInfo = (DeviceInfo) getArguments().getSerializable("device_info");
        mIsSuccess = getArguments().getBoolean("isSuccess");
        Logger.e("是否预打洞成功=" + mIsSuccess);
        EventCallBack.getInstance().addCallbackListener(onEventListener);
        initTime();
        viewHolder.setOnClickListener(R.id.tv_time, this);
        videoView = (VideoView) viewHolder.getView(R.id.video_view);
        videoView.setDeviceInfo(deviceInfo);
        videoView.setPlayerType(VideoPlayer.PlayerType.TF_VIDEO);
        videoView.setListener(this);
        timeRuleView = (TimeRuleView) viewHolder.getView(R.id.time_rule);
        timeRuleView.setOnTimeChangedListener(this);
        deviceVideo = new DeviceVideo();
        getDeviceStatus();

    }


    /**
     * Shows today's date on the label and makes today the selected day used by every search and
     * playVideo.
     */
    private void initTime() {
        viewHolder.setText(R.id.tv_time, DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        mSelYear = DateUtils.getYear();
        mSelMonth = DateUtils.getMonth();
        mSelDay = DateUtils.getDay();
    }


    @Override
    protected void onLazyResume() {
        super.onLazyResume();

        videoView.onVideoContinuePlay();
        videoView.setMute(MediaControl.AgreementType.P2P);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//切换到了这个可见Fragment
            if (videoView != null)
                videoView.onVideoContinuePlay();
        } else {//切换到了其他可见Fragment
            if (videoView != null)
                if (videoView.videoPlayer.getIsPlaying()) {
                    videoView.onVideoStop();
                }
        }
    }


    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        if (videoView != null)
            videoView.onVideoPause();
    }

    /**
     * Runs on BackgroundThread, and the result comes back through success or fail of this
     * fragment. The first branch reuses an existing link; the second opens one with publish and
     * subscribe topics built from the user id and the device id.
     */
    private void initLink() {
        BackgroundThread.post(() -> {
            if (mIsSuccess) {
                Logger.e("重新加流==");
                LinkCtrl.getInstance().getLinkDevice(deviceInfo.getDevice_id(), this);
            } else {
                String pub = "app/" + UserCtrl.getInstance().getUserId() + "_47";
                String sub = "dev/" + deviceInfo.getDevice_id();

                LinkCtrl.getInstance().linkDevice(deviceInfo.getDevice_id(), pub, sub, this);
            }
        });
    }


    private String mSelYear;
    private String mSelMonth;
    private String mSelDay;
    private long fileTime;
    private int fileStartTime;

    private long progress;

    /**
     * Joins the selected day with an HH:mm:ss string, finds the file covering that instant and
     * starts it at the right offset. Empty input does nothing. Example: a file spans 10:00:00 to
     * 10:05:00 and "10:02:30" is asked for, so the offset is 150 s and progress becomes 150000 ms.
     */
    private void playVideo(String time) {
        if (TextUtils.isEmpty(time))
            return;
        mIsSelector = false;
        progress = 0;
        String startTimes = DateUtils.getDate(mSelYear, mSelMonth, mSelDay);
        // 选择时间
        long currentTime = DateUtils.dataToTimestamp(String.valueOf(
                new StringBuffer()
                        .append(startTimes)
                        .append(time)
        ));

        // Intervals are half-open: a time equal to a file's end falls to the next file, and the
        // first covering file wins.
        int j = remoteFileList.size();
        boolean isFind = false;
        for (int i = 0; i < j; i++) {
            playIndex = i;
            TFRemoteFile bean = remoteFileList.get(i);
            long fileStartTime = bean.getStartTime();
            long fileEndTime = bean.getEndTime();
            if (currentTime < fileStartTime || currentTime >= fileEndTime) {
                continue;
            }
            isFind = true;
            // Stores the file start as a ruler value in seconds, which progress events add the
            // play time to; the local of the same name holds the raw start.
            this.fileStartTime = DateUtils.getSeconds(fileStartTime * 1000);
            progress = 1000 * (currentTime - fileStartTime);
            // Playback starts on the UI thread. The lambda reads remoteFileList and playIndex when
            // it runs, not when it is posted.
            requireActivity().runOnUiThread(() -> {
                if (remoteFileList.size() <= 0) {
                    return;
                }
                TFRemoteFile bean1 = remoteFileList.get(playIndex);
                deviceVideo.setDeviceUUID(deviceInfo.getDevice_id());
                deviceVideo.setDevicePwd(devicePwd);
                deviceVideo.setFileName(bean1.getFileName());
                if (linkInfo != null) {
                    deviceVideo.setLinkHandler(linkInfo.getLinkHandler());
                }
                videoView.playByTF(deviceVideo);
                Logger.e("视频开始播放");
                videoView.changeProgress((int) progress);
                videoView.setMute(MediaControl.AgreementType.P2P);
            });
            break;
        }
        // When no file covers the time, only a toast is shown and the current player state is left
        // as it is.
        if (!isFind) {
            ToastUtils.showOneToast(getString(R.string.no_playblack));
        }
    }


    /**
     * Moves to file index by stopping the player, putting the ruler at that file's start and
     * playing from its start time, which gives an offset of 0. An index past the end only logs.
     */
    private void nextPlay(int index) {
        if (remoteFileList.isEmpty() || index >= remoteFileList.size()) {
            LogUtils.logD(TAG, "playIndex >= mRemoteFiles.size()");
            return;
        }
        videoView.videoPlayer.onVideoStop();
        int startSeconds = DateUtils.getSeconds(remoteFileList.get(index).getStartTime() * 1000);
        fileStartTime = startSeconds;
        timeRuleView.setCurrentTime(startSeconds);
        playVideo(DateUtils.timestampToTime(remoteFileList.get(index).getStartTime()));
    }


    /**
     * 获取SD卡状态信息
     */
    public void getDeviceStatus() {
        // Publishes a status request for this device asking for sd_status; the reply is handled in
        // the 300009 branch of onMessage. msg_id is the millisecond timestamp followed by a random
        // number from 10000 to 99999, because (random*9+1)*10000 lies in [10000, 100000).
        showLoading();
        long timestamp = Calendar.getInstance().getTimeInMillis();
        int rand = (int) ((Math.random() * 9 + 1) * 10000);
        String requestStr = timestamp + "" + rand;
        String timestampStr = timestamp + "";

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", requestStr);
        jsonObject.addProperty("command", 300009);
        jsonObject.addProperty("timestamp", timestampStr);

        JsonArray dataArray = new JsonArray();
        JsonObject deviceObject = new JsonObject();
        deviceObject.addProperty("device_id", deviceInfo.getDevice_id());
        deviceObject.addProperty("status", "online_status");

        JsonArray dpStatusArray = new JsonArray();
        dpStatusArray.add("sd_status");
        deviceObject.add("dp_status", dpStatusArray);
        dataArray.add(deviceObject);
        jsonObject.add("data", dataArray);
        Logger.e("请求数据 ：" + jsonObject.toString());
        // The topic is made of the user id and a fixed suffix, the same pattern searchTfFileList
        // uses.
        String appPub = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(appPub, jsonObject.toString());
    }


    @Override
    public void onMessage(String s) {
        Logger.e("CardPlayBackFragment" + "收到设备的推送消息: " + s);
        if (StringUtils.isEmpty(s)) {
            return;
        }
        try {
            HashMap<String, Object> result = JsonUtils.jsonToMap(s);
            int commands = (int) ResultUtils.getFromResult(result, "command");
            switch (commands) {
                case 300009: {
                    closeLoading();
                    String device_id = ResultUtils.getStringFromResult(result, "device_id");
                    String status = ResultUtils.getStringFromResult(result, "online_status");
                    String sdStatus = ResultUtils.getStringFromResult(result, "sd_status");
                    deviceInfo.setOnline(status);
                    Logger.e("SD卡状态 =" + sdStatus);
                    // A missing sd_status is treated as no card: the empty layout is shown and the
                    // player is hidden.
                    if (TextUtils.isEmpty(sdStatus)) {
                        setVisible(true, false);
                        break;
                    }
                    // Values 0 and 1 both count as a card being present; any other value shows the
                    // empty layout.
                    if (1 == Integer.parseInt(sdStatus) || Integer.parseInt(sdStatus) == 0) {
                        // 视频回放
                        setVisible(false, true);
                        // Online status "0" means offline: the help error layout is shown instead
                        // of opening a link.
                        if (status.equals("0")) {
                            getActivity().runOnUiThread(() ->{
                                videoView.videoPlayer.setloadViewVis(false);
                                videoView.showErrorLayout(getString(R.string.play_tips_2),getString(R.string.see_help));
                            });
                        } else {
                            // When online, the loading view is shown and a link is opened; the
                            // file list is requested only after the link succeeds.
                            videoView.videoPlayer.setloadViewVis(true);
                            initLink();
                        }
                    } else {// 显示当前设备没有SD
                        setVisible(true, false);
                    }
                }
                break;
                // Only refreshes the online state and, when it is "0", shows the offline error.
                case 300007: {
                    String status = ResultUtils.getStringFromResult(result, "online_status");
                    deviceInfo.setOnline(status);
                    if (status.equals("0"))
                        videoView.showErrorLayout(getString(R.string.play_tips_2),getString(R.string.see_help));
                }
                    break;
                // One page of file-list results for the selected day.
                case 300025: {
                    closeLoading();
                    // SD卡文件列表
                    ArrayList<Map<String, Object>> fileLists = ResultUtils.getListFromResult(result, "sd_file_list");
                    // An empty page on page 1 means the day has no files. On a later page it ends
                    // paging, and if the list came from a date pick, the picked time selTime is
                    // played now.
                    if (fileLists == null || fileLists.size() == 0) {
                        DialogUtils.getInstance().disMissDialog();
                        if (page == 1) {//第一次获取时提示用户
                            CustomToast.toast(getString(R.string.tf_no_file));
                        } else {
                            if (remoteFileList.size() > 0 && mIsSelector) {
                                Logger.e("播放手动选择时间的视频文件");
                                videoView.onVideoStop();
                                playVideo(DateUtils.getHMS(selTime));
                            }
                        }
                        return;
                    }
                    // Each entry becomes a TFRemoteFile appended to the list, with start and end
                    // passed as the strings received.
                    for (int i = 0; i < fileLists.size(); i++) {
                        TFRemoteFile remoteFileBean = new TFRemoteFile();
                        String fileName = ResultUtils.getStringFromResult(fileLists.get(i), "file_name");
                        String fileType = ResultUtils.getStringFromResult(fileLists.get(i), "file_type");
                        String fileStartTime = ResultUtils.getStringFromResult(fileLists.get(i), "file_start_time");
                        String fileEndTime = ResultUtils.getStringFromResult(fileLists.get(i), "file_end_time");
                        remoteFileBean.setFileName(fileName);
                        remoteFileBean.setRecordType(fileType);
                        remoteFileBean.setStartTime(fileStartTime);
                        remoteFileBean.setEndTime(fileEndTime);
                        remoteFileList.add(remoteFileBean);
                    }

                    // 最终的时间列表
                    final List<TimeRuleView.TimePart> show_time_list = new ArrayList<>();
                    // The ruler is rebuilt from the whole accumulated list on every page, not just
                    // the new entries. Ends after 23:59:59 of the selected day are clipped to it;
                    // starts are not clipped.
                    String endTimes = DateUtils.getDate(mSelYear, mSelMonth, mSelDay);
                    // 选择时间 23:59:59
                    long currentTime = DateUtils.dataToTimestamp(String.valueOf(
                            new StringBuffer()
                                    .append(endTimes)
                                    .append("23:59:59")
                    ));
                    for (int j = 0; j < remoteFileList.size(); ++j) {
                        TimeRuleView.TimePart timePart = new TimeRuleView.TimePart();
                        TFRemoteFile bean = remoteFileList.get(j);
                        timePart.startTime = DateUtils.getSeconds(bean.getStartTime() * 1000L);
                        if (bean.getEndTime() >= currentTime) {
                            timePart.endTime = DateUtils.getSeconds(currentTime * 1000L);
                        } else {
                            timePart.endTime = DateUtils.getSeconds(bean.getEndTime() * 1000L);
                        }
                        show_time_list.add(timePart);
                    }
                    timeRuleView.setTimePartList(show_time_list);
                    // 播放选中的视频文件
                    if (remoteFileList.size() > 0 && !mIsSelector && !isPlay) {
                        Logger.e("自动播放第一个视频文件");
                        playVideo(DateUtils.timestampToTime(remoteFileList.get(getPosition(selTime)).getStartTime()));
                        timeRuleView.setCurrentTime(DateUtils.getSeconds(remoteFileList.get(getPosition(selTime)).getStartTime() * 1000));
                        isPlay = true;
                    }
                    // Requests the next page straight away, so all pages are fetched one after
                    // another.
                    page++;
                    searchTfFileList();
                }
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * First argument shows the empty layout; second shows the player, the date label and the ruler
     * together.
     */
    private void setVisible(boolean b, boolean b2) {
        viewHolder.setVisible(R.id.empty_layout, b);
        viewHolder.setVisible(R.id.video_view, b2);
        viewHolder.setVisible(R.id.tv_time, b2);
        viewHolder.setVisible(R.id.time_rule, b2);
    }

    /**
     * 获取sd卡文件列表
     */
    private void searchTfFileList() {
        // Skipped while hidden, so the request chain stops and page keeps its value.
        if (isHidden()) {
            return;
        }
        // A first-page search also clears the ruler and rewinds it to 0.
        if (page == 1) {
            remoteFileList.clear();
            timeRuleView.clearTimePartList();
            timeRuleView.setCurrentTime(0);
        }
        String startTimes = DateUtils.getDate(mSelYear, mSelMonth, mSelDay);
        String endTimes = DateUtils.getDate(mSelYear, mSelMonth, mSelDay);
        // 开始时间 00:00:00
        long currentTimeStart = DateUtils.dataToTimestamp(String.valueOf(
                new StringBuffer()
                        .append(startTimes)
                        .append("00:00:00")
        ));
        // 结束时间 23:59:59
        long currentTime = DateUtils.dataToTimestamp(String.valueOf(
                new StringBuffer()
                        .append(endTimes)
                        .append("23:59:59")
        ));
        // Same msg_id scheme as getDeviceStatus.
        long timestamp = Calendar.getInstance().getTimeInMillis();
        int rand = (int) ((Math.random() * 9 + 1) * 10000);
        String requestStr = timestamp + "" + rand;
        String timestampStr = timestamp + "";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", requestStr);
        jsonObject.addProperty("command", 300025);
        jsonObject.addProperty("timestamp", timestampStr);
        jsonObject.addProperty("device_id", deviceInfo.getDevice_id());
        JsonObject dataObject = new JsonObject();
        dataObject.addProperty("channel", 0);
        // Asks for channel 0 and file_type 0 from 00:00:00 to 23:59:59 of the selected day, 10
        // entries per page.
        dataObject.addProperty("file_type", 0);

        dataObject.addProperty("start_date", currentTimeStart + "");
        dataObject.addProperty("end_date", currentTime + "");
        dataObject.addProperty("current_page", page);
        dataObject.addProperty("quantity_per_page", 10);
        dataObject.addProperty("password", "123456");
        jsonObject.add("data", dataObject);
        Logger.e("请求数据 ：" + jsonObject.toString());
        String appPub = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(appPub, jsonObject.toString());

    }


    @Override
    public void success(LinkInfo linkInfo) {
        // Kept so playVideo can pass the link handler to the player.
        this.linkInfo = linkInfo;
        Logger.e("打洞成功！！");
        mIsSuccess = true;
        count = 0;
        // After a retry with a loaded file list the link is reopened only to play the last time
        // chosen on the ruler; otherwise the file list is loaded.
        if (!isRetry || remoteFileList.isEmpty()) {
            searchTfFileList();
        } else {
            Logger.e("重试播放");
            playVideo(TimeRuleView.formatTimeHHmmss(mNewTimeValue));
        }
    }

    @Override
    public void fail(long l, String s) {
        Logger.e("打洞失败！！");
        mIsSuccess = false;
        // Clearing isPlay lets the next loaded file list auto-play again.
        isPlay = false;
        // The first failure retries the link once; the error layout is shown only on the second
        // failure, and only for these codes. The count starts again on a success or a retry.
        if (++count != 2) {
            initLink();
            return;
        }
        // For other failure codes the second failure leaves the screen unchanged.
        if (l == EventCode.E_EVENT_CODE_MSG_P2P_ERROR || l == EventCode.E_EVENT_CODE_MSG_HEARTBEAT_ERROR || l == EventCode.E_EVENT_CODE_MSG_UDT_CONNECT_FAILURE) {// 打洞连接错误
            getActivity().runOnUiThread(() ->
                    videoView.showErrorLayout(getActivity().getString(R.string.video_loading_fail), getActivity().getString(R.string.retry_load)));
        }
    }


    @Override
    public void onVideoPlayerClick(View v) {
        // Handles only the player's retry button. An online value of 0 opens the setup-help
        // dialog; otherwise the stream is dropped and the link reopened with retry mode on and the
        // failure count reset.
        if (v.getId() == R.id.VideoPlayer_Error_Retry) {
            if (!StringUtils.isEmpty(deviceInfo.getOnline()) && Integer.parseInt(deviceInfo.getOnline()) == 0) {//设备离线
                deviceOnline();
            } else {
                videoView.videoPlayer.setloadViewVis(true);
                videoView.videoPlayer.videoPlayView.dleDeviceStream();
                isRetry = true;
                count = 0;
                initLink();
            }
        }
    }


    /**
     * Asks the user about an offline device; the right button opens the setup guide with the
     * device's network and icon fields in a DevicesDetailBean.
     */
    private void deviceOnline() {
        DialogUtils.getInstance()
                .setLayoutResId(R.layout.dialog_live_help)
                .showMessageDialog(getActivity(), getResources().getString(R.string.device_not_connect_tips),
                        getResources().getString(R.string.device_not_connect_tips_content),
                        getResources().getString(R.string.setting_sign_out_cancel)
                        , getResources().getString(R.string.re_dms), false, type -> {
                            if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                                Intent intent = new Intent(getActivity(),
                                        ConfigGuideActvity.class);
                                DevicesDetailBean bean = new DevicesDetailBean();
                                bean.setNetwork(deviceInfo.getNetwork());
                                bean.setNetwork_photo(deviceInfo.getNetwork_photo());
                                bean.setShow_photo(deviceInfo.getIcon());
                                intent.putExtra("bean", bean);
                                startActivity(intent);
                            }
                        });
    }


    private long selTime;


    @Override
    public void onTimeChanged(int value) {
        videoView.onVideoStop();
    }

    @Override
    public void onTimeChangedFinsh(int value) {
        Logger.e(value + "   选择时间 ：" + TimeRuleView.formatTimeHHmmss(value));
        mNewTimeValue = value;
        playVideo(TimeRuleView.formatTimeHHmmss(value));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time://选择时间
                selectorTime();
                break;
        }
    }


    /**
     * Sets selector mode before showing the picker. On confirm, the label shows the full
     * date-time, the day fields take the picked date, selTime takes the picked moment in epoch
     * seconds, and a page-1 search starts.
     */
    private void selectorTime() {
        mIsSelector = true;
        TimePickerView pv = new TimePickerView.Builder(getActivity(), (date, v) -> {
            String times = DateUtils.formatTime(date, "yyyy-MM-dd HH:mm:ss");
            viewHolder.setText(R.id.tv_time, times);

            String datas = DateUtils.formatTime(date, "yyyy-MM-dd");
            String[] split = datas.split("-");
            selTime = date.getTime() / 1000;
            mSelYear = split[0];
            mSelMonth = split[1];
            mSelDay = split[2];
            remoteFileList.clear();
            page = 1;
            searchTfFileList();
        })
                .setSubmitColor(0xff000000)
                .setCancelColor(0xff000000)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        pv.show();
    }

    /**
     * Returns the first file whose start-to-end range includes time, with both ends included, or 0
     * when the list is empty or nothing matches. Before any date pick selTime is 0, so the result
     * is usually 0.
     */
    private int getPosition(long time) {
        if (remoteFileList.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < remoteFileList.size(); ++i) {
            TFRemoteFile bean = remoteFileList.get(i);
            long startTime = bean.getStartTime();
            long endTime = bean.getEndTime();
            if (time >= startTime && time <= endTime) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void videoError(int i) {
        videoView.showErrorLayout(getActivity().getString(R.string.video_loading_fail),getActivity().getString(R.string.retry_load));
    }

    @Override
    public void changeScream(boolean b) {
        if (getActivity() == null) {
            return;
        }
        ((PlayBackActivity) getActivity()).setNavBarVisible(!b);
        videoView.videoPlayer.viewHolder.setVisible(R.id.radio_button_2, !b);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        // In ConstraintLayout terms, full screen gives height 0 (match constraint) with bottom
        // tied to the parent (id 0); otherwise wrap content (-2) with the bottom constraint unset
        // (-1).
        layoutParams.height = b ? 0 : -2;
        int ly = b ? 0 : -1;
        layoutParams.bottomToBottom = ly;
    }

    @Override
    public void recordCallBack(int i, String s) {
        if (!TextUtils.isEmpty(s)) {
            CustomToast.toast(s);
        }
    }

    @Override
    public void onAudioStatus(boolean b2) {

    }

    @Override
    public void Screenshot(String photoPath) {

    }

    @Override
    public void saveScreenshot() {

    }

    @Override
    public void uploadImage(String url, String fileName) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPlaying() {
        videoView.videoPlayer.loadingCountDown.cancel();
    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onStartChange() {

    }

    @Override
    public void cloudTerraceCtrl(int direction) {

    }


    @Override
    public void videoFpsInfo(int videoFlow, int audioFlow) {

    }


    @Override
    public void updateProgress(PlaybackProgress backProgress) {

    }


    @Override
    public boolean onBackPressed() {
        if (videoView.videoPlayer != null) {
            if (videoView.videoPlayer.isFullScream()) {//全屏state
                videoView.changeScreen();
                return true;
            }
        }
        destoryThresdForAV();
        return BackHandlerHelper.handleBackPress(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.onVideoPause();
        // The notify listener is removed on pause and added again on resume.
        BaseContext.baseContext.removeNotifyListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseContext.baseContext.addNotifyListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.onVideoStop();
        BaseContext.baseContext.removeNotifyListener(this);
        EventCallBack.getInstance().removeListener(onEventListener);
    }

    /**
     * Stops BackgroundThread, so later initLink posts depend on how that class restarts, and
     * removes the event listener that onDestroy removes again.
     */
    private void destoryThresdForAV() {
        BackgroundThread.destroyThread();
        EventCallBack.getInstance().removeListener(onEventListener);
    }


    private BaseEventCallback.OnEventListener onEventListener = message -> {
        // Events are dropped once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        switch (message.getMessageCode()) {
            case EventCode.E_EVENT_CODE_PLAY_VIDEO_PROGRESS: {// 回放进度
                if (videoView == null) {
                    return;
                }
                PlaybackProgress playbackProgress = (PlaybackProgress) message.getObject();
                if (MediaControl.AgreementType.P2P != playbackProgress.getAgreementType()) {
                    return;
                }
                // 播放物理偏移量
                LogUtils.logD(TAG, "progress: " + progress + "---fileTime=" + fileTime);
                // Play time arrives in ms and is truncated to whole seconds; the seek bar is
                // updated only while the user is not dragging it.
                long seconds = playbackProgress.getPlayTime() / 1000;
                if (videoView != null) {
                    if (!videoView.getIsSeekBar())
                        videoView.setTfProgress((int) seconds * 1000);
                }

                // Ruler position is file start plus seconds played. Example: a start of 36000 and
                // a play time of 15000 ms give 36015.
                int currentNotify = (int) (fileStartTime + seconds);
                // 轮询刷新时间轴，当没有选择新的时间播放时间轴刷新
                if (currentNotify < mNewTimeValue) {
                    return;
                }
                timeRuleView.TFScrollView((int) (fileStartTime + seconds));
            }
            break;

            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_EOF: {// 当前文件播放结束，播放下一个
                // playIndex moves forward before nextPlay runs; past the last file nextPlay
                // returns and nothing more plays. It runs after the player has handled the end
                // of the old file, which would otherwise stop the new one.
                timeRuleView.post(() -> nextPlay(++playIndex));
            }
            break;
            // The file duration arrives in ms and becomes the seek bar maximum. The pending offset
            // is applied only when it lies inside the file: progress 150000 with a 300000 ms file
            // seeks, while 300000 or more leaves playback at 0.
            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_REQUEST_SUCCESS: {// 文件时长
                if (videoView == null) {
                    return;
                }
                LogUtils.logD(TAG, "播放文件时长：" + (long) message.getObject() + "---时间戳偏移量progress：" + progress);
                //会返回时间，单位ms
                fileTime = (long) message.getObject();
                long sss = (fileTime / 1000);
                videoView.setTfProgress(0);
                videoView.setTfProgressMax((int) fileTime);
                if (progress < fileTime) {
                    videoView.changePlayPosition((int) progress);
                }
            }
            break;
            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_SEARCH_FAILURE: {// 文件搜索失败
                // Dismisses the dialog and empties the ruler, but remoteFileList is left
                // unchanged.
                DialogUtils.getInstance().disMissDialog();
                timeRuleView.clearTimePartList();
                CustomToast.toast(getString(R.string.tf_search_file_fail));
            }
            break;
            case EventCode.E_EVENT_CODE_MSG_SEARCH_FILE_TIME_LIST_RESP: {// 有录像的日期
                // Each recorded date is formatted as yyyy-MM-dd and appended to mRecordCalendars;
                // duplicates are kept.
                List<String> times = (List<String>) message.getObject();
                LogUtils.logD(TAG, "times size " + times.size());
                for (String time : times) {
                    String date = DateUtils.formatTime(time, "yyyy-MM-dd");
                    mRecordCalendars.add(date);
                }
            }
            break;
        }
    };
}
