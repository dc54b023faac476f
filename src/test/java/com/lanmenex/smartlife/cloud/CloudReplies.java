package com.lanmenex.smartlife.cloud;

import static org.junit.Assert.assertNotNull;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Test helper: the requests run on the pool's threads and answer on the main looper, so a test
 * runs the looper until the answer it waits for has come.
 */
public final class CloudReplies {
    private CloudReplies() {
    }

    public static <T> T await(AtomicReference<T> reply) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertNotNull("no answer from the cloud stand-in", reply.get());
        return reply.get();
    }
}
