/*
 * End-to-end Robolectric test against CloudServer. After initSdk and a successful initToken,
 * setting basic_flip to 1 on cam-2 through HttpsCtrl must succeed, and a following getDeviceStatus
 * must read the value back as "1". Each step waits on its own AtomicReference, which stays null
 * until the callback fires, so the steps run strictly in order.
 */
package com.galsania.net;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.base.GalsaNiaSdk;
import com.lanmenex.smartlife.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpsCtrlTest {

    @Test
    public void aPropertySetIsReadBack() throws Exception {
        CloudServer.startOnce();
        GalsaNiaSdk.getInstance().initSdk(RuntimeEnvironment.getApplication(), MediaControl.Server.DEFAULT,
                "10001", "app-key", "app-secret", null);
        AtomicReference<Boolean> token = new AtomicReference<>();
        GalsaNiaSdk.getInstance().initToken(new OperateListener() {
            @Override
            public void success() {
                token.set(true);
            }

            @Override
            public void fail(long errorCode) {
                token.set(false);
            }
        });
        idleUntil(() -> token.get() != null);
        // Any fail from initToken sets false, so the test stops here before any device call is
        // made.
        assertEquals(true, token.get());

        AtomicReference<HttpsCfg.OperationResultType> set = new AtomicReference<>();
        HttpsCtrl.getInstance().setDeviceStatus("set", "cam-2", "{\"basic_flip\":1}",
                entity -> HttpsCtrl.getInstance().commonNetResult(entity, set::set));
        idleUntil(() -> set.get() != null);
        assertEquals(HttpsCfg.OperationResultType.SUCCESS, set.get());

        AtomicReference<NetEntity> got = new AtomicReference<>();
        HttpsCtrl.getInstance().getDeviceStatus("get", "cam-2", Collections.singletonList("basic_flip"), got::set);
        idleUntil(() -> got.get() != null);
        // basic_flip was sent as the JSON number 1 but is read back from the result map as the
        // string "1".
        assertEquals("1", ResultUtils.getStringFromResult(got.get().getResultMap(), "basic_flip"));
    }
}
