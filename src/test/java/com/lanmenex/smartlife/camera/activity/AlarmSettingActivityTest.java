/*
 * Checks a camera's alarm settings screens against the device reached through CameraSettings,
 * logging in before each test. Switch rows are tapped through toggle, which waits until the row
 * shows the device's state. The rows are then set off locally, and a pause and resume must read
 * them back as on. Screens chained from the alarm screen are built from the intent it started. The
 * sensitivity picker's result is handed back with receiveResult.
 */
package com.lanmenex.smartlife.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.EntryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.fresh;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.next;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.open;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {
    @Before
    public void login() throws Exception {
        CameraSettings.login();
    }

    /** Taps a row's switch and waits until the switch shows the device's new state. */
    private static void toggle(EntryView row, boolean on) throws Exception {
        // fresh() clears the stored last click time and the kept toast, so a tap soon after the
        // previous one is not dropped.
        fresh();
        row.findViewById(R.id.switch_view).performClick();
        idleUntil(() -> row.isChecked() == on);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void motionDetectionIsSwitchedAndItsSensitivityPickedAndReadBack() throws Exception {
        ActivityController<AlarmSettingActivity> controller = screen(AlarmSettingActivity.class, "6,8,9");
        AlarmSettingActivity alarm = controller.get();
        toggle(alarm.findViewById(R.id.move_alarm_setting), true);
        toggle(alarm.findViewById(R.id.et_alarm_push), true);
        toggle(alarm.findViewById(R.id.et_move_trace), true);
        // back on the screen, the switches are read again from the device
        EntryView move = alarm.findViewById(R.id.move_alarm_setting);
        EntryView push = alarm.findViewById(R.id.et_alarm_push);
        EntryView trace = alarm.findViewById(R.id.et_move_trace);
        // Setting all three off only on screen means the wait below passes only if resuming reads
        // the values from the device again.
        move.setSwitchIsOpen(false);
        push.setSwitchIsOpen(false);
        trace.setSwitchIsOpen(false);
        controller.pause().resume();
        idleUntil(() -> move.isChecked() && push.isChecked() && trace.isChecked());
        // Tapping the row itself, not its switch, opens the motion setting screen.
        alarm.findViewById(R.id.move_alarm_setting).performClick();

        MoveAlarmSettingActivity motion = next(alarm, MoveAlarmSettingActivity.class);
        assertEquals(alarm.getString(R.string.move_alarm_setting), text(motion, R.id.txt_title));
        assertEquals(View.VISIBLE, motion.findViewById(R.id.rlt_alarm_sensibility).getVisibility());
        // low is expected as the first sensitivity read from the device.
        idleUntil(() -> text(motion, R.id.txt_get_sensitivity).equals(motion.getString(R.string.low)));
        motion.findViewById(R.id.rlt_alarm_sensibility).performClick();

        AlarmSensibilityActivity pick = next(motion, AlarmSensibilityActivity.class);
        pick.findViewById(R.id.rlt_high_sensibility).performClick();
        // Picking high finishes the picker. Its result code and intent are then passed to motion
        // with receiveResult, together with the intent that motion started for a result.
        idleUntil(pick::isFinishing);
        ShadowActivity.IntentForResult asked = shadowOf(motion).getNextStartedActivityForResult();
        shadowOf(motion).receiveResult(asked.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The label must update from the delivered result alone.
        assertEquals(motion.getString(R.string.high), text(motion, R.id.txt_get_sensitivity));

        // a new visit reads the motion sensitivity back; closing hides it
        alarm.findViewById(R.id.move_alarm_setting).performClick();
        // A fresh screen must show high, which can only come from reading the device again.
        MoveAlarmSettingActivity again = next(alarm, MoveAlarmSettingActivity.class);
        idleUntil(() -> text(again, R.id.txt_get_sensitivity).equals(motion.getString(R.string.high)));
        // rlt_closed turns motion detection off: the sensitivity row hides and txt_closed shows.
        again.findViewById(R.id.rlt_closed).performClick();
        idleUntil(() -> again.findViewById(R.id.rlt_alarm_sensibility).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_closed).getVisibility());
    }

    @Test
    public void basicSwitchesAreSetAndReadBack() throws Exception {
        BaseFunctionSettingActivity basic = open(BaseFunctionSettingActivity.class, "3,4");
        toggle(basic.findViewById(R.id.ev_camera_frame_fz), true);
        // A second screen is built rather than resumed, so its switch state can only come from the
        // device read.
        BaseFunctionSettingActivity again = open(BaseFunctionSettingActivity.class, "3,4");
        idleUntil(() -> ((EntryView) again.findViewById(R.id.ev_camera_frame_fz)).isChecked());
        // Only the toggled row is on; ev_light_state stays off.
        assertTrue(!((EntryView) again.findViewById(R.id.ev_light_state)).isChecked());
    }
}
