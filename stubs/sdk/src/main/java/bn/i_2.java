/*
 * Stand-in for the Skeleton screens library (not served here), under its obfuscated name bn.i_2
 * (ViewSkeletonScreen): shows the given layout in the view's place in its parent until b() (hide)
 * puts the view back. Shimmer, colour, angle and duration are taken and not used.
 */
package bn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i_2 {

    private final View view;
    private final int layoutRes;
    private View skeleton;

    private i_2(View view, int layoutRes) {
        this.view = view;
        this.layoutRes = layoutRes;
    }

    private void show() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(view);
        skeleton = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
        // the same id, so views placed relative to the view stay where they are
        skeleton.setId(view.getId());
        parent.removeViewAt(index);
        parent.addView(skeleton, index, view.getLayoutParams());
    }

    /** hide */
    public void b() {
        if (skeleton == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        int index = parent.indexOfChild(skeleton);
        parent.removeViewAt(index);
        parent.addView(view, index, view.getLayoutParams());
        skeleton = null;
    }

    public static class Builder {

        private final View view;
        private int layoutRes;

        Builder(View view) {
            this.view = view;
        }

        /** load */
        public Builder a(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** shimmer */
        public Builder a(boolean shimmer) {
            return this;
        }

        /** color */
        public Builder b(int colorRes) {
            return this;
        }

        /** angle */
        public Builder d(int angle) {
            return this;
        }

        /** duration */
        public Builder c(int duration) {
            return this;
        }

        /** show */
        public i_2 a() {
            i_2 screen = new i_2(view, layoutRes);
            screen.show();
            return screen;
        }
    }
}
