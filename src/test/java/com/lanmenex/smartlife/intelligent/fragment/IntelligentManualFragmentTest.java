/*
 * A Robolectric test of running a manual scene from the home screen's manual page while a device
 * in it is offline. Device status is pushed by sending JSON messages through MediaControl to a
 * topic built from the user's id. The run button then shows a dialog tagged
 * manual_scene_device_offline that lists the offline devices; its execute button runs the scene
 * and its cancel button does not. Results are read from toasts and from a notify listener added to
 * BaseContext.
 */
package com.lanmenex.smartlife.intelligent.fragment;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsania.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.intelligent.SceneHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.intelligent.SceneHome.click;
import static com.lanmenex.smartlife.intelligent.SceneHome.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntelligentManualFragmentTest {

    @Test
    public void runningAManualSceneFirstShowsItsOfflineDevices() throws Exception {
        SceneHome.login();
        String camera = SceneHome.CAMERA + SceneHome.tel;
        SceneHome.saveScene("Evening", 2, camera, "power_switch", "1");
        // Builds the topic from UserCtrl's user id and a fixed suffix; the status messages below
        // are sent to it.
        String topic = "data_from_app/" + UserCtrl.getInstance().getUserId() + "_47";
        // the camera reports itself offline
        MediaControl.getInstance().sendMessageToTopic(topic, "{\"command\":300014,\"device_id\":\"" + camera + "\",\"data\":{\"online_status\":\"0\"}}");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // pages(home) in IntelligentFragmentTest gives the home screen's pages, and page 0 is the
        // manual one.
        IntelligentManualFragment manual = (IntelligentManualFragment) IntelligentFragmentTest.pages(home).get(0);
        // Pausing and resuming reloads the list, so the scene saved above appears.
        home.pause().resume();
        idleUntil(() -> manual.rvSceneList.getAdapter().getItemCount() == 1);
        View row = SceneHome.row(manual.rvSceneList, 0);

        // run anyway
        ShadowToast.reset();
        click(row, R.id.iv_scene_execute);
        idleUntil(() -> dialog(home.get(), "manual_scene_device_offline") != null);
        DialogFragment offline = dialog(home.get(), "manual_scene_device_offline");
        // One row: the camera, the scene's only device, which was just reported offline.
        assertEquals(1, ((RecyclerView) offline.getView().findViewById(R.id.rv_devices)).getAdapter().getItemCount());
        click(offline.getView(), R.id.tv_execute);
        // Execute runs the scene anyway, and the wait lasts until the success toast shows.
        idleUntil(() -> ShadowToast.showedToast(home.get().getString(R.string.scene_execute_success)));

        // cancelled: the scene does not run, not even when a later status reply finds all online
        ShadowToast.reset();
        click(row, R.id.iv_scene_execute);
        idleUntil(() -> dialog(home.get(), "manual_scene_device_offline") != null);
        // Cancel, followed by a message that marks the camera online again.
        click(dialog(home.get(), "manual_scene_device_offline").getView(), R.id.tv_cancel);
        MediaControl.getInstance().sendMessageToTopic(topic, "{\"command\":300014,\"device_id\":\"" + camera + "\",\"data\":{\"online_status\":\"1\"}}");
        java.util.List<String> replies = new java.util.ArrayList<>();
        // The listener records every message the app passes on, so the wait below can see that the
        // next message has been handled.
        BaseContext.baseContext.addNotifyListener(replies::add);
        MediaControl.getInstance().sendMessageToTopic(topic, "{\"command\":300009,\"data\":[{\"device_id\":\"" + camera + "\",\"status\":\"online_status\"}]}");
        idleUntil(() -> replies.stream().anyMatch(r -> r.contains("300009")));
        for (int i = 0; i < 50; i++) {
            // time for a scene run the reply might have started to come back from the cloud
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The success toast must still be missing after the roughly one second of real time that
        // the loop above allows (50 rounds of 20 ms).
        assertFalse(ShadowToast.showedToast(home.get().getString(R.string.scene_execute_success)));

        // the home screen restored with the list open closes it
        MediaControl.getInstance().sendMessageToTopic(topic, "{\"command\":300014,\"device_id\":\"" + camera + "\",\"data\":{\"online_status\":\"0\"}}");
        click(row, R.id.iv_scene_execute);
        idleUntil(() -> dialog(home.get(), "manual_scene_device_offline") != null);
        // Recreates the home screen while the offline dialog is shown; the rebuilt screen must not
        // show it.
        home.recreate();
        assertNull(dialog(home.get(), "manual_scene_device_offline"));
    }
}
