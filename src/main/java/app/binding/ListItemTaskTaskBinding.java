/*
 * Holds direct references to the sixteen views of the list_item_task_task layout and to the bound
 * Task. Its static factories either inflate that layout or attach to a view already inflated from
 * it. Each factory ends in DataBindingUtil or the inherited bind helper, which builds the concrete
 * subclass and fills the view fields through the protected constructor. Callers pass a Task
 * through setTask, and the subclass turns it into view updates on its next binding pass.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Task;

public abstract class ListItemTaskTaskBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnAction;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final SimpleDraweeView ivIcon;

    @NonNull
    public final TextView tvChannel;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvMatchTime;

    @NonNull
    public final TextView tvTaskLabel;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvTaskName;

    @NonNull
    public final TextView tvTaskType;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvTaskStatus;

    @NonNull
    public final TextView tvTimeSpentLabel;

    @NonNull
    public final TextView tvTimeSpent;

    @NonNull
    public final View viewBorder;

    /**
     * Last Task handed to setTask, and null until then or after setTask(null). It is marked
     * bindable so that the setter's property-change notification refers to it.
     */
    @android.databinding.Bindable
    protected Task task;

    /**
     * root_ is the layout's root view, and localFieldCount is the number of observable fields the
     * subclass listens to. Each view argument is stored unchanged, so the argument order must
     * match the field order.
     */
    protected ListItemTaskTaskBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView btnAction
        , TextView tvTag
        , CheckBox cbSelect
        , SimpleDraweeView ivIcon
        , TextView tvChannel
        , TextView tvStatus
        , TextView tvMatchTime
        , TextView tvTaskLabel
        , TextView tvGameName
        , TextView tvTaskName
        , TextView tvTaskType
        , TextView tvStartTime
        , TextView tvTaskStatus
        , TextView tvTimeSpentLabel
        , TextView tvTimeSpent
        , View viewBorder
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.btnAction = btnAction;
        this.tvTag = tvTag;
        this.cbSelect = cbSelect;
        this.ivIcon = ivIcon;
        this.tvChannel = tvChannel;
        this.tvStatus = tvStatus;
        this.tvMatchTime = tvMatchTime;
        this.tvTaskLabel = tvTaskLabel;
        this.tvGameName = tvGameName;
        this.tvTaskName = tvTaskName;
        this.tvTaskType = tvTaskType;
        this.tvStartTime = tvStartTime;
        this.tvTaskStatus = tvTaskStatus;
        this.tvTimeSpentLabel = tvTimeSpentLabel;
        this.tvTimeSpent = tvTimeSpent;
        this.viewBorder = viewBorder;
    }

    /**
     * The subclass stores the task, marks it dirty and schedules a rebind, so views are not
     * updated during this call.
     */
    public abstract void setTask(@Nullable Task task);

    @Nullable
    public Task getTask() {
        return task;
    }

    /**
     * Uses the process-wide default binding component, which is null unless one was installed
     * through DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static ListItemTaskTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, the parent only supplies layout parameters for the inflated root
     * and the view is not added to it.
     */
    @NonNull
    public static ListItemTaskTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ListItemTaskTaskBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_item_task_task, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemTaskTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so layout parameters declared on the layout's root are not applied
     * until the caller adds the view to a parent.
     */
    @NonNull
    public static ListItemTaskTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ListItemTaskTaskBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_item_task_task, null, false, bindingComponent);
    }

    public static ListItemTaskTaskBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated list_item_task_task layout, and the returned
     * binding is cast to this type.
     */
    public static ListItemTaskTaskBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ListItemTaskTaskBinding)bind(bindingComponent, view, R.layout.list_item_task_task);
    }
}
