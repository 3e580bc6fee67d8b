/*
 * A general RecyclerView holder built either from a data binding or from a plain view. It caches
 * id-based view lookups per holder and adds small helpers for text, selected state and margins.
 * MultiChoiceAdapter builds its code-made rows on the plain-view constructor, so their getBinding
 * returns null.
 */
package app.ui.selection;

import android.databinding.ViewDataBinding;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DataViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;
    private final ViewDataBinding binding;
    private final SparseArray<View> viewCache;

    public DataViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        rootView = binding.getRoot();
        viewCache = new SparseArray<>(0);
    }

    public DataViewHolder(View itemView) {
        super(itemView);
        this.binding = null;
        this.rootView = itemView;
        viewCache = new SparseArray<>(0);
    }

    public View getRootView() {
        return rootView;
    }

    @Nullable
    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * The first lookup of an id walks the tree and stores the result; later calls read the
     * SparseArray. A missing id is stored as null, and null from get repeats the search next time.
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment.
     */
    @Nullable
    public <T extends View> T findView(@IdRes int viewId) {
        View child = viewCache.get(viewId);
        if (child == null) {
            child = rootView.findViewById(viewId);
            viewCache.put(viewId, child);
        }
        @SuppressWarnings("unchecked")
        T t = (T) child;
        return t;
    }

    public void setTextById(@IdRes int viewId, String text) {
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Skips the call when the state already matches, so unchanged rows are not redrawn.
     */
    public void setSelectedState(boolean selected) {
        if (rootView.isSelected() != selected) {
            rootView.setSelected(selected);
        }
    }

    /**
     * Applies only to ViewGroup roots. It assumes their layout params are non-null
     * MarginLayoutParams, as the LinearLayout.LayoutParams set by MultiChoiceAdapter are.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        if (rootView instanceof ViewGroup) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            rootView.setLayoutParams(params);
        }
    }
}
