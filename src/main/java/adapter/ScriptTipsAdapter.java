/*
 * Lists a script's option groups, binding each AppScript.ScriptOptionsBean into a
 * list_item_script_tips row so the layout decides what tip text appears. It follows the
 * create-then-bind path of the other binding adapters. onCreateViewHolder delegates to
 * createItemViewHolder, and bindItem casts the holder back to BindingViewHolder before setting the
 * options variable.
 */
package adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;

import app.binding.ListItemScriptTipsBinding;
import app.ui.selection.BindingViewHolder;

import java.util.List;

/**
 * @ClassName ScriptTipsAdapter
 */
public class ScriptTipsAdapter extends BaseListAdapter<AppScript.ScriptOptionsBean, RecyclerView.ViewHolder> {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, AppScript.ScriptOptionsBean item) {
        // Unchecked cast: only holders built by createItemViewHolder reach here, and all of them
        // carry this binding type.
        bindViewHolder((BindingViewHolder<ListItemScriptTipsBinding>) holder, position, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ScriptTipsAdapter(Context context) {
        super(context);
    }

    public ScriptTipsAdapter(Context context, List items) {
        super(context, items);
    }
       /**
     * 绑定视图持有者
     */

    public void bindViewHolder(BindingViewHolder<ListItemScriptTipsBinding> holder, int position, AppScript.ScriptOptionsBean options) {
        // No other view is touched, so all per-row content comes from the layout's binding
        // expressions.
        holder.binding.setScriptOptions(options);
    }

    /**
     * 创建项目视图持有者
     */
    @NonNull
    public BindingViewHolder<ListItemScriptTipsBinding> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemScriptTipsBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_script_tips, parent, false);
        return new BindingViewHolder<>(binding);
    }
}
