/*
 * Renders a ScriptConfig into the script config row: the name and button labels, a save-time line,
 * and the visibility of the edit, delete, button and save-time views. setScriptConfig and
 * invalidateAll set a bit in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits, reads the object once, and writes every view
 * when bit 1 or bit 2 was set. The base class owns the views and the bound object; this subclass
 * adds the root layout and the dirty-bit bookkeeping.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.ScriptConfig;
import com.minovo.helper.util.DateTimeUtils;

public class ListItemScriptConfigBindingImpl extends ListItemScriptConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /** constraintlayout */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending. The constructor's invalidateAll
     * replaces this with 2 before any rebind runs.
     */
    private long mDirtyFlags = -1L;

    public ListItemScriptConfigBindingImpl(
            @Nullable DataBindingComponent component
            , @NonNull View root_) {
        // mapBindings walks root_ and collects six views into an array by their binding tags. No
        // view is looked up by id here, because sViewsWithIds is null.
        this(component, root_, mapBindings(component, root_, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Array slot order is 0 root layout, 1 nameText, 2 editIcon, 3 saveTimeText, 4 buttonText, 5
     * deleteIcon. A local field count of 0 means no observable objects are watched, which matches
     * onFieldChange returning false.
     */
    private ListItemScriptConfigBindingImpl(DataBindingComponent component, View root_, Object[] bindings_) {
        super(component, root_, 0, (ImageView) bindings_[2], (ImageView) bindings_[5], (TextView) bindings_[1], (TextView) bindings_[4],
                (TextView) bindings_[3]);

        // The tags served only to locate views during mapBindings, so each one is cleared
        // afterwards.
        editIcon.setTag(null);

        rootLayout = (ConstraintLayout) bindings_[0];
        rootLayout.setTag(null);

        deleteIcon.setTag(null);
        nameText.setTag(null);
        buttonText.setTag(null);
        saveTimeText.setTag(null);

        setRootTag(root_);
        // Marks everything dirty so the first pass writes all views even if no ScriptConfig is
        // ever set. With no object, every visibility resolves to gone and nameText and buttonText
        // are cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidation bit. Assigning rather than or-ing drops any other
            // pending bits, which changes nothing because executeBindings treats bits 1 and 2 the
            // same.
            mDirtyFlags = 2L;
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
        boolean result = true;
        // Only variable id 3 is accepted; any other id returns false, which tells the caller the
        // value was not used. A value of the wrong type fails the cast with a ClassCastException.
        if (3 == variableId) {
            setScriptConfig((ScriptConfig) value);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setScriptConfig(@Nullable ScriptConfig scriptConfig_) {
        scriptConfig = scriptConfig_;
        synchronized (this) {
            // Bit 1 marks the object as changed. notifyPropertyChanged then tells listeners on
            // this binding that property 3 changed, and the rebind is scheduled.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so a setScriptConfig arriving
            // during this pass sets bit 1 again and requests another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ScriptConfig scriptConfig_ = scriptConfig;

        int editIcon_Visibility = 0;
        String scriptConfig_name = null;
        String scriptConfig_btnName = null;
        boolean scriptConfig_isDeletable = false;
        boolean scriptConfig_hasButton = false;
        String scriptConfig_time = null;
        boolean scriptConfig_isEditable = false;
        int deleteIcon_Visibility = 0;
        int buttonText_Visibility = 0;
        String saveTimeText_Text = null;
        int saveTimeText_Visibility = 0;
        long dirtyFlags_2 = dirtyFlags & 3;
        if (dirtyFlags_2 != 0) {
            // A null scriptConfig leaves all strings null and all flags false, so every visibility
            // computed below becomes gone.
            if (scriptConfig_ != null) {
                // read scriptConfig.name
                scriptConfig_name = scriptConfig_.getName();
                // read scriptConfig.isDeletable
                scriptConfig_isDeletable = scriptConfig_.isDeletable();
                // read scriptConfig.hasButton
                scriptConfig_hasButton = scriptConfig_.hasButton();
                // read scriptConfig.time
                scriptConfig_time = scriptConfig_.getTime();
                // read scriptConfig.isEditable
                scriptConfig_isEditable = scriptConfig_.isEditable();
                // read scriptConfig.btnName
                scriptConfig_btnName = scriptConfig_.btnName;
            }
            if (dirtyFlags_2 != 0) {
                if (scriptConfig_isDeletable) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (scriptConfig_hasButton) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (scriptConfig_isEditable) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            // read scriptConfig.isDeletable?visible:gone
            deleteIcon_Visibility = scriptConfig_isDeletable ? 0 : 8;
            // read scriptConfig.hasButton?visible:gone
            buttonText_Visibility = scriptConfig_hasButton ? 0 : 8;
            // read TextUtils.isEmpty(scriptConfig.time)
            boolean TextUtils_isEmptyScriptConfigTime = TextUtils.isEmpty(scriptConfig_time);
            // read DateTimeUtils.formatRelativeDay(scriptConfig.time)
            String formatRelativeDay = DateTimeUtils.formatRelativeDay(scriptConfig_time);
            // read scriptConfig.isEditable?visible:gone
            editIcon_Visibility = scriptConfig_isEditable ? 0 : 8;
            if ((dirtyFlags & 3) != 0) {
                if (TextUtils_isEmptyScriptConfigTime) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // read TextUtils.isEmpty(scriptConfig.time)?gone:visible
            saveTimeText_Visibility = TextUtils_isEmptyScriptConfigTime ? 8 : 0;
            // The save-time label is formatted from R.string.save_at with the relative-day text
            // even when time is empty; in that case the view is only hidden. Example: a non-empty
            // time gives visibility 0 plus the formatted label, while a null or empty time gives
            // 8.
            saveTimeText_Text = saveTimeText.getResources().getString(R.string.save_at, formatRelativeDay);
        }

        // Every view is rewritten together whenever bit 1 or 2 was set, so a single property
        // change refreshes the whole row.
        if ((dirtyFlags & 3) != 0) {
            editIcon.setVisibility(editIcon_Visibility);
            deleteIcon.setVisibility(deleteIcon_Visibility);
            TextViewBindingAdapter.setText(nameText, scriptConfig_name);
            TextViewBindingAdapter.setText(buttonText, scriptConfig_btnName);
            buttonText.setVisibility(buttonText_Visibility);
            TextViewBindingAdapter.setText(saveTimeText, saveTimeText_Text);
            saveTimeText.setVisibility(saveTimeText_Visibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so there is no field change to react to.
        return false;
    }

}
