/*
 * Shows live video from a multi-channel recorder in a paged grid of one or four players, with a
 * bottom bar for switching the grid, toggling play, taking a snapshot and recording. onInit reads
 * the channel list, the device and a prior link flag from the intent, then links an online device
 * through LinkCtrl. LinkCtrl answers through success or fail. success resets the grid, and fail
 * retries before showing the error layout. Channels picked in SelectNvrActivity come back through
 * onActivityResult and become DeviceVideo entries built from the stored LinkInfo. onPause closes
 * every player and onResume replays the last page, so the link flag, the page index and the pick
 * flags carry state across those calls.
 */
package com.lanmenex.smartlife.camera.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.NvrCardPlayBackActivity;
import com.lanmenex.smartlife.activity.SelectNvrActivity;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DeviceVideo;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.camera.player.NVRItemPlayer;
import com.lanmenex.smartlife.camera.player.NVRPlayerLayout;
import com.lanmenex.smartlife.ctrl.LinkCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.pre.NVRInfoPre;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.NvrItemView;
import com.lanmenex.smartlife.widget.avlib.VideoPlayerListener;

import java.util.ArrayList;
import java.util.Calendar;

public class NVRInfoActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener, ValueCallBack<LinkInfo>, NvrItemView.OnCheckedChangeListener, NotifyService.OnNotifyListener, VideoPlayerListener {
    private NVRPlayerLayout playerLayout;
    /**
     * Counts failed link attempts. It is only ever incremented, so the retry budget covers the
     * whole life of the activity.
     */
    private int linkNUm = 0;
    public DeviceInfo deviceInfo;
    /**
     * Either 1 or 4, mirroring the grid chosen with the bar's first button, so that reSetPlayer
     * can restore it after a new link.
     */
    private int videoPlayerNum = 1;
    public NvrItemView navView;
    private String states;
    private NVRInfoPre nvrInfoPre;
    /**
     * mChannelNum is the channel list from the intent, fed to maxNum and passed on to the playback
     * screen; mChannel holds the last channels picked in SelectNvrActivity.
     */
    private ArrayList<Integer> mChannelNum, mChannel;
    /**
     * Set in onPause so that onResume replays only when returning from a pause, not on the first
     * resume.
     */
    private boolean isPause;
    /**
     * True once a channel pick has been applied; onPause clears it, and success uses it to replay
     * the picked channels after a re-link.
     */
    private boolean isSelect;
    /**
     * Page last reported by onPageSelected, reused whenever playback restarts.
     */
    private int mCurrentPostion = 0;
    private ArrayList<DeviceVideo> mDeviceInfoArrayList;
    /**
     * Whether a device link already exists. It starts from the intent, is updated by success and
     * fail, and is forwarded to other screens.
     */
    public boolean mIsSuccess;

    @BindView(R.id.VideoPlayer_Error_Tips)
    TextView mErrTips;

    @BindView(R.id.Error_Retry)
    TextView mErrRetry;

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        initNavBar();
        isPause = false;
        isSelect = false;
        // All three extras share their keys with the intents this activity builds for the playback
        // and channel-select screens.
        mChannelNum = getIntent().getIntegerArrayListExtra("CHANNEL");
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("intent_data");
        mIsSuccess = getIntent().getBooleanExtra("LINK_SUCCESS", false);
        playerLayout = (NVRPlayerLayout) viewUtils.getView(R.id.NVRInfo_PlayerLayout);
        playerLayout.addOnPageChangeListener(this);
        playerLayout.setListener(this);
        playerLayout.setPlayerType(NVRItemPlayer.PlayerType.LIVE);
        navView = (NvrItemView) viewUtils.getView(R.id.nav_view);
        navView.setOnCheckedChangeListener(this);
        viewUtils.setOnClickListener(R.id.Error_Retry, this);
        navView.setImage(0, R.drawable.selector_nvr_1);
        navView.setImage(1, R.drawable.selector_nvr_play);
        navView.setImage(2, R.drawable.selector_nvr_shot);
        navView.setImage(3, R.drawable.selector_nvr_record);
        // Only the exact string "1" counts as online. A null status triggers a status request, but
        // the error layout is shown whatever the reply.
        if (null != deviceInfo.getOnline()) {
            if (deviceInfo.getOnline().equals("1")) {
                linkNvr();
            } else {
                showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
            }
        } else {
            getDeviceState();
            showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
        }
    }

    private void initNavBar() {
        CommonNavBar navBar = (CommonNavBar) viewUtils.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(
                R.drawable.select_btn_nav_back,
                R.mipmap.more,
                "NVR");
        navBar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            } else if (type == CommonNavBar.ClickType.RIGHT_FIRST) {
                // Passes the same link flag, channel list and device on, so the playback screen
                // can start from the current link state.
                Intent intent = new Intent(this, NvrCardPlayBackActivity.class);
                intent.putExtra("LINK_SUCCESS", mIsSuccess);
                intent.putIntegerArrayListExtra("CHANNEL", mChannelNum);
                intent.putExtra("intent_data", deviceInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseContext.baseContext.addNotifyListener(this);
        // When isSelect is true, onActivityResult has already started the picked channels, so
        // replaying here is skipped.
        if (isPause)
            if (!isSelect) {

                playerLayout.playAll(mCurrentPostion);
            }
    }

    private void LinkDevice() {
        Logger.e("重新打洞");
        // Posted to the UI thread because this method is also reached from fail(), which the code
        // treats as running off it.
        runOnUiThread(() -> viewUtils.setVisible(R.id.VideoPlayer_Loading, true));
        // For example, a device id "abc" gives the device topic "dev/abc"; the app topic adds the
        // "_47" suffix to the user id.
        String appTopic = "app/" + UserCtrl.getInstance().getUserId() + "_47";
        String devTopic = "dev/" + deviceInfo.getDevice_id();
        LinkCtrl.getInstance().linkDevice(deviceInfo.getDevice_id(), appTopic, devTopic, this);
    }

    @Override
    public void Screenshot(String path) {

    }

    @Override
    public void changeScream(boolean landscape) {

    }

    @Override
    public void videoError(int errorCode) {
        // Only these three transport errors and code 0 bring up the retry layout; any other error
        // code is ignored here.
        if (errorCode == EventCode.E_EVENT_CODE_MSG_P2P_ERROR || errorCode == EventCode.E_EVENT_CODE_MSG_HEARTBEAT_ERROR
                || errorCode == EventCode.E_EVENT_CODE_MSG_UDT_CONNECT_FAILURE || errorCode == 0) {
            showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
        }
    }

    @Override
    public void videoFpsInfo(int stream, int bps) {

    }

    @Override
    public void recordCallBack(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.toast(msg);
        }
    }

    @Override
    public void saveScreenshot() {

    }

    @Override
    public void onAudioStatus(boolean b) {

    }

    @Override
    public void cloudTerraceCtrl(int cmd) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPlayComplete() {

    }

    /**
     * Positions 0 to 3 are the grid, play, snapshot and record buttons, matching the images set in
     * onInit.
     */
    @Override
    public void onCheckedChanged(int position, boolean isChecked) {
        // 四分屏按钮
        if (position == 0) {
            // 4分屏
            if (isChecked) {
                // Returns early when the grid already has this size, so a repeated check does not
                // rebuild the pager.
                if (playerLayout.getVideoNumber() == NVRPlayerLayout.VideoNumber.FOUR) {
                    return;
                }
                navView.setImage(0, R.drawable.selector_nvr_4);
                navView.setCheck(position, true);
                playerLayout.setVideoNumber(NVRPlayerLayout.VideoNumber.FOUR);
                videoPlayerNum = 4;
            } else {
                // 单屏
                if (playerLayout.getVideoNumber() == NVRPlayerLayout.VideoNumber.ONE) {
                    return;
                }
                navView.setImage(0, R.drawable.selector_nvr_1);
                navView.setCheck(position, false);
                playerLayout.setVideoNumber(NVRPlayerLayout.VideoNumber.ONE);
                videoPlayerNum = 1;
            }
            // Re-selects the current page under the new grid size, then restarts every player on
            // that page.
            playerLayout.setCurrentItem(playerLayout.getCurrentPage());
            playerLayout.playAll(playerLayout.getCurrentPage());
        } else if (1 == position) {
            // 播放按钮
            if (playerLayout.currentPlayer != null) {
                if (!playerLayout.currentPlayer.getIsPlaying()) {
                    CustomToast.toast(getString(R.string.no_play));
                    return;
                }
            }
            if (playerLayout.currentPlayer == null) {
                CustomToast.toast(getString(R.string.no_play_screen));
                return;
            } else {
                // Only the icon and check state swap here; no player call is made for this button.
                if (isChecked) {
                    navView.setImage(1, R.drawable.selector_nvr_stop);
                    navView.setCheck(position, true);
                } else {

                    navView.setImage(1, R.drawable.selector_nvr_play);
                    navView.setCheck(position, false);
                }
            }
        } else if (2 == position) {
            // 抓拍
            if (playerLayout.currentPlayer != null) {
                if (!playerLayout.currentPlayer.getIsPlaying()) {
                    CustomToast.toast(getString(R.string.no_play_screen));
                    return;
                }
            }
            if (playerLayout.currentPlayer == null) {
                CustomToast.toast(getString(R.string.no_play_screen));
                return;
            } else {
                playerLayout.currentPlayer.screenshot(false);
            }
        } else if (3 == position) {

            // 录像
            if (playerLayout.currentPlayer != null) {
                if (!playerLayout.currentPlayer.getIsPlaying()) {
                    CustomToast.toast(getString(R.string.VideoPlayer_VideoNotStart));
                    return;
                }
            }
            if (playerLayout.currentPlayer == null) {
                CustomToast.toast(getString(R.string.no_play_screen));
                return;
            } else {
                // Sets the check from the state before toggling: a recording player becomes
                // unchecked, then videoRecording flips it. The cast assumes currentPlayer is an
                // NVRItemPlayer.
                if (((NVRItemPlayer) playerLayout.currentPlayer).isRecording) {
                    navView.setCheck(position, false);
                } else {
                    navView.setCheck(position, true);
                }
                playerLayout.videoRecording();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.Error_Retry) {
            // TextUtils.isEmpty covers null, so equals is only reached with a non-null status; an
            // online status of "1" does nothing here.
            if (TextUtils.isEmpty(deviceInfo.getOnline()) || deviceInfo.getOnline().equals("0")) {
                DialogUtils.getInstance()
                        .setLayoutResId(R.layout.dialog_live_help)
                        .showMessageDialog(this,
                                getResources().getString(R.string.device_not_connect_tips),
                                getResources().getString(R.string.device_not_connect_tips_content),
                                getResources().getString(R.string.setting_sign_out_cancel),
                                getResources().getString(R.string.re_dms),
                                false,
                                type -> {
                                    if (type == DialogUtils.CustomDialogClickType.RIGHT) {

                                    }
                                });
            }
        }
    }

    /**
     * An empty retry text hides the retry button, and an empty tips text keeps whatever tip was
     * shown before.
     */
    public void showErrorLayout(String tips, String retry) {
        viewUtils.setVisible(R.id.Error_Layout, true);
        viewUtils.setVisible(R.id.Error_Retry, !TextUtils.isEmpty(retry));
        if (!TextUtils.isEmpty(tips)) {
            viewUtils.setText(R.id.VideoPlayer_Error_Tips, tips);
        }
        if (!TextUtils.isEmpty(retry))
            viewUtils.setText(R.id.Error_Retry, retry);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPostion = position;
        // Each page swipe restarts playback for the players on the new page.
        playerLayout.playAll(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Set only by success; onActivityResult needs its link handle and direct flag to build each
     * DeviceVideo.
     */
    private LinkInfo mLinkInfo;

    @Override
    public void success(LinkInfo linkInfo) {
        // Ignores callbacks that arrive while the activity is finishing.
        if (isFinishing()) return;
        mLinkInfo = linkInfo;
        mIsSuccess = true;
        sendBroadCast(true);
        Logger.e("打洞成功 " + mLinkInfo.getDeviceId());
        runOnUiThread(() -> {
            viewUtils.setVisible(R.id.VideoPlayer_Loading, false);
            viewUtils.setVisible(R.id.iv_default_image, false);
            viewUtils.setVisible(R.id.Error_Layout, false);
            // Reapplies the channel count and grid size first, so a previous channel pick can be
            // replayed on the rebuilt players.
            reSetPlayer();
            if (isSelect) {
                if (mDeviceInfoArrayList != null && mDeviceInfoArrayList.size() > 0) {
                    playerLayout.setPlayerDeviceVideo(mDeviceInfoArrayList);
                    playerLayout.playAll(mCurrentPostion);
                }
            }
        });
    }

    @Override
    public void fail(long errorCode, String msg) {
        if (isFinishing()) return;
        Logger.e(errorCode + "打洞失败 " + msg);
        mIsSuccess = false;
        sendBroadCast(false);
        // Pre-increment gives the original attempt plus two retries: failures 1 and 2 relink, and
        // failure 3 shows the error layout.
        if (++linkNUm <= 2) {
            LinkDevice();
        } else {
            runOnUiThread(() -> {
                toast("初始化视频失败，请稍后再试");
                viewUtils.setVisible(R.id.VideoPlayer_Loading, false);
                showErrorLayout(getString(R.string.video_loading_fail),
                        getString(R.string.retry_load));
            });
        }
    }

    /**
     * Announces the link result through BaseContext, keyed by the task id "linkSuccess", with the
     * device id as the result string and the flag as the cached data.
     */
    private void sendBroadCast(boolean isSuccess) {
        NetEntity<Boolean> entity = new NetEntity<>();
        entity.setTaskId("linkSuccess");
        entity.setResultString(deviceInfo.getDevice_id());
        entity.setCacheData(isSuccess);
        BaseContext.baseContext.sendBroadcast(entity);
    }

    /**
     * Builds a status query and sends it over the media control channel; no reply is read by this
     * method.
     */
    private void getDeviceState() {
        //获取时间戳
        long timeMillString = Calendar.getInstance().getTimeInMillis();
        //产生随机数
        int nextInt = (int) ((Math.random() * 9 + 1) * 10000);
        //拼接消息ID
        String msg_id = timeMillString + "" + nextInt;
        //拼接时间戳
        String timestamp = "" + timeMillString;

        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("msg_id", msg_id);
        requestParams.addProperty("command", 300009);
        requestParams.addProperty("timestamp", timestamp);

        JsonArray data = new JsonArray();
        JsonObject info = new JsonObject();
        info.addProperty("device_id", deviceInfo.getDevice_id());
        info.addProperty("status", "online_status");
        // Devices of classify id 26 also request the device_sleep point.
        if (deviceInfo.getClassify_id() == 26) {
            JsonArray dp_status = new JsonArray();
            dp_status.add("device_sleep");
            info.add("dp_status", dp_status);
        }
        data.add(info);

        requestParams.add("data", data);
        com.galsania.util.Logger.e("请求数据 ：" + requestParams.toString());
        // Uses the same user suffix as the link topic, under a different prefix.
        String appTopic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(appTopic, requestParams.toString());
    }

    @Override
    public void onBackPressed() {
        // Closes all players before finishing so no stream is left open.
        playerLayout.closeAll();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        isSelect = false;
        // Streams are closed on every pause and restarted by onResume; the notify listener
        // registered in onResume is removed here.
        playerLayout.closeAll();
        BaseContext.baseContext.removeNotifyListener(this);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    @Override
    public void onVideoPlayerClick(View view) {
        // Only the add-channel view is handled. The previous pick is sent as the preselection when
        // it is non-empty, and the result is matched later by result code, not by request code
        // 1000.
        if (view.getId() == R.id.iv_add_channel) {
            Intent intent = new Intent(this, SelectNvrActivity.class);
            intent.putExtra("intent_data", deviceInfo);
            if (null != mChannel && mChannel.size() > 0) {
                intent.putIntegerArrayListExtra("SELECT_CHANNEL", mChannel);
            }
            intent.putExtra("IS_LIVE", true);
            startActivityForResult(intent, 1000);
        }
    }

    private void linkNvr() {
        // With an existing link, LinkCtrl is only asked for it, and the answer comes back through
        // success or fail like a new link.
        if (mIsSuccess) {
            LinkCtrl.getInstance().getLinkDevice(deviceInfo.getDevice_id(), this);
            Logger.e("已经打过洞了，直接加流");
        } else {
            LinkDevice();
        }
    }

    @Override
    public void uploadImage(String picturePath, String fileName) {

    }

    @Override
    public int layoutResId() {
        return R.layout.activity_nvr_player ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SelectNvrActivity.SELECTOR_CHANEL) {
            if (null != data) {
                mChannel = data.getIntegerArrayListExtra("CHANNEL");
                // mLinkInfo is set by success(); a pick made before a link is only kept in
                // mChannel.
                if (mLinkInfo == null) {
                    return;
                }
                // Builds one entry per picked channel, all sharing the current link handle, device
                // id, direct flag and device type; picking channels 1 and 3 gives two entries.
                mDeviceInfoArrayList = new ArrayList<>();
                mDeviceInfoArrayList.clear();
                reSetPlayer();
                for (int i = 0; i < mChannel.size(); i++) {
                    Logger.e("选择了通道 ：" + String.valueOf(mChannel.get(i)));
                    DeviceVideo deviceVideo = new DeviceVideo();
                    deviceVideo.setLinkHandler(mLinkInfo.getLinkHandler());
                    deviceVideo.setDeviceUUID(deviceInfo.getDevice_id());
                    deviceVideo.setDirect(mLinkInfo.isDirect());
                    deviceVideo.setDeviceType(deviceInfo.getDevice_type());
                    deviceVideo.setChanel(mChannel.get(i));
                    deviceVideo.setIsPlay(true);
                    mDeviceInfoArrayList.add(deviceVideo);
                }
                playerLayout.setPlayerDeviceVideo(mDeviceInfoArrayList);
                playerLayout.playAll(mCurrentPostion);
                // Marks the pick as applied so onResume does not restart playback a second time.
                isSelect = true;
            }
        }
    }

    private void reSetPlayer() {
        // Applies the intent's channel list first, then the grid size remembered in
        // videoPlayerNum.
        playerLayout.maxNum(mChannelNum);
        if (videoPlayerNum == 1) {
            // 单图
            playerLayout.setVideoNumber(NVRPlayerLayout.VideoNumber.ONE);
        } else {
            playerLayout.setVideoNumber(NVRPlayerLayout.VideoNumber.FOUR);
        }
    }
}
