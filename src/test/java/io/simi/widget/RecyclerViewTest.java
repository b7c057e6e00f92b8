/*
 * Drives io.simi.widget.RecyclerView at fixed sizes and counts how often it calls its
 * OnLackDataListener. Thirty 100 px rows are measured and laid out at exact sizes, so each
 * scrollBy moves the window by a known number of rows. The listener counts its calls in lacks,
 * reports the loading field that the tests toggle, and gives minNumber 3, which sets the threshold
 * in both tests.
 */
package io.simi.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The request for more rows near the end of a list (OnLackDataListener).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecyclerViewTest {

    private RecyclerView recyclerView;
    private int lacks;
    private boolean loading;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // This is the package's own RecyclerView. The adapter below names the support-library
        // types in full because the simple name is already taken.
        recyclerView = new RecyclerView(activity);
        // 30 rows of 100 px in a 1000 px high list: rows 0-9 are visible
        recyclerView.setAdapter(new android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>() {
            @Override
            public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                // Every row is exactly 100 px, so each 100 px scroll moves the window by one row.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new android.support.v7.widget.RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        recyclerView.setOnLackDataListener(new RecyclerView.OnLackDataListener() {
            @Override
            public void onLackData() {
                lacks++;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public int minNumber() {
                return 3;
            }
        });
        activity.setContentView(recyclerView);
        layout();
    }

    private void layout() {
        // Exact measure specs fix the size at 300 by 1000 px whatever screen Robolectric reports,
        // so exactly 10 rows fit.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 1000);
    }

    @Test
    public void listAsksForMoreOnlyNearTheEndWhileScrollingDownAndNotLoading() {
        recyclerView.scrollBy(0, 1700); // last visible row 26: three rows below it
        assertEquals(0, lacks);
        // The window now covers 1800-2800 px. With 30 items and minNumber 3, row 27 (30 - 3) is
        // the first last-visible row that triggers a call, while row 26 did not.
        recyclerView.scrollBy(0, 100);  // row 27 visible: two rows below it
        assertEquals(1, lacks);

        loading = true;
        // Rows 19-28 would qualify, but isLoading returning true holds the call back.
        recyclerView.scrollBy(0, 100);
        assertEquals(1, lacks);

        loading = false;
        // Back to rows 18-27: still near the end, but this upward scroll does not ask.
        recyclerView.scrollBy(0, -100);
        assertEquals(1, lacks);
        // Down again to rows 19-28: the listener is asked a second time, so one call does not
        // block later ones.
        recyclerView.scrollBy(0, 100);
        assertEquals(2, lacks);
    }

    @Test
    public void gridAsksForMoreAtTwiceMinNumberFromTheEnd() {
        // 3 columns: 10 rows of 100 px, 30 items; a 400 px window shows items 0-11
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        // A new layout manager needs a fresh layout. The window shrinks to 400 px, which is four
        // rows of three items.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 300, 400);
        recyclerView.scrollBy(0, 400); // items up to 23 visible
        assertEquals(0, lacks);
        // The window now covers 450-850 px, so the last visible item reaches at least 30 - 2 × 3 =
        // 24. At item 23, with six items still below, no call was made.
        recyclerView.scrollBy(0, 50);  // row of item 24 comes in
        assertEquals(1, lacks);
    }
}
