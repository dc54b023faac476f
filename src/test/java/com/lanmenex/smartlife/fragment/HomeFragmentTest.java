/*
 * Logs an account in, places a new HomeFragment into the home screen's container, and checks what
 * it shows. It waits for the current home's nickname, then opens the add menu twice: the first
 * entry opens the device list and the second opens the scanner. It then checks the scene tiles and
 * that a news row opens the browser with its title. pick and row lay views out at fixed sizes so
 * Robolectric creates the child views the test clicks, and each screen opened is read from the
 * intent the host recorded.
 */
package com.lanmenex.smartlife.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.BrowserActivity;
import com.lanmenex.smartlife.activity.DevicesListActivity;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.activity.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nothing in the app places HomeFragment (the bottom navigation has no slot for it), so the test
 * places it in the home screen's container as a host would.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsTheCurrentHomeItsAddMenuSceneTilesAndNews() throws Exception {
        DeviceHome.login();
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment home = HomeFragment.newInstance();
        // commitNow attaches the fragment before returning, so its views exist before the wait
        // below reads txtNickName.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.home_container, home).commitNow();
        // The nickname arrives from the cloud asynchronously, so the main looper runs until the
        // text matches.
        idleUntil(() -> "My home".equals(home.txtNickName.getText().toString()));
        assertEquals(View.VISIBLE, home.txtAddPop.getVisibility());

        // pick reads the most recently shown popup, so the menu is opened again before each pick.
        home.txtAddPop.performClick();
        assertEquals(DevicesListActivity.class.getName(), pick(host, 0));
        home.txtAddPop.performClick();
        assertEquals(ScanActivity.class.getName(), pick(host, 1));

        // The first two tiles put their names in different views, txt_scene_name_one and
        // txt_scene_name.
        assertEquals(6, home.recycleScene.getAdapter().getItemCount());
        assertEquals(host.getString(R.string.sleep), ((TextView) row(home.recycleScene, 0).findViewById(R.id.txt_scene_name_one)).getText().toString());
        assertEquals(host.getString(R.string.home_back), ((TextView) row(home.recycleScene, 1).findViewById(R.id.txt_scene_name)).getText().toString());

        row(home.recyclerNews, 0).performClick();
        Intent news = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), news.getComponent().getClassName());
        // The browser intent carries the news title under "name".
        assertEquals(host.getString(R.string.good_life), news.getStringExtra("name"));
    }

    /** Picks an entry of the add menu and names the screen it opens. */
    private static String pick(HomeActivity host, int position) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = menu.getContentView().findViewById(R.id.list);
        // A ListView that has not been measured and laid out has no children, so getChildAt would
        // return null; at 600 by 600 the first rows exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 600);
        list.performItemClick(list.getChildAt(position), position, position);
        // Running the looper lets the click's posted work start the activity, so its intent is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewByPosition returns null for a row that falls outside the 1920-pixel height laid
        // out here.
        return list.getLayoutManager().findViewByPosition(position);
    }
}
