/*
 * Backs the profile fragment: loadUserInfo fills name and phone from UserManager, and
 * loadWalletInfo copies balances and membership tier from PropertyManager into bindable fields.
 * The click handlers open other screens. Most of them first pass ensureLoggedIn, which opens the
 * login screen when the user is logged out. The purchase screen is opened with a COMMODITY_TYPE
 * extra chosen from memberLevel, which CommodityViewModel reads.
 */
package app.login;

import android.content.Intent;
import android.databinding.ObservableDouble;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.Phone;
import com.minovo.helper.model.pojo.User;
import com.minovo.helper.view.activity.CommodityActivity;
import com.minovo.helper.view.activity.CustomerServiceActivity;
import com.minovo.helper.view.activity.LoginAccountActivity;
import com.minovo.helper.view.activity.PointHistoryActivity;
import com.minovo.helper.view.activity.SettingActivity;
import com.minovo.helper.view.activity.WalletActivity;
import com.minovo.helper.view.fragment.MeFragment;

import app.account.PropertyManager;
import app.account.UserManager;

import app.net.LocalPrefs;

public class MeViewModel extends BaseViewModel {

    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> userPhone = new ObservableField<>("");

    public ObservableDouble balance = new ObservableDouble(0);
    /**
     * Despite its name, it holds the currency name, both at start and after each loadWalletInfo.
     */
    public ObservableField<String> appVersion = new ObservableField<>(AppPreferences.getCurrencyName());

    public ObservableInt pointCount = new ObservableInt(0);
    public ObservableInt couponCount = new ObservableInt(0);
    public ObservableDouble cashback = new ObservableDouble(0);

    public ObservableInt memberLevel = new ObservableInt(0);
    /**
     * Placeholder date kept until a membership count is positive.
     */
    public ObservableField<String> vipEndDate = new ObservableField<>("1970-01-01");

    public MeViewModel(MeFragment fragment) {
        super(fragment);
    }

    /**
     * An empty user name falls back to the app name. The phone comes from the user's Phone object,
     * or from LocalPrefs when there is none. loadWalletInfo runs in both branches.
     */
    public void loadUserInfo() {
        User user = UserManager.INSTANCE.getUser();
        if (user != null) {
            String currentUserName = user.getName();
            currentUserName = TextUtils.isEmpty(currentUserName) ? context.getString(R.string.app_name) : currentUserName;

            userName.set(currentUserName);

            Phone phone = user.getPhone();
            String currentUserPhone = phone != null ? phone.phone : LocalPrefs.INSTANCE.getPhone();

            userPhone.set(currentUserPhone);

            // Only logged-in users trigger a refresh. loadWalletInfo below reads whatever
            // PropertyManager holds at that moment.
            PropertyManager.getInstance().refresh();
        } else {
            userName.set(context.getString(R.string.not_login));
            userPhone.set(context.getString(R.string.to_login));
        }
        loadWalletInfo();
    }

    public void loadWalletInfo() {

        PropertyManager propertyMgr = PropertyManager.getInstance();
        balance.set(propertyMgr.getAmount(1));
        appVersion.set(AppPreferences.getCurrencyName());

        // The casts to int drop fractions, so an amount of 3.9 counts as 3.
        int pointNum = (int) propertyMgr.getAmount(6);
        pointCount.set(pointNum);
        int couponNum = (int) propertyMgr.getAmount(7);
        couponCount.set(couponNum);
        // Amount 8 is divided by 100, so 250 becomes 2.5.
        double cashbackNum = propertyMgr.getAmount(8) / 100.0;
        cashback.set(cashbackNum);

        // membership level
        int vipNum = (int) propertyMgr.getAmount(4);
        int svipNum = (int) propertyMgr.getAmount(5);
        // Same ordering as CommodityViewModel: a positive svipNum gives 2, otherwise a positive
        // vipNum gives 1, otherwise 0.
        memberLevel.set(svipNum > 0 ? 2 : vipNum > 0 ? 1 : 0);

        // With both counts at 0, vipEndDate keeps its previous value instead of being reset.
        if (svipNum > 0 || vipNum > 0) {
            vipEndDate.set(propertyMgr.getProperty(svipNum > 0 ? 5 : 4).getEndTime());
        }
    }

    /**
     * When logged out, it starts the login screen and returns false, so callers skip their own
     * navigation.
     */
    public boolean ensureLoggedIn() {
        if (!AppPreferences.INSTANCE.isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginAccountActivity.class));
            return false;
        } else return true;
    }

    public void openSettings(View view) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public void openCustomerService(View view) {
        activity.startActivity(new Intent(activity, CustomerServiceActivity.class));
    }

    public void onLoginClick(View view) {
        ensureLoggedIn();
    }

    public void openWallet(View view) {
        if (ensureLoggedIn())
            activity.startActivity(new Intent(activity, WalletActivity.class));
    }

    /**
     * Sends 1 for levels 0 and 1 and 2 for level 2; CommodityViewModel turns both into type 2.
     */
    public void openCommodityForLevel(View view) {
        if (ensureLoggedIn()) {
            if (memberLevel.get() != 2)
                activity.startActivity(new Intent(activity, CommodityActivity.class).putExtra("COMMODITY_TYPE", 1));
            else
                activity.startActivity(new Intent(activity, CommodityActivity.class).putExtra("COMMODITY_TYPE", 2));
        }
    }

    public void openCommodityType2(View view) {
        if (ensureLoggedIn()) {
            activity.startActivity(new Intent(activity, CommodityActivity.class).putExtra("COMMODITY_TYPE", 2));
        }
    }

    /**
     * Level 0 opens nothing. Any value outside 0 to 2 also falls through without action.
     */
    public void openCommodityByLevel(View view) {
        if (!ensureLoggedIn()) return;

        switch (memberLevel.get()) {
            case 0:
                break;
            case 1:
                activity.startActivity(new Intent(activity, CommodityActivity.class).putExtra("COMMODITY_TYPE", 1));
                break;
            case 2:
                activity.startActivity(new Intent(activity, CommodityActivity.class).putExtra("COMMODITY_TYPE", 2));
                break;
        }
    }

    /**
     * Shifted by one from the method above: level 0 sends 1, level 1 sends 2, and level 2 opens
     * nothing.
     */
    public void openCommodityByLevelAlt(View view) {
        if (!ensureLoggedIn()) return;

        switch (memberLevel.get()) {
            case 0:
                activity.startActivity(new Intent(activity, CommodityActivity.class).putExtra("COMMODITY_TYPE", 1));
                break;
            case 1:
                activity.startActivity(new Intent(activity, CommodityActivity.class).putExtra("COMMODITY_TYPE", 2));
                break;
            case 2:
                break;
        }
    }

    public void openPointHistory(View view) {
        if (ensureLoggedIn()) {
            activity.startActivity(new Intent(activity, PointHistoryActivity.class));
        }
    }

}
