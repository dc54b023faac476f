/*
 * Adds a UniversalRecycleView built in code and forwards the setup calls to it. It links the
 * layout's refresh gesture to the list's reload, and the list's completion callback back to
 * finishRefresh.
 */
package com.lanmenex.smartlife.widget.universallist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.adapter.BaseUniversalAdapter;
import com.lanmenex.smartlife.intelligent.widget.SceneRefresHeader;
import com.lanmenex.smartlife.widget.universallist.bean.RequestParam;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A UniversalRecycleView inside a pull-to-refresh layout: pulling down loads page 1 again, and the
 * spinner stops when that page's reply has been handled. Paging on scroll stays with the list.
 */
public class UniversalRVWithPullToRefresh extends SmartRefreshLayout {
    private final UniversalRecycleView recycleView;

    public UniversalRVWithPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycleView = new UniversalRecycleView(context);
        addView(recycleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setRefreshHeader(new SceneRefresHeader(context));
        setEnableLoadMore(false);
        // A pull calls loadRefresh on the list.
        setOnRefreshListener(refreshLayout -> recycleView.loadRefresh());
        // Without this the spinner would never stop. The list calls back once the page has been
        // handled, and the value it passes is ignored.
        recycleView.setPullToRefreshCompleteListener(value -> finishRefresh());
    }

    public void setISFirstDeal(boolean isFirstDeal) {
        recycleView.setISFirstDeal(isFirstDeal);
    }

    public void isCustomData(boolean isCustomData) {
        recycleView.isCustomData(isCustomData);
    }

    /**
     * Reads the list's current page; this layout keeps no page state of its own.
     */
    public int getPage() {
        return recycleView.getPage();
    }

    public void loadData(RequestParam requestParam, BaseUniversalAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        recycleView.loadData(requestParam, adapter, layoutManager);
    }
}
