/*
 * Lets the user pick one feature of a single device and set its value, building a scene condition
 * or scene action that is handed back to the calling screen. onInit reads the mode (funcType) and
 * the passed action or condition from the intent, seeds a working list with it, builds the list
 * view, then fetches the device's features over the network. Tapping a row opens a pick-list
 * dialog for data types 1 and 3, or a range dialog for type 2, preset from any matching entry
 * already in the working list. Each dialog callback rewrites that row's description and updates or
 * inserts the matching entry in sceneActionList or sceneCondtionList. goNext validates the list
 * and returns everything through setResult.
 */
package com.lanmenex.smartlife.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.config.Cfg;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.intelligent.adapter.QuickAdapter;
import com.lanmenex.smartlife.intelligent.adapter.SceneDeviceFeaturesAdapter;
import com.lanmenex.smartlife.intelligent.bean.DeviceFeatureInfo;
import com.lanmenex.smartlife.intelligent.bean.DeviceFeatureParentInfo;
import com.lanmenex.smartlife.intelligent.bean.DeviceFeaturePropertyRangeInfo;
import com.lanmenex.smartlife.intelligent.bean.SceneAction;
import com.lanmenex.smartlife.intelligent.bean.SceneCondtion;
import com.lanmenex.smartlife.intelligent.constant.DeviceFuncType;
import com.lanmenex.smartlife.intelligent.constant.SceneConditionMatchRule;
import com.lanmenex.smartlife.intelligent.dialog.BottomDialogFragment;
import com.lanmenex.smartlife.intelligent.dialog.DevicePropertyRangeDialog;
import com.lanmenex.smartlife.intelligent.dialog.DevicePropertyRangeDialog.ScenePropertyRulesInfo;
import com.lanmenex.smartlife.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps no presenter; all state lives in the fields below, and deviceFeatureInfos must be loaded
 * before any row click, because clicks index into it by adapter position.
 */
public class SceneDeviceFeaturesActivity extends BaseMvpActivity {

    @BindView(R.id.title_right)
    TextView tvSave;
    @BindView(R.id.txt_title)
    TextView tvTitle;
    @BindView(R.id.rv_features)
    RecyclerView rvDeviceFeatures;
    @BindView(R.id.ll_data_empty)
    LinearLayout llDeviceDataEmpty;
    @BindView(R.id.cardview_bg_devices)
    CardView cardViewBgDevices;

    /**
     * Only echoed back in the result intent; the click listener's own position parameter shadows
     * this field and refers to the tapped row instead.
     */
    private int position;
    /**
     * Product key of the passed action or condition, sent as the device type in the features
     * request; null when neither was passed.
     */
    private String deviceType;
    private SceneDeviceFeaturesAdapter deviceFeaturesAdapter;
    /**
     * Rows shown in the list: either the device's whole trigger or implement list, or a one-item
     * list holding only the feature of the passed entry.
     */
    private List<DeviceFeatureInfo> deviceFeatureInfos;
    /**
     * onInit overwrites this from the intent, falling back to 1 when the extra is absent.
     */
    private int funcType = DeviceFuncType.CONDITION.getValue();
    /**
     * The passed action or condition serves both as the entry being edited and as the template
     * whose device fields are copied into new entries.
     */
    private SceneAction sceneAction;
    private SceneCondtion sceneCondtion;
    /**
     * Only the list matching funcType is created in onInit; the other stays null and is still put
     * into the result intent as null.
     */
    private List<SceneAction> sceneActionList;
    private List<SceneCondtion> sceneCondtionList;

    @Override
    protected IPresenter createPresenter() {
        // Network work goes straight through NetCtrl, so no presenter is supplied.
        return null;
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_scene_device_features;
    }

    @Override
    protected void onInit() {
        super.onInit();
        funcType = getIntent().getIntExtra("funcType", 1);
        position = getIntent().getIntExtra("position", 0);

        if (funcType == DeviceFuncType.ACTION.getValue()) {
            // When the extra is missing, deviceType stays null and the working list stays empty.
            sceneAction = (SceneAction) getIntent().getSerializableExtra("action");
            deviceType = sceneAction != null ? sceneAction.getProduct_key() : null;
            sceneActionList = new ArrayList<>();
            // With addAction true the passed action is only a template and never enters the list,
            // so the first selection creates a fresh entry; otherwise the list holds the same
            // object, and later edits change the passed action in place.
            if (sceneAction != null && !getIntent().getBooleanExtra("addAction", false)) {
                sceneActionList.add(sceneAction);
            }
        } else {
            sceneCondtion = (SceneCondtion) getIntent().getSerializableExtra("condition");
            deviceType = sceneCondtion != null ? sceneCondtion.getProduct_key() : null;
            sceneCondtionList = new ArrayList<>();
            // Same rule as for actions: addCondition true keeps the passed condition out of the
            // list and uses it only as a template.
            if (sceneCondtion != null && !getIntent().getBooleanExtra("addCondition", false)) {
                sceneCondtionList.add(sceneCondtion);
            }
        }
        // The view must be built first, because the network callback in getDeviceFeaturesInfo
        // fills deviceFeaturesAdapter.
        initView();
        getDeviceFeaturesInfo();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.select_device_function));
        tvSave.setText(getString(R.string.next_step));
        //1、初始化数据
        rvDeviceFeatures.setLayoutManager(new LinearLayoutManager(this));
        deviceFeaturesAdapter = new SceneDeviceFeaturesAdapter();

        // Row taps choose between the two dialog kinds by the feature's data_type; data types
        // other than 1, 2 and 3 do nothing.
        deviceFeaturesAdapter.setOnItemClickListener(new QuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //选择之后的处理
                DeviceFeatureInfo deviceFeatureInfo = deviceFeatureInfos.get(position);
                if (deviceFeatureInfo.getData_type() == 1 || deviceFeatureInfo.getData_type() == 3) {//二元、枚举
                    // Null only when the list element at this position is null.
                    BottomDialogFragment propertyListDialog = getBottomDialog(position);
                    if (propertyListDialog == null) return;
                    //1、设置默认值
                    if (deviceFeatureInfos != null && deviceFeatureInfos.size() > 0) {
                        if (funcType == DeviceFuncType.CONDITION.getValue()) {
                            for (SceneCondtion sceneCondtion : sceneCondtionList) {
                                if (TextUtils.equals(sceneCondtion.getProperty_name(), deviceFeatureInfo.getSlug())) {
                                    for (Map.Entry<String, String> entry : deviceFeatureInfo.getScene_describe().entrySet()) {
                                        if (TextUtils.equals(entry.getKey(), sceneCondtion.getProperty_value())) {
                                            propertyListDialog.setSelectValue(entry.getValue());
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        } else if (funcType == DeviceFuncType.ACTION.getValue()) {
                            for (SceneAction sceneAction : sceneActionList) {
                                if (TextUtils.equals(sceneAction.getProperty_name(), deviceFeatureInfo.getSlug())) {
                                    for (Map.Entry<String, String> entry : deviceFeatureInfo.getScene_describe().entrySet()) {
                                        if (TextUtils.equals(entry.getKey(), sceneAction.getProperty_value())) {
                                            propertyListDialog.setSelectValue(entry.getValue());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //2、显示dialog---二元、枚举
                    if (!isFinishing() && !propertyListDialog.isAdded()) {
                        // Added under TAG, the same tag getBottomDialog looks up; the isFinishing
                        // and isAdded checks keep it from being added twice or to a closing
                        // screen, and commitAllowingStateLoss lets the commit go through even
                        // after state has been saved.
                        getSupportFragmentManager().beginTransaction().add(propertyListDialog, TAG).commitAllowingStateLoss();
                    }
                } else if (deviceFeatureInfo.getData_type() == 2) {//范围弹框
                    // Range info supplies the minimum used as the default value and the unit name
                    // appended to every description.
                    DeviceFeaturePropertyRangeInfo propertyRangeInfo = deviceFeatureInfo.getFeatureRangeInfo();
                    // Starts empty so that, when no list entry matches the slug, the empty-value
                    // check below fills in defaults.
                    ScenePropertyRulesInfo conditionPropertyInfo = new ScenePropertyRulesInfo();
                    //设置上次默认值
                    if (funcType == DeviceFuncType.CONDITION.getValue()) {
                        if (sceneCondtionList.size() > 0) {
                            for (SceneCondtion sceneCondtion : sceneCondtionList) {
                                if (TextUtils.equals(sceneCondtion.getProperty_name(), deviceFeatureInfo.getSlug())) {
                                    conditionPropertyInfo = new ScenePropertyRulesInfo();
                                    conditionPropertyInfo.setConditionMatchRules(sceneCondtion.getMatch_rule());
                                    conditionPropertyInfo.setProperty_value(sceneCondtion.getProperty_value());
                                    conditionPropertyInfo.setProperty_type(sceneCondtion.getProperty_type());
                                    conditionPropertyInfo.setProperty_name(sceneCondtion.getProperty_name());
                                    conditionPropertyInfo.setName(deviceFeatureInfo.getName());
                                }
                            }
                        }
                    } else if (funcType == DeviceFuncType.ACTION.getValue()) {
                        if (sceneActionList.size() > 0) {
                            for (SceneAction sceneAction : sceneActionList) {
                                if (TextUtils.equals(sceneAction.getProperty_name(), deviceFeatureInfo.getSlug())) {
                                    conditionPropertyInfo = new ScenePropertyRulesInfo();

                                    // Actions carry no match rule, so EQ is used to preset the
                                    // dialog.
                                    conditionPropertyInfo.setConditionMatchRules(SceneConditionMatchRule.EQ.getValue());
                                    conditionPropertyInfo.setProperty_value(sceneAction.getProperty_value());
                                    conditionPropertyInfo.setProperty_type(sceneAction.getProperty_type());
                                    conditionPropertyInfo.setProperty_name(sceneAction.getProperty_name());
                                    conditionPropertyInfo.setName(deviceFeatureInfo.getName());
                                }
                            }
                        }
                    }
                    // No previous value: preset EQ with the range minimum. Example: min "16" and
                    // unit "°C" give EQ's description followed by "16°C" in the row text below.
                    if (TextUtils.isEmpty(conditionPropertyInfo.getProperty_value())) {
                        conditionPropertyInfo.setConditionMatchRules(SceneConditionMatchRule.EQ.getValue());
                        conditionPropertyInfo.setProperty_value(propertyRangeInfo.getMin());
                        conditionPropertyInfo.setProperty_name(deviceFeatureInfo.getSlug());
                        conditionPropertyInfo.setName(deviceFeatureInfo.getName());
                        conditionPropertyInfo.setProperty_type(deviceFeatureInfo.getData_type());
                    }

                    // The row description is set before the dialog opens, but the adapter is only
                    // refreshed later, from the dialog callback.
                    String desp = SceneConditionMatchRule.getByValue(conditionPropertyInfo.getConditionMatchRules()).getDesp() + conditionPropertyInfo.getProperty_value() + propertyRangeInfo.getUnit_name();
                    deviceFeatureInfo.setDesp(desp);
                    //3、显示弹框
                    DevicePropertyRangeDialog propertyRangeInfoDialog = getPropertyRangeInfoDialog(position, conditionPropertyInfo, propertyRangeInfo);
                    if (propertyRangeInfoDialog == null) return;
                    if (!isFinishing() && !propertyRangeInfoDialog.isAdded()) {
                        // The tag TAG + "range" must match the lookup in
                        // getPropertyRangeInfoDialog.
                        getSupportFragmentManager().beginTransaction().add(propertyRangeInfoDialog, TAG + "range").commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rvDeviceFeatures.setAdapter(deviceFeaturesAdapter);
    }

    /**
     * Shows the loader, requests features for deviceType, and hides the loader on every outcome
     * before deciding between the list and the empty view.
     */
    private void getDeviceFeaturesInfo() {
        showLoading();
        NetCtrl.getInstance().getDeviceFeatures(TAG, deviceType, msg -> {
            NetCtrl.getInstance().commonNetResult(msg, operationResultType -> {
                closeLoading();
                if (operationResultType == Cfg.OperationResultType.SUCCESS) {
                    // The data entry of the result map is serialised back to JSON and parsed
                    // again, turning the generic map into typed beans.
                    String deviceSceneInfoListBody = new Gson().toJson(msg.getResultMap().get("data"));
                    DeviceFeatureParentInfo deviceFeatureParentInfo = new Gson().fromJson(deviceSceneInfoListBody, DeviceFeatureParentInfo.class);
                    if (deviceFeatureParentInfo != null) {
                        // When an existing condition with a property name is being edited, only
                        // the trigger feature whose slug matches it is shown, with its description
                        // prefilled. If none matches, deviceFeatureInfos keeps its earlier value,
                        // which is null on first load, so the empty view appears.
                        if (funcType == DeviceFuncType.CONDITION.getValue() && sceneCondtion != null && !TextUtils.isEmpty(sceneCondtion.getProperty_name())) {
                            for (DeviceFeatureInfo deviceFeatureInfo : deviceFeatureParentInfo.getTrigger()) {
                                if (TextUtils.equals(sceneCondtion.getProperty_name(), deviceFeatureInfo.getSlug())) {
                                    deviceFeatureInfos = new ArrayList<>();
                                    deviceFeatureInfo = getFeaturePropertyDesp(deviceFeatureInfo);
                                    deviceFeatureInfos.add(deviceFeatureInfo);
                                    break;
                                }
                            }
                        } else if (funcType == DeviceFuncType.ACTION.getValue() && sceneAction != null && !TextUtils.isEmpty(sceneAction.getProperty_name())) {
                            for (DeviceFeatureInfo deviceFeatureInfo : deviceFeatureParentInfo.getImplement()) {
                                if (TextUtils.equals(sceneAction.getProperty_name(), deviceFeatureInfo.getSlug())) {
                                    deviceFeatureInfos = new ArrayList<>();
                                    deviceFeatureInfo = getFeaturePropertyDesp(deviceFeatureInfo);
                                    deviceFeatureInfos.add(deviceFeatureInfo);
                                    break;
                                }
                            }
                        } else {
                            // Adding a new entry: show the whole trigger list for conditions or
                            // the implement list for actions.
                            if (funcType == DeviceFuncType.CONDITION.getValue()) {
                                deviceFeatureInfos = deviceFeatureParentInfo.getTrigger();
                            } else if (funcType == DeviceFuncType.ACTION.getValue()) {
                                deviceFeatureInfos = deviceFeatureParentInfo.getImplement();
                            }
                        }

                        // Only success with a non-empty list shows the list and returns early;
                        // every other path falls through to the empty state.
                        if (deviceFeatureInfos != null && deviceFeatureInfos.size() > 0) {
                            rvDeviceFeatures.setVisibility(View.VISIBLE);
                            cardViewBgDevices.setVisibility(View.VISIBLE);
                            llDeviceDataEmpty.setVisibility(View.GONE);
                            deviceFeaturesAdapter.refreshDataSource(deviceFeatureInfos);
                            return;
                        }
                    }
                }
                // Reached on a failed request, a null parse, no matching feature, or an empty
                // list.
                llDeviceDataEmpty.setVisibility(View.VISIBLE);
                rvDeviceFeatures.setVisibility(View.GONE);
                cardViewBgDevices.setVisibility(View.GONE);
            });
        });
    }

    /**
     * Builds the row text from the stored value of the passed action or condition. It is called
     * only from the single-feature branches, where that object is non-null.
     */
    private DeviceFeatureInfo getFeaturePropertyDesp(DeviceFeatureInfo deviceFeatureInfo) {
        if (deviceFeatureInfo.getData_type() == 2) {
            // Any exception while building the text, for example a missing range info, is printed
            // and leaves desp unchanged.
            try {
                //添加默认信息
                String desp;
                if (funcType == DeviceFuncType.ACTION.getValue()) {
                    // Actions always show EQ's description, whatever rule the dialog might carry;
                    // for example EQ's text followed by "26" and the unit name.
                    desp = SceneConditionMatchRule.EQ.getDesp() + sceneAction.getProperty_value() + deviceFeatureInfo.getFeatureRangeInfo().getUnit_name();
                } else {
                    desp = SceneConditionMatchRule.getByValue(sceneCondtion.getMatch_rule()).getDesp() + sceneCondtion.getProperty_value() + deviceFeatureInfo.getFeatureRangeInfo().getUnit_name();
                }
                deviceFeatureInfo.setDesp(desp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (deviceFeatureInfo.getData_type() == 1 || deviceFeatureInfo.getData_type() == 3) {
            //设置二元、枚举默认值
            String propertyValue = "";
            // For pick-list features the stored value is a key of scene_describe, not the label
            // shown to the user.
            if (funcType == DeviceFuncType.ACTION.getValue()) {
                propertyValue = sceneAction.getProperty_value();
            } else {
                propertyValue = sceneCondtion.getProperty_value();
            }
            // Shows the label whose key equals the stored value; when no key matches, desp is left
            // as it was.
            for (Map.Entry<String, String> entry : deviceFeatureInfo.getScene_describe().entrySet()) {
                if (TextUtils.equals(entry.getKey(), propertyValue)) {
                    deviceFeatureInfo.setDesp("" + entry.getValue());
                    break;
                }
            }
        }

        return deviceFeatureInfo;
    }

    /**
     * Builds a new pick-list dialog for the feature at position unless a fragment tagged TAG
     * already exists, in which case that fragment is returned unchanged. The dialog shows the
     * feature's scene_describe entries, and its callback receives the chosen entry.
     */
    public BottomDialogFragment getBottomDialog(int position) {
        DeviceFeatureInfo deviceFeatureInfo = deviceFeatureInfos.get(position);
        // get throws for an index outside the list; null here only means the list holds a null
        // element.
        if (deviceFeatureInfo == null) return null;
        BottomDialogFragment fragment = (BottomDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            return new BottomDialogFragment<>(this, deviceFeatureInfos.get(position).getName(), R.layout.dialog_property_list,
                    deviceFeatureInfos.get(position).getScene_describe(), 2,
                    new BottomDialogFragment.DialogCallback<Map.Entry<String, String>>() {
                        @Override
                        public void onDialogCallback(Map.Entry<String, String> value) {
                            // The chosen label becomes the row text, and refreshing the adapter
                            // redraws it.
                            deviceFeatureInfo.setDesp(value.getValue());
                            deviceFeaturesAdapter.refreshDataSource(deviceFeatureInfos);
                            if (deviceFeatureInfo != null) {
                                if (funcType == DeviceFuncType.ACTION.getValue()) {
                                    // Upsert by slug: an existing action for this property is
                                    // edited in place, otherwise a new one is created from the
                                    // passed action's device fields and appended.
                                    SceneAction sceneActionTemp = null;
                                    for (SceneAction sceneAction : sceneActionList) {
                                        if (TextUtils.equals(sceneAction.getProperty_name(), deviceFeatureInfo.getSlug())) {
                                            sceneActionTemp = sceneAction;
                                            break;
                                        }
                                    }
                                    if (sceneActionTemp == null) {
                                        sceneActionTemp = new SceneAction();
                                        sceneActionTemp.setProduct_key(sceneAction.getProduct_key());
                                        sceneActionTemp.setType(1);
                                        sceneActionTemp.setName(sceneAction.getName());
                                        sceneActionTemp.setDevice_id(sceneAction.getDevice_id());
                                        sceneActionTemp.setDevice_info(sceneAction.getDevice_info());
                                        sceneActionList.add(sceneActionTemp);
                                    }
                                    // Display name joins feature name and label, for example
                                    // "Power:On", while property_value stores the key ("1"), not
                                    // the label.
                                    sceneActionTemp.setName(deviceFeatureInfo.getName() + ":" + value.getValue());
                                    sceneActionTemp.setProperty_name_label(deviceFeatureInfo.getName());
                                    sceneActionTemp.setProperty_name(deviceFeatureInfo.getSlug());
                                    sceneActionTemp.setProperty_type(deviceFeatureInfo.getData_type());
                                    sceneActionTemp.setProperty_value(value.getKey());
                                } else {
                                    // Same upsert for conditions; a new condition starts with
                                    // match rule "eq", since a pick list only tests equality.
                                    SceneCondtion sceneCondtionTemp = null;
                                    for (SceneCondtion sceneCondtion : sceneCondtionList) {
                                        if (TextUtils.equals(sceneCondtion.getProperty_name(), deviceFeatureInfo.getSlug())) {
                                            sceneCondtionTemp = sceneCondtion;
                                            break;
                                        }
                                    }

                                    if (sceneCondtionTemp == null) {
                                        sceneCondtionTemp = new SceneCondtion();
                                        sceneCondtionTemp.setProduct_key(sceneCondtion.getProduct_key());
                                        sceneCondtionTemp.setType(1);
                                        sceneCondtionTemp.setMatch_rule("eq");
                                        sceneCondtionTemp.setName(sceneCondtion.getName());
                                        sceneCondtionTemp.setDevice_id(sceneCondtion.getDevice_id());
                                        sceneCondtionTemp.setDevice_info(sceneCondtion.getDevice_info());
                                        sceneCondtionList.add(sceneCondtionTemp);
                                    }
                                    sceneCondtionTemp.setName(deviceFeatureInfo.getName() + ":" + value.getValue());
                                    sceneCondtionTemp.setProperty_name_label(deviceFeatureInfo.getName());
                                    sceneCondtionTemp.setProperty_name(deviceFeatureInfo.getSlug());
                                    sceneCondtionTemp.setProperty_type(deviceFeatureInfo.getData_type());
                                    sceneCondtionTemp.setProperty_value(value.getKey());
                                }
                            }
                        }
                    });
        }
        return fragment;
    }

    /**
     * Mirrors getBottomDialog for range features: an existing fragment tagged TAG + "range" is
     * returned as is; otherwise a new dialog is built with the mode, the feature name, the preset
     * rules and the range info.
     */
    public DevicePropertyRangeDialog getPropertyRangeInfoDialog(int position, ScenePropertyRulesInfo conditionPropertyInfo, DeviceFeaturePropertyRangeInfo propertyRangeInfo) {
        DeviceFeatureInfo deviceFeatureInfo = deviceFeatureInfos.get(position);
        if (deviceFeatureInfo == null) return null;
        // Looked up under the tag the range dialog is added with.
        DevicePropertyRangeDialog fragment = (DevicePropertyRangeDialog) getSupportFragmentManager().findFragmentByTag(TAG + "range");
        if (fragment == null) {
            return new DevicePropertyRangeDialog(this, funcType, deviceFeatureInfos.get(position).getName(), conditionPropertyInfo, propertyRangeInfo,
                    new DevicePropertyRangeDialog.DialogCallback<ScenePropertyRulesInfo>() {
                        @Override
                        public void onDialogCallback(ScenePropertyRulesInfo value) {
                            // A null result is ignored, leaving the row text and lists unchanged.
                            if (value != null) {
                                // Row text uses the rule chosen in the dialog. Example: a rule
                                // whose description is ">" with value 30 and unit "%" reads
                                // ">30%".
                                String desp = SceneConditionMatchRule.getByValue(value.getConditionMatchRules()).getDesp() + value.getProperty_value() + propertyRangeInfo.getUnit_name();
                                deviceFeatureInfo.setDesp(desp);
                                deviceFeaturesAdapter.refreshDataSource(deviceFeatureInfos);
                                // Stores the chosen value in the working list for the current
                                // mode.
                                propertyRangeCallbackValueSet(funcType, value, propertyRangeInfo);
                            }
                        }
                    });
        }
        return fragment;
    }

    /**
     * Upserts by the property name carried in the dialog result, copying device fields from the
     * passed action or condition when a new entry is needed.
     */
    private void propertyRangeCallbackValueSet(int funcType, ScenePropertyRulesInfo value, DeviceFeaturePropertyRangeInfo propertyRangeInfo) {
        if (funcType == DeviceFuncType.ACTION.getValue()) {
            SceneAction sceneActionTemp = null;
            for (SceneAction sceneAction : sceneActionList) {
                if (TextUtils.equals(sceneAction.getProperty_name(), value.getProperty_name())) {
                    sceneActionTemp = sceneAction;
                    break;
                }
            }
            if (sceneActionTemp == null) {
                sceneActionTemp = new SceneAction();
                sceneActionTemp.setProduct_key(sceneAction.getProduct_key());
                // A new action copies the template's type here, while the pick-list path sets type
                // 1.
                sceneActionTemp.setType(sceneAction.getType());
                sceneActionTemp.setName(sceneAction.getName());
                sceneActionTemp.setDevice_id(sceneAction.getDevice_id());
                sceneActionTemp.setDevice_info(sceneAction.getDevice_info());
                sceneActionList.add(sceneActionTemp);
            }
            // Action names always use EQ's description, for example "Temperature:" plus EQ's text
            // plus "26°C".
            sceneActionTemp.setName(value.getName() + ":" + SceneConditionMatchRule.EQ.getDesp() + value.getProperty_value() + propertyRangeInfo.getUnit_name());
            sceneActionTemp.setProperty_name_label(value.getName());
            sceneActionTemp.setProperty_name(value.getProperty_name());
            sceneActionTemp.setProperty_type(value.getProperty_type());
            sceneActionTemp.setProperty_value(value.getProperty_value());
        } else {
            SceneCondtion sceneCondtionTemp = null;
            for (SceneCondtion sceneCondtion : sceneCondtionList) {
                if (TextUtils.equals(sceneCondtion.getProperty_name(), value.getProperty_name())) {
                    sceneCondtionTemp = sceneCondtion;
                    break;
                }
            }
            if (sceneCondtionTemp == null) {
                sceneCondtionTemp = new SceneCondtion();
                sceneCondtionTemp.setProduct_key(sceneCondtion.getProduct_key());
                // A new condition starts as type 1 with "eq", and the rule chosen in the dialog
                // then replaces it further down.
                sceneCondtionTemp.setType(1);
                sceneCondtionTemp.setMatch_rule("eq");
                sceneCondtionTemp.setName(sceneCondtion.getName());
                sceneCondtionTemp.setDevice_id(sceneCondtion.getDevice_id());
                sceneCondtionTemp.setDevice_info(sceneCondtion.getDevice_info());
                sceneCondtionList.add(sceneCondtionTemp);
            }
            // Condition names use the chosen rule's description, so a name can read "Humidity:"
            // plus that rule's text plus "30%".
            sceneCondtionTemp.setName(value.getName() + ":" + SceneConditionMatchRule.getByValue(value.getConditionMatchRules()).getDesp() + value.getProperty_value() + propertyRangeInfo.getUnit_name());
            sceneCondtionTemp.setProperty_name_label(value.getName());
            sceneCondtionTemp.setProperty_name(value.getProperty_name());
            sceneCondtionTemp.setProperty_type(value.getProperty_type());
            sceneCondtionTemp.setProperty_value(value.getProperty_value());
            // Stores the dialog's rule and overwrites the "eq" default given to new conditions.
            sceneCondtionTemp.setMatch_rule(value.getConditionMatchRules());
        }
    }

    @OnClick(R.id.title_back)
    void back() {
        // Leaves without setting a result, so nothing chosen here reaches the caller.
        finish();
    }

    @OnClick(R.id.title_right)
    void goNext() {
        //1、校验
        if ((funcType == DeviceFuncType.CONDITION.getValue() && sceneCondtionList.size() == 0) ||
                (funcType == DeviceFuncType.ACTION.getValue() && sceneActionList.size() == 0)) {
            ToastUtils.showOneToast(R.string.scene_next_no_feature);
            return;
        }
        //2、跳回上个页面，让其显示选择的数据，并返回值
        Intent intent = new Intent();
        // Both single objects and both lists are returned together; in either mode the other
        // object or list is null.
        intent.putExtra("condition", sceneCondtion);
        intent.putExtra("action", sceneAction);
        intent.putExtra("position", position);
        intent.putExtra("funcType", funcType);
        // The lists are ArrayLists created in onInit, so the cast to Serializable holds.
        intent.putExtra("actionList", (Serializable) sceneActionList);
        intent.putExtra("conditionList", (Serializable) sceneCondtionList);
        // The caller gets RESULT_OK with the extras above; back() finishes without setting a
        // result.
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

}
