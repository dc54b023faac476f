/*
 * Lets the user name a new family, pick rooms for it, and submit both to the server. onInit wires
 * the listeners and fills a RecyclerView from a string array of default room names. Typing in the
 * name field toggles the clear icon and the colour of Save. Save checks the name and the checked
 * rooms, turns the checked names into a JSON array, and calls the network controller. A room
 * returned from AddRoomActivity is appended to roomInfoList and handed to the adapter again.
 */
package com.lanmenex.smartlife.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.adapter.AddFamilyAdapter;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.util.ClickUtils;
import com.lanmenex.smartlife.util.ToastUtils;
import com.lanmenex.smartlife.util.UIUtils;
import com.lanmenex.smartlife.widget.CustomToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddFamilyActivity extends BaseMvpActivity implements View.OnClickListener, TextWatcher, AddFamilyAdapter.OnItemClickListener {

    private static final String TAG = "AddFamilyActivity";

    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.title_right)
    TextView txtRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.edt_family_name)
    EditText edtFamilyName;
    @BindView(R.id.del_img)
    ImageView delImg;
    @BindView(R.id.txt_add_room)
    TextView txtAddRoom;
    @BindView(R.id.recyclerView_home)
    RecyclerView recyHome;

    private AddFamilyAdapter addFamilyAdapter;

    /**
     * Passed to the adapter at setup and again through setData each time a room comes back from
     * AddRoomActivity.
     */
    private List<String> roomInfoList = new ArrayList<>();

    private String roomName;

    @Override
    public int layoutResId() {
        return R.layout.activity_add_family;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInit() {
        txtBack.setOnClickListener(this);
        txtRight.setOnClickListener(this);
        delImg.setOnClickListener(this);
        txtAddRoom.setOnClickListener(this);
        edtFamilyName.addTextChangedListener(this);
        txtTitle.setText(R.string.add_family);
        txtRight.setText(R.string.save);
        // Save starts in the same inactive colour that onTextChanged restores when the field is
        // empty.
        txtRight.setTextColor(getResources().getColor(R.color.colorBlack_99));
        initListView();
    }

    private void initListView() {
        // Appends the default room names to whatever the list already holds.
        roomInfoList.addAll(Arrays.asList(getResources().getStringArray(R.array.defult_room_1)));
        addFamilyAdapter = new AddFamilyAdapter(roomInfoList);
        addFamilyAdapter.setItemClickListener(this);
        recyHome.setLayoutManager(new LinearLayoutManager(this));
        recyHome.setAdapter(addFamilyAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Save goes ahead only when ClickUtils.isFastClick() returns true; otherwise the
                // tap does nothing.
                if (ClickUtils.isFastClick()) {
                    String familyName = edtFamilyName.getText().toString().trim();
                    if (TextUtils.isEmpty(familyName)) {
                        CustomToast.toast(getString(R.string.family_name_empty));
                        return;
                    }
                    // Selections come from the adapter rather than from roomInfoList, so only
                    // checked rooms are sent. An empty selection stops here with a toast.
                    List<String> selectedList = addFamilyAdapter.getListCheck();
                    if (selectedList.size() == 0) {
                        ToastUtils.showOneToast(getString(R.string.select_family_room));
                        return;
                    }
                    // Gson turns the checked names into a JSON array string; two checked rooms A
                    // and B give ["A","B"].
                    String roomIds = new Gson().toJson(selectedList);

                    // The name is read and trimmed again here, which gives the same value as
                    // familyName above.
                    addFamily(edtFamilyName.getText().toString().trim(), roomIds);

                }
                break;
            case R.id.txt_add_room:
                Intent intent = new Intent(this, AddRoomActivity.class);
                // Sends request code 222. onActivityResult matches the returned result code
                // against the same number.
                startActivityForResult(intent, 222);
                break;
            case R.id.del_img:
                edtFamilyName.getText().clear();
                break;
            default:
                break;
        }
    }

    /**
     * Item clicks are received but cause no action on this screen.
     */
    @Override
    public void onItemClick(View view, AddFamilyAdapter.ViewName viewName, int position) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s. Any non-empty text, even spaces, shows the clear
        // icon and highlights Save, yet Save still rejects a name that trims to empty.
        if (edtFamilyName.getText().toString().length() > 0) {
            delImg.setVisibility(View.VISIBLE);
            txtRight.setTextColor(getResources().getColor(R.color.text_main_tips));
        } else {
            txtRight.setTextColor(getResources().getColor(R.color.colorBlack_99));
            delImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shows the loading indicator and sends the name and the JSON room list under this screen's
     * TAG. commonNetResult then sorts the response into a result type, and the indicator is closed
     * inside that callback.
     */
    private void addFamily(String name, String roomInfos) {
        showLoading();
        NetCtrl.getInstance().addOneSlefRoom(TAG, name, roomInfos, entity -> {
            NetCtrl.getInstance().commonNetResult(entity, resultType -> {
                closeLoading();
                if (resultType == Cfg.OperationResultType.SUCCESS) {
                    NetEntity<Object> entity1 = new NetEntity<>();
                    // On success a NetEntity with task id APP_Refesh is broadcast through the
                    // app-wide BaseContext and the screen finishes. On failure the response's
                    // message field is shown as a toast.
                    entity1.setTaskId("APP_Refesh");
                    BaseContext.baseContext.sendBroadcast(entity1);
                    AddFamilyActivity.this.finish();
                } else {
                    UIUtils.showToast(ResultUtils.getStringFromResult(entity.getResultMap(), "message"));
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The match is on resultCode 222 with non-null data. The roomName extra is appended to the
        // list, and the whole list is passed to the adapter again.
        if (resultCode == 222 && data != null) {
            roomName = data.getStringExtra("roomName");
            roomInfoList.add(roomName);
            addFamilyAdapter.setData(roomInfoList);
        }
    }
}
