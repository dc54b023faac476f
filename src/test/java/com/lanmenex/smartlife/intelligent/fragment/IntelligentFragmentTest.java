package com.lanmenex.smartlife.intelligent.fragment;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.intelligent.SceneHome;
import com.lanmenex.smartlife.intelligent.bean.SceneDetailInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.home_container)
                .getChildFragmentManager().findFragmentByTag(IntelligentFragment.class.getSimpleName());
        IntelligentManualFragment manual = (IntelligentManualFragment) tab.getChildFragmentManager().getFragments().get(0);
        IntelligentAutoFragment auto = (IntelligentAutoFragment) tab.getChildFragmentManager().getFragments().get(1);

        // pulled with no scenes: both lists say so, and the spinner stops
        auto.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> manual.llEmptyView.getVisibility() == View.VISIBLE && auto.llEmptyView.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.scene_no_record), manual.tvDataTips.getText().toString());
        assertEquals(home.getString(R.string.scene_no_record), auto.tvDataTips.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, auto.refreshLayout.getState());

        // back on the screen after scenes were made: each list holds its kind
        create("Evening", 2);
        create("Leaving home", 1);
        controller.pause().resume();
        idleUntil(() -> manual.rvSceneList.getVisibility() == View.VISIBLE && auto.rvSceneList.getVisibility() == View.VISIBLE);
        assertEquals("Evening", firstRowName(manual.rvSceneList));
        assertEquals("Leaving home", firstRowName(auto.rvSceneList));
    }

    private static void create(String name, int type) throws Exception {
        SceneDetailInfo scene = new SceneDetailInfo();
        scene.setScene_name(name);
        scene.setType(type);
        scene.setEnable(1);
        scene.setHouse_id(BaseContext.sharedPreferUtils.getString("home_id"));
        SceneHome.call(l -> NetCtrl.getInstance().createScene("t", scene, l));
    }

    private static String firstRowName(RecyclerView list) {
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_scene_name)).getText().toString();
    }
}
