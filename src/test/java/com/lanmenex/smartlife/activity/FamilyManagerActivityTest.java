/*
 * Checks that a second home added to the account appears in the me tab's home list, and that
 * opening it passes its detail and id to the settings screen.
 */
package com.lanmenex.smartlife.activity;

import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.HomeDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

/**
 * The me tab's homes row lists the account's homes; tapping one opens its settings with its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyManagerActivityTest {

    @Test
    public void listsHomesAndOpensOne() throws Exception {
        Homes.login();
        // With "Cottage" added, the account has two homes: the default one and this one, which has
        // a single room.
        Homes.call(l -> com.lanmenex.smartlife.ctrl.NetCtrl.getInstance().addOneSlefRoom("t", "Cottage", "[\"Attic\"]", l));

        FamilySetting setting = Homes.openHome("Cottage");
        HomeDetailBean detail = (HomeDetailBean) setting.getIntent().getSerializableExtra("homeInfoDetail");
        assertEquals("Cottage", detail.getHome_name());
        // The cloud lists "Cottage" second, and its id arrives as a string extra.
        assertEquals(String.valueOf(Homes.homes().get(1).get("home_id")), setting.getIntent().getStringExtra("home_id"));
        idleUntil(() -> "Cottage".contentEquals(((TextView) setting.findViewById(R.id.txt_family_name)).getText()));
        // The room count is formatted with "1" for the one room, "Attic".
        assertEquals(setting.getString(R.string.room_count, "1"), ((TextView) setting.findViewById(R.id.txt_home_family_manage)).getText().toString());
    }
}
