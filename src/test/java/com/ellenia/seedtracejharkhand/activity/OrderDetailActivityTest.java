/*
 * Opens the order detail screen with a record parsed from server-style JSON and passed under the
 * "Order" key. The test checks that each field lands in its view. It also checks the
 * acknowledgement status: a null value reads as pending, true as confirmed and false as rejected.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.distribution.DistributionHistory;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The order detail screen opened as the history list opens it: the record under "Order".
 */
public class OrderDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheOrderAndItsAcknowledgement() {
        // The literal null leaves the acknowledgement unset, which shows as pending.
        OrderDetailActivity screen = open("null");
        // The ids and values arrays are parallel, so entry i of one belongs with entry i of the
        // other.
        int[] ids = {R.id.txtOrderId, R.id.txtlotId, R.id.txtDispatchId, R.id.txtDistributionId, R.id.txtVariety,
                R.id.txtPointName, R.id.txtFarmerAadharNumber, R.id.txtPackets, R.id.txtFarmerContactNumber, R.id.txtFarmerFeedback};
        String[] values = {"SO-2023-001", "LOT-2023-001", "DSP-2023-001", "1000001", "MTU-7029",
                "Kanke Block Office", "234567890123", "10", "919876543210", "Good germination"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(screen, ids[i]));
        }
        assertEquals(screen.getString(R.string.status_pending), text(screen, R.id.id_farmerAck));
        // Each call opens a new screen with a different acknowledgement.
        assertEquals(screen.getString(R.string.seed_confirmed), text(open("true"), R.id.id_farmerAck));
        assertEquals(screen.getString(R.string.seed_rejected), text(open("false"), R.id.id_farmerAck));
    }

    /** A record as the server sends it, passed through a parcel as the system passes the intent. */
    private static OrderDetailActivity open(String ack) {
        // The acknowledgement is spliced in unquoted, so null, true and false arrive as JSON
        // literals and not as strings.
        DistributionHistory order = new Gson().fromJson("{\"supplyOrderId\": \"SO-2023-001\", \"lotId\": \"LOT-2023-001\","
                + " \"dispatchId\": \"DSP-2023-001\", \"distributionId\": \"1000001\", \"VarietyName\": \"MTU-7029\","
                + " \"distributionPointName\": \"Kanke Block Office\", \"farmerId\": \"234567890123\", \"quantity\": \"10\","
                + " \"farmerContactNumber\": \"919876543210\", \"farmerFeedback\": \"Good germination\","
                + " \"farmerAckStatus\": " + ack + "}", DistributionHistory.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("Order", order);
        return launchAsSent(OrderDetailActivity.class, intent);
    }
}
