/*
 * Fragment that only supplies layout_home_frgment to BaseFragment and binds its RecyclerView; init
 * and onResume defer entirely to the base class.
 */
package com.lanmenex.smartlife.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseFragment;

public class HomeOneFragment extends BaseFragment {

    @BindView(R.id.rec_view)
    RecyclerView recyclerView;

    @Override
    protected int layoutResId() {
        return R.layout.layout_home_frgment;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
