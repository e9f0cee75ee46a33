/*
 * Signs in a distributor, records eleven 1 kg distributions through the app's Retrofit client,
 * opens the history from drawer position 1, and checks it. The history shows ten rows per page,
 * newest first. Reaching row nine loads the rest: the eleventh new record plus two older ones, 13
 * in all. Other tests cover a retry after a failed page, the history listed once after a visit to
 * the stock list, and the empty text and filter box for an account with no distributions. The
 * default zone is pinned for the date check and restored after each test.
 */
package com.ellenia.seedtracejharkhand.ui.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.activity.DistributionFilterActivity;
import com.ellenia.seedtracejharkhand.activity.DistributorActivity;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * The home's distribution history (nav_history), opened from the drawer menu.
 */
public class DistributorHistoryFragmentTest extends AppTestBase {

    /**
     * The JVM's zone at class load, put back after each test.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    @Test
    public void historyShowsTenAtATimeNewestFirst() throws IOException {
        // a zone away from the stand-in's UTC
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        // Eleven records are more than one page of ten, so a second page is needed.
        distributeOneKilo(home, 11);
        RecyclerView rows = history(home);
        assertEquals(10, rows.getAdapter().getItemCount());
        View newest = row(rows, 0);
        assertEquals("Mangal Oraon", text(newest, R.id.value_distribution));
        // The phone number 9876543210 sent in distributeOneKilo is shown with a 91- prefix.
        assertEquals("91-9876543210", text(newest, R.id.value_farmer));
        assertEquals("Paddy - MTU 7029", text(newest, R.id.id_variety));
        // Each recorded distribution sends quantity "1", shown as 1 Kg.
        assertEquals("1 Kg", text(newest, R.id.id_quanty));

        rows.scrollToPosition(9);
        // Page two adds the one new record left over plus two older ones: 10 + 1 + 2 = 13.
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        assertEquals("Arhar - IPA 203", text(row(rows, 11), R.id.id_variety));
        // Rows 11 and 12 are the two older records, still newest first: 5 Jul comes before 2 Jul.
        assertEquals("On Wed, 05 Jul 2023 11:40:00 AM", text(row(rows, 11), R.id.txtDate));
        assertEquals("10 Kg", text(row(rows, 12), R.id.id_quanty));
        assertEquals("On Sun, 02 Jul 2023 11:00:00 AM", text(row(rows, 12), R.id.txtDate));
    }

    /**
     * A later page that fails (the stored session has expired) hides the spinner, and the user's
     * next scroll asks for it again.
     */
    @Test
    public void aFailedLaterPageIsAskedForAgain() throws IOException {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        distributeOneKilo(home, 11);
        RecyclerView rows = history(home);
        SessionManager session = new SessionManager(home);
        String token = session.getJwtToken();
        // This is the same retry check as on the stock list: the page after the first ten fails
        // with this token, and after the token is restored a one-pixel scroll must reach 13.
        session.setJwtToken("expired");
        rows.scrollToPosition(9);
        waitUntil(() -> home.findViewById(R.id.loadMore).getVisibility() == View.GONE);

        session.setJwtToken(token);
        rows.scrollBy(0, -1);
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
    }

    /** Back from the stock list, opened over the history, lists the history once. */
    @Test
    public void backToTheHistoryListsEachRowOnce() throws IOException {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        distributeOneKilo(home, 11);
        history(home);
        // Position 0 opens the stock list; back on the history, only the first page of ten is
        // expected, not twenty.
        openFromMenuAndGoBack(home, 0);
        RecyclerView again = home.findViewById(R.id.rv_history);
        waitUntil(() -> again.getVisibility() == View.VISIBLE);
        assertEquals(10, again.getAdapter().getItemCount());
    }

    @Test
    public void noDistributionsShowTheEmptyTextAndTheFilterBoxOpensTheFilter() {
        DistributorActivity home = signInDistributor("dumka.dist", "dumka@123");
        openHistory(home);
        waitUntil(() -> home.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rv_history).getVisibility());
        // The filter box opens DistributionFilterActivity even when there are no rows.
        click(home, R.id.filter_container);
        follow(home, DistributionFilterActivity.class);
    }

    /** Records distributions of 1 kg of LOT-2023-001 to farmer 234567890123 through the app's client. */
    private static void distributeOneKilo(DistributorActivity home, int count) throws IOException {
        JsonArray order = new JsonArray();
        for (int i = 0; i < count; i++) {
            // Each entry is one distribution; the same farmer Aadhar number goes under both the
            // farmerAadhar and the Aadhar keys.
            JsonObject entry = new JsonObject();
            entry.addProperty("do_contractaddress", "0x5eed000000000000000000000000000000000001");
            entry.addProperty("farmerAadhar", "234567890123");
            entry.addProperty("Aadhar", "234567890123");
            entry.addProperty("farmerCno", "9876543210");
            entry.addProperty("quantity", "1");
            entry.addProperty("apk_version", "6.1.1");
            order.add(entry);
        }
        // Retrofit's execute runs the call on the test thread, so the records exist before the
        // history is opened; the response itself is not checked.
        new Client(new SessionManager(home).getJwtToken()).getWebAppService().distributeOrder(order).execute();
    }

    private static void openHistory(DistributorActivity home) {
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        // Position 1 of the drawer menu is the history entry.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idle so the fragment transaction started by the click runs.
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView history(DistributorActivity home) {
        openHistory(home);
        RecyclerView rows = home.findViewById(R.id.rv_history);
        // Waits for the first page to arrive.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
