package com.lanmenex.smartlife.activity;

import com.galsania.MainLooper;
import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.ctrl.UserCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * After a login the app listens on its topic: a device's reply to a published command reaches
 * the screens' NotifyService listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMessageTest {

    @Test
    public void aDeviceReplyReachesTheListeners() throws Exception {
        LoginTest.loggedInHome("13900000045");
        List<String> messages = new ArrayList<>();
        BaseContext.baseContext.addNotifyListener(messages::add);
        MediaControl.getInstance().sendMessageToTopic("data_from_app/" + UserCtrl.getInstance().getUserId() + "_47",
                "{\"msg_id\":\"1\",\"command\":300009,\"data\":[{\"device_id\":\"cam1\",\"status\":\"online_status\"}]}");
        MainLooper.idleUntil(() -> !messages.isEmpty());
        assertTrue(messages.get(0).contains("300009"));
    }
}
