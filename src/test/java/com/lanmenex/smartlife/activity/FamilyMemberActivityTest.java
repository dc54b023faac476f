/*
 * Edits and removes a home member through the member screen. It then checks each change against
 * the home's detail as the cloud returns it, not only against the screen.
 */
package com.lanmenex.smartlife.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.ctrl.NetCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

/**
 * The owner opens a member from the home's settings, makes them administrator from the permission
 * sheet, gives a new remark (sent with the permission), then removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberActivityTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> member(String home, int at) throws Exception {
        // The "member" list is read fresh from the cloud on each call. An index past its end gives
        // null, which is what the final assertion expects once the member is removed.
        List<Map<String, Object>> members = (List<Map<String, Object>>) Homes.detail(home).get("member");
        return at < members.size() ? members.get(at) : null;
    }

    @Test
    public void editsAndRemovesAMember() throws Exception {
        Homes.login();
        String home = FamilySettingTest.cottage();
        String tel = Homes.register();
        // A second account joins "Cottage" under the remark "Bea". Its screen then shows the plain
        // member permission.
        Homes.call(l -> NetCtrl.getInstance().addHomeMember("t", home, tel, "Bea", "86", "0", l));
        FamilySetting setting = Homes.openHome("Cottage");
        // Among two member rows, the owner is at position 0 and the new member at 1.
        Homes.row(setting.findViewById(R.id.recycler_member), 2, 1).performClick();
        FamilyMemberActivity screen = Homes.next(setting);
        assertEquals(tel, ((TextView) screen.findViewById(R.id.txt_account)).getText().toString());
        assertEquals("Bea", ((TextView) screen.findViewById(R.id.txt_remarks_name)).getText().toString());
        assertEquals(screen.getString(R.string.member), ((TextView) screen.findViewById(R.id.txt_auth_name)).getText().toString());

        screen.findViewById(R.id.rlt_auth).performClick();
        // The sheet's first button, `takePhoto`, is the one that grants administrator.
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        assertEquals(screen.getString(R.string.family_member_auth), ((TextView) screen.findViewById(R.id.txt_auth_name)).getText().toString());
        screen.findViewById(R.id.txt_remarks_name).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.edt_content)).setText("Aunt Bea");
        remark.findViewById(R.id.txt_confirm).performClick();
        // This waits in real time rather than idling the looper. At up to 50 tries of 50 ms, it
        // allows about 2.5 s for the cloud to hold the new remark.
        for (int i = 0; i < 50 && !"Aunt Bea".equals(member(home, 1).get("call")); i++) {
            Thread.sleep(50);
        }
        assertEquals("Aunt Bea", member(home, 1).get("call"));
        // The permission change is only stored together with the remark, as "1".
        assertEquals("1", String.valueOf(member(home, 1).get("permission")));

        screen.findViewById(R.id.txt_del_member).performClick();
        Homes.confirm();
        // The screen finishes once the removal has gone through, and only after that is the member
        // list checked.
        idleUntil(screen::isFinishing);
        assertEquals(null, member(home, 1));
    }
}
