/*
 * Stand-in for the Skeleton screens library (not served here), under its obfuscated name bn.c_2
 * (RecyclerViewSkeletonScreen): the list shows count rows of the given layout, optionally frozen,
 * until b() (hide) gives it its own adapter. Shimmer, colour, angle and duration are taken and not
 * used.
 */
package bn;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class c_2 {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> adapter;

    private c_2(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    /** hide */
    public void b() {
        recyclerView.setLayoutFrozen(false);
        recyclerView.setAdapter(adapter);
    }

    public static class Builder {

        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layoutRes;
        private int count;
        private boolean frozen;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** adapter: the list's own adapter, set when the skeleton is hidden */
        public Builder a(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        /** load */
        public Builder e(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** shimmer */
        public Builder a(boolean shimmer) {
            return this;
        }

        /** count */
        public Builder a(int count) {
            this.count = count;
            return this;
        }

        /** color */
        public Builder c(int colorRes) {
            return this;
        }

        /** angle */
        public Builder d(int angle) {
            return this;
        }

        /** duration */
        public Builder b(int duration) {
            return this;
        }

        /** frozen: the list does not scroll while the skeleton shows */
        public Builder b(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        /** show */
        public c_2 a() {
            recyclerView.setAdapter(new SkeletonAdapter(layoutRes, count));
            recyclerView.setLayoutFrozen(frozen);
            return new c_2(recyclerView, adapter);
        }
    }

    /** count rows, each the skeleton layout */
    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int layoutRes;
        private final int count;

        SkeletonAdapter(int layoutRes, int count) {
            this.layoutRes = layoutRes;
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
