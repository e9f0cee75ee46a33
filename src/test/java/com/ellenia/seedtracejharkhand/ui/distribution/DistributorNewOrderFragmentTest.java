/*
 * Hosts DistributorNewOrderFragment in a bare activity and checks its ten field labels, which are
 * looked up by the names title_1 to title_10. It then checks the reset action. Reset asks "Are you
 * sure?" in a SweetAlertDialog, and only after confirmation is the form replaced by a new instance
 * of the same fragment, which shows the labels again.
 */
package com.ellenia.seedtracejharkhand.ui.distribution;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class DistributorNewOrderFragmentTest extends AppTestBase {

    @Test
    public void labelsResetAfterYesAndSubmitNotYetImplemented() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DistributorNewOrderFragment form = new DistributorNewOrderFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        String[] labels = {"Dispatch Id", "Lot Id", "Supply Order Id", "Variety", "Quantity", "Packets Created",
                "Number Of Farmers", "Distribution Point Name", "Delivery Location", "Is Seed Valid"};
        for (int i = 1; i <= 10; i++) {
            assertEquals(labels[i - 1], text(activity, activity.getResources().getIdentifier("title_" + i, "id", activity.getPackageName())));
        }

        click(activity, R.id.label_reset);
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ask.getTitleText());
        // Until the dialog is confirmed, the original fragment stays in the container.
        assertSame(form, current(activity));
        ask.findViewById(R.id.confirm_button).performClick();
        // Idle so the replacement posted by the confirm click is carried out.
        ShadowLooper.idleMainLooper();
        Fragment fresh = current(activity);
        assertTrue(fresh instanceof DistributorNewOrderFragment);
        // A different instance shows the form was rebuilt, not just cleared.
        assertNotSame(form, fresh);
        assertEquals("Dispatch Id", text(activity, R.id.title_1));

        click(activity, R.id.submit_form);
        assertEquals("Not yet implemented", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    private static Fragment current(AppCompatActivity activity) {
        // The fragment currently in the content container, which is the one on screen.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
