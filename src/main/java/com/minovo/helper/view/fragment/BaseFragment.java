/*
 * Base fragment that keeps RxJava subscriptions in one CompositeDisposable disposed in onDestroy,
 * tracks a single LoadingPopup reference, and sets up an ImmersionBar status bar. In lazy mode,
 * the default, onViewCreated marks the view prepared and created, and immersion-bar setup waits
 * until setUserVisibleHint reports the fragment visible. With lazy mode off, the bar is set up
 * directly in onViewCreated. Lifecycle callbacks and the visible hint are also reported to
 * GrowingIO's VdsAgent. Subclasses tune behaviour by overriding the boolean hooks and the empty
 * callback methods.
 */
package com.minovo.helper.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.minovo.helper.application.CommonErrorHandler;
import com.minovo.helper.view.widget.LoadingPopup;

import app.logging.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基类Fragment,封装CompositeDisposable 管理RxJava资源的订阅和关闭<br/>
 * 封装LoadingDialog 管理显示和隐藏<br/>
 * 封装设置沉浸式状态栏<br/>
 */
@Instrumented
public abstract class BaseFragment extends Fragment {

    /**
     * Set during construction through getTagName, so a subclass override of getTagName runs before
     * that subclass's own fields are initialised.
     */
    public String tag = getTagName();

    /**
     * Mirrors the latest setUserVisibleHint value. tryLazyLoad needs it to be true before doing
     * anything.
     */
    protected boolean isVisibleToUser;

    /**
     * Set in lazy-mode onViewCreated and cleared by tryLazyLoad on the first visible pass that
     * finds it set.
     */
    protected boolean isPrepared;

    protected boolean isViewCreated;

    /**
     * Created by initImmersionBar, which can run again on each visible pass. It is destroyed in
     * onDestroy if it was ever set.
     */
    protected ImmersionBar immersionBar;

    private boolean pendingDialog = false;
    private LoadingPopup loadingDialog = null;
    /**
     * 管理RxJava资源的订阅和关闭
     */
    protected CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Overridable. It is read while tag is initialised, before any constructor body runs.
     */
    public String getTagName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 缺省等于{@link BaseFragment#addDisposable(Disposable)} ，
     * 添加到 {@link #subscriptions} ，方便管理。
     */
    public void addSubscription(Disposable subscription) {

        subscriptions.add(subscription);
    }

    /**
     * Hands the error and this fragment's context to CommonErrorHandler.showError.
     */
    protected void handleError(Throwable e) {
        CommonErrorHandler.showError(this.getContext(), e);
    }

    /**
     * 缺省等于{@link BaseFragment#addSubscription(Disposable)} ，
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

        // In lazy mode both flags are set before tryLazyLoad, so a visible hint that arrived
        // before the view existed gets its immersion-bar setup now.
        if (isLazyLoadEnabled()) {
            isPrepared = true;
            isViewCreated = true;
            tryLazyLoad();
        } else {
            if (shouldInitImmersionBar()) {
                initImmersionBar();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed before super.onDestroy, so pending RxJava callbacks are cut
        // off first. The immersion bar is released afterwards.
        releaseSubscriptions();
        Logger.debug(tag, "destroy");
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported to VdsAgent before the framework stores it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the stored hint back. onUserVisible or onUserInvisible runs on every call,
        // including repeats of the same value.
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
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // isPrepared is consumed once: the first visible pass with a prepared view clears it.
        if (isVisibleToUser && isPrepared) {
            isPrepared = false;
        }
        // Runs on each visible pass once the view exists, so the immersion bar can be rebuilt
        // several times.
        if (isVisibleToUser && isViewCreated) {
            if (shouldInitImmersionBar()) {
                initImmersionBar();
            }
        }
    }

    protected void initImmersionBar() {
        // Keyboard handling is enabled and KitKat navigation-bar tinting is disabled.
        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    /**
     * 当对用户不可见时触发
     */
    protected void onUserInvisible() {
    }

    /**
     * 释放所有注册的订阅,在{@link #onDestroy()} 中调用
     */
    public void releaseSubscriptions() {

        // After this, subscriptions is null, so addDisposable or addSubscription called after
        // onDestroy would throw a NullPointerException.
        subscriptions.dispose();
        subscriptions = null;
    }

    public LoadingPopup showDialog(String tipText, boolean canExit, LoadingPopup.DismissListener dismissListener) {
        // Each call builds and shows a new popup and overwrites loadingDialog. Only the newest
        // popup is seen by isDialogShowing and dismissDialogIfShowing.
        loadingDialog = new LoadingPopup(getActivity())
                .setLoadText(tipText).setTouchOutside(canExit).setOnDismissListener(dismissListener).show();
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
        return true;
    }

    /**
     * Returning false skips immersion-bar setup in both the lazy and the non-lazy path.
     */
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    /**
     * 是否启用自动刷新,默认不启用
     */
    public boolean isAutoRefreshEnabled() {
        return false;
    }

    public void onBeforeLoad() {
    }

    public void onAfterLoad() {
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
