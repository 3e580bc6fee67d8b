/*
 * Shows two task sections in one RecyclerView, running tasks and then at most five finished tasks,
 * each under a tag row. Rows run in this order: running tag, running tasks, divider, finished tag,
 * finished tasks, and a "look all" row when more than five tasks have finished. An empty section
 * contributes no tag or task rows. getItemCount and getItemViewType compute this layout from the
 * two list sizes, and onBindViewHolder maps each adapter position back to a list index with
 * getRunningIndex or getFinishedIndex. Taps reach the TaskListener through the listener objects
 * created in TaskViewHolder.setListeners and MoreViewHolder.setListener.
 */
package adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Task;

import app.binding.ListItemTaskTaskBinding;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter {
    /**
     * The two tag types share one layout, and the divider and bottom types share
     * DividerViewHolder.
     */
    private static final int TYPE_RUNNING_TAG = 0;
    private static final int TYPE_RUNNING_TASK = 1;
    private static final int TYPE_DIVIDER = 2;
    private static final int TYPE_FINISHED_TAG = 3;
    private static final int TYPE_FINISHED_TASK = 4;
    private static final int TYPE_MORE = 5;
    private static final int TYPE_BOTTOM = 6;

    /**
     * Finished tasks beyond this count are not shown as rows; the "look all" row stands for them.
     */
    private static final int MAX_FINISHED_SHOWN = 5;

    private List<Task> runningTasks = new ArrayList<>();
    private List<Task> finishedTasks = new ArrayList<>();

    private final LayoutInflater inflater;

    private TaskListener listener;

    public TaskAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The incoming list is copied into the adapter's own list, so later changes to the caller's
     * list are not seen. A null list empties the section.
     */
    public void setRunningTasks(List<Task> tasks) {
        runningTasks.clear();
        if (tasks != null) {
            runningTasks.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    public void setFinishedTasks(List<Task> tasks) {
        finishedTasks.clear();
        if (tasks != null) {
            finishedTasks.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    /**
     * A position outside the list, such as -1, appends the task instead of replacing one.
     */
    public void setRunningTask(int position, Task task) {
        Log.d("TaskAdapter", "data:" + task);
        if (position < 0 || position >= runningTasks.size()) {
            runningTasks.add(task);
        } else {
            runningTasks.set(position, task);
        }
        notifyDataSetChanged();
    }

    public void setFinishedTask(int position, Task task) {
        if (position < 0 || position >= finishedTasks.size()) {
            finishedTasks.add(task);
        } else {
            finishedTasks.set(position, task);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    public List<Task> getRunningTasks() {
        return runningTasks;
    }

    public List<Task> getFinishedTasks() {
        return finishedTasks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_RUNNING_TAG:
                // Running and finished tags use the same layout; onBindViewHolder sets the label.
                return new TagViewHolder(inflater.inflate(R.layout.list_item_home_tag, parent, false));
            case TYPE_RUNNING_TASK: {
                ListItemTaskTaskBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_task_task, parent, false);
                return new TaskViewHolder(binding);
            }
            case TYPE_DIVIDER:
                return new DividerViewHolder(inflater.inflate(R.layout.list_item_task_divider, parent, false));
            case TYPE_FINISHED_TAG:
                return new TagViewHolder(inflater.inflate(R.layout.list_item_home_tag, parent, false));
            case TYPE_FINISHED_TASK: {
                ListItemTaskTaskBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_task_task, parent, false);
                return new TaskViewHolder(binding);
            }
            case TYPE_MORE:
                return new MoreViewHolder(inflater.inflate(R.layout.list_item_task_more, parent, false));
            case TYPE_BOTTOM:
                // The bottom layout is held by DividerViewHolder, as nothing in it is bound.
                return new DividerViewHolder(inflater.inflate(R.layout.list_item_home_bottom, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_RUNNING_TAG:
                ((TagViewHolder) holder).setTagText(R.string.be_in_running);
                break;
            case TYPE_RUNNING_TASK:
                TaskViewHolder taskViewHolder = ((TaskViewHolder) holder);
                // The second argument is true only for the last running task, which hides that
                // row's bottom border.
                taskViewHolder.bindTask(runningTasks.get(getRunningIndex(position)), getRunningIndex(position) == runningTasks.size() - 1);
                // Listeners receive the index within runningTasks, not the adapter position.
                taskViewHolder.setListeners(listener, getRunningIndex(position));
                break;
            case TYPE_DIVIDER:
                break;
            case TYPE_FINISHED_TAG:
                ((TagViewHolder) holder).setTagText(R.string.have_finished);
                break;
            case TYPE_FINISHED_TASK:
                TaskViewHolder finishedTaskViewHolder = ((TaskViewHolder) holder);
                // This works as for running tasks, but isLast compares with the full finished
                // count, so with more than five finished tasks the fifth shown row keeps its
                // border.
                finishedTaskViewHolder.bindTask(finishedTasks.get(getFinishedIndex(position)), getFinishedIndex(position) == finishedTasks.size() - 1);
                finishedTaskViewHolder.setListeners(listener, getFinishedIndex(position));
                break;
            case TYPE_MORE:
                ((MoreViewHolder) holder).setListener(listener);
                break;
            case TYPE_BOTTOM:
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the rows that are not tasks: a running tag and a divider when there are running
        // tasks, a finished tag when there are finished tasks, and a "look all" row past five
        // finished. Example: 2 running and 7 finished give 2 + 5 + 4 = 11 rows.
        int extraRows = 0;
        extraRows += runningTasks.isEmpty() ? 0 : 1;
        extraRows += runningTasks.isEmpty() ? 0 : 1;
        extraRows += finishedTasks.isEmpty() ? 0 : 1;
        extraRows += finishedTasks.size() > MAX_FINISHED_SHOWN ? 1 : 0;
        return runningTasks.size()
                + (finishedTasks.size() > MAX_FINISHED_SHOWN ? MAX_FINISHED_SHOWN : finishedTasks.size())
                + extraRows;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order, and each branch relies on the earlier ones having failed. With
        // 2 running and 7 finished: 0 is the running tag, 1–2 running tasks, 3 the divider, 4 the
        // finished tag, 5–9 finished tasks, and 10 "look all". With no running tasks, the finished
        // tag sits at 0.
        if (runningTasks.size() > 0 && position == 0) {
            return TYPE_RUNNING_TAG;
        } else if (runningTasks.size() > 0 && position <= runningTasks.size()) {
            return TYPE_RUNNING_TASK;
        } else if (runningTasks.size() > 0 && position == runningTasks.size() + 1) {
            return TYPE_DIVIDER;
        } else if (finishedTasks.size() > 0 && position == (runningTasks.size() > 0 ? runningTasks.size() + 1 + 1 : 0)) {
            return TYPE_FINISHED_TAG;
        } else if (finishedTasks.size() > 0 && position <= ((finishedTasks.size() > MAX_FINISHED_SHOWN ? MAX_FINISHED_SHOWN : finishedTasks.size()) + (runningTasks.size() > 0 ? runningTasks.size() + 1 + 1 : 0))) {
            return TYPE_FINISHED_TASK;
        } else if (finishedTasks.size() > MAX_FINISHED_SHOWN && position == ((runningTasks.size() > 0 ? runningTasks.size() + 1 + 1 : 0) + MAX_FINISHED_SHOWN + 1)) {
            return TYPE_MORE;
        } else {
            return TYPE_BOTTOM;
        }
    }

    /**
     * Valid only for running-task rows, which start at position 1, just after the tag.
     */
    public int getRunningIndex(int position) {
        return position - 1;
    }

    public int getFinishedIndex(int position) {
        // The finished tag comes after the running tag, the running tasks and the divider, or sits
        // at 0 when there are no running tasks. Example: 2 running tasks put the tag at 4, so
        // position 5 maps to index 0.
        int finishedTagPosition = runningTasks.size() > 0 ? runningTasks.size() + 2 : 0;
        return position - finishedTagPosition - 1;
    }

    /**
     * @return [runningStart, runningCount,
     * finishedStart, finishedStart + finishedCount], -1 where a section is empty
     */
    public int[] getSectionBounds() {
        // Starts are adapter positions of the first task row, just after the tag. bounds[3] adds the
        // full finished count, not the number shown. Example: 2 running and 7 finished give [1, 2,
        // 5, 12].
        int[] bounds = new int[] {-1, -1, -1, -1};
        if (!runningTasks.isEmpty()) {
            bounds[0] = 1;
            bounds[1] = runningTasks.size();
        }
        if (!finishedTasks.isEmpty()) {
            // The offsets are the running tag, the running tasks, the divider and the finished
            // tag: with 3 running tasks, finished rows start at 6.
            bounds[2] = runningTasks.isEmpty() ? 1 : 1 + runningTasks.size() + 1 + 1;
            bounds[3] = bounds[2] + finishedTasks.size();
        }
        return bounds;
    }

    /**
     * Receives every task-list tap; the int in onTaskAction and onTaskRemove is the task's index
     * within its own section.
     */
    public interface TaskListener {

        void onTaskClick(Task task);

        void onVideoTaskClick(Task task);

        void onCompletedTaskClick(Task task);

        void onTaskAction(Task task, int position);

        void onTaskRemove(Task task, int position);

        void onLookAll();
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {

        private final TextView tagText;
        private final TextView rightText;

        public TagViewHolder(View itemView) {
            super(itemView);
            this.tagText = (TextView) itemView.findViewById(R.id.tv_item_tag);
            this.rightText = (TextView) itemView.findViewById(R.id.tv_item_right);
            // The tag layout's right-hand text is hidden on every tag row.
            this.rightText.setVisibility(View.GONE);
        }

        public void setTagText(@StringRes int res) {
            tagText.setText(res);
        }
    }

    public static class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        private ListItemTaskTaskBinding binding;

        public TaskViewHolder(ListItemTaskTaskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindTask(Task task, boolean isLast) {
            binding.setTask(task);
            // The icon is read back from the task just set on the binding.
            binding.ivIcon.setImageURI(binding.getTask().game_icon);
            // INVISIBLE rather than GONE keeps the border's space in the layout whether or not it
            // is drawn.
            binding.viewBorder.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        }

        public void setListeners(TaskListener listener, int position) {
            // The main button reads the task from the binding at click time, so it needs no
            // position; tvTag and tvTaskLabel carry the section index given here.
            binding.btnAction.setOnClickListener(new TaskMainClickListener(this, listener));
            binding.tvTag.setOnClickListener(new TaskActionClickListener(this, listener, position));
            binding.tvTaskLabel.setOnClickListener(new TaskRemoveClickListener(this, listener, position));
        }

        final void onTaskClick(TaskListener listener, View v) {
            if (listener == null) {
                return;
            }
            // Completed video tasks go to onVideoTaskClick, other completed tasks to
            // onCompletedTaskClick, and unfinished tasks to onTaskClick.
            if (binding.getTask().isComplete()) {
                if (binding.getTask().isVideo()) {
                    listener.onVideoTaskClick(binding.getTask());
                } else {
                    listener.onCompletedTaskClick(binding.getTask());
                }
            } else {
                listener.onTaskClick(binding.getTask());
            }
        }

        final void onTaskActionClick(TaskListener listener, int position, View v) {
            if (listener == null) {
                return;
            }
            listener.onTaskAction(binding.getTask(), position);
        }

        final void onTaskRemoveClick(TaskListener listener, int position, View v) {
            if (listener == null) {
                return;
            }
            listener.onTaskRemove(binding.getTask(), position);
        }
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {

        private final TextView lookAllView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            lookAllView = (TextView) itemView.findViewById(R.id.tv_look_all);
        }

        public void setListener(TaskListener listener) {
            lookAllView.setOnClickListener(new LookAllClickListener(listener));
        }

        /**
         * Static because it needs only the listener handed over by LookAllClickListener.
         */
        static final void onLookAllClick(TaskListener listener, View v) {
            if (listener == null) {
                return;
            }
            listener.onLookAll();
        }
    }

}
