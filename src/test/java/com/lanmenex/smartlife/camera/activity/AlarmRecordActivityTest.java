package com.lanmenex.smartlife.camera.activity;

import android.content.Intent;
import android.os.Looper;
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

    private static boolean checked(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row != null && ((CheckBox) row.itemView.findViewById(R.id.cb_check)).isChecked();
    }

    @Test
    public void theDaysAlarmClipsArePlayedPickedAndFilteredOnceThePlanIsBought() throws Exception {
        DeviceHome.login();
        DeviceInfo camera = LiveActivityTest.camera(26, "1", 0);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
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

        cloud.paid(camera.getDevice_id());
        AlarmRecordActivity activity = open(camera);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        VideoView video = activity.findViewById(R.id.video_view);
        // today's two clips; the first is checked and plays
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(checked(list, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.no_buy_view).getVisibility());
        idleUntil(() -> video.videoPlayer.getIsPlaying());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));
        assertTrue(video.videoPlayer.getIsPlaying());

        // the event filter lists the camera's alarm types; "sound" leaves one clip
        SmartSpinner spinner = activity.findViewById(R.id.smart_spinner);
        spinner.onItemClick(null, null, 1);
        assertEquals("sound", spinner.tvTitle.getText().toString());
        idleUntil(() -> list.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.tv_select_date).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CalendarDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
