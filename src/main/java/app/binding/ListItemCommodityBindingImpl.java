/*
 * Binds one GamePoint to the commodity row: it captures seven views, stores the model and copies
 * its name, desc, award, prices and page flag into them. setGamePoint and invalidateAll set a
 * dirty bit under the object's lock and request a rebind; executeBindings later takes and clears
 * those bits, derives every text and visibility in one pass and writes them. The old price shows
 * only when nonzero and different from the price, the award only when nonzero, and the icon only
 * when page_flag is true.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.GamePoint;
import com.minovo.helper.util.ViewBindingAdapters;

public class ListItemCommodityBindingImpl extends ListItemCommodityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final ImageView mIconView;
    @NonNull
    private final TextView mOldPriceView;

    /**
     * Starts as -1 so every bit is set and the binding counts as pending from creation; the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ListItemCommodityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root, 1 and 2 the private icon and old-price views, and 3 to
        // 6 the name, desc, award and price views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListItemCommodityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mIconView = (ImageView) bindings[1];
        this.mIconView.setTag(null);
        this.mOldPriceView = (TextView) bindings[2];
        this.mOldPriceView.setTag(null);
        this.descView.setTag(null);
        this.nameView.setTag(null);
        this.awardView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind sees every view field assigned, giving the row its
        // empty-model state even if no GamePoint is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the same id setGamePoint notifies; any other id is left alone and false tells the
        // caller the variable was not taken.
        if (3 == variableId) {
            setGamePoint((com.minovo.helper.model.pojo.GamePoint) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGamePoint(@Nullable GamePoint gamePoint) {
        this.gamePoint = gamePoint;
        synchronized (this) {
            // OR-ing keeps a pending invalidateAll bit, and the lock pairs with the snapshot in
            // executeBindings so a change made during a rebind waits for the next pass instead of
            // being lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int oldPrice = 0;
        int gamePointPrice = 0;
        java.lang.String gamePointDesc = null;
        int gamePointAward = 0;
        boolean gamePointPageFlag = false;
        java.lang.String gamePointName = null;
        com.minovo.helper.model.pojo.GamePoint gamePoint = this.gamePoint;
        java.lang.String awardResourcesGetString = null;
        boolean booleanGamePointOldPrice0 = false;
        boolean booleanAwardResourcesGetString0 = false;
        boolean oldPriceEqualsGamePointPrice = false;
        int integerGamePointPageFlagViewVISIBLEViewGONE = 0;
        int awardViewGONEViewVISIBLE = 0;
        int oldPriceViewVISIBLEViewGONE = 0;

        // Bit 0x1 or 0x2 means the model changed or everything was invalidated. With a null
        // gamePoint every local keeps its default, so old price 0, award 0 and page_flag false
        // hide the old price, award and icon, and the texts become null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (gamePoint != null) {
                // read gamePoint.old_price
                oldPrice = gamePoint.old_price;
                // read gamePoint.name
                gamePointName = gamePoint.name;
                // read gamePoint.award
                gamePointAward = gamePoint.award;
                // read gamePoint.desc
                gamePointDesc = gamePoint.desc;
                // read gamePoint.page_flag
                gamePointPageFlag = gamePoint.page_flag;
                // read gamePoint.price
                gamePointPrice = gamePoint.price;
            }
        // Bits 0x4 to 0x200 only record which branch each condition took in this pass; of them
        // only 0x10 is read again, below.
        if((dirtyFlags & 0x3L) != 0) {
            if(gamePointPageFlag) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

                // read gamePoint.old_price == 0
                booleanGamePointOldPrice0 = (oldPrice) == (0);
                // read the award_point string with gamePoint.award and the currency name
                awardResourcesGetString = this.awardView.getResources().getString(R.string.award_point
                , new Object[]{gamePointAward, AppPreferences.getCurrencyName()});
                // read gamePoint.award == 0
                booleanAwardResourcesGetString0 = (gamePointAward) == (0);
                // read gamePoint.page_flag ? View.VISIBLE : View.GONE
                integerGamePointPageFlagViewVISIBLEViewGONE = ((gamePointPageFlag) ? (0) : (8));
        // old_price 0 sets 0x20, anything else sets 0x10, and only 0x10 lets the price comparison
        // run.
        if((dirtyFlags & 0x3L) != 0) {
            if(booleanGamePointOldPrice0) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(booleanAwardResourcesGetString0) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

                // read gamePoint.award == 0 ? View.GONE : View.VISIBLE
                awardViewGONEViewVISIBLE = ((booleanAwardResourcesGetString0) ? (8) : (0));
            }

        // Skipped when old_price is 0, leaving the comparison false; the OR below is already true
        // in that case.
        if ((dirtyFlags & 0x10L) != 0) {
                // read gamePoint.old_price == gamePoint.price
                oldPriceEqualsGamePointPrice = (oldPrice) == (gamePointPrice);
            }

        if ((dirtyFlags & 0x3L) != 0) {

                // the old price is hidden when it is zero or equal to the current price
                oldPriceEqualsGamePointPrice = (booleanGamePointOldPrice0) || (oldPriceEqualsGamePointPrice);
        if((dirtyFlags & 0x3L) != 0) {
            if(oldPriceEqualsGamePointPrice) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
            // Example: old_price 500 with price 300 gives 0 (View.VISIBLE); old_price 0, or
            // old_price 300 with price 300, gives 8 (View.GONE).
            oldPriceViewVISIBLEViewGONE = ((oldPriceEqualsGamePointPrice) ? (8) : (0));
        }

        // Views are written only when bit 0x1 or 0x2 was set; the award text is formatted with the
        // award and AppPreferences' currency name even when award 0 then hides the view.
        if((dirtyFlags & 0x3L) != 0) {
            this.mIconView.setVisibility(integerGamePointPageFlagViewVISIBLEViewGONE);
            this.mOldPriceView.setVisibility(oldPriceViewVISIBLEViewGONE);
            int mOldPriceViewOldprice = oldPrice;
            int mPriceViewPrice = gamePointPrice;
            ViewBindingAdapters.bindOldMoney(mOldPriceView, mOldPriceViewOldprice);
            TextViewBindingAdapter.setText(this.descView, gamePointDesc);
            TextViewBindingAdapter.setText(this.nameView, gamePointName);
            TextViewBindingAdapter.setText(this.awardView, awardResourcesGetString);
                this.awardView.setVisibility(awardViewGONEViewVISIBLE);
            ViewBindingAdapters.bindMoney(this.priceView, mPriceViewPrice);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count given to the superclass is 0, so no observable field is tracked
        // and there is no change to react to.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): gamePoint
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
