package com.galsania;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds: the SDK's results come from its own threads and
 * reach listeners through the main looper.
 */
public class MainLooper {
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds, checking every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Runs the callbacks posted to the main looper, which is how results reach listeners
            // here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more, so a condition met on the last pass still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
