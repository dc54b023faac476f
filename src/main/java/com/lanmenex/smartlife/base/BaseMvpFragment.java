/*
 * Ties a presenter to the fragment's lifecycle. init builds the presenter through createPresenter
 * and attaches this fragment as its view. onDestroy detaches it and drops the reference. Loading
 * calls go through the shared DialogUtils instance.
 */
package com.lanmenex.smartlife.base;

import com.lanmenex.smartlife.util.DialogUtils;
import com.lanmenex.smartlife.widget.rv.ViewHolder;

public abstract class BaseMvpFragment<V extends IView, P extends IPresenter<V>> extends BaseFragment implements IView {

    protected P presenter;

    @Override
    protected void init() {
        super.init();
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is unchecked, so the presenter only gets a proper V when the subclass
            // itself implements V.
            presenter.attachView((V) this);
        }
    }

    @Override
    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void showLoading() {
        DialogUtils.getInstance().showLoading(getActivity());
    }

    @Override
    public void closeLoading() {
        DialogUtils.getInstance().disMissDialog();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, so detach runs only when a presenter was actually
        // built.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
