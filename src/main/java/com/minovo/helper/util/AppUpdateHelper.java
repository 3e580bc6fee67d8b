/*
 * Checks the server for a newer app version and walks the user through updating. checkUpdate asks
 * for storage permissions and, granted or not, calls requestVersion. requestVersion fetches
 * version info through ResponseTransformers.mainThreadSchedulers() and then opens the update
 * popup, shows a permission dialog that can only exit the app, or reports that the app is current.
 * Accepting the popup runs downloadAndInstall, which deletes matching old packages, queues the
 * file with the system DownloadManager and starts SelfUpdateService with the download id. A
 * compulsory update keeps a blocking progress dialog up until a FlagEvent arrives. Several paths
 * that end without an update post an EmptyEvent when MainActivity.hasNotice() is true.
 */
package com.minovo.helper.util;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;
import com.minovo.helper.application.CommonErrorHandler;
import com.minovo.helper.application.SelfUpdateService;
import com.minovo.helper.model.pojo.AppVersion;
import com.minovo.helper.network.exception.CodeException;
import com.minovo.helper.view.activity.MainActivity;
import com.minovo.helper.view.widget.CommonDialog;

import app.account2.UpdateService;
import app.auth.ResponseTransformers;
import app.event.Events;
import app.logging.Logger;
import app.popup.UpdatePopup;
import app.promotion.PromotionConfig;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AppUpdateHelper {
    private static final String TAG = "ab";

    /**
     * toast marks a check the user started: it shows a progress dialog and reports "already
     * newest" as a toast, while a silent check only posts events. Both permission outcomes
     * continue to the version request; only the granted flag differs.
     */
    public static void checkUpdate(final Activity activity, final boolean toast) {
        PermissionRequest.ofActivity(activity)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setCallback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onGranted(final String[] permissions) {
                        requestVersion(activity, toast, true);
                    }

                    @Override
                    public void onDenied(final String[] permissions) {
                        requestVersion(activity, toast, false);
                    }
                }).request();
    }

    private static void requestVersion(final Activity activity, final boolean toast, final boolean granted) {
        final ProgressDialog loadingDialog;
        // The dialog reference is final so both result lambdas can dismiss it; null means a silent
        // check.
        if (toast) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setMessage(activity.getString(R.string.version_checking));
            loadingDialog.show();
            VdsAgent.showDialog(loadingDialog);
        } else {
            loadingDialog = null;
        }

        UpdateService.fetchUpdate(activity)
            .compose(ResponseTransformers.mainThreadSchedulers())
            .subscribe(resp -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                final AppVersion av = resp.data;
                // Only a version_code above 161 counts as an update. For example, 162 goes on to a
                // dialog, while 161 or null data reports the app as current.
                if (av != null && av.version_code > 161) {
                    if (granted) {
                        showUpdateDialog(activity, av);
                    } else {
                        // Without storage permission no download is tried, and this dialog's
                        // confirm listener, UpdateCancelClickListener, exits the app through
                        // AppUtils.exitApp.
                        CommonDialog.newConfirmBuilder(activity)
                                .setSubtitleRes(R.string.permission_tips_c)
                                .setExtraTextRes(R.string.permission_tips_sc)
                                .setConfirmListener(new UpdateCancelClickListener(activity))
                                .build().show();
                    }
                } else {
                    if (toast) {
                        ToastManager.showToast(activity.getString(R.string.version_already_newest));
                    } else {
                        // A silent check with nothing to update posts an EmptyEvent only if
                        // MainActivity.hasNotice() reports a notice.
                        if (MainActivity.hasNotice()) {
                            EventBus.getDefault().post(new Events.EmptyEvent());
                        }
                    }
                }
            }, e -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                if (toast) {
                    // In a user-started check, error code 120201 is treated like "no newer
                    // version"; any other error goes to CommonErrorHandler.
                    if (e instanceof CodeException && ((CodeException) e).getErrCode() == 120201) {
                        ToastManager.showToast(activity.getString(R.string.version_already_newest));
                    } else {
                        CommonErrorHandler.showError(activity, e);
                    }
                } else {
                    if (MainActivity.hasNotice()) {
                        EventBus.getDefault().post(new Events.EmptyEvent());
                    }
                }
            });
    }

    /**
     * Package-private entry point for UpdateCancelClickListener; the view argument is not used.
     */
    static final void onUpdateCancelClick(final Activity activity, final View view) {
        AppUtils.exitApp(activity);
    }

    private static void showUpdateDialog(final Activity activity, final AppVersion av) {
        // Promotion visibility is switched on while the popup is up. Here it is switched off again
        // only on a non-compulsory cancel when there is no notice.
        PromotionConfig.INSTANCE.setVisible(true);
        final UpdatePopup popup = new UpdatePopup(activity, av.app_version);
        popup.getPopupWindow().setFocusable(false);

        popup.setConfirmCallback(() -> {
            popup.dismiss();

            // downloadAndInstall returns false when no DownloadManager is available; the user then
            // sees a failure toast and the activity is finished.
            if (!downloadAndInstall(activity, av)) {
                ToastManager.showToast(R.string.update_failed);
                activity.finish();
            }
        }).setCancelCallback(() -> {
            // A compulsory update cannot be dismissed: cancel leaves the popup up and opens the
            // exit dialog.
            if (av.compulsion) {
                showExitDialog(activity);
            } else {
                // 不更新
                popup.dismiss();

                if (MainActivity.hasNotice()) {
                    EventBus.getDefault().post(new Events.EmptyEvent());
                } else {
                    PromotionConfig.INSTANCE.setVisible(false);
                }
            }
        }).show();
    }
    /**
     * 通过下载管理器来下载安装包
     */
    private static boolean downloadAndInstall(final Activity activity, final AppVersion av) {
        // 删除已下载（安装）的安装包
        final File folder = Environment.getExternalStoragePublicDirectory(SelfUpdateService.DOWNLOAD_DIR);
        // The local file name is the text after the last '/' of download_url, so "a/b/c.apk" gives
        // "c.apk". A URL with no '/' is used whole, because lastIndexOf returns -1.
        final String file = av.download_url.substring(av.download_url.lastIndexOf('/') + 1);
        Logger.debug(TAG, "load2install - folder: " + folder.getAbsolutePath() + ", file: " + file);
        // Only .apk regular files in the download folder are examined. Of those, only ones named
        // like the new file or beginning with "guapi_" are deleted; other packages are kept.
        if (folder.exists() && folder.listFiles() != null) {
            for (final File apk : folder.listFiles()) {
                final String fileName = apk.getName();
                if (fileName.endsWith(".apk") && apk.exists() && apk.isFile()) {
                    // 仅删除本应用的、当前的安装包
                    boolean needDelete = false;
                    if (TextUtils.equals(fileName, file)) {
                        Logger.warn(TAG, "安装包已经存在：" + apk + "\tsize:" + (apk.length() / 1024) + "KB");
                        needDelete = true;
                    } else if (fileName.startsWith("guapi_")) {
                        needDelete = true;
                    }

                    if (needDelete) {
                        Logger.info(TAG, "删除安装包：" + apk + "\t" + apk.delete());
                    }
                }
            }
        }

        // 启动下载管理
        final DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // This return happens before SelfUpdateService is started, so the service is not running
        // on this path.
        if (dm == null) {
            Logger.error(TAG, "install failed for can't download.");
            return false;
        }

        // 启动监听器
        final Intent serviceIntent = new Intent(activity, SelfUpdateService.class);
        // The service is started twice: first without extras, then again with the queued download
        // id under "id".
        activity.startService(serviceIntent);

        // 下载并安装
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(av.getDownloadUrl()));
        request.setTitle(activity.getString(R.string.app_name) + activity.getString(R.string.update));
        request.setDescription(activity.getString(R.string.version_updating));
        // The destination name is the one the cleanup loop compares against, so a later run for
        // the same URL deletes this package before downloading again.
        request.setDestinationInExternalPublicDir(SelfUpdateService.DOWNLOAD_DIR, file);
        final long downloadId = dm.enqueue(request);
        serviceIntent.putExtra("id", downloadId);
        activity.startService(serviceIntent);
        Logger.debug(TAG, "load2install - download started: " + downloadId);

        // 强制更新时显示下载进度，直到收到退出事件
        if (av.compulsion) {
            // The progress dialog is shown only on a live activity; otherwise a compulsory update
            // downloads with no progress shown.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                final ProgressDialog loadingDialog = new ProgressDialog(activity) {
                    // The dialog subclass is itself the EventBus subscriber. It is registered on
                    // show and unregistered on dismiss, so FlagEvent handling lasts only while it
                    // is showing. Priority 1000 delivers the event ahead of lower-priority
                    // main-thread subscribers.
                    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1000)
                    public void onRcvExit(final Events.FlagEvent event) {
                        dismiss();

                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            // The activity is rebuilt after the dialog closes, but only if it is
                            // still alive.
                            activity.recreate();
                        }
                    }
                };
                loadingDialog.setOnShowListener(d -> EventBus.getDefault().register(loadingDialog));
                loadingDialog.setOnDismissListener(d -> EventBus.getDefault().unregister(loadingDialog));
                // Neither the back key nor an outside touch closes the dialog, so only a FlagEvent
                // removes it.
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setMessage(activity.getString(R.string.update_package_downloading_));
                loadingDialog.show();
                VdsAgent.showDialog(loadingDialog);
            }
        } else {
            ToastManager.showToast(R.string.update_package_downloading);
        }
        // True means the download was queued, not that installation succeeded.
        return true;
    }

    /**
     * The cancel button is hidden while its text and ExitClickListener, which finishes the
     * activity, are still set; the OK button reads as back.
     */
    public static void showExitDialog(final Activity activity) {
        new CommonDialog.DialogBuilder(activity)
                .setCancelButtonVisible(false)
                .setSubtitle(activity.getString(R.string.exit_sys))
                .setExtraText(activity.getString(R.string.exit_sys_update_tips))
                .setContentGravity(Gravity.START)
                .setOkText(activity.getString(R.string.back))
                .setCancelText(activity.getString(R.string.exit))
                .setCancelListener(new ExitClickListener(activity))
                .build()
                .show();
    }

    /**
     * Package-private entry point for ExitClickListener. It finishes only this activity, while
     * onUpdateCancelClick exits the whole app.
     */
    static final void onExitClick(final Activity activity, final View view) {
        activity.finish();
    }
}
