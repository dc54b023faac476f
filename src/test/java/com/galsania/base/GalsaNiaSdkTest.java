/*
 * Robolectric tests of GalsaNiaSdk.initSdk, once with the default network and once with no active
 * network, checking the listener's failure codes and the initMediaStatus flag. Both tests assert
 * right after initSdk without idling the looper, so the outcome must be reported during the call.
 */
package com.galsania.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.config.BuildType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalsaNiaSdkTest {

    /**
     * Only fail adds to this list, so an empty list means no failure was reported.
     */
    private final List<Long> failures = new ArrayList<>();

    private final OperateListener listener = new OperateListener() {
        @Override
        public void success() {
        }

        @Override
        public void fail(long errorCode) {
            failures.add(errorCode);
        }
    };

    private void initSdk() {
        Application app = RuntimeEnvironment.getApplication();
        GalsaNiaSdk.getInstance().initSdk(app, MediaControl.Server.DEFAULT, "1001", "access", "secret", listener);
    }

    @Test
    public void initSdkInitializesTheMediaLibrary() {
        initSdk();

        assertTrue(failures.isEmpty());
        assertTrue(GalsaNiaSdk.getInstance().initMediaStatus);
        // initSdk also sets the default BuildType, which must carry the access key passed in.
        assertEquals(BuildType.RELEASE, BuildType.getDefault());
        assertEquals("access", BuildType.getDefault().getAccessKey());
    }

    @Test
    public void initSdkWithoutNetworkReachesFail() {
        // MediaControl is uninitialized first, so this initSdk call does not start from state left
        // by another test.
        MediaControl.getInstance().unInitialize();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, initSdk must call fail exactly once with a non-zero
        // code and leave initMediaStatus false.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        initSdk();

        assertEquals(1, failures.size());
        assertTrue(failures.get(0) != 0);
        assertTrue(!GalsaNiaSdk.getInstance().initMediaStatus);
    }
}
