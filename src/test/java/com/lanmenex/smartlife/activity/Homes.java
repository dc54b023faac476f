package com.lanmenex.smartlife.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galsania.avlib.ctrl.AsyncTaskUtils.OnNetReturnListener;
import com.galsania.net.NetEntity;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.service.NotifyService;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.widget.CustomToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts and homes on the cloud stand-in, made through the app's own calls, and the steps the
 * home screens' tests share.
 */
class Homes {

    /** Registers a new account and logs it in as the login screen does; gives its number. */
    static String login() throws Exception {
        // fresh() runs first, so the screens of this account start with no toast or last tap left
        // from another test.
        fresh();
        String tel = register();
        login(tel);
        return tel;
    }

    /**
     * CustomToast's Toast and ClickUtils' last tap are statics, which would outlive the
     * Application that each test gets; a test starts and ends without them, as a process does.
     */
    static void fresh() throws Exception {
        // Private statics set by name: renaming either field makes every test that calls this fail
        // with NoSuchFieldException.
        Field toast = CustomToast.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        Field tap = ClickUtils.class.getDeclaredField("lastClick");
        tap.setAccessible(true);
        // The last tap goes back to 0, so the test's first tap is not taken as too soon after a
        // tap of some earlier test.
        tap.set(null, 0L);
    }

    static String register() throws Exception {
        CloudServer cloud = CloudServer.startOnce();
        // 13700000000 plus 0..99999998, always 11 digits; random so accounts on the one shared
        // cloud seldom share a number.
        String tel = String.valueOf(13700000000L + (long) (Math.random() * 99999999));
        // The code must be asked for first; register reads the code the cloud sent to this number.
        call(l -> NetCtrl.getInstance().registerCode("t", tel, l));
        call(l -> NetCtrl.getInstance().register("t", tel, "secret1", cloud.sms(tel), l));
        return tel;
    }

    static void login(String tel) throws Exception {
        // As Android would, a login's bindService reaches the app's NotifyService.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds to nothing on its own; this maps NotifyService's component to the
        // binder of a set-up instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class),
                Robolectric.setupService(NotifyService.class).onBind(null));
        com.lanmenex.smartlife.fragment.DeviceHome.logIn(tel);
    }

    /** Runs a cloud call and waits for its reply. */
    static NetEntity call(Consumer<OnNetReturnListener> request) throws Exception {
        // A null reply is never taken as an answer; a request whose listener is never called keeps
        // the wait going.
        AtomicReference<NetEntity> reply = new AtomicReference<>();
        request.accept(reply::set);
        idleUntil(() -> reply.get() != null);
        return reply.get();
    }

    /** The homes of the logged-in account, as the cloud lists them. */
    static List<Map<String, Object>> homes() throws Exception {
        return ResultUtils.getListFromResult(call(l -> NetCtrl.getInstance().getHomeList("t", l)).getResultMap(), "data");
    }

    static List<Map<String, Object>> rooms(String homeId) throws Exception {
        // homeId must be a decimal integer; anything else throws NumberFormatException here.
        return ResultUtils.getListFromResult(call(l -> NetCtrl.getInstance().getRoomList("t", Integer.parseInt(homeId), l)).getResultMap(), "data");
    }

    static Map<String, Object> detail(String homeId) throws Exception {
        return ResultUtils.getMapFromResult(call(l -> NetCtrl.getInstance().getHomeDetail("t", homeId, l)).getResultMap(), "data");
    }

    /** Starts the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue: a second open from the same
        // screen gets the one after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Unchecked: if T is not the started class, the ClassCastException shows at the caller's
        // assignment.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends Activity> T next(Activity from) throws Exception {
        return Homes.<T>open(from).get();
    }

    /** Waits until a list shows the given number of rows; gives the row at the position. */
    static View row(RecyclerView list, int rows, int position) throws Exception {
        idleUntil(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() != rows) {
                return false;
            }
            // Rows off the screen have no view holder; scrolling makes one for the position before
            // it is looked up.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the message dialog that is showing. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.MessageDialog_RightBtn).performClick();
    }

    /** From the me tab to the home list, then into the home with the given name: its settings. */
    static FamilySetting openHome(String name) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_my).performClick();
        home.findViewById(R.id.rlt_family).performClick();
        FamilyManagerActivity manager = next(home);
        List<Map<String, Object>> homes = homes();
        int at = 0;
        // Throws IndexOutOfBoundsException if no home has this name.
        while (!name.equals(homes.get(at).get("home_name"))) {
            at++;
        }
        row(manager.findViewById(R.id.rec_family), homes.size(), at).performClick();
        // The tap's next screen starts after a cloud reply, not during performClick.
        idleUntil(() -> shadowOf(manager).peekNextStartedActivity() != null);
        return next(manager);
    }
}
