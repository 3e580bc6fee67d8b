/*
 * Shows a list of tasks followed by one footer row, and no rows at all when the list is empty.
 * Tasks are replaced, appended or patched by index, and each of these changes triggers a full
 * notifyDataSetChanged. Selection state lives in each task's isCheck and isSelectMode fields,
 * which the bulk methods set directly. Each bound row gets fresh click and check listeners that
 * carry its position and forward to the shared TaskActionListener through TaskViewHolder's handler
 * methods.
 */
package adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Task;

import app.binding.ListItemTaskTaskBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_TASK = 0;
    private static final int TYPE_FOOTER = 1;

    private final LayoutInflater inflater;
    /**
     * getTasks hands out this same list, so edits made through it change the rows' data without
     * this adapter calling notifyDataSetChanged.
     */
    private List<Task> tasks = new ArrayList<>();
    private TaskActionListener listener;

    public TaskListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list adds nothing but still triggers a refresh.
     */
    public void appendTasks(List<Task> moreTasks) {
        if (moreTasks != null) {
            tasks.addAll(moreTasks);
        }
        notifyDataSetChanged();
    }

    public synchronized void setTasks(List<Task> newTasks) {
        tasks.clear();
        if (newTasks != null) {
            tasks.addAll(newTasks);
        }
        notifyDataSetChanged();
    }

    /**
     * An index outside 0..size-1 appends instead of replacing; with 3 tasks, position 5 or -1 adds
     * the task at index 3.
     */
    public void replaceTask(int position, Task task) {
        if (position >= 0 && position < tasks.size()) {
            tasks.set(position, task);
        } else {
            tasks.add(task);
        }
        notifyDataSetChanged();
    }

    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * Collects task_id of each task for which isCheck.get() holds, in list order.
     */
    public List<Long> getCheckedTaskIds() {
        List<Long> checked = new ArrayList<>();
        for (Task task : tasks) {
            if (task.isCheck.get()) {
                checked.add(task.task_id);
            }
        }
        return checked;
    }

    public int removeCheckedTasks() {
        int removed = 0;
        // The iterator's remove drops tasks during the loop without a
        // ConcurrentModificationException; 5 tasks with 2 checked returns 2 and leaves 3.
        for (Iterator<Task> it = tasks.iterator(); it.hasNext(); ) {
            Task task = it.next();
            if (task.isCheck.get()) {
                it.remove();
                ++removed;
            }
        }
        notifyDataSetChanged();
        return removed;
    }

    /**
     * Sets isCheck on every task; neither this method nor deselectAll or setSelectMode calls
     * notifyDataSetChanged.
     */
    public void selectAll() {
        for (int i = 0; i < tasks.size(); ++i) {
            Task task = tasks.get(i);
            if (!task.isCheck.get()) {
                task.isCheck.set(true);
            }
        }
    }

    public void deselectAll() {
        for (int i = 0; i < tasks.size(); ++i) {
            Task task = tasks.get(i);
            if (task.isCheck.get()) {
                task.isCheck.set(false);
            }
        }
    }

    public void setSelectMode(boolean selectMode) {
        for (Task task : tasks) {
            task.isSelectMode.set(selectMode);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TASK: {
                ListItemTaskTaskBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_task_task, parent, false);
                return new TaskViewHolder(binding);
            }
            case TYPE_FOOTER:
                View bottomView = inflater.inflate(R.layout.list_item_home_bottom, parent, false);
                return new FooterViewHolder(bottomView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawHolder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TASK:
                TaskViewHolder holder = (TaskViewHolder) rawHolder;
                // isLast hides the bottom border on the final task row; toDataPosition returns
                // position unchanged, so adapter and list indexes agree.
                holder.bind(tasks.get(toDataPosition(position)), position == tasks.size() - 1);
                // The position passed here is the one that onTaskStart, onTaskSelected and
                // onTaskChecked later report.
                holder.bindListeners(listener, toDataPosition(position));
                break;
            case TYPE_FOOTER:
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // A footer row follows the tasks when there are any.
        count += tasks.isEmpty() ? 0 : 1;

        // For example, 3 tasks give 4 rows, with the footer at position 3.
        return count + tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or beyond the task count is the footer.
        if (position < tasks.size()) {
            return TYPE_TASK;
        }
        return TYPE_FOOTER;
    }

    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    public int toDataPosition(int position) {
        return position;
    }

    /**
     * Callbacks from task rows: the label reports onTaskSelected, the tag onTaskStart, the
     * checkbox onTaskChecked, and the action button one of onTaskPending, onTaskFinished or
     * onVideoFinished.
     */
    public interface TaskActionListener {
        void onTaskSelected(Task task, int position);

        void onTaskChecked(Task task, int position, boolean checked);

        void onTaskStart(Task task, int position);

        void onTaskPending(Task task);

        void onVideoFinished(Task task);

        void onTaskFinished(Task task);
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        private ListItemTaskTaskBinding binding;

        public TaskViewHolder(ListItemTaskTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Task task, boolean isLast) {
            // The task is set only when it is a different object, which skips rebinding the same
            // task.
            if (binding.getTask() != task) {
                binding.setTask(task);
            }
            binding.ivIcon.setImageURI(binding.getTask().game_icon);

            binding.viewBorder.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);

            // The action button is hidden on every bind.
            binding.btnAction.setVisibility(View.GONE);
        }

        public void bindListeners(TaskActionListener listener, int position) {
            // Fresh listener objects on each bind replace those left from the row's previous task
            // and position.
            binding.btnAction.setOnClickListener(new TaskItemClickListener(this, listener));
            binding.tvTag.setOnClickListener(new TaskStartClickListener(this, listener, position));
            binding.tvTaskLabel.setOnClickListener(new TaskSelectClickListener(this, listener, position));
            binding.getRoot().setOnClickListener(new TaskToggleClickListener(this));
            binding.cbSelect.setOnCheckedChangeListener(new TaskCheckChangeListener(this, listener, position));
        }

        final void handleItemClick(TaskActionListener listener, View v) {
            if (listener != null) {
                // Complete video tasks report onVideoFinished, other complete tasks
                // onTaskFinished, and incomplete ones onTaskPending; with a null listener the
                // click is ignored.
                if (binding.getTask().isComplete()) {
                    if (binding.getTask().isVideo()) {
                        listener.onVideoFinished(binding.getTask());
                    } else {
                        listener.onTaskFinished(binding.getTask());
                    }
                } else {
                    listener.onTaskPending(binding.getTask());
                }
            }
        }

        final void handleStartClick(TaskActionListener listener, int position, View v) {
            if (listener != null) {
                listener.onTaskStart(binding.getTask(), position);
            }
        }

        final void handleSelectClick(TaskActionListener listener, int position, View v) {
            if (listener != null) {
                listener.onTaskSelected(binding.getTask(), position);
            }
        }

        /**
         * Root-row clicks touch isCheck only when isSelectMode.get() holds; otherwise the click is
         * ignored.
         */
        final void toggleCheck(View v) {
            if (binding.getTask().isSelectMode.get()) {
                binding.getTask().isCheck.set(!binding.getTask().isCheck.get());
            }
        }

        /**
         * isCheck receives the same value as the listener, before the listener is called.
         */
        final void handleCheckChanged(TaskActionListener listener, int position, CompoundButton buttonView, boolean isChecked) {
            binding.getTask().isCheck.set(isChecked);
            if (listener != null) {
                listener.onTaskChecked(binding.getTask(), position, isChecked);
            }
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
