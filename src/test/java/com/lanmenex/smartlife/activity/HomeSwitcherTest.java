/*
 * Checks the device tab's home switcher. The home name opens a popup list with the current home
 * ticked, and picking another home closes the popup, shows the new name and stores its id as the
 * current home.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device tab's home name opens the list of homes with the current one ticked; picking another
 * makes it the current home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitcherTest {

    private static int ticked(ListView list) {
        // The list has to be measured and laid out to create its child rows: 600 wide and at most
        // 600 high.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 600);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The tick is the visible `img_change` of a row. The index of the first ticked child
            // is returned, or -1 when none is ticked.
            if (list.getChildAt(i).findViewById(R.id.img_change).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void picksAnotherHome() throws Exception {
        Homes.login();
        String cottage = FamilySettingTest.cottage();
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        host.findViewById(R.id.navigation_dashboard).performClick();
        TextView name = host.findViewById(R.id.txt_nickname);
        // The current home starts as the account's default, "My home".
        idleUntil(() -> "My home".contentEquals(name.getText()));

        name.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView homes = popup.getContentView().findViewById(R.id.list);
        assertEquals(2, homes.getCount());
        // There are two homes, and the current one is first.
        assertEquals(0, ticked(homes));

        // Picking position 1, "Cottage", also moves the tick there.
        homes.performItemClick(homes.getChildAt(1), 1, 1);
        assertEquals(1, ticked(homes));
        assertFalse(popup.isShowing());
        assertEquals("Cottage", name.getText().toString());
        // The chosen home's id is what shared preferences now hold under "home_id".
        assertEquals(cottage, BaseContext.sharedPreferUtils.getString("home_id"));
    }
}
