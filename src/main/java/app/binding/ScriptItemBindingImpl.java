/*
 * Writes an AppScript into its row: name text, star count as the RatingBar rating, description
 * text and visibility, and a last-update line built from R.string.last_update and the time
 * converted by DateTimeUtils.formatUtcToLocal. setScript stores the script, sets dirty bit 0x1 and
 * asks for a rebind; invalidateAll sets 0x2. executeBindings snapshots and clears the bits under
 * the lock and rewrites all five bound views when either bit is set.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.RatingBarBindingAdapter;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;
import com.minovo.helper.util.DateTimeUtils;
import com.minovo.helper.util.StringUtil;

public class ScriptItemBindingImpl extends ScriptItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_u has an id but no expression, so it is registered for slot 5, which the constructor
        // hands to the parent as tvUser.
        sViewsWithIds.put(R.id.tv_u, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final TextView tvDescription;

    public ScriptItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 4 are bound views, and 5 is the id-only tv_u.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScriptItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RatingBar) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // tvDescription is private here because the parent declares no field for it; only this
        // class binds it.
        this.tvDescription = (TextView) bindings[4];
        this.tvDescription.setTag(null);
        this.ratingBar.setTag(null);
        this.tvScriptName.setTag(null);
        this.tvUpdateTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR, resets the initial all-ones value, and 0x2 alone still triggers
            // a full rebind.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setScript((AppScript) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScript(@Nullable AppScript Script) {
        // The script is stored before the dirty bit is set, so the next pass reads it.
        this.mScript = Script;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a concurrent setScript produces a new bit and
            // another pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Declared outside the dirty check and left at 0 when the script is null, so a missing
        // script shows zero stars.
        float scriptStarCount = 0f;
        AppScript script = this.mScript;
        if ((dirtyFlags & 0x3L) != 0) {
                String scriptUpdatedAt = null;
                String scriptDescription = null;
                String scriptScriptName = null;
            // When the script is null, the name, description and update time stay null before they
            // are passed to the helpers and views.
            if (script != null) {
                // read script.star_count
                scriptStarCount = script.star_count;
                // read script.updated_at
                scriptUpdatedAt = script.updated_at;
                // read script.description
                scriptDescription = script.description;
                // read script.script_name
                scriptScriptName = script.script_name;
            }
                // read StringUtil.hasValue(script.description)
                boolean descriptionShow = StringUtil.hasValue(scriptDescription);
                // read DateTimeUtils.formatUtcToLocal(script.updated_at)
                String dateTimeUtilsFormatUtcToLocalScriptUpdatedAt = DateTimeUtils.formatUtcToLocal(scriptUpdatedAt);
            if((dirtyFlags & 0x3L) != 0) {
                if(descriptionShow) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                    // read R.string.last_update
                    String androidGetStringRstringLastUpdateDateTimeUtilsFormatUtcToLocalScriptUpdatedAt = tvUpdateTime.getResources().getString(R.string.last_update, dateTimeUtilsFormatUtcToLocalScriptUpdatedAt);

            if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.tvDescription, scriptDescription);
                // descriptionShow true makes the description VISIBLE, and false removes it from
                // the layout with GONE.
                this.tvDescription.setVisibility(descriptionShow ? android.view.View.VISIBLE : android.view.View.GONE);
                RatingBarBindingAdapter.setRating(this.ratingBar, scriptStarCount);
                TextViewBindingAdapter.setText(this.tvScriptName, scriptScriptName);
                // The update line is R.string.last_update formatted with the converted time,
                // looked up from tvUpdateTime's resources.
                TextViewBindingAdapter.setText(this.tvUpdateTime, androidGetStringRstringLastUpdateDateTimeUtilsFormatUtcToLocalScriptUpdatedAt);
            }
        }
    }
    // dirty flags: 0x1L = script changed, 0x2L = invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
