/*
 * Sends feedback from a logged-in account and checks the form's order of checks: the category is
 * asked for first, then the description. Images are added one at a time, and the add button
 * disappears at three. The last request the test cloud received must carry the description as
 * intro, the chosen category text as feedback_classify and three entries in images.
 */
package com.lanmenex.smartlife.activity;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.galsania.MainLooper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lanmenex.smartlife.activity.Screens.open;
import static com.lanmenex.smartlife.activity.Screens.tap;
import static com.lanmenex.smartlife.activity.Screens.toast;
import static com.lanmenex.smartlife.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @Test
    public void feedbackWithACategoryTextAndThreeImages() throws Exception {
        Screens.forgetFileProviderFolders();
        CloudServer cloud = Screens.cloud();
        LoginTest.register("13900000009", "secret11");
        Screens.login("13900000009", "secret11");
        QuestionActivity question = open(QuestionActivity.class);

        tap(question, R.id.title_right);
        toast(question.getString(R.string.pls_change_type));
        tap(question, R.id.change_type);
        ShadowDialog.getLatestDialog().findViewById(R.id.app_question).performClick();
        assertEquals(question.getString(R.string.app_question), ((TextView) question.findViewById(R.id.change_type)).getText().toString());
        tap(question, R.id.title_right);
        // With a category chosen, the empty description is the next thing refused.
        toast(question.getString(R.string.problem_description_empty));

        // two from the album, one from the camera
        shadowOf(question.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (int i = 1; i <= 3; i++) {
            tap(question, R.id.iv_add_question);
            // For i of 1 and 2 the album is used, and for 3 the camera, which needs the permission
            // granted above.
            ShadowDialog.getLatestDialog().findViewById(i < 3 ? R.id.choosePhoto : R.id.takePhoto).performClick();
            Screens.pictureAndCrop(question);
            String count = String.valueOf(i);
            // The counter shows 1, 2, then 3 after each image, and each upload settles before the
            // next tap.
            MainLooper.idleUntil(() -> count.contentEquals(((TextView) question.findViewById(R.id.tv_img_num)).getText()));
        }
        // At three images the add button is hidden, so no fourth can be added.
        assertEquals(View.GONE, question.findViewById(R.id.iv_add_question).getVisibility());

        type(question, R.id.edt_question, "The camera goes offline at night");
        tap(question, R.id.title_right);
        MainLooper.idleUntil(question::isFinishing);
        // The newest entry in the cloud's feedback list is the request just sent.
        JsonObject sent = cloud.feedback().get(cloud.feedback().size() - 1);
        assertEquals("The camera goes offline at night", sent.get("intro").getAsString());
        assertEquals(question.getString(R.string.app_question), sent.get("feedback_classify").getAsString());
        // images is a string holding a JSON array; it is parsed to count three entries.
        assertEquals(3, JsonParser.parseString(sent.get("images").getAsString()).getAsJsonArray().size());
    }
}
