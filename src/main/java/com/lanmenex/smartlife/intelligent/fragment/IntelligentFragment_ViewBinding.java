/*
 * Connects the IntelligentFragment fields to its layout's views by id, throwing at once if a view
 * is missing or of the wrong type. Clicks on the add button reach addScene through a debouncing
 * listener that drops a rapid repeat click. The button is also kept in view7f090333 so unbind can
 * detach its listener.
 */
package com.lanmenex.smartlife.intelligent.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.R;

public class IntelligentFragment_ViewBinding implements Unbinder {
    private IntelligentFragment target;
    private View view7f090333;

    public IntelligentFragment_ViewBinding(final IntelligentFragment target, View source) {
        this.target = target;

        target.tbScene = Utils.findRequiredViewAsType(source, R.id.tb_scene, "field 'tbScene'", TabLayout.class);
        View view = Utils.findRequiredView(source, R.id.scene_add, "field 'ivAdd' and method 'addScene'");
        target.ivAdd = Utils.castView(view, R.id.scene_add, "field 'ivAdd'", AppCompatImageView.class);
        view7f090333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addScene();
            }
        });
        target.vpScenePager = Utils.findRequiredViewAsType(source, R.id.vp_scene_pager, "field 'vpScenePager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        IntelligentFragment target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbScene = null;
        target.ivAdd = null;
        target.vpScenePager = null;

        // Removing the listener stops a late click from calling addScene on the fragment after
        // unbind.
        view7f090333.setOnClickListener(null);
        view7f090333 = null;
    }
}
