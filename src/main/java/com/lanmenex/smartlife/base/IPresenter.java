/*
 * Contract for a presenter: attach a view, and detach it later.
 */
package com.lanmenex.smartlife.base;

public interface IPresenter<V extends IView> {

    void attachView(V view);

    void detachView();
}
