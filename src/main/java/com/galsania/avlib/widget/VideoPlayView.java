/*
 * A TextureView that starts, controls and stops video through the MediaControl singleton, using
 * either RTMP or P2P, hands its Surface to the native player, and relays the matching player
 * events to an OnVideoViewListener. Each play call picks a new random player id, sets isCallPlay,
 * registers with EventCallBack and passes the surface if it already exists;
 * onSurfaceTextureAvailable passes it if the surface comes later, so either order works.
 * playVideoStop undoes this: it clears the flags, stops RTMP or closes the P2P handles, and
 * unregisters. Pause, resume, record, screenshot and seek branch on the protocol picked by the
 * last play call, and touch handling adds double-tap, pinch and drag zoom through a transform
 * matrix.
 */
package com.galsania.avlib.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.StreamType;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.listener.OnVideoViewListener;

import java.util.Random;

public class VideoPlayView extends AutoFitTextureView implements TextureView.SurfaceTextureListener,
        BaseEventCallback.OnEventListener {
    /**
     * 播放的ID,每次开始播放时随机生成
     */
    private int playerId = 0;
    /**
     * Protocol chosen by the last play call; it is null until the first play call.
     */
    private MediaControl.AgreementType agreementType;
    private MediaControl.PlayType videoType;
    private OnVideoViewListener listener;
    private String deviceId = "";
    private Surface surface = null;
    /**
     * True from a play call until playVideoStop; event handling, zoom and most controls do nothing
     * while it is false.
     */
    private boolean isCallPlay = false;
    /**
     * Becomes true only when a cancel-wait-data event arrives, and false again on loading,
     * completion or stop, so pause and record wait until data has actually arrived.
     */
    private boolean isPlaying = false;
    /**
     * When false, onSurfaceTextureSizeChanged skips the next large size change once and then sets
     * this back to true.
     */
    private boolean isSetSurface = true;
    private boolean isPause = false;

    public VideoPlayView(Context context) {
        super(context);
        init();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    private void changePlayerId() {
        // Gives a value from 0 to 65534; RTMP events are matched against it, so events from a
        // previous session carry a different id and are ignored.
        playerId = new Random().nextInt(65535);
    }

    private void setSurface() {
        // With no surface yet, nothing is sent; onSurfaceTextureAvailable passes the surface later
        // because isCallPlay is already true.
        if (surface != null) {
            MediaControl.getInstance().setSurface(playerId, agreementType, surface);
        }
    }

    public void setOnVideoPlayViewListener(OnVideoViewListener listener) {
        this.listener = listener;
    }

    /**
     * 播放RTMP视频
     *
     * @param url
     */
    public void playVideoByRTMP(String url) {
        playVideoByRTMP(url, MediaControl.PlayType.REPLAY_TYPE, "");
    }

    /**
     * 播放RTMP视频
     *
     * @param url 对应的URL
     */
    public void playVideoByRTMP(String url, MediaControl.PlayType playType, String taskToken) {
        // Only an active session is stopped here, whereas the P2P path calls playVideoStop every
        // time and relies on its early return.
        if (isCallPlay) {
            playVideoStop();
        }
        changePlayerId();
        agreementType = MediaControl.AgreementType.RTMP;
        videoType = playType;
        isCallPlay = true;
        // onLoading fires before the native call, so the listener shows loading before any event
        // can hide it.
        setLoading();
        MediaControl.getInstance().playVideo(url, playerId, playType, taskToken);
        EventCallBack.getInstance().addCallbackListener(this);
        setSurface();
        setKeepScreenOn(true);
    }

    /**
     * 播放P2P视频
     *
     * @param deviceId   设备ID
     * @param devicePass 设备密码
     * @param linkHandler 连接句柄
     * @param channel    设备通道号
     * @param streamType 播放流类型对象 直播流 直播子码流 回放流 回放子码流,是否播放声音
     */
    public void playVideoByP2P(String deviceId, String devicePass, long linkHandler, int channel, StreamType streamType) {
        // Stopping first closes any earlier P2P handles before their fields are overwritten below.
        playVideoStop();
        changePlayerId();
        agreementType = MediaControl.AgreementType.P2P;
        videoType = MediaControl.PlayType.LIVE_TYPE;
        this.deviceId = deviceId;
        setLoading();
        isCallPlay = true;
        EventCallBack.getInstance().addCallbackListener(this);
        // Link, channel and stream type are kept so setIsOpenAudio can reopen the audio stream
        // later with the same parameters.
        this.linkHandler = linkHandler;
        this.channel = channel;
        this.streamType = streamType;
        // The returned handle is kept so playVideoStop and dleDeviceStream can close the video
        // stream.
        videoHandler = MediaControl.getInstance().p2pRequestDeviceStream(deviceId, devicePass, playerId,
                linkHandler, channel, streamType.getVideoStream());

        if (!streamType.isOpenAudio()) {
            // Audio is a separate device stream with its own handle, which setIsOpenAudio and
            // playVideoStop close independently of video.
            audioHandler = MediaControl.getInstance().p2pRequestDeviceStream(deviceId, devicePass, playerId,
                    linkHandler, channel, streamType.getAudioStream());
        }
        setSurface();
        setKeepScreenOn(true);
    }

    /**
     * 播放P2P设备直播
     *
     * @param deviceId   设备ID
     * @param devicePass 设备密码
     */
    public void playVideoByP2P(String deviceId, String devicePass, long linkHandler) {
        playVideoByP2P(deviceId, devicePass, linkHandler, 0, StreamType.getLiveStream(false));
    }

    /**
     * 使用默认密码播放P2P设备直播
     *
     * @param deviceId 设备ID
     */
    public void playVideoByP2P(String deviceId, long linkHandler) {
        playVideoByP2P(deviceId, "123456", linkHandler, 0, StreamType.getLiveStream(false));
    }

    /**
     * 播放TF卡录像回放
     */
    public void playTFVideoByP2P(String deviceId, long linkHandler, String fileName) {
        playTFVideoByP2P(deviceId, "123456", linkHandler, 0, fileName, false);
    }

    public void playTFVideoByP2P(String deviceId, String devicePass, long linkHandler, String fileName) {
        playTFVideoByP2P(deviceId, devicePass, linkHandler, 0, fileName, false);
    }

    /**
     * 播放TF卡录像回放
     *
     * @param deviceId   设备ID
     * @param fileName   回放文件名称
     * @param isPlaySong 是否播放声音
     */
    public void playTFVideoByP2P(String deviceId, String devicePass, long linkHandler, int channel, String fileName,
                                 boolean isPlaySong) {
        // The remote file is chosen and the play control sent before the stream opens; that
        // control uses the playerId still held from any earlier session, because playVideoByP2P
        // only picks a new id afterwards.
        MediaControl.getInstance().p2pChooseTFRemoteFile(deviceId, fileName);
        playTFVideoCtr(deviceId, TFRemoteFileCtrl.play());
        playVideoByP2P(deviceId, devicePass, linkHandler, channel, StreamType.getReplayStream(isPlaySong));
    }

    /**
     * @param isOpen 是否播放声音
     */
    @Deprecated
    public void p2pSetMute(boolean isOpen, String devicePass) {
        setIsOpenAudio(isOpen, devicePass);
    }


    private long linkHandler = 0;
    private long audioHandler = 0;
    private long videoHandler = 0;
    public void setIsOpenAudio(boolean isOpen, String devicePass) {
        // Passing true closes the separate audio stream and clears its handle. Passing false
        // reopens it only when no audio handle is open and a stream type is known from an earlier
        // P2P play, so it uses that play's device, link and channel.
        if (isOpen) {
            if (audioHandler != 0) {
                MediaControl.getInstance().p2pCloseDeviceStream(audioHandler);
                audioHandler = 0;
            }
        } else {
            if (audioHandler == 0 && streamType != null) {
                audioHandler = MediaControl.getInstance().p2pRequestDeviceStream(deviceId, devicePass, playerId,
                        linkHandler, channel, streamType.getAudioStream());
            }
        }
    }

    /**
     * 设置是否静音(RTMP格式设备和P2P设备都是有效)
     *
     * @param isOpen
     */
    public void setMute(boolean isOpen) {
        // Applies to the protocol of the last play call.
        MediaControl.getInstance().setMuteCtrl(isOpen, agreementType);
    }

    private StreamType streamType;
    private int channel;

    /**
     * 控制回放文件 播放暂停、继续,停止
     *
     * @param deviceId 设备ID
     */
    public long playTFVideoCtr(String deviceId, TFRemoteFileCtrl fileCtrl) {
        // Returns the native result, which pause and resume treat as success only when it is 0.
        return MediaControl.getInstance().p2pCtrlTFRemoteFile(deviceId, playerId, fileCtrl);
    }


    /**
     * 视频文件暂停和继续
     *
     * @return 是否暂停/继续,正常暂停/继续才会返回true
     */
    public boolean playVideoPause() {
        // Pausing needs an active session whose data has arrived and which is not already paused.
        // For P2P it sends a remote-file pause, and isPause records whether the call returned 0.
        if (isCallPlay && isPlaying && !isPause) {
            if (agreementType == MediaControl.AgreementType.RTMP) {
                isPause = MediaControl.getInstance().playVideoPause(playerId) == 0;
            } else {
                isPause = playTFVideoCtr(deviceId, TFRemoteFileCtrl.pause()) == 0;
            }
            return isPause;
        } else {
            return false;
        }
    }

    public boolean playVideoContinue() {
        // isPause is cleared only when the native call returns 0, so the return value is true just
        // when resuming succeeded.
        if (isCallPlay && isPause) {
            if (agreementType == MediaControl.AgreementType.RTMP) {
                isPause = !(MediaControl.getInstance().playVideoContinue(playerId) == 0);
            } else {
                isPause = !(playTFVideoCtr(deviceId, TFRemoteFileCtrl.resume()) == 0);
            }
            return !isPause;
        } else {
            return false;
        }
    }

    /**
     * 视频文件录制的开启和关闭操作
     *
     * @param recordPath
     */
    public void playRecordVideoOnOff(boolean isStart, String recordPath) {
        // Outside an active session with arrived data the request is dropped without any callback.
        if (isCallPlay && isPlaying) {
            if (agreementType == MediaControl.AgreementType.RTMP) {
                MediaControl.getInstance().playRecordVideoOnOff(playerId, isStart ? 1 : 0, recordPath);
            } else {
                MediaControl.getInstance().p2pLiveRecordCtr(isStart ? 1 : 3, recordPath, playerId, true);
            }
        }
    }

    /**
     * 截图
     *
     * @param picturePath
     */
    public void playVideoScreenshot(String picturePath) {
        // Unlike pause and record, a screenshot only needs a play call to have been made, not
        // arrived data.
        if (agreementType == MediaControl.AgreementType.RTMP && isCallPlay) {
            MediaControl.getInstance().playScreenshot(picturePath, playerId);
        } else if (agreementType == MediaControl.AgreementType.P2P && isCallPlay) {
            MediaControl.getInstance().p2pPlayCapture(playerId, picturePath);
        }
    }

    /**
     * 拖动控制播放位置
     *
     * @param mis 从什么位置开始播放
     */
    public void changePlayPosition(int mis) {
        // RTMP seeking is allowed only in replay mode, while P2P always sends a remote-file
        // progress control whatever the current stream type.
        if (agreementType == MediaControl.AgreementType.RTMP && isCallPlay &&
                videoType == MediaControl.PlayType.REPLAY_TYPE) {
            MediaControl.getInstance().changePlayPosition(playerId, mis);
        } else if (agreementType == MediaControl.AgreementType.P2P && isCallPlay) {
            MediaControl.getInstance().p2pCtrlTFRemoteFile(deviceId, playerId, TFRemoteFileCtrl.changeProgress(mis));
        }
    }

    /**
     * 停止播放视频
     */
    public void playVideoStop() {
        // Flags and keep-screen-on are reset even when nothing is playing; the early return then
        // skips the native calls and unregistering.
        setKeepScreenOn(false);
        isPlaying = false;
        isPause = false;
        if (!isCallPlay) {
            return;
        }
        // Cleared before the native stop, so onEventMessage ignores any events raised while
        // stopping.
        isCallPlay = false;
        if (agreementType == MediaControl.AgreementType.RTMP) {
            MediaControl.getInstance().playVideoStop(playerId, videoType);
        } else {
            // Both handles are closed even if one is 0, and the handle fields are then reset to 0.
            MediaControl.getInstance().p2pCloseDeviceStream(audioHandler);
            MediaControl.getInstance().p2pCloseDeviceStream(videoHandler);
            audioHandler = 0;
            videoHandler = 0;
        }
        EventCallBack.getInstance().removeListener(this);
    }

    /**
     * 关闭设备流
     */
    public void dleDeviceStream() {
        // Closes both P2P streams but leaves isCallPlay and the event registration unchanged, so
        // the view still counts as having a play call.
        MediaControl.getInstance().p2pCloseDeviceStream(audioHandler);
        MediaControl.getInstance().p2pCloseDeviceStream(videoHandler);
        audioHandler = 0;
        videoHandler = 0;
    }

    /**
     * Surface size when the Surface was last created; it is the baseline for the 50-pixel check in
     * onSurfaceTextureSizeChanged.
     */
    private int defaultWidth = 0;
    private int defaultHeight = 0;

    /**
     * 当 TextureView 关联的的 SurfaceTexture 已经准备好 在渲染内容的时候，这个方法将回调
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        defaultWidth = width;
        defaultHeight = height;
        // If a play call came first, the new Surface is sent now; otherwise the next play call
        // sends it.
        surface = new Surface(surfaceTexture);
        if (isCallPlay) {
            setSurface();
        }
    }

    /**
     * 当 TextureView 关联的 SurfaceTexture 的缓存大小像素变化时候，这个方法会被调用
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Both dimensions must move more than 50 px from the baseline. For example, 1080x608 to
        // 1920x1080 rebinds, but 1080x608 to 1200x640 does not. A change skipped through
        // isSetSurface leaves the baseline as it was.
        if (Math.abs(defaultWidth - width) > 50 && Math.abs(defaultHeight - height) > 50) {
            if (!isSetSurface) {
                isSetSurface = true;
                return;
            }
            surface = new Surface(surfaceTexture);
            if (isCallPlay) {
                setSurface();
            }
            defaultWidth = width;
            defaultHeight = height;
        }
    }

    /**
     * 当指定的 SurfaceTexture 即将销毁，返回 true ，不返回则在应用程序负责释放
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture; the surface field keeps
        // the old Surface until the next available callback replaces it.
        return true;
    }

    /**
     * 当通过SurfaceTexture更新内容时，将会被调用
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * 事件回调
     *
     * @param eventMessage 事件消息
     */
    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // RTMP events must carry this view's numeric player id; an id that cannot be parsed
        // becomes -1 and can never match. P2P events are matched only by device id, so every view
        // playing that device receives them.
        if (!isCallPlay) {
            return;
        }
        if (agreementType == MediaControl.AgreementType.RTMP) {
            if (getStringToInt(eventMessage.getPlayId()) != playerId) {
                return;
            }
        } else {
            if (!deviceId.equals(eventMessage.getDeviceId())) {
                return;
            }
        }
        String playId = eventMessage.getPlayId();
        // End of file, playback complete and a broken channel all count as completion; the wait
        // codes map to loading and hiding it. Every matched event, including codes not listed
        // here, is then forwarded to onVideoMessage.
        switch (eventMessage.getMessageCode()) {
            case EventCode.E_EVENT_CODE_PLAY_COMPLETE:
            case EventCode.E_EVENT_CODE_MSG_REMOTE_FILE_CTRL_PLAY_EOF:
            case EventCode.E_EVENT_CODE_MSG_P2P_DATA_CHANNEL_BROKEN:
                setPlayComplete();
                break;
            case EventCode.E_EVENT_CODE_WAIT_DATA:
            case EventCode.E_EVENT_CODE_MSG_P2P_WAIT_DATA:
                setLoading();
                break;
            case EventCode.E_EVENT_CODE_CANCEL_WAIT_DATA:
            case EventCode.E_EVENT_CODE_MSG_P2P_CANCEL_WAIT_DATA:
                setHideLoading(eventMessage.getPlayId());
                break;
        }
        if (listener != null) {
            listener.onVideoMessage(eventMessage);
        }
    }

    /**
     * This, setHideLoading and setPlayComplete set isPlaying before notifying the listener, so the
     * listener already sees the new state.
     */
    private void setLoading() {
        isPlaying = false;
        if (listener != null) {
            listener.onLoading();
        }
    }

    private void setHideLoading(String playId) {
        isPlaying = true;
        if (listener != null) {
            listener.onHideLoading(playId);
        }
    }

    private void setPlayComplete() {
        isPlaying = false;
        if (listener != null) {
            listener.onPlayComplete();
        }
    }

    // ===================================以下为一些辅助作用======================================

    public void setSetSurface(boolean setSurface) {
        // Setting false makes onSurfaceTextureSizeChanged ignore the next large size change.
        isSetSurface = setSurface;
    }

    /**
     * DRAG after the first finger goes down, ZOOM after a second finger, NONE after a finger lifts
     * or the gesture ends.
     */
    private enum modeType {NONE, DRAG, ZOOM} // 模式

    /**
     * matrix is the transform shown through setTransform; savedMatrix is a copy taken when a
     * gesture starts, so each move event rebuilds from it instead of adding up changes.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    private PointF start = new PointF();
    private PointF mid = new PointF();
    private modeType mode = modeType.NONE;
    /**
     * View bounds mapped through the current matrix; recomputed on ACTION_UP and read by the zoom
     * limit during a pinch.
     */
    private RectF rectF = new RectF();
    /**
     * Time of the last single-tap ACTION_DOWN; a double tap returns before updating it, so a third
     * tap within 200 ms of the first also counts as a double tap.
     */
    private long firClick;
    private float oldDist;
    private boolean zoomState;

    /**
     * True while zoomed; it allows dragging, makes a double tap reset rather than zoom, and stops
     * a tap from counting as a click.
     */
    private boolean isMove;

    private float spacing(MotionEvent event) {
        // Distance between the first two pointers, e.g. (0,0) and (30,40) gives 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private boolean isZoom = true;

    public void setZoom(boolean zoom) {
        isZoom = zoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onVideoPlayViewClick != null) {
            // The custom handler receives every event, even when zoom is disabled or nothing is
            // playing.
            onVideoPlayViewClick.onCustomTouchEvent(event);
        }
        if (isZoom && isCallPlay) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // 双击在放大两倍与复原之间切换
                    if (System.currentTimeMillis() - firClick < 200) {
                        if (isMove) {
                            matrix.reset();
                            matrix.mapRect(rectF);
                            isMove = false;
                            zoomState = false;
                        } else {
                            // Doubles the current scale around the tap point.
                            matrix.postScale(2f, 2f, event.getX(), event.getY());
                            isMove = true;
                            zoomState = true;
                        }
                        setTransform(matrix);
                        postInvalidate();
                        // A double tap ends here, so it neither starts a drag nor updates
                        // firClick.
                        return false;
                    }
                    firClick = System.currentTimeMillis();
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = modeType.DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mode = modeType.NONE;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = modeType.ZOOM;
                    break;
                case MotionEvent.ACTION_UP:
                    // The content counts as zoomed only if both mapped dimensions exceed the view;
                    // otherwise the transform is reset, and a tap that never zoomed reports
                    // onViewClick.
                    rectF.set(0, 0, getWidth(), getHeight());
                    matrix.mapRect(rectF);
                    if (rectF.width() <= getWidth() || rectF.height() <= getHeight()) {
                        if (!isMove) {
                            if (onVideoPlayViewClick != null) {
                                onVideoPlayViewClick.onViewClick();
                            }
                        }
                        matrix.reset();
                        matrix.mapRect(rectF);
                        isMove = false;
                        zoomState = false;
                    } else {
                        // 放大后不让画面边缘离开视图边界
                        if (rectF.left > 0) {
                            matrix.postTranslate(-rectF.left, 0);
                        }
                        if (rectF.top > 0) {
                            matrix.postTranslate(0, -rectF.top);
                        }
                        if (rectF.right < getWidth()) {
                            matrix.postTranslate(getWidth() - rectF.right, 0);
                        }
                        if (rectF.bottom < getHeight()) {
                            matrix.postTranslate(0, getHeight() - rectF.bottom);
                        }
                        zoomState = true;
                    }
                    mode = modeType.NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == modeType.DRAG) {
                        // Dragging only pans zoomed content, and the offset is measured from the
                        // down point and applied to the saved matrix.
                        if (isMove) {
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        }
                    } else if (mode == modeType.ZOOM) {
                        zoomState = true;
                        float newDist = spacing(event);
                        // While the fingers are 10 px apart or closer the matrix stays as it is,
                        // so very small gaps do not produce extreme scales.
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            // Relative to the gap when the second finger went down, e.g. 100 px
                            // growing to 150 px gives 1.5.
                            float scale = newDist / oldDist;
                            isMove = true;
                            // Once the bounds recorded at the last ACTION_UP are more than three
                            // times the view width and taller than the view, the pinch can only
                            // shrink.
                            if (rectF.width() > getWidth() * 3 && rectF.height() > getHeight()) {
                                if (scale < 1) {
                                    matrix.postScale(scale, scale, mid.x, mid.y);
                                }
                            } else {
                                matrix.postScale(scale, scale, mid.x, mid.y);
                            }
                        }
                    }
                    break;
            }
            // Every handled event reapplies the matrix and is consumed.
            setTransform(matrix);
            postInvalidate();
            return true;
        } else {
            // With zoom enabled but no active session, any touch restores the identity transform;
            // the event is not consumed.
            if (isZoom) {
                matrix.reset();
                matrix.mapRect(rectF);
                isMove = false;
                setTransform(matrix);
                postInvalidate();
            }
            return false;
        }
    }

    public void resetZoom() {
        matrix.reset();
        matrix.mapRect(rectF);
        isMove = false;
        setTransform(matrix);
        postInvalidate();
    }

    /**
     * True after a double-tap zoom or a pinch, and after a finger lifts while the content is still
     * enlarged; false after a double-tap reset or a finger lift with no enlargement.
     */
    public boolean getZoomState() {
        return zoomState;
    }

    /**
     * Lets the host receive every raw touch event and a click when a tap happens without zoom.
     */
    public interface OnVideoPlayViewClick {

        void onViewClick();

        void onCustomTouchEvent(MotionEvent event);

    }

    private OnVideoPlayViewClick onVideoPlayViewClick;

    public void setOnVideoPlayViewClick(OnVideoPlayViewClick onVideoPlayViewClick) {
        this.onVideoPlayViewClick = onVideoPlayViewClick;
    }

    public boolean isCallPlay() {
        return isCallPlay;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPause() {
        return isPause;
    }

    public MediaControl.AgreementType getAgreementType() {
        return agreementType;
    }

    public MediaControl.PlayType getVideoType() {
        return videoType;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getStringToInt(String value) {
        // Any parse failure, including a null value, returns -1, which never equals a player id.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -1;
        }
    }
}
