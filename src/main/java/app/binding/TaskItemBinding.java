/*
 * Binds one notification item to a list row. setItem stores the item, sets a dirty bit and
 * requests a rebind. executeBindings then copies the item's picture URL, subtitle, type name, time
 * and title into five child views. All dirty state lives in the mDirtyFlags bit mask, and every
 * read or write of it happens inside synchronized(this). The constructor finds seven views under
 * the root, clears their tags and ends with invalidateAll, so the first pass binds even if no item
 * has been set.
 */
package app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import android.databinding.adapters.TextViewBindingAdapter;
import com.minovo.helper.R;

/**
 * The item field and the child view fields come from ListItemActivityInfoBinding; this class
 * assigns them and runs the dirty-flag cycle.
 */
public class TaskItemBinding extends ListItemActivityInfoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // cl_content is found by its id and placed at index 6 of the array that mapBindings
        // returns, which is why bindings[6] is cast to ConstraintLayout.
        sViewsWithIds.put(R.id.cl_content, 6);
    }
    @NonNull
    private final android.widget.LinearLayout root;

    public TaskItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 7 slots, one more than the highest index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TaskItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root LinearLayout; indices 1 to 6 go to the superclass. The 0 passed here
        // means no observable fields are tracked, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.vipIcon.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.actionText.setTag(null);
        this.subtitleText.setTag(null);
        this.renewText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, because the pass it schedules writes to
        // those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops a pending 0x1. Because 0x2 still falls
                // inside the 0x3 mask that executeBindings tests, all five views are still
                // rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is owed; executeBindings resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 3 is the only variable accepted; any other id returns false. A value that is not
            // a NotificationItem throws ClassCastException at the cast.
            case 3 :
                setItem((com.minovo.helper.model.response.NotificationListResp.Page.NotificationItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.minovo.helper.model.response.NotificationListResp.Page.NotificationItem Item) {
        this.item = Item;
        synchronized(this) {
            // ORs in 0x1, so a pending 0x2 from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        // Uses property id 3, the same id setVariable maps to setItem.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask as one locked step, so a setItem that arrives during the pass
        // sets a new bit instead of being cleared with this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemTitle = null;
        java.lang.String itemSubTitle = null;
        java.lang.String itemFacePicUrl = null;
        com.minovo.helper.model.response.NotificationListResp.Page.NotificationItem item = this.item;
        java.lang.String itemTypeName = null;
        java.lang.String itemTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all five locals stay null, and each view is passed null.
                if (item != null) {
                    // read item.title
                    androidxDatabindingViewDataBindingSafeUnboxItemTitle = item.title;
                    // read item.sub_title
                    itemSubTitle = item.sub_title;
                    // read item.face_pic_url
                    itemFacePicUrl = item.face_pic_url;
                    // read item.type_name
                    itemTypeName = item.type_name;
                    // read item.getTime()
                    itemTime = item.getTime();
                }
        }
        // Either bit triggers the rewrite; after setItem alone the mask is 0x1, and 0x1 & 0x3 is
        // 1.
        if ((dirtyFlags & 0x3L) != 0) {

            // The mapping is: picture URL to vipIcon, sub_title to actionText, type_name to
            // subtitleText, time to renewText, title to countText.
            com.minovo.helper.util.ViewBindingAdapters.bindImageUri(this.vipIcon, itemFacePicUrl);
            TextViewBindingAdapter.setText(this.actionText, itemSubTitle);
            TextViewBindingAdapter.setText(this.subtitleText, itemTypeName);
            TextViewBindingAdapter.setText(this.renewText, itemTime);
            TextViewBindingAdapter.setText(this.countText, androidxDatabindingViewDataBindingSafeUnboxItemTitle);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
