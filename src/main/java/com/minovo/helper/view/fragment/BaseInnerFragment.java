/*
 * Base fragment that keeps RxJava subscriptions in one CompositeDisposable disposed in onDestroy
 * and tracks a single LoadingPopup. It runs the abstract lazyLoad once the view is created and
 * setUserVisibleHint has reported the fragment visible, whichever of the two happens last.
 * lazyLoad can run again on every later true visible hint while isViewCreated is set. Lifecycle
 * events and the visible hint are also reported to GrowingIO's VdsAgent.
 */
package com.minovo.helper.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.application.CommonErrorHandler;
import com.minovo.helper.view.widget.LoadingPopup;

import app.logging.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基类Fragment,封装CompositeDisposable 管理RxJava资源的订阅和关闭<br/>
 * 封装LoadingDialog 管理显示和隐藏<br/>
 */
@Instrumented
public abstract class BaseInnerFragment extends Fragment {

    /**
     * Logger tag, set to the simple class name of the concrete subclass.
     */
    public String tag = this.getClass().getSimpleName();

    /**
     * Mirrors the latest setUserVisibleHint value and gates lazyLoad.
     */
    protected boolean isVisibleToUser;

    /**
     * Set only in lazy-mode onViewCreated and never cleared, so it stays true after the view is
     * destroyed.
     */
    protected boolean isViewCreated;

    /**
     * Only the most recent popup is tracked; showDialog overwrites this reference on each call.
     */
    private LoadingPopup loadingDialog = null;
    /**
     * 管理RxJava资源的订阅和关闭
     */
    protected CompositeDisposable subscriptions = new CompositeDisposable();


    /**
     * 缺省等于{@link #addDisposable(Disposable)} ，
     * 添加到 {@link #subscriptions} ，方便管理。
     */
    public void addSubscription(Disposable subscription) {

        subscriptions.add(subscription);
    }

    protected void handleError(Throwable e) {
        CommonErrorHandler.showError(this.getContext(), e);
    }

    /**
     * 缺省等于{@link #addSubscription(Disposable)} ，
     * 添加到 {@link #subscriptions} ，方便管理。
     */
    public void addDisposable(Disposable subscription) {
        subscriptions.add(subscription);
    }


    /**
     * 在onCreatView 之后触发
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With lazy mode off, isViewCreated stays false, so lazyLoad never runs. This check covers
        // a visible hint that arrived before the view existed.
        if (isLazyLoadEnabled()) {
            isViewCreated = true;
            if (isVisibleToUser && isViewCreated) {
                lazyLoad();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposal comes before super.onDestroy. Afterwards subscriptions is null, so any later
        // addDisposable or addSubscription would throw a NullPointerException.
        subscriptions.dispose();
        subscriptions = null;
        Logger.debug(tag, "destroy");
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported to VdsAgent before the framework stores it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);

        // Every call dispatches, so repeating a true hint calls onUserVisible, and therefore
        // lazyLoad, again.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onUserVisible();
        } else {
            this.isVisibleToUser = false;
            onUserInvisible();
        }
    }

    /**
     * 当界面对用户可见时触发
     *
     * @see #onViewCreated(View, Bundle)
     * @see #onUserVisible()
     * @see #onUserInvisible()
     */
    protected void onUserVisible() {
        // Before onViewCreated this does nothing, and onViewCreated then runs lazyLoad itself.
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }
    }


    /**
     * 懒加载执行方法，在界面创建完成且对用户可见时调用
     */
    protected abstract void lazyLoad();

    /**
     * 当对用户不可见时触发
     */
    protected void onUserInvisible() {
    }

    public LoadingPopup showDialog(String tipText, boolean canExit, LoadingPopup.DismissListener dismissListener) {
        // Each call creates and shows a new popup and replaces loadingDialog. A popup shown
        // earlier is no longer reachable by dismissDialogIfShowing.
        loadingDialog = new LoadingPopup(getActivity())
                .setLoadText(tipText)
                .setTouchOutside(canExit)
                .setOnDismissListener(dismissListener)
                .show();
        return loadingDialog;
    }

    public LoadingPopup showDialog(boolean canExit) {
        // Shows the popup with no tip text and no dismiss listener.
        return showDialog(null, canExit, null);
    }


    /**
     * Returns true only when the tracked popup was showing and has now been dismissed.
     */
    public boolean dismissDialogIfShowing() {
        if (isDialogShowing()) {
            loadingDialog.dismiss();
            return true;
        }
        return false;
    }

    public boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 是否启用懒加载
     */
    protected boolean isLazyLoadEnabled() {
        // Subclasses return false to turn off lazyLoad entirely, because isViewCreated then never
        // becomes true.
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state, pause and resume changes are reported to VdsAgent after the framework has
        // handled them.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
