package com.lanmenex.smartlife.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galsania.MainLooper;
import com.lanmenex.smartlife.callback.ValueCallBack;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.service.NotifyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the screens as a user does: opens one from the intent another one started, types,
 * taps, and waits on the main looper for what the cloud's replies start or show.
 */
class Screens {
    private static long lastTap;

    /** The cloud stand-in, with a bindService reaching the app's NotifyService as on Android. */
    static CloudServer cloud() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class),
                Robolectric.setupService(NotifyService.class).onBind(null));
        return CloudServer.startOnce();
    }

    /** Logs in as the login screen does; null when it succeeds, else the cloud's message. */
    static String login(String phone, String password) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        UserCtrl.getInstance().login(phone, password, "", new ValueCallBack<String>() {
            @Override
            public void Success(String value) {
                result.set("");
            }

            @Override
            public void Fail(int code, String msg) {
                result.set(msg);
            }
        });
        MainLooper.idleUntil(() -> result.get() != null);
        return result.get().isEmpty() ? null : result.get();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view; the pause lets a tap pass the app's one-second double-tap guard. */
    static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 1001 - System.currentTimeMillis()));
        a.findViewById(id).performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of this app the activity starts, waited for; it must be of the given class. */
    static Intent next(Activity a, Class<?> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        MainLooper.idleUntil(() -> {
            while (next[0] == null || next[0].getComponent() == null) {
                if ((next[0] = shadowOf(a).getNextStartedActivity()) == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits until the given text is the latest toast. */
    static void toast(String text) throws InterruptedException {
        MainLooper.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** FileProvider keeps its folders for the process, and each test has new ones. */
    static void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * After "choose from album" or "take photo": the gallery hands back a picture, or the camera
     * writes one where it is told; then the crop tool writes its square where it is told.
     * Returns the cropped file.
     */
    static File pictureAndCrop(Activity a) throws IOException {
        ShadowActivity.IntentForResult source = shadowOf(a).getNextStartedActivityForResult();
        Uri picture;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(source.intent.getAction())) {
            // another app may be handed no file uri (Android 7 and later refuse it)
            picture = source.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", picture.getScheme());
            picture(a.getContentResolver().openOutputStream(picture));
            shadowOf(a).receiveResult(source.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, source.intent.getAction());
            File gallery = new File(a.getCacheDir(), "gallery.jpg");
            picture(new FileOutputStream(gallery));
            picture = Uri.fromFile(gallery);
            shadowOf(a).receiveResult(source.intent, Activity.RESULT_OK, new Intent().setData(picture));
        }
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(picture, crop.intent.getData());
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture(new FileOutputStream(cropped));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        return cropped;
    }

    private static void picture(OutputStream stream) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1A73E8);
        try (OutputStream out = stream) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
