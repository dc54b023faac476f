/*
 * Lazily created singleton holding SDK-wide state: the auth token, the language flag and whether
 * media setup succeeded. initSdk stores the keys into the selected BuildType and starts
 * MediaControl, whose callback sets initMediaStatus. initToken then uses those keys to fetch a
 * token, and only reports success if media setup has already succeeded. The request layer reads
 * the token and the language flag back to build headers.
 */
package com.galsania.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.config.BuildType;
import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.galsania.net.NetEntity;
import com.galsania.net.ResultUtils;
import com.galsania.util.Logger;

import java.util.Locale;

public class GalsaNiaSdk {
    private volatile static Application app;
    private static volatile GalsaNiaSdk INSTANCE = null;
    private String token;
    private boolean isCN;

    private GalsaNiaSdk() {

    }

    public static GalsaNiaSdk getInstance() {
        // Double-checked locking: the volatile INSTANCE lets later calls skip the lock, and the
        // second check inside the lock stops two racing threads from each constructing an
        // instance.
        if (INSTANCE == null) {
            synchronized (GalsaNiaSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GalsaNiaSdk();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Set from the MediaControl initialize callback; initToken reads it to pick success or its
     * error code.
     */
    boolean initMediaStatus;

    public void initSdk(Application application, MediaControl.Server server, String appId, String accessKey, String secretKey, OperateListener listener) {
        app = application;
        // With an empty key the method returns before BuildType.TYPE is set and never calls the
        // listener.
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey)) {
            Logger.e("accesssKey and secretKey");
            return;
        }
        // Maps server to build: DEBUG to DEBUG, DEFAULT to RELEASE, FG to FG, and any other value,
        // including null, to DEBUG.
        BuildType.TYPE = MediaControl.Server.DEBUG == server ? BuildType.DEBUG : MediaControl.Server.DEFAULT == server ? BuildType.RELEASE : MediaControl.Server.FG == server ? BuildType.FG : BuildType.DEBUG;
        BuildType.getDefault().setAccessKey(accessKey);
        BuildType.getDefault().setSecretKey(secretKey);
        // The caller's listener hears only of failure here; success just sets initMediaStatus and
        // is reported later through initToken.
        MediaControl.getInstance().initialize(app, appId, server, new OperateListener() {

            @Override
            public void success() {
                initMediaStatus = true;
                Logger.d("sdk initialize success");
            }

            @Override
            public void fail(long errorCode) {
                initMediaStatus = false;
                Logger.e("sdk initialize fail");
                if (listener != null) {
                    listener.fail(errorCode);
                }
            }
        });
    }


    public void initToken(OperateListener listener) {
        HttpsCtrl.getInstance().getToken("TOKEN", BuildType.getDefault().getAccessKey(), BuildType.getDefault().getSecretKey(), netEntity ->
                HttpsCtrl.getInstance().commonNetResult(netEntity, tResultType -> {

                    if (tResultType == HttpsCfg.OperationResultType.SUCCESS) {
                        token = ResultUtils.getStringFromResult(netEntity.getResultMap(), "token");
                        Logger.d("init token message: " + ResultUtils.getStringFromResult(netEntity.getResultMap(), "message"));
                        // The token is stored even when media setup has not succeeded, but then no
                        // callback is made.
                        if (listener != null && initMediaStatus) {
                            listener.success();
                        }
                    } else {
                        Logger.e("init token message fail");
                        if (listener != null) {
                            int errCode;
                            // -2 means the token request failed after media setup succeeded; -3
                            // means media setup had not succeeded or not yet finished.
                            if (initMediaStatus) {
                                errCode = -2;
                            } else {
                                errCode = -3;
                            }
                            listener.fail(errCode);
                        }
                    }

                }));
    }

    public void unInitialize() {
        MediaControl.getInstance().unInitialize();
    }

    private void initAVLib(String appId) {
        MediaControl.getInstance().initialize(app, appId, BuildType.getDefault() == BuildType.DEBUG ? MediaControl.Server.DEBUG : MediaControl.Server.DEFAULT, new OperateListener() {

            @Override
            public void success() {
                Logger.d("SDK初始化成功");
            }

            @Override
            public void fail(long errorCode) {
                Logger.e("SDK初始化失败");
            }
        });

    }

    public String getToken() {
        return this.token;
    }

    public boolean getLang() {
        return isCN;
    }

    public boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only the language code is tested, so zh_CN and zh_TW both give "zh" and return true; the
        // result is kept in isCN for getLang.
        if (language.endsWith("zh")) {
            isCN = true;
            return true;
        } else {
            isCN = false;
            return false;
        }
    }


}
