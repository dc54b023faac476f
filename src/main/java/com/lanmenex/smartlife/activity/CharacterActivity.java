/*
 * Works one GATT characteristic of a connected BLE device, named by the intent extras "mac",
 * "service" and "character". Those three values are read once in onInit, and every button handler
 * passes them to the shared client from ClientManager. Read, write, unsubscribe and MTU requests
 * each report their outcome in a toast from their own callback. Subscribing instead uses the one
 * mNotifyRsp field, which gets both the subscribe result and every later notification. Write and
 * MTU input is checked with a regular expression before anything is sent, and bad input only shows
 * a hint.
 */
package com.lanmenex.smartlife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.bluetooth.ClientManager;
import com.lanmenex.smartlife.util.ToastUtils;

import java.util.UUID;

/**
 * One characteristic of a connected BLE device ("mac", "service", "character"): read it, write
 * the hex typed in, follow its notifications, ask for another MTU.
 */
public class CharacterActivity extends BaseMvpActivity {
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.read)
    Button mBtnRead;
    @BindView(R.id.btn_request_mtu)
    Button mBtnRequestMtu;
    @BindView(R.id.et_input_mtu)
    EditText mEtInputMtu;
    @BindView(R.id.write)
    Button mBtnWrite;
    @BindView(R.id.input)
    EditText mEtInput;
    @BindView(R.id.notify)
    Button mBtnNotify;
    @BindView(R.id.unnotify)
    Button mBtnUnnotify;

    /**
     * These three fields are set from the intent in onInit and stay fixed for the life of the
     * screen. Every request below depends on them.
     */
    private String mMac;
    private UUID mService;
    private UUID mCharacter;

    /**
     * The one listener handed to notify. onResponse reports whether the subscription took, and
     * onNotify fires for each value pushed afterwards.
     */
    private final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            // Notifications for any other service or characteristic pair are dropped, so only the
            // one shown here reaches the toast.
            if (service.equals(mService) && character.equals(mCharacter)) {
                // The pushed bytes are shown as hex text through the library's ByteUtils.
                ToastUtils.showOneToast(ByteUtils.byteToString(value));
            }
        }

        @Override
        public void onResponse(int code) {
            ToastUtils.showOneToast(code == Constants.REQUEST_SUCCESS ? "notify on" : "notify failed");
        }
    };

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_character;
    }

    @Override
    protected void onInit() {
        super.onInit();
        mMac = getIntent().getStringExtra("mac");
        mService = (UUID) getIntent().getSerializableExtra("service");
        mCharacter = (UUID) getIntent().getSerializableExtra("character");
        // The title shows the characteristic UUID in its standard text form.
        mTvTitle.setText(String.format("Characteristic %s", mCharacter));
        mBtnRead.setOnClickListener(this);
        mBtnWrite.setOnClickListener(this);
        mBtnNotify.setOnClickListener(this);
        mBtnUnnotify.setOnClickListener(this);
        mBtnRequestMtu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.read:
                // The callback gets a status code and the bytes. The bytes are shown only when the
                // code is REQUEST_SUCCESS.
                ClientManager.getClient().read(mMac, mService, mCharacter, (code, data) ->
                        ToastUtils.showOneToast(code == Constants.REQUEST_SUCCESS ? ByteUtils.byteToString(data) : "read failed"));
                break;
            case R.id.write:
                String hex = mEtInput.getText().toString().trim();
                // Needs one or more pairs of hex digits, so an odd length or an empty field is
                // refused. For example, "0A1B" passes and becomes the two bytes 0x0A and 0x1B,
                // while "0A1" is rejected.
                if (!hex.matches("([0-9a-fA-F]{2})+")) {
                    ToastUtils.showOneToast("hex bytes, e.g. 0A1B");
                    return;
                }
                ClientManager.getClient().write(mMac, mService, mCharacter, ByteUtils.stringToBytes(hex), code ->
                        ToastUtils.showOneToast(code == Constants.REQUEST_SUCCESS ? "written" : "write failed"));
                break;
            case R.id.notify:
                // The result of this call arrives in mNotifyRsp.onResponse, not in a callback
                // written here.
                ClientManager.getClient().notify(mMac, mService, mCharacter, mNotifyRsp);
                break;
            case R.id.unnotify:
                ClientManager.getClient().unnotify(mMac, mService, mCharacter, code ->
                        ToastUtils.showOneToast(code == Constants.REQUEST_SUCCESS ? "notify off" : "unnotify failed"));
                break;
            case R.id.btn_request_mtu:
                String mtu = mEtInputMtu.getText().toString().trim();
                // Accepts one to three decimal digits, so parseInt below cannot overflow. For
                // example, "185" is sent as 185. The toast text gives the range a user should
                // type.
                if (!mtu.matches("[0-9]{1,3}")) {
                    ToastUtils.showOneToast("MTU 23 to 517");
                    return;
                }
                ClientManager.getClient().requestMtu(mMac, Integer.parseInt(mtu), (code, value) ->
                        ToastUtils.showOneToast(code == Constants.REQUEST_SUCCESS ? "MTU " + value : "request mtu failed"));
                break;
        }
    }
}
