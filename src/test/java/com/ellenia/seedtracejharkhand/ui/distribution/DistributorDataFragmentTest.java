/*
 * Checks DistributorDataFragment, which takes a DistributorDataRecord in its constructor and shows
 * ten title/value rows with ids title_1 to title_10 and value_1 to value_10. The first test parses
 * a record with Gson and adds the fragment with a back-stack entry over a bare activity. It then
 * compares every row and checks that go_back pops the fragment without finishing the activity. The
 * second test recreates the activity; the framework rebuilds fragments without constructor
 * arguments, so the record must come back from saved state.
 */
package com.ellenia.seedtracejharkhand.ui.distribution;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DistributorDataFragmentTest extends AppTestBase {

    /** The record shown over a list screen, as a caller opens a detail: added to the back stack. */
    @Test
    public void showsTenRowsAndGoBackLeaves() {
        // Gson maps keys to field names, so these key spellings, SeedName included, follow
        // DistributorDataRecord.
        DistributorDataRecord record = new Gson().fromJson("{\"dispatchId\": \"DSP-2023-001\", \"lotId\": \"LOT-2023-001\","
                + " \"supplyOrderId\": \"SO-2023-001\", \"SeedName\": \"Paddy\", \"quantity\": \"50\", \"packetsCreated\": \"50\","
                + " \"numberOfFarmers\": \"5\", \"distributionPointName\": \"Kanke Block Office\", \"deliveryLocation\": \"Kanke\","
                + " \"isSeedValid\": \"1\"}", DistributorDataRecord.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DistributorDataFragment fragment = new DistributorDataFragment(record);
        // commit is asynchronous, so the looper is idled before the views are read. addToBackStack
        // is what lets go_back pop the fragment.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();

        int[] titles = {R.string.dispatch_id, R.string.iot_id, R.string.supply_order_id, R.string.variety, R.string.quantity,
                R.string.packet_created, R.string.no_of_farmers, R.string.distribution_point_name, R.string.delivery_location,
                R.string.seed_valid};
        String[] values = {"DSP-2023-001", "LOT-2023-001", "SO-2023-001", "Paddy", "50", "50", "5", "Kanke Block Office",
                "Kanke", "1"};
        // Rows are numbered from 1, hence i - 1 as the index into both arrays.
        for (int i = 1; i <= 10; i++) {
            assertEquals(activity.getString(titles[i - 1]), row(activity, "title_" + i));
            assertEquals(values[i - 1], row(activity, "value_" + i));
        }

        click(activity, R.id.go_back);
        assertFalse(fragment.isAdded());
        // Going back only pops the fragment, while the activity stays open.
        assertFalse(activity.isFinishing());
    }

    /** Rotation rebuilds the fragment from its saved state. */
    @Test
    public void theRecordStaysWhenTheScreenIsRebuilt() {
        // Only dispatchId is set; the row checked after the rebuild is value_1.
        DistributorDataRecord record = new Gson().fromJson("{\"dispatchId\": \"DSP-2023-001\"}", DistributorDataRecord.class);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment at once, before the recreate.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DistributorDataFragment(record)).commitNow();
        // recreate destroys and rebuilds the activity; the fragment manager restores a new
        // fragment instance in the new activity.
        AppCompatActivity rebuilt = controller.recreate().get();
        assertEquals("DSP-2023-001", row(rebuilt, "value_1"));
    }

    private static String row(AppCompatActivity activity, String id) {
        // The ids are built as strings, so they are resolved by name; getIdentifier returns 0 when
        // no id has that name.
        return text(activity, activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
