/*
 * Drives SettingActivity as a user would. It sets the no-disturb window through the time-picker
 * dialog, flips the sound switch, and follows About on to Help and Feedback. Screens.tap spaces
 * the taps so they pass the one-second guard and drains the looper; Screens.next waits for each
 * started screen and checks its class.
 */
package com.lanmenex.smartlife.activity;

import android.app.Dialog;
import android.widget.Switch;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.widget.wheelview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lanmenex.smartlife.activity.Screens.next;
import static com.lanmenex.smartlife.activity.Screens.open;
import static com.lanmenex.smartlife.activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void noDisturbTimeSoundAndAbout() throws Exception {
        SettingActivity setting = open(SettingActivity.class);
        tap(setting, R.id.rlt_no_excuse_time);
        // The wheel positions map straight to the digits shown: 22 and 0 for the start, 7 and 30
        // for the end, which gives "22:00 - 07:30" once done is tapped.
        Dialog times = ShadowDialog.getLatestDialog();
        ((LoopView) times.findViewById(R.id.start_hour)).setCurrentPosition(22);
        ((LoopView) times.findViewById(R.id.start_second)).setCurrentPosition(0);
        ((LoopView) times.findViewById(R.id.end_hour)).setCurrentPosition(7);
        ((LoopView) times.findViewById(R.id.end_second)).setCurrentPosition(30);
        times.findViewById(R.id.btn_done).performClick();
        assertEquals("22:00 - 07:30", ((TextView) setting.findViewById(R.id.txt_no_excuse_time)).getText().toString());

        Switch sound = setting.findViewById(R.id.switch_sound);
        // The test does not set the switch's starting state, so it only checks that a tap inverts
        // whatever the state was.
        boolean was = sound.isChecked();
        tap(setting, R.id.switch_sound);
        assertEquals(!was, sound.isChecked());

        tap(setting, R.id.txt_about);
        AboutActivity about = open(AboutActivity.class, next(setting, AboutActivity.class));
        assertTrue(((TextView) about.findViewById(R.id.txt_version)).getText().length() > 0);
        tap(about, R.id.rlt_help);
        open(HelpActivity.class, next(about, HelpActivity.class));
        // Feedback only has to start QuestWebViewActivity; that screen is checked by class and
        // never built.
        tap(about, R.id.rlt_feedback);
        next(about, QuestWebViewActivity.class);
    }
}
