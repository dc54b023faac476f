/*
 * Builds NetEntity requests carrying auth and language headers, runs them on a shared background
 * pool through AsyncTaskUtils, and interprets the server's reply codes. A GET or POST creates an
 * entity whose headers come from GalsaNiaSdk's token and language flag at that moment, then hands
 * it with the listeners to getData. commonNetResult can then reduce the returned entity's
 * connection state and code field to a SUCCESS, FAIL or FAIL_HAS_CACHE result.
 */
package com.galsania.net;

import android.text.TextUtils;

import com.galsania.avlib.ctrl.AsyncTaskUtils;
import com.galsania.base.GalsaNiaSdk;
import com.galsania.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 包含日常网络请求操作的方法
 * 包含数据解析，返回封装完成的实体
 */
public class BaseHttpsCtrl {
    public static final String STATUS = "code";//成功还是失败
    public static final String INFO = "message";//错误提示
    public static final String DATA = "data";//结果数据

    public static final String STATUS_SUCCESS = "0";//成功标志
    /**
     * Checked before the success codes, so a 4005 reply counts as failure even if another key says
     * true.
     */
    public static final String STATUS_NO_TOKEN = "4005";//token失效
    private static final int CORE_POOL_SIZE = 10;
    private static final int MAXIMUM_POOL_SIZE = 60;
    private static final int KEEP_ALIVE_SECONDS = 30;
    /**
     * Names threads CloudSdk_1, CloudSdk_2 and so on, counting across all pools built from this
     * factory.
     */
    private static ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            return new Thread(r, "CloudSdk_" + mCount.getAndIncrement());
        }
    };
    /**
     * Threads beyond the 10 core ones are added only once the 256-slot queue is full, up to 60 in
     * all; further tasks go to the default rejection policy, which throws. Core threads also time
     * out after 30 idle seconds, so an idle pool shrinks to zero.
     */
    private static Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            CORE_POOL_SIZE
            , MAXIMUM_POOL_SIZE
            , KEEP_ALIVE_SECONDS
            , TimeUnit.SECONDS
            , new LinkedBlockingQueue<>(256)
            , sThreadFactory);

    static {
        ((ThreadPoolExecutor) THREAD_POOL_EXECUTOR).allowCoreThreadTimeOut(true);
    }

    /**
     * Extra headers for subclasses; merged after the defaults, so they override Authorization or
     * Lang.
     */
    protected Map<String, Object> headParams;


    /**
     * 公共请求参数，默认为空
     */
    public Map<String, Object> createCommonMap() {
        Map<String, Object> params = new HashMap<>();
        return params;
    }

    /**
     * 请求头参数
     */
    private Map<String, Object> headParameter() {
        Map<String, Object> headParams = new HashMap<>();
        // Authorization is left out while no token is stored, for example before initToken
        // succeeds.
        if (!TextUtils.isEmpty(GalsaNiaSdk.getInstance().getToken())) {
            headParams.put("Authorization", GalsaNiaSdk.getInstance().getToken());
        }
        // Lang is "zh-cn" only after GalsaNiaSdk.isZh has returned true.
        headParams.put("Lang", GalsaNiaSdk.getInstance().getLang()?"zh-cn":"en-us");

        if (this.headParams != null && !this.headParams.isEmpty()) {
            headParams.putAll(this.headParams);
        }

        return headParams;
    }

    /**
     * 网络实体类
     */
    private NetEntity createNetNetEntity() {
        NetEntity netEntity = new NetEntity();
        // Headers are captured when the entity is built, so a token stored later does not reach
        // entities already created.
        netEntity.setRequestHead(headParameter());
        return netEntity;
    }

    /**
     * 常用网络请求结果处理
     * 公共方法
     *
     * @param netEntity 网络实体类
     * @param result    返回的结果
     */
    public void commonNetResult(NetEntity netEntity, final HttpsCfg.OperationResult result) {
        // A connected reply is judged by its code; a failed connection gives FAIL_HAS_CACHE when
        // the entity holds cached data, else FAIL, with the message taken from the connection
        // result rather than the body.
        if (netEntity.getNetResultType() == NetResultType.NET_CONNECT_SUCCESS) {
            //连接成功
            if (checkNetResultStatus(netEntity)) {
                //成功
                result.onResult(HttpsCfg.OperationResultType.SUCCESS
                        .setMessage(ResultUtils.getStringFromResult(netEntity.getResultMap(), INFO)));
            } else {
                //失败
                result.onResult(HttpsCfg.OperationResultType.FAIL
                        .setMessage(ResultUtils.getStringFromResult(netEntity.getResultMap(), INFO)));
            }
        } else {
            //请求失败
            if (netEntity.isCacheData()) {
                //请求失败，但是有缓存
                result.onResult(HttpsCfg.OperationResultType.FAIL_HAS_CACHE
                        .setMessage(netEntity.getNetResultType().getMessage()));
            } else {
                //请求失败，无缓存
                result.onResult(HttpsCfg.OperationResultType.FAIL
                        .setMessage(netEntity.getNetResultType().getMessage()));
            }
        }
    }

    /**
     * 验证返回的参数
     *
     * @param netEntity 返回的参数实体类
     * @return 结果
     */
    public boolean checkNetResultStatus(NetEntity netEntity) {
        // For {"code":"4005"} this returns false; {"code":"0"}, {"code":"true"} or
        // {"status":"true"} return true, and other codes return false.
        if (STATUS_NO_TOKEN.equals(ResultUtils.getStringFromResult(netEntity.getResultMap(), STATUS))) {
            Logger.e("无效的 token");
            return false;
        }
        return STATUS_SUCCESS.equals(ResultUtils.getStringFromResult(netEntity.getResultMap(), STATUS)) ||
                "true".equals(ResultUtils.getStringFromResult(netEntity.getResultMap(), STATUS)) || "true".equals(ResultUtils.getStringFromResult(netEntity.getResultMap(), "status"));
    }


    /**
     * post请求
     *
     * @param url    地址
     * @param params 参数
     */
    public void post(String taskId, String url, Map<String, Object> params, final OnNetReturnListener... listener) {
        NetEntity netEntity = createNetNetEntity();
        netEntity.setUrl(url);
        netEntity.setRequestMethod(HttpUtils.HttpRequestMethod.POST);
        netEntity.setRequestParameter(params);
        netEntity.setTaskId(taskId);
        // params must not be null, because it is logged with toString() before sending.
        Logger.d("params: " + params.toString());
        getData(netEntity, listener);
    }

    /**
     * get请求
     *
     * @param url    地址
     * @param params 参数
     */
    public void get(String taskId, String url, Map<String, Object> params, final OnNetReturnListener... listener) {
        NetEntity netEntity = createNetNetEntity();
        netEntity.setUrl(url);
        netEntity.setRequestMethod(HttpUtils.HttpRequestMethod.GET);
        netEntity.setRequestParameter(params);
        netEntity.setTaskId(taskId);
        Logger.d("params: " + params.toString());
        getData(netEntity, listener);
    }

    /**
     * 当前线程池
     *
     * @param netEntity 实体类
     */
    protected void getData(NetEntity netEntity, final OnNetReturnListener... listener) {
        // Each call uses the shared pool; the overload below lets a caller supply another
        // executor.
        new AsyncTaskUtils(listener).executeOnExecutor(THREAD_POOL_EXECUTOR, netEntity);
    }

    protected void getData(Executor threadPool, NetEntity netEntity, final OnNetReturnListener... listener) {
        new AsyncTaskUtils(listener).executeOnExecutor(threadPool, netEntity);
    }
}
