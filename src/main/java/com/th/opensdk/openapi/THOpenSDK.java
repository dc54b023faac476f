/*
 * Entry point of the SDK. initSdk stores the Application, loginGateway creates a GatewayClient for
 * an address and authenticates, and the list and security getters delegate to the current gateway.
 * Each getter returns null, and setSecurity returns 101, while no gateway is set. initSdk must run
 * before loginGateway, because loginGateway reads the stored Application to get a context.
 */
package com.th.opensdk.openapi;

import android.app.Application;

import com.th.opensdk.control.DeviceInfoStore;
import com.th.opensdk.control.GatewayClient;

import java.util.List;

public final class THOpenSDK {
    private static THOpenSDK mInstance;
    /**
     * The current gateway store; null means not logged in.
     */
    private DeviceInfoStore mGateway;
    private static Application mApplication;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static THOpenSDK getInstance() {
        if (mInstance == null) {
            synchronized (THOpenSDK.class) {
                mInstance = new THOpenSDK();
            }
        }

        return mInstance;
    }

    /**
     * 初始化SDK
     * @param application
     */
    public static void initSdk(Application application) {
        mApplication = application;
    }

    /**
     * 获取空调列表
     * @return
     */
    public List<AirConditionInfo> getAirConditionList() {
        if (mGateway == null)
            return null;

        return mGateway.getAirConditions();
    }

    /**
     * 获取窗帘列表
     * @return
     */
    public List<CurtainInfo> getCurtainList() {
        if (mGateway == null)
            return null;

        return mGateway.getCurtains();
    }

    /**
     * 获取传感器列表
     * @return
     */
    public List<DetectorInfo> getDetectorList() {
        if (mGateway == null)
            return null;

        return mGateway.getDetectors();
    }

    /**
     * 获取调光列表
     * @return
     */
    public List<DimmerInfo> getDimmerList() {
        if (mGateway == null)
            return null;

        return mGateway.getDimmers();
    }

    /**
     * 获取逻辑列表
     * @return
     */
    public List<LogicInfo> getLogicList() {
        if (mGateway == null)
            return null;

        return mGateway.getLogics();
    }

    /**
     * 获取遥控列表
     * @return
     */
    public List<RemoterInfo> getRemoterList() {
        if (mGateway == null)
            return null;

        return mGateway.getRemoters();
    }

    /**
     * 获取房间列表
     * @return
     */
    public List<RoomInfo> getRoomList() {
        if (mGateway == null)
            return null;

        return mGateway.getRooms();
    }

    /**
     * 获取场景组列表
     * @return
     */
    public List<SceneGroupInfo> getSceneGroupList() {
        if (mGateway == null)
            return null;

        return mGateway.getSceneGroups();
    }

    /**
     * 获取安防信息
     * @return
     */
    public SecurityInfo getSecurity() {
        if (mGateway == null)
            return null;

        return mGateway.getSecurityInfo();
    }

    /**
     * 获取开关列表
     * @return
     */
    public List<SwitchInfo> getSwitchList() {
        if (mGateway == null)
            return null;

        return mGateway.getSwitches();
    }

    /**
     * 登录网关
     * @param ip 网关地址
     * @param uuc 用户名
     * @param pwd 密码
     * @return
     */
    public int loginGateway(String ip, String uuc, String pwd) {
        // Drops any previous gateway first, so its refresh runs before the new client replaces it.
        logoutGateway();

        mGateway = new GatewayClient(mApplication.getApplicationContext(), ip);
        // The authenticate result is returned unchanged. mGateway keeps the new client even if
        // authentication fails, so the getters keep delegating to it.
        return mGateway.authenticate(uuc, pwd);
    }

    /**
     * 退出网关
     */
    public void logoutGateway() {
        if (mGateway != null) {
            // refresh runs on the old gateway before the reference is cleared; after this, every
            // getter returns null.
            mGateway.refresh();
            mGateway = null;
        }
    }

    /**
     * 设置安防
     * @return 101 if no gateway is logged in
     */
    public int setSecurity(SecurityInfo security) {
        // 101 means no gateway is set, which differs from the 103 and 104 codes of remote key
        // presses.
        if (mGateway == null)
            return 101;

        return mGateway.setSecurity(security);
    }
}
