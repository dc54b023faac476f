/*
 * Binds a device to the signed-in account's current home through DevicesBindActivity in three
 * ways. A camera gets a new room and a name and then shows on the home tab. A scanned panel keeps
 * its auth key. A typed device id with no product bean is named and put in an existing room. Each
 * test prepares its records with NetCtrl calls wrapped by Homes.call, and after confirming it
 * either reads the device back with getDevicesBaseInfo or looks for it on the home screen.
 */
package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.activity.Provision.product;
import static com.lanmenex.smartlife.activity.Provision.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.ctrl.NetCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class DevicesBindActivityTest {

    /**
     * Searches the view tree depth first for a TextView whose text equals the given text and
     * reports whether that view is shown on screen. A match that is hidden does not end the
     * search, so a later visible copy still counts. A view without a match and without children
     * gives false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups, so the cast is only reached for ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aNewRoomAndANameThenTheHomeTabShowsTheDevice() throws Exception {
        signIn();
        // as the setup screens add it once the device is online
        Homes.call(l -> NetCtrl.getInstance().addzktDevices("add", "CAM0401", "Camera", "C1", "", "", "1", "26",
                BaseContext.sharedPreferUtils.getString("home_id"), "", "C1", "", "GMT+08:00", l));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesBindActivity.class)
                .putExtra("deviceId", "CAM0401").putExtra("bean", product("1"));
        DevicesBindActivity screen = Robolectric.buildActivity(DevicesBindActivity.class, intent).setup().get();
        screen.findViewById(R.id.txt_add_room).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("Kitchen");
        // Confirming the dialog adds Kitchen, which must become the only entry of the room list.
        dialog.findViewById(R.id.txt_confirm).performClick();
        RecyclerView rooms = screen.findViewById(R.id.rec_room_list);
        idleUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        ((EditText) screen.findViewById(R.id.edt_devices_name)).setText("Front door");
        screen.findViewById(R.id.txt_confirm).performClick();
        // Saving is asynchronous, so the test waits until the screen has started its next
        // activity.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("goDevicesList", home.getStringExtra("fromWhere"));

        Activity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The home screen fills its device list after setup, so the test waits for a visible view
        // showing the new name.
        idleUntil(() -> shows(homeScreen.getWindow().getDecorView(), "Front door"));
    }

    @Test
    public void aScannedPanelIsAddedWithItsAuthKeyToTheCurrentHome() throws Exception {
        signIn();
        String homeId = BaseContext.sharedPreferUtils.getString("home_id");
        // A Hall room is made in advance so the room list has an entry before the bind screen
        // opens.
        Homes.call(l -> NetCtrl.getInstance().addOneRoom("room", homeId, "Hall", "", l));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesBindActivity.class)
                .putExtra("deviceId", "PNL0402").putExtra("bean", product("4")).putExtra("auth_key", "k3y");
        DevicesBindActivity screen = Robolectric.buildActivity(DevicesBindActivity.class, intent).setup().get();
        RecyclerView rooms = screen.findViewById(R.id.rec_room_list);
        idleUntil(() -> rooms.getAdapter() != null);
        // Confirm is clicked with no name typed and no room tapped, once the room list has its
        // adapter.
        screen.findViewById(R.id.txt_confirm).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        NetEntity device = Homes.call(l -> NetCtrl.getInstance().getDevicesBaseInfo("info", "PNL0402", l));
        // home_id goes through String.valueOf because the stored value may come back as a number.
        assertEquals(homeId, String.valueOf(device.getResultMap().get("home_id")));
        assertEquals("k3y", device.getResultMap().get("auth_key"));
    }

    @Test
    public void aTypedDeviceIdIsNamedAndMovedIntoTheChosenRoom() throws Exception {
        signIn();
        String homeId = BaseContext.sharedPreferUtils.getString("home_id");
        Homes.call(l -> NetCtrl.getInstance().addzktDevices("add", "CAM0403", "Camera", "C1", "", "", "1", "26",
                homeId, "", "C1", "", "GMT+08:00", l));
        Homes.call(l -> NetCtrl.getInstance().addOneRoom("room", homeId, "Hall", "", l));
        // Unlike the other tests, no product bean is passed with the id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicesBindActivity.class).putExtra("deviceId", "CAM0403");
        DevicesBindActivity screen = Robolectric.buildActivity(DevicesBindActivity.class, intent).setup().get();
        RecyclerView rooms = screen.findViewById(R.id.rec_room_list);
        idleUntil(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        ((EditText) screen.findViewById(R.id.edt_devices_name)).setText("Front door");
        screen.findViewById(R.id.txt_confirm).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        NetEntity device = Homes.call(l -> NetCtrl.getInstance().getDevicesBaseInfo("info", "CAM0403", l));
        assertEquals("Front door", device.getResultMap().get("device_name"));
        // No room row was tapped, so Hall, the single listed room, must be the one applied.
        assertEquals("Hall", device.getResultMap().get("room_name"));
    }
}
