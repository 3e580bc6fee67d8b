/*
 * Binds one GamePoint to the point commodity row: it captures five views, stores the model and
 * writes its name, desc, price and page flag into them. setGamePoint and invalidateAll set a dirty
 * bit under the object's lock and request a rebind, and executeBindings later takes and clears the
 * bits and writes every view in one pass. Unlike the other commodity row it has no old price or
 * award.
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
import com.minovo.helper.model.pojo.GamePoint;
import com.minovo.helper.util.ViewBindingAdapters;

public class ListItemCommodityPointBindingImpl extends ListItemCommodityPointBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final ImageView mIconView;

    /**
     * -1 sets every bit so the binding is pending from creation; the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ListItemCommodityPointBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root, 1 the icon, 2 the price view, 3 the name view and 4 the points
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemCommodityPointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mIconView = (ImageView) bindings[1];
        this.mIconView.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        this.pointsView.setTag(null);
        setRootTag(root);
        // Called after every view is assigned, so the first rebind gives the row its empty-model
        // state.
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
        // Only id 3, the one setGamePoint notifies, is accepted; anything else returns false.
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
            // OR-ing keeps a pending invalidateAll bit; the lock pairs with the snapshot in
            // executeBindings so a change during a rebind is kept for the next pass.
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
        int gamePointPrice = 0;
        java.lang.String gamePointDesc = null;
        boolean gamePointPageFlag = false;
        java.lang.String gamePointName = null;
        com.minovo.helper.model.pojo.GamePoint gamePoint = this.gamePoint;
        int integerGamePointPageFlagViewVISIBLEViewGONE = 0;

        // With a null gamePoint the locals keep their defaults: null texts, price 0 and page_flag
        // false, which hides the icon.
        if ((dirtyFlags & 0x3L) != 0) {


            if (gamePoint != null) {
                // read gamePoint.name
                gamePointName = gamePoint.name;
                // read gamePoint.desc
                gamePointDesc = gamePoint.desc;
                // read gamePoint.page_flag
                gamePointPageFlag = gamePoint.page_flag;
                // read gamePoint.price
                gamePointPrice = gamePoint.price;
            }
        // Records the page_flag branch as 0x8 or 0x4; neither bit is read again in this method.
        if((dirtyFlags & 0x3L) != 0) {
            if(gamePointPageFlag) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

                // read gamePoint.page_flag ? View.VISIBLE : View.GONE
                integerGamePointPageFlagViewVISIBLEViewGONE = ((gamePointPageFlag) ? (0) : (8));
            }


        if((dirtyFlags & 0x3L) != 0) {
            this.mIconView.setVisibility(integerGamePointPageFlagViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.nameView, gamePointName);
            // priceView receives the GamePoint's desc text, while the numeric price goes to
            // pointsView through ViewBindingAdapters.bindMoneyHtml.
            TextViewBindingAdapter.setText(this.priceView, gamePointDesc);
            int pointsViewPrice = gamePointPrice;
            ViewBindingAdapters.bindMoneyHtml(this.pointsView, pointsViewPrice);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked (local field count 0), so no field change is ever handled.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): gamePoint
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
