/*
 * Checks the cloud storage screens. After a plan is marked paid in CloudServer for the logged-in
 * camera, the plan list must show that plan by name with a paid status. The intro screen must list
 * four cards and answer the buy button with the pls_waiting toast.
 */
package com.lanmenex.smartlife.camera.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.camera;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveActivityTest {
    @Before
    public void login() throws Exception {
        CameraSettings.login();
    }

    @Test
    public void theDevicesPlansAreListed() throws Exception {
        CloudServer.startOnce().paid(camera.getDevice_id(), "Cloud video, 30 days");
        // The fun_ids extra is empty for this screen.
        CloudSaveActivity plans = open(CloudSaveActivity.class, "");
        RecyclerView list = plans.findViewById(R.id.recycle_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand at 1000x1000, so getChildAt(0) has a bound row
        // to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Cloud video, 30 days", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_meal_name)).getText().toString());
        assertEquals("paid", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_meal_status)).getText().toString());
    }

    @Test
    public void theIntroShowsItsCardsAndBuyingIsNotOpen() throws Exception {
        CloudSaveAccountActivity intro = Robolectric.buildActivity(CloudSaveAccountActivity.class).setup().get();
        assertEquals(4, ((RecyclerView) intro.findViewById(R.id.cloud_playback_list)).getAdapter().getItemCount());
        intro.findViewById(R.id.btn_buy_now).performClick();
        // showedToast searches every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast(intro.getString(R.string.pls_waiting)));
    }
}
