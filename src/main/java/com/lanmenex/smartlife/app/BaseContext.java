/*
 * Application object that sets up app-wide receivers, crash handling and third-party SDKs at
 * startup. Then, in the main process and only for a logged-in user, it initialises the media SDK
 * and binds the notification service. SDK init failures are kept in sdkErrorCode: a failure
 * triggers one immediate retry, and later network-up events retry again until a success resets the
 * code to 0. The bound NotifyService is shared through add/removeNotifyListener, and
 * onConnectionConflict tears the session down and returns the user to login.
 */
package com.lanmenex.smartlife.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.th.opensdk.openapi.THOpenSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.base.GalsaNiaSdk;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.LoginActivity;
import com.lanmenex.smartlife.base.ProjectContext;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.broadcast.NetWorkStateReceiver;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.dialog.InviteDialog;
import com.lanmenex.smartlife.service.CrashHandler;
import com.lanmenex.smartlife.service.InitIntentService;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.ActivityUtils;
import com.lanmenex.smartlife.util.DialogUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.util.SharedPreferUtils;
import com.lanmenex.smartlife.util.StringUtils;

import java.io.IOException;
import java.util.List;

public class BaseContext extends ProjectContext implements NetWorkStateReceiver.OnNetListener {

  /**
   * Holds this instance between onCreate and onTerminate; it is null outside that span.
   */
  public static BaseContext baseContext;
  private NetEntity invite, versionInfo, cameraList;
  private MediaControl.Server mServer;
  private String mUserId;
  /**
   * 0 means the last init or reinit succeeded; any other value is the latest failure code, which
   * onNetStatus reads.
   */
  private long sdkErrorCode;
  private NotifyService mNotifyService;
  /**
   * True only when bindService accepted the bind, so stopNotifyService unbinds at most once per
   * bind.
   */
  private boolean notifyServiceBound;

  @Override
  public void onCreate() {
    super.onCreate();
    baseContext = this;
    InitIntentService.start(this);

    NetWorkStateReceiver.registerReceiver(this);
    NetWorkStateReceiver.getInstance().addListener(this);
    CrashHandler.getInstance().init(this);

    // ------------ U-M-F ------------
    UMConfigure.setLogEnabled(true);
    UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
        "");
    // 微信
    PlatformConfig.setWeixin("YOUR_WECHAT_APPID", "YOUR_WECHAT_SECRET");
    //QQ
    PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
    THOpenSDK.initSdk(this);
    JPushInterface.setDebugMode(true);
    JPushInterface.init(baseContext);

    // Reads the stored user id so an already logged-in user gets the SDK set up at launch.
    mUserId = UserCtrl.getInstance().getUserId();
    appInit(mUserId);
  }

  /**
   * Finds the running process whose pid matches this one; returns null when the system gives no
   * list or none matches.
   */
  public String getCurrentProcessName(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager activityManager =
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo =
        activityManager.getRunningAppProcesses();
    if (runningAppProcessInfo == null) {
      return null;
    }
    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
      if (appProcess.pid == pid) {
        return appProcess.processName;
      }
    }
    return null;
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    baseContext = null;
    MediaControl.getInstance().unInitialize();
    NetWorkStateReceiver.unregisterReceiver(this);
  }

  /**
   * 登录成功：初始化一个应用内的Sdk
   * 在调用此接口之前，应该要确保登录成功
   */
  public void appInit(String userId) {
    // Only the process named after the package goes on, so other processes of this app skip SDK
    // setup and the service bind.
    String appProcess = getCurrentProcessName(this);
    if (!appProcess.equals(getPackageName())) {
      return;
    }
    if (!UserCtrl.getInstance().isLogin()) {
      return;
    }

    // Stored before the empty check so reInit reuses the latest id.
    this.mUserId = userId;
    if (StringUtils.isEmpty(mUserId)) {
      return;
    }
    mServer = MediaControl.Server.DEFAULT;
    // 初始化sdk, then its cloud token: initToken reports success, or fails with -2 or -3
    OperateListener listener =
            new OperateListener() {
              @Override
              public void success() {
                sdkErrorCode = 0L;
                Logger.d("sdk init success");
              }

              @Override
              public void fail(long errorCode) {
                sdkErrorCode = errorCode;
                reInit();
                Logger.e("sdk init fail errorCode: " + errorCode);
              }
            };
    // One listener serves both initSdk and initToken, so a failure of either stores its code and
    // starts reInit.
    GalsaNiaSdk.getInstance()
        .initSdk(appContext, mServer, mUserId, "YOUR_GALSANIA_APPKEY", "YOUR_GALSANIA_SECRET", listener);
    GalsaNiaSdk.getInstance().initToken(listener);
    GalsaNiaSdk.getInstance().isZh(baseContext);
    // Binding is asynchronous; mNotifyService stays null until onServiceConnected runs.
    bindNotifyService();
  }

  @Override
  public void onNetStatus(boolean netStatus) {
    // Error -2 never triggers a retry on reconnect; any other non-zero code retries each time the
    // network is up, until an init succeeds and resets it to 0.
    if (-2L == sdkErrorCode && netStatus) {
      return;
    } else if (0L != sdkErrorCode && netStatus) {
      // For example, code -3 with netStatus true reruns reInit; a false netStatus does nothing.
      reInit();
    }
  }

  /**
   * Tears down the media layer, then repeats initSdk and initToken with a listener that only
   * records the result, so a failed retry does not start another one.
   */
  private void reInit() {
    MediaControl.getInstance().unInitialize();
    OperateListener retryListener =
            new OperateListener() {
              @Override
              public void success() {
                sdkErrorCode = 0L;
                Logger.d("sdk reinit success");
              }

              @Override
              public void fail(long errorCode) {
                sdkErrorCode = errorCode;
                Logger.e("sdk reinit fail errorCode: " + errorCode);
              }
            };
    GalsaNiaSdk.getInstance()
        .initSdk(appContext, mServer, mUserId, "YOUR_GALSANIA_APPKEY", "YOUR_GALSANIA_SECRET",
            retryListener);
    GalsaNiaSdk.getInstance().initToken(retryListener);
    bindNotifyService();
  }

  public void addNotifyListener(NotifyService.OnNotifyListener listener) {
    // Listeners passed before the service connects, or null ones, are dropped without notice.
    if (null != mNotifyService && null != listener) {
      mNotifyService.addListener(listener);
    }
  }

  public void removeNotifyListener(NotifyService.OnNotifyListener listener) {
    if (null != mNotifyService && null != listener) {
      mNotifyService.removeListener(listener);
    }
  }

  public void bindNotifyService() {
    Intent intent = new Intent(this, NotifyService.class);
    notifyServiceBound = bindService(intent, conn, Context.BIND_AUTO_CREATE);
  }

  public void stopNotifyService() {
    // Cleared first so listener calls stop at once; the flag reset makes a second call a no-op.
    mNotifyService = null;
    if (notifyServiceBound) {
      notifyServiceBound = false;
      unbindService(conn);
    }
  }

  // 服务接口
  private ServiceConnection conn = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      NotifyService.NotifyBinder binder = (NotifyService.NotifyBinder) service;
      // Assumes the service's binder is a NotifyBinder; any other binder throws ClassCastException
      // here.
      mNotifyService = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      mNotifyService = null;
    }
  };

  /**
   * 收到邀请
   */
  public void receviceInvite(String from, String urlContent) {
    final Activity activity = ActivityUtils.getInstanse().currentActivity();
    if (activity == null) {
      return;
    }
    // Posting to the main looper creates the dialog on the UI thread whatever thread delivers the
    // invite; with no current activity the invite is dropped.
    Handler mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(() -> new InviteDialog(activity, from, urlContent));
  }

  public void onConnectionConflict(String text) {
    // With no stored user id the conflict is ignored.
    if (TextUtils.isEmpty(UserCtrl.getInstance().getUserId())) {
      return;
    }

    if (ActivityUtils.getInstanse() == null) {
      return;
    }
    final Activity activity = ActivityUtils.getInstanse().currentActivity();
    // These stored keys are removed on every path past the checks above.
    SharedPreferUtils.removeKey("home_id");
    SharedPreferUtils.removeKey("home_own");
    SharedPreferUtils.removeKey("token");
    if (activity == null) {
      // With no activity to start the login screen from, the whole package's data is wiped instead
      // and the method stops here.
      clearAppUserData("com.lanmenex.smartlife");
      return;
    }
    baseContext.stopNotifyService();
    MediaControl.getInstance().unInitialize();
    ActivityUtils.getInstanse().finishAllActivity();
    activity.startActivity(new Intent(this, LoginActivity.class));
    // Runs one second after login starts, on whichever activity is current then, and is skipped if
    // there is none; the dialog's callback does nothing.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      Activity current = ActivityUtils.getInstanse().currentActivity();
      if (current == null) {
        return;
      }
      DialogUtils.getInstance()
          .showMessageDialog(current,
              getResources().getString(R.string.connection_conflict),
              getResources().getString(R.string.setting_sign_out_sure), false, type -> {
              });
    }, 1000);
  }

  /**
   * 清除app相关数据
   */
  public static Process clearAppUserData(String packageName) {
    // A non-null Process only means the command started; the SUCCESS log does not wait for or
    // check its exit status.
    Process process = execRuntimeProcess("pm clear " + packageName);
    if (process == null) {
      Logger.i("Clear app data packageName:" + packageName + ", FAILED !");
    } else {
      Logger.i("Clear app data packageName:" + packageName + ", SUCCESS !");
    }

    return process;
  }

  /**
   * 执行命令
   */
  public static Process execRuntimeProcess(String commond) {
    // Returns null when exec throws IOException; the command is logged in both cases.
    Process p = null;
    try {
      p = Runtime.getRuntime().exec(commond);
    } catch (IOException e) {
      Logger.i("exec Runtime commond:" + commond + ", IOException" + e);
      e.printStackTrace();
    }

    Logger.i("exec Runtime commond:" + commond + ", Process:" + p);
    return p;
  }

  public void updateProfile(String jiguangRegisterID) {
    // Sends the push registration id with "JPush" and two null arguments; the result goes through
    // commonNetResult with an empty callback.
    NetCtrl.getInstance()
        .updateProfile("JPush", null, null, jiguangRegisterID,
            object -> NetCtrl.getInstance().commonNetResult(object, netEntity -> {
            }));
  }

  public void resetApp() {
    ActivityUtils.getInstanse().AppExit();
  }

  public NetEntity getVersionLib() {
    // Never returns null; callers get a new empty NetEntity when no version info is held.
    return versionInfo == null ? new NetEntity() : versionInfo;
  }

  public NetEntity getCameraList() {
    return cameraList;
  }

  public void setCameraList() {
    // Takes no value and only clears the cached list to null.
    cameraList = null;
  }

  public NetEntity getInvite() {
    return invite;
  }

  public void setInvite(NetEntity object) {
    invite = object;
  }
}
