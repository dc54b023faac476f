/*
 * Logs an account in, changes its nickname through the cloud, and logs in a second time. It then
 * selects the bottom navigation's my tab and checks that MyFragment shows that nickname and the
 * phone number. Finally it clicks each of its rows, checking the screen each opens through the
 * intent the home activity recorded.
 */
package com.lanmenex.smartlife.fragment;

import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.FamilyManagerActivity;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.activity.MyCenterActivity;
import com.lanmenex.smartlife.activity.QuestionActivity;
import com.lanmenex.smartlife.activity.SettingActivity;
import com.lanmenex.smartlife.activity.ShareActivity;
import com.lanmenex.smartlife.callback.ValueCallBack;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsTheAccountAndOpensEachRow() throws Exception {
        DeviceHome.login();
        // call blocks until the cloud replies, so the nickname is changed before the second login
        // starts.
        DeviceHome.call(l -> NetCtrl.getInstance().changeuserInfo("t", "", "Anna", "", "", l));
        AtomicReference<String> again = new AtomicReference<>();
        // Both callbacks set a non-null value, so the wait below ends whether the login succeeds
        // or fails.
        UserCtrl.getInstance().login(DeviceHome.tel, "secret1", "", new ValueCallBack<String>() {
            @Override
            public void Success(String s) {
                again.set("ok");
            }

            @Override
            public void Fail(int code, String s) {
                again.set(s);
            }
        });
        idleUntil(() -> again.get() != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_my);
        // Running the looper lets the navigation's fragment transaction finish before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // MyFragment is held in the child fragment manager of the container's fragment, tagged
        // with its simple class name.
        MyFragment me = (MyFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container)
                .getChildFragmentManager().findFragmentByTag(MyFragment.class.getSimpleName());
        assertTrue(me.isVisible());
        assertEquals("Anna", me.txtName.getText().toString());
        assertEquals(DeviceHome.tel, me.txtNumber.getText().toString());

        // Two views, the photo and the picture row, open the same profile screen.
        assertEquals(MyCenterActivity.class.getName(), open(home, me.imagePhome));
        assertEquals(MyCenterActivity.class.getName(), open(home, me.rltMyPic));
        assertEquals(FamilyManagerActivity.class.getName(), open(home, me.rltFamily));
        assertEquals(QuestionActivity.class.getName(), open(home, me.rltQuestion));
        assertEquals(SettingActivity.class.getName(), open(home, me.rltSetting));
        assertEquals(ShareActivity.class.getName(), open(home, me.rltShare));
    }

    private static String open(HomeActivity home, android.view.View row) {
        // getNextStartedActivity removes the intent it returns, so each call to open sees only the
        // screen its own click started.
        row.performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }
}
