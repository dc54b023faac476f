/*
 * Robolectric tests of MediaControl covering linking, TF-card queries and topic messages. Each
 * test starts after initSdk and ends by removing event listeners and uninitializing. Results are
 * delivered through the main looper, so each check runs idleUntil on a shared list before reading
 * from it.
 */
package com.galsania.avlib.basemedia;

import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.event.BaseEventCallback;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.event.EventCode;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.base.GalsaNiaSdk;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaControlTest {

    private final MediaControl mediaControl = MediaControl.getInstance();
    /**
     * Filled by linkCallBack: a success adds the LinkInfo and a failure adds a "code:deviceId"
     * string.
     */
    private final List<Object> results = new ArrayList<>();

    private final ValueCallBack<LinkInfo> linkCallBack = new ValueCallBack<LinkInfo>() {
        @Override
        public void success(LinkInfo value) {
            results.add(value);
        }

        @Override
        public void fail(long errorCode, String deviceId) {
            results.add(errorCode + ":" + deviceId);
        }
    };

    @Before
    public void initSdk() {
        GalsaNiaSdk.getInstance().initSdk(RuntimeEnvironment.getApplication(), MediaControl.Server.DEFAULT,
                "1001", "access", "secret", null);
    }

    @After
    public void tearDown() {
        // Listeners are removed so later events cannot be added to this test's lists after it
        // ends.
        EventCallBack.getInstance().removeAllListener();
        mediaControl.unInitialize();
    }

    private void link(String deviceId) {
        // Every call goes through the one linkCallBack, so results holds each link's outcome in
        // call order.
        mediaControl.getLinkHandler(deviceId, "appKey", "appSecret", "1001", true, "app_topic", "dev_topic", linkCallBack);
    }

    @Test
    public void linkReportsSuccessAndFailsOnceUninitialized() throws Exception {
        link("cam01");
        // Success is delivered through the main looper, so the looper runs until the first result
        // arrives.
        idleUntil(() -> !results.isEmpty());

        LinkInfo linkInfo = (LinkInfo) results.get(0);
        assertEquals("cam01", linkInfo.getDeviceId());
        assertEquals(LinkInfo.LinkType.SUCCESS, linkInfo.getLinkType());
        assertNotEquals(0, linkInfo.getLinkHandler());
        assertTrue(linkInfo.isDirect());

        results.clear();
        // After unInitialize, the same link must fail. The check reads results without idling, so
        // the failure must reach the callback during the call itself, as error code 8194 with the
        // device id.
        mediaControl.unInitialize();
        link("cam01");
        assertEquals("8194:cam01", results.get(0));
    }

    @Test
    public void tfCardInfoArrivesAsTFCardInfos() throws Exception {
        List<EventMessage> events = new ArrayList<>();
        BaseEventCallback.OnEventListener listener = events::add;
        EventCallBack.getInstance().addCallbackListener(listener);

        // 0 is the call's immediate return value; the TF data itself arrives later as an event on
        // EventCallBack.
        assertEquals(0, mediaControl.p2pGetTFInfo("cam02", MediaControl.DEFAULT_DEVICE_PWD));
        idleUntil(() -> !events.isEmpty());

        EventMessage message = events.get(0);
        assertEquals(EventCode.E_EVENT_CODE_TF_INFO, message.getMessageCode());
        TFCardInfo info = ((List<TFCardInfo>) message.getObject()).get(0);
        assertEquals("cam02", info.getDeviceId());
        assertEquals("1", info.getTfStatus());
        // Sizes come as decimal strings, so they are parsed before total is compared with free.
        assertTrue(Long.parseLong(info.getTfTotalSize()) >= Long.parseLong(info.getTfFreeSize()));
    }

    @Test
    public void publishedCommandIsAnsweredOnTheTopic() throws Exception {
        List<String> messages = new ArrayList<>();
        // The listener appends each incoming topic message in arrival order, so indexes 0 to 2
        // below follow the order of the sends.
        mediaControl.setTopic("data_to_app", "1001_47", messages::add);

        mediaControl.sendMessageToTopic("data_from_app/1001_47",
                "{\"command\":300013,\"msg_id\":\"7\",\"device_id\":\"plug1\",\"data\":{\"power_switch\":1}}");
        // the answer, then the state report a device sends after a control command (300014)
        idleUntil(() -> messages.size() == 2);
        HashMap<String, Object> reply = JsonUtils.jsonToMap(messages.get(0));
        // The answer echoes command and msg_id, reports code "0" and returns the switched value in
        // data.
        assertEquals(300013, (int) ResultUtils.getFromResult(reply, "command"));
        assertEquals("7", ResultUtils.getStringFromResult(reply, "msg_id"));
        assertEquals("0", ResultUtils.getStringFromResult(reply, "code"));
        assertEquals("1", ResultUtils.getStringFromResult(ResultUtils.getMapFromResult(reply, "data"), "power_switch"));

        // A 300009 query for power_switch reads back the state that the 300013 command set.
        mediaControl.sendMessageToTopic("data_from_app/1001_47",
                "{\"command\":300009,\"data\":[{\"device_id\":\"plug1\",\"dp_status\":[\"power_switch\"]}]}");
        idleUntil(() -> messages.size() == 3);
        // The third message holds a data list whose first entry is plug1's state: online, with
        // power_switch still 1.
        Map<String, Object> state = (Map<String, Object>) ResultUtils.getListFromResult(JsonUtils.jsonToMap(messages.get(2)), "data").get(0);
        assertEquals("plug1", state.get("device_id"));
        assertEquals("1", ResultUtils.getStringFromResult(state, "online_status"));
        assertEquals("1", ResultUtils.getStringFromResult(state, "power_switch"));
    }
}
