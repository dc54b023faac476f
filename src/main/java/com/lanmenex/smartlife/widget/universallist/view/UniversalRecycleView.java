/*
 * Shows a paginated list fetched through NetCtrl and swaps between the caller's adapter and an
 * empty or error adapter. A caller passes a RequestParam and adapter to loadData, which attaches a
 * FootView and can start the first request. Scrolling to the bottom calls loadMore, which advances
 * PAGE and calls getData. getData writes the page number into the request and registers this view
 * as a result listener, and onDateReturn sends each outcome to onSuccess or to an empty or error
 * view, stepping PAGE back after a failed later page. PAGE, scrollStatus and isCanLoad are shared:
 * isCanLoad is cleared while a request is pending and set again when a result returns, so page
 * loads cannot overlap.
 */
package com.lanmenex.smartlife.widget.universallist.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsania.net.NetResultType;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.adapter.BaseUniversalAdapter;
import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.camera.adapter.RecyclerEmptyAdapter;
import com.lanmenex.smartlife.camera.view.EmptyLayout;
import com.lanmenex.smartlife.camera.view.FootView;
import com.lanmenex.smartlife.ctrl.NetCtrl;
import com.lanmenex.smartlife.interf.ValueCallBack;
import com.galsania.avlib.ctrl.AsyncTaskUtils;
import com.galsania.avlib.ctrl.AsyncTaskUtils.OnNetReturnListener;
import com.lanmenex.smartlife.util.ToastUtils;
import com.lanmenex.smartlife.widget.universallist.bean.RequestParam;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class UniversalRecycleView extends RecyclerView implements AsyncTaskUtils.OnNetReturnListener {
    /**
     * PAGE is the 1-based page being requested or last loaded; it starts at 1 and loadRefresh
     * resets it to 1.
     */
    private int PAGE = 1, page;
    /**
     * Footer state, which also gates paging: only STATE_NONE lets a scroll start another page
     * load.
     */
    private FootView.ScrollStatus scrollStatus = FootView.ScrollStatus.STATE_NONE;
    private BaseUniversalAdapter<Map<String, Object>> adapter;
    private RequestParam requestParam;
    private LinearLayoutManager emptManager;
    private RecyclerEmptyAdapter emptyAdapter;
    private ValueCallBack<Integer> valueCallBack;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * mIsFirstDeal chooses whether this view's result handling runs after or before the request's
     * own listeners, isAutoDeal chooses whether it is registered at all, and isCustomData stops
     * fetched rows from being written into the adapter.
     */
    private boolean mIsFirstDeal = true, isAutoDeal = true,
            isCustomData = false, isShowErrorPage = true, isDelScroll = true;
    private Context mContext;
    private FootView mFootView;

    /**
     * Key added to each row when several list keys are read, so an adapter can tell which key the
     * row came from.
     */
    public static final String TAG_TYPE = "TAG_TYPE";

    public UniversalRecycleView(Context context) {
        super(context);
        init(context);
    }

    public UniversalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UniversalRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mFootView = new FootView(context);
        emptyAdapter = new RecyclerEmptyAdapter(context);
        // Offset changes are always forwarded to the overridable onScrolled, but scroll-state
        // changes are forwarded only while isDelScroll is set, so turning it off stops automatic
        // page loading.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isDelScroll)
                    UniversalRecycleView.this.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                UniversalRecycleView.this.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * No-op hook; subclasses can override it, because the listener registered in init forwards
     * every onScrolled call here.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * Starts the next page only after several checks pass: the adapter has rows, the request
     * allows paging, nothing is pending and the footer is idle.
     */
    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (adapter == null || adapter.getItemCount() == 0)
            return;
        if (!requestParam.isCanLoadMore()) {
            return;
        }
        if (scrollStatus == FootView.ScrollStatus.STATE_LOADDING || scrollStatus == FootView.ScrollStatus.STATE_NOMORE || !isCanLoad) {
            return;
        }
        // canScrollVertically(1) is false when the list cannot move further down, so it is at the
        // bottom.
        boolean isBottom = !view.canScrollVertically(1);// 判断是否到底
        // Excluding SETTLING means a fling that reaches the bottom loads only once the scroll goes
        // idle, or when the user drags at the bottom.
        if (isCanLoad && isBottom && scrollStatus == FootView.ScrollStatus.STATE_NONE && scrollState != SCROLL_STATE_SETTLING) {
            scrollStatus = FootView.ScrollStatus.STATE_LOADDING;
            mFootView.setState(scrollStatus);
            loadMore();
        }
    }

    boolean isCanLoad = true;

    @Override
    public void onDateReturn(final NetEntity result) {
        // Set again before the result is handled, so a page load triggered from inside the result
        // handling is not blocked.
        isCanLoad = true;
        NetCtrl.getInstance().commonNetResult(result, type -> {
            switch (type) {
                case SUCCESS:
                    onSuccess(result);
                    break;
                case FAIL_HAS_CACHE:
                    // 有缓存就展示缓存
                    ToastUtils.showOneToast(type.getMessage());
                    onSuccess(result);
                    break;
                case FAIL:
                    if (PAGE == 1) {
                        // 第一页失败
                        if (result.getNetResultType() == NetResultType.NET_CONNECT_SUCCESS) {
                            // A connected first-page failure with no rows shows the request's
                            // configured empty layout and stops paging; if rows exist, the generic
                            // list-failure view is shown.
                            if (getMap(result).size() == 0) {
                                setEmptyAdapter(requestParam.getEmptyLayout());
                                scrollStatus = FootView.ScrollStatus.STATE_NOMORE;
                            } else {
                                // 请求失败
                                setEmptyAdapter(EmptyLayout.EmptyType.LIST_DATA_FAIL);
                            }

                        } else {
                            // 网络连接失败
                            setEmptyAdapter(EmptyLayout.EmptyType.NO_NETWORK);
                        }

                    } else {
                        scrollStatus = FootView.ScrollStatus.STATE_NONE;
                        if (result.getNetResultType() == NetResultType.NET_CONNECT_SUCCESS) {
                            // On a later page, a connected response with no items means the list
                            // has ended, so the footer switches to the no-more state; other
                            // failures return the footer to the idle state and show a toast.
                            if (getMap(result).size() == 0)
                                scrollStatus = FootView.ScrollStatus.STATE_NOMORE;
                        }
                        // 其他页失败
                        ToastUtils.showOneToast(type.getMessage());
                    }
                    // Rolls the page counter back so the next loadMore asks for the same page
                    // again; for example, a failed page 3 leaves PAGE at 2, and the next loadMore
                    // requests 3 again.
                    if (PAGE > 1) PAGE--;
                    break;
            }
        });
        // Reports 0 to the pull-to-refresh listener after each first-page result, whatever the
        // outcome.
        if (PAGE == 1 && valueCallBack != null)
            valueCallBack.onReceiveValue(0);

        if (mFootView != null)
            mFootView.setState(scrollStatus);
    }

    /**
     * Does nothing without a RequestParam; otherwise it marks a request as pending and sends it
     * with the current PAGE.
     */
    private void getData(boolean isRefresh) {

        if (requestParam == null) {
            return;
        }
        isCanLoad = false;

        Map<String, Object> param = requestParam.getParam();
        // The page number is only written into the parameters when the request defines a page key,
        // so requests without paging are sent unchanged.
        if (!TextUtils.isEmpty(requestParam.getPageKey()))
            param.put(requestParam.getPageKey(), String.valueOf(PAGE));
        LogUtils.info("请求页码=" + (TextUtils.isEmpty(requestParam.getPageValue())
                ? String.valueOf(PAGE) : requestParam.getPageValue()));
        if (requestParam.getOnNetReturnListeners() != null && requestParam.getOnNetReturnListeners().length > 0) {

            // The listener array has one more slot than the request's own listeners, to make room
            // for this view.
            OnNetReturnListener[] netReturnListeners = new OnNetReturnListener[requestParam.getOnNetReturnListeners().length + 1];

            // With mIsFirstDeal set, the caller's listeners come first and this view is last;
            // otherwise this view takes slot 0 and the caller's listeners move up by one.
            if (mIsFirstDeal) {
                System.arraycopy(requestParam.getOnNetReturnListeners(), 0, netReturnListeners, 0,
                        requestParam.getOnNetReturnListeners().length);
                if (isAutoDeal)
                    netReturnListeners[requestParam.getOnNetReturnListeners().length] = this;

            } else {
                if (isAutoDeal)
                    netReturnListeners[0] = this;
                System.arraycopy(requestParam.getOnNetReturnListeners(), 0, netReturnListeners, 1,
                        requestParam.getOnNetReturnListeners().length);
            }
            NetCtrl.getInstance().get(requestParam.getTaskId(), requestParam.getUrl(), param, requestParam.getChangeKeys(), requestParam.isSaveCache(),
                    isRefresh || requestParam.isRefresh(), false, netReturnListeners);
        } else
            NetCtrl.getInstance().get(requestParam.getTaskId(), requestParam.getUrl(), param, requestParam.getChangeKeys(), requestParam.isSaveCache(),
                    isRefresh || requestParam.isRefresh(), false, this);
    }

    /**
     * Shows a one-row placeholder list whose single map carries the EmptyLayout type under "Type",
     * defaulting to NO_LIST_DATA for null.
     */
    public void setEmptyAdapter(EmptyLayout.EmptyType emptyType) {
        emptyAdapter.showLoadMoreView(false);
        Map<String, Object> ma = new Hashtable<>();
        ma.put("Type", emptyType == null ? EmptyLayout.EmptyType.NO_LIST_DATA : emptyType);
        ArrayList<Map<String, Object>> ma2 = new ArrayList<>();
        // With error pages turned off, the placeholder adapter receives an empty list, so the view
        // shows nothing at all.
        if (isShowErrorPage)
            ma2.add(ma);
        emptyAdapter.replaceAll(ma2);
        emptManager = new LinearLayoutManager(mContext);
        emptManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(emptManager);
        setAdapter(emptyAdapter);
        // Clearing the real adapter means the next successful first page starts from no rows.
        adapter.clear();
    }

    /**
     * Collects rows for every configured list key, in key order, first as a list at the top level
     * of the result.
     */
    public List<Map<String, Object>> getMap(NetEntity entity) {

        List<Map<String, Object>> l = new ArrayList<>();
        for (CharSequence mListKey : requestParam.getListKeys()) {
            ArrayList<Map<String, Object>> list1 = ResultUtils.getListFromResult(entity.getResultMap(), mListKey.toString());
            if (list1.size() > 0) {
                if (requestParam.getListKeys().length > 1)
                    for (Map map : list1) {
                        map.put(TAG_TYPE, mListKey);
                    }
                l.addAll(list1);
            } else {
                // If no top-level list is found, looks for a map under the same key and reads a
                // list stored under that key inside it.
                Map resultMap = ResultUtils.getMapFromResult(entity.getResultMap(), mListKey.toString());
                if (resultMap.size() > 0) {
                    ArrayList<Map<String, Object>> list2 = ResultUtils.getListFromResult(resultMap, mListKey.toString());
                    if (list2.size() > 0) {
                        // Rows are tagged with TAG_TYPE only when there is more than one key; with
                        // keys "a" and "b", rows from "a" get TAG_TYPE "a".
                        if (requestParam.getListKeys().length > 1)
                            for (Map map : list2) {
                                map.put(TAG_TYPE, mListKey);
                            }
                        l.addAll(list2);
                    }
                }
            }

        }
        return l;
    }

    private void onSuccess(NetEntity result) {

        // Records the page that just loaded successfully on the request.
        requestParam.setPageValue(String.valueOf(PAGE));
        List<Map<String, Object>> mMapArrayList = getMap(result);
        if (PAGE == 1) {

            // 如果第一页数据没有数据
            if (mMapArrayList.size() <= 0) {
                // An empty first page falls through to the normal adapter when no empty layout is
                // configured, so the list just shows no rows.
                if (requestParam.getEmptyLayout() != null) {
                    setEmptyAdapter(requestParam.getEmptyLayout());
                    return;
                }
            }
            scrollStatus = FootView.ScrollStatus.STATE_NONE;
            // Reinstalls the caller's layout manager and adapter, because an earlier empty or
            // error state may have replaced them.
            setLayoutManager(layoutManager);
            setAdapter(adapter);
            if (!isCustomData)
                adapter.replaceAll(mMapArrayList);

        } else {
            // An empty later page ends paging; any rows are appended to what is already shown.
            scrollStatus = mMapArrayList.size() == 0 ? FootView.ScrollStatus.STATE_NOMORE
                    : FootView.ScrollStatus.STATE_NONE;

            if (!isCustomData)
                adapter.addAll(mMapArrayList);
        }
    }

    /**
     * Does nothing while a request is pending, so PAGE is advanced only once per load.
     */
    public void loadMore() {
        if (isCanLoad) {
            PAGE++;
            getData(true);
        }
    }

    /**
     * Requests the current PAGE again without changing it.
     */
    public void loadNext() {
        getData(true);
    }

    public void loadRefresh() {
        PAGE = 1;
        getData(true);
    }

    public void setIsShowErrorPage(boolean isShowErrorPage) {
        this.isShowErrorPage = isShowErrorPage;
    }

    public int getPage() {
        return PAGE;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setDelScroll(boolean delScroll) {
        isDelScroll = delScroll;
    }

    /**
     * Returns from a placeholder view to the caller's adapter and resets the footer to idle.
     */
    public void setAdapter() {
        scrollStatus = FootView.ScrollStatus.STATE_NONE;
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public void loadData(RequestParam requestParam, BaseUniversalAdapter adapter,
                         RecyclerView.LayoutManager cLayoutManager) {
        loadData(requestParam, adapter, cLayoutManager, true);
    }

    public void loadData(RequestParam requestParam, BaseUniversalAdapter<Map<String, Object>> adapter) {
        loadData(requestParam, adapter, true);

    }

    public void loadData(RequestParam requestParam, BaseUniversalAdapter<Map<String, Object>> adapter, boolean isRefresh) {

        LinearLayoutManager cLayoutManager = new LinearLayoutManager(mContext);
        cLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loadData(requestParam, adapter, cLayoutManager, isRefresh);
    }

    /**
     * Stores the request, adapter and layout manager that the paging and success paths rely on,
     * and rejects an empty request or a null adapter.
     */
    public void loadData(RequestParam requestParam, BaseUniversalAdapter<Map<String, Object>> adapter,
                         RecyclerView.LayoutManager cLayoutManager, boolean isRefresh) {

        if (requestParam.isEmpty() || adapter == null)
            throw new NullPointerException("requestParam or adapter can not be null.");

        this.requestParam = requestParam;
        this.adapter = adapter;
        this.layoutManager = cLayoutManager;

        // 先设置一次LayoutManager
        if (emptManager == null)
            setLayoutManager(layoutManager);

        // The footer is attached every time, but it is visible only when the request allows
        // loading more pages.
        adapter.setLoadMoreView(mFootView);
        adapter.showLoadMoreView(requestParam.isCanLoadMore());

        // Without a refresh, no request is sent; on page 1 the adapter's current rows, or the
        // empty layout when there are none and one is configured, are shown.
        if (isRefresh)
            loadRefresh();
        else {
            if (PAGE == 1) {
                // 如果第一页数据没有数据
                if (adapter.getAllData().size() <= 0) {
                    if (requestParam.getEmptyLayout() != null) {
                        setEmptyAdapter(requestParam.getEmptyLayout());
                        return;
                    }
                }
                scrollStatus = FootView.ScrollStatus.STATE_NONE;
                setLayoutManager(cLayoutManager);
                setAdapter(adapter);
            }
        }
    }

    public RequestParam getParams() {
        return requestParam;
    }

    /**
     * 改变请求的参数，重新请求数据
     */
    public void changeData(RequestParam requestParam) {
        changeData(requestParam, true);
    }

    /**
     * Reuses the adapter and layout manager from the last loadData, so loadData must have run
     * first; otherwise the stored adapter is null and loadData throws.
     */
    public void changeData(RequestParam requestParam, boolean mIsRefresh) {
        loadData(requestParam, adapter, layoutManager, mIsRefresh);
    }

    public void setPullToRefreshCompleteListener(ValueCallBack<Integer> valueCallBack) {
        this.valueCallBack = valueCallBack;

    }

    public void addItemDecoration(GridSpacingItemDecoration itemDecoration) {
        super.addItemDecoration(itemDecoration);
    }

    public boolean getCanLoad() {
        return isCanLoad;
    }

    public void setISFirstDeal(boolean s) {
        mIsFirstDeal = s;
    }

    public void isAutoDeal(boolean isAutoDeal) {
        this.isAutoDeal = isAutoDeal;
    }

    public void isCustomData(boolean isCustomData) {
        this.isCustomData = isCustomData;
    }

}
