package com.lanmenex.smartlife.intelligent;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galsania.net.NetEntity;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.intelligent.bean.SceneAction;
import com.lanmenex.smartlife.intelligent.bean.SceneDetailInfo;
import com.lanmenex.smartlife.service.NotifyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.galsania.MainLooper.idleUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in account against the cloud stand-in, made through the app's own calls: registered and
 * logged in, its home chosen, a switch and a camera bound to it; the notify service bound as
 * Android binds it.
 */
public class SceneHome {
    /**
     * The phone number is appended to these prefixes, so every account gets its own device ids.
     */
    public static final String SWITCH = "switch-";
    public static final String CAMERA = "camera-";
    public static String tel;

    public static void login() throws Exception {
        CloudServer cloud = CloudServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NotifyService> notify = Robolectric.buildService(NotifyService.class);
        // This is set before anything logs in, so any bind to NotifyService made from here on
        // receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class), notify.get().onBind(null));
        // 13900000000 plus a value below 99999999 gives an 11-digit number starting 139, so each
        // call registers a new account.
        tel = String.valueOf(13900000000L + (long) (Math.random() * 99999999));
        call(l -> NetCtrl.getInstance().registerCode("t", tel, l));
        // cloud.sms reads the code that registerCode sent, so registerCode must run first.
        call(l -> NetCtrl.getInstance().register("t", tel, "secret1", cloud.sms(tel), l));
        com.lanmenex.smartlife.fragment.DeviceHome.logIn(tel);
        notify.create();
        List<Map<String, Object>> homes = ResultUtils.getListFromResult(call(l -> NetCtrl.getInstance().getHomeList("t", l)).getResultMap(), "data");
        // The account's first home is stored under "home_id", where saveScene and scenes also read
        // it.
        String home = ResultUtils.getStringFromResult(homes.get(0), "home_id");
        BaseContext.sharedPreferUtils.putString("home_id", home);
        // The switch gets product key "3" and the camera gets "1", which is the same split
        // saveScene uses.
        call(l -> NetCtrl.getInstance().addzktDevices("t", SWITCH + tel, "Lamp", "3", "", "", "3", "12", home, "", "", "", "", l));
        call(l -> NetCtrl.getInstance().addzktDevices("t", CAMERA + tel, "Door camera", "1", "", "", "1", "26", home, "", "", "", "", l));
    }

    /** Lets the replies to what the screens asked for come back, so that none lands after the next step. */
    public static void settle() throws InterruptedException {
        // 50 rounds of 20 ms give the replies about one second of real time.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Runs a cloud call and waits for its reply. */
    public static NetEntity call(java.util.function.Consumer<com.galsania.avlib.ctrl.AsyncTaskUtils.OnNetReturnListener> request) throws Exception {
        AtomicReference<NetEntity> reply = new AtomicReference<>();
        // The reply listener just stores the entity, and the wait below runs the main looper until
        // it has been delivered.
        request.accept(reply::set);
        idleUntil(() -> reply.get() != null);
        return reply.get();
    }

    /** Saves a scene of the home in the cloud with one action: a property of a device set. */
    public static void saveScene(String name, int type, String deviceId, String property, String value) throws Exception {
        SceneAction action = new SceneAction();
        action.setDevice_id(deviceId);
        action.setProperty_name(property);
        action.setProperty_value(value);
        // The product key must match the kind of device as it was bound in login.
        action.setProduct_key(deviceId.startsWith(CAMERA) ? "1" : "3");
        action.setDevice_info(new com.lanmenex.smartlife.intelligent.bean.SceneDeviceInfo());
        SceneDetailInfo scene = new SceneDetailInfo();
        scene.setScene_name(name);
        scene.setType(type);
        scene.setEnable(1);
        scene.setHouse_id(BaseContext.sharedPreferUtils.getString("home_id"));
        scene.setAction_list(java.util.Collections.singletonList(action));
        // The scene gets an empty condition list, not null.
        scene.setCondition_list(new java.util.ArrayList<>());
        call(l -> NetCtrl.getInstance().createScene("t", scene, l));
    }

    /** The scenes of the home as the cloud keeps them. */
    public static List<Map<String, Object>> scenes() throws Exception {
        NetEntity list = call(l -> NetCtrl.getInstance().fetchSceneList("t", BaseContext.sharedPreferUtils.getString("home_id"), l));
        return ResultUtils.getListFromResult(ResultUtils.getMapFromResult(list.getResultMap(), "data"), "scene_list");
    }

    public static SceneDetailInfo detail(String taskId) throws Exception {
        NetEntity detail = call(l -> NetCtrl.getInstance().fetchSceneDetail("t", taskId, l));
        // The data comes back as a generic map, so it is turned back into JSON and parsed into the
        // bean.
        return new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(detail.getResultMap().get("data")), SceneDetailInfo.class);
    }

    /** Opens the screen the activity asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The activity is built with the recorded intent so its extras reach it, and setup takes
        // it through to resumed.
        T next = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return next;
    }

    /** Hands a finished screen's result back to the one that asked for it. */
    public static void giveBack(Activity to, Activity finished) {
        // This consumes the caller's next start-for-result, so screens must be handed back in the
        // reverse order they were opened.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The row at a position of a list, laid out as the screen shows it. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // getChildAt counts on-screen children, not adapter positions, so the two match only while
        // the first row is the first child.
        return list.getChildAt(position);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Idling first commits a dialog shown by the preceding click, so the tag lookup can find
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
