/*
 * Base for fragments that build their view from a layout id or a supplied view, bind it with
 * ButterKnife, and stay registered with the app's receiver list for their lifetime. It turns
 * setUserVisibleHint changes into onLazyResume and onLazyPause calls. A resume that arrives before
 * an activity exists is held until onActivityCreated. Child fragments are added and toggled
 * through the child fragment manager and tagged by simple class name, which is how findFragment
 * looks them up.
 */
package com.lanmenex.smartlife.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.galsania.net.NetEntity;
import com.lanmenex.smartlife.broadcast.Receiver;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public abstract class BaseFragment extends Fragment implements Receiver.OnBroadcastReceiverListener {

    protected String TAG = this.getClass().getSimpleName(); //获取孩子的类名
    protected View view;
    protected ViewHolder viewHolder;

    /**
     * A fragment not yet attached gets null from getActivity(), so this starts null until
     * onActivityCreated assigns it; setUserVisibleHint uses that null to detect the early case.
     */
    protected Activity _mParentActivity = getActivity();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Repeated hints with the same value are ignored, so each lazy hook fires only on a
        // change.
        if (isVisibleToUser == flag_isResume) {
            return;
        }
        flag_isResume = isVisibleToUser;

        if (_mParentActivity == null) {
            // Too early for the hook: a true hint is saved for onActivityCreated to replay, while
            // a false one just clears the pending flag.
            flag_isNeedResume = isVisibleToUser;
            return;
        }
        if (isVisibleToUser)
            onLazyResume();
        else
            onLazyPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires only when the last hint was true and the fragment is hidden.
        if (flag_isResume && isHidden()) {
            onLazyResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!flag_isResume && isHidden()) {
            onLazyPause();
        }
    }

    protected void onLazyResume() {
    }

    protected void onLazyPause() {
    }

    /**
     * Last visible hint seen; it starts false, so a first hint of false does nothing.
     */
    private boolean flag_isResume = false;

    /**
     * Resume requested before an activity existed; onActivityCreated consumes and clears it.
     */
    private boolean flag_isNeedResume = false;

    protected abstract int layoutResId();

    protected View setLayoutByView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with removeReceiver in onDestroy.
        ProjectContext.appContext.addReceiver(this);

        int layoutResId = layoutResId();
        View view = setLayoutByView();
        try {
            // A positive layoutResId wins; 0 or less falls back to setLayoutByView's view. A bad
            // id's NotFoundException is rethrown as IllegalArgumentException naming the subclass.
            viewHolder = layoutResId > 0 ? ViewHolder.get(getContext(), layoutResId) : ViewHolder.get(getContext(), view);
            this.view = viewHolder.getView();
            ButterKnife.bind(this, this.view);
        } catch (Resources.NotFoundException e) {
            throw new IllegalArgumentException(TAG + "初始化传入了非法的页面布局id!");
        }

        return this.view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        _mParentActivity = getActivity();
        init();

        if (flag_isNeedResume) {
            onLazyResume();
            flag_isNeedResume = false;
        }
    }

    protected void init() {
    }

    protected void loadFragment(int containerId, Fragment... fragments) {
        loadFragment(containerId, Arrays.asList(fragments));
    }

    protected void loadFragment(int containerId, List<Fragment> fragmentList) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            // Fragments already added are not added again, but they still take part in the show
            // and hide below.
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
            }
            // Only the first fragment in the list is shown and given a true hint; the rest are
            // hidden without a hint change.
            if (i == 0) {
                transaction.show(fragment);
                fragment.setUserVisibleHint(true);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    protected void showFragment(Fragment fragment, Fragment hideFragment) {
        showFragment(fragment, hideFragment, null);
    }

    protected void showFragment(Fragment fragment, Bundle bundle) {
        if (fragment == null || !fragment.isAdded()) return;
        if (bundle != null) fragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.show(fragment);
        fragment.setUserVisibleHint(true);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0) {
            transaction.commit();
            return;
        }
        for (Fragment f : fragments) {
            // Every child with a different tag is hidden, so only the given fragment stays
            // visible; the hidden ones get no false hint.
            if (!f.getTag().equals(fragment.getTag())) {
                transaction.hide(f);
            }
        }
        transaction.commit();
    }

    protected void showFragment(Fragment fragment, Fragment hideFragment, Bundle bundle) {
        if (fragment == null || !fragment.isAdded()) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (bundle != null) fragment.setArguments(bundle);
        // The shown fragment gets a visible hint of true; the hidden one gets false.
        transaction.show(fragment);
        fragment.setUserVisibleHint(true);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0) {
            transaction.commit();
            return;
        }
        // Only this one other fragment is hidden; the remaining children keep their state.
        if (hideFragment != null && hideFragment.isAdded()) {
            transaction.hide(hideFragment);
            hideFragment.setUserVisibleHint(false);
        }
        transaction.commit();
    }

    protected Fragment findFragment(Class clazz) {
        // Uses the same tag loadFragment assigns, the simple class name, so fragments added there
        // are found by their class.
        return getChildFragmentManager().findFragmentByTag(clazz.getSimpleName());
    }

    /**
     * Receiver接收到广播
     */
    public void onDateReceiver(NetEntity object) {
    }

    /**
     * 根据当前时区，获取GMT表示
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * 将GMT时间表示为  [+-]hh:mm
     * @param includeGmtPrefix true，表示为GMT+08:00；false，表示为+08:00
     * @param includeMinuteSeparator true，表示为+08:00；false，表示为+0800
     * @param offsetMillis 偏移的毫秒数
     */
    public static String createGmtOffsetString(boolean includeGmtPrefix, boolean includeMinuteSeparator, int offsetMillis){
        // Integer division drops sub-minute parts. For example, 19800000 ms gives 330 minutes, so
        // 5 hours and 30 minutes and the result "GMT+05:30"; -18000000 gives sign '-' and
        // "GMT-05:00".
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0){
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmtPrefix){
            builder.append("GMT");
        }
        builder.append(sign);

        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator){
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads the number with '0' to width paramInt1; a longer number is appended unpadded, so
     * width 2 turns 5 into "05" and leaves 123 as "123".
     */
    private static void appendNumber(StringBuilder builder, int paramInt1, int paramInt2){
        String str = Integer.toString(paramInt2);
        for (int i = 0; ; i++){
            if (i >= paramInt1 - str.length()){
                builder.append(str);
                return;
            }else {
                builder.append('0');
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProjectContext.appContext.removeReceiver(this);
    }
}
