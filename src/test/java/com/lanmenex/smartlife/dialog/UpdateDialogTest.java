/*
 * Shows UpdateDialog twice from one data map: once with "update" set to "0", where OK calls the
 * listener and updateProgress moves the bar, and once with "1", where cancel closes the dialog and
 * finishes the activity.
 */
package com.lanmenex.smartlife.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The update prompt: OK turns it into a progress bar the download moves; a forced update can only
 * be declined by leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void okShowsTheProgressAndCancellingAForcedUpdateExits() {
        Activity screen = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Map<String, Object> update = new HashMap<>();
        update.put("version", "2.1.0");
        update.put("size", "18 MB");
        update.put("msg", "<b>Faster</b> device list");
        // With "0", the assertions below expect the cancel button to be GONE and closing the
        // dialog to leave the activity running.
        update.put("update", "0");
        UpdateDialog dialog = new UpdateDialog(screen, update);
        boolean[] download = new boolean[1];
        dialog.setDialogOkListener(() -> download[0] = true);
        dialog.show();
        // The title is the localised prefix followed directly by the version string.
        assertEquals(screen.getString(R.string.The_latest_version) + "2.1.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_cancel).getVisibility());
        dialog.findViewById(R.id.tv_update_ok).performClick();
        assertTrue(download[0]);
        // updateProgress sets both the bar and the percent text: 40 gives a progress of 40 and the
        // text "40%".
        dialog.updateProgress(40);
        assertEquals(40, ((ProgressBar) dialog.findViewById(R.id.progressBar_download)).getProgress());
        assertEquals("40%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        dialog.dismiss();
        assertFalse(screen.isFinishing());

        // The same map is changed before the second dialog is built, so only that dialog sees "1".
        update.put("update", "1");
        UpdateDialog forced = new UpdateDialog(screen, update);
        forced.show();
        // On this dialog, cancel both dismisses it and calls finish on the activity.
        forced.findViewById(R.id.tv_update_cancel).performClick();
        assertFalse(forced.isShowing());
        assertTrue(screen.isFinishing());
    }
}
