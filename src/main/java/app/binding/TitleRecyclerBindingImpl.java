/*
 * Binds the layout holding a title bar and a refresh-and-load recycler list to the
 * ActivityInfoBinding type. It finds the root and the two views by id and hands the two views to
 * the superclass. It binds no expressions: executeBindings only takes and clears the dirty mask,
 * and setActivityInfo only stores its argument.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.login.ActivityInfoViewModel;
import com.minovo.helper.R;
import com.minovo.helper.view.widget.TitleBar;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

public class TitleRecyclerBindingImpl extends ActivityInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Neither view carries a binding expression, so their ids map them to slots 1 and 2; slot
        // 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.rcv_infos, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    /**
     * The three slots are the root plus the two views found by id.
     */
    public TitleRecyclerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleRecyclerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PullRefreshLoadRecyclerView) bindings[2]
            , (TitleBar) bindings[1]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 5 is the only variable id accepted; any other id returns false.
            if (5 == variableId) {
                setActivityInfo((ActivityInfoViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setActivityInfo(@Nullable ActivityInfoViewModel ActivityInfo) {
        // Stores the reference without setting a dirty bit or notifying listeners, so this call by
        // itself schedules no binding pass.
        this.activityInfo = ActivityInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the mask makes hasPendingBindings false after the first pass, and no view
            // is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
