/*
 * Exercises the room screens of a home: listing, adding by name, deleting, dragging to reorder,
 * and a room's device list. Each test builds "Cottage" with "Attic" and "Porch" and opens its
 * settings. It then follows each screen that the previous one started, through `Homes.open` or
 * `Homes.next`. Screen text is compared with the cloud's room list where the change is stored
 * there.
 */
package com.lanmenex.smartlife.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.ctrl.NetCtrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A home's rooms: listed, one added by name, one deleted, reordered by dragging; a room's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRoomMangagerActivityTest {

    private static String name(RecyclerView list, int rows, int position, int text) throws Exception {
        // `Homes.row` first waits until the list holds exactly `rows` rows, so a stale list cannot
        // pass.
        return ((TextView) Homes.row(list, rows, position).findViewById(text)).getText().toString();
    }

    private static List<String> roomNames(String home) throws Exception {
        List<String> names = new ArrayList<>();
        // Names are returned in the order the cloud lists the rooms.
        for (Map<String, Object> room : Homes.rooms(home)) {
            names.add((String) room.get("room_name"));
        }
        return names;
    }

    /** Presses a row long enough to pick it up, drags it below the next row and drops it. */
    private static void drag(RecyclerView list, View row, View below) {
        // Every event of the gesture shares the same down time, as one touch sequence needs.
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, row.getTop() + 1, 0));
        // One second held still is longer than the long-press timeout, so the row is picked up
        // before it moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row moves in 2-pixel steps, with the looper idled after each, so that row swaps can
        // happen along the way. For a row top of 0 and a lower row's bottom of 200, the moves run
        // y = 1, 3, …, 201 and the release falls at 202.
        for (int y = row.getTop() + 1; y <= below.getBottom() + 2; y += 2) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, below.getBottom() + 2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static toast and last-tap time after each test, so the next test's first tap
        // is not treated as a repeat.
        Homes.fresh();
    }

    @Test
    public void listsAddsDeletesAndReordersRooms() throws Exception {
        Homes.login();
        String home = FamilySettingTest.cottage();
        FamilySetting setting = Homes.openHome("Cottage");
        setting.findViewById(R.id.rlt_family_manage).performClick();
        ActivityController<FamilyRoomMangagerActivity> controller = Homes.open(setting);
        FamilyRoomMangagerActivity manager = controller.get();
        RecyclerView rooms = manager.findViewById(R.id.recycler_rooms_devices);
        // Two rooms are listed, and "Porch" is second after "Attic".
        assertEquals("Porch", name(rooms, 2, 1, R.id.text_room_name));

        manager.findViewById(R.id.txt_add_member).performClick();
        AddRoomActivity add = Homes.next(manager);
        ((EditText) add.findViewById(R.id.edt_room_name)).setText("Garage");
        add.findViewById(R.id.title_right).performClick();
        idleUntil(add::isFinishing);
        // The pause and resume make the manager reload its rooms, after which "Garage" appears as
        // the third row.
        controller.pause().resume();
        assertEquals("Garage", name(rooms, 3, 2, R.id.text_room_name));

        manager.findViewById(R.id.title_right).performClick();
        FamilyRoomEditActivity edit = Homes.next(manager);
        RecyclerView editList = edit.findViewById(R.id.recycler_room_edit);
        // The first row, "Attic", is deleted only after the confirm dialog is accepted.
        Homes.row(editList, 3, 0).findViewById(R.id.img_del_icon).performClick();
        Homes.confirm();
        assertEquals("Porch", name(editList, 2, 0, R.id.txt_room_name));
        // The cloud keeps the remaining rooms in their order.
        assertEquals(Arrays.asList("Porch", "Garage"), roomNames(home));

        // "Porch" is dragged below "Garage". Only the edit list's order is checked afterwards.
        drag(editList, Homes.row(editList, 2, 0), Homes.row(editList, 2, 1));
        assertEquals("Garage", name(editList, 2, 0, R.id.txt_room_name));
        assertEquals("Porch", name(editList, 2, 1, R.id.txt_room_name));
    }

    @Test
    public void showsTheDevicesOfARoom() throws Exception {
        Homes.login();
        String home = FamilySettingTest.cottage();
        // Room index 1 is "Porch".
        String porch = String.valueOf(Homes.rooms(home).get(1).get("room_id"));
        // The device id includes the home id, so it differs between homes.
        Homes.call(l -> NetCtrl.getInstance().addzktDevices("t", "lamp-" + home, "Porch lamp", "3", "", "", "3", "12", home, porch, "", "", "", l));
        FamilySetting setting = Homes.openHome("Cottage");
        setting.findViewById(R.id.rlt_family_manage).performClick();
        FamilyRoomMangagerActivity manager = Homes.next(setting);
        RecyclerView rooms = manager.findViewById(R.id.recycler_rooms_devices);
        // The "Porch" row counts one device.
        assertEquals(manager.getString(R.string.device_count, 1), name(rooms, 2, 1, R.id.room_count));

        Homes.row(rooms, 2, 1).performClick();
        // The device screen starts only after the row click's work has run, so the test waits for
        // it.
        idleUntil(() -> shadowOf(manager).peekNextStartedActivity() != null);
        RoomsDeviceActivity devices = Homes.next(manager);
        assertEquals("Porch", ((TextView) devices.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Porch lamp", name(devices.findViewById(R.id.Recycler_devices), 1, 0, R.id.txt_devices_name));
    }
}
