/*
 * Follows a BLE scan from DevicesListActivity into one device's services and one characteristic.
 * After sign-in, ten seconds of looper time let the scan find two devices. The first row opens
 * BlueToothDetailActivity, which lists three services, and the second service opens
 * CharacterActivity. There a written value must be read back as the same hex text, and a requested
 * MTU must be reported in a toast.
 */
package com.lanmenex.smartlife.activity;

import static com.galsania.MainLooper.idleUntil;
import static com.lanmenex.smartlife.activity.Provision.next;
import static com.lanmenex.smartlife.activity.Provision.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BlueToothDetailActivityTest {

    @Test
    public void aScannedDevicesServicesAndOneCharacteristicReadWrittenAndItsMtu() throws Exception {
        signIn();
        DevicesListActivity list = Robolectric.buildActivity(DevicesListActivity.class).setup().get();
        list.findViewById(R.id.tv_scan).performClick();
        // Advances the main looper's clock by ten seconds, so the scan and whatever it posts run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        RecyclerView strip = list.findViewById(R.id.ble_list);
        assertEquals(2, strip.getAdapter().getItemCount());
        // The RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // depends on these two calls.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 1000);
        // strongest signal first: the gateway
        strip.getChildAt(0).performClick();
        BlueToothDetailActivity detail = next(list, BlueToothDetailActivity.class);
        ListView services = detail.findViewById(R.id.listview);
        idleUntil(() -> services.getAdapter().getCount() == 3);
        services.performItemClick(null, 1, 1);
        CharacterActivity character = next(detail, CharacterActivity.class);

        ((EditText) character.findViewById(R.id.input)).setText("0102");
        character.findViewById(R.id.write).performClick();
        character.findViewById(R.id.read).performClick();
        idleUntil(() -> "0102".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) character.findViewById(R.id.et_input_mtu)).setText("185");
        character.findViewById(R.id.btn_request_mtu).performClick();
        idleUntil(() -> "MTU 185".equals(ShadowToast.getTextOfLatestToast()));
    }
}
