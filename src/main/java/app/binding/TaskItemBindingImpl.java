/*
 * Binds a Task into a home task row: a game icon URI through ViewBindingAdapters.bindDraweeUri,
 * channel and game names, a status text and colour taken from the task, and an action button whose
 * background, label and text colour depend on isComplete. setTask stores the task, sets dirty bit
 * 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings snapshots and clears the bits
 * under the lock and, when either is set, reads the task once and rewrites every bound view. The
 * constructor fills ten slots, four of them id-only views listed in sViewsWithIds.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.util.ViewBindingAdapters;

public class TaskItemBindingImpl extends ListItemHomeTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-only views tv_item_tag, tv_check_all, tv_cur_status and space1 go to slots 6 to 9.
        // The constructor's casts rely on these numbers, for example slot 9 is the plain View and
        // slot 1 the SimpleDraweeView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_item_tag, 6);
        sViewsWithIds.put(R.id.tv_check_all, 7);
        sViewsWithIds.put(R.id.tv_cur_status, 8);
        sViewsWithIds.put(R.id.space1, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    public TaskItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TaskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by position to the parent constructor; slot 0, the root, stays here as
        // mRootLayout.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Only views with bound expressions carried marker tags, so only those five and the root
        // are cleared.
        this.iconView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleView.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        this.rewardView.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all pending bits with 0x2, which still passes the 0x3 check and rebinds
            // everything.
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
        // Only id 3 is accepted; other ids return false without touching the task.
        if (3 == variableId) {
            setTask((Task) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable Task Task) {
        // The task is stored before the dirty bit is set, so the next executeBindings reads this
        // task.
        this.task = Task;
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
            // Snapshot and reset under the lock, so a setTask during the pass sets a new bit and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidGetStringRstringEntry = null;
        String androidGetStringRstringUseAgain = null;
        String taskGameName = null;
        int androidColorWhiteAndroidColorTextColorBtn = 0;
        String taskChannelName = null;
        android.graphics.drawable.Drawable taskIsCompleteTaskAndroidColorWhiteZFlagIsVideoEx = null;
        boolean taskIsVideo = false;
        String taskGameIcon = null;
        int taskGetStatusColor = 0;
        int rewardViewAndroidColorTaskIsCompleteR = 0;
        int visibilityRewardVie = 0;
        boolean taskIsComplete = false;
        // The defaults cover a null task: not complete, not video, colours 0 and strings null, so
        // the button takes the incomplete look.
        Task task = this.task;
        if ((dirtyFlags & 0x3L) != 0) {

                // getStatusDesc returns an int that later goes to rewardView.setText(int); a null
                // task leaves it at 0.
                if (task != null) {
                    // read task.game_icon
                    taskGameIcon = task.game_icon;
                    // read task.game_name
                    taskGameName = task.game_name;
                    // read task.isComplete()
                    taskIsComplete = task.isComplete();
                    // read task.getStatusColor()
                    taskGetStatusColor = task.getStatusColor();
                    // read task.isVideo()
                    taskIsVideo = task.isVideo();
                    // read task.channel_name
                    taskChannelName = task.channel_name;
                    // read task.getStatusDesc()
                    rewardViewAndroidColorTaskIsCompleteR = task.getStatusDesc();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(taskIsComplete) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(taskIsVideo) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // A complete task gets R.color.text_color_btn text on btn_selector_yellow with the
                // use_again label. Otherwise the button gets white text on btn_selector_blue with
                // the entry label.
                if (taskIsComplete) {
                    androidColorWhiteAndroidColorTextColorBtn = getColorFromResource(this.titleView, R.color.text_color_btn);
                }
                else {
                    androidColorWhiteAndroidColorTextColorBtn = getColorFromResource(this.titleView, R.color.white);
                }
                if (taskIsComplete) {
                    taskIsCompleteTaskAndroidColorWhiteZFlagIsVideoEx = getDrawableFromResource(this.titleView, R.drawable.btn_selector_yellow);
                }
                else {
                    taskIsCompleteTaskAndroidColorWhiteZFlagIsVideoEx = getDrawableFromResource(this.titleView, R.drawable.btn_selector_blue);
                }
                // Only the label for the current state is loaded. The other string stays null, and
                // the final write picks between them with the same isComplete test.
                if (taskIsComplete) {
                    androidGetStringRstringUseAgain = this.titleView.getResources().getString(R.string.use_again);
                }
                else {
                    androidGetStringRstringEntry = this.titleView.getResources().getString(R.string.entry);
                }
                // A video task hides nameView with GONE; other tasks show it.
                if (taskIsVideo) {
                    visibilityRewardVie = android.view.View.GONE;
                }
                else {
                    visibilityRewardVie = android.view.View.VISIBLE;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon URI may be null when the task is null; bindDraweeUri receives it as is.
            ViewBindingAdapters.bindDraweeUri(this.iconView, taskGameIcon);
            ViewBindingAdapter.setBackground(this.titleView, taskIsCompleteTaskAndroidColorWhiteZFlagIsVideoEx);
            TextViewBindingAdapter.setText(this.titleView, taskIsComplete ? androidGetStringRstringUseAgain : androidGetStringRstringEntry);
            this.titleView.setTextColor(androidColorWhiteAndroidColorTextColorBtn);
            TextViewBindingAdapter.setText(this.nameView, taskChannelName);
            this.nameView.setVisibility(visibilityRewardVie);
            TextViewBindingAdapter.setText(this.priceView, taskGameName);
            // setText with an int loads the string resource of that id, and setTextColor uses the
            // int from getStatusColor directly as a colour value.
            this.rewardView.setText(rewardViewAndroidColorTaskIsCompleteR);
            this.rewardView.setTextColor(taskGetStatusColor);
        }
    }
    // dirty flags: 0x1L = task changed, 0x2L = invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
