/*
 * Drives a GridPlayerLayout through a full cycle with two cameras on one page: it plays the cells,
 * asks for and accepts a changed password, and switches the page size back and forth before
 * closing everything. The grid is given its camera list, page size, password table and password
 * listener before playAll, because playAll is the call that uses them. The page view from the
 * adapter holds one child per camera, in list order. The test has no assertions after the last
 * block, so that part passes as long as switching sizes and closing raise nothing.
 */
package com.lanmenex.smartlife.camera.player;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.Camera;
import com.lanmenex.smartlife.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridPlayerLayoutTest {

    @Test
    public void theGridAsksAChangedPasswordPlaysWithItAndShowsTheOfflineCamera() throws Exception {
        // Sets up a logged-in account with a fresh random DeviceHome.tel, and binds a device with
        // the id "camera" + tel, so the online camera below has the same id as a device the cloud
        // knows.
        DeviceHome.login();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridPlayerLayout grid = new GridPlayerLayout(activity);
        activity.setContentView(grid);
        // The third argument is "1" for the door camera and "0" for the yard camera, and the
        // second cell is later expected to show the offline help.
        Camera online = new Camera("camera" + DeviceHome.tel, "Door", "1", "", "");
        Camera offline = new Camera("camera2" + DeviceHome.tel, "Yard", "0", "", "");
        grid.maxNum(new ArrayList<>(Arrays.asList(online, offline)));
        grid.setVideoNumber(GridPlayerLayout.VideoNumber.FOUR);
        // Two cameras at four per page fit on one page.
        assertEquals(1, grid.getPageNumber());

        Map<String, Object> changed = new HashMap<>();
        changed.put("isChangePwd", "1");
        Map<String, Map<String, Object>> pwds = new HashMap<>();
        pwds.put(online.getCameraId(), changed);
        // The table is keyed by camera id, and an "isChangePwd" of "1" marks the door camera's
        // password as changed.
        grid.setPWDList(pwds);
        AtomicReference<String> accepted = new AtomicReference<>();
        grid.setPwdListener((camera, pwd) -> accepted.set(camera.getCameraId() + "/" + pwd));
        grid.playAll(0, false);

        // Builds page 0 through the pager adapter, so its cells can be inspected directly: child 0
        // is the door player and child 1 is the yard cell.
        ViewGroup page = (ViewGroup) grid.getAdapter().instantiateItem(grid, 0);
        TextView tips = page.getChildAt(1).findViewById(R.id.VideoPlayer_Pure_Error_Tips);
        assertEquals(activity.getString(R.string.camera_offline_help), tips.getText().toString());

        // the changed password is asked for, and the link made with what was typed
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_camera_id_edt)).setText("654321");
        dialog.findViewById(R.id.add_camera_next_tv).performClick();
        assertFalse(dialog.isShowing());
        PureVideoPlayer door = (PureVideoPlayer) page.getChildAt(0);
        // idleUntil re-runs the check until it is true, and each pass moves the main-looper clock
        // by 300 ms.
        idleUntil(() -> {
            // the stream starts 200 ms after the link
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return door.getIsPlaying() && accepted.get() != null;
        });
        // The listener is given the camera and the typed text, joined here as id/password.
        assertEquals(online.getCameraId() + "/654321", accepted.get());

        // one per page gives two pages; back to four per page, stopping the old second page is skipped
        grid.setVideoNumber(GridPlayerLayout.VideoNumber.ONE);
        // At one per page, the two cameras take two pages.
        assertEquals(2, grid.getPageNumber());
        // Plays the second page, so the next size change has that page's stream to deal with.
        grid.playAll(1, false);
        grid.setVideoNumber(GridPlayerLayout.VideoNumber.FOUR);
        grid.closeAll(0);
        grid.closeAll();
    }
}
