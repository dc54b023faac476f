/*
 * Combines a VideoPlayer and a NavView toolbar into one view for live P2P viewing, TF-card and
 * cloud playback, and cloud alarm clips; the player type set from outside decides which branch
 * each control takes. For live video, initLink asks LinkCtrl on a background thread for a device
 * link. LinkCtrl reports back through success, which broadcasts the state and starts P2P playback
 * on the UI thread, or through fail, which retries until a failure counter passes two. Toolbar
 * positions 0 to 4 and the player's own radio buttons lead to mute, screenshot, intercom or
 * play/pause or download, recording and full screen, and the checked states of both bars are kept
 * in step by hand. Most player events are forwarded to an optional outer listener after this view
 * has updated its own controls.
 */
package com.lanmenex.smartlife.widget.avlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.JsonObject;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.ctrl.AudioAcquisition;
import com.galsania.avlib.listener.ValueCallBack;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.bean.DeviceVideo;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.ctrl.LinkCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.BackgroundThread;
import com.lanmenex.smartlife.service.LoadFileService;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.NetUtil;
import com.lanmenex.smartlife.widget.CustomToast;
import com.lanmenex.smartlife.widget.NavView;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.Calendar;

public class VideoView extends LinearLayout implements ValueCallBack, VideoPlayerListener, View.OnClickListener {
    private static final String TAG = "VideoView";
    private ViewHolder viewHolder;
    public VideoPlayer videoPlayer;
    private VideoViewControl viewControl;
    public NavView navView;

    private AudioAcquisition audioAcquisition;
    private Thread mAudioThread;
    /**
     * Set true by success and false by fail. The retry button passes it to initLink, so a link
     * that already succeeded is reused rather than built again.
     */
    public boolean mIsSuccess;
    private Context context;
    private VideoPlayer.PlayerType playerType;
    /**
     * Inside this class it is only written, set to false when link retries run out; callers read
     * it through isLink.
     */
    public boolean isLink;//是否加关闭打洞
    /**
     * While true, the mute toggle is refused and onVideoStop ends the intercom before stopping
     * playback.
     */
    public boolean isIntercom;//是否对讲
    private DeviceInfo deviceInfo;
    private VideoPlayerListener listener;//视频播放的回调
    /**
     * Counts consecutive link failures. It is reset by success and by the error retry button, and
     * fail compares it against 2.
     */
    private int count = 0;
    /**
     * Holds the result of bindService. unbindDownload clears it before unbinding, so one bind is
     * undone at most once.
     */
    private boolean isBound;//下载服务是否已绑定

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates the video_view layout into this view. initView looks children up through the
        // same holder, so it must run after this line.
        viewHolder = ViewHolder.get(context,R.layout.video_view,this);
        initView(context);
    }

    public void setLinkState(Boolean mIsSuccess) {
        this.mIsSuccess = mIsSuccess;
    }

    public boolean getLinkState() {
        return mIsSuccess;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    private void initView(Context context) {
        viewControl = new VideoViewControl(this, context);
        videoPlayer = (VideoPlayer) viewHolder.getView(R.id.video_player);
        viewHolder.setOnClickListener(R.id.iv_play_button,this);

        videoPlayer.setVideoPlayerListener(this);
        navView = (NavView) viewHolder.getView(R.id.nav_view);
        // The toolbar starts disabled and is enabled only by onPlaying, so nav presses before
        // playback begins have no effect.
        navView.setAllEnabled(false);
        navView.setOnCheckedChangeListener((position, check) -> onCheckedChanged(position, check));
        navView.setImage(0,R.drawable.selector_cam_op_voice);
        navView.setImage(1,R.drawable.selector_cam_op_photo);
        navView.setImage(2, R.drawable.selector_cam_op_speak);
        // setPlayerType sets the slot 3 image again for cloud alarm clips once the type is given
        // after construction.
        if(playerType == VideoPlayer.PlayerType.CLOUD_ALARM){
            navView.setImage(3,R.mipmap.camera_icon_video_d);
        }else{
            navView.setImage(3, R.drawable.selector_cam_op_video);
        }
        navView.setImage(4,R.drawable.selector_cam_op_screen);

        // If there is no network at construction, the error layout is shown at once. The context
        // must be an Activity, as this cast and the later ones require.
        if (!NetUtil.isNetworkConnected(context)){
            ((Activity) context).runOnUiThread(() -> {
                showErrorLayout(context.getString(R.string.load_network_fail),"");
            });
        }
    }

    /**
     * *切换到录像界面中
     */
    private void videoRecording() {
        // Cloud alarm clips cannot be recorded, so both the toolbar and the player button return
        // here.
        if (VideoPlayer.PlayerType.CLOUD_ALARM == playerType){
            return;
        }
        // Works as a toggle: a running recording is stopped, otherwise one is started. The
        // toolbar's record check is set later by recordCallBack, not here.
        if (videoPlayer.isRecording()) {
            videoPlayer.stopRecord();
        } else {
            // Muted live video asks for confirmation first. Cancelling unchecks the player's
            // record button, which was already checked by the click.
            if (VideoPlayer.PlayerType.LIVE == playerType && videoPlayer.isMute()){
                DialogUtils.getInstance().showMessageDialog((Activity) context, getResources().getString(R.string.record_dialog_content)
                        , getResources().getString(R.string.setting_sign_out_cancel)
                        , getResources().getString(R.string.setting_sign_out_sure), false, type -> {
                            if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                                videoPlayer.startRecord();
                            } else if (type == DialogUtils.CustomDialogClickType.LEFT) {
                                videoPlayer.viewHolder.setChecked(R.id.radio_button_3, false);
                            }
                        });
            }else{
                videoPlayer.startRecord();
            }
        }
    }

    /**
    * @Desc TODO(view上导航按钮的监听)
    */
    private void onCheckedChanged(int position, boolean isChecked) {
        // Positions match the five images set in initView. What position 2 does depends on
        // playerType, matching the image setPlayerType puts in that slot.
        if (0 == position) {//静音
            if (isIntercom) {//通话中
                CustomToast.toast(context.getString(R.string.talk_ing));
            } else {//没有开启对讲
                // A mute change during a recording with sound is refused with a toast, as is any
                // mute change while the intercom is open.
                if (videoPlayer.isRecording() && !videoPlayer.isMute()){//有声音录制
                    CustomToast.toast(context.getString(R.string.recording));
                }else{
                    boolean isMute = videoPlayer.isMute();
                    videoPlayer.setMute(!isMute,videoPlayer.devicePwd);
                    navView.setCheck(position, isChecked);
                }
            }
        } else if (1 == position) {//截屏
            if (!videoPlayer.getIsPlaying()){
                return;
            }
            videoPlayer.screenshot(false);
        } else if (2 == position) {//对讲
            // Live video uses position 2 for the intercom. Cloud alarm clips use it to download
            // the current clip. TF and cloud playback use it as play/pause, where checked means
            // playing on both bars.
            if (VideoPlayer.PlayerType.LIVE == playerType) {
                if (!videoPlayer.getIsPlaying()){
                    return;
                }
                initInter();
            } else if (VideoPlayer.PlayerType.CLOUD_ALARM == playerType) {
                if (videoPlayer.playVideo != null) {
                    loadVideoFile(videoPlayer.playVideo.getUrl(),videoPlayer.playVideo.getVideoName());
                }
            } else {
                if (videoPlayer.getIsPlaying()) {
                    onVideoPause();
                    navView.setCheck(2, false);
                    videoPlayer.viewHolder.setChecked(R.id.radio_button_2,false);
                } else {
                    onVideoContinuePlay();
                    navView.setCheck(2, true);
                    videoPlayer.viewHolder.setChecked(R.id.radio_button_2,true);
                }
            }
        } else if (3 == position) {//录制
            if (!videoPlayer.getIsPlaying()){
                return;
            }
            // For cloud alarm clips, a record press only puts the disabled record image back.
            if(playerType == VideoPlayer.PlayerType.CLOUD_ALARM){
                navView.setImage(3,R.mipmap.camera_icon_video_d);
            }else{
                videoRecording();
            }
        } else if (4 == position) {//全屏
            if (!videoPlayer.getIsPlaying()){
                return;
            }
            videoPlayer.changeScreen();
        }
    }

    /**
    * @Desc TODO(对讲操作)
    */
    public void initInter() {
        // Toggles the intercom. Closing unchecks button 2 on both bars. Opening while muted first
        // asks for confirmation. Opening checks mute button 0 as well, because startAudio unmutes
        // before it talks.
        if (isIntercom) {//对讲中
            closeAudio();
            navView.setCheck(2,false);
            videoPlayer.viewHolder.setChecked(R.id.radio_button_2,false);
        } else {
            if (videoPlayer.isMute()) {//静音中
                DialogUtils.getInstance().showMessageDialog((Activity) context, getResources().getString(R.string.init_inter_tips)
                        , getResources().getString(R.string.setting_sign_out_cancel)
                        , getResources().getString(R.string.setting_sign_out_sure), false, type -> {
                            if (type == DialogUtils.CustomDialogClickType.RIGHT) {
                                startAudio();
                                navView.setCheck(0,true);
                                navView.setCheck(2,true);
                                videoPlayer.viewHolder.setChecked(R.id.radio_button_2,true);
                                videoPlayer.viewHolder.setChecked(R.id.radio_button_0,true);
                            } else if (type == DialogUtils.CustomDialogClickType.LEFT) {
                                videoPlayer.viewHolder.setChecked(R.id.radio_button_2,false);
                            }
                        });
            } else {
                startAudio();
                navView.setCheck(0,true);
                navView.setCheck(2,true);
                videoPlayer.viewHolder.setChecked(R.id.radio_button_0,true);
                videoPlayer.viewHolder.setChecked(R.id.radio_button_2,true);
            }
        }
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * @param deviceId
     * @param isLinkd
     * @Desc TODO(打洞)
     */
    public void initLink(String deviceId, boolean isLinkd) {
        // Shows the loading view and disables the toolbar before the background link runs;
        // onPlaying enables the toolbar again.
        videoPlayer.setloadViewVis(true);
        navView.setAllEnabled(false);
        // Both branches report to this view's success or fail. A new link builds its topics from
        // the user id and deviceInfo, so setDeviceInfo must have been called. For user id 12 and
        // device id d1, receiver is "app/12_47" and instruction is "dev/d1".
        BackgroundThread.post(() -> {
            if (isLinkd) {
                LinkCtrl.getInstance().getLinkDevice(deviceId, VideoView.this);
                Logger.e("已经打过洞了，直接加流");
            } else {
                //开始打洞
                Logger.e("重新打洞");
                String receiver = "app/" + UserCtrl.getInstance().getUserId() + "_47";
                String instruction = "dev/" + deviceInfo.getDevice_id();
                LinkCtrl.getInstance().linkDevice(deviceId, receiver, instruction, VideoView.this);
            }
        });
    }

    /**
    * @Desc TODO(对讲初始化)
    */
    public void initAudio() {
        // Builds microphone capture at the Intercom_16 setting over P2P. Only setPlayerType(LIVE)
        // calls this, so on a view never set to LIVE, startAudio only logs and closeAudio returns
        // at once.
        AudioAcquisition.AudioSamplingFrequencyType audioTypes = AudioAcquisition.AudioSamplingFrequencyType.Intercom_16;
        audioAcquisition = new AudioAcquisition(context, audioTypes, MediaControl.AgreementType.P2P);
        // Capture errors, such as a missing microphone permission, surface only as a toast.
        audioAcquisition.setAudioErrorCallBack(o -> CustomToast.toast(context.getString(R.string.no_permission_audio)));
    }

    /**
     * 开启对讲
     */
    private void startAudio() {
        // The order is: unmute, set the talk flag on the player, tell the device over P2P that the
        // intercom is on, then run capture on a new thread. An earlier capture thread is
        // interrupted before it is replaced.
        if (audioAcquisition == null) {
            Logger.e(TAG, "audioAcquisition is null");
            return;
        }
        //静音状态下开启对讲时先取消静音
        if (videoPlayer.isMute()){
            boolean isMute = videoPlayer.isMute();
            videoPlayer.setMute(!isMute,videoPlayer.devicePwd);
        }
        isIntercom = true;
        videoPlayer.setIsTalk(isIntercom);
        MediaControl.getInstance().p2pSetIntercom(deviceInfo.getDevice_id(), true);
        if (mAudioThread != null) mAudioThread.interrupt();
        mAudioThread = new Thread(audioAcquisition);
        mAudioThread.start();
    }

    /**
     * 关闭对讲
     */
    private void closeAudio() {
        if (audioAcquisition == null) return;
        // The device is told that the intercom and its voice are off before local capture stops.
        // The thread reference is then cleared, so the next startAudio creates a fresh thread.
        MediaControl.getInstance().p2pSetIntercom(deviceInfo.getDevice_id(), false);
        MediaControl.getInstance().p2pToDevieCloseVoice(deviceInfo.getDevice_id(), 0);//通知设备关闭声音
        audioAcquisition.stopAcquisition();
        isIntercom = false;
        videoPlayer.setIsTalk(isIntercom);
        if (mAudioThread != null) {
            mAudioThread.interrupt();
            mAudioThread = null;
        }
    }

    /**
     * 传过来的视频截屏图片的路径
     *
     * @param path
     */
    @Override
    public void Screenshot(String path) {
        // Forwards the screenshot path only; this view keeps no copy of it.
        if (listener != null) listener.Screenshot(path);
    }

    @Override
    public void onVideoPlayerClick(View v) {
        //监听活动是否监听了回调事件
        if (listener != null) {
            // The outer listener is notified before this view reacts to the click, so it sees the
            // click even when the branch below changes state.
            listener.onVideoPlayerClick(v);
        }

        if (v.getId() == R.id.tv_quality) {
            Logger.e("设备分辨率：" + videoPlayer.getVideoQuality());
            //更改设备分辨率
            int type = 0;
            if (videoPlayer.getVideoQuality() == 0) {
                type = 1;
            } else if (videoPlayer.getVideoQuality() == 1) {
                type = 2;
            }
            setDeviceStatus(type);

        } else if (v.getId() == R.id.radio_button_2) {//开启对讲/结束对讲
            // On the player's button 2 this mirrors toolbar position 2, except that TF and cloud
            // playback do nothing here.
            if(playerType == VideoPlayer.PlayerType.LIVE){
                initInter();
            }else if (VideoPlayer.PlayerType.TF_VIDEO == playerType) {

            } else if (VideoPlayer.PlayerType.CLOUD_PLAYBACK == playerType) {

            } else if (VideoPlayer.PlayerType.CLOUD_ALARM == playerType) {
                if (videoPlayer.playVideo != null) {
                    loadVideoFile(videoPlayer.playVideo.getUrl(),videoPlayer.playVideo.getVideoName());
                }
            }
        }else if(v.getId() == R.id.radio_button_3){
            //点击录像回调
            if(playerType == VideoPlayer.PlayerType.CLOUD_ALARM){
                // For cloud alarm clips, the click's check is undone and the disabled record image
                // is restored.
                viewHolder.setChecked(R.id.radio_button_3,false);
                viewHolder.setTopDrawable(R.id.radio_button_3,getResources().getDrawable(R.mipmap.camera_icon_video_d));
            }else{
                videoRecording();
            }
        }else if(v.getId() == R.id.VideoPlayer_Error_Retry){//错误重试

            //直播需要设备在线才可以
            if (!TextUtils.isEmpty(deviceInfo.getOnline()) && 1 == Integer.parseInt(deviceInfo.getOnline()) && playerType == VideoPlayer.PlayerType.LIVE) {
                count = 0;
                initLink(deviceInfo.getDevice_id(), mIsSuccess);
            }
        }
    }

    /**
     * 修改分辨率
     *
     * @param type
     */
    private void setDeviceStatus(int type) {
        Calendar calendar = Calendar.getInstance();
        long l = calendar.getTimeInMillis();
        // msg_id is the current millisecond count followed by a random five-digit number from
        // 10000 to 99999. For 123 ms and a random value of 0.5, (0.5*9+1)*10000 gives 55000, so
        // msg_id is "12355000".
        String msgID = l + "" + (int) ((Math.random() * 9.0 + 1.0) * 10000.0);
        String timestamp = l + "";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", msgID);
        jsonObject.addProperty("command", 300013);
        jsonObject.addProperty("device_id", deviceInfo.getDevice_id());
        jsonObject.addProperty("timestamp", timestamp);
        JsonObject data = new JsonObject();
        data.addProperty("resolution", type);
        jsonObject.add("data", data);
        Logger.e("请求数据 ：" + jsonObject.toString());

        // The request goes out as a message on the user's data_from_app topic through
        // MediaControl, and no reply is handled in this class.
        String topic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        MediaControl.getInstance().sendMessageToTopic(topic, jsonObject.toString());
    }

    /**
     * 视频播放错误提示对话框
     *
     * @param errorCode
     */
    @Override
    public void videoError(int errorCode) {
        if (listener != null) listener.videoError(errorCode);
    }

    @Override
    public void updateProgress(PlaybackProgress progress) {
        if (listener != null) listener.updateProgress(progress);
    }

    @Override
    public void changeScream(boolean isFullScream) {
        if (listener != null) {
            listener.changeScream(isFullScream);
        }
        // Full screen removes the 16:9 ratio and pins the player's bottom to the parent. Leaving
        // full screen restores the ratio and unsets the bottom constraint.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
        layoutParams.dimensionRatio = isFullScream ? null : "16:9";
        layoutParams.bottomToBottom = isFullScream ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;

        // For the mute button, checked means sound on, the inverse of isMute. Both bars are
        // resynced after every screen change.
        navView.setCheck(0, !videoPlayer.isMute());
        videoPlayer.viewHolder.setChecked(R.id.radio_button_0, !videoPlayer.isMute());
    }

    @Override
    public void onAudioStatus(boolean isOpen) {
        if (listener != null) {
            listener.onAudioStatus(isOpen);
        }
    }

    @Override
    public void cloudTerraceCtrl(int cmd) {
        if (listener != null) {
            listener.cloudTerraceCtrl(cmd);
        }
    }

    /**
     * 录像结果回调，更新录像按钮状态
     *
     * @param i
     * @param path
     */
    @Override
    public void recordCallBack(int i, String path) {
        // Only i equal to 1 checks the toolbar's record button; any other value unchecks it. The
        // listener receives the same value and path afterwards.
        if (1 == i) {
            navView.setCheck(3, true);
        } else {
            navView.setCheck(3,false);
        }
        if (listener != null) {
            listener.recordCallBack(i, path);
        }
    }

    /**
     * 当前视频的帧率回调过来
     *
     * @param i
     * @param Fps
     */
    @Override
    public void videoFpsInfo(int i, int Fps) {
        if (listener != null) {
            listener.videoFpsInfo(i, Fps);
        }
    }

    @Override
    public void saveScreenshot() {
        if (listener != null)
            listener.saveScreenshot();
    }

    @Override
    public void onLoading() {
        if (listener != null) listener.onLoading();
    }

    @Override
    public void onPlaying() {
        // The toolbar is enabled by the first playing event. For TF and cloud playback, button 2
        // is play/pause, so it is checked on both bars to show playback.
        navView.setAllEnabled(true);
        if(playerType == VideoPlayer.PlayerType.TF_VIDEO || playerType == VideoPlayer.PlayerType.CLOUD_PLAYBACK){
            navView.setCheck(2,true);
            videoPlayer.viewHolder.setChecked(R.id.radio_button_2,true);
        }else if(playerType == VideoPlayer.PlayerType.CLOUD_ALARM){

        }
        if (listener != null)
            listener.onPlaying();
    }

    @Override
    public void onPlayComplete() {
        // The completion event is forwarded only for cloud alarm clips; for other types it is
        // dropped.
        if(playerType == VideoPlayer.PlayerType.CLOUD_ALARM && listener != null){
            listener.onPlayComplete();
        }
    }

    @Override
    public void uploadImage(String path, String deviceID) {
        if (null != listener) {
            listener.uploadImage(path, deviceID);
        }
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void setPlayerType(VideoPlayer.PlayerType playerType) {
        // Must be called after construction and before playback. LIVE also creates the audio
        // capture the intercom needs. Every listed type hides the quality button and gets its own
        // image for slot 2.
        this.playerType = playerType;
        if (playerType == VideoPlayer.PlayerType.LIVE) {
            initAudio();
            navView.setImage(2,R.drawable.selector_cam_op_speak);
            videoPlayer.viewHolder.setVisible(R.id.tv_quality,false);
        }else if (playerType == VideoPlayer.PlayerType.TF_VIDEO){
            navView.setImage(2,R.drawable.select_video_player_play);
            videoPlayer.viewHolder.setVisible(R.id.tv_quality,false);
        }else if (playerType == VideoPlayer.PlayerType.CLOUD_PLAYBACK){
            navView.setImage(2,R.drawable.select_video_player_play);
            videoPlayer.viewHolder.setVisible(R.id.tv_quality,false);
        }else if (playerType == VideoPlayer.PlayerType.CLOUD_ALARM){
            navView.setImage(2,R.drawable.select_video_load);
            videoPlayer.viewHolder.setVisible(R.id.tv_quality,false);
            navView.setImage(3,R.mipmap.camera_icon_video_d);
        }
    }

    //加载下载文件的服务
    private void loadVideoFile(String path,String videoName){
        // An empty URL starts no download. The service stays bound until the callback reports
        // success or failure, or until this view is detached.
        if (TextUtils.isEmpty(path))
            return;
        // The URL and name travel to LoadFileService as intent extras. BIND_AUTO_CREATE creates
        // the service if needed, and isBound records whether the bind was accepted.
        Intent service = new Intent(context, LoadFileService.class);
        service.putExtra("video_url",path);
        service.putExtra("video_name",videoName);
        isBound = context.bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Synchronized and test-then-clear, so a success callback, a failure callback and detaching
     * from the window cannot unbind the same connection twice.
     */
    private synchronized void unbindDownload() {
        if (isBound) {
            isBound = false;
            context.unbindService(connection);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding on detach keeps the download binding from outliving this view. A download
        // still running then reports to nothing.
        unbindDownload();
        super.onDetachedFromWindow();
    }

    /**
     * 绑定下载服务后设置下载回调，下载结束后解除绑定
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to LoadFileService.LoadBinder to reach the service, and the
            // callback is set on it. Each callback posts its toast to the UI thread through the
            // Activity context.
            LoadFileService.LoadBinder loadFileService = (LoadFileService.LoadBinder) iBinder; // 获取
             loadFileService.getService().setCallback(new LoadFileService.Callback() {
                 @Override
                 public void onStart() {
                     ((Activity) context).runOnUiThread(() -> CustomToast.toast(context.getString(R.string.start_download)));
                 }

                 @Override
                 public void onSuccess(String message) {
                     // Unbinds before the toast, so the binding ends as soon as the download
                     // reports success.
                     unbindDownload();
                     ((Activity) context).runOnUiThread(() -> CustomToast.toast(message));
                 }

                 @Override
                 public void onFail(String message) {
                    // A failed download unbinds the same way as a successful one, so a later
                    // download can bind again.
                    unbindDownload();
                    ((Activity) context).runOnUiThread(() -> CustomToast.toast(message));

                 }
             });
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    /***
     *  @Desc TODO(打洞成功)
     */
    @Override
    public void success(Object obj) {
        // obj must be a LinkInfo. The flag and counter are updated and broadcast first; playback
        // then starts on the UI thread.
        Logger.e("VideoView预打洞成功====");
        mIsSuccess = true;
        count = 0;
        sendBroadCast(mIsSuccess);
        ((Activity) context).runOnUiThread(() -> {
            Logger.e("加流成功");
            playP2P((LinkInfo) obj);
        });
    }

    /**
     * 建立通道广播
     * @param mIsSuccess
     */
    private void sendBroadCast(boolean mIsSuccess){
        // Success and failure both use the "linkSuccess" task id with the device id as the result
        // string, so receivers tell the two apart only by the boolean in the cache data.
        NetEntity entity =new NetEntity<>();
        entity.setTaskId("linkSuccess");
        entity.setResultString(deviceInfo.getDevice_id());
        entity.setCacheData(mIsSuccess);
        BaseContext.baseContext.sendBroadcast(entity);
    }

    /***
     *  @Desc TODO(打洞失败)
     */
    @Override
    public void fail(long code, String msg) {
        Logger.e("VideoView预打洞失败====  " + code + "  msg: " + msg);
        mIsSuccess = false;
        count++;
        // The counter starts at zero and is reset by a link and by the retry button, so this branch
        // runs on the third failure in a row: the first two failures each start a fresh link, and
        // the third gives up and broadcasts the failed state.
        if (count > 2) {
            // After the retries are used up, the failed state is broadcast once and isLink is
            // cleared.
            sendBroadCast(mIsSuccess);
            setLink(false);
            if (playerType == VideoPlayer.PlayerType.LIVE) {
                // Only these three codes show the retry error layout for live video. Other codes
                // end the retries without any visible error here.
                if (8200L == code || 8201L == code || 8196L == code) {
                    ((Activity) context).runOnUiThread(() -> {
                        showErrorLayout(context.getString(R.string.video_loading_fail), context.getString(R.string.retry_load));
                    });
                }
            }
        } else {// 失败次数未超过上限时重新打洞
            Logger.e("重新打洞的次数 =" + count);
            // A retry always asks for a fresh link (false), even if the first attempt was to reuse
            // an existing one; initLink runs on the UI thread and posts the link to the background
            // thread.
            ((Activity) context).runOnUiThread(() -> initLink(deviceInfo.getDevice_id(), false));
        }
    }

    /**
     * 播放
     *
     * @param linkInfo
     */
    private void playP2P(LinkInfo linkInfo) {
        // Switches the player to LIVE before building the DeviceVideo from the link. Playback
        // keeps the current mute state.
        videoPlayer.setPlayType(VideoPlayer.PlayerType.LIVE);
        DeviceVideo deviceVideo = initDeviceVideo(linkInfo);
        videoPlayer.playVideoByP2P(deviceVideo, videoPlayer.isMute(), false);
    }

    /**
     * 设备信息
     *
     * @return
     */
    private DeviceVideo initDeviceVideo(LinkInfo linkInfo) {
        DeviceVideo deviceVideo = new DeviceVideo();
        // Channel 0 is used. The link handler comes from the link result, the device id and share
        // flag from deviceInfo (shared only when share equals 1), and the password from the
        // player.
        deviceVideo.setChanel(0);
        deviceVideo.setLinkHandler(linkInfo.getLinkHandler());
        deviceVideo.setDeviceUUID(deviceInfo.getDevice_id());
        deviceVideo.setShare(1 == deviceInfo.getShare());
        deviceVideo.setDevicePwd(videoPlayer.devicePwd);
        return deviceVideo;
    }

    /**
     * tf卡播放----------------
     */
    public void playByTF(DeviceVideo deviceVideo) {
        // A null video is ignored. The player type must be applied before playback starts.
        if (null == deviceVideo) return;
        videoPlayer.setPlayType(playerType);
        videoPlayer.playTFVideoByP2P(deviceVideo, videoPlayer.isMute());
    }

    public void setPlayer(PlayVideo deviceVideo, boolean isCreate) {
        if (null == deviceVideo) return;
        videoPlayer.setPlayType(playerType);
        // After the first play, the current mute state is applied again over RTMP, so the new
        // stream matches the button state.
        videoPlayer.firstPlayVideo(deviceVideo, isCreate);
        videoPlayer.setMute(videoPlayer.isMute(), MediaControl.AgreementType.RTMP);
    }

    /**
     * This method and most of those below pass the call straight to videoPlayer with no state of
     * their own.
     */
    public void onVideoContinuePlay() {
        videoPlayer.onVideoContinuePlay();
    }

    public void onVideoPause() {
        videoPlayer.onVideoPause();
    }

    public void onVideoStop() {
        // During an intercom, initInter closes it, so the device is told the intercom is off
        // before playback stops.
        if(isIntercom)
            initInter();
        videoPlayer.onVideoStop();
    }

    public void showError(String message) {
        // 视频播放错误处理
        videoPlayer.showErrorLayout(message,true);
    }

    public void hideError() {
        videoPlayer.hidErrorLayout();
    }

    public void setDeviceIsOpen(boolean isOpen) {
        videoPlayer.isOpen(isOpen);
    }

    /**
     * Reapplies the current mute state with the given protocol rather than toggling it.
     */
    public void setMute(MediaControl.AgreementType type) {
        videoPlayer.setMute(videoPlayer.isMute(),type);
    }

    public void setTfProgress(int currentMillis) {
        videoPlayer.setTfProgress(currentMillis);
    }

    /**
     * Takes two strings, unlike showError, which passes a message and a flag to the player.
     */
    public void showErrorLayout(String errorMsg,String error) {
        videoPlayer.showErrorLayout(errorMsg,error);
    }

    public void changeProgress(int i) {
        videoPlayer.changeProgress(i);
    }

    public void setTfProgressMax(int durationMilliss) {
        videoPlayer.setTfProgressMax(durationMilliss);
    }

    public void changePlayPosition(int position) {
        videoPlayer.changePlayPosition(position);
    }

    public boolean getIsSeekBar(){
        return videoPlayer.getIsSeekBar();
    }

    public boolean isFullScream(){
        return videoPlayer.isFullScream();
    }

    public void changeScreen(){
        videoPlayer.changeScreen();
    }

    /**
     * Stays null until setDeviceInfo is called. Linking, intercom, resolution changes and
     * broadcasts all read the device id from it.
     */
    public DeviceInfo getDeviceInfo(){
        return deviceInfo;
    }
}
