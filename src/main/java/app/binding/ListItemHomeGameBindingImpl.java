/*
 * Binds one GameSearchItem to the home game row: it captures ten views, stores the item and writes
 * its name, gamepoint tip, free tip and run times into four text views. setGameInfo and
 * invalidateAll set a dirty bit under the object's lock and request a rebind; executeBindings
 * later takes and clears the bits and writes the four texts together. The icon, launch button,
 * description, show-more view and border line are only exposed, never written here.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import android.databinding.adapters.TextViewBindingAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import com.minovo.helper.model.response.GameSearchResp;

public class ListItemHomeGameBindingImpl extends ListItemHomeGameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final ConstraintLayout mRoot;

    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
    // Maps view ids to array slots 5 to 9, so mapBindings can place the icon, launch button,
    // description, show-more view and border line by id; slots 1 to 4 hold the bound text views.
    sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.btn_launch, 6);
        sViewsWithIds.put(R.id.tv_game_desc, 7);
        sViewsWithIds.put(R.id.tv_show_more, 8);
        sViewsWithIds.put(R.id.border_line, 9);
    }

    public ListItemHomeGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 root, 1 to 4 the bound text views, 5 to 9 the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ListItemHomeGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the superclass parameters as 9 border line, 6 launch, 5 icon, 7 desc, 1
        // name, 8 show more, 2 gamepoint tip, 3 free tip, 4 run times.
        super(bindingComponent, root, 0
                , (View) bindings[9]
                , (TextView) bindings[6]
                , (SimpleDraweeView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Tags are cleared only on the root and the four views this binding writes; the views
        // found by id are left untouched.
        this.nameView.setTag(null);
        this.gamePointTipView.setTag(null);
        this.freeTipView.setTag(null);
        this.runTimesView.setTag(null);
        setRootTag(root);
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
        // Only id 3, the one setGameInfo notifies, is accepted; other ids return false.
        if (3 == variableId) {
            setGameInfo((com.minovo.helper.model.response.GameSearchResp.GameSearchItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGameInfo(@Nullable GameSearchResp.GameSearchItem gameInfo) {
        this.gameInfo = gameInfo;
        synchronized (this) {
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
        java.lang.String gameInfoRunTimes = null;
        java.lang.String gameInfoFreeTip = null;
        java.lang.String gameInfoGamepointTip = null;
        java.lang.String gameInfoName = null;
        com.minovo.helper.model.response.GameSearchResp.GameSearchItem gameInfo = this.gameInfo;

        // With a null gameInfo all four strings stay null and are written to the views as null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (gameInfo != null) {
                // read gameInfo.run_times
                gameInfoRunTimes = gameInfo.run_times;
                // read gameInfo.free_tip
                gameInfoFreeTip = gameInfo.free_tip;
                // read gameInfo.gamepoint_tip
                gameInfoGamepointTip = gameInfo.gamepoint_tip;
                // read gameInfo.name
                gameInfoName = gameInfo.name;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, gameInfoName);
            TextViewBindingAdapter.setText(this.gamePointTipView, gameInfoGamepointTip);
            TextViewBindingAdapter.setText(this.freeTipView, gameInfoFreeTip);
            TextViewBindingAdapter.setText(this.runTimesView, gameInfoRunTimes);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observable field is tracked.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): gameInfo
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
