/*
 * Checks that a cloud request sent with a rejected token ends in a FAIL result that carries the
 * server's message.
 */
package com.lanmenex.smartlife.ctrl;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.config.Cfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetCtrlTest {

    @Test
    public void aRequestWithABadTokenFails() throws Exception {
        CloudServer.startOnce();
        // The request picks up its token from shared preferences, so an unknown value there is
        // what the server refuses.
        BaseContext.sharedPreferUtils.putString("token", "expired");
        AtomicReference<Cfg.OperationResultType> result = new AtomicReference<>();
        // commonNetResult turns the raw reply into an OperationResultType and hands it to
        // result::set.
        NetCtrl.getInstance().getHomeList("homes", entity -> NetCtrl.getInstance().commonNetResult(entity, result::set));
        idleUntil(() -> result.get() != null);
        assertEquals(Cfg.OperationResultType.FAIL, result.get());
        assertEquals("invalid token", result.get().getMessage());
    }
}
