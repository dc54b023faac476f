/*
 * Covers the two ways a password changes: resetting a forgotten one with the SMS code, and
 * changing it from account safety after the old one is checked. Each test registers its own phone
 * against the test cloud. Afterwards it proves which password the cloud accepts with
 * Screens.login, which these assertions show returns null on success and the error text on
 * failure.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.widget.TextView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanmenex.smartlife.activity.Screens.next;
import static com.lanmenex.smartlife.activity.Screens.open;
import static com.lanmenex.smartlife.activity.Screens.tap;
import static com.lanmenex.smartlife.activity.Screens.toast;
import static com.lanmenex.smartlife.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        CloudServer cloud = Screens.cloud();
        String phone = "13900000003";
        LoginTest.register(phone, "oldpass1");

        GetForgetPswActivity getCode = open(GetForgetPswActivity.class);
        type(getCode, R.id.edt_account_register, "13900000099");
        tap(getCode, R.id.get_code_btn);
        // A number with no account is refused with a toast, and the same screen is reused for the
        // real number.
        toast("number not registered");

        type(getCode, R.id.edt_account_register, phone);
        tap(getCode, R.id.get_code_btn);
        InPutPswCodeActivity input = open(InPutPswCodeActivity.class, next(getCode, InPutPswCodeActivity.class));
        // The test cloud hands out the code it issued for this phone.
        type(input, R.id.edt_code, cloud.sms(phone));
        tap(input, R.id.next_step);
        SetForgetActivity set = open(SetForgetActivity.class, next(input, SetForgetActivity.class));
        type(set, R.id.edt_psw_set, "newpass2");
        type(set, R.id.edt_psw_again_set, "newpass2");
        tap(set, R.id.get_code_btn);
        // Submitting before the agreement box is ticked only shows pls_is_checked; the same button
        // goes through once it is ticked.
        toast(set.getString(R.string.pls_is_checked));
        tap(set, R.id.checkbox_agree);
        tap(set, R.id.get_code_btn);
        LoginActivity login = open(LoginActivity.class, next(set, LoginActivity.class));
        // After the reset the old password fails with the cloud's error text.
        assertEquals("wrong account or password", Screens.login(phone, "oldpass1"));
        // The login screen arrives with the reset phone already filled in.
        assertEquals(phone, ((TextView) login.findViewById(R.id.edt_account_login)).getText().toString());
        type(login, R.id.edt_psw, "newpass2");
        tap(login, R.id.btn_login);
        next(login, HomeActivity.class);
    }

    @Test
    public void theOldPasswordIsCheckedBeforeANewOneIsSet() throws Exception {
        Screens.cloud();
        String phone = "13900000004";
        LoginTest.register(phone, "oldpass1");
        // Null means the old password still logs in before anything changes.
        assertNull(Screens.login(phone, "oldpass1"));

        AccountSafeActivity safe = open(AccountSafeActivity.class);
        tap(safe, R.id.rlt_change_psw);
        ChangePswActivity check = open(ChangePswActivity.class, next(safe, ChangePswActivity.class));
        type(check, R.id.edt_my_psw, "notmine1");
        tap(check, R.id.next_step);
        // A wrong current password only shows a toast; the right one on the same screen moves on
        // to SettingChangeActivity.
        toast("wrong password");
        type(check, R.id.edt_my_psw, "oldpass1");
        tap(check, R.id.next_step);
        Intent toChange = next(check, SettingChangeActivity.class);

        SettingChangeActivity change = open(SettingChangeActivity.class, toChange);
        type(change, R.id.edt_new_psw, "newpass3");
        type(change, R.id.edt_again_psw, "newpass3");
        tap(change, R.id.btn_sure);
        // Saving the new password goes to LoginActivity marked with from_change_psw set to
        // ChangerPsw.
        assertEquals("ChangerPsw", next(change, LoginActivity.class).getStringExtra("from_change_psw"));

        // The new password is now the one the cloud accepts.
        assertNull(Screens.login(phone, "newpass3"));
    }
}
