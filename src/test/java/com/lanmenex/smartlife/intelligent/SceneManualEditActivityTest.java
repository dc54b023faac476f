/*
 * Robolectric tests of the manual-scene editor, each logging in through SceneHome first. They
 * cover building a scene from the home screen's add menu through the device and feature screens to
 * a save, and dropping or keeping its dialogs across rotation and recreation. They also cover
 * editing and deleting a saved scene, and saving when its details failed to load. The screens are
 * chained: next gives the activity that the previous one started, dialog finds a DialogFragment by
 * its tag, and giveBack(parent, child) is called before the parent shows what the child chose.
 * What the cloud stored is read back through SceneHome.scenes and SceneHome.detail.
 */
package com.lanmenex.smartlife.intelligent;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.HomeActivity;
import com.lanmenex.smartlife.intelligent.bean.SceneAction;
import com.lanmenex.smartlife.intelligent.bean.SceneDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.intelligent.SceneHome.click;
import static com.lanmenex.smartlife.intelligent.SceneHome.dialog;
import static com.lanmenex.smartlife.intelligent.SceneHome.giveBack;
import static com.lanmenex.smartlife.intelligent.SceneHome.next;
import static com.lanmenex.smartlife.intelligent.SceneHome.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SceneManualEditActivityTest {

    @Test
    public void aManualSceneIsNamedGivenActionsAndSaved() throws Exception {
        SceneHome.login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Advances the main looper's clock by one second, so work that HomeActivity's setup posted
        // with a delay runs before the add button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(home.getWindow().getDecorView(), R.id.scene_add);
        // The add menu is a DialogFragment tagged addScene, and its manual entry opens the editor.
        DialogFragment kinds = dialog(home, "addScene");
        click(kinds.getDialog().getWindow().getDecorView(), R.id.cl_manual);
        SceneManualEditActivity editor = next(home);

        // the name: a name with a space or a sign is refused as typed, letters and digits are taken
        click(editor.getWindow().getDecorView(), R.id.tv_scene_name);
        DialogFragment nameDialog = dialog(editor, "edit_scene_name");
        EditText name = nameDialog.getView().findViewById(R.id.et_content);
        name.setText("Evening lights!");
        // A name with a space and a ! leaves the field empty: the whole text is refused, not just
        // the bad characters.
        assertEquals("", name.getText().toString());
        name.setText("Evening");
        // tv_common_define confirms the dialog and copies the name into the editor's tvSceneName.
        click(nameDialog.getView(), R.id.tv_common_define);
        assertEquals("Evening", editor.tvSceneName.getText().toString());

        // an action: the camera, its volume raised two steps on the range and its power on from the list
        click(editor.getWindow().getDecorView(), R.id.view_add_task);
        SceneTaskSettingActivity devices = next(editor);
        // Two devices load asynchronously; row 1 is the one whose id the saved actions carry
        // below, the camera.
        idleUntil(() -> devices.rvDevices.getAdapter().getItemCount() == 2);
        row(devices.rvDevices, 1).findViewById(R.id.layout_device).performClick();
        SceneDeviceFeaturesActivity features = next(devices);
        // The camera offers two features: row 1 opens a range dialog and row 0 a list of values.
        idleUntil(() -> features.rvDeviceFeatures.getAdapter().getItemCount() == 2);
        row(features.rvDeviceFeatures, 1).findViewById(R.id.layout_device_feature).performClick();
        DialogFragment range = dialog(features, "SceneDeviceFeaturesActivityrange");
        // Each iv_add click raises the value one step, so two clicks read 2, which is saved below
        // as the volume.
        click(range.getDialog().getWindow().getDecorView(), R.id.iv_add);
        click(range.getDialog().getWindow().getDecorView(), R.id.iv_add);
        assertEquals("2", ((TextView) range.getDialog().findViewById(R.id.tv_content)).getText().toString());
        // Dismissing the range dialog keeps the value; the saved scene carries it as volume 2.
        range.dismiss();
        row(features.rvDeviceFeatures, 0).findViewById(R.id.layout_device_feature).performClick();
        DialogFragment values = dialog(features, "SceneDeviceFeaturesActivity");
        RecyclerView valueList = values.getDialog().findViewById(R.id.rv_feature_property);
        // Row 1 of the value list reads on; clicking its switch picks it, and it is stored as
        // property value 1.
        assertEquals("on", ((TextView) row(valueList, 1).findViewById(R.id.rv_feature_property)).getText().toString());
        click(row(valueList, 1), R.id.switch_status);
        // title_right ends the feature screen with both choices, which giveBack then hands up
        // through the devices screen to the editor.
        click(features.getWindow().getDecorView(), R.id.title_right);
        giveBack(devices, features);
        giveBack(editor, devices);
        // One task for each chosen feature: the volume and the power.
        assertEquals(2, editor.rvTaskList.getAdapter().getItemCount());

        // Saving finishes the editor, and the cloud must then hold exactly one scene.
        click(editor.getWindow().getDecorView(), R.id.title_right);
        idleUntil(editor::isFinishing);
        List<Map<String, Object>> scenes = SceneHome.scenes();
        assertEquals(1, scenes.size());
        // The list's task_id is the key that detail reads the whole scene by; it is made a String
        // because the map holds Objects.
        SceneDetailInfo saved = SceneHome.detail(String.valueOf(scenes.get(0).get("task_id")));
        assertEquals("Evening", saved.getScene_name());
        assertEquals(2, saved.getAction_list().size());
        for (SceneAction action : saved.getAction_list()) {
            assertEquals(SceneHome.CAMERA + SceneHome.tel, action.getDevice_id());
            // Each action targets the camera; the volume carries 2 and the other action, the
            // power, carries 1.
            assertEquals("volume".equals(action.getProperty_name()) ? "2" : "1", action.getProperty_value());
        }
    }

    @Test
    public void turningThePhoneWithTheNameDialogOpenKeepsTheEditorAndItsDialog() throws Exception {
        SceneHome.login();
        ActivityController<SceneManualEditActivity> screen = Robolectric.buildActivity(SceneManualEditActivity.class).setup();
        click(screen.get().getWindow().getDecorView(), R.id.tv_scene_name);
        DialogFragment nameDialog = dialog(screen.get(), "edit_scene_name");
        // Copies the current configuration and changes only its orientation, so
        // configurationChange takes the rotation path.
        Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        ((EditText) nameDialog.getView().findViewById(R.id.et_content)).setText("Night");
        click(nameDialog.getView(), R.id.tv_common_define);
        assertEquals("Night", screen.get().tvSceneName.getText().toString());
    }

    @Test
    public void screensRestoredWithADialogOpenCloseTheDialog() throws Exception {
        SceneHome.login();
        ActivityController<SceneManualEditActivity> editor = Robolectric.buildActivity(SceneManualEditActivity.class).setup();
        click(editor.get().getWindow().getDecorView(), R.id.tv_scene_name);
        // recreate destroys the activity and builds it again from saved state; the name dialog
        // must not come back with it.
        editor.recreate();
        assertNull(dialog(editor.get(), "edit_scene_name"));

        click(editor.get().getWindow().getDecorView(), R.id.view_add_task);
        SceneTaskSettingActivity devices = next(editor.get());
        idleUntil(() -> devices.rvDevices.getAdapter().getItemCount() == 2);
        row(devices.rvDevices, 1).findViewById(R.id.layout_device).performClick();
        // Builds the feature screen from the started intent instead of using next, so the test
        // holds a controller it can recreate.
        ActivityController<SceneDeviceFeaturesActivity> features = Robolectric.buildActivity(SceneDeviceFeaturesActivity.class, shadowOf(devices).getNextStartedActivity()).setup();
        idleUntil(() -> features.get().rvDeviceFeatures.getAdapter().getItemCount() == 2);
        row(features.get().rvDeviceFeatures, 1).findViewById(R.id.layout_device_feature).performClick();
        features.recreate();
        // Recreating with the range dialog open must drop that dialog too.
        assertNull(dialog(features.get(), "SceneDeviceFeaturesActivityrange"));
    }

    @Test
    public void aSavedSceneIsEditedWithADiscardPromptAndDeleted() throws Exception {
        SceneHome.login();
        // Stores one scene named Evening in the cloud, with a single power_switch action of 1 on
        // the switch device, before the home screen first loads.
        SceneHome.saveScene("Evening", 2, SceneHome.SWITCH + SceneHome.tel, "power_switch", "1");
        org.robolectric.android.controller.ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = shown.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView manualList = home.getWindow().getDecorView().findViewById(R.id.rv_scene_list);
        // Pausing and resuming makes the home screen fetch its scenes again, and the wait below
        // needs the one row.
        shown.pause().resume();
        idleUntil(() -> manualList.getAdapter().getItemCount() == 1);

        // renamed, then left: the prompt offers to save; discarding keeps the cloud's name
        row(manualList, 0).performClick();
        SceneManualEditActivity editor = next(home);
        idleUntil(() -> "Evening".equals(editor.tvSceneName.getText().toString()));
        click(editor.getWindow().getDecorView(), R.id.tv_scene_name);
        DialogFragment nameDialog = dialog(editor, "edit_scene_name");
        ((EditText) nameDialog.getView().findViewById(R.id.et_content)).setText("Night");
        click(nameDialog.getView(), R.id.tv_common_define);
        // Going back after an unsaved rename does not finish the editor; it opens the scene_save
        // prompt instead.
        editor.onBackPressed();
        DialogFragment prompt = dialog(editor, "scene_save");
        assertTrue(prompt.isAdded() && !editor.isFinishing());
        // tv_left discards: the editor finishes at once, and the cloud still has the name Evening.
        click(prompt.getView(), R.id.tv_left);
        assertTrue(editor.isFinishing());
        assertEquals("Evening", SceneHome.scenes().get(0).get("scene_name"));

        // its action changed on the function screen, and saved
        row(manualList, 0).performClick();
        SceneManualEditActivity edited = next(home);
        idleUntil(() -> edited.rvTaskList.getAdapter().getItemCount() == 1);
        row(edited.rvTaskList, 0).performClick();
        SceneDeviceFeaturesActivity feature = next(edited);
        idleUntil(() -> feature.rvDeviceFeatures.getAdapter().getItemCount() == 1);
        row(feature.rvDeviceFeatures, 0).findViewById(R.id.layout_device_feature).performClick();
        // Clicking row 0 of the power values turns the action off; it is shown as Power:off and
        // stored as 0.
        click(row(dialog(feature, "SceneDeviceFeaturesActivity").getDialog().findViewById(R.id.rv_feature_property), 0), R.id.switch_status);
        click(feature.getWindow().getDecorView(), R.id.title_right);
        giveBack(edited, feature);
        // The task row's text changes before anything is saved.
        assertEquals("Power:off", ((TextView) row(edited.rvTaskList, 0).findViewById(R.id.tv_rules_desp)).getText().toString());
        click(edited.getWindow().getDecorView(), R.id.title_right);
        idleUntil(edited::isFinishing);
        assertEquals("0", SceneHome.detail(String.valueOf(SceneHome.scenes().get(0).get("task_id"))).getAction_list().get(0).getProperty_value());

        // deleted after asking
        row(manualList, 0).performClick();
        SceneManualEditActivity again = next(home);
        // The wait covers both the delete button becoming visible and the name loading, since both
        // are filled from the cloud.
        idleUntil(() -> again.tvSceneDelete.getVisibility() == View.VISIBLE && "Evening".equals(again.tvSceneName.getText().toString()));
        click(again.getWindow().getDecorView(), R.id.tv_scene_delete);
        // Deleting asks first, and tv_right confirms.
        click(dialog(again, "scene_delete").getView(), R.id.tv_right);
        idleUntil(again::isFinishing);
        assertEquals(0, SceneHome.scenes().size());
    }

    @Test
    public void savingASceneWhoseDetailsDidNotLoadSaysSoAndKeepsTheEditorOpen() throws Exception {
        SceneHome.login();
        // sceneId 404 names a scene whose details cannot be loaded, so the editor shows the
        // scene_load_data_fail toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneManualEditActivity.class).putExtra("sceneId", "404");
        SceneManualEditActivity editor = Robolectric.buildActivity(SceneManualEditActivity.class, intent).setup().get();
        idleUntil(() -> ShadowToast.showedToast(editor.getString(R.string.scene_load_data_fail)));
        // Resetting the toasts makes the check at the end see a toast from the save, not the one
        // from loading.
        ShadowToast.reset();
        click(editor.getWindow().getDecorView(), R.id.tv_scene_name);
        DialogFragment nameDialog = dialog(editor, "edit_scene_name");
        ((EditText) nameDialog.getView().findViewById(R.id.et_content)).setText("Night");
        click(nameDialog.getView(), R.id.tv_common_define);
        click(editor.getWindow().getDecorView(), R.id.view_add_task);
        SceneTaskSettingActivity devices = next(editor);
        idleUntil(() -> devices.rvDevices.getAdapter().getItemCount() == 2);
        // Row 0 this time, a device with a single feature.
        row(devices.rvDevices, 0).findViewById(R.id.layout_device).performClick();
        SceneDeviceFeaturesActivity feature = next(devices);
        idleUntil(() -> feature.rvDeviceFeatures.getAdapter().getItemCount() == 1);
        row(feature.rvDeviceFeatures, 0).findViewById(R.id.layout_device_feature).performClick();
        click(row(dialog(feature, "SceneDeviceFeaturesActivity").getDialog().findViewById(R.id.rv_feature_property), 0), R.id.switch_status);
        click(feature.getWindow().getDecorView(), R.id.title_right);
        giveBack(devices, feature);
        giveBack(editor, devices);
        click(editor.getWindow().getDecorView(), R.id.title_right);
        // Saving without the loaded details shows the same toast again and leaves the editor open.
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.scene_load_data_fail)));
        assertFalse(editor.isFinishing());
    }
}
