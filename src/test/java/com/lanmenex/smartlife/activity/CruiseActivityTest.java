/*
 * Checks the camera cruise settings. Clicking the open entry in CruiseActivity gives it the tick
 * and takes it from the close entry. The mode entry opens CruiseModeActivity, where the pre-cruise
 * entry takes the tick from the cruise-all entry. The cruise point entry opens LiveActivity in
 * cruise_mode_setting mode for the same camera. Each next screen is built from the intent the
 * previous one started, so the camera passed as intent_data travels along.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.view.View;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.camera.activity.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CruiseActivityTest {

    @Test
    public void cruiseIsSwitchedOnItsModeChosenAndItsPointsSetOnTheLiveView() {
        DeviceInfo camera = new DeviceInfo();
        camera.setDevice_id("cam1");
        CruiseActivity cruise = Robolectric.buildActivity(CruiseActivity.class, new Intent().putExtra("intent_data", camera)).setup().get();
        assertEquals(View.GONE, mark(cruise, R.id.ev_sel_open));
        cruise.findViewById(R.id.ev_sel_open).performClick();
        assertEquals(View.VISIBLE, mark(cruise, R.id.ev_sel_open));
        assertEquals(View.GONE, mark(cruise, R.id.ev_sel_close));

        cruise.findViewById(R.id.ev_cruise_mode).performClick();
        Intent mode = shadowOf(cruise).getNextStartedActivity();
        assertEquals(CruiseModeActivity.class.getName(), mode.getComponent().getClassName());
        CruiseModeActivity modes = Robolectric.buildActivity(CruiseModeActivity.class, mode).setup().get();
        modes.findViewById(R.id.ev_pre_cruise).performClick();
        assertEquals(View.VISIBLE, mark(modes, R.id.ev_pre_cruise));
        assertEquals(View.GONE, mark(modes, R.id.ev_cruise_all));

        modes.findViewById(R.id.ev_cruise_point).performClick();
        Intent live = shadowOf(modes).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("cruise_mode_setting", live.getStringExtra("cruise_mode"));
        assertEquals("cam1", ((DeviceInfo) live.getSerializableExtra("intent_data")).getDevice_id());
    }

    /**
     * Returns the visibility of the right-hand icon inside an entry row. The assertions use it as
     * the tick: VISIBLE on the selected entry, GONE on the others.
     */
    private static int mark(android.app.Activity activity, int entry) {
        return activity.findViewById(entry).findViewById(R.id.iv_right_icon).getVisibility();
    }
}
