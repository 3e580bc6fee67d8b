/*
 * Concrete binding for the settings text row: it locates the root LinearLayout and titleText and
 * then has nothing to bind. invalidateAll sets bit 1 and requests a rebind, and executeBindings
 * only clears the flags under the lock without writing any view.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovo.helper.R;

public class ListItemSettingsTextBindingImpl extends ListItemSettingsTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // titleText is found by its R.id.itemTitle id into slot 1 rather than by a binding tag,
        // which is why the constructor does not clear its tag.
        sViewsWithIds.put(R.id.itemTitle, 1);
    }

    public ListItemSettingsTextBindingImpl(
            @Nullable DataBindingComponent component
            , @NonNull View root_) {
        // Two slots are filled: 0 is the root layout and 1 is titleText.
        this(component, root_, mapBindings(component, root_, 2, sIncludes, sViewsWithIds));
    }

    private ListItemSettingsTextBindingImpl(DataBindingComponent component, View root_, Object[] bindings_) {
        super(component, root_, 0, (TextView) bindings_[1]);
        rootLayout = (LinearLayout) bindings_[0];
        // The root's tag served only for mapping and is cleared before setRootTag links the view
        // to this binding.
        rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts every id by returning true, but stores nothing and schedules no rebind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flags is the only effect, so hasPendingBindings reports false after the
            // first pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }
}
