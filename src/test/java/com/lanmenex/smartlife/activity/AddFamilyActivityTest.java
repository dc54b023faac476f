/*
 * Walks home creation across three screens. The home manager's title button opens
 * AddFamilyActivity, whose save is first tried with no name. Then a preset room is ticked, one
 * more room is picked in AddRoomActivity, and its result is fed back by hand. After saving, the
 * stored homes are read back through Homes, and the home called Beach house must have exactly
 * Bedroom and then Balcony as rooms.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new home from the home list: an empty name is refused; a named one is created with the preset
 * room ticked and a room named in the add-room screen ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyActivityTest {

    @After
    public void tearDown() throws Exception {
        // Resets the home data so the lookup by name at the end sees only the home made here.
        Homes.fresh();
    }

    @Test
    public void createsAHomeWithTickedRooms() throws Exception {
        Homes.login();
        FamilyManagerActivity manager = Robolectric.buildActivity(FamilyManagerActivity.class).setup().get();
        manager.findViewById(R.id.title_right).performClick();
        AddFamilyActivity add = Homes.next(manager);
        RecyclerView rooms = add.findViewById(R.id.recyclerView_home);

        add.findViewById(R.id.title_right).performClick();
        assertTrue(ShadowToast.showedToast(add.getString(R.string.family_name_empty)));
        assertFalse(add.isFinishing());

        Homes.row(rooms, 4, 1).findViewById(R.id.cb_room).performClick();
        add.findViewById(R.id.txt_add_room).performClick();
        // Peeked rather than taken, and kept, because receiveResult below must get the same intent
        // that started the add-room screen to route its result back.
        Intent toRoom = shadowOf(add).peekNextStartedActivity();
        AddRoomActivity room = Homes.next(add);
        Homes.row(room.findViewById(R.id.rec_room_list), 9, 6).performClick();
        room.findViewById(R.id.title_right).performClick();
        assertEquals("Balcony", shadowOf(room).getResultIntent().getStringExtra("roomName"));
        // Robolectric does not deliver a finished activity's result by itself, so the room
        // screen's code and intent are passed to the add-home screen here. The next line then
        // ticks the room that came back.
        shadowOf(add).receiveResult(toRoom, shadowOf(room).getResultCode(), shadowOf(room).getResultIntent());
        Homes.row(rooms, 5, 4).findViewById(R.id.cb_room).performClick();

        ((EditText) add.findViewById(R.id.edt_family_name)).setText("Beach house");
        Thread.sleep(1000); // save takes one tap a second
        add.findViewById(R.id.title_right).performClick();
        idleUntil(add::isFinishing);
        List<String> names = new ArrayList<>();
        // Only homes named Beach house are scanned, and their room names must match the list
        // exactly and in order.
        for (Map<String, Object> home : Homes.homes()) {
            if ("Beach house".equals(home.get("home_name"))) {
                for (Map<String, Object> r : Homes.rooms(String.valueOf(home.get("home_id")))) {
                    names.add((String) r.get("room_name"));
                }
            }
        }
        assertEquals(Arrays.asList("Bedroom", "Balcony"), names);
    }
}
