/*
 * Robolectric tests that take the distributor's stock list into the filter screen, pick a crop
 * season and seed varieties or reset them, and check three things: what the filter screen stores
 * in SessionManager, what result Intent it returns, and how the home list reloads once that result
 * is handed back with receiveResult. The first two tests keep the Intent the home screen started,
 * so that the same request can be answered after the filter screen finishes.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stock list's filter box: seasons and seeds from the stand-in, Apply and Reset, and the list
 * reloaded with the choice.
 */
// a phone's height, so that the season and seed lists, which share the screen, show their rows
@Config(qualifiers = "h800dp")
public class DistributionFilterActivityTest extends AppTestBase {

    @Test
    public void applyStoresTheYearAndTheListReloadsFromItsFirstPage() {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        RecyclerView list = home.findViewById(R.id.distributor_data_list_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Scrolling to row 9 of the first page makes the list load more. The test expects 14 rows
        // afterwards, against the 10 rows the unfiltered list shows in the reset test.
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);

        click(home, R.id.filter_container);
        // peekNextStartedActivity leaves the Intent queued for follow, and it is kept here as the
        // request that receiveResult answers later.
        Intent request = shadowOf(home).peekNextStartedActivity();
        DistributionFilterActivity filter = follow(home, DistributionFilterActivity.class);
        RecyclerView seasons = filter.findViewById(R.id.cropSeasonRV);
        waitUntil(() -> seasons.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("2023", "2024"), years(seasons));
        // years() skips rows that are not visible. So with visible years 2023 and 2024, the child
        // at index 2 is the 2024 row, and one of the first two children is hidden.
        TextView year2024 = seasons.getChildAt(2).findViewById(R.id.txtSeason);
        seasons.getChildAt(2).performClick();
        // A picked season row turns its text white.
        assertEquals(Color.WHITE, year2024.getCurrentTextColor());
        RecyclerView seeds = filter.findViewById(R.id.seedFilterRV);
        assertEquals(8, seeds.getAdapter().getItemCount());
        assertEquals("Paddy", ((TextView) seeds.getChildAt(0).findViewById(R.id.seedName)).getText().toString());
        // Each seed row holds its own nested list of varieties; the first one under Paddy is
        // MTU-7029.
        RecyclerView paddy = seeds.getChildAt(0).findViewById(R.id.filterChildRV);
        assertEquals("MTU-7029", ((TextView) paddy.getChildAt(0).findViewById(R.id.txtChildName)).getText().toString());
        paddy.getChildAt(0).performClick();
        assertTrue(((CheckBox) paddy.getChildAt(0).findViewById(R.id.child_chbox)).isChecked());
        click(filter, R.id.lytApply);

        assertTrue(filter.isFinishing());
        // Apply writes the chosen year into SessionManager as well as into the result extras,
        // whose keys are spelt CropSeason and Varities.
        assertEquals("2024", new SessionManager(filter).getYears());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("2024", result.getStringExtra("CropSeason"));
        assertEquals(Collections.singletonList("MTU-7029"), result.getStringArrayListExtra("Varities"));
        // Delivering the result makes the home screen reload. With 2024 and MTU-7029 chosen, one
        // row is left, and the year also shows in tv_youjana.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("MTU-7029", ((TextView) list.getChildAt(0).findViewById(R.id.txtVariety)).getText().toString());
        assertEquals("2024 - Kharif", ((TextView) list.getChildAt(0).findViewById(R.id.txtSeed)).getText().toString());
        assertEquals("2024", text(home, R.id.tv_youjana));
    }

    @Test
    public void resetClearsTheChoiceAndTheStoredYear() {
        // The year is stored before sign-in, so the home list opens already filtered, to 5 rows.
        new SessionManager(RuntimeEnvironment.getApplication()).setYears("2024");
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        RecyclerView list = home.findViewById(R.id.distributor_data_list_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);

        click(home, R.id.filter_container);
        Intent request = shadowOf(home).peekNextStartedActivity();
        DistributionFilterActivity filter = follow(home, DistributionFilterActivity.class);
        click(filter, R.id.lytReset);

        assertTrue(filter.isFinishing());
        // Reset stores an empty year, sends no season and sends an empty but present variety list.
        assertEquals("", new SessionManager(filter).getYears());
        Intent result = shadowOf(filter).getResultIntent();
        assertNull(result.getStringExtra("CropSeason"));
        assertEquals(Collections.emptyList(), result.getStringArrayListExtra("Varities"));
        shadowOf(home).receiveResult(request, shadowOf(filter).getResultCode(), result);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // With the filter cleared, the list reloads its unfiltered first page of 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("", text(home, R.id.tv_youjana));
    }

    /** A seed that is not open leaves no room for its varieties. */
    @Test
    public void closedSeedsLeaveNoGap() {
        signInDistributor("ranchi.dist", "ranchi@123");
        // The filter screen is launched directly, with no request from the home screen, since only
        // its layout is checked.
        DistributionFilterActivity filter = launch(DistributionFilterActivity.class, null);
        RecyclerView seeds = filter.findViewById(R.id.seedFilterRV);
        waitUntil(() -> seeds.getAdapter().getItemCount() > 0);
        View closed = seeds.getChildAt(1);
        // The closed seed at index 1 is exactly as tall as its header, so its nested variety list
        // adds no height.
        assertEquals(closed.findViewById(R.id.rv_header).getHeight(), closed.getHeight());
    }

    /** The years of the season rows that show. */
    private static List<String> years(RecyclerView seasons) {
        // Only visible rows are collected, in child order; a list with no laid-out children gives
        // an empty list.
        List<String> years = new ArrayList<>();
        for (int i = 0; i < seasons.getChildCount(); i++) {
            if (seasons.getChildAt(i).getVisibility() == View.VISIBLE) {
                years.add(((TextView) seasons.getChildAt(i).findViewById(R.id.txtSeason)).getText().toString());
            }
        }
        return years;
    }
}
