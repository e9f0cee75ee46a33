/*
 * Signs in distributors and checks the home's seed stock list. It covers the first page of ten
 * rows with their texts and seed image, and the next page appended when the list reaches its end
 * (4 more, 14 in all, for this account). It also covers a retry after a failed page, a reset to
 * page one after visiting the history, the empty view, and the stored season year. The last test
 * opens lot details from a row. stockList waits for the first page, row binds a position's holder,
 * and view follows a row's detail button to IotDetailActivity.
 */
package com.ellenia.seedtracejharkhand.ui.distribution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.activity.DistributorActivity;
import com.ellenia.seedtracejharkhand.activity.IotDetailActivity;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's seed stock list (nav_home) and the lot details that a row's "view" opens.
 */
public class DistributorDataListFragmentTest extends AppTestBase {

    @Test
    public void stockListLoadsTenRowsAndTheNextTenAtTheEnd() {
        RecyclerView list = stockList(signInDistributor("ranchi.dist", "ranchi@123"));
        assertEquals(10, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("MTU-7029", text(row, R.id.txtVariety));
        // The name cell holds the English name and the Hindi name on two lines.
        assertEquals("Paddy\nधान", text(row, R.id.txtName));
        assertEquals("2023 - Kharif", text(row, R.id.txtSeed));
        assertEquals("Kharif", text(row, R.id.txtSeason));
        assertEquals("500 Kg", text(row, R.id.txtPackets));
        assertEquals("On Mon, 12 Jun, 2023", text(row, R.id.txtDate));
        // getCreatedFromResId reports which drawable resource the image was set from; a Paddy row
        // uses seed_paddy.
        assertEquals(R.drawable.seed_paddy,
                shadowOf(((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

        // Scrolling to row nine, the last of the first page, asks for the next page; this account
        // has four more, so 10 + 4 = 14.
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("Birsa Arhar-1", text(row(list, 13), R.id.txtVariety));
        assertEquals("Arhar\nअरहर", text(row(list, 13), R.id.txtName));
    }

    /**
     * A later page that fails (the stored session has expired) hides the spinner, and the user's
     * next scroll asks for it again.
     */
    @Test
    public void aFailedLaterPageIsAskedForAgain() {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        RecyclerView list = stockList(home);
        SessionManager session = new SessionManager(home);
        // The valid token is kept so it can be put back after the failure.
        String token = session.getJwtToken();
        // An invalid token makes the next page request fail.
        session.setJwtToken("expired");
        list.scrollToPosition(9);
        // The spinner going back to GONE marks the end of the failed request.
        waitUntil(() -> home.findViewById(R.id.loadMore).getVisibility() == View.GONE);

        session.setJwtToken(token);
        // A one-pixel scroll is a new scroll event at the end of the list, and it must ask for the
        // page again and reach 14 rows.
        list.scrollBy(0, -1);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
    }

    /** Back from the history, opened over a scrolled stock list, lists it from its first page. */
    @Test
    public void backToTheStockListStartsFromItsFirstPage() {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        RecyclerView list = stockList(home);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        // Position 1 opens the history; back on the stock list, only the first ten rows are
        // expected, not the fourteen loaded before.
        openFromMenuAndGoBack(home, 1);
        // The list is looked up again because the stock screen's views are new.
        RecyclerView again = stockList(home);
        assertEquals(10, again.getAdapter().getItemCount());
    }

    @Test
    public void noStockShowsTheEmptyView() {
        // This account has no stock.
        DistributorActivity home = signInDistributor("dumka.dist", "dumka@123");
        waitUntil(() -> home.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.distributor_data_list_recycler_view).getVisibility());
    }

    @Test
    public void storedSeasonIsShownAndAsked() {
        // Storing 2024 before sign-in makes home show that year and ask for that season's stock,
        // which has five rows for this account.
        new SessionManager(RuntimeEnvironment.getApplication()).setYears("2024");
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        assertEquals("2024", text(home, R.id.tv_youjana));
        RecyclerView list = stockList(home);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("2024 - Kharif", text(row(list, 0), R.id.txtSeed));
    }

    @Test
    public void viewShowsLotDetailsWithSeedQuality() {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        RecyclerView list = stockList(home);
        // Rows 0, 2 and 4 carry the three quality texts: Confirmed, Rejected and Pending.
        IotDetailActivity details = view(home, list, 0);
        assertEquals("Seed Details", text(details, R.id.toolbar_title_tv));
        assertEquals(View.VISIBLE, details.findViewById(R.id.lyt_details).getVisibility());
        // The lot details layout is shown, while the distribution layout stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.lyt_seed_distribute).getVisibility());
        assertEquals("LOT-2023-001", text(details, R.id.value_3));
        assertEquals("SO-2023-001", text(details, R.id.value_2));
        assertEquals("Paddy", text(details, R.id.value_4));
        assertEquals("500", text(details, R.id.value_6));
        assertEquals("Kanke Block Office", text(details, R.id.value_8));
        assertEquals("Ranchi", text(details, R.id.value_9));
        assertEquals("Kharif", text(details, R.id.txtSeason));
        assertEquals("2023", text(details, R.id.txtYear));
        assertEquals("Confirmed", text(details, R.id.seed_quality));

        assertEquals("Rejected", text(view(home, list, 2), R.id.seed_quality));
        assertEquals("Pending", text(view(home, list, 4), R.id.seed_quality));
    }

    private static RecyclerView stockList(DistributorActivity home) {
        RecyclerView list = home.findViewById(R.id.distributor_data_list_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the scroll lay out and bind the row; findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static IotDetailActivity view(DistributorActivity home, RecyclerView list, int position) {
        // The details screen is started from home, so home's started activities are followed, not
        // the list's.
        row(list, position).findViewById(R.id.btn_view_detail).performClick();
        return follow(home, IotDetailActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
