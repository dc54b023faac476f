/*
 * Takes an invite from its creation to its answer. Two accounts log in one after the other: the
 * first becomes the guest and the second, the owner, creates two invites for the guest. The
 * guest's home screen is then opened, and each invite is pushed through EventCallBack's mqtt path
 * so that an InviteDialog asks about it. invite() creates an invite and returns its id, push()
 * delivers one message and drains the main looper, and devices() reads the grid's data. The
 * guest's session and home id must be set before HomeActivity is built, and the grid must reach
 * four devices before any push.
 */
package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsania.avlib.event.EventCallBack;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.DevicesListAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.bean.DeviceInfo;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.dialog.InviteDialog;
import com.lanmenex.smartlife.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Invites pushed on the user's topic ask in an InviteDialog: a declined one is gone from the cloud,
 * an accepted one adds the device to the device list.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void aPushedInviteIsDeclinedOrAcceptedIntoTheDeviceList() throws Exception {
        DeviceHome.login();
        String guest = DeviceHome.tel;
        String guestHome = DeviceHome.home;
        // Each DeviceHome.login leaves its account in the static tel and home fields, so the
        // guest's values are copied out before this second call replaces them with the owner's.
        DeviceHome.login();
        String owner = DeviceHome.tel;
        // The invites are created while the owner is logged in. Their device ids carry the owner's
        // phone, so the accepted lamp can be recognised in the grid later.
        String camera = invite("camera" + owner, guest);
        String lamp = invite("lamp" + owner, guest);
        // The guest logs back in and the guest's own home is made current, so HomeActivity lists
        // that home's devices.
        Homes.login(guest);
        BaseContext.sharedPreferUtils.putString("home_id", guestHome);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("fromWhere", "goDevicesList")).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) home.findViewById(R.id.recycle_view)).getChildAt(0);
        // Waits for an attached adapter holding four devices before any invite arrives, so that a
        // later count of five means exactly one device was added.
        idleUntil(() -> grid.getAdapter() != null && devices(grid).size() == 4);

        push(camera, owner + " shares Door camera with you");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(InviteDialog.class, ask.getClass());
        assertEquals(owner + " shares Door camera with you", ((TextView) ask.findViewById(R.id.MessageDialog_Content)).getText().toString());
        // The left button declines; the right one, used for the lamp, accepts.
        ask.findViewById(R.id.MessageDialog_LeftBtn).performClick();
        com.lanmenex.smartlife.intelligent.SceneHome.settle(); // the decline goes out on its own thread; let it land
        // declined: the invite is no longer there to accept
        assertNotEquals("0", String.valueOf(Homes.call(l -> NetCtrl.getInstance().accessInvite("t", camera, "1", l)).getResultMap().get("code")));

        push(lamp, owner + " shares Lamp with you");
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        idleUntil(() -> devices(grid).size() == 5);
        // The accepted lamp is expected at index 4, after the four devices already listed.
        assertEquals("lamp" + owner, devices(grid).get(4).getDevice_id());
    }

    private static String invite(String deviceId, String guest) throws Exception {
        // The id comes back with a trailing ".0"; for example, "12.0" becomes "12", the form
        // accessInvite is given.
        return String.valueOf(Homes.call(l -> NetCtrl.getInstance().inviteWatch("t", deviceId, guest, "Guest", "1", l))
                .getResultMap().get("id")).replace(".0", "");
    }

    private static void push(String inviteId, String content) {
        // The content is put into the JSON unescaped, so it must hold no quotes. The idle that
        // follows lets the dialog show before getLatestDialog is read.
        EventCallBack.getInstance().mqttCallBack("{\"type\":\"invite\",\"from\":\"" + inviteId + "\",\"content\":\"" + content + "\"}", 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<DeviceInfo> devices(RecyclerView grid) {
        // Reads the adapter's full data rather than its visible children, so the count does not
        // depend on layout.
        return ((DevicesListAdapter) grid.getAdapter()).getAllData();
    }
}
