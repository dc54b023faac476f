/*
 * Sets up two shares from owner to guest and checks both sides of removing one. The camera is
 * shared through inviteWatch and the guest's accessInvite. The lamp is shared through ScanActivity
 * reading the owner's share code, followed by a confirmation. The owner then opens the share list
 * from the me tab and removes the guest from the camera's detail, and the guest removes the lamp
 * from the accepted tab. Homes.login switches the current user between steps, and each share
 * screen is opened fresh so it loads that user's data.
 */
package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.fragment.DeviceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The owner shares a camera with a guest by invite and a lamp by the share code the guest scans;
 * from the me tab the owner takes the guest off the camera, and the guest removes the lamp from the
 * devices shared with them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void theOwnerRevokesAShareAndTheGuestRemovesOne() throws Exception {
        DeviceHome.login();
        String guest = DeviceHome.tel;
        // The first account becomes the guest. The second stays logged in as the owner, so ownerId
        // is read as the owner's user id.
        DeviceHome.login();
        String owner = DeviceHome.tel;
        String ownerId = UserCtrl.getInstance().getUserId();
        // A trailing ".0" is removed from the invite id, so that "7.0" becomes "7" before
        // accessInvite is given it.
        String camera = String.valueOf(Homes.call(l -> NetCtrl.getInstance().inviteWatch("t", "camera" + owner, guest, "Guest", "1", l))
                .getResultMap().get("id")).replace(".0", "");
        Homes.login(guest);
        Homes.call(l -> NetCtrl.getInstance().accessInvite("t", camera, "1", l));
        // the lamp by the owner's share code, which the guest scans
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // handleResult gets the decoded text directly: share holds the owner's user id and
        // device_id the lamp, so no camera frame is involved.
        scan.handleResult(new Result("{\"type\":\"QrcodeShare\",\"share\":\"" + ownerId + "\",\"device_id\":\"lamp" + owner
                + "\",\"device_name\":\"Lamp\",\"permission\":\"1\",\"remark\":\"\"}", null, null, BarcodeFormat.QR_CODE));
        Homes.confirm();
        idleUntil(scan::isFinishing);

        Homes.login(owner);
        ShareActivity share = openShare();
        RecyclerView mine = share.findViewById(R.id.rec_share);
        // The home title carries the device_home prefix, which is stripped so that only the home
        // name is compared.
        assertEquals("My home", text(Homes.row(mine, 3, 0), R.id.txt_share_title).replace(share.getString(R.string.device_home), ""));
        assertEquals("Door camera", text(Homes.row(mine, 3, 2), R.id.txt_share_device));
        Homes.row(mine, 3, 2).performClick();
        ShareDetailActivity detail = Homes.next(share);
        RecyclerView users = detail.findViewById(R.id.recycler_member_share);
        assertEquals(guest, text(Homes.row(users, 1, 0), R.id.txt_share_nickName));
        // The title's right button puts the member list into edit mode, which is what makes each
        // row's delete icon visible.
        detail.findViewById(R.id.title_right).performClick();
        View delete = Homes.row(users, 1, 0).findViewById(R.id.img_del_icon);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Homes.confirm();
        // The removal completes only after the confirmation, so the test waits until the member
        // list is empty.
        idleUntil(() -> users.getAdapter().getItemCount() == 0);
        // the share list hears of it and shows the lamp alone
        assertEquals("Lamp", text(Homes.row(mine, 2, 1), R.id.txt_share_device));

        Homes.login(guest);
        share = openShare();
        ((com.google.android.material.tabs.TabLayout) share.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView accepted = share.findViewById(R.id.rec_accept);
        assertEquals(share.getString(R.string.device_form) + owner, text(Homes.row(accepted, 2, 0), R.id.txt_share_title));
        // Clicking the lamp's row asks whether to remove it. Once that is confirmed, the accepted
        // list empties and the no-data text shows.
        Homes.row(accepted, 2, 1).performClick();
        Homes.confirm();
        TextView empty = share.findViewById(R.id.txt_no_data_accept);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, accepted.getAdapter().getItemCount());
    }

    private static ShareActivity openShare() throws Exception {
        // A fresh HomeActivity is built for whoever is logged in. Its share row starts
        // ShareActivity, which Homes.next opens.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_my).performClick();
        home.findViewById(R.id.rlt_share).performClick();
        return Homes.next(home);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
