/*
 * Drives registration in both its forms against the test cloud. The step-by-step screens go
 * through country, number, SMS code, password and agreement, and the one-page RegisterActivity
 * does it on one form. Both end with a login that uses the new password. A third test checks that
 * the code button's countdown, started when a code is sent, still runs out and re-enables the
 * button after the screen is stopped and restarted.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galsania.MainLooper;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.lanmenex.smartlife.activity.Screens.next;
import static com.lanmenex.smartlife.activity.Screens.open;
import static com.lanmenex.smartlife.activity.Screens.tap;
import static com.lanmenex.smartlife.activity.Screens.toast;
import static com.lanmenex.smartlife.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        CloudServer cloud = Screens.cloud();
        GetRegisterCodeActivity getCode = open(GetRegisterCodeActivity.class);

        // the country comes from the picker
        tap(getCode, R.id.rlt_get_code);
        Intent pick = next(getCode, SelectCountryActivity.class);
        SelectCountryActivity countries = open(SelectCountryActivity.class, pick);
        ListView list = countries.findViewById(R.id.lv_main);
        // The list is searched by country code instead of trusting China's position in the
        // adapter.
        int china = 0;
        while (!"CN".equals(((com.lanmenex.smartlife.bean.CountryCodeBean) list.getAdapter().getItem(china)).getCompactCountry())) {
            china++;
        }
        shadowOf(list).performItemClick(china);
        // Robolectric does not pass one activity's result to another, so the picker's result code
        // and intent are handed back by hand.
        shadowOf(getCode).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        // Picking CN leaves a label that ends in +86.
        assertTrue(((android.widget.TextView) getCode.findViewById(R.id.txt_countryCode)).getText().toString().endsWith("+86"));

        // a bad number is refused before anything is sent
        type(getCode, R.id.edt_account_register, "2380000");
        tap(getCode, R.id.get_code_btn);
        toast(getCode.getString(R.string.phonenumber_error));
        // A seven-digit number stops at the phone number check: a toast, and no next screen is
        // started.
        assertNull(shadowOf(getCode).getNextStartedActivity());

        String phone = "13900000001";
        type(getCode, R.id.edt_account_register, phone);
        tap(getCode, R.id.get_code_btn);
        InputRegisterActivity input = open(InputRegisterActivity.class, next(getCode, InputRegisterActivity.class));
        String code = cloud.sms(phone);

        // a wrong code is refused
        type(input, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        tap(input, R.id.next_step);
        toast("wrong verification code");
        // A refused code leaves the user on the input screen.
        assertNull(shadowOf(input).getNextStartedActivity());

        type(input, R.id.edt_code, code);
        tap(input, R.id.next_step);
        SetPswActivity setPsw = open(SetPswActivity.class, next(input, SetPswActivity.class));
        type(setPsw, R.id.edt_psw_set, "secret88");
        type(setPsw, R.id.edt_psw_again_set, "secret88");
        // nothing is sent before the user agrees
        tap(setPsw, R.id.get_code_btn);
        toast(setPsw.getString(R.string.check_box));
        // Without the agreement ticked, only the check_box toast appears and nothing else is
        // started.
        assertNull(shadowOf(setPsw).getNextStartedActivity());
        tap(setPsw, R.id.checkbox_agree);
        tap(setPsw, R.id.get_code_btn);
        Intent toLogin = next(setPsw, LoginActivity.class);

        LoginActivity login = open(LoginActivity.class, toLogin);
        // The login screen opens with the new phone already filled in.
        assertEquals(phone, ((android.widget.TextView) login.findViewById(R.id.edt_account_login)).getText().toString());
        type(login, R.id.edt_psw, "secret88");
        tap(login, R.id.btn_login);
        next(login, HomeActivity.class);
        // After login the stored user name is the phone used to register.
        assertEquals(phone, UserCtrl.getInstance().getUserName());
    }

    @Test
    public void theOnePageFormRegistersToo() throws Exception {
        CloudServer cloud = Screens.cloud();
        RegisterActivity form = open(RegisterActivity.class);
        String phone = "13900000002";
        type(form, R.id.edt_account, phone);
        tap(form, R.id.txt_verify);
        // The code exists only once the request has reached the cloud, so the test idles until the
        // cloud holds one for this number.
        MainLooper.idleUntil(() -> cloud.sms(phone) != null);
        type(form, R.id.edit_code, cloud.sms(phone));
        type(form, R.id.edt_psw, "secret77");
        type(form, R.id.edt_ag_psw, "secret77");
        tap(form, R.id.btn_regstier);
        LoginActivity login = open(LoginActivity.class, next(form, LoginActivity.class));
        assertEquals(phone, ((android.widget.TextView) login.findViewById(R.id.edt_account_login)).getText().toString());
        // Null from Screens.login means the password set on the form is accepted.
        assertNull(Screens.login(phone, "secret77"));
    }

    @Test
    public void theCodeButtonComesBackAfterAMinuteSpentReadingTheSms() throws Exception {
        CloudServer cloud = Screens.cloud();
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity form = screen.get();
        String phone = "13900000007";
        type(form, R.id.edt_account, phone);
        tap(form, R.id.txt_verify);
        MainLooper.idleUntil(() -> cloud.sms(phone) != null);
        // While the countdown runs the button cannot be tapped.
        assertFalse(form.findViewById(R.id.txt_verify).isClickable());
        screen.pause().stop();
        // The screen is stopped and brought back in the middle of the countdown.
        screen.restart().start().resume();
        // Moving the main looper 61 seconds ahead covers a full minute, so the countdown must have
        // ended even though the screen left and returned meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(form.findViewById(R.id.txt_verify).isClickable());
    }
}
