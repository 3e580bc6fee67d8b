/*
 * Shows a ScriptOptionsBean as a list row. nameText gets list_name, and a round badge shows the id
 * as text, with a yellow background for id 1 and gray otherwise. setScriptOptions and
 * invalidateAll set bits in mDirtyFlags under the lock and request a rebind. executeBindings takes
 * and clears the bits and, if bit 1 or 2 was set, recomputes and writes all three view properties
 * together.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;

public class ListItemScriptTipsBindingImpl extends ListItemScriptTipsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /** constraintlayout */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits are set at first; the constructor's invalidateAll then reduces this to 2.
     */
    private long mDirtyFlags = -1L;

    public ListItemScriptTipsBindingImpl(@Nullable DataBindingComponent component, @NonNull View root_) {
        // Three slots are filled from tagged views: 0 root layout, 1 statusBadge, 2 nameText. None
        // is looked up by id.
        this(component, root_, mapBindings(component, root_, 3, sIncludes, sViewsWithIds));
    }

    private ListItemScriptTipsBindingImpl(DataBindingComponent component, View root_, Object[] bindings_) {
        super(component, root_, 0
                , (TextView) bindings_[2], (TextView) bindings_[1]);

        // Tags were needed only to find views during mapping, so they are cleared now.
        this.rootLayout = (ConstraintLayout) bindings_[0];
        this.rootLayout.setTag(null);

        nameText.setTag(null);
        statusBadge.setTag(null);

        setRootTag(root_);
        // Forces a first full bind. With no bean set, the badge shows "0" on the gray background
        // and nameText is cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean result = true;
        // Id 3 is the only accepted variable; other ids return false, and a value of the wrong
        // type throws on the cast.
        if (3 == variableId) {
            setScriptOptions((AppScript.ScriptOptionsBean) value);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setScriptOptions(@Nullable AppScript.ScriptOptionsBean scriptOptions_) {
        scriptOptions = scriptOptions_;
        synchronized (this) {
            // Bit 1 marks the bean as changed; notifyPropertyChanged then informs listeners
            // registered on this binding.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter call during the pass
            // re-dirties and reschedules instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        AppScript.ScriptOptionsBean scriptOptions_ = scriptOptions;

        long scriptOptions_id = 0L;
        String scriptOptions_list_name = null;
        boolean scriptOptions_id_equals_1L = false;
        Drawable statusBadge_Background = null;
        String statusBadge_Text = null;
        if ((dirtyFlags & 3) != 0) {
            // A null bean keeps id at 0 and list_name at null, and the rules below treat 0 like
            // any other id that is not 1.
            if (scriptOptions_ != null) {
                // read scriptOptions.id
                scriptOptions_id = scriptOptions_.id;
                // read scriptOptions.list_name
                scriptOptions_list_name = scriptOptions_.list_name;
            }
            // read scriptOptions.id==1
            scriptOptions_id_equals_1L = scriptOptions_id == 1;
            // read String.valueOf(scriptOptions.id)
            statusBadge_Text = String.valueOf(scriptOptions_id);
            if ((dirtyFlags & 3) != 0) {
                if (scriptOptions_id_equals_1L) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // Example: id 1 gives the text "1" on bg_circle_yellow, and id 7 gives "7" on
            // bg_circle_gray. The comparison is on a long, so only exactly 1 selects yellow.
            if (scriptOptions_id_equals_1L) {
                statusBadge_Background = getDrawableFromResource(statusBadge, R.drawable.bg_circle_yellow);
            } else {
                statusBadge_Background = getDrawableFromResource(statusBadge, R.drawable.bg_circle_gray);
            }
        }

        // Both badge properties are written in the same pass, which keeps the text and the color
        // in step.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(nameText, scriptOptions_list_name);
            ViewBindingAdapter.setBackground(statusBadge, statusBadge_Background);
            TextViewBindingAdapter.setText(statusBadge, statusBadge_Text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor got 0 local fields, so there are no observed fields to report
        // changes for.
        return false;
    }


}
