/*
 * Keeps an in-memory map of the logged-in user's properties, keyed by item id, and fills it from
 * three background requests that refresh() starts. One request returns the profile property list;
 * the other two are price lists, and the first fixed-price entry of each is stored under a
 * negative key. updateProperties and putProperty write the map under the instance lock, and each
 * posts a PropertyChangedEvent(2) on the default EventBus so that listeners can read again through
 * getProperty, getAmount or getAmountText. lastUpdateTime is set only by a successful profile
 * response, and isExpired measures elapsedRealtime against it.
 */
package app.account;

import android.os.SystemClock;

import app.account2.ApiService;
import app.auth.ResponseTransformers;
import app.event.PropertyChangedEvent;
import app.logging.Logger;

import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.GamePoint;
import com.minovo.helper.model.pojo.Property;
import com.minovo.helper.model.response.GamePointListResp;
import com.minovo.helper.model.response.ProfilePropertyResp;
import com.minovo.helper.util.DateTimeUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertyManager {

    private static final String TAG = "b";

    /**
     * Item ids used as map keys. updateProperties and getAmount treat 4 and 5 as time-limited, and
     * the same two values choose the price lists that refresh() asks for.
     */
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_8 = 8;

    public static final int ITEM_ID_MINUS_1 = -1;

    /**
     * These keys hold entries built locally from price lists in refresh(), apart from the positive
     * ITEM_TYPE keys; RUNNING_TASK_COUNT_ID holds HomeFragment's count of running tasks.
     */
    public static final int VIDEO_COIN_ID = -2;
    public static final int GAME_COIN_ID = -3;
    public static final int RUNNING_TASK_COUNT_ID = -4;

    /**
     * Created lazily by getInstance().
     */
    private static PropertyManager instance;

    /**
     * elapsedRealtime milliseconds at the last successful profile response; 0 means no such
     * response yet, which is what isUpdated tests.
     */
    private long lastUpdateTime = 0;
    /**
     * A ConcurrentHashMap, so the getters read without the lock while request callbacks write; a
     * later put with the same item_id replaces the earlier entry.
     */
    private Map<Integer, Property> properties;

    /**
     * Each subscription field also marks its request as in flight, and refresh() checks it before
     * starting another.
     */
    private Disposable profileSub;
    private Disposable videoPointsSub;
    private Disposable gamePointsSub;

    private PropertyManager() {
        properties = new ConcurrentHashMap<>();
        profileSub = null;
    }

    public static PropertyManager getInstance() {
        if (instance == null) {
            synchronized (PropertyManager.class) {
                if (instance == null) {
                    instance = new PropertyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the profile request is disposed, so a price-list response that arrives after this still
     * calls putProperty and stores its entry again.
     */
    public synchronized void clear() {
        if (profileSub != null) {
            try {
                if (!profileSub.isDisposed()) {
                    profileSub.dispose();
                }
            } catch (Exception e) {
                Logger.error(TAG, "dispose onError",e);
            }
            profileSub = null;
        }
        properties.clear();
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Also true when nothing has been loaded yet. For example, with ttl 60000, a last update at
     * 100000 and now at 170000, the gap of 70000 is greater than 60000, so the result is expired.
     */
    public boolean isExpired(long ttl) {
        return !isUpdated() || SystemClock.elapsedRealtime() - getLastUpdateTime() > ttl;
    }

    public boolean isUpdated() {
        return lastUpdateTime > 0;
    }

    public void refresh() {
        // Without a login nothing is requested. Otherwise the three requests start independently,
        // and none waits for another.
        if(!AppPreferences.INSTANCE.isLoggedIn()) {
            Logger.error(TAG, "updating skipped for no user login!");
            return;
        }

        Logger.info(TAG, "updating profileProperty ... ");

        // A live subscription means a request is in flight, so a second one is not started; a
        // finished one (disposed, or its field reset on error or completion) lets a refresh run.
        if (profileSub == null || profileSub.isDisposed()) {
            profileSub = ApiService.getProfileProperty().compose(ResponseTransformers.backgroundSchedulers()).subscribe((ProfilePropertyResp response) -> {
                // Only a non-null OK response with data changes the map and the timestamp, so
                // after a failed response isExpired keeps returning true.
                if (response != null && response.isOk() && response.data != null) {
                    updateProperties(response.data.property);
                    lastUpdateTime = SystemClock.elapsedRealtime();
                }
            }, throwable -> {
                Logger.error(TAG, "profileProperty common onError",throwable);
                profileSub = null;
            }, () -> {
                profileSub = null;
            });
        }

        if (videoPointsSub == null || videoPointsSub.isDisposed()) {
            videoPointsSub = ApiService.listGamePoints(ITEM_TYPE_4).compose(ResponseTransformers.backgroundSchedulers()).subscribe((GamePointListResp response) -> {
                // The first entry with amount_type 1 becomes the video price, and break ignores
                // any later match. If no entry matches, the entry stored earlier under
                // VIDEO_COIN_ID stays.
                for (GamePoint item : response.data) {
                    if (item.amount_type == 1) {    //固定币
                        Property p = new Property();
                        p.item_id = VIDEO_COIN_ID;
                        p.amount = item.price;

                        // When the gp coin price is not supported, amount_2 is left unset, and
                        // getAmountText then shows amount instead.
                        if(item.is_support_gp_coin == 1){//支持游币
                            p.amount_2 = item.gp_coin_price;
                        }

                        putProperty(p);
                        break;
                    }
                }
            }, throwable -> {
                Logger.error(TAG, "profileProperty video onError",throwable);
                videoPointsSub = null;
            }, () -> {
                videoPointsSub = null;
            });
        }

        if (gamePointsSub == null || gamePointsSub.isDisposed()) {
            // Same as the video list, but for ITEM_TYPE_5, and the result is stored under
            // GAME_COIN_ID.
            gamePointsSub = ApiService.listGamePoints(ITEM_TYPE_5).compose(ResponseTransformers.backgroundSchedulers()).subscribe((GamePointListResp response) -> {
                for (GamePoint item : response.data) {
                    if (item.amount_type == 1) {    //固定币
                        Property p = new Property();
                        p.item_id = GAME_COIN_ID;
                        p.amount = item.price;

                        if(item.is_support_gp_coin == 1){//支持游币
                            p.amount_2 = item.gp_coin_price;
                        }

                        putProperty(p);
                        break;
                    }
                }
            }, throwable -> {
                Logger.error(TAG, "profileProperty game onError",throwable);
                gamePointsSub = null;
            }, () -> {
                gamePointsSub = null;
            });
        }
    }

    /**
     * A null list is ignored. An empty list still posts the event, and one event covers the whole
     * batch rather than one per item.
     */
    private synchronized void updateProperties(List<Property> list) {
        if (list == null) {
            return;
        }

        for (Property item : list) {
            if (item.item_id == ITEM_TYPE_4 || item.item_id ==ITEM_TYPE_5) {
                // A type 4 or 5 entry whose end_time has passed is stored with amount 0, so its
                // stored amount reflects expiry as of this refresh.
                if (item.amount > 0 && DateTimeUtils.isPast(item.end_time)) {
                    item.amount = 0;
                }
            } else if (item.item_id == ITEM_TYPE_1) {
                // Stores the type 1 entry's currency name in preferences; getAmountText later
                // reads it back through AppPreferences.getCurrencyName().
                AppPreferences.INSTANCE.setCurrencyName(item.currency_name);
            }
            properties.put(item.item_id, item);
        }

        PropertyChangedEvent event = new PropertyChangedEvent(2);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * A null argument is ignored. Otherwise the entry replaces any existing one with the same
     * item_id, and one change event is posted.
     */
    public synchronized void putProperty(Property p) {
        if (p == null) {
            return;
        }

        properties.put(p.item_id, p);

        PropertyChangedEvent event = new PropertyChangedEvent(2);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public List<Property> getAllProperties() {
        // Returns a snapshot copy whose order follows map iteration, not insertion.
        return new ArrayList<>(properties.values());
    }

    public Property getProperty(int itemId) {
        return properties.get(itemId);
    }

    public double getAmount(int itemId) {
        // A missing entry gives 0 for any id. Other ids return the stored amount, so VIDEO_COIN_ID
        // with amount 500 returns 500.
        Property p = getProperty(itemId);

        //类型4和5按有效期计算：未过期为1，已过期为0
        if ((itemId == ITEM_TYPE_4 || itemId == ITEM_TYPE_5) && p != null) {
            return DateTimeUtils.isPast(p.end_time) ? 0 : 1;
        } else {
            return p != null ? p.amount : 0.0;
        }
    }

    /**
     * A positive amount_2 takes precedence and is shown with the currency name. Otherwise amount
     * is treated as hundredths, so 250 gives "2.5元". A missing entry, or one with both values not
     * positive, gives "xx元".
     */
    public String getAmountText(int itemId) {
        Property p = getProperty(itemId);
        if (p == null ) {
            return "xx元";
        }

        if(p.amount_2 > 0){//游币
            return String.valueOf(p.amount_2) + AppPreferences.getCurrencyName();
        }

        return p.amount > 0 ? String.valueOf(p.amount / 100.0) + "元" : "xx元";

    }

}
