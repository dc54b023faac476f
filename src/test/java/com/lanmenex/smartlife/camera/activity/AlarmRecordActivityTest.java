/*
 * Exercises a camera's alarm-record screen with alarms and a plan seeded through CloudServer.
 * Without a plan the screen must show the buy page and hide its main layout. Once the plan is
 * paid, the screen lists the selected day's clips, checks and plays the first one, and lets
 * another be picked. It also toggles playback and reloads the list for a day tapped on the
 * calendar dialog or an event type chosen in the spinner. Helpers open the screen with the camera
 * as the device_info extra, read a row's checkbox, and tap a calendar cell by computing its
 * position.
 */
package com.lanmenex.smartlife.camera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.camera.view.CalendarDialog;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.fragment.DeviceHome;
import com.lanmenex.smartlife.widget.SmartSpinner;
import com.lanmenex.smartlife.widget.avlib.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmRecordActivityTest {

    private static AlarmRecordActivity open(DeviceInfo camera) {
        return Robolectric.buildActivity(AlarmRecordActivity.class, new Intent().putExtra("device_info", camera)).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and that row
     * counts as unchecked here.
     */
    private static boolean checked(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row != null && ((CheckBox) row.itemView.findViewById(R.id.cb_check)).isChecked();
    }

    /** Draws the month as the screen does, then taps the day's cell (weeks from Sunday, as it draws them). */
    private static void tapDay(View month, Calendar day) {
        // The month view gets a fixed 700x600 layout and is drawn once, so a touch point maps to a
        // day cell.
        month.layout(0, 0, 700, 600);
        month.draw(new Canvas(Bitmap.createBitmap(700, 600, Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // cell is the day's zero-based index in the grid: the blank cells before the 1st plus the
        // days before this one. For example, if the 1st is a Tuesday (DAY_OF_WEEK 3), the 10th is
        // 9 + 2 = 11.
        int cell = day.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - 1;
        // rows is the number of weeks the month spans, and the 600 px height is split between
        // them.
        int rows = first.getActualMaximum(Calendar.WEEK_OF_MONTH);
        // x is the middle of a 100 px column and y is 20 px into the row. For cell 11 in a 5-row
        // month this gives column 4, so x = 450, and row 1, so y = 120 + 20 = 140.
        float x = (cell % 7) * (700 / 7) + 50;
        float y = (cell / 7) * (600 / rows) + 20;
        long t = SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later at the same point make a tap, not a drag.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theDaysAlarmClipsArePlayedPickedAndFilteredOnceThePlanIsBought() throws Exception {
        DeviceHome.login();
        DeviceInfo camera = LiveActivityTest.camera(26, "1", 0);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Today's midnight in epoch seconds. The alarms go at midnight + 60 and + 120 (today) and
        // at midnight - 3600 (yesterday at 23:00).
        long midnight = day.getTimeInMillis() / 1000;
        CloudServer cloud = CloudServer.startOnce();
        cloud.alarm(camera.getDevice_id(), "motion", midnight + 60);
        cloud.alarm(camera.getDevice_id(), "sound", midnight + 120);
        cloud.alarm(camera.getDevice_id(), "motion", midnight - 3600);

        AlarmRecordActivity unpaid = open(camera);
        WebView buy = unpaid.findViewById(R.id.webView);
        idleUntil(() -> (camera.getTemplate_url() + "/nativeBuy?page_id=alarm").equals(shadowOf(buy).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.no_buy_view).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.ll_main).getVisibility());

        cloud.paid(camera.getDevice_id(), "Cloud video, 30 days");
        // A new screen is opened after paid(), so the plan is known when it loads.
        AlarmRecordActivity activity = open(camera);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        VideoView video = activity.findViewById(R.id.video_view);
        // today's two clips; the first is checked and plays
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // This gives 600 ms of looper time so the step that selects the first clip runs before the
        // checkbox is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(checked(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.no_buy_view).getVisibility());
        idleUntil(() -> video.videoPlayer.getIsPlaying());

        // Picking the second row must move the check to it while playback continues.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));
        assertTrue(video.videoPlayer.getIsPlaying());
        // the play button pauses the clip and plays it on
        activity.findViewById(R.id.iv_play_button).performClick();
        assertFalse(video.videoPlayer.getIsPlaying());
        activity.findViewById(R.id.iv_play_button).performClick();
        assertTrue(video.videoPlayer.getIsPlaying());

        // a day picked on the calendar lists that day's clip
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        activity.findViewById(R.id.tv_select_date).performClick();
        CalendarDialog calendar = (CalendarDialog) ShadowDialog.getLatestDialog();
        // The dialog starts on the current month. On the 1st, yesterday lies in the previous
        // month, so calendar_left goes back one month first.
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            calendar.findViewById(R.id.calendar_left).performClick();
        }
        tapDay(calendar.findViewById(R.id.calendar_month_view), yesterday);
        // The date field is expected in yyyy-MM-dd form, using the default time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
        assertEquals(date, ((TextView) activity.findViewById(R.id.tv_select_date)).getText().toString());
        // Yesterday has only the alarm placed at midnight - 3600.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);

        // the event filter lists the camera's alarm types; yesterday had no "sound"
        SmartSpinner spinner = activity.findViewById(R.id.smart_spinner);
        // onItemClick picks position 1 directly, without opening the drop-down, and the title must
        // then read sound.
        spinner.onItemClick(null, null, 1);
        assertEquals("sound", spinner.tvTitle.getText().toString());
        // Yesterday's only alarm is a motion one, so the sound filter leaves nothing and
        // tv_no_alarm shows.
        idleUntil(() -> activity.findViewById(R.id.tv_no_alarm).getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePlayButtonPausesAgainAfterAFinishedClipIsReplayed() throws Exception {
        DeviceHome.login();
        DeviceInfo camera = LiveActivityTest.camera(26, "1", 0);
        CloudServer cloud = CloudServer.startOnce();
        // A single motion alarm at the current time, so today lists exactly one clip.
        cloud.alarm(camera.getDevice_id(), "motion", System.currentTimeMillis() / 1000);
        cloud.paid(camera.getDevice_id(), "Cloud video, 30 days");
        AlarmRecordActivity activity = open(camera);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        VideoView video = activity.findViewById(R.id.video_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil(() -> video.videoPlayer.getIsPlaying());

        // The player's and the activity's completion handlers are both called directly, to put the
        // screen in its finished state.
        video.videoPlayer.onPlayComplete();
        activity.onPlayComplete();
        // After completion, the first tap must replay the clip and the second must pause it again.
        activity.findViewById(R.id.iv_play_button).performClick();
        assertTrue(video.videoPlayer.getIsPlaying());
        activity.findViewById(R.id.iv_play_button).performClick();
        assertFalse(video.videoPlayer.getIsPlaying());
    }
}
