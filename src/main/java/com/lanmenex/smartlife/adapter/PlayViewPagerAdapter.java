/*
 * Pages a ViewPager through a fixed array of prebuilt GridLayout views, adding and removing the
 * same instances as pages come and go. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged makes the pager destroy and re-add all of its current pages.
 */
package com.lanmenex.smartlife.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.viewpager.widget.PagerAdapter;

public class PlayViewPagerAdapter extends PagerAdapter {
    private GridLayout[] list;



    public PlayViewPagerAdapter(GridLayout[] list) {
        this.list = list;
   }

    @Override
    public int getCount() {
        // A null or empty array gives zero pages.
        return list==null || list.length<=0? 0 : list.length;
    }

    //删除
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * 加载进来
     * @param container
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is returned as the key object, which is why isViewFromObject can
        // compare by identity. addView throws if the GridLayout still has a parent, so destroyItem
        // must have removed it first.
        container.addView(list[position]);
        return list[position];
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
