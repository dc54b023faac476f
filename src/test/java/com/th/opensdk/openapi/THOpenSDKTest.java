/*
 * Exercises THOpenSDK against a gateway started on loopback for each test. It covers login
 * outcomes and logout, reaching the gateway through the server when it is off the LAN, and reading
 * the gateway's configuration. It also covers controlling devices, running a scene, sending remote
 * keys, setting security and logics, and rejecting a malformed frame. setUp sets the th.gateway
 * system property to the gateway's address and initialises the SDK. tearDown logs out, stops the
 * gateway and clears the property, so no session or address carries over to the next test.
 * Broadcasts are read from the intents Robolectric recorded, and waitFor polls for state the
 * gateway reports later.
 */
package com.th.opensdk.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.th.gateway.GatewayStandIn;
import com.th.opensdk.e.Frame;
import com.th.opensdk.util.BitUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway jobs through THOpenSDK, against the gateway stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class THOpenSDKTest {
    /**
     * The id the running gateway answers to; login with any other id fails.
     */
    private static final String GATEWAY = GatewayStandIn.GATEWAY_ID;
    private GatewayStandIn gateway;
    private Application app;
    private THOpenSDK sdk;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayStandIn.start();
        // Tells the SDK where this test's gateway listens; tearDown clears it again.
        System.setProperty("th.gateway", gateway.getAddress());
        app = RuntimeEnvironment.getApplication();
        THOpenSDK.initSdk(app);
        sdk = THOpenSDK.getInstance();
    }

    @After
    public void tearDown() {
        // Logging out comes before stopping the gateway, so the session ends while its peer is
        // still running.
        sdk.logoutGateway();
        gateway.stop();
        System.clearProperty("th.gateway");
    }

    private void login() {
        assertEquals(ConstantInfo.LOGIN_STATUS_SUCCESS, sdk.loginGateway(GATEWAY, "admin", "123456"));
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        // Iterates over a copy, since broadcasts may still be sent while the loop runs.
        for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private boolean stateBroadcast(long controlId) {
        for (Intent intent : broadcasts(NotificationInfo.BROADCAST_DEVICE_STATE_UPLOAD)) {
            // Intents without a controlId read as -1.
            if (intent.getLongExtra("controlId", -1) == controlId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void callsBeforeLoginAnswerWithoutGateway() {
        // Before login each getter returns null and setSecurity returns 101.
        assertNull(sdk.getRoomList());
        assertNull(sdk.getSwitchList());
        assertNull(sdk.getSceneGroupList());
        assertNull(sdk.getSecurity());
        assertEquals(101, sdk.setSecurity(new SecurityInfo()));
    }

    @Test
    public void loginChecksAccountAndLogoutEndsTheSession() {
        assertEquals(ConstantInfo.LOGIN_STATUS_PASSWORD_ERROR, sdk.loginGateway(GATEWAY, "admin", "wrong"));
        assertEquals(ConstantInfo.LOGIN_STATUS_USER_NOT_EXISTS, sdk.loginGateway(GATEWAY, "nobody", "123456"));
        // An unknown gateway id is reported as not found rather than as an account error.
        assertEquals(ConstantInfo.LOGIN_STATUS_GATEWAY_NOT_FOUND, sdk.loginGateway("0000000000AA", "admin", "123456"));

        login();
        List<Intent> status = broadcasts(NotificationInfo.BROADCAST_GATEWAY_STATUS_CHANGED);
        // Only the last status broadcast is checked, since the failed attempts above may have sent
        // earlier ones.
        assertEquals(ConstantInfo.GATEWAY_STATUS_LOCAL_CONNECTION, status.get(status.size() - 1).getIntExtra("status", 0));
        assertEquals(1, broadcasts(NotificationInfo.BROADCAST_DATA_UPDATED_FINISH).size());
        // Kept from before logout, to show that its controls answer NET_DISCONNECT afterwards.
        SwitchInfo light = sdk.getSwitchList().get(0);

        sdk.logoutGateway();
        assertNull(sdk.getSwitchList());
        status = broadcasts(NotificationInfo.BROADCAST_GATEWAY_STATUS_CHANGED);
        assertEquals(ConstantInfo.GATEWAY_STATUS_DISCONNECT, status.get(status.size() - 1).getIntExtra("status", 0));
        assertEquals(ConstantInfo.NET_DISCONNECT, light.turnOn());
    }

    @Test
    public void loginFindsTheGatewayThroughTheServerOffTheLan() {
        // With the gateway off the LAN, login must reach it through the server, and control still
        // succeeds that way.
        gateway.setOnLan(false);
        login();
        List<Intent> status = broadcasts(NotificationInfo.BROADCAST_GATEWAY_STATUS_CHANGED);
        assertEquals(ConstantInfo.GATEWAY_STATUS_REMOTE_CONNECTION, status.get(status.size() - 1).getIntExtra("status", 0));
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, sdk.getSwitchList().get(0).turnOn());
    }

    @Test
    public void listsTheGatewayConfiguration() {
        login();
        assertEquals(2, sdk.getRoomList().size());
        assertEquals("Living room", sdk.getRoomList().get(0).getRoomName());
        assertEquals("Ceiling light", sdk.getSwitchList().get(0).getDeviceName());
        assertEquals(1, sdk.getDimmerList().size());
        assertEquals(1, sdk.getCurtainList().size());
        assertEquals(1, sdk.getAirConditionList().size());
        RemoterInfo tv = sdk.getRemoterList().get(0);
        assertEquals("TV", tv.getRemoterName());
        // Key 1's code 2 is named CH2; remoterKeySendsItsCode below sends to the same key.
        assertEquals("CH2", tv.getKeyList().get(1).getTHKeyCode(2).getCodeName());
        SceneGroupInfo group = sdk.getSceneGroupList().get(0);
        assertEquals("Home", group.getHeadName());
        assertEquals("Welcome", group.getSceneList().get(0).getSceneName());
        assertEquals("Night light", sdk.getLogicList().get(0).getLogicName());
        assertEquals("Door sensor", sdk.getDetectorList().get(0).getDetectorName());
    }

    @Test
    public void devicesAreControlledAndReportTheirState() {
        login();
        SwitchInfo light = sdk.getSwitchList().get(0);
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, light.turnOn());
        // The cached state changes as soon as the call returns: on after turnOn, then off after
        // toggle.
        assertEquals(SwitchInfo.SWITCH_STATE_ON, light.getState());
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, light.toggle());
        assertEquals(SwitchInfo.SWITCH_STATE_OFF, light.getState());
        // The state report broadcast arrives later, so it is polled.
        waitFor(() -> stateBroadcast(light.getControlId()));

        DimmerInfo lamp = sdk.getDimmerList().get(0);
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, lamp.turnTo((byte) 40));
        assertEquals(40, lamp.getBrightness());
        // 101 is rejected as invalid, while 40 was accepted above.
        assertEquals(ConstantInfo.DEVICE_STATUS_PARAM_INVALID, lamp.turnTo((byte) 101));
        waitFor(() -> stateBroadcast(lamp.getControlId()));

        CurtainInfo curtain = sdk.getCurtainList().get(0);
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, curtain.open());
        assertEquals(CurtainInfo.CURTAIN_STATE_OPEN, curtain.getState());
        waitFor(() -> stateBroadcast(curtain.getControlId()));

        AirConditionInfo ac = sdk.getAirConditionList().get(0);
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, ac.turnOn());
        // The air conditioner's values change only once the gateway reports back, so each one is
        // polled.
        waitFor(() -> ac.getPower() == AirConditionInfo.POWER_ON);
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, ac.changeMode(AirConditionInfo.MODE_HEAT));
        waitFor(() -> ac.getMode() == AirConditionInfo.MODE_HEAT);
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, ac.turnUpTemperature());
        // One step up from the gateway's starting temperature gives 27.
        waitFor(() -> ac.getTemperature() == 27);
        assertEquals(AirConditionInfo.POWER_ON, ac.getPower());
        waitFor(() -> stateBroadcast(ac.getControlId()));
    }

    @Test
    public void sceneRunsItsActions() {
        login();
        // The group's second scene turns the light off and closes the curtain, as the waits below
        // check.
        SceneInfo away = sdk.getSceneGroupList().get(0).getSceneList().get(1);
        SwitchInfo light = sdk.getSwitchList().get(0);
        // The light is turned on first, so the scene's switching it off can be seen.
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, light.turnOn());

        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, away.run());
        // run returns after the scene has finished.
        assertEquals(SceneInfo.SCENE_STATE_FINISH, away.getState());
        waitFor(() -> stateBroadcast(away.getControlId()));
        waitFor(() -> light.getState() == SwitchInfo.SWITCH_STATE_OFF);
        waitFor(() -> sdk.getCurtainList().get(0).getState() == CurtainInfo.CURTAIN_STATE_CLOSE);
    }

    @Test
    public void remoterKeySendsItsCode() {
        login();
        RemoterInfo tv = sdk.getRemoterList().get(0);
        final RemoterKeyInfo channel = tv.getKeyList().get(1);
        // Sends code 3 of key 1 directly; the key's state id then follows.
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, tv.sendRemoterCode(1, RemoterKeyInfo.REMOTER_ACTION_DIRECT, 3));
        waitFor(() -> channel.getStateId() == 3);
        waitFor(() -> stateBroadcast(channel.getControlId()));
        // Code 9 does not exist on key 1 and yields 103; key 7 does not exist and yields 104.
        assertEquals(103, tv.sendRemoterCode(1, RemoterKeyInfo.REMOTER_ACTION_DIRECT, 9));
        assertEquals(104, tv.sendRemoterCode(7, RemoterKeyInfo.REMOTER_ACTION_DIRECT, 1));
    }

    @Test
    public void securityAndLogicsAreSetAndReadBack() {
        login();
        // The gateway starts disarmed.
        assertFalse(sdk.getSecurity().isArming());
        SecurityInfo security = new SecurityInfo();
        security.setArea2Arming(true);
        security.setArming(true);
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, sdk.setSecurity(security));
        SecurityInfo read = sdk.getSecurity();
        assertTrue(read.isArming());
        assertTrue(read.isArea2Arming());
        // Area 1 stays unarmed because only area 2 was set.
        assertFalse(read.isArea1Arming());

        LogicInfo nightLight = sdk.getLogicList().get(0);
        assertEquals(ConstantInfo.DEVICE_STATUS_SUCCESS, nightLight.open());
        // The list is read again to see the enabled flag after the change.
        assertTrue(sdk.getLogicList().get(0).isEnabled());
    }

    @Test
    public void frameWithLengthBelowItsHeaderIsNotDecoded() {
        byte[] bytes = new Frame(GATEWAY, "000000000001", 0, (byte) 1, (byte) 2, (byte) 0, new byte[]{1, 2, 3}, false).encode();
        // Copies the first two bytes of the encoded 20 over bytes 2 and 3 of the frame; the
        // declared length then falls below the header, so decode returns null.
        System.arraycopy(BitUtil.writeInt(20, true), 0, bytes, 2, 2);
        assertNull(new Frame().decode(bytes));
    }

    private interface Condition {
        boolean holds();
    }

    private static void waitFor(Condition condition) {
        // Up to 100 rounds of 20 ms, about two seconds, stopping early once the condition holds.
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait early, and the final assert still decides the
                // outcome.
                return;
            }
        }
        // Checking once more makes a timeout fail the test.
        assertTrue(condition.holds());
    }
}
