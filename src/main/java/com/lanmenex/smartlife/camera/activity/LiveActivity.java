/*
 * Live camera screen: a VideoView shows the stream, a web page loaded from the device's template
 * URL holds the controls, and JSON commands go to and from the device through MediaControl topics.
 * onResume uses the device's online value and classify id to decide whether to open the link, send
 * a wake command or ask for state. Replies arrive in onMessage, which opens the link, shows an
 * error or passes data to the page. Touch and steering callbacks send ptz_control on press and
 * ptz_stop on release. onDateReceiver carries page requests, network changes and navigation, and
 * onPause stops video and drops the notify listener that onResume added.
 */
package com.lanmenex.smartlife.camera.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.EventCode;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.ConfigGuideActvity;
import com.lanmenex.smartlife.activity.DeviceSettingsH5Activity;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.camera.contract.LiveContract;
import com.lanmenex.smartlife.camera.view.SteeringlView;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.StringUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CommonNavBar;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.CustomWebView;
import com.lanmenex.smartlife.widget.avlib.VideoPlayer;
import com.lanmenex.smartlife.widget.avlib.VideoPlayerListener;
import com.lanmenex.smartlife.widget.avlib.VideoView;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;

/*
 * 直播界面
 * */
public class LiveActivity extends BaseMvpActivity<LiveContract.PresenterView, LiveContract.Presenter>
        implements NotifyService.OnNotifyListener, LiveContract.PresenterView, VideoPlayerListener, View.OnTouchListener {

    /**
     * Player view found in onInit; every link, error layout and quality change goes through it.
     */
    private VideoView mVideoView;
    @BindView(R.id.webView)
    CustomWebView mWebView;
    /**
     * Sleep flag from the latest command 300009 reply; it stays null until one arrives, so the
     * retry handler checks it for empty first.
     */
    private String mDevice_sleep;
    public DeviceInfo deviceInfo;
    /**
     * Taken from the LINK_SUCCESS extra; it seeds the player's link state and picks the second
     * argument of initLink in onResume.
     */
    public boolean mIsSuccess;
    public boolean isLink = false;
    /**
     * Request code for the RECORD_AUDIO permission request made in onInit.
     */
    private int RECORD_AUDIO_OK = 1;

    @Override
    protected LiveContract.Presenter createPresenter() {
        return new LiveContract.Presenter();
    }

    @Override
    protected void onInit() {
        super.onInit();
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("intent_data");
        mIsSuccess = getIntent().getBooleanExtra("LINK_SUCCESS", false);
        Logger.e("设备是否预打洞成功 ：" + mIsSuccess);

        CommonNavBar bar = (CommonNavBar) viewUtils.getView(R.id.CommonNavBar);
        // A share value of 1 swaps the right icon for a delete icon, and the right click below
        // then offers removal instead of opening settings.
        if (deviceInfo != null && deviceInfo.getShare() == 1) {
            bar.setDefaultIcon(R.drawable.select_btn_nav_back, R.mipmap.global_icon_delete_grey, deviceInfo.getDevice_name());
        } else {
            bar.setDefaultIcon(R.drawable.select_btn_nav_back, R.mipmap.more, deviceInfo.getDevice_name());
        }

        bar.setOnNavBarClick(type -> {
            if (type == CommonNavBar.ClickType.LEFT_FIRST) {
                finish();
            } else if (type == CommonNavBar.ClickType.RIGHT_FIRST) {
                if (deviceInfo != null && deviceInfo.getShare() == 1) {
                    showDeleteDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_info", deviceInfo);
                    // Request code 100 is matched in onActivityResult, where an IS_RESTART result
                    // reconnects the player.
                    toActivity(DeviceSettingsH5Activity.class, bundle, 100);
                }
            }
        });

        mVideoView = (VideoView) viewUtils.getView(R.id.video_view);
        mVideoView.setPlayerType(VideoPlayer.PlayerType.LIVE);
        mVideoView.setListener(this);
        // Pan/tilt: the player's arrows and the pad under it report to onTouch.
        mVideoView.videoPlayer.setTouchListener(this);
        ((SteeringlView) viewUtils.getView(R.id.steering_view)).setListener(this);
        // Both flags are seeded here; onResume and the 300009 reply read the link state when
        // choosing how to call initLink.
        mVideoView.setLinkState(mIsSuccess);
        mVideoView.setLink(isLink);
        if (deviceInfo != null) {
            mVideoView.setDeviceInfo(deviceInfo);
            //拼接url
            mWebView.setDeviceId(deviceInfo.getDevice_id());
            // The product id is appended to an empty string so it is passed as text.
            mWebView.setProductId(deviceInfo.getProduct_id() + "");
            loadURL(deviceInfo.getTemplate_url());
        }

        // Asks only when the permission is not yet granted; the answer comes back under request
        // code 1.
        if (!isAudioGranted()) {
            //判断是否有录音权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_OK);
        }
    }

    private void loadURL(String url) {
        // An empty or null URL only shows a toast; the page is left unloaded and nothing is
        // thrown.
        if (TextUtils.isEmpty(url)) {
            UIUtils.showToast("url is empty");
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so device messages reach onMessage only between
        // these two calls.
        BaseContext.baseContext.addNotifyListener(this);
        // With a null online value, the device is asked for its state and the offline layout shows
        // until the 300009 reply changes it.
        if (deviceInfo.getOnline() != null) {
            Logger.e("设备状态 =" + deviceInfo.getOnline());
            // Only classify id 50 acts on the cached online value; any other id asks the device
            // through getDeviceState and waits for the reply.
            if (deviceInfo.getClassify_id() == 50) {
                // An online value of 1 opens the link with mIsSuccess as the second argument, 3
                // sends the wake command, and anything else shows the offline layout.
                if (deviceInfo.getOnline().equals("1")) {
                    if (mIsSuccess) {
                        mVideoView.initLink(deviceInfo.getDevice_id(), true);
                    } else
                        mVideoView.initLink(deviceInfo.getDevice_id(), false);
                    mVideoView.setLink(true);
                } else if (deviceInfo.getOnline().equals("3")) {
                    wakeUpDevice();
                } else {
                    mVideoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
                }
            } else {
                getDeviceState();
            }
        } else {
            getDeviceState();
            mVideoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
        }
    }

    private void getDeviceState() {
        long time = Calendar.getInstance().getTimeInMillis();
        // msg_id is the millisecond time followed by a five-digit random number: Math.random() is
        // in [0,1), so (r*9+1)*10000 is in [10000,100000). For example, time 123456 and r=0.5 give
        // 55000 and msg_id 12345655000.
        String msgId = "" + time + (int) ((Math.random() * 9 + 1) * 10000);
        String timestamp = time + "";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", msgId);
        jsonObject.addProperty("command", 300009);
        jsonObject.addProperty("timestamp", timestamp);
        JsonArray jsonElements = new JsonArray();
        JsonObject obj = new JsonObject();
        obj.addProperty("device_id", deviceInfo.getDevice_id());
        obj.addProperty("status", "online_status");
        JsonArray arr = new JsonArray();
        // Classify id 26 also lists device_sleep, giving dp_status [device_sleep, resolution];
        // other ids list only resolution.
        if (deviceInfo.getClassify_id() == 26) {
            arr.add("device_sleep");
        }
        arr.add("resolution");
        obj.add("dp_status", arr);
        jsonElements.add(obj);
        jsonObject.add("data", jsonElements);
        Logger.e("请求数据 ：" + jsonObject.toString());
        // Every sender builds this same topic, the user id with a _47 suffix.
        String moveTopic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(moveTopic, jsonObject.toString());
    }

    /**
     * Sends command 300024 with the device id and no data block; onResume and the state-3 case of
     * both reply handlers call it.
     */
    private void wakeUpDevice() {
        long time = Calendar.getInstance().getTimeInMillis();
        String msgId = "" + time + (int) ((Math.random() * 9 + 1) * 10000);
        String timestamp = time + "";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", msgId);
        jsonObject.addProperty("command", 300024);
        jsonObject.addProperty("device_id", deviceInfo.getDevice_id());
        jsonObject.addProperty("timestamp", timestamp);
        Logger.e("请求数据 ：" + jsonObject.toString());
        String moveTopic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(moveTopic, jsonObject.toString());
    }

    @Override
    public void onVideoPlayerClick(View view) {
        // Only the error layout's retry button is handled; other clicks are ignored.
        if (view.getId() == R.id.VideoPlayer_Error_Retry) {
            // A sleep flag of 1 from the 300009 reply sends command 300013 with device_sleep; the
            // flag is 1 inside this branch, so the value sent is always 0.
            if (!StringUtils.isEmpty(mDevice_sleep) && mDevice_sleep.equals("1")) {
                long time = Calendar.getInstance().getTimeInMillis();
                String msgId = "" + time + (int) ((Math.random() * 9 + 1) * 10000);
                String timestamp = time + "";
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("msg_id", msgId);
                jsonObject.addProperty("command", 300013);
                jsonObject.addProperty("device_id", deviceInfo.getDevice_id());
                jsonObject.addProperty("timestamp", timestamp);
                JsonObject data = new JsonObject();
                data.addProperty("device_sleep", mDevice_sleep.equals("1") ? 0 : 1);
                jsonObject.add("data", data);
                Logger.e("请求数据 ：" + jsonObject.toString());
                String moveTopic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
                MediaControl.getInstance().sendMessageToTopic(moveTopic, jsonObject.toString());
            } else {
                // Otherwise the dialog appears only when the online value is null, empty or 0; any
                // other value gets no response here.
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
                                            // The right button opens the config guide with a
                                            // DevicesDetailBean built from this device; the serial
                                            // number takes the device type and the id takes the
                                            // product id.
                                            Intent intent = new Intent(LiveActivity.this, ConfigGuideActvity.class);
                                            DevicesDetailBean bean = new DevicesDetailBean();
                                            bean.setNetwork(deviceInfo.getNetwork());
                                            bean.setNetwork_photo(deviceInfo.getNetwork_photo());
                                            bean.setShow_photo(deviceInfo.getIcon());
                                            bean.setName(deviceInfo.getDevice_name());
                                            bean.setSerial_number(deviceInfo.getDevice_type());
                                            bean.setId(deviceInfo.getProduct_id());
                                            bean.setClass_id(deviceInfo.getClassify_id());
                                            intent.putExtra("bean", bean);
                                            startActivity(intent);
                                        }
                                    });
                }
            }
        }
    }

    @Override
    public void videoError(int errorCode) {
        Logger.e("播放失败 : " + errorCode);
        // Only the P2P, heartbeat and UDT connect failure codes, and 0, show the retry layout; any
        // other code is only logged.
        if (errorCode == EventCode.E_EVENT_CODE_MSG_P2P_ERROR ||
                errorCode == EventCode.E_EVENT_CODE_MSG_HEARTBEAT_ERROR ||
                errorCode == EventCode.E_EVENT_CODE_MSG_UDT_CONNECT_FAILURE ||
                errorCode == 0) {
            mVideoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
        }
    }

    @Override
    public void changeScream(boolean fullScream) {
        // Full screen hides the nav bar and the bar, sets the height to MATCH_CONSTRAINT and pins
        // the bottom to the parent so the player stretches to fill it. Leaving full screen
        // restores WRAP_CONTENT and unsets the bottom constraint.
        viewUtils.setVisible(R.id.CommonNavBar, !fullScream);
        viewUtils.setVisible(R.id.bar, !fullScream);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mVideoView.getLayoutParams();
        params.height = fullScream ? ConstraintLayout.LayoutParams.MATCH_CONSTRAINT : ConstraintLayout.LayoutParams.WRAP_CONTENT;
        params.bottomToBottom = fullScream ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
    }

    @Override
    public void Screenshot(String url) {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPlayComplete() {

    }

    @Override
    public void onAudioStatus(boolean audio) {

    }

    @Override
    public void recordCallBack(int type, String message) {
        // Any non-empty message from recording is shown as a toast.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.toast(message);
        }
    }

    @Override
    public void updateProgress(PlaybackProgress progress) {

    }

    @Override
    public void videoFpsInfo(int fps, int kbps) {

    }

    @Override
    public void cloudTerraceCtrl(int nCommand) {
        // Command -1 sends ptz_stop 1; any other value is sent as the ptz_control value.
        if (-1 == nCommand) {
            controlDevice(deviceInfo, "ptz_stop", 1);
        } else {
            controlDevice(deviceInfo, "ptz_control", nCommand);
        }
    }

    /**
     * Sends command 300013 with data holding one key, dp_id, set to value, for the given device;
     * msg_id and topic are built as in getDeviceState. For example, ptz_control 3 gives data
     * {ptz_control: 3}.
     */
    private void controlDevice(DeviceInfo bean, String dp_id, int value) {
        long time = Calendar.getInstance().getTimeInMillis();
        String msgId = "" + time + (int) ((Math.random() * 9 + 1) * 10000);
        String timestamp = time + "";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", msgId);
        jsonObject.addProperty("command", 300013);
        jsonObject.addProperty("device_id", bean.getDevice_id());
        jsonObject.addProperty("timestamp", timestamp);
        JsonObject data = new JsonObject();
        data.addProperty(dp_id, value);
        jsonObject.add("data", data);
        Logger.e("请求数据 ：" + jsonObject.toString());
        String moveTopic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(moveTopic, jsonObject.toString());
    }

    @Override
    public void saveScreenshot() {

    }

    @Override
    public void uploadImage(String url, String fileName) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int value = 0;
        int id = v.getId();
        // Player arrows and pad ids map straight to a value: left 2, up 0, right 3, down 1.
        if (id == R.id.iv_ctrl_left || id == R.id.iv_cloud_left) {
            value = 2;
        } else if (id == R.id.iv_ctrl_top || id == R.id.iv_cloud_up) {
            value = 0;
        } else if (id == R.id.iv_ctrl_right || id == R.id.iv_cloud_right) {
            value = 3;
        } else if (id == R.id.iv_ctrl_bottom || id == R.id.iv_cloud_down) {
            value = 1;
        } else {
            // Any other view carries its direction as an Integer tag: tag 0 gives 3, 1 gives 1, 2
            // gives 4, 3 gives 2, and any other tag leaves value at 0.
            int cmd = (int) v.getTag();
            if (0 == cmd) {
                value = 3;
            } else if (1 == cmd) {
                value = 1;
            } else if (2 == cmd) {
                value = 4;
            } else if (3 == cmd) {
                value = 2;
            }
        }
        // A press sends ptz_control with the value and a release sends ptz_stop 1; move and other
        // actions send nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                controlDevice(deviceInfo, "ptz_control", value);
                break;
            }
            case MotionEvent.ACTION_UP: {
                controlDevice(deviceInfo, "ptz_stop", 1);
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onMessage(String topic) {
        // Each branch acts only when the command matches and the message's device_id equals this
        // device's id.
        if (StringUtils.isEmpty(topic)) return;
        Logger.e("LiveActivity收到设备信息 =" + topic);
        try {
            HashMap<String, Object> resultMap = JsonUtils.jsonToMap(topic);
            String commend = ResultUtils.getStringFromResult(resultMap, "command");//指令码
            String device_id = ResultUtils.getStringFromResult(resultMap, "device_id");//设备ID
            // Command 300007 carries online_status inside data, and the cached online value is
            // updated before it is acted on.
            if (commend.equals("300007") && deviceInfo.getDevice_id().equals(device_id)) {
                HashMap<String, Object> obj = ResultUtils.getMapFromResult(resultMap, "data");
                String state = ResultUtils.getStringFromResult(obj, "online_status");
                deviceInfo.setOnline(state);
                // State 1 links only if the player is not linked yet, so repeated reports do not
                // reopen it; 0 shows the offline layout, 3 wakes the device, and other values do
                // nothing.
                switch (state) {
                    case "1":
                        if (!mVideoView.isLink) {
                            mVideoView.initLink(deviceInfo.getDevice_id(), false);
                            mVideoView.setLink(true);
                        }
                        break;
                    case "0":
                        mVideoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
                        break;
                    case "3":
                        wakeUpDevice();
                        break;
                }
            } else if (commend.equals("300013") && deviceInfo.getDevice_id().equals(device_id)) {
                try {
                    // The raw message is parsed again with Gson and passed whole to the page's
                    // receiveDevice function.
                    JsonElement message = new JsonParser().parse(topic);
                    mWebView.evaluateJavascript("receiveDevice(" + message.toString() + ")", null);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            } else if (commend.equals("300009") && deviceInfo.getDevice_id().equals(device_id)) {
                // Unlike the 300007 and 300014 replies, this reply is read at the top level, not
                // under data.
                mDevice_sleep = ResultUtils.getStringFromResult(resultMap, "device_sleep");
                String state = ResultUtils.getStringFromResult(resultMap, "online_status");
                String resolution = ResultUtils.getStringFromResult(resultMap, "resolution");
                deviceInfo.setOnline(state);
                // A non-empty resolution is parsed as an int and set as the player quality.
                if (!StringUtils.isEmpty(resolution))
                    mVideoView.videoPlayer.setVideoQuality(Integer.parseInt(resolution));
                // A sleep flag of 1 takes priority over the online state and shows the
                // camera-closed layout with the open button text.
                if (mDevice_sleep.equals("1")) {
                    mVideoView.showErrorLayout(getString(R.string.camera_is_closed), getString(R.string.open));
                } else if (state.equals("1")) {
                    // Otherwise online 1 links, reusing the player's stored link state as the
                    // second initLink argument.
                    if (mVideoView.getLinkState())
                        mVideoView.initLink(deviceInfo.getDevice_id(), true);
                    else
                        mVideoView.initLink(deviceInfo.getDevice_id(), false);
                    mVideoView.setLink(true);
                } else if (state.equals("3")) {
                    wakeUpDevice();
                } else {
                    mVideoView.showErrorLayout(getString(R.string.play_tips_2), getString(R.string.see_help));
                }
            } else if (commend.equals("300014") && deviceInfo.getDevice_id().equals(device_id)) {
                // Command 300014 only updates quality from data.resolution.
                HashMap<String, Object> obj = ResultUtils.getMapFromResult(resultMap, "data");
                String resolution = ResultUtils.getStringFromResult(obj, "resolution");
                if (!StringUtils.isEmpty(resolution))
                    mVideoView.videoPlayer.setVideoQuality(Integer.parseInt(resolution));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateReceiver(NetEntity netEntity) {
        super.onDateReceiver(netEntity);
        // Events are ignored unless this activity is on top, compared by full class name.
        if (!getTopActivity(this).equals("com.lanmenex.smartlife.camera.activity.LiveActivity")) {
            return;
        }
        if ("NetWorkStateSucc".equals(netEntity.getTaskId())) {
            mVideoView.initLink(deviceInfo.getDevice_id(), false);
            mVideoView.setLink(true);
        } else if ("NetWorkStateFail".equals(netEntity.getTaskId())) {
            // Network loss calls onStop directly before showing the network error layout.
            onStop();
            mVideoView.showErrorLayout(getString(R.string.net_error), "");
        } else if ("startActivity".equals(netEntity.getTaskId())) {
            String type = netEntity.getResultString();
            // Page navigation: ALBUM, REPLAY and ALARM open their screens, REPLAY also passes the
            // player's link state as isSuccess, and other values do nothing.
            if (type.equals("ALBUM")) {
                toActivity(PhotoActivity.class);
            } else if (type.equals("REPLAY")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                bundle.putBoolean("isSuccess", mVideoView.getLinkState());
                toActivity(PlayBackActivity.class, bundle);
            } else if (type.equals("ALARM")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_info", deviceInfo);
                toActivity(AlarmRecordActivity.class, bundle);
            }
        } else if ("sendMessageToTopic".equals(netEntity.getTaskId())) {
            String topic = netEntity.getResultString();
            // Forwards a topic and message from the page unchanged to MediaControl; the result
            // bean is cast to String.
            String message = (String) netEntity.getResultBean();
            Logger.e("LiveActivity收到H5传过来的数据 :topic=" + topic + "   /  message =" + message);
            MediaControl.getInstance().sendMessageToTopic(topic, message);
        }
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public VideoView getVideoView() {
        return mVideoView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request code 100 with IS_RESTART true reconnects; every other
        // result is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (100 == requestCode) {
            if (data != null) {
                if (data.getBooleanExtra("IS_RESTART", false)) {
                    mVideoView.showErrorLayout(getString(R.string.device_success), "");
                    mVideoView.initLink(deviceInfo.getDevice_id(), false);
                    mVideoView.setLink(true);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (repeat count 0) leaves full screen if it is active and otherwise
        // closes; held-key repeats and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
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
    public int layoutResId() {
        return R.layout.activity_live_h5;
    }

    private void showDeleteDialog() {
        DialogUtils.getInstance()
                .showMessageDialog(LiveActivity.this,
                        getResources().getString(R.string.delete_share_device),
                        getResources().getString(R.string.Common_btn_Cancel),
                        getResources().getString(R.string.sure),
                        false,
                        type -> {
                            if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                                deleteDevice();
                            }
                        });
    }

    private void deleteDevice() {
        showLoading();
        // Removes the share with delInvite, and closeLoading runs for both outcomes. Success opens
        // HomeActivity on the device list and finishes, and failure shows the result message.
        NetCtrl.getInstance().delInvite(TAG, deviceInfo.getDevice_id(), "", netEntity -> {
            NetCtrl.getInstance().commonNetResult(netEntity, type -> {
                closeLoading();
                if (type == Cfg.OperationResultType.SUCCESS) {
                    Intent intent = new Intent(LiveActivity.this, HomeActivity.class);
                    intent.putExtra("fromWhere", "goDevicesList");
                    startActivity(intent);
                    finish();
                } else {
                    UIUtils.showToast(type.getMessage());
                }
            });
        });
    }

    @Override
    protected void onPause() {
        // Stops video and drops the notify listener added in onResume; onDestroy stops video
        // again.
        mVideoView.onVideoStop();
        BaseContext.baseContext.removeNotifyListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.onVideoStop();
        super.onDestroy();
    }
}
