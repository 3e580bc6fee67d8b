/*
 * Singleton that either reports a selected type straight to the listener or shows a
 * PriceBottomSheet filled from account amounts and task names. show can reload the task list
 * first, parseTasks reduces that list to three names, and showDialog picks the path. While a sheet
 * is open, EventBus events refresh its amounts and promotion flag, and an asynchronous points
 * query fills its title. The current sheet and the two in-flight requests are shared fields, so a
 * newer sheet or request replaces the older one.
 */
package com.minovo.helper.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;

import com.minovo.helper.R;
import com.minovo.helper.application.CommonErrorHandler;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.model.response.GamePointInfoResp;
import com.minovo.helper.model.response.TaskPageResp;
import com.minovo.helper.view.activity.BaseActivity;
import com.minovo.helper.view.widget.PriceBottomSheet;

import app.account.PropertyManager;
import app.account2.ApiService;
import app.auth.ResponseTransformers;
import app.binding.PriceBottomSheetBinding;
import app.event.Events;
import app.event.PropertyChangedEvent;
import app.logging.Logger;
import app.promotion.PromotionConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class TaskManager {

    public static final TaskManager INSTANCE = new TaskManager();

    private final String TAG = getClass().getSimpleName();

    /**
     * One sheet is tracked at a time; showDialog dismisses the previous one before creating
     * another.
     */
    private PriceBottomSheet dialog;
    /**
     * loadDisposable tracks the task-list reload and requestDisposable the points query; each is
     * reset to null when its stream completes.
     */
    private Disposable loadDisposable;
    private Disposable requestDisposable;

    /**
     * Filled by parseTasks; an empty or null name means there is no matching task.
     */
    private String pointTaskName = null;

    private String videoTaskName = null;

    private String normalTaskName = null;

    private TaskManager() {
    }

    public synchronized void parseTasks(List<Task> tasks) {
        // All three names are cleared first, so a null or empty list leaves none set.
        pointTaskName = null;
        videoTaskName = null;
        normalTaskName = null;

        if (tasks != null && !tasks.isEmpty()) {
            for (Task task : tasks) {
                // Item 4 sets the point name, and item 5 sets the video or normal name depending
                // on isVideo. Other items are ignored, and a later match overwrites an earlier
                // one.
                if(task.consume_item_id== 4) {
                    pointTaskName = task.task_name;
                } else if(task.consume_item_id == 5) {
                    if (task.isVideo()) {
                        videoTaskName = task.task_name;
                    } else {
                        normalTaskName = task.task_name;
                    }
                }
            }
        }
    }

    /**
     * activity must be a BaseActivity because of the loading-dialog casts. Without forceReload,
     * the names from the last parseTasks are reused.
     */
    public synchronized void show(@NonNull final Activity activity, boolean forceReload, final long appId, final long gameId, final String packageName, final int gameType, final int gameCategory, final boolean wechatTaskEnabled, boolean anticipated, final PriceBottomSheet.OnTypeSelectedListener listener) {
        if (forceReload) {
            // While loadDisposable is set and isDisposed() returns false, a second forced reload is
            // dropped, not queued.
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                return;
            }

            ((BaseActivity) activity).showLoadingDialog(false);
            loadDisposable = ApiService.listByType(1).compose(ResponseTransformers.mainThreadSchedulers()).subscribe(new TaskLoadCallback(this, activity, appId, gameId, packageName, gameType, gameCategory, wechatTaskEnabled, anticipated, listener), e -> {
                ((BaseActivity) activity).dismissLoadingDialog();
                CommonErrorHandler.showError(activity, e);
            }, () -> loadDisposable = null);

        } else {
            showDialog(activity, appId, gameId, packageName, gameType, gameCategory, wechatTaskEnabled, anticipated, listener);
        }
    }

    final void onTaskDataLoaded(@NonNull Activity activity, final long appId, final long gameId, final String packageName, final int gameType, final int gameCategory, final boolean wechatTaskEnabled, boolean anticipated, PriceBottomSheet.OnTypeSelectedListener listener, TaskPageResp response) throws Exception {
        ((BaseActivity) activity).dismissLoadingDialog();
        // The names are refreshed before showDialog reads them to choose a path.
        TaskManager.INSTANCE.parseTasks(response.data);

        showDialog(activity, appId, gameId, packageName, gameType, gameCategory, wechatTaskEnabled, anticipated, listener);
    }

    private synchronized void showDialog(@NonNull Activity activity, final long appId, final long gameId, final String packageName, final int gameType, final int gameCategory, final boolean wechatTaskEnabled, boolean anticipated, PriceBottomSheet.OnTypeSelectedListener listener) {
        // Errors from dismissing the old sheet are only logged, so a new sheet can still be
        // created.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();

            } catch (Exception e) {
                Logger.error(TAG, e);
            }

            dialog = null;
        }

        // A finishing activity gets neither a sheet nor a listener call.
        if (activity.isFinishing()) {
            return;
        }

        // An anticipated call skips the sheet and reports type 1 at once.
        if (anticipated) {
            listener.onSelected(1);
            return;
        }

        final PropertyManager manager = PropertyManager.getInstance();
        final int pointAmount = (int) manager.getAmount(4);
        // With a point balance, WeChat tasks enabled and no point or video task name, type 4 is
        // reported without a sheet. This is the same test bindDialogState uses for pointEnabled.
        if (pointAmount > 0 && wechatTaskEnabled && TextUtils.isEmpty(pointTaskName) && TextUtils.isEmpty(videoTaskName)) {
            listener.onSelected(4);
            return;
        }

        final int videoAmount = (int) manager.getAmount(5);
        // With a video balance, type 5 is reported when, under WeChat tasks, neither the point nor
        // the video name is set, or, without them, no normal name is set. For example, videoAmount
        // 3, wechatTaskEnabled false and a null normalTaskName report 5.
        if (videoAmount > 0 && (wechatTaskEnabled ? (TextUtils.isEmpty(pointTaskName) && TextUtils.isEmpty(videoTaskName)) : TextUtils.isEmpty(normalTaskName))) {
            listener.onSelected(5);
            return;
        }

        dialog = new PriceBottomSheet(activity);
        // Showing scales the window to 0.96 and registers the singleton, so property and promotion
        // events reach the open sheet.
        dialog.setOnShowListener(dialogInterface -> {
            final View windowView = activity.getWindow().getDecorView();
            if (windowView.getScaleX() != 0.96f) {
                windowView.animate().scaleX(0.96f).scaleY(0.96f).setDuration(400).setInterpolator(new CycleInterpolator(0.5f)).start();
            }

            if (!EventBus.getDefault().isRegistered(INSTANCE)) {
                Logger.info(TAG, "OnShowListener -> EventBus register: INSTANCE");
                EventBus.getDefault().register(INSTANCE);
            }
        });

        dialog.setOnDismissListener(dialogInterface -> {
            // A sheet replaced by a newer one leaves the shared state to the newer sheet.
            if (dialog != null && dialog != dialogInterface) {
                return;
            }

            // Dismissal restores scale 1 and unregisters, so events stop arriving while no sheet
            // is open.
            final View windowView = activity.getWindow().getDecorView();
            if (windowView.getScaleX() != 1) {
                windowView.animate().scaleX(1).scaleY(1).setDuration(150).setInterpolator(new AccelerateInterpolator()).start();
            }

            if (EventBus.getDefault().isRegistered(INSTANCE)) {
                Logger.info(TAG, "OnDismissListener -> EventBus unregister: INSTANCE");
                EventBus.getDefault().unregister(INSTANCE);
            }

            // A points request still running after dismissal is disposed. Its callbacks also
            // check isShowing.
            if (requestDisposable != null && !requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }

            dialog = null;
        });

        // The listener and state are set and the sheet is shown before loadGamePoints, whose
        // callbacks only update a sheet that is showing.
        dialog.getBinding().getViewModel().setListener(listener);

        bindDialogState(dialog.getBinding(), wechatTaskEnabled);
        dialog.show();
        loadGamePoints(appId, gameId, packageName, gameType, gameCategory);
    }

    private void loadGamePoints(final long appId, final long gameId, final String packageName, final int gameType, final int gameCategory) {
        // The previous points query is disposed so that only the latest sheet receives a title.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }

        // When appId is -1 for gameType 2 and gameCategory 9, gameId is used as the app id.
        // TaskNavigator.openById launches with exactly that combination.
        long appIdx = (-1 == appId && gameType == Task.APP_GAME_TYPE_ID && gameCategory == Task.VIDEO_GAME_CATEGORY_ID) ? gameId : appId;

        // If the id is still -1, getAppId resolves app_id from gameId and packageName before
        // queryCharging. Otherwise queryCharging is called directly.
        requestDisposable = (appIdx == -1 ? ApiService.getAppId(gameId, packageName).compose(ResponseTransformers.backgroundSchedulers()).flatMap(response -> ApiService.queryCharging((long) response.data.app_id, gameType, gameCategory)) : ApiService.queryCharging(appIdx, gameType, gameCategory).compose(ResponseTransformers.backgroundSchedulers())).subscribe((Consumer<GamePointInfoResp>) response -> {
            if (dialog != null && dialog.isShowing()) {
                final PriceBottomSheetBinding binding = dialog.getBinding();
                if (response.data != null && response.data.unit > 0) {
                    // threshold is game_point per unit times 10, so game_point 30 and unit 20 give
                    // 1.5 * 10 = 15. A missing body or a unit of 0 or less sets threshold 0 and
                    // the failure title.
                    binding.getViewModel().threshold = (response.data.game_point / (double) response.data.unit) * 10;
                    binding.getViewModel().title.set(DataUtil.formatPrice(response.data.game_point, response.data.unit));

                } else {
                    binding.getViewModel().threshold = 0;
                    binding.getViewModel().title.set(binding.getRoot().getResources().getString(R.string.loading_fail));
                }
            }
        }, (Consumer<Throwable>) e -> {
            // Errors surface only as the loading failure title on the open sheet.
            if (dialog != null && dialog.isShowing()) {
                final PriceBottomSheetBinding binding = dialog.getBinding();

                binding.getViewModel().threshold = 0;
                binding.getViewModel().title.set(binding.getRoot().getResources().getString(R.string.loading_fail));
            }
        }, () -> requestDisposable = null);
    }

    private void bindDialogState(PriceBottomSheetBinding binding, boolean wechatTaskEnabled) {
        final PropertyManager manager = PropertyManager.getInstance();
        final int pointAmount = (int) manager.getAmount(4);
        final int videoAmount = (int) manager.getAmount(5);

        // type is 2 with a video balance, otherwise 1 with a point balance, otherwise 0.
        binding.getViewModel().type.set(videoAmount > 0 ? 2 : pointAmount > 0 ? 1 : 0);
        binding.getViewModel().price.set(manager.getAmount(1));
        binding.getViewModel().subtitle.set(manager.getAmountText(PropertyManager.VIDEO_COIN_ID));
        binding.getViewModel().hint.set(manager.getAmountText(PropertyManager.GAME_COIN_ID));
        binding.getViewModel().normalEnabled.set(wechatTaskEnabled);
        // With WeChat tasks the description prefers the video name over the point name; without
        // them it shows the normal name.
        binding.getViewModel().description.set(wechatTaskEnabled ? (TextUtils.isEmpty(videoTaskName) ? pointTaskName : videoTaskName) : normalTaskName);
        binding.getViewModel().invitation.set(PromotionConfig.INSTANCE.hasDefaultPromotion());

        final boolean pointEnabled = pointAmount > 0 && wechatTaskEnabled && TextUtils.isEmpty(pointTaskName) && TextUtils.isEmpty(videoTaskName);
        final boolean videoEnabled = videoAmount > 0 && (wechatTaskEnabled ? (TextUtils.isEmpty(pointTaskName) && TextUtils.isEmpty(videoTaskName)) : TextUtils.isEmpty(normalTaskName));

        // memberSelected repeats showDialog's shortcut tests, so it is true only when one of them
        // would skip the sheet. It can become true through a property event while the sheet is
        // open.
        binding.getViewModel().memberSelected = pointEnabled || videoEnabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onRcvProperty(PropertyChangedEvent event) {
        // Only type 2 events rebind, and the wechat flag is read back from normalEnabled, where
        // bindDialogState stored it.
        if(event.type == 2) {
            Logger.info(TAG, "receive AccountUpdate event: TYPE_PROPERTY");
            if (dialog != null && dialog.isShowing()) {
                PriceBottomSheetBinding binding = dialog.getBinding();
                bindDialogState(binding, binding.getViewModel().normalEnabled.get());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onRcvProperty(Events.ListEvent event) {
        // Any list event refreshes only the invitation flag of an open sheet.
        Logger.info(TAG, "receive CommEvnt.Promotion event:" + event.ids);
        if (dialog != null && dialog.isShowing()) {
            PriceBottomSheetBinding binding = dialog.getBinding();
            binding.getViewModel().invitation.set(PromotionConfig.INSTANCE.hasDefaultPromotion());
        }
    }
}
