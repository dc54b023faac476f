/*
 * Checks the scene tab's manual and automatic lists in three states. After a pull with no scenes,
 * both lists show the no-record tip. After a resume, once one scene of each kind exists, each list
 * holds its own scene. After a fetch refused for an expired token, the manual list shows the
 * pull-again tip. pages waits for the pager to create its fragments and then takes them from the
 * nested fragment managers. The test relies on their order being manual first and automatic
 * second.
 */
package com.lanmenex.smartlife.intelligent.fragment;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.intelligent.SceneHome;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntelligentFragmentTest {

    @Test
    public void showsTheHomesManualAndAutomaticScenesOnResumeAndOnPull() throws Exception {
        SceneHome.login();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        List<Fragment> pages = pages(controller);
        IntelligentManualFragment manual = (IntelligentManualFragment) pages.get(0);
        IntelligentAutoFragment auto = (IntelligentAutoFragment) pages.get(1);

        // pulled with no scenes: both lists say so, and the spinner stops
        auto.refreshLayout.autoRefresh();
        // Advancing the looper clock by a second lets the refresh animation and its delayed work
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> {
            // The clock is advanced on each check as well, because the spinner only returns to
            // None through delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return auto.refreshLayout.getState() == RefreshState.None;
        });
        // The manual list's empty view is shown, and both lists carry the same no-record tip.
        assertEquals(View.VISIBLE, manual.llEmptyView.getVisibility());
        assertEquals(home.getString(R.string.scene_no_record), manual.tvDataTips.getText().toString());
        assertEquals(home.getString(R.string.scene_no_record), auto.tvDataTips.getText().toString());

        // back on the screen after scenes were made: each list holds its kind
        SceneHome.saveScene("Evening", 2, SceneHome.SWITCH + SceneHome.tel, "power_switch", "1");
        // Type 2 lands in the manual list and type 1 in the automatic one.
        SceneHome.saveScene("Leaving home", 1, SceneHome.SWITCH + SceneHome.tel, "power_switch", "0");
        controller.pause().resume();
        // Both lists become visible only once their own fetch replies have arrived.
        idleUntil(() -> manual.rvSceneList.getVisibility() == View.VISIBLE && auto.rvSceneList.getVisibility() == View.VISIBLE);
        assertEquals("Evening", firstRowName(manual.rvSceneList));
        assertEquals("Leaving home", firstRowName(auto.rvSceneList));

        // a fetch the cloud refuses (the login has expired) asks for another pull
        com.lanmenex.smartlife.app.BaseContext.sharedPreferUtils.putString("token", "expired");
        manual.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> manual.llEmptyView.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.data_fail_pull_refresh), manual.tvDataTips.getText().toString());
    }

    /** The scene tab's pages (manual, automatic) once the home screen is laid out. */
    static List<Fragment> pages(ActivityController<HomeActivity> home) throws InterruptedException {
        // Thirty rounds of a 20 ms sleep plus 50 ms of looper time add up to about 0.6 s of real
        // time and 1.5 s of looper time. This gives replies arriving on other threads time to
        // land.
        for (int i = 0; i < 30; i++) {
            // the first load comes back while the pager lays its pages out
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The container's fragment holds IntelligentFragment under its simple class name, and its
        // child manager holds the pager's pages.
        return home.get().getSupportFragmentManager().findFragmentById(R.id.home_container).getChildFragmentManager()
                .findFragmentByTag(IntelligentFragment.class.getSimpleName()).getChildFragmentManager().getFragments();
    }

    private static String firstRowName(RecyclerView list) {
        // Asserting a single row first makes an extra or missing scene fail here rather than at
        // the name check.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_scene_name)).getText().toString();
    }
}
