/*
 * Builds an automatic scene in the editor step by step and checks the refusal toast for each
 * incomplete save: a missing name, a missing condition, a name already taken, and a rule whose
 * action triggers its own condition. It then moves the action to the camera, saves, and reads the
 * stored scene back from the cloud to check its fields. The helpers pick, name and save drive the
 * editor's child screens and dialogs through SceneHome. Each of those steps reads the intent,
 * dialog or result left by the step before, so they run in the order shown.
 */
package com.lanmenex.smartlife.intelligent;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.intelligent.bean.SceneDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

@RunWith(RobolectricTestRunner.class)
public class SceneAutoEditActivityTest {

    /** Picks a device of the picker, then the value at a position of its first function. */
    private static void pick(Activity caller, int viewId, int device, int value) throws Exception {
        // The click starts the device picker, and next builds it from the started intent.
        click(caller.getWindow().getDecorView(), viewId);
        SceneTaskSettingActivity devices = next(caller);
        // Waits for the two devices bound at login: the switch at row 0 and the camera at row 1.
        idleUntil(() -> devices.rvDevices.getAdapter().getItemCount() == 2);
        row(devices.rvDevices, device).findViewById(R.id.layout_device).performClick();
        SceneDeviceFeaturesActivity features = next(devices);
        idleUntil(() -> features.rvDeviceFeatures.getAdapter().getItemCount() > 0);
        row(features.rvDeviceFeatures, 0).findViewById(R.id.layout_device_feature).performClick();
        // The function's values are listed in a dialog tagged with the activity's simple name;
        // clicking a row's switch chooses that value.
        RecyclerView values = dialog(features, "SceneDeviceFeaturesActivity").getDialog().findViewById(R.id.rv_feature_property);
        click(row(values, value), R.id.switch_status);
        // title_right confirms the choice and finishes the features screen with its result.
        click(features.getWindow().getDecorView(), R.id.title_right);
        // Results are handed back in the reverse order of opening: first from features to the
        // picker, then from the picker to the caller.
        giveBack(devices, features);
        giveBack(caller, devices);
    }

    private static void name(SceneAutoEditActivity editor, String name) {
        click(editor.getWindow().getDecorView(), R.id.tv_scene_name);
        // The rename dialog is tagged edit_scene_name, and its confirm button is tv_common_define.
        DialogFragment nameDialog = dialog(editor, "edit_scene_name");
        ((TextView) nameDialog.getView().findViewById(R.id.et_content)).setText(name);
        click(nameDialog.getView(), R.id.tv_common_define);
    }

    private static void save(SceneAutoEditActivity editor, int refusal) throws Exception {
        // Clearing earlier toasts makes showedToast match only the one this save shows.
        ShadowToast.reset();
        click(editor.getWindow().getDecorView(), R.id.title_right);
        idleUntil(() -> ShadowToast.showedToast(editor.getString(refusal)));
        // A refused save leaves the editor open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void anAutomaticSceneIsBuiltAndTheServersRefusalsAreShown() throws Exception {
        SceneHome.login();
        // A scene named Evening already exists, so using that name later is refused.
        SceneHome.saveScene("Evening", 2, SceneHome.CAMERA + SceneHome.tel, "power_switch", "1");
        SceneAutoEditActivity editor = Robolectric.buildActivity(SceneAutoEditActivity.class).setup().get();
        // With nothing set yet, the missing name is reported first.
        save(editor, R.string.scene_add_name_please);
        name(editor, "Evening");
        save(editor, R.string.scene_add_condition_please);
        // when the switch turns off (a condition), turn it on (an action); run on any condition; disabled
        pick(editor, R.id.view_add_condition, 0, 0);
        // One condition: the switch with the value from row 0.
        assertEquals(1, editor.rvConditionList.getAdapter().getItemCount());
        click(editor.getWindow().getDecorView(), R.id.layout_execute_condition_type);
        RecyclerView kinds = dialog(editor, "SceneAutoEditActivity").getDialog().findViewById(R.id.rv_feature_property);
        // Row 1 of the condition types is chosen, and the label must equal
        // array_condition_type[1].
        click(row(kinds, 1), R.id.switch_status);
        assertEquals(editor.getResources().getStringArray(R.array.array_condition_type)[1], editor.tvConditionType.getText().toString());
        // Toggled once here, the scene is stored with enable 2, as the check at the end confirms.
        editor.sceneSwitchEnable.performClick();
        // The action uses the same switch, with the value from row 1.
        pick(editor, R.id.view_add_task, 0, 1);

        save(editor, R.string.scene_name_repeat);
        name(editor, "Leaving");
        // A condition and an action on the same switch are refused as an endless loop.
        save(editor, R.string.scene_endless_loop);

        // the action moves to the camera
        row(editor.rvTaskList, 0).performLongClick();
        click(dialog(editor, "scene_delete_action").getView(), R.id.tv_right);
        // Device 1 is the camera, and value row 1 becomes property value "1".
        pick(editor, R.id.view_add_task, 1, 1);
        click(editor.getWindow().getDecorView(), R.id.title_right);
        // A successful save finishes the editor.
        idleUntil(editor::isFinishing);

        List<Map<String, Object>> scenes = SceneHome.scenes();
        // Index 1 is taken as the scene just saved, with Evening at index 0.
        SceneDetailInfo saved = SceneHome.detail(String.valueOf(scenes.get(1).get("task_id")));
        assertEquals("Leaving", saved.getScene_name());
        assertEquals(2, saved.getEnable());
        assertEquals(1, saved.getAction_num());
        assertEquals(SceneHome.SWITCH + SceneHome.tel, saved.getCondition_list().get(0).getDevice_id());
        // "0" and "1" are the values from rows 0 and 1 chosen in pick.
        assertEquals("0", saved.getCondition_list().get(0).getProperty_value());
        assertEquals(SceneHome.CAMERA + SceneHome.tel, saved.getAction_list().get(0).getDevice_id());
        assertEquals("1", saved.getAction_list().get(0).getProperty_value());
    }
}
