/*
 * Keeps an in-memory list of promotions and publishes the ids of those with status 1 on the
 * EventBus as a ListEvent. loadPromotions fetches the full list; for a logged-in user it then
 * fetches the user's list and keeps only promotions found in it, while for a logged-out user it
 * publishes the full list directly. Other methods query the cached list by position or id.
 * shouldShowDialog and recordDialogShown keep a per-promotion timestamp in AppPreferences that
 * decides whether a dialog is due.
 */
package app.promotion;

import android.text.TextUtils;

import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.Promotion;
import com.minovo.helper.model.response.PromotionListResp;
import com.minovo.helper.model.response.PromotionResp;
import com.minovo.helper.util.DateTimeUtils;

import app.account2.ApiService;
import app.auth.ResponseTransformers;
import app.event.Events;
import app.logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

public class PromotionConfig {
    private static final String TAG = "PromotionConfig";

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final PromotionConfig INSTANCE = new PromotionConfig();

    /**
     * Always mutated in place, never reassigned; it starts empty, so queries before the first load
     * report no promotions.
     */
    private final List<Promotion> promotions = new ArrayList<Promotion>(0);
    /**
     * The in-flight load subscription. While it is set and not disposed, loadPromotions returns
     * early. It reports disposed after completion or an error.
     */
    private Disposable request;

    public static final int MODE_FOUR = 4;
    private boolean shown = false;
    private boolean visible = false;

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean getShown() {
        return shown;
    }

    /**
     * Publishes only when the value actually changes, so repeated calls with the same value post
     * nothing.
     */
    public void setVisible(boolean visible) {
        if (this.visible == visible) return;

        this.visible = visible;
        postActiveIds();
    }

    public boolean getVisible() {
        return visible;
    }

    public void loadPromotions() {
        if (null != request && !request.isDisposed()) return;

        // The delay holds back the emitted response by 256 ms; the scheduler transformer is
        // applied after it.
        request = ApiService.listPromotions()
                .delay(256L, TimeUnit.MILLISECONDS)
                .compose(ResponseTransformers.<PromotionResp>backgroundSchedulers())
                .flatMap(new Function<PromotionResp, ObservableSource<PromotionListResp>>() {
                    @Override
                    public ObservableSource<PromotionListResp> apply(PromotionResp resp) {
                        // The full list replaces the old one before any per-user filtering, so on
                        // the logged-out branch the unfiltered list is what gets published.
                        promotions.clear();
                        if (resp.data != null) promotions.addAll(resp.data);
                        // Only a logged-in user has a list of joined promotions to filter against
                        if (AppPreferences.INSTANCE.isLoggedIn()) {
                            return ApiService.listUserPromotions();
                        } else {
                            postActiveIds();
                            // An empty Observable completes without emitting, so the consumer
                            // below never runs; this is why this branch publishes the ids itself.
                            return Observable.empty();
                        }
                    }
                })
                .subscribe(new Consumer<PromotionListResp>() {
                    @Override
                    public void accept(PromotionListResp resp) {
                        // Keeps only promotions contained in the user's list, comparing with
                        // Promotion.equals, and a missing or empty user list clears everything.
                        // Example: a full list with ids 1, 2, 3 and a user list holding 2 leaves
                        // only 2.
                        if (resp.data_list != null && !resp.data_list.isEmpty()) {
                            // ListIterator.remove lets entries be removed during iteration without
                            // a ConcurrentModificationException.
                            ListIterator<Promotion> iterator = promotions.listIterator();
                            while (iterator.hasNext()) {
                                Promotion item = iterator.next();
                                Logger.info(TAG, ".contains(next):" + resp.data_list.contains(item));
                                if (!resp.data_list.contains(item)) {
                                    iterator.remove();
                                }
                            }
                        } else {
                            promotions.clear();
                        }
                        postActiveIds();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.error(TAG, throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Clears the handle on completion so the next loadPromotions call can
                        // start a new request.
                        request = null;
                    }
                });
    }

    private void postActiveIds() {
        // Only status 1 counts as active. The event is posted even when no id qualifies, so
        // listeners also learn about removals.
        List<Integer> ids = new ArrayList<>(1);
        for (Promotion promotion : promotions) {
            if (promotion.status == 1) {
                ids.add(promotion.id);
            }
        }
        EventBus.getDefault().post(new Events.ListEvent(ids));
    }

    private void clearPromotions() {
        promotions.clear();
        // Posts an empty ListEvent directly instead of going through postActiveIds.
        EventBus.getDefault().post(new Events.ListEvent(new ArrayList<Integer>(0)));
    }

    /**
     * Returns Integer.MIN_VALUE when the index is out of range or the promotion there is not
     * status 1; it never skips ahead. Example: statuses [0, 1] give MIN_VALUE for index 0 even
     * though index 1 is active.
     */
    public int getActiveIdAt(int index) {
        if (!promotions.isEmpty()) {
            if (index >= 0 && index < promotions.size()) {
                Promotion promotion = promotions.get(index);
                if (promotion.status == 1) {
                    return promotion.id;
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * This checks only the first promotion, so with the [0, 1] example above it returns false.
     */
    public boolean hasActivePromotion() {
        return getActiveIdAt(0) != Integer.MIN_VALUE;
    }

    public boolean hasPromotion(int promotionId) {
        for (Promotion promotion : promotions) {
            if (promotion.id == promotionId) return true;
        }
        return false;
    }

    @Deprecated
    public boolean hasDefaultPromotion() {
        for (Promotion promotion : promotions) {
            // Matches id 1 regardless of status.
            if (promotion.id == 1) return true;
        }
        return false;
    }

    /**
     * Requires the promotion to be in the cached list and DateTimeUtils.isPastUntil to be true for
     * its begin and end times; status is not consulted.
     */
    public boolean isPromotionActive(int promotionId) {
        if (!hasPromotion(promotionId)) return false;

        Promotion promo = null;
        for (Promotion promotion : promotions) {
            if (promotion.id == promotionId) {
                promo = promotion;
                break;
            }
        }
        return promo != null &&
                DateTimeUtils.isPastUntil(promo.begin_time, promo.end_time);
    }

    public boolean shouldShowDialog(int promotionId) {
        String showTime = AppPreferences.INSTANCE.getPromotionShowedTime(promotionId);
        Logger.info(TAG, "Last showPromotionDialog time:" + showTime);
        // An empty or missing stored time means the dialog was never shown, so it is due;
        // otherwise it is due only when isBeforeToday returns true for the stored time.
        if (TextUtils.isEmpty(showTime)) return true;

        if (DateTimeUtils.isBeforeToday(showTime, false, "yyyy-MM-dd HH:mm:ss")) {
            return true;
        } else {
            return false;
        }
    }

    public void recordDialogShown(int promotionId) {
        // Uses the same pattern string that shouldShowDialog passes when parsing, so the two must
        // change together.
        String now = DateTimeUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        AppPreferences.INSTANCE.setPromotionShowedTime(promotionId, now);
    }
}
