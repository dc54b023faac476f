/*
 * Profile tab fragment. It shows the avatar from the stored "profile" address, the display name
 * and the stored username, and its rows open the family, profile, question, setting and share
 * screens. The name and avatar refresh on every resume. The avatar also reloads when the profile
 * screen returns RESULT_OK after an avatar tap, and name or avatar update on "nickname" or
 * "profile" entities received from elsewhere in the app.
 */
package com.lanmenex.smartlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.activity.FamilyManagerActivity;
import com.lanmenex.smartlife.activity.MyCenterActivity;
import com.lanmenex.smartlife.activity.QuestionActivity;
import com.lanmenex.smartlife.activity.SettingActivity;
import com.lanmenex.smartlife.activity.ShareActivity;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.base.BaseFragment;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.ctrl.UserCtrl;
import com.lanmenex.smartlife.util.ImageLoader;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult.
     */
    private static final int REQUEST_IMAGE_BY_PERSONAL = 1;
    public static final String TAG = "MyFragment";

    @BindView(R.id.rlt_my_pic)
    RelativeLayout rltMyPic;//用户信息界面
    @BindView(R.id.img_my_phone)
    ImageView imagePhome;
    @BindView(R.id.rlt_family)
    RelativeLayout rltFamily;//家庭管理
    @BindView(R.id.rlt_question)
    RelativeLayout rltQuestion;//常见问题
    @BindView(R.id.rlt_setting)
    RelativeLayout rltSetting;//设置
    @BindView(R.id.rlt_share)
    RelativeLayout rltShare;//分享
    @BindView(R.id.txt_name)
    TextView txtName;//用户昵称
    @BindView(R.id.txt_number)
    TextView txtNumber;//用户手机号码
    /**
     * Last nickname read from UserCtrl; it is refreshed in onResume and on a "nickname" entity.
     */
    private String nickName;

    @Override
    protected int layoutResId() {
        return R.layout.frgment_my;
    }

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        // The number text and the listeners are set once here; the number is not refreshed on
        // resume.
        initData();
    }

    private void loadImage() {
        ImageLoader.circleLoad(imagePhome, BaseContext.sharedPreferUtils.getString("profile"));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadImage();
        nickName = UserCtrl.getInstance().getNickName();
        // A nickname equal to the login username counts as unset, so nickname "abc" with username
        // "abc" shows the tips_my placeholder, as does an empty nickname.
        if (!TextUtils.isEmpty(nickName) && !nickName.equals(UserCtrl.getInstance().getUserName())) {
            txtName.setText(nickName);
        } else {
            txtName.setText(R.string.tips_my);
        }
    }

    private void initData() {
        txtNumber.setText(BaseContext.sharedPreferUtils.getString("username"));
        imagePhome.setOnClickListener(this);
        rltFamily.setOnClickListener(this);
        rltQuestion.setOnClickListener(this);
        rltSetting.setOnClickListener(this);
        rltMyPic.setOnClickListener(this);
        rltShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_family:
                Intent family = new Intent(getActivity(), FamilyManagerActivity.class);
                startActivity(family);
                break;
            // The row and the avatar open the same screen, but only the avatar tap uses a request
            // code, so only it triggers the reload in onActivityResult.
            case R.id.rlt_my_pic:
                Intent my = new Intent(getActivity(), MyCenterActivity.class);
                startActivity(my);
                break;
            case R.id.img_my_phone:
                startActivityForResult(new Intent(getActivity(), MyCenterActivity.class), REQUEST_IMAGE_BY_PERSONAL);
                break;
            case R.id.rlt_question:
                Intent question = new Intent(getActivity(), QuestionActivity.class);
                startActivity(question);
                break;
            case R.id.rlt_setting:
                Intent setting = new Intent(getActivity(), SettingActivity.class);
                startActivity(setting);
                break;
            case R.id.rlt_share:
                Intent share = new Intent(getActivity(), ShareActivity.class);
                startActivity(share);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code or request code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_BY_PERSONAL) {
                ImageLoader.circleLoad(imagePhome, BaseContext.sharedPreferUtils.getString("profile"));
            }
        }
    }

    @Override
    public void onDateReceiver(NetEntity netEntity) {
        // Unlike onResume, the "nickname" path sets the text directly, without the empty or
        // equal-to-username check.
        if ("nickname".equals(netEntity.getTaskId())) {
            nickName = UserCtrl.getInstance().getNickName();
            txtName.setText(nickName);
        } else if ("profile".equals(netEntity.getTaskId())) {
            // The "profile" path loads the address carried in the entity rather than reading
            // preferences.
            ImageLoader.circleLoad(imagePhome, netEntity.getResultString());
        }
    }
}
