/*
 * Lists AppScript entries as rows inflated from list_item_script through data binding; the layout
 * displays each script from its bound variable. BaseListAdapter gets a concrete item type here, so
 * bindItem receives an AppScript directly and only the holder needs casting.
 */
package adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;

import app.binding.ScriptItemBinding;
import app.ui.selection.BindingViewHolder;

import java.util.List;

public class ScriptAdapter2 extends BaseListAdapter<AppScript, RecyclerView.ViewHolder> {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, AppScript item) {
        // The cast holds because onCreateViewHolder only returns BindingViewHolders built by
        // createItemViewHolder; the generic argument is erased and not checked.
        bindViewHolder((BindingViewHolder<ScriptItemBinding>) holder, position, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ScriptAdapter2(Context context) {
        super(context);
    }

    public ScriptAdapter2(Context context, List items) {
        super(context, items);
    }
       /**
     * 绑定视图持有者
     */

    public void bindViewHolder(BindingViewHolder<ScriptItemBinding> holder, int position, AppScript app) {
        holder.binding.setScript(app);
    }

    /**
     * 创建项目视图持有者
     */
    @NonNull
    public BindingViewHolder<ScriptItemBinding> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        ScriptItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_item_script, parent, false);
        // The generic holder exposes its binding, so bindViewHolder can set the script on it
        // without view lookups.
        return new BindingViewHolder<>(binding);
    }
}
