/*
 * Robolectric tests that walk the camera's device-information screens after CameraSettings.login
 * has run: the SD-card screen's status, sizes and format; the base-info screen's addresses, rename
 * and room move; the function grid with its menu and unbind; and the account-share and camera
 * pages. Each test opens a screen and clicks its views directly. It then waits with idleUntil on
 * the main looper until a reply changes what the screen shows. The two helpers, right and text,
 * read the shown values that the assertions compare.
 */
package com.lanmenex.smartlife.camera.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.CruiseActivity;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.fragment.DeviceHome;
import com.lanmenex.smartlife.intelligent.SceneHome;
import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.widget.EntryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.camera;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.next;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.open;
import static com.lanmenex.smartlife.camera.activity.CameraSettings.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoScreensTest {
    /**
     * Calls CameraSettings.login before each test, so every screen below is opened only after it
     * returns.
     */
    @Before
    public void login() throws Exception {
        CameraSettings.login();
    }

    /**
     * Reads the right-hand text of an EntryView row on the SD-card screen; if the id names another
     * kind of view, the cast throws ClassCastException.
     */
    private static String right(SdCardSaveActivity sd, int id) {
        return ((EntryView) sd.findViewById(id)).getRightText();
    }

    /**
     * Returns a TextView's text as a String; it is used on decor views, list rows and dialogs
     * alike, and an id that is not under root gives a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sdCardStatusAndSizesShowAndAFormatEmptiesIt() throws Exception {
        // Keeps the controller and not just the activity, because the format check below needs
        // pause().resume() to make the screen read its sizes again.
        ActivityController<SdCardSaveActivity> controller = screen(SdCardSaveActivity.class, "19,20,22");
        SdCardSaveActivity sd = controller.get();
        // The sizes arrive asynchronously, so the test waits for the count row to read 20.00G
        // before it checks the status and total rows.
        idleUntil(() -> "20.00G".equals(right(sd, R.id.ev_tf_count_catch)));
        assertEquals(sd.getString(R.string.tf_card_normal), right(sd, R.id.ev_tf_status));
        assertEquals("30.00G", right(sd, R.id.ev_tf_total_catch));
        // Starts the format; its end is seen through DialogUtils' dialog field going back to null,
        // not through any view on this screen.
        sd.findViewById(R.id.btn_gsh).performClick();
        // the format runs under the loading view until it ends; then the screen is come back to
        idleUntil(() -> DialogUtils.getInstance().dialog == null);
        // Pausing and resuming makes the screen fetch the card again; after the format, the count
        // row is expected to read the same 30.00G as the total.
        controller.pause().resume();
        idleUntil(() -> "30.00G".equals(right(sd, R.id.ev_tf_count_catch)));
    }

    @Test
    public void baseInfoShowsAddressesAndTheOwnerRenamesAndMovesTheDevice() throws Exception {
        // Adds a room named Porch to DeviceHome.home through NetCtrl first, so the room dialog
        // below has it to pick.
        DeviceHome.call(l -> NetCtrl.getInstance().addOneRoom("t", DeviceHome.home, "Porch", "", l));
        DeviceBaseInfoActivity info = open(DeviceBaseInfoActivity.class, "");
        // The IP and MAC are filled in asynchronously; the wait needs both, and it checks the IP
        // only by its 192.168.1. prefix.
        idleUntil(() -> text(info.getWindow().getDecorView(), R.id.txt_ip_name).startsWith("192.168.1.")
                && !text(info.getWindow().getDecorView(), R.id.txt_mac_name).isEmpty());
        // The UUID row must show the id of the camera object shared with the CameraSettings
        // helpers.
        assertEquals(camera.getDevice_id(), text(info.getWindow().getDecorView(), R.id.txt_uuid_name));

        info.findViewById(R.id.rlt_devices_name).performClick();
        // Clicking the name row shows a dialog, and getLatestDialog returns it as the most recent
        // one.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_content)).setText("Gate camera");
        rename.findViewById(R.id.txt_confirm).performClick();
        // Waits for the rename dialog to close before the room picker is opened.
        idleUntil(() -> !rename.isShowing());

        info.findViewById(R.id.rlt_room).performClick();
        Dialog room = ShadowDialog.getLatestDialog();
        RecyclerView rooms = room.findViewById(R.id.room_list);
        // Rows are created only by a layout pass, so each round measures the room list and lays it
        // out at 1000 by 1000 pixels until the asynchronously loaded rooms have bound at least one
        // row.
        idleUntil(() -> {
            rooms.measure(0, 0);
            rooms.layout(0, 0, 1000, 1000);
            return rooms.getChildCount() > 0;
        });
        // Clicks every row labelled Porch; if two rooms had that name, each would be clicked in
        // turn.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if ("Porch".equals(text(rooms.getChildAt(i), R.id.txt_item_room))) {
                rooms.getChildAt(i).performClick();
            }
        }
        // Confirm is clicked without waiting; the result is checked on the next visit instead.
        room.findViewById(R.id.txt_confirm).performClick();

        // the next visit reads the name and the room back from the cloud
        DeviceBaseInfoActivity again = open(DeviceBaseInfoActivity.class, "");
        idleUntil(() -> "Porch".equals(text(again.getWindow().getDecorView(), R.id.txt_room_name))
                && "Gate camera".equals(text(again.getWindow().getDecorView(), R.id.txt_device_name)));
    }

    @Test
    public void theCameraGridAndItsMenuLeadToTheSettingsAndUnbind() throws Exception {
        Bundle extras = new Bundle();
        // The extras are built by hand with the camera bean, a fun_ids string and a one-item list
        // under fuction_id, and the grid is built from them.
        extras.putSerializable("device_info", camera);
        extras.putString("fun_ids", "6,19");
        extras.putSerializable("fuction_id", new ArrayList<>(Arrays.asList("17")));
        DeviceInfoActivity grid = Robolectric.buildActivity(DeviceInfoActivity.class, new Intent().putExtras(extras)).setup().get();
        RecyclerView functions = grid.findViewById(R.id.recy_list);
        // These extras give five entries; pinning the count makes index 4, used next, the last
        // one.
        assertEquals(5, functions.getAdapter().getItemCount());
        // the fifth entry, cruise, opens the cruise settings
        SceneHome.row(functions, 4).performClick();
        next(grid, CruiseActivity.class);
        // The title's right button opens the more-functions menu.
        grid.findViewById(R.id.title_right).performClick();

        // This next returns the started activity as the given class, so the clicks below reach the
        // menu's own views.
        MoreFunctionActivity more = next(grid, MoreFunctionActivity.class);
        // With these extras the alarm row shows and the base-info row is hidden.
        assertEquals(View.VISIBLE, more.findViewById(R.id.rlt_alarm_setting).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.rlt_base_fuc_info).getVisibility());
        more.findViewById(R.id.rlt_alarm_setting).performClick();
        AlarmSettingActivity alarm = next(more, AlarmSettingActivity.class);
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.move_alarm_setting).getVisibility());
        // These clicks go to more, not to alarm, because each row opens its own screen from the
        // same menu.
        more.findViewById(R.id.rlt_card_save).performClick();
        next(more, SdCardSaveActivity.class);
        more.findViewById(R.id.rlt_cloud_save).performClick();
        next(more, CloudSaveAccountActivity.class);

        // Unbind asks first. The dialog's right button confirms, and then the menu finishes.
        more.findViewById(R.id.btn_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
        idleUntil(more::isFinishing);
        // After the unbind, the intent that more started must name HomeActivity.
        Intent home = shadowOf(more).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // MoreFunctionActivity1 is set up with no extras and must still show the moreFunction
        // string as its title.
        MoreFunctionActivity1 other = Robolectric.buildActivity(MoreFunctionActivity1.class).setup().get();
        assertEquals(other.getString(R.string.moreFunction), text(other.getWindow().getDecorView(), R.id.txt_title));
    }

    @Test
    public void accountShareOpensThePermissionsAndBothCameraPagesOpen() throws Exception {
        AccountShareActivity share = Robolectric.buildActivity(AccountShareActivity.class).setup().get();
        share.findViewById(R.id.rlt_user_auth).performClick();
        UserAuthActivity auth = next(share, UserAuthActivity.class);
        // The permissions screen reached from account share must be titled with the user_auth
        // string.
        assertEquals(auth.getString(R.string.user_auth), text(auth.getWindow().getDecorView(), R.id.txt_title));

        // Both CameraActivity classes, the camera package's and the activity package's, must set
        // up with no extras and show their decor views.
        assertTrue(Robolectric.buildActivity(CameraActivity.class).setup().get().getWindow().getDecorView().isShown());
        assertTrue(Robolectric.buildActivity(com.lanmenex.smartlife.activity.CameraActivity.class).setup().get().getWindow().getDecorView().isShown());
    }
}
