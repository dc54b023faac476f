/*
 * Renames a home through its settings and checks the name the cloud stores.
 */
package com.lanmenex.smartlife.activity;

import android.widget.EditText;

import com.lanmenex.smartlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

/**
 * The owner renames a home from its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyNameActivityTest {

    @Test
    public void renamesTheHome() throws Exception {
        Homes.login();
        String home = FamilySettingTest.cottage();
        FamilySetting setting = Homes.openHome("Cottage");
        setting.findViewById(R.id.rlt_family_name).performClick();
        FamilyNameActivity name = Homes.next(setting);
        EditText field = name.findViewById(R.id.edt_family_nickName);
        // The field starts with the current name.
        assertEquals("Cottage", field.getText().toString());

        // The spaces around the name are deliberate. The stored name is expected to be trimmed to
        // "Lake house".
        field.setText(" Lake house ");
        name.findViewById(R.id.title_right).performClick();
        // The screen finishes after the save, so the cloud is read only after that point.
        idleUntil(name::isFinishing);
        assertEquals("Lake house", Homes.detail(home).get("home_name"));
    }
}
