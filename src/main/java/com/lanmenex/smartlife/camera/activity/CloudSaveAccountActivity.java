/*
 * Cloud storage information screen: it builds four feature entries from parallel arrays of icons,
 * titles and descriptions, and lists them in a RecyclerView through CloudPlayBackAdapter. onInit
 * wires the back and buy-now clicks and then builds the list; the views must already be bound when
 * it runs. Buy now only shows a please-wait toast.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;
import com.lanmenex.smartlife.base.ProjectContext;
import com.lanmenex.smartlife.camera.adapter.CloudPlayBackAdapter;
import com.lanmenex.smartlife.camera.bean.CloudPlayBackInfo;
import com.lanmenex.smartlife.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudSaveAccountActivity extends BaseMvpActivity implements View.OnClickListener {

  @BindView(R.id.title_back)
  RelativeLayout titleBack;
  @BindView(R.id.txt_title)
  TextView txtTitle;
  @BindView(R.id.txt_tips)
  TextView txtTips;
  @BindView(R.id.cloud_playback_list)
  RecyclerView recyList;
  @BindView(R.id.btn_buy_now)
  TextView btnBuyNow;
  /**
   * 对应数据
   */
  private int listPic[] = {
      R.mipmap.cloud_save_icon,
      R.mipmap.seven_round_icon,
      R.mipmap.evenytime_looking_icon,
      R.mipmap.safe_auth
  };
  /**
   * Resolved from ProjectContext.appContext when the activity object is built, so that context
   * must be set before then; index i matches listPic and content.
   */
  private String title[] = {
      ProjectContext.appContext.getResources().getString(R.string.cloud_save_title),
      ProjectContext.appContext.getResources().getString(R.string.seven_repeat_title),
      ProjectContext.appContext.getResources().getString(R.string.everytime_look_up_title),
      ProjectContext.appContext.getResources().getString(R.string.safe_auth_title)
  };
  /**
   * Descriptions shown under each title, in the same order as listPic and title.
   */
  private String content[] = {
      ProjectContext.appContext.getResources().getString(R.string.clound_save_tips),
      ProjectContext.appContext.getResources().getString(R.string.seven_repeat),
      ProjectContext.appContext.getResources().getString(R.string.everytime_look_up),
      ProjectContext.appContext.getResources().getString(R.string.safe_auth_tips)
  };


  @Override
  public int layoutResId() {
    return R.layout.act_save_from_cloud;
  }

  /**
   * 初始化UI函数
   */
  private void initView() {
    List<CloudPlayBackInfo> infos = new ArrayList<>();
    // The bound 4 must not exceed any of the three arrays' lengths, or the loop throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < 4; i++) {
      CloudPlayBackInfo info = new CloudPlayBackInfo();
      info.img = listPic[i];
      info.title = title[i];
      info.content = content[i];
      infos.add(info);
    }
    CloudPlayBackAdapter adapter = new CloudPlayBackAdapter(infos);
    // LinearLayoutManager with its default orientation stacks the four entries vertically.
    recyList.setLayoutManager(new LinearLayoutManager(this));
    recyList.setAdapter(adapter);
  }

  @Override
  protected void onInit() {
    super.onInit();
    changeStatusBarColor(R.color.color_white);
    titleBack.setOnClickListener(this);
    txtTitle.setText(R.string.cloud_save);
    // Tips taps reach onClick but match no case, so they do nothing.
    txtTips.setOnClickListener(this);
    btnBuyNow.setOnClickListener(this);
    // Runs after the listeners are set; it needs recyList already bound.
    initView();

  }

  @Override
  protected IPresenter createPresenter() {
    return null;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_back:
        onBackPressed();
        break;
      case R.id.btn_buy_now:
        // Shows a please-wait message instead of starting a purchase.
        UIUtils.showToast(R.string.pls_waiting);
        break;
      default:
        break;
    }
  }

}
