/*
 * Wraps a data-binding object as a RecyclerView holder. The item view is the binding's root, and
 * the binding stays public so binders can set values on it.
 */
package app.ui.selection;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
