/*
 * Runs the add-member flow under the zh-rCN qualifier, so the country picker shows Chinese names
 * grouped by pinyin initial. It makes a home and a second account, opens the home's settings, and
 * checks that an empty number is refused. It then finds Japan in SelectCountryActivity both by
 * scanning the adapter for code 81 and by touching the letter bar, and feeds the picker's result
 * back. With the number, remark and administrator permission set, saving must store a member whose
 * username, remark, zone and permission all match.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.GroupListViewAdapter;
import com.lanmenex.smartlife.bean.CountryCodeBean;
import com.lanmenex.smartlife.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner adds a member by number and remark, with a country code picked from the regions
 * (names in the phone's language, sorted and grouped by pinyin, reached through the letter bar)
 * and the administrator permission picked from the sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AddMemberActivityTest {

    @Test
    public void addsAMemberWithCountryAndPermission() throws Exception {
        Homes.login();
        String home = FamilySettingTest.cottage();
        String member = Homes.register();
        FamilySetting setting = Homes.openHome("Cottage");
        setting.findViewById(R.id.txt_add_member).performClick();
        AddMemberActivity add = Homes.next(setting);
        add.findViewById(R.id.title_right).performClick();
        assertTrue(ShadowToast.showedToast(add.getString(R.string.phone_null)));

        add.findViewById(R.id.rlt_select_country_number).performClick();
        Intent toCountry = shadowOf(add).peekNextStartedActivity();
        SelectCountryActivity select = Homes.next(add);
        ListView countries = select.findViewById(R.id.lv_main);
        idleUntil(() -> countries.getAdapter() != null);
        GroupListViewAdapter adapter = (GroupListViewAdapter) countries.getAdapter();
        // The list is sorted by letter, so its first row is an A entry.
        assertEquals("A", ((CountryCodeBean) adapter.getItem(0)).getSortLetters());
        int japan = 0;
        // Scans row by row for code 81, leaving japan at the first match.
        while (!"81".equals(((CountryCodeBean) adapter.getItem(japan)).getCountryCode())) {
            japan++;
        }
        CountryCodeBean bean = (CountryCodeBean) adapter.getItem(japan);
        assertEquals("日本", bean.getDisplayCountry());
        // In this locale 日本 sorts under R, the initial of its pinyin reading Riben.
        assertEquals("R", bean.getSortLetters());
        int r = adapter.getPositionForSection('R');
        // Checks that r is where the R section starts: it is no later than Japan, and the row
        // before it sorts at or before Q. r - 1 is a valid index because row 0 is an A entry.
        assertTrue(r <= japan && "Q".compareTo(((CountryCodeBean) adapter.getItem(r - 1)).getSortLetters()) >= 0);

        SideBar bar = select.findViewById(R.id.sidebar);
        // Places the touch halfway into the eighteenth of 27 equal bands of the bar's height, and
        // the assertion below expects that band to be R.
        float y = bar.getHeight() * 17.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("R", ((TextView) select.findViewById(R.id.tv_dialog)).getText().toString());
        // The touch must also scroll the list so that position r, the first R row, is at the top.
        idleUntil(() -> countries.getFirstVisiblePosition() == r);

        countries.performItemClick(null, japan, japan);
        assertTrue(select.isFinishing());
        // The picker's result is handed back by hand. The label then joins the Chinese name with
        // the code.
        shadowOf(add).receiveResult(toCountry, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("日本+81", ((TextView) add.findViewById(R.id.txt_countryCode)).getText().toString());

        ((EditText) add.findViewById(R.id.edt_member_number)).setText(member);
        ((EditText) add.findViewById(R.id.edt_family_nickName)).setText("Bea");
        add.findViewById(R.id.rlt_next_step).performClick();
        // The sheet's option with id takePhoto is the one that sets the administrator permission,
        // as the label check on the next line shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        assertEquals(add.getString(R.string.family_member_auth), ((TextView) add.findViewById(R.id.auth_member)).getText().toString());
        add.findViewById(R.id.title_right).performClick();
        idleUntil(add::isFinishing);

        List<Map<String, Object>> members = (List<Map<String, Object>>) Homes.detail(home).get("member");
        // The new member is expected at index 1 of the home's member list.
        Map<String, Object> added = members.get(1);
        assertEquals(member, added.get("username"));
        assertEquals("Bea", added.get("call"));
        // Zone and permission go through String.valueOf, so the checks pass whether the detail map
        // holds numbers or strings.
        assertEquals("81", String.valueOf(added.get("zone")));
        assertEquals("1", String.valueOf(added.get("permission")));
    }
}
