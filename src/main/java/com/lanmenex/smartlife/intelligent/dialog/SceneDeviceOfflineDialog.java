/*
 * Shows the devices of a manual scene that are offline, as a four-column grid of device icons, and
 * lets the user go ahead or cancel. The list, context and callback come in through the constructor
 * and are read in onCreateView, which builds the grid and loads the list into the adapter.
 * Pressing execute reports an OK result to the callback and then closes. Pressing cancel closes
 * without calling it.
 */
package com.lanmenex.smartlife.intelligent.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.warkiz.widget.SizeUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.intelligent.adapter.QuickAdapter;
import com.lanmenex.smartlife.intelligent.bean.SceneDeviceInfo;

import java.util.List;

public class SceneDeviceOfflineDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The devices to show; they are given to the adapter unchanged, in this order.
     */
    private List<SceneDeviceInfo> mSceneDeviceInfos;
    private Context context;
    private CommonDialog.DialogCallBack dialogCallBack;

    /**
     * For the system, which rebuilds a shown dialog this way when it restores the screen.
     */
    public SceneDeviceOfflineDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system: the arguments lived in fields and are gone, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * The arguments are held only in fields, so they are not restored if the fragment is
     * recreated: it closes then.
     */
    public SceneDeviceOfflineDialog(List<SceneDeviceInfo> mSceneDeviceInfos, Context context, CommonDialog.DialogCallBack dialogCallBack) {
        this.mSceneDeviceInfos = mSceneDeviceInfos;
        this.context = context;
        this.dialogCallBack = dialogCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar from the window before the content view is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_manual_scene_offline_devices, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_execute).setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.rv_devices);
        // Four icons per row; each gets the spacing set by the item decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        SceneManualOfflineDevicesAdapter adapter = new SceneManualOfflineDevicesAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 16dp above it, 18dp on each side and nothing below, so the gaps
                // between rows come only from the top offsets.
                outRect.top = SizeUtils.dp2px(context, 16);
                outRect.right = SizeUtils.dp2px(context, 18);
                outRect.left = SizeUtils.dp2px(context, 18);
                outRect.bottom = SizeUtils.dp2px(context, 0);
            }
        });
        adapter.refreshDataSource(mSceneDeviceInfos);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only execute notifies the caller, and only when a callback was given; the dialog closes
        // in either case.
        if(v.getId() == R.id.tv_execute){
            if(dialogCallBack != null){
                dialogCallBack.callback(CommonDialog.DialogResult.OK.getValue());
            }
            dismiss();
        }else if(v.getId() == R.id.tv_cancel){
            // Cancel closes without calling the callback, so the caller hears nothing.
            dismiss();
        }
    }

    class  SceneManualOfflineDevicesAdapter extends QuickAdapter<SceneDeviceInfo>{
        @Override
        public int getLayoutId(int position) {
            return R.layout.item_manual_scene_offline_device;
        }

        @Override
        public void convert(QuickViewHolder helper, SceneDeviceInfo sceneDeviceInfo, int position) {
            // Passes the device's icon with home_add_device_icon as the fallback image, keyed to
            // the cover view of each grid cell.
            helper.setImageSource(R.id.iv_device_cover, R.mipmap.home_add_device_icon, sceneDeviceInfo.getDevice_icon());
        }
    }

    public interface DialogCallBack<K> {
        void callback(K result);
    }

    enum DialogResult {
        OK("1"),
        CANCEL("-1");

        private String value;

        DialogResult(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
