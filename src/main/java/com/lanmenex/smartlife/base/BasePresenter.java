package com.lanmenex.smartlife.base;

/**
 * A presenter holding its screen between attachView and detachView.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // After detach the view is null, so results arriving later must check it before use.
        view = null;
    }
}
