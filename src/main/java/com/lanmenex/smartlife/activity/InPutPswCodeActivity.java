package com.lanmenex.smartlife.activity;

import android.content.Intent;

/**
 * Enter the SMS code sent for a forgotten password (extras "account", "countryCode"); after the
 * cloud accepts it, SetForgetActivity sets the new password with it.
 */
public class InPutPswCodeActivity extends InputRegisterActivity {

    @Override
    protected void toNext(String code) {
        Intent intent = new Intent(this, SetForgetActivity.class);
        intent.putExtra("account", account);
        // The code goes under the key "FORGETPSWCODE", not "code" as in the registration step.
        intent.putExtra("FORGETPSWCODE", code);
        startActivity(intent);
    }
}
