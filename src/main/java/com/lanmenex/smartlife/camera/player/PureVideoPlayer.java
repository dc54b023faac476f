/*
 * A video tile for one camera that asks a link controller for a connection, plays the returned
 * link over P2P, and switches a cover image, loading view, error layout and link-type badge as
 * playback moves along. setCamera must be called before linking, clicking or link callbacks,
 * because those paths read mCamera. setLink picks the device password from a per-camera map or a
 * dialog and then requests a link. Its success and fail callbacks run on the UI thread and act
 * only when their device ID matches the current camera. Player events record an error code that
 * decides whether the retry button reopens the password dialog or relinks.
 */
package com.lanmenex.smartlife.camera.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.Camera;
import com.lanmenex.smartlife.bean.DeviceType;
import com.lanmenex.smartlife.bean.DeviceVideo;
import com.lanmenex.smartlife.broadcast.NetWorkStateReceiver;
import com.lanmenex.smartlife.camera.activity.CameraActivity;
import com.lanmenex.smartlife.ctrl.LinkCtrl;
import com.lanmenex.smartlife.dialog.EdiTextDialog;
import com.lanmenex.smartlife.util.ImageUtils;
import com.lanmenex.smartlife.util.NetUtil;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.avlib.BaseVideoPlayer;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.Map;

public class PureVideoPlayer extends BaseVideoPlayer implements View.OnClickListener, ValueCallBack<LinkInfo> {

    /**
     * Time in milliseconds of the previous tap on the player, compared in onClick to detect a
     * double tap under 300 ms. It starts at 0, so the first tap never counts as a double tap.
     */
    long firstClick; //计算视频双击的时间

    private DeviceType deviceType = DeviceType.A2;
    /**
     * Password copied into each DeviceVideo by getDeviceVideo. It is reset to the default by
     * setLink, or replaced by a stored value or by dialog input.
     */
    private String devicePwd = "123456";
    /**
     * Written only by onVideoMessage and kept until another event overwrites it, so a later
     * videoError retry still follows the last recorded code.
     */
    private int errorCode;      //保存错误码
    private Camera mCamera;

    public ViewHolder viewHolder;

    private Context mContext;

    private CheckDevicePwdListener devicePwdListener;

    private PlayerType playerType;

    public PureVideoPlayer(Context context) {
        super(context);
        // Every constructor calls initView after super, so viewHolder and loadView exist before
        // any other method runs.
        initView(context);
    }

    public PureVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PureVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void videoError(int errorCode) {
        // errorCode is not changed here, so pressing retry relinks unless an earlier password
        // failure left 12306 in place.
        onVideoStop();
        LogUtils.debug("播放错误" + errorCode + "   " + mCamera.getCameraId());
        showErrorLayout(getResources().getString(R.string.play_tips_2), getResources().getString(R.string.retry), true);
    }

    @Override
    public void onLoading() {
        super.onLoading();
        // Shows the cover image behind the loading view and hides the error and link-type overlays
        // left over from a previous attempt.
        viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, true);
        if (viewHolder.getView(R.id.VideoPlayer_Pure_Error_Layout).getVisibility() == VISIBLE) {
            viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Layout, false);
        }
        if (viewHolder.getView(R.id.VideoPlayer_Pure_LinkType).getVisibility() == VISIBLE) {
            viewHolder.setVisible(R.id.VideoPlayer_Pure_LinkType, false);
        }
    }

    @Override
    protected void playing(String s) {
        if (viewHolder.getView(R.id.VideoPlayer_Pure_DefaultImage).getVisibility() == VISIBLE) {
            viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, false);
        }

        if (viewHolder.getView(R.id.VideoPlayer_Pure_Error_Layout).getVisibility() == VISIBLE) {
            viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Layout, false);
        }

        // 连接类型标识(只有发现标志 = true并且连接方式为P2P才显示)
        if (BaseContext.sharedPreferUtils.getBoolean("is_show_link_type")
                && videoPlayView.getAgreementType() == MediaControl.AgreementType.P2P
                && viewHolder.getView(R.id.VideoPlayer_Pure_LinkType).getVisibility() != VISIBLE) {
            // The badge is only turned on here; showErrorLayout and onLoading turn it off again.
            viewHolder.setVisible(R.id.VideoPlayer_Pure_LinkType, true);
        }
    }

    @Override
    public void onPlayComplete() {
        super.onPlayComplete();
    }

    @Override
    public void onVideoMessage(EventMessage message) {
        super.onVideoMessage(message);
        int messageCode = message.getMessageCode();
        switch (messageCode) {
            case EventCode.E_EVENT_CODE_CAMERA_PWD_CHECK_FAILED:
                // Makes the retry button shown below open the password dialog instead of
                // relinking. The loading countdown is cancelled before playback stops.
                errorCode = 12306;
                cancelLoadingCountDown();
                onVideoStop();
                showErrorLayout(getResources().getString(R.string.play_tips_3), getResources().getString(R.string.Common_btn_Sure), true);
                break;
            case EventCode.E_EVENT_CODE_MSG_P2P_CANCEL_WAIT_DATA:
                // The listener receives the current camera and the password that was used to play
                // it. Nothing happens if no listener was set.
                if (devicePwdListener != null) {
                    devicePwdListener.checkPwdSuss(mCamera, devicePwd);
                }
                break;
            case EventCode.E_EVENT_CODE_MSG_HEARTBEAT_ERROR:
                // Any code other than 12306 makes the retry button relink with the same password.
                errorCode = 8201;
                cancelLoadingCountDown();
                onVideoStop();
                showErrorLayout(getResources().getString(R.string.play_tips_2), getResources().getString(R.string.retry), true);
                break;
        }
    }

    @Override
    protected void videoSetProgress(PlaybackProgress progress) {

    }


    @Override
    public void onClick(View v) {
        // The same button serves both error cases. The stored errorCode decides between the
        // password dialog and a plain relink.
        if (v.getId() == R.id.VideoPlayer_Pure_Error_Retry) {
            // 12306: wrong device password
            if (errorCode == 12306) {
                showPwdDialog(true);
            } else {
                retryLink();
            }
        } else if (v.getId() == R.id.pure_player) {
            //如果设备离线，则不进入直播
            if ("0".equals(mCamera.getCameraState()))
                return;
            // Two taps within 300 ms open CameraActivity for this camera. For example, taps at
            // 1000 and 1250 ms give 250, which is under 300. S1 devices also pass the camera ID as
            // an extra. firstClick is updated on every tap, so each further quick tap opens the
            // screen again.
            if (System.currentTimeMillis() - firstClick < 300) {
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("intent_string", mCamera);
                intent.putExtra("intent_boolean", true);
                if (DeviceType.S1.equals(mCamera.getDeviceType())) {
                    intent.putExtra("intent_type", mCamera.getCameraId());
                }
                mContext.startActivity(intent);
                onPlayComplete();
            }
            firstClick = System.currentTimeMillis();
        }
    }

    public void showDefaultImage() {
        viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, true);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflates the layout into this view. loadView is the inherited field that showErrorLayout
        // hides.
        viewHolder = ViewHolder.get(context, R.layout.layout_pure_video_player, this);
        loadView = viewHolder.getView(R.id.VideoPlayer_Pure_Loading);
        viewHolder.setOnClickListener(R.id.VideoPlayer_Pure_Error_Retry, this);
        viewHolder.setOnClickListener(R.id.pure_player, this);
    }

    public void setLink(boolean isDelay, Map<String, Map<String, Object>> pwdMaps) {
        // Both connectivity checks must pass. If either fails, the method returns without changing
        // any loading or error state.
        if (!NetWorkStateReceiver.getInstance().netWorkIsConnected()) return;
        if (!NetUtil.isNetworkConnected(mContext)) return;

        String defaultPwd = "123456";

        // With no password map, the default password is used and the link is requested straight
        // away.
        if (pwdMaps == null || pwdMaps.size() == 0) {
            devicePwd = "123456";
            setLink(isDelay);
            return;
        }

        //校验密码
        if (pwdMaps.containsKey(mCamera.getCameraId())) {
            Map<String, Object> pwdMap = pwdMaps.get(mCamera.getCameraId());
            if ("1".equals(mCamera.getShare())) {
                if (pwdMap == null || "1".equals(ResultUtils.getStringFromResult(pwdMap, "isFirst"))) {
                    showPwdDialog(false);
                } else {
                    devicePwd = !"".equals(ResultUtils.getStringFromResult(pwdMap, "devicePwd")) ? ResultUtils.getStringFromResult(pwdMap, "devicePwd") : defaultPwd;
                    setLink(isDelay);
                }
            } else {
                if (pwdMap == null || "1".equals(ResultUtils.getStringFromResult(pwdMap, "isChangePwd"))) {
                    showPwdDialog(false);
                } else {
                    devicePwd = !"".equals(ResultUtils.getStringFromResult(pwdMap, "devicePwd")) ? ResultUtils.getStringFromResult(pwdMap, "devicePwd") : defaultPwd;
                    setLink(isDelay);
                }
            }
        } else {
            devicePwd = "123456";
            setLink(isDelay);
        }
    }

    /**
     * With isDelay the request waits 3000 ms on a Handler created for the calling thread's Looper.
     * Either way, the result comes back through success or fail on this object.
     */
    private void setLink(boolean isDelay) {
        if (isDelay) {
            new Handler().postDelayed(() -> {
                LinkCtrl.getInstance().getLinkDevice(mCamera.getCameraId(), this);
            }, 3000);
        } else {
            LinkCtrl.getInstance().getLinkDevice(mCamera.getCameraId(), this);
        }
    }

    /**
     * Retrying shows the loading state again and makes a new link request.
     */
    private void retryLink() {
        // Checks only NetUtil, not NetWorkStateReceiver, and keeps the current devicePwd.
        if (!NetUtil.isNetworkConnected(mContext)) {
            return;
        }
        onLoading();
        setLink(false);
    }

    public void setCamera(Camera camera) {
        // Most other paths dereference mCamera, so this must run before linking or handling
        // clicks.
        this.mCamera = camera;
        viewHolder.setText(R.id.device_name, camera.getCameraName());
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void setBgImage(String picUrl) {
        // Uses the inherited context field rather than mContext.
        ImageUtils.loadImage(context, picUrl, (ImageView) viewHolder.getView(R.id.VideoPlayer_Pure_DefaultImage));
    }

    public void setPlayType(PlayerType type) {
        playerType = type;
    }

    @Override
    public void pauseP2P(String deviceId) {
        super.pauseP2P(deviceId);
    }

    @Override
    public void continuePlayP2P(String deviceId) {
        super.continuePlayP2P(deviceId);
    }

    @Override
    public boolean getIsPlaying() {
        return videoPlayView.isPlaying();
    }

    public void showErrorLayout(String errorText, String errorButton, boolean showButton) {
        // The cover image stays under the error layout while the loading view is hidden. An empty
        // errorButton keeps the button's previous text.
        viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, true);
        viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Layout, true);
        loadView.setVisibility(INVISIBLE);
        viewHolder.setText(R.id.VideoPlayer_Pure_Error_Tips, errorText);
        if (!TextUtils.isEmpty(errorButton)) {
            viewHolder.setText(R.id.VideoPlayer_Pure_Error_Retry, errorButton);
        }
        viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Retry, showButton);
        if (viewHolder.getView(R.id.VideoPlayer_Pure_LinkType).getVisibility() == VISIBLE) {
            viewHolder.setVisible(R.id.VideoPlayer_Pure_LinkType, false);
        }
    }

    public void hidErrorLayout() {
        viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Layout, false);
    }

    public void setLoadingText(String text) {
        viewHolder.setText(R.id.VideoPlayer_Pure_Loading_Text, text);
    }

    @Override
    public void uploadImage(String path, String name) {

    }

    public void setMute(boolean mute) {
    }

    @Override
    public void success(LinkInfo linkInfo) {
        // The callback is pushed onto the UI thread, which requires mContext to be an Activity, or
        // the cast throws. A result is dropped if the activity is finishing or the device ID no
        // longer matches this tile's camera. Playback starts 200 ms later, but the play type is
        // set to LIVE at once.
        LogUtils.info("调取成功,设备ID" + linkInfo.getDeviceId());
        ((Activity) mContext).runOnUiThread(() -> {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            if (linkInfo.getDeviceId().equals(mCamera.getCameraId())) {
                new Handler().postDelayed(() -> {
                    playVideoByP2P(getDeviceVideo(mCamera, linkInfo), true, false);
                }, 200);
                setPlayType(PlayerType.LIVE);
            }
        });
    }

    public DeviceVideo getDeviceVideo(Camera camera, LinkInfo linkInfo) {
        // Channel is always 0. Share is true only when the camera's share value is "1". The
        // password is whatever devicePwd holds when this runs.
        DeviceVideo deviceVideo = new DeviceVideo();
        deviceVideo.setChanel(0);
        deviceVideo.setLinkHandler(linkInfo.getLinkHandler());
        deviceVideo.setDirect(linkInfo.isDirect());
        deviceVideo.setDeviceUUID(camera.getCameraId());
        deviceVideo.setShare("1".equals(camera.getShare()));
        deviceVideo.setDevicePwd(devicePwd);
        return deviceVideo;
    }

    @Override
    public void fail(long errorCode, String deviceID) {
        LogUtils.info("调取失败,设备ID" + deviceID + "错误码" + errorCode);
        ((Activity) mContext).runOnUiThread(() -> {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            if (!TextUtils.isEmpty(deviceID) && deviceID.equals(mCamera.getCameraId())) {
                // Codes 12297 and 12304 show the no-permission message with no button. Any other
                // code shows the retry button. A null or empty deviceID is ignored.
                if (errorCode == 12297L || errorCode == 12304L) {
                    showErrorLayout(getResources().getString(R.string.no_permission), "", false);
                } else {
                    showErrorLayout(getResources().getString(R.string.play_tips_2), getResources().getString(R.string.retry), true);
                }
            }
        });
    }

    public void showPwdDialog(boolean show) {
        // The show flag and the value 2 are passed to EdiTextDialog unchanged. Non-empty input
        // replaces devicePwd, closes the dialog and relinks at once. Empty input only shows a
        // toast and leaves the dialog open.
        new EdiTextDialog(mContext, 2, show, (dialog, content) -> {
            if (!TextUtils.isEmpty(content)) {
                devicePwd = content;
                dialog.dismiss();
                setLink(false);
            } else {
                UIUtils.showToast(R.string.pwd_null);
            }
        });
    }

    /**
     * Called from onVideoMessage when the cancel-wait-data event arrives, with the camera and the
     * password that was in use.
     */
    public interface CheckDevicePwdListener {
        void checkPwdSuss(Camera camera, String devicePwd);
    }

    public void setPwdListener(CheckDevicePwdListener listener) {
        devicePwdListener = listener;
    }

    /**
     * Within this class, only LIVE is ever assigned, when a link succeeds.
     */
    public enum PlayerType {
        LIVE,
        TF_VIDEO,
        CLOUD_ALARM,
        CLOUD_PLAYBACK
    }
}
