/*
 * Signs in a farmer and checks the seed screen inside DistributorActivity. It covers the list of
 * distributions received, the search by distributor id, the state after coming back from a second
 * seed screen, and the empty text for a farmer with no records. Dates are rendered in the default
 * time zone, so one test pins it and restoreZone puts the JVM default back after every test.
 * search and cell repeat the view steps a user would take.
 */
package com.ellenia.seedtracejharkhand.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.activity.DistributorActivity;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class SeedFragmentTest extends AppTestBase {

    /**
     * Captured once when the class loads, so a zone changed by a test can be put back.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** Job: the signed-in farmer's seed screen lists the distributions received, newest first, at local time. */
    @Test
    public void listsSeedReceived() {
        // Pinning Asia/Kolkata keeps the expected date text the same on any machine, since the
        // list formats times in the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        DistributorActivity home = signInFarmer("234567890123");
        RecyclerView rows = home.findViewById(R.id.rv_history);
        // The rows arrive asynchronously, so the test waits for the full count before reading any
        // of them.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, home.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals("Arhar", cell(rows, 0, R.id.id_quanty));
        assertEquals("4 kg", cell(rows, 0, R.id.value_farmer));
        assertEquals("101", cell(rows, 0, R.id.value_distribution));
        assertEquals("On Wed, 05 Jul 2023 11:40:00 AM", cell(rows, 0, R.id.txtDate));
        assertEquals("Paddy", cell(rows, 1, R.id.id_quanty));
    }

    /** The search keeps the rows whose distributor id starts with the text; none left shows the empty text. */
    @Test
    public void searchFiltersByDistributorIdPrefix() {
        DistributorActivity home = signInFarmer("234567890123");
        RecyclerView rows = home.findViewById(R.id.rv_history);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // "01" matches nothing because the filter tests the start of the id: 101 contains 01 but
        // does not start with it. No rows left hides the list and shows the empty text.
        search(home, "01");
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
        // "101" keeps both rows, so both carry a distributor id starting with 101.
        search(home, "101");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
        // An empty search brings back the full list.
        search(home, "");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.txtEmpty).getVisibility());
    }

    /** The drawer's Seed entry opens a second seed screen; back to the first lists each row once. */
    @Test
    public void backToTheSeedScreenListsEachRowOnce() {
        DistributorActivity home = signInFarmer("234567890123");
        RecyclerView rows = home.findViewById(R.id.rv_history);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Position 0 is the drawer's Seed entry; coming back must list the two rows once, not
        // four.
        openFromMenuAndGoBack(home, 0);
        // The list is looked up again because coming back may have rebuilt the views.
        RecyclerView again = home.findViewById(R.id.rv_history);
        waitUntil(() -> again.getVisibility() == View.VISIBLE);
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void farmerWithoutSeedSeesEmptyText() {
        // This farmer id has no seed records.
        DistributorActivity home = signInFarmer("345678901234");
        waitUntil(() -> home.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rv_history).getVisibility());
    }

    private static void search(Activity home, String text) {
        type(home, R.id.edtSearch, text);
        // The typed text takes effect when the filter box is clicked.
        click(home, R.id.filter_container);
    }

    /** Scrolls the row into view, as the user would, and reads one of its texts. */
    private static String cell(RecyclerView rows, int position, int id) {
        rows.scrollToPosition(position);
        // The holder is bound on a later layout pass, so it is waited for rather than read right
        // after scrolling.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
