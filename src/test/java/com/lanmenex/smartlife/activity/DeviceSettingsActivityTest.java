/*
 * Drives the camera's DeviceSettingsActivity after CameraSettings.login, opening it through
 * CameraSettings.open with a function list that decides which rows show. The first test sets the
 * volume through a popup and sleep through a switch, then opens a second screen that must read
 * both back. It also restarts the camera, so that leaving returns IS_RESTART. The second test runs
 * a firmware update up to its success toast, opens feedback for product 1, and unbinds. Unbinding
 * finishes the screen and sends the user to the device list on HomeActivity.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.camera.activity.CameraSettings;
import com.lanmenex.smartlife.widget.EntryView;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsActivityTest {
    /** Sleep, restart, volume, basic settings, motion alarm and the SD card. */
    private static final String FUNCTIONS = "1,2,5,3,6,19,20";

    @Before
    public void login() throws Exception {
        CameraSettings.login();
    }

    /**
     * Taps the right-hand button of the newest dialog; every caller uses it to accept a
     * confirmation.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
    }

    @Test
    public void rowsFollowTheFunctionsAndVolumeSleepAndRestartReachTheDevice() throws Exception {
        DeviceSettingsActivity activity = open(DeviceSettingsActivity.class, FUNCTIONS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ev_voice_ctrl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_sd_save).getVisibility());
        // Cloud storage stays hidden because FUNCTIONS lists the SD card but not cloud storage.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cloud_save).getVisibility());

        // volume: the popup's bar is confirmed, and the device keeps it
        activity.findViewById(R.id.ev_voice_ctrl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((IndicatorSeekBar) popup.getContentView().findViewById(R.id.indicator_bar)).setProgress(7f);
        assertEquals("7", ((TextView) popup.getContentView().findViewById(R.id.tv_progress)).getText().toString());
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
        // sleep: the switch shows what the device reports after the command
        EntryView sleep = activity.findViewById(R.id.tv_camera_open);
        sleep.findViewById(R.id.switch_view).performClick();
        idleUntil(sleep::isChecked);

        // a new visit reads the volume back from the device
        DeviceSettingsActivity again = open(DeviceSettingsActivity.class, FUNCTIONS);
        // The second screen's sleep switch must also come back checked from the device before the
        // volume popup is opened.
        idleUntil(() -> ((EntryView) again.findViewById(R.id.tv_camera_open)).isChecked());
        again.findViewById(R.id.ev_voice_ctrl).performClick();
        assertEquals("7", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_progress)).getText().toString());

        again.findViewById(R.id.ev_restart).performClick();
        confirm();
        again.findViewById(R.id.NavBar_LeftFirst).performClick();
        // The restart is reported to the caller through the result intent that is set when leaving
        // with the back button.
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("IS_RESTART", false));
    }

    @Test
    public void firmwareIsCheckedAndUpdatedFeedbackOpensAndUnbindLeavesForTheList() throws Exception {
        DeviceSettingsActivity activity = open(DeviceSettingsActivity.class, FUNCTIONS);
        activity.findViewById(R.id.tv_check_device).performClick();
        // The update offer appears as a dialog only after the check answers, so the test waits for
        // it before confirming.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        idleUntil(() -> ShadowToast.showedToast("升级成功！"));

        activity.findViewById(R.id.tv_question_feed).performClick();
        // No wait is needed here: the feedback screen is started directly by the click.
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("1", feedback.getStringExtra("product_id"));

        activity.findViewById(R.id.btn_unbind).performClick();
        confirm();
        // Unbinding needs the confirm dialog and then a reply. After that the screen finishes and
        // starts HomeActivity on the device list.
        idleUntil(activity::isFinishing);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("goDevicesList", home.getStringExtra("fromWhere"));
    }
}
