/*
 * Robolectric tests cover the album: PhotoActivity lists the app's pictures folder grouped by day,
 * and PhotosActivity shows, shares and deletes a single picture. login() empties the folder before
 * each test, so counts start from zero. file() writes small files whose modification times place
 * them on chosen days. The tests read started intents through next() and build VideoActivity
 * directly from the intent the album started.
 */
package com.lanmenex.smartlife.camera.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.PhotosActivity;
import com.lanmenex.smartlife.activity.VideoActivity;
import com.lanmenex.smartlife.camera.bean.PhotoBean;
import com.lanmenex.smartlife.fragment.DeviceHome;
import com.lanmenex.smartlife.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    private File album;

    @Before
    public void login() throws Exception {
        DeviceHome.login();
        album = new File(FileUtils.getAppDir(Environment.DIRECTORY_PICTURES));
        // Clearing the folder keeps files from other tests out of the grid counts. listFiles must
        // not return null here, so the folder has to exist after login.
        for (File f : album.listFiles()) {
            f.delete();
        }
    }

    private File file(String name, long time) throws Exception {
        File file = new File(album, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        // The time is set after the stream is closed, because writing to the file would update it
        // again.
        file.setLastModified(time);
        return file;
    }

    private static Intent next(android.app.Activity a) {
        // Reads the started-activity queue once without waiting, so it returns null if nothing has
        // been started yet.
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent;
    }

    @Test
    public void theAlbumShowsDaysOpensPicturesAndRecordingsAndDeletesTheSelection() throws Exception {
        // The two pictures from one and two minutes ago fall on today, and the .mp4 from three
        // days back falls on another day.
        long now = System.currentTimeMillis();
        file("a.jpg", now - 60_000);
        file("b.png", now - 120_000);
        File clip = file("c.mp4", now - 3 * 86_400_000L);

        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycle_view);
        // a header for each day before its files, newest first
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        assertEquals(1, grid.getAdapter().getItemViewType(3));

        // Position 1 is the newest picture, opened in PhotosActivity; position 4 is the recording,
        // opened in VideoActivity.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent picture = next(activity);
        assertEquals(PhotosActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(((PhotoBean) picture.getSerializableExtra("ITEM_DATA")).getPhotoPath().endsWith("a.jpg"));
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent recording = next(activity);
        assertEquals(VideoActivity.class.getName(), recording.getComponent().getClassName());

        // the recording plays on its own screen
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, recording).setup().get();
        android.widget.VideoView view = player.findViewById(R.id.video);
        assertEquals(clip.getAbsolutePath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());

        // edit, select all, delete: the album is empty
        activity.findViewById(R.id.NavBar_RightText).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delete).getVisibility());
        activity.findViewById(R.id.NavBar_RightText).performClick();
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, album.listFiles().length);
        assertEquals(0, ((com.lanmenex.smartlife.camera.adapter.PhotoAdapter) grid.getAdapter()).getData().size());
    }

    @Test
    public void aPictureIsSharedToAnInstalledAppAndDeleted() throws Exception {
        File shot = file("d.jpg", System.currentTimeMillis());
        // The date text given to PhotoBean is fixed, while the time is taken from the file itself.
        PhotoBean bean = new PhotoBean(shot.getAbsolutePath(), "2026-01-01 10:00:00", shot.lastModified());
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class, new Intent().putExtra("ITEM_DATA", bean)).setup().get();

        activity.findViewById(R.id.iv_forward).performClick();
        // With the target package not installed, the share option only shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weChat).performClick();
        assertEquals(activity.getString(R.string.uninstall_wechat), ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once the package is registered with the shadow package manager, the same option starts
        // an ACTION_SEND aimed at that package, with the file's Uri as the stream.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weChat).performClick();
        Intent send = next(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.iv_delete).performClick();
        // The confirm dialog's right button deletes the file. The file is checked at once, while
        // finishing is waited for.
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        assertFalse(shot.exists());
        idleUntil(activity::isFinishing);
    }
}
