/*
 * Robolectric tests cover PlayBackActivity, whose pager holds a card page and a cloud page.
 * Helpers build the screen for one camera, find a page's fragment, and write card recordings as
 * sized files with chosen modification times. Other helpers read the time ruler's private part
 * list by reflection and drag the ruler with synthetic touches. Device state and end-of-play
 * events are injected through MediaControl and EventCallBack. The cloud test seeds CloudServer
 * with alarms and a plan before it opens the screen again, and assertions wait on the main looper
 * because loading, searching and playing finish after the calls that start them.
 */
package com.lanmenex.smartlife.camera.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.event.EventCallBack;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.ConfigGuideActvity;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.camera.frg.CardPlayBackFragment;
import com.lanmenex.smartlife.camera.frg.CloudPlayBackFragment;
import com.lanmenex.smartlife.camera.view.TimeRuleView;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.fragment.DeviceHome;
import com.lanmenex.smartlife.util.ScreenUtils;
import com.lanmenex.smartlife.widget.CustomViewPager;
import com.lanmenex.smartlife.widget.avlib.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {
    private DeviceInfo camera;

    @Before
    public void login() throws Exception {
        DeviceHome.login();
        camera = LiveActivityTest.camera(26, "1", 0);
    }

    private PlayBackActivity open() {
        // Every screen these tests open gets this camera and isSuccess set to false.
        return Robolectric.buildActivity(PlayBackActivity.class,
                new Intent().putExtra("device_info", camera).putExtra("isSuccess", false)).setup().get();
    }

    /**
     * Returns the first attached fragment of the given class, and fails with the class's simple
     * name if there is none.
     */
    private static <T extends Fragment> T page(PlayBackActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The device's answer to a set command changes its state, as the device keeps it. */
    private void deviceState(String json) {
        // The data object is inserted into the message as raw text, so json must itself be a JSON
        // object.
        MediaControl.getInstance().sendMessageToTopic("data_from_app/" + DeviceHome.tel,
                "{\"command\":300013,\"msg_id\":\"1\",\"device_id\":\"" + camera.getDevice_id() + "\",\"data\":" + json + "}");
    }

    /** A recording on the camera's card (a folder here): it starts at the given second of today and lasts the given seconds. */
    private void record(int startOfDay, int seconds) throws Exception {
        File card = new File(System.getProperty("java.io.tmpdir"), "tf_card/" + camera.getDevice_id());
        card.mkdirs();
        // The file name holds the start second, so each start must be unique, and 1000 bytes stand
        // for one second. For example, record(28800, 60) writes rec28800.mp4 of 60000 bytes, timed
        // at 08:00:00 today.
        File file = new File(card, "rec" + startOfDay + ".mp4");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(seconds * 1000L);
        }
        file.setLastModified(midnight() + startOfDay * 1000L);
    }

    private static long midnight() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Milliseconds are zeroed as well, so times built from midnight() fall on whole seconds.
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    @SuppressWarnings("unchecked")
    private static int bars(TimeRuleView ruler) {
        try {
            // Any reflection failure becomes an AssertionError, so the test fails rather than
            // reading a wrong count.
            Field parts = TimeRuleView.class.getDeclaredField("timePartList");
            parts.setAccessible(true);
            return ((List<TimeRuleView.TimePart>) parts.get(ruler)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void drag(TimeRuleView ruler, int seconds) {
        // The scale is taken as 80 dp per hour, so pixels are seconds times the hour's pixels
        // divided by 3600. At a density of 1, 300 seconds is 300 × 80 / 3600 ≈ 6.67 px. Moving the
        // finger left from x=300 by that amount advances the ruler's time.
        float px = seconds * ScreenUtils.dip2px(ruler.getContext(), 80) / 3600f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one down time and are 50 ms apart, at a fixed y of 10.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 - px, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 - px, 10, 0));
    }

    @Test
    public void tabsSwitchPagesAndBackLeavesFullScreenFirst() throws Exception {
        PlayBackActivity activity = open();
        CustomViewPager pager = activity.findViewById(R.id.viewpager);
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(activity.getString(R.string.cloud_playback), tabs.getTabAt(1).getText());
        // Tab 1 is the cloud tab, and selecting a tab moves the pager to the same index.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());

        VideoView video = page(activity, CardPlayBackFragment.class).getView().findViewById(R.id.video_view);
        // changeScreen hides the title bar. The first back restores the bar without finishing, and
        // only the second back finishes the activity.
        video.changeScreen();
        assertEquals(View.GONE, activity.findViewById(R.id.rlt_title).getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlt_title).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCardsRecordingsOfTheDayAreBarredPlayedAndSoughtByRulerAndDate() throws Exception {
        // Eleven one-minute files ten minutes apart, from 08:00 (28800) to 09:40 (34800).
        for (int i = 0; i < 11; i++) {
            record(8 * 3600 + i * 600, 60);
        }
        PlayBackActivity activity = open();
        View card = page(activity, CardPlayBackFragment.class).getView();
        TimeRuleView ruler = card.findViewById(R.id.time_rule);
        VideoView video = card.findViewById(R.id.video_view);
        // two pages of the day's files (ten a page) make eleven bars; the first file plays
        idleUntil(() -> bars(ruler) == 11 && video.videoPlayer.getIsPlaying());
        // 28800 is the start of the first file.
        assertEquals(8 * 3600, ruler.getCurrentTime());
        // the device reports the file played to its end: the next file plays
        EventCallBack.getInstance().eventCallBack("<Event><event>12293</event><device_id>" + camera.getDevice_id() + "</device_id><play_id>0</play_id></Event>", 0, "", 0, 0, 0);
        idleUntil(() -> ruler.getCurrentTime() == 8 * 3600 + 600 && video.videoPlayer.getIsPlaying());

        // the ruler dragged into a gap finds nothing; dragged into the next file it plays there
        drag(ruler, 300);
        assertEquals(activity.getString(R.string.no_playblack), ShadowToast.getTextOfLatestToast());
        // The toast is cleared so that the later null check shows the second drag raised none.
        ShadowToast.reset();
        drag(ruler, 330);
        // The event left the ruler at 29400 (08:10:00). The first drag moved it to 29700
        // (08:15:00), between the 08:10 and 08:20 files. The second drag adds 330 to reach 30030
        // (08:20:30), inside the 08:20 file.
        assertEquals(8 * 3600 + 600 + 630, ruler.getCurrentTime());
        idleUntil(() -> video.videoPlayer.getIsPlaying());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // a date and time picked: the day is searched page by page, then the time is looked up
        card.findViewById(R.id.tv_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date dialog is accepted with its preset day, and idling lets the time dialog open
        // after it.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 08:05 lies between the end of the 08:00 file at 08:01 and the start of the 08:10 file,
        // so the lookup ends in the no_playblack toast while the bars stay at 11.
        time.updateTime(8, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) card.findViewById(R.id.tv_time)).getText().toString().endsWith(" 08:05:00"));
        idleUntil(() -> activity.getString(R.string.no_playblack).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, bars(ruler));
    }

    @Test
    public void noCardShowsTheEmptyPageAndAnOfflineCameraOffersSetUpOnRetry() throws Exception {
        // Each state is injected before the screen it concerns is opened.
        deviceState("{\"sd_status\":5}");
        PlayBackActivity noCard = open();
        View empty = page(noCard, CardPlayBackFragment.class).getView().findViewById(R.id.empty_layout);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        deviceState("{\"sd_status\":1,\"online_status\":\"0\"}");
        PlayBackActivity offline = open();
        View card = page(offline, CardPlayBackFragment.class).getView();
        TextView retry = card.findViewById(R.id.VideoPlayer_Error_Retry);
        // The retry label must read see_help and be shown before it is clicked. The dialog's right
        // button then starts ConfigGuideActvity.
        idleUntil(() -> offline.getString(R.string.see_help).equals(retry.getText().toString()) && retry.isShown());
        retry.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        Intent setUp = shadowOf(offline).getNextStartedActivity();
        assertEquals(ConfigGuideActvity.class.getName(), setUp.getComponent().getClassName());
    }

    @Test
    public void theCloudPageOffersThePlanUntilBoughtThenPlaysTheDaysClips() throws Exception {
        PlayBackActivity unpaid = open();
        ((com.google.android.material.tabs.TabLayout) unpaid.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View cloudPage = page(unpaid, CloudPlayBackFragment.class).getView();
        WebView buy = cloudPage.findViewById(R.id.webView);
        // Without a plan, the cloud page loads the template URL with /nativeBuy?page_id=video,
        // shows no_buy_view and hides the player.
        idleUntil(() -> (camera.getTemplate_url() + "/nativeBuy?page_id=video").equals(shadowOf(buy).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, cloudPage.findViewById(R.id.no_buy_view).getVisibility());
        assertEquals(View.GONE, cloudPage.findViewById(R.id.video_view).getVisibility());

        CloudServer cloud = CloudServer.startOnce();
        // Alarm times are seconds since the epoch: midnight()/1000 + 60 is 00:01:00 today and +
        // 180 is 00:03:00, which the ruler later reports as 60 and 180.
        cloud.alarm(camera.getDevice_id(), "motion", midnight() / 1000 + 60);
        cloud.alarm(camera.getDevice_id(), "motion", midnight() / 1000 + 180);
        // tomorrow's clip is not today's recording
        cloud.alarm(camera.getDevice_id(), "motion", midnight() / 1000 + 24 * 3600 + 60);
        cloud.paid(camera.getDevice_id(), "Cloud video, 30 days");
        // A new screen is opened after the plan is recorded; the unpaid one is left as it was.
        PlayBackActivity paid = open();
        ((com.google.android.material.tabs.TabLayout) paid.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View page = page(paid, CloudPlayBackFragment.class).getView();
        VideoView video = page.findViewById(R.id.video_view);
        TimeRuleView ruler = page.findViewById(R.id.time_rule);
        // Two bars, because the third alarm falls on the next day.
        idleUntil(() -> bars(ruler) == 2);
        assertTrue(video.videoPlayer.getIsPlaying());
        assertEquals(60, ruler.getCurrentTime());
        // the library reports the clip played out (on the player's play id): the next one plays
        Field playerId = com.galsania.avlib.widget.VideoPlayView.class.getDeclaredField("playerId");
        playerId.setAccessible(true);
        EventCallBack.getInstance().eventCallBack("<Event><event>13</event><device_id></device_id><play_id>"
                + playerId.get(video.videoPlayer.videoPlayView) + "</play_id></Event>", 0, "", 0, 0, 0);
        idleUntil(() -> ruler.getCurrentTime() == 180 && video.videoPlayer.getIsPlaying());
        assertEquals(View.GONE, page.findViewById(R.id.no_buy_view).getVisibility());
    }
}
