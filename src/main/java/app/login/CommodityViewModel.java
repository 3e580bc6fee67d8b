/*
 * Holds the bindable state of the purchase screen: the requested type comes from the launching
 * Intent, and updateCommodity fills price, membership tier and dates from a PropertyManager.
 */
package app.login;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableDouble;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.minovo.helper.R;
import com.minovo.helper.view.activity.CommodityActivity;
import com.minovo.helper.view.activity.WebViewActivity;

import app.account.PropertyManager;

import app.promotion.PromotionConfig;

public class CommodityViewModel extends BaseViewModel {

    public final ObservableInt commodityType = new ObservableInt(2);

    public final ObservableInt selectedType = new ObservableInt(-1);

    public final ObservableDouble price = new ObservableDouble(0);
    public final ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> startDate = new ObservableField<>();
    public ObservableField<String> endDate = new ObservableField<>();

    public ObservableBoolean isSupported = new ObservableBoolean(PromotionConfig.INSTANCE.hasDefaultPromotion());

    public CommodityViewModel(CommodityActivity context) {
        super(context);

        int type = context.getIntent().getIntExtra("COMMODITY_TYPE", -1);
        // A missing extra gives -1, and an extra of 1 is raised to 2. So extras 1 and 2 both give
        // type 2, and any other value is kept as it is.
        commodityType.set(1 == type ? 2 : type);
        title.set(context.getString(R.string.app_name));
    }

    public void updateCommodity(PropertyManager propertyManager) {

        price.set(propertyManager.getAmount(1));

        int vipNum = (int) propertyManager.getAmount(4);
        int svipNum = (int) propertyManager.getAmount(5);
        // The tier with the larger number wins. With svipNum 1 and vipNum 3 the result is 2, and
        // with both at 0 it is 0.
        selectedType.set(svipNum > 0 ? 2 : vipNum > 0 ? 1 : 0);

        // Each field takes the end time of its own property and becomes null when that count is 0.
        startDate.set(vipNum > 0 ? propertyManager.getProperty(4).getEndTime() : null);
        endDate.set(svipNum > 0 ? propertyManager.getProperty(5).getEndTime() : null);
    }

    public void openWebPage(View v) {
        WebViewActivity.startPromotion(v.getContext());
    }
}
