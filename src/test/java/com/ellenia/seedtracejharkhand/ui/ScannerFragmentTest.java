/*
 * Hosts ScannerFragment in a bare AppCompatActivity and starts two scans through ZXing's
 * IntentIntegrator for a support fragment. The test answers each scanner launch itself and checks
 * the toast the fragment shows: the scanned string followed by the content, or the canceled
 * string.
 */
package com.ellenia.seedtracejharkhand.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScannerFragmentTest extends AppTestBase {

    /** A scan started from the fragment; the scanner answers with its result intent. */
    @Test
    public void showsTheScannedContentOrThatItWasCancelled() {
        ScannerFragment fragment = new ScannerFragment();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        IntentIntegrator.forSupportFragment(fragment).initiateScan();
        // initiateScan starts the scanner for a result, which the shadow records so the test can
        // answer that exact intent.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult delivers the answer to the activity, which passes it on to the fragment
        // that asked. RESULT_OK carries the scanned text under Intents.Scan.RESULT.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "LOT-2023-001"));
        // Idle so the fragment's handling, and the toast it shows, have run before the toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.scanned) + ": LOT-2023-001", toast());

        IntentIntegrator.forSupportFragment(fragment).initiateScan();
        scan = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled scan returns no data intent.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.canceled), toast());
    }
}
