/*
 * Sets up a more-functions screen from act_more_function, with a recycler view, a title bar and an
 * unbind button. onInit sets the title and sends back and unbind clicks to this activity's
 * onClick.
 */
package com.lanmenex.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseMvpActivity;
import com.lanmenex.smartlife.base.IPresenter;

public class MoreFunctionActivity1 extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.more_info)
    RecyclerView recyclerView;
    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.btn_unbind)
    TextView btnUnBind;

    @Override
    protected void onInit() {

        title.setText(R.string.moreFunction);

        titleBack.setOnClickListener(this);
        btnUnBind.setOnClickListener(this);
    }

    private void setData() {

    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public int layoutResId() {
        // This layout must contain more_info, title_back, txt_title and btn_unbind, because the
        // view binding requires each of them.
        return R.layout.act_more_function;
    }

    @Override
    public void onClick(View v) {

    }
}
