/*
 * Stand-in for the Skeleton screens library (not served here), under its obfuscated name bn.e_2
 * (Skeleton): a(View) starts a screen that shows a layout in place of a view, a(RecyclerView) one
 * that shows rows of a layout in a list. Each stays until its b() (hide).
 */
package bn;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class e_2 {

    private e_2() {
    }

    /** bind(View) */
    public static i_2.Builder a(View view) {
        return new i_2.Builder(view);
    }

    /** bind(RecyclerView) */
    public static c_2.Builder a(RecyclerView recyclerView) {
        return new c_2.Builder(recyclerView);
    }
}
