package com.lanmenex.smartlife.ctrl;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.HelpActivity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.intelligent.SceneHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paying for a plan with no wallet app on the phone: the order comes from the cloud, the real
 * Alipay SDK is asked, and the payment is reported failed.
 */
@RunWith(RobolectricTestRunner.class)
public class PayControlTest {

    @Test
    public void alipayWithNoWalletAppReportsUnpaid() throws Exception {
        SceneHome.login();
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // the phone has been up a while (Alipay takes a request in the clock's first seconds for a repeat)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<Cfg.OperationResultType> results = new ArrayList<>();

        PayControl.getInstance().pay(screen, "2024061200001", "Cloud plan", PayControl.PayType.ALI, results::add);
        // Waiting for one result, then checking the list, catches a second callback, such as a
        // late success.
        idleUntil(() -> results.size() == 1);
        // The failure is shown to the user as a toast as well as reported.
        assertEquals(screen.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(Cfg.OperationResultType.FAIL), results);
    }
}
