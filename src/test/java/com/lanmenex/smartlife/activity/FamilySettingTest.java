/*
 * Covers a home's settings screen for its owner and for a member. `cottage` creates the shared
 * fixture home, and `leaveOrDelete` drives the one button that reads delete for an owner and leave
 * for a member. The outcome is checked in the cloud's home list after each confirmation.
 */
package com.lanmenex.smartlife.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.ctrl.NetCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A home's settings show its name, rooms and members; its owner deletes it when it has no devices,
 * a member leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingTest {

    static String cottage() throws Exception {
        // "Cottage" gets two rooms. Its id is found by name in the home list, and the first match
        // wins.
        Homes.call(l -> NetCtrl.getInstance().addOneSlefRoom("t", "Cottage", "[\"Attic\",\"Porch\"]", l));
        for (Map<String, Object> home : Homes.homes()) {
            if ("Cottage".equals(home.get("home_name"))) {
                return String.valueOf(home.get("home_id"));
            }
        }
        // Reaching here means the cloud did not list the new home.
        throw new AssertionError("no cottage");
    }

    /** Taps the delete or leave button, once its dialog can open, and confirms. */
    static void leaveOrDelete(FamilySetting setting, int message) throws Exception {
        // The button is tapped again on each poll, because the dialog can open only once the
        // screen has loaded the home.
        idleUntil(() -> {
            setting.findViewById(R.id.txt_left_manage).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_Content) != null;
        });
        // The message tells which case applied: deleting, deleting while devices remain, or
        // leaving.
        assertEquals(setting.getString(message), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_Content)).getText().toString());
        Homes.confirm();
    }

    @Test
    public void ownerSeesTheHomeAndDeletesIt() throws Exception {
        Homes.login();
        String home = cottage();
        FamilySetting setting = Homes.openHome("Cottage");
        idleUntil(() -> "Cottage".contentEquals(((TextView) setting.findViewById(R.id.txt_family_name)).getText()));
        // The room count is formatted with "2" for "Attic" and "Porch".
        assertEquals(setting.getString(R.string.room_count, "2"), ((TextView) setting.findViewById(R.id.txt_home_family_manage)).getText().toString());
        RecyclerView members = setting.findViewById(R.id.recycler_member);
        // The owner is the only member row, and it is marked as the viewer's own.
        assertEquals(setting.getString(R.string.my_own), ((TextView) Homes.row(members, 1, 0).findViewById(R.id.txt_count)).getText().toString());
        assertEquals(setting.getString(R.string.del_home), ((TextView) setting.findViewById(R.id.txt_left_manage)).getText().toString());

        leaveOrDelete(setting, R.string.del_home_tips);
        idleUntil(setting::isFinishing);
        // No remaining home carries the deleted id.
        for (Map<String, Object> h : Homes.homes()) {
            assertFalse(home.equals(String.valueOf(h.get("home_id"))));
        }
    }

    @Test
    public void aHomeWithDevicesIsKept() throws Exception {
        Homes.login();
        String home = cottage();
        // The lamp is added to the home without a room.
        Homes.call(l -> NetCtrl.getInstance().addzktDevices("t", "lamp-" + home, "Lamp", "3", "", "", "3", "12", home, "", "", "", "", l));
        FamilySetting setting = Homes.openHome("Cottage");
        leaveOrDelete(setting, R.string.del_home_device_tips);
        // With a device in the home, confirming leaves the screen open and both homes in place.
        assertFalse(setting.isFinishing());
        assertEquals(2, Homes.homes().size());
    }

    @Test
    public void memberLeavesTheHome() throws Exception {
        Homes.login();
        String home = cottage();
        String member = Homes.register();
        Homes.call(l -> NetCtrl.getInstance().addHomeMember("t", home, member, "Bea", "86", "0", l));
        // From here on, calls are made as the member, who sees their own default home and
        // "Cottage".
        Homes.login(member);
        assertEquals(2, Homes.homes().size());

        FamilySetting setting = Homes.openHome("Cottage");
        RecyclerView members = setting.findViewById(R.id.recycler_member);
        assertEquals("Bea", ((TextView) Homes.row(members, 2, 1).findViewById(R.id.txt_nickName)).getText().toString());
        assertEquals(setting.getString(R.string.left_home), ((TextView) setting.findViewById(R.id.txt_left_manage)).getText().toString());
        // A member is not offered the add-member button.
        assertFalse(setting.findViewById(R.id.txt_add_member).isShown());

        leaveOrDelete(setting, R.string.left_home_tips);
        idleUntil(setting::isFinishing);
        assertEquals(1, Homes.homes().size());
        // After leaving, only the member's default home, "My home", is left.
        assertTrue(Homes.homes().get(0).get("home_name").equals("My home"));
    }
}
