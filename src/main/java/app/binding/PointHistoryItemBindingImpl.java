/*
 * Copies every field of a PointHistory into its row: game icon through PointHistory.setPic, seven
 * plain text fields, and a point count formatted with R.string.format_point and coloured by sign.
 * setPointHistory stores the record, sets dirty bit 0x1 and requests a rebind; invalidateAll sets
 * 0x2. executeBindings snapshots and clears those bits under the lock and, when either is set,
 * reads the record once and rewrites all nine child views. No view needs an id-only slot, so
 * sViewsWithIds is null and all ten slots come from the layout's bound views.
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
import com.minovo.helper.model.pojo.PointHistory;

public class PointHistoryItemBindingImpl extends PointHistoryItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    public PointHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout and slots 1 to 9 are the bound children. The
        // constructor's casts depend on that numbering.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PointHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not slot order. For example, slot 9
        // becomes tvDesc, slot 8 becomes tvDescTag and slot 1 becomes ivGameIcon.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        // Clears the marker tag each bound view carried for mapping, so the views start with an
        // empty tag.
        this.ivGameIcon.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvDesc.setTag(null);
        this.tvDescTag.setTag(null);
        this.tvGameName.setTag(null);
        this.tvGameVendor.setTag(null);
        this.tvPoint.setTag(null);
        this.tvTaskName.setTag(null);
        this.tvTime.setTag(null);
        this.tvTimeTag.setTag(null);
        // Attaches this binding to the root so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier bits. The value 0x2 still passes the 0x3 test, so the next
            // pass rebinds every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero covers the all-ones start value as well as set bits, so a fresh binding
            // reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this layout accepts. Other ids return false and leave the
        // record unchanged.
        if (3 == variableId) {
            setPointHistory((PointHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPointHistory(@Nullable PointHistory PointHistory) {
        // The record is stored before the dirty bit is set, so the pass that sees the bit reads
        // this record.
        this.mPointHistory = PointHistory;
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
            // Snapshot and reset under the lock: a setter called during the pass sets a new bit
            // and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PointHistory pointHistory = this.mPointHistory;
        // With a null record, the strings stay null, point stays 0 and the icon string is null, so
        // the row shows empty text, the zero-point format and the non-positive colour.
        if ((dirtyFlags & 0x3L) != 0) {
                String pointHistoryTaskName = null;
                String pointHistoryGameName = null;
                String pointHistoryTimeTag = null;
                String pointHistoryDescTag = null;
                String pointHistoryGameVendor = null;
                String pointHistoryTime = null;
                String pointHistoryDesc = null;
                String pointHistoryGameIcon = null;
                int pointHistoryPoint = 0;
            if (pointHistory != null) {
                // read pointHistory.taskName
                pointHistoryTaskName = pointHistory.taskName;
                // read pointHistory.gameName
                pointHistoryGameName = pointHistory.gameName;
                // read pointHistory.timeTag
                pointHistoryTimeTag = pointHistory.timeTag;
                // read pointHistory.descTag
                pointHistoryDescTag = pointHistory.descTag;
                // read pointHistory.gameVendor
                pointHistoryGameVendor = pointHistory.gameVendor;
                // read pointHistory.point
                pointHistoryPoint = pointHistory.point;
                // read pointHistory.time
                pointHistoryTime = pointHistory.time;
                // read pointHistory.desc
                pointHistoryDesc = pointHistory.desc;
                // read pointHistory.gameIcon
                pointHistoryGameIcon = pointHistory.gameIcon;
            }
                    // read R.string.format_point with pointHistory.point
                    String androidGetStringRstringFormatPointPointHistoryPointet = tvPoint.getResources().getString(R.string.format_point, pointHistoryPoint);
                    // read pointHistory.point > 0
                    boolean pointHistoryPoint0 = pointHistoryPoint > 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(pointHistoryPoint0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                    // read pointHistory.point > 0 ? R.color.text_color : R.color.common_black_text_color
                    int pointHistoryPoint0AndroidColorTextColorAndroidColorCommonBlackTextColor = (pointHistoryPoint0) ? (getColorFromResource(this.tvPoint, R.color.text_color)) : (getColorFromResource(this.tvPoint, R.color.common_black_text_color));

            if ((dirtyFlags & 0x3L) != 0) {
                // Icon loading is delegated to PointHistory.setPic with the raw gameIcon string,
                // null included.
                PointHistory.setPic(this.ivGameIcon, pointHistoryGameIcon);
                TextViewBindingAdapter.setText(this.tvDesc, pointHistoryDesc);
                TextViewBindingAdapter.setText(this.tvDescTag, pointHistoryDescTag);
                TextViewBindingAdapter.setText(this.tvGameName, pointHistoryGameName);
                TextViewBindingAdapter.setText(this.tvGameVendor, pointHistoryGameVendor);
                // The point text is R.string.format_point filled with the raw integer, looked up
                // from tvPoint's resources; for point 5 the format receives 5.
                TextViewBindingAdapter.setText(this.tvPoint, androidGetStringRstringFormatPointPointHistoryPointet);
                // Colour rule: point 5 is above zero and uses R.color.text_color, while point 0 or
                // -3 uses R.color.common_black_text_color.
                this.tvPoint.setTextColor(pointHistoryPoint0AndroidColorTextColorAndroidColorCommonBlackTextColor);
                TextViewBindingAdapter.setText(this.tvTaskName, pointHistoryTaskName);
                TextViewBindingAdapter.setText(this.tvTime, pointHistoryTime);
                TextViewBindingAdapter.setText(this.tvTimeTag, pointHistoryTimeTag);
            }
        }
    }
    // dirty flags: 0x1L = pointHistory changed, 0x2L = invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
