/*
 * Tests the farmer lookup that a stock row's distribute action opens, using shared helpers from
 * the distribution-form tests. A valid, registered Aadhaar from the same district opens the
 * distribution form filled with that farmer's details. Short, unknown or other-district numbers
 * are each refused with a message and start nothing.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.view.View;
import android.widget.Spinner;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.FARMER;
import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.distributeFromStockRow;
import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.lookUp;
import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The farmer lookup that "distribute" on a stock row opens. */
public class IotDetailActivityTest extends AppTestBase {

    /**
     * The lookup shows the seed of the chosen row, and a successful lookup fills the form with the
     * farmer's details, stock figures and the district's blocks.
     */
    @Test
    public void farmerOfTheDistrictOpensTheFormWithTheirDetails() {
        IotDetailActivity lookup = distributeFromStockRow(0);
        // The title carries English and Hindi on two lines.
        assertEquals("Distribute Seeds\n  बीज वितरित करें", text(lookup, R.id.toolbar_title_tv));
        assertEquals(View.VISIBLE, lookup.findViewById(R.id.lyt_seed_distribute).getVisibility());
        assertEquals(View.GONE, lookup.findViewById(R.id.lyt_details).getVisibility());
        assertEquals("Paddy", text(lookup, R.id.txtSeed));

        lookUp(lookup, FARMER);
        DistributeOrderActivity form = awaitStart(lookup, DistributeOrderActivity.class);
        // The form shows the Aadhaar split into groups of four with hyphens, and the contact
        // number with a hyphen after the country code.
        assertEquals("2345-6789-0123", text(form, R.id.edtFan));
        assertEquals("91-9876543210", text(form, R.id.edtFCN));
        assertEquals("20 Kg", text(form, R.id.edtSeedRemaing));
        assertEquals("500 Kg", text(form, R.id.edtDistributionSeedinstock));
        // No log line may contain the farmer's Aadhaar or phone number.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains(FARMER) || line.msg.contains("9876543210"));
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_distributionHistory).getVisibility());
        Spinner blocks = form.findViewById(R.id.spinner_block_for_show);
        // The block list is filled after the form opens, so the test waits for the adapter before
        // reading it.
        waitUntil(() -> blocks.getAdapter() != null);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < blocks.getAdapter().getCount(); i++) {
            names.add(blocks.getAdapter().getItem(i));
        }
        // The first entry is a prompt and the district's blocks follow it.
        assertEquals(Arrays.asList("Select Block", "Kanke", "Namkum", "Ormanjhi", "Bundu"), names);
    }

    @Test
    public void shortUnregisteredOrOtherDistrictAadhaarIsRefused() {
        IotDetailActivity lookup = distributeFromStockRow(0);
        // Eleven digits are one short, so the number is refused before any lookup.
        assertEquals("Please enter the 12-digit Aadhaar number", toastAfter(() -> lookUp(lookup, "23456789012")));
        assertEquals("Farmer is not register with us!\nकिसान हमारे साथ पंजीकृत नहीं है!",
                toastAfter(() -> lookUp(lookup, "567890123456")));
        assertEquals("District mismatch!\nजिला मिस मैच!", toastAfter(() -> lookUp(lookup, "456789012345")));
        // None of the three refusals started the form.
        assertNull(shadowOf(lookup).getNextStartedActivity());
    }
}
