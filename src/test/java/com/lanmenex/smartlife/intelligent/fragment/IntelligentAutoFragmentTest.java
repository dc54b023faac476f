/*
 * Saves an enabled automatic scene, opens the home screen, and toggles the scene's enable switch
 * twice from its row. After each toggle it checks the toast and the enable value the cloud holds:
 * 2 once disabled, 1 once enabled again.
 */
package com.lanmenex.smartlife.intelligent.fragment;

import androidx.appcompat.widget.SwitchCompat;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.intelligent.SceneHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IntelligentAutoFragmentTest {

    @Test
    public void anAutomaticSceneIsDisabledAndEnabledFromItsRow() throws Exception {
        SceneHome.login();
        SceneHome.saveScene("Leaving home", 1, SceneHome.SWITCH + SceneHome.tel, "power_switch", "0");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        IntelligentAutoFragment auto = (IntelligentAutoFragment) IntelligentFragmentTest.pages(home).get(1);
        // Pausing and resuming makes the list load again, so it picks up the scene saved before
        // the screen opened.
        home.pause().resume();
        idleUntil(() -> auto.rvSceneList.getAdapter().getItemCount() == 1);
        // settle lets pending replies land first, so none rebinds the row after its switch has
        // been read.
        SceneHome.settle();
        SwitchCompat enabled = SceneHome.row(auto.rvSceneList, 0).findViewById(R.id.switch_enable);
        assertEquals(true, enabled.isChecked());

        enabled.performClick();
        idleUntil(() -> ShadowToast.showedToast(home.get().getString(R.string.scene_disabled)));
        // The cloud is read directly, so the check covers the stored value and not only the
        // switch's look.
        assertEquals(2, SceneHome.scenes().get(0).get("enable"));
        SceneHome.settle();
        // The row is looked up again after settle, since the one read before the toggle may have
        // been rebound.
        enabled = SceneHome.row(auto.rvSceneList, 0).findViewById(R.id.switch_enable);
        assertEquals(false, enabled.isChecked());
        enabled.performClick();
        idleUntil(() -> ShadowToast.showedToast(home.get().getString(R.string.scene_enable)));
        assertEquals(1, SceneHome.scenes().get(0).get("enable"));
    }
}
