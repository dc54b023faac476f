/*
 * Opens HomeActivity on its device-list tab for a logged-in home and checks the list fragment's
 * behaviour. It covers room tabs, the device count, the lamp's power switch, which activity each
 * device row opens, loading a second page on scroll, and falling back to the first home when the
 * stored home id is unknown. Each test waits on the adapter's data through idleUntil, then lays
 * the RecyclerView out by hand before it reads row views.
 */
package com.lanmenex.smartlife.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.DevicesControlWebActivity;
import com.lanmenex.smartlife.activity.DevicesOffLineActivity;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.adapter.DevicesListAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.camera.activity.LiveActivity;
import com.lanmenex.smartlife.camera.activity.NVRInfoActivity;
import com.lanmenex.smartlife.ctrl.NetCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicesListFragmentTest {

    @Test
    public void showsTheHomesDevicesByRoomSwitchesThemAndOpensEachByItsClass() throws Exception {
        // Binds four devices in order (lamp, camera, NVR, plug), which fixes them at positions 0
        // to 3 in the list.
        DeviceHome.login();
        Map<String, Object> room = DeviceHome.call(l -> NetCtrl.getInstance().addOneRoom("t", DeviceHome.home, "Hall", "", l)).getResultMap();
        // room_id may come back as a number such as 12.0 or as a string such as "12", and going
        // through String and Double reads both as the int 12.
        DeviceHome.call(l -> NetCtrl.getInstance().devicesWhereRoom("t", (int) Double.parseDouble(String.valueOf(room.get("room_id"))), "lamp" + DeviceHome.tel, "Lamp", l));

        // The "goDevicesList" extra makes HomeActivity show the device-list tab.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("fromWhere", "goDevicesList")).setup().get();
        // The list fragment sits inside the fragment in home_container, and is tagged with its
        // simple class name.
        DevicesListFragment tab = (DevicesListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_container)
                .getChildFragmentManager().findFragmentByTag(DevicesListFragment.class.getSimpleName());
        RecyclerView grid = (RecyclerView) tab.mRecycleView.getChildAt(0);
        // The two tabs are the all-devices tab and the new "Hall" room.
        idleUntil(() -> tab.tabLayout.getTabCount() == 2 && grid.getAdapter() != null && devices(grid) == 4);
        // Runs the main looper for two seconds more, so delayed posts finish before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, tab.mRecycleView.getVisibility());
        assertEquals("Hall", tab.tabLayout.getTabAt(1).getText().toString());
        idleUntil(() -> "4".equals(tab.txtDevices.getText().toString()));

        // the lamp answers the status query online and off; its power button turns it on
        idleUntil(() -> activity.getString(R.string.closed).equals(state(grid, 0)));
        // txt_btn_swi is the lamp row's power button.
        row(grid, 0).findViewById(R.id.txt_btn_swi).performClick();
        idleUntil(() -> activity.getString(R.string.open).equals(state(grid, 0)));

        // Position 1 is the camera.
        assertEquals(LiveActivity.class.getName(), open(tab, grid, 1).getComponent().getClassName());
        Intent nvr = open(tab, grid, 2);
        assertEquals(NVRInfoActivity.class.getName(), nvr.getComponent().getClassName());
        // The NVR intent carries a list of 16 channels and the DeviceInfo of the device that was
        // tapped.
        assertEquals(16, nvr.getIntegerArrayListExtra("CHANNEL").size());
        assertEquals("Recorder", ((DeviceInfo) nvr.getSerializableExtra("intent_data")).getDevice_name());
        // The plug has product and class "9", and it opens the offline screen rather than a
        // control screen.
        assertEquals(DevicesOffLineActivity.class.getName(), open(tab, grid, 3).getComponent().getClassName());
        Intent web = open(tab, grid, 0);
        assertEquals(DevicesControlWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Lamp", ((DeviceInfo) web.getSerializableExtra("intent_data")).getDevice_name());

        // Selecting the Hall tab narrows the list to devices in that room, which is only the lamp
        // moved there above.
        tab.tabLayout.getTabAt(1).select();
        idleUntil(() -> devices(grid) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Lamp", ((TextView) row(grid, 0).findViewById(R.id.txt_dec_name)).getText().toString());
    }

    @Test
    public void loadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        // With the four devices from login plus 18 more, the home has 22 devices in all.
        DeviceHome.login();
        for (int i = 0; i < 18; i++) {
            String id = "plug" + i + "-" + DeviceHome.tel;
            DeviceHome.call(l -> NetCtrl.getInstance().addzktDevices("t", id, id, "9", "", "", "9", "9", DeviceHome.home, "", "", "", "", l));
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("fromWhere", "goDevicesList")).setup().get();
        DevicesListFragment tab = (DevicesListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_container)
                .getChildFragmentManager().findFragmentByTag(DevicesListFragment.class.getSimpleName());
        RecyclerView grid = (RecyclerView) tab.mRecycleView.getChildAt(0);
        // The first load stops at 20 devices, so two are left for the next page.
        idleUntil(() -> grid.getAdapter() != null && devices(grid) == 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Scrolling to the last loaded item is what triggers loading the next page.
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> devices(grid) == 22);
        // Index 21, the last entry, is the last plug added, so the second page is appended in the
        // order the devices were created.
        assertEquals("plug17-" + DeviceHome.tel, ((DevicesListAdapter) grid.getAdapter()).getAllData().get(21).getDevice_name());
    }

    /**
     * A stored home_id that the server's home list does not contain is replaced by the first home,
     * and that home's id is written back to preferences.
     */
    @Test
    public void aStoredHomeTheServerNoLongerReturnsGivesWayToTheFirstHome() throws Exception {
        DeviceHome.login();
        BaseContext.sharedPreferUtils.putString("home_id", "987654");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("fromWhere", "goDevicesList")).setup().get();
        DevicesListFragment tab = (DevicesListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_container)
                .getChildFragmentManager().findFragmentByTag(DevicesListFragment.class.getSimpleName());
        RecyclerView grid = (RecyclerView) tab.mRecycleView.getChildAt(0);
        idleUntil(() -> "My home".equals(tab.txtNickName.getText().toString()) && grid.getAdapter() != null && devices(grid) == 4);
        assertEquals(DeviceHome.home, BaseContext.sharedPreferUtils.getString("home_id"));
    }

    /**
     * Counts the adapter's data, not the views on screen, so the result does not depend on layout.
     */
    private static int devices(RecyclerView grid) {
        return ((DevicesListAdapter) grid.getAdapter()).getAllData().size();
    }

    private static View row(RecyclerView grid, int position) {
        // Measures and lays out at a fixed 1080x1920 so the layout manager has child views;
        // findViewByPosition only returns rows that are laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static String state(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.txt_device_state)).getText().toString();
    }

    /**
     * Clicks the row and returns the intent it started, which is taken from the activity's queue
     * of started activities.
     */
    private static Intent open(DevicesListFragment tab, RecyclerView grid, int position) {
        row(grid, position).performClick();
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }
}
