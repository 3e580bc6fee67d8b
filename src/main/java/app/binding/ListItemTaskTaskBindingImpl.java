/*
 * Fills the task list item's views from a Task on each binding pass. It computes visibility, text,
 * colors and the action button's look from the task's completion and video state. Changes are
 * tracked in a bit mask: setTask, the two observable callbacks and invalidateAll set bits, and
 * executeBindings takes and clears them, then updates only the views whose inputs are marked. The
 * task's isCheck and isSelectMode observables are re-registered on each pass that touches them, so
 * later toggles reach onFieldChange without a new setTask.
 */
package app.binding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Task;

public class ListItemTaskTaskBindingImpl extends ListItemTaskTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 13 to 16 of the bindings
     * array, so mapBindings can still find them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 13);
        sViewsWithIds.put(R.id.tv_start_time, 14);
        sViewsWithIds.put(R.id.tv_time_spent, 15);
        sViewsWithIds.put(R.id.view_border, 16);
    }
    // dirty flags: 0x1 task.isCheck, 0x2 task.isSelectMode, 0x4 task, 0x8 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * The seventeen slots are index 0 for the root ConstraintLayout, 1 to 12 for views with
     * expressions, and 13 to 16 for views found through sViewsWithIds.
     */
    public ListItemTaskTaskBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ListItemTaskTaskBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields watched: local field 0 is task.isCheck and
        // local field 1 is task.isSelectMode, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.CheckBox) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
        );
        // mapBindings found these views by the tags the layout gave them, and clearing each tag
        // leaves it free for other code. The views found by id keep their tags.
        this.btnAction.setTag(null);
        this.tvTag.setTag(null);
        this.cbSelect.setTag(null);
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvChannel.setTag(null);
        this.tvStatus.setTag(null);
        this.tvMatchTime.setTag(null);
        this.tvTaskLabel.setTag(null);
        this.tvGameName.setTag(null);
        this.tvTaskName.setTag(null);
        this.tvTaskType.setTag(null);
        this.tvTaskStatus.setTag(null);
        this.tvTimeSpentLabel.setTag(null);
        // Links the binding to its root view so it can later be retrieved from the view;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replacing the mask rather than OR-ing into it is enough, because 0x8 alone makes
            // executeBindings refresh every view. It also overwrites the initial -1, which kept
            // hasPendingBindings true during construction.
            mDirtyFlags = 0x8L;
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
            // 3 is the only variable id this binding accepts; any other id leaves the state
            // unchanged and returns false.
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
        // Bit 0x4 makes the next pass reread every Task property and re-register both observables.
        // The rebind is scheduled rather than run here, so several setTask calls before the pass
        // collapse into one update.
        this.task = Task;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable fires; a true result tells the base class to
        // schedule a rebind. Unknown local field ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeIsCheck((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsSelectMode((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsCheck(ObservableBoolean IsCheck, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how an ObservableBoolean reports
        // a set. Only then is bit 0x1 marked, and in executeBindings that bit refreshes just the
        // checkbox's checked state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSelectMode(ObservableBoolean IsSelectMode, int fieldId) {
        // Select mode follows the same rule; bit 0x2 refreshes only the checkbox visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskGameName = null;
        java.lang.String taskCreatedTimeFormat = null;
        java.lang.String taskTaskName = null;
        boolean taskIsComplete = false;
        int taskStatusColor = 0;
        Drawable btnActionAndroidDrawableBtnSelectorYellowBtnActionAndroidDrawableBtnSelectorBlue = null;
        boolean taskIsVideo = false;
        java.lang.String tvChannelAndroidStringEmpty = null;
        int taskGetStatusDesc = 0;
        java.lang.String taskGetTimeExpandFormat = null;
        int m_taskIsComplete = 0;
        int m_taskIsVideo = 0;
        int tvStatusTaskIsCompleteVISIBLEInt0 = 0;
        boolean taskIsVideoTaskIsComplete = false;
        int tvTaskLabelTaskIsVideoTaskIsCompleteVISIBLEInt0 = 0;
        ObservableBoolean taskIsCheck = null;
        boolean taskIsCheckGet = false;
        int cbSelectVISIBLEGONE = 0;
        ObservableBoolean taskIsSelectMode = null;
        boolean taskIsSelectModeGet = false;
        java.lang.String launchText = null;
        java.lang.String btnActionAndroidStringEmpty = null;

        Task task = this.task;

        // Mask 0xc means task or invalidate-all, 0xd adds the isCheck bit, and 0xe adds the
        // isSelectMode bit. For example, a lone isCheck toggle leaves only 0x1, so the Task
        // properties are not reread and only setChecked runs.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {

                // With a null task every value keeps its default: text views are set to null, and
                // the button shows the entrance_task text on the blue selector. The select
                // checkbox is hidden, and the other visibilities become VISIBLE.
                if (task != null) {
                    // read Task.game_name
                    taskGameName = task.game_name;
                    // read Task.getCreatedTimeFormat()
                    taskCreatedTimeFormat = task.getCreatedTimeFormat();
                    // read Task.task_name
                    taskTaskName = task.task_name;
                    // read Task.isComplete()
                    taskIsComplete = task.isComplete();
                    // read Task.getStatusColor()
                    taskStatusColor = task.getStatusColor();
                    // read Task.isVideo()
                    taskIsVideo = task.isVideo();
                    // read Task.channel_name
                    tvChannelAndroidStringEmpty = task.channel_name;
                    // read Task.getStatusDesc()
                    taskGetStatusDesc = task.getStatusDesc();
                    // read Task.getTimeExpandFormat()
                    taskGetTimeExpandFormat = task.getTimeExpandFormat();
                }

                // The bits from 0x10 upward record which branch each condition took in this pass.
                // Of them, only 0x200, set for a completed task, is read later, to decide whether
                // the launch text is needed.
                if((dirtyFlags & 0xcL) != 0) {
                    if(taskIsComplete) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x200L) != 0) {
                    if(taskIsVideo) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(taskIsVideo) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read Task.isComplete() ? View.GONE : View.VISIBLE
                tvStatusTaskIsCompleteVISIBLEInt0 = ((taskIsComplete) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read Task.isComplete() ? btn_selector_yellow : btn_selector_blue
                btnActionAndroidDrawableBtnSelectorYellowBtnActionAndroidDrawableBtnSelectorBlue = ((taskIsComplete) ? (getDrawableFromResource(btnAction, R.drawable.btn_selector_yellow)) : (getDrawableFromResource(btnAction, R.drawable.btn_selector_blue)));
                // read Task.isComplete() ? text_color_btn : white
                m_taskIsComplete = ((taskIsComplete) ? (getColorFromResource(btnAction, R.color.text_color_btn)) : (getColorFromResource(btnAction, R.color.white)));
                // read Task.isVideo() ? View.GONE : View.VISIBLE
                m_taskIsVideo = ((taskIsVideo) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read taskIsVideo | taskIsComplete
                taskIsVideoTaskIsComplete = taskIsVideo | taskIsComplete;
                if((dirtyFlags & 0xcL) != 0) {
                    if(taskIsVideoTaskIsComplete) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read (taskIsVideo | taskIsComplete) ? View.GONE : View.VISIBLE
                tvTaskLabelTaskIsVideoTaskIsCompleteVISIBLEInt0 = ((taskIsVideoTaskIsComplete) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // Reads the isCheck observable and registers it as local field 0, replacing the
            // previous task's registration. A null observable drops the registration and leaves
            // the box unchecked.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (task != null) {
                        // read Task.isCheck
                        taskIsCheck = task.isCheck;
                    }
                updateRegistration(0, taskIsCheck);


                if (taskIsCheck != null) {
                    // read Task.isCheck.get()
                    taskIsCheckGet = taskIsCheck.get();
                }
            }


            // Repeats those steps for isSelectMode as local field 1. The checkbox is shown only
            // while its value is true, so a task without this observable hides the box.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (task != null) {
                        // read Task.isSelectMode
                        taskIsSelectMode = task.isSelectMode;
                    }
                updateRegistration(1, taskIsSelectMode);


                if (taskIsSelectMode != null) {
                    // read Task.isSelectMode.get()
                    taskIsSelectModeGet = taskIsSelectMode.get();
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(taskIsSelectModeGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read Task.isSelectMode.get() ? View.VISIBLE : View.GONE
                    cbSelectVISIBLEGONE = ((taskIsSelectModeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Only completed tasks need the launch text: launch_v for a video task, launch otherwise.
        if ((dirtyFlags & 0x200L) != 0) {

                // read Task.isVideo() ? launch_v : launch
                launchText = ((taskIsVideo) ? (btnAction.getResources().getString(R.string.launch_v)) : (btnAction.getResources().getString(R.string.launch)));
        }
        // For example, an unfinished task shows entrance_task, while a finished video task shows
        // launch_v taken from launchText.
        if ((dirtyFlags & 0xcL) != 0) {

                // read Task.isComplete() ? launchText : entrance_task
                btnActionAndroidStringEmpty = ((taskIsComplete) ? (launchText) : (btnAction.getResources().getString(R.string.entrance_task)));
        }
        // Completion hides tvTag, tvStatus and tvTaskStatus and switches the button to the yellow
        // selector with text_color_btn. Video hides tvChannel, tvTaskName and tvTaskType, and
        // either one hides tvTaskLabel.
        if ((dirtyFlags & 0xcL) != 0) {

            ViewBindingAdapter.setBackground(this.btnAction, btnActionAndroidDrawableBtnSelectorYellowBtnActionAndroidDrawableBtnSelectorBlue);
            TextViewBindingAdapter.setText(this.btnAction, btnActionAndroidStringEmpty);
            this.btnAction.setTextColor(m_taskIsComplete);
            this.tvTag.setVisibility(tvStatusTaskIsCompleteVISIBLEInt0);
            TextViewBindingAdapter.setText(this.tvChannel, tvChannelAndroidStringEmpty);
            this.tvChannel.setVisibility(m_taskIsVideo);
            this.tvStatus.setVisibility(tvStatusTaskIsCompleteVISIBLEInt0);
            TextViewBindingAdapter.setText(this.tvMatchTime, taskCreatedTimeFormat);
            this.tvTaskLabel.setVisibility(tvTaskLabelTaskIsVideoTaskIsCompleteVISIBLEInt0);
            TextViewBindingAdapter.setText(this.tvGameName, taskGameName);
            TextViewBindingAdapter.setText(this.tvTaskName, taskTaskName);
            this.tvTaskName.setVisibility(m_taskIsVideo);
            this.tvTaskType.setVisibility(m_taskIsVideo);
            // setText with an int treats taskGetStatusDesc as a string resource id, while the
            // color is applied as an already resolved color value.
            this.tvTaskStatus.setText(taskGetStatusDesc);
            this.tvTaskStatus.setTextColor(taskStatusColor);
            this.tvTaskStatus.setVisibility(tvStatusTaskIsCompleteVISIBLEInt0);
            TextViewBindingAdapter.setText(this.tvTimeSpentLabel, taskGetTimeExpandFormat);
        }
        // Runs on a task change or an isCheck toggle. Visibility is handled separately below, so
        // each observable refreshes only its own property.
        if ((dirtyFlags & 0xdL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbSelect, taskIsCheckGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.cbSelect.setVisibility(cbSelectVISIBLEGONE);
        }
    }
}
