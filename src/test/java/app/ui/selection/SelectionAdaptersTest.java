/*
 * Exercises MultiChoiceAdapter and SingleChoiceAdapter with no RecyclerView around them. It feeds
 * them lists of anonymous NamedItems and logs every selection callback as a short string. The
 * multi-choice tests select either through real bound-row clicks (tap) or through selectAt, then
 * compare the exact callback sequence, which fixes both which events fire and their order. The
 * single-choice test checks the old and new positions given to its callback and what replaceItems
 * does with a selection.
 */
package app.ui.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.FrameLayout;

import app.model.item.NamedItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The selection rules of the tag list (script option pages) and of the single-choice list. */
@RunWith(RobolectricTestRunner.class)
public class SelectionAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both the id and the name come from the argument, so in lists built by items the item at
     * position i has id i.
     */
    private static NamedItem item(long id) {
        return new NamedItem() {
            @Override
            public long getID() {
                return id;
            }

            @Override
            public String getName() {
                return "page " + id;
            }
        };
    }

    /**
     * An n of zero gives an empty list.
     */
    private static List<NamedItem> items(int n) {
        List<NamedItem> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(item(i));
        return list;
    }

    /** Records the callbacks as short strings, e.g. "+2" selected, "-0" deselected, "last0", "full2". */
    private static MultiChoiceAdapter.MultiChoiceCallback<NamedItem> recorder(List<String> log) {
        return new MultiChoiceAdapter.MultiChoiceCallback<NamedItem>() {
            @Override
            public void onSelected(int position, NamedItem item, SparseArray<NamedItem> selected) {
                log.add("+" + position);
            }

            @Override
            public void onDeselected(int position, NamedItem item, SparseArray<NamedItem> selected) {
                log.add("-" + position);
            }

            @Override
            public void onLastDeselected(int position, NamedItem item) {
                log.add("last" + position);
            }

            @Override
            public void onFull(int position, NamedItem item, SparseArray<NamedItem> selected) {
                log.add("full" + position);
            }

            @Override
            public void onOverflow(int position, NamedItem item, SparseArray<NamedItem> selected) {
                log.add("over" + position);
            }
        };
    }

    /** Binds the row at position and clicks it, as the tag list does on a tap. */
    private static void tap(MultiChoiceAdapter adapter, FrameLayout parent, int position) {
        // A fresh holder is created for every tap, so no state carries over from one tap to the
        // next.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        // The click comes after binding, so it acts on the position just bound.
        holder.itemView.performClick();
    }

    @Test
    public void tagListWithOnePageSelectedSwitchesPagesAndNeverEmpties() {
        List<String> log = new ArrayList<>();
        MultiChoiceAdapter adapter = new MultiChoiceAdapter(context, items(3));
        // With a maximum of one, tapping a second page first drops the current one and then
        // selects the new one.
        adapter.setMaxSelect(1);
        adapter.setSelectionCallback(recorder(log));
        FrameLayout parent = new FrameLayout(context);

        tap(adapter, parent, 0);
        tap(adapter, parent, 2);
        tap(adapter, parent, 2); // tapping the shown page again does not deselect it

        // Tap 0 selects and reaches the limit (+0, full0). Tap 2 evicts 0 and leaves nothing
        // selected (-0, last0), then selects 2 and is full again (+2, full2). The third tap on 2
        // adds nothing.
        assertEquals(Arrays.asList("+0", "full0", "-0", "last0", "+2", "full2"), log);
        assertEquals(2, adapter.getFirstSelectedPosition());
    }

    @Test
    public void fullSelectionEvictsLowestPositionsFirst() {
        List<String> log = new ArrayList<>();
        MultiChoiceAdapter adapter = new MultiChoiceAdapter(context, items(5));
        // Only the first argument, the limit, changes in this test.
        adapter.setSelectLimit(2, 0, -1);
        adapter.setSelectionCallback(recorder(log));
        List<NamedItem> items = adapter.getItems();

        adapter.selectAt(4, items.get(4));
        adapter.selectAt(1, items.get(1));
        adapter.selectAt(3, items.get(3));

        // Selecting 4 and then 1 reaches the limit at 1. Selecting 3 then evicts the lowest
        // selected position, 1 rather than 4, even though 4 was chosen first, which leaves 3 and
        // 4.
        assertEquals(Arrays.asList("+4", "+1", "full1", "-1", "+3", "full3"), log);
        assertEquals(3, adapter.getFirstSelectedPosition());
        assertEquals(4, adapter.getLastSelectedPosition());

        // lowering the limit trims the selection the same way
        adapter.setSelectLimit(1, 0, -1);
        // Lowering the limit to one evicts the lowest again, so 3 goes and 4 stays.
        assertEquals(1, adapter.getSelectedCount());
        assertEquals(4, adapter.getFirstSelectedPosition());
    }

    @Test
    public void singleChoiceReportsOldAndNewAndDropsASelectionPastTheNewList() {
        List<String> log = new ArrayList<>();
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, items(4));
        // Only the two positions are logged, old first, and the first entry shows that having no
        // earlier selection is reported as -1.
        adapter.setSelectionCallback((n, np, o, op) ->
                log.add(op + "->" + np));

        adapter.setSelectedPosition(1);
        adapter.setSelectedPosition(3);
        assertEquals(Arrays.asList("-1->1", "1->3"), log);

        adapter.replaceItems(items(5)); // position 3 still exists: kept
        assertEquals(3, adapter.getSelectedPosition());
        adapter.replaceItems(items(2)); // position 3 is gone: cleared
        assertEquals(-1, adapter.getSelectedPosition());
        // Clearing also empties the selected item, not only the position.
        assertNull(adapter.getSelectedItem());
    }
}
