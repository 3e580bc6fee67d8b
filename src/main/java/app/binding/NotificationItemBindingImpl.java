/*
 * Pushes a NotificationItem into the row: icon through ViewBindingAdapters.bindDrawableRes, title
 * text and visibility, and time text. setNotification stores the item, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets 0x2 instead. executeBindings snapshots and clears the bits
 * under the lock and, when either bit is set, reads the item once and writes all four bound views.
 * The constructor maps the layout's views into a seven-slot array whose numbering is fixed by
 * sViewsWithIds and the layout, then calls invalidateAll so the first pass binds everything.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.minovo.helper.R;
import com.minovo.helper.model.response.NotificationListResp.Page.NotificationItem;
import com.minovo.helper.util.ViewBindingAdapters;

public class NotificationItemBindingImpl extends NotificationItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no bound expression are registered here with their slot in the
        // bindings array. Slots 4 to 6 must agree with the casts the constructor passes to the
        // parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_ctrl, 6);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final ImageView mIcon;
    @NonNull
    private final TextView mTitle;

    public NotificationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills seven slots: 0 is the root, 1 to 3 are the views
        // with expressions (1 tvTime, 2 the icon, 3 the title), and 4 to 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NotificationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag that mapping used to find this view, so the tag starts empty for
        // other users.
        this.mRootLayout.setTag(null);
        this.mIcon = (ImageView) bindings[2];
        this.mIcon.setTag(null);
        this.mTitle = (TextView) bindings[3];
        this.mTitle.setTag(null);
        this.tvTime.setTag(null);
        // Stores this binding on the root so it can be looked up again from the view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 replaces the all-ones start value and any pending item
            // bit, and it still passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 maps to the notification. Any other id returns false, so the caller
        // knows this layout has no such variable.
        if (3 == variableId) {
            setNotification((NotificationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable NotificationItem Notification) {
        // The field is written before the dirty bit is set, so the pass that later sees the bit
        // reads this item.
        this.mNotification = Notification;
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
            // Copy and reset under the lock, so a setNotification that arrives mid-pass sets a
            // fresh bit and schedules another pass instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationItem notification = this.mNotification;
        String notificationTitle = null;
        int visibilityMTitle = 0;
        boolean titleShow = false;
        String notificationTime = null;
        int notificationGetDrawable = 0;
        // Locals start as null, 0 and false, so a null item binds as an empty title, no time and
        // drawable id 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (notification != null) {
                    // read notification.title
                    notificationTitle = notification.title;
                    // read notification.getDrawable()
                    notificationGetDrawable = notification.getDrawable();
                    // read notification.getTime()
                    notificationTime = notification.getTime();
                }


                // read TextUtils.isEmpty(notification.title)
                titleShow = TextUtils.isEmpty(notificationTitle);
            if((dirtyFlags & 0x3L) != 0) {
                if(titleShow) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // titleShow is true when the title is empty. A title of "" or null gives GONE, and
                // "New reply" gives VISIBLE.
                if (titleShow) {
                    visibilityMTitle = android.view.View.GONE;
                }
                else {
                    visibilityMTitle = android.view.View.VISIBLE;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written together because both dirty bits cover every view.
            ViewBindingAdapters.bindDrawableRes(this.mIcon, notificationGetDrawable);
            TextViewBindingAdapter.setText(this.mTitle, notificationTitle);
            this.mTitle.setVisibility(visibilityMTitle);
            TextViewBindingAdapter.setText(this.tvTime, notificationTime);
        }
    }
    // dirty flags: 0x1L = notification changed, 0x2L = invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
