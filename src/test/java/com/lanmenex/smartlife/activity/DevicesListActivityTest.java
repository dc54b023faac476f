/*
 * Walks the product catalogue from choosing a product type to the setup screen that the product's
 * network type needs. Two `RecyclerView`s work together: `recyclerView` holds the types and
 * `rcyDetail` holds the products of the chosen type. The BLE scan panel appears and then hides on
 * a timer. The helpers lay the lists out at a fixed size so that rows exist to read and click.
 * `next` reports the screen that the guide starts and the network type it passes on.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.bean.DevicesDetailBean;
import com.lanmenex.smartlife.cloud.CloudServer;
import com.lanmenex.smartlife.util.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.galsania.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicesListActivityTest {

    @Test
    public void pickingAProductLeadsThroughItsGuideToTheSetupOfItsNetworkType() throws Exception {
        CloudServer.startOnce();
        DevicesListActivity catalogue = Robolectric.buildActivity(DevicesListActivity.class).setup().get();
        // `rcyDetail` gets its adapter only once the catalogue has loaded, so the counts below are
        // read after that point.
        idleUntil(() -> catalogue.rcyDetail.getAdapter() != null);
        assertEquals(4, catalogue.recyclerView.getAdapter().getItemCount());
        assertEquals("Camera", text(catalogue.rcyDetail, 0, R.id.txt_devices_name));

        // Choosing the fourth type swaps the product list, and the first product becomes
        // "Gateway".
        row(catalogue.recyclerView, 3).findViewById(R.id.txt_type).performClick();
        idleUntil(() -> "Gateway".equals(text(catalogue.rcyDetail, 0, R.id.txt_devices_name)));

        catalogue.mTvScan.performClick();
        // After 200 ms of scanning the panel is shown and lists "BLE_GW". Eight more seconds hide
        // it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, catalogue.mllText.getVisibility());
        assertEquals("BLE_GW", text(catalogue.ble_list, 0, R.id.name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.GONE, catalogue.mllText.getVisibility());

        row(catalogue.rcyDetail, 0).findViewById(R.id.txt_devices_name).performClick();
        Intent pick = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(ConfigGuideActvity.class.getName(), pick.getComponent().getClassName());
        // The guide opened with the picked product leads to `ScanActivity` with network "4".
        assertEquals(ScanActivity.class.getName() + " 4", next(Robolectric.buildActivity(ConfigGuideActvity.class, pick).setup().get()));

        // a guide asked for by product id fetches the product's detail
        ConfigGuideActvity guide = Robolectric.buildActivity(ConfigGuideActvity.class, new Intent().putExtra("devicesName", "3")).setup().get();
        // The guide shows a loading dialog while it fetches the product. The field turning null
        // means the detail has arrived.
        idleUntil(() -> DialogUtils.getInstance().dialog == null);
        assertEquals(ConfigNetActivity.class.getName() + " 2", next(guide));
    }

    /** Ticks "ready", goes on, and names the setup screen started and the network type it is given. */
    private static String next(ConfigGuideActvity guide) {
        // The "ready" tick has to be set before the next button starts the setup screen. The
        // result reads like `"...ScanActivity 4"`.
        guide.txtTipsDo.performClick();
        guide.nextButon.performClick();
        Intent setup = shadowOf(guide).getNextStartedActivity();
        return setup.getComponent().getClassName() + " " + ((DevicesDetailBean) setup.getSerializableExtra("bean")).getNetwork();
    }

    private static View row(RecyclerView list, int position) {
        // A `RecyclerView` creates rows only once it is measured and laid out. A 1080×1920 exact
        // size gives it room for the first rows, and `findViewByPosition` returns null for any row
        // that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(RecyclerView list, int position, int id) {
        View row = row(list, position);
        // This returns null instead of throwing while the row is missing, so `idleUntil` can keep
        // polling.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
