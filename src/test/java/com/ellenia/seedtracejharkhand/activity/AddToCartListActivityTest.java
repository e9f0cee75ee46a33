/*
 * Drives the distribution form's add-seed path with the helpers of DistributeOrderActivityTest.
 * The add icon opens AddToCartListActivity, and a tapped stock row finishes that list. Its result
 * is delivered back to the form, which then shows an extra seed row with its own quantity field.
 * The first test checks removal, the confirm dialog's listing, and that both seeds are recorded
 * and both lots lowered. The second checks that the stock list's paging recovers after a failed
 * page request.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.FARMER;
import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.chooseBlock;
import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.openForm;
import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.row;
import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.takePhoto;
import static com.ellenia.seedtracejharkhand.activity.DistributeOrderActivityTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another seed for the same farmer, picked from the stock list the add icon opens. */
public class AddToCartListActivityTest extends AppTestBase {

    @Test
    public void pickedSeedGetsAQuantityFieldCancelRemovesItAndBothAreDistributed() {
        DistributeOrderActivity form = openForm(FARMER);
        LinearLayout added = form.findViewById(R.id.dynamic_container);
        // Stock row 3 is the Arhar lot. The form builds its row in dynamic_container, with view id
        // 1001 holding the variety line, 2001 the quantity field and 4001 the control that removes
        // the row.
        addSeed(form, 3);
        assertEquals("Variety : Arhar (अरहर)", text(form, 1001));
        assertTrue(form.findViewById(2001).isShown());
        click(form, 4001);
        assertEquals(0, added.getChildCount());

        addSeed(form, 3);
        // The added seed gets 3 Kg and the form's own seed 5 Kg, and the dialog lists the form's
        // seed first.
        type(form, 2001, "3");
        type(form, R.id.edtNoPackets, "5");
        click(form, R.id.btnSendOTP);
        LinearLayout listed = ShadowDialog.getLatestDialog().findViewById(R.id.dynamic_container);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < listed.getChildCount(); i++) {
            lines.add(((TextView) listed.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Variety : Paddy (धान)", "Quantity-मात्रा : 5 Kg", "Variety : Arhar (अरहर)", "Quantity-मात्रा : 3 Kg"), lines);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYes).performClick();
        waitUntil(() -> form.findViewById(R.id.lytOTP).getVisibility() == View.VISIBLE);

        // Sixty seconds of looper time let the OTP countdown run out, so the OTP field takes the
        // farmer's Aadhaar number and the camera upload is offered.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        chooseBlock(form, 2);
        type(form, R.id.edt_soil_ph_value, "6.5");
        File photo = takePhoto(form, R.id.camera_upload);
        type(form, R.id.edtOTP, FARMER);
        assertEquals("Seed distributed successfully", toastAfter(() -> click(form, R.id.btnDistributeOrder)));
        JsonArray recorded = backend.distributions();
        // The backend starts with three records and each seed adds one, so indexes 3 and 4 are the
        // new ones, and both carry the single Aadhaar photo.
        assertEquals(5, recorded.size());
        for (int i = 3; i < 5; i++) {
            assertEquals(photo.getName(), recorded.get(i).getAsJsonObject().get("seedImage").getAsString());
        }
        // 500 Kg less the 5 Kg leaves 495 on the first lot, and the second lot is lowered by its
        // own 3 Kg.
        assertEquals("495", backend.stockQuantity("LOT-2023-001"));
        assertEquals("117", backend.stockQuantity("LOT-2023-004"));
    }

    @Test
    public void failedNextPageHidesTheFooterAndLoadsOnTheNextScroll() {
        signInDistributor("ranchi.dist", "ranchi@123");
        AddToCartListActivity list = launch(AddToCartListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.distributor_data_list_recycler_view);
        // The first page holds 10 rows, and a bad token makes the next-page request fail once row
        // 9 is shown.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        SessionManager session = new SessionManager(list);
        String token = session.getJwtToken();
        session.setJwtToken("expired");
        rows.scrollToPosition(9);
        View footer = list.findViewById(R.id.loadMore);
        waitUntil(() -> footer.getVisibility() == View.GONE);
        session.setJwtToken(token);
        // With the token restored, a one-pixel scroll fires the scroll listener again and the
        // second page brings the count to 14.
        rows.scrollBy(0, -1);
        waitUntil(() -> rows.getAdapter().getItemCount() == 14);
    }

    /** Taps the add icon, taps the stock row in the list it opens and hands the row back to the form. */
    private static void addSeed(DistributeOrderActivity form, int stockRow) {
        click(form, R.id.add_more_seed);
        // Peeked rather than taken, so the same intent can go to receiveResult after follow has
        // consumed the queued start.
        Intent pick = shadowOf(form).peekNextStartedActivity();
        AddToCartListActivity list = follow(form, AddToCartListActivity.class);
        row(list, R.id.distributor_data_list_recycler_view, stockRow).findViewById(R.id.btn_distribute_order).performClick();
        // The two screens are built separately here, so the list's result code and intent are
        // delivered to the form by hand.
        assertTrue(list.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
