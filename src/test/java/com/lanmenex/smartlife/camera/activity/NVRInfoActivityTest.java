/*
 * Robolectric tests cover two recorder screens: NVRInfoActivity for live channels and
 * NvrCardPlayBackActivity for recordings on the recorder's card. Each test starts from the
 * recorder DeviceInfo built in login() and the intent from intent(). It fills an empty player tile
 * through pickFirstChannel, which opens SelectNvrActivity from the tile's add button and feeds the
 * picker's result back to the screen. The card test writes sized files with set modification
 * times, then waits on the time ruler's private part list, read by reflection. Fixed idles on the
 * main looper cover the delayed start of a tile.
 */
package com.lanmenex.smartlife.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.NvrCardPlayBackActivity;
import com.lanmenex.smartlife.activity.SelectNvrActivity;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.camera.player.NVRItemPlayer;
import com.lanmenex.smartlife.camera.player.NVRPlayerLayout;
import com.lanmenex.smartlife.camera.view.TimeRuleView;
import com.lanmenex.smartlife.fragment.DeviceHome;
import com.lanmenex.smartlife.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.fresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NVRInfoActivityTest {
    /**
     * Rebuilt before each test, with an id formed from the phone number the login leaves in
     * DeviceHome.tel.
     */
    private DeviceInfo nvr;

    @Before
    public void login() throws Exception {
        DeviceHome.login();
        nvr = new DeviceInfo();
        nvr.setDevice_id("nvr" + DeviceHome.tel);
        nvr.setDevice_name("Recorder");
        nvr.setDevice_type("2");
        nvr.setOnline("1");
    }

    private Intent intent() {
        // The same intent serves both screens under test; CHANNEL holds sixteen copies of 1.
        return new Intent().putExtra("intent_data", nvr).putExtra("LINK_SUCCESS", false)
                .putIntegerArrayListExtra("CHANNEL", new ArrayList<>(Collections.nCopies(16, 1)));
    }

    /** The album's files of one kind (snapshots and recordings share the pictures folder). */
    private static int files(String kind) {
        // The pictures folder is the parent of the device image path. Filtering by suffix counts
        // .jpg and .mp4 files separately, and a folder that cannot be listed (list returns null)
        // counts as 0.
        String[] names = new File(FileUtils.getDeviceImagePath()).getParentFile().list((d, n) -> n.endsWith(kind));
        return names == null ? 0 : names.length;
    }

    /** Taps a tile's add button, picks the first channel in the picker and hands the pick back. */
    private static void pickFirstChannel(Activity activity, View add) throws Exception {
        add.performClick();
        // The add button starts the picker for a result, and the picker is built from that same
        // intent so it sees the same extras.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        SelectNvrActivity picker = Robolectric.buildActivity(SelectNvrActivity.class, asked.intent).setup().get();
        ExpandableListView channels = picker.findViewById(R.id.ex_listView);
        // The list is expanded only once its adapter exists. Measuring and laying it out then
        // gives it child views to click, which a list that was never laid out does not have.
        idleUntil(() -> channels.getExpandableListAdapter() != null);
        channels.expandGroup(0);
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 2000);
        // Child 1 is the first row under the expanded group header at position 0, which is why the
        // result is expected to hold channel 0.
        channels.performItemClick(channels.getChildAt(1), 1, 0);
        picker.findViewById(R.id.tv_start).performClick();
        assertEquals(SelectNvrActivity.SELECTOR_CHANEL, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList(0), shadowOf(picker).getResultIntent().getIntegerArrayListExtra("CHANNEL"));
        // Delivers the picker's code and intent to the waiting screen as onActivityResult would,
        // matched against the original request intent.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A button of the bar under the players (a tile has a record button of its own). */
    private static View nav(NVRInfoActivity activity, int id) {
        // Searching inside nav_view keeps the bar's buttons apart from the record button inside a
        // tile.
        return activity.findViewById(R.id.nav_view).findViewById(id);
    }

    @Test
    public void aChannelIsPickedAndPlayedSplitInFourSnappedAndRecorded() throws Exception {
        NVRInfoActivity activity = Robolectric.buildActivity(NVRInfoActivity.class, intent()).setup().get();
        NVRPlayerLayout layout = activity.findViewById(R.id.NVRInfo_PlayerLayout);
        // The add button is touched only once the loading view is gone and a current tile exists.
        idleUntil(() -> activity.findViewById(R.id.VideoPlayer_Loading).getVisibility() == View.GONE && layout.currentPlayer != null);

        // an empty tile offers the channel picker
        View add = layout.currentPlayer.findViewById(R.id.iv_add_channel);
        assertEquals(View.VISIBLE, add.getVisibility());
        pickFirstChannel(activity, add);
        NVRItemPlayer tile = layout.currentPlayer;
        // each tile starts 200 ms after the page is played
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idleUntil(tile::getIsPlaying);

        // The first bar button toggles the split. One press shows four tiles and a second press
        // returns to one, after which the tile is started again after the same delay.
        nav(activity, R.id.radio_button_0).performClick();
        assertEquals(NVRPlayerLayout.VideoNumber.FOUR, layout.getVideoNumber());
        nav(activity, R.id.radio_button_0).performClick();
        assertEquals(NVRPlayerLayout.VideoNumber.ONE, layout.getVideoNumber());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idleUntil(() -> layout.currentPlayer.getIsPlaying());

        int shots = files(".jpg");
        fresh();
        nav(activity, R.id.radio_button_2).performClick();
        // The count is polled because the snapshot may be written after the click returns.
        // Comparing against the count taken before the click keeps older files in the shared
        // folder out of the check.
        idleUntil(() -> files(".jpg") == shots + 1);
        int videos = files(".mp4");
        nav(activity, R.id.radio_button_3).performClick();
        assertTrue(layout.currentPlayer.isRecording());
        // recordings of five seconds or less are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        nav(activity, R.id.radio_button_3).performClick();
        idleUntil(() -> !layout.currentPlayer.isRecording() && files(".mp4") == videos + 1);

        // the card's recordings of the NVR open from the title bar
        activity.findViewById(R.id.NavBar_RightFirst).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(NvrCardPlayBackActivity.class.getName(), card.getComponent().getClassName());
        // NvrPlayerActivity is built with no intent and only checked to have its navView set.
        assertNotNull(Robolectric.buildActivity(NvrPlayerActivity.class).setup().get().navView);
    }

    @Test
    public void aPickReturningToTheRebuiltScreenBeforeItsLinkIsKept() throws Exception {
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<NVRInfoActivity> screen = Robolectric.buildActivity(NVRInfoActivity.class, intent()).setup();
        NVRPlayerLayout layout = screen.get().findViewById(R.id.NVRInfo_PlayerLayout);
        idleUntil(() -> layout.currentPlayer != null);
        layout.currentPlayer.findViewById(R.id.iv_add_channel).performClick();
        Intent asked = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // while the picker is open the recorder can no longer be linked, and the screen is rebuilt
        MediaControl.getInstance().unInitialize();
        // recreate() destroys and rebuilds the activity. The pick is delivered to the new instance
        // with the request intent taken from the old one, and the test passes if the rebuilt
        // screen does not finish on it.
        NVRInfoActivity rebuilt = screen.recreate().get();
        shadowOf(rebuilt).receiveResult(asked, SelectNvrActivity.SELECTOR_CHANEL,
                new Intent().putIntegerArrayListExtra("CHANNEL", new ArrayList<>(Collections.singletonList(0))));
        assertFalse(rebuilt.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theCardsRecordingsOfAPickedChannelAreBarredAndPlayed() throws Exception {
        // two recordings on the recorder's card (a folder here), made at 08:00 and 09:00 today, each lasting a minute
        File folder = new File(System.getProperty("java.io.tmpdir"), "tf_card/" + nvr.getDevice_id());
        folder.mkdirs();
        for (int hour = 8; hour <= 9; hour++) {
            File recording = new File(folder, "rec" + hour + ".mp4");
            try (RandomAccessFile out = new RandomAccessFile(recording, "rw")) {
                // The length follows 1000 bytes per second, as record() in the playback test does,
                // so 60000 stands for the minute stated above.
                out.setLength(60000);
            }
            // Hour, minute and second are set, but the milliseconds stay as getInstance returned
            // them.
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, hour);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            recording.setLastModified(start.getTimeInMillis());
        }

        NvrCardPlayBackActivity activity = Robolectric.buildActivity(NvrCardPlayBackActivity.class, intent()).setup().get();
        NVRPlayerLayout layout = activity.findViewById(R.id.NVRInfo_PlayerLayout);
        idleUntil(() -> activity.findViewById(R.id.VideoPlayer_Loading).getVisibility() == View.GONE && layout.currentPlayer != null);
        pickFirstChannel(activity, layout.currentPlayer.findViewById(R.id.iv_add_channel));

        TimeRuleView ruler = activity.findViewById(R.id.time_rule);
        Field parts = TimeRuleView.class.getDeclaredField("timePartList");
        parts.setAccessible(true);
        // Polls the ruler's private part list until it holds two parts, one per file.
        idleUntil(() -> {
            try {
                return ((List<TimeRuleView.TimePart>) parts.get(ruler)).size() == 2;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // 300 ms covers the 200 ms delayed start of a tile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        NVRItemPlayer tile = layout.currentPlayer;
        idleUntil(() -> tile.isPlay);
        // The earlier file of the day is the one that plays first.
        assertEquals("rec8.mp4", tile.getDeviceVideo().getFileName());

        // the ruler dragged to 09:00:30 plays the later recording
        activity.onTimeChangedFinsh(9 * 3600 + 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idleUntil(() -> tile.isPlay);
        assertEquals("rec9.mp4", tile.getDeviceVideo().getFileName());
        // leaving by back stops the screen listening to the player's events
        activity.onBackPressed();
    }
}
