/*
 * Checks the memo list screen against check records saved through the data layer with
 * StatsActivityTest's helpers. rows() reads each row back through the adapter's getView, so the
 * assertions see the titles, formatted dates and memo texts the list would draw. One test covers
 * ordering and the search field, and the other covers the screen shown when no check carries a
 * memo.
 */
package net.miretra.planv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.miretra.planv.R;
import net.miretra.planv.entity.Plan;

@RunWith(RobolectricTestRunner.class)
public class MemoActivityTest {

    /** Rows the list shows, as "title|date|memo" from the adapter's own row views. */
    static List<String> rows(MemoActivity a) {
        ListAdapter adapter = a.listView.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, a.listView);
            rows.add(text(row, R.id.planTitle) + "|" + text(row, R.id.date) + "|" + text(row, R.id.memo));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Turns a yyyyMMdd key into the list's date text, e.g. 20240310 becomes 2024.03.10 followed by
     * the weekday in parentheses; the weekday name comes from the default locale.
     */
    static String day(String ymd) throws Exception {
        return new SimpleDateFormat("yyyy.MM.dd (EEE)").format(new SimpleDateFormat("yyyyMMdd").parse(ymd));
    }

    @Test
    public void listsMemosNewestFirstAndSearchNarrowsThem() throws Exception {
        Plan run = StatsActivityTest.plan("Running", 127, 1, 0, null);
        Plan read = StatsActivityTest.plan("Reading", 127, 2, 0, null);
        StatsActivityTest.check(run, "20240301", 1, 0, 0, 0, "easy jog");
        StatsActivityTest.check(run, "20240310", 1, 0, 0, 0, "hill sprints");
        StatsActivityTest.check(read, "20240310", 1, 0, 0, 0, "chapter three");
        StatsActivityTest.check(read, "20240220", 1, 0, 0, 0, "finished book");
        // The empty memo here and the null memo on the next line must not produce rows, which is
        // why only four of the six checks appear below.
        StatsActivityTest.check(read, "20240221", 1, 0, 0, 0, "");
        StatsActivityTest.check(run, "20240222", 1, 0, 0, 0, null);

        MemoActivity a = Robolectric.buildActivity(MemoActivity.class).setup().get();
        String r1 = "Reading|" + day("20240310") + "|chapter three", r2 = "Running|" + day("20240310") + "|hill sprints",
                r3 = "Running|" + day("20240301") + "|easy jog", r4 = "Reading|" + day("20240220") + "|finished book";
        // Newest date first; on 20240310 the Reading row comes before Running.
        assertEquals(List.of(r1, r2, r3, r4), rows(a));

        // Search ignores case and matches both titles and memos; 2024-03 finds the March rows
        // although the shown dates use dots, and 2023-03 finds none.
        a.searchField.setText("SPRINT");
        assertEquals(List.of(r2), rows(a));
        a.searchField.setText("read");
        assertEquals(List.of(r1, r4), rows(a));
        a.searchField.setText("2024-03");
        assertEquals(List.of(r1, r2, r3), rows(a));
        a.searchField.setText("2023-03");
        assertEquals(List.of(), rows(a));
        // Clearing the text restores the full list.
        a.searchField.setText("");
        assertEquals(List.of(r1, r2, r3, r4), rows(a));
    }

    @Test
    public void noMemoShowsTheEmptyMessage() {
        Plan run = StatsActivityTest.plan("Running", 127, 1, 0, null);
        StatsActivityTest.check(run, "20240301", 1, 0, 0, 0, null);

        MemoActivity a = Robolectric.buildActivity(MemoActivity.class).setup().get();
        // With no memo, the container holds only the message view, and no search field is added.
        ViewGroup box = (LinearLayout) a.findViewById(R.id.memo_linear);
        assertEquals(1, box.getChildCount());
        assertEquals("No memos.", ((TextView) box.getChildAt(0)).getText().toString());
        assertNull(a.findViewById(R.id.memo_list_search_field));
    }
}
