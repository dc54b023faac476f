/*
 * Fragment that supplies layout fragment_life to BaseFragment and otherwise relies on base
 * behaviour; newInstance attaches an empty argument Bundle.
 */
package com.lanmenex.smartlife.fragment;

import android.os.Bundle;

import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.base.BaseFragment;

public class LifeFragment extends BaseFragment {
    public static final String TAG = "LifeFragment";

    @Override
    protected int layoutResId() {
        return R.layout.fragment_life;
    }

    public static LifeFragment newInstance() {
        Bundle args = new Bundle();
        LifeFragment fragment = new LifeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
    }
}
