package com.galsania.base;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.lanmenex.smartlife.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GalsaNiaSdkTokenTest {

    @Test
    public void initTokenSetsTheAuthorizationThatLaterRequestsCarry() throws Exception {
        CloudServer.startOnce();
        GalsaNiaSdk.getInstance().initSdk(RuntimeEnvironment.getApplication(), MediaControl.Server.DEFAULT,
                "10001", "app-key", "app-secret", null);
        AtomicReference<String> init = new AtomicReference<>();
        GalsaNiaSdk.getInstance().initToken(new OperateListener() {
            @Override
            public void success() {
                init.set("success");
            }

            @Override
            public void fail(long errorCode) {
                init.set("fail " + errorCode);
            }
        });
        idleUntil(() -> init.get() != null);
        assertEquals("success", init.get());
        assertFalse(GalsaNiaSdk.getInstance().getToken().isEmpty());

        // The cloud answers device requests only under a token it issued.
        AtomicReference<HttpsCfg.OperationResultType> status = new AtomicReference<>();
        HttpsCtrl.getInstance().getDeviceStatus("status", "cam-1", Collections.singletonList("online_status"),
                entity -> HttpsCtrl.getInstance().commonNetResult(entity, status::set));
        idleUntil(() -> status.get() != null);
        assertEquals(HttpsCfg.OperationResultType.SUCCESS, status.get());
    }
}
