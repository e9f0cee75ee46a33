/*
 * Drives farmer feedback end to end, starting from a signed-in farmer's seed history list. The
 * test taps a row's feedback area and submits text on the feedback screen. It then reads the
 * result back from the backend's stored distributions, and finally relaunches home to see the row
 * change.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTestBase {

    /**
     * Job: an unacknowledged row's feedback area opens the feedback screen; five characters are
     * refused, longer feedback is stored on that distribution and the row then shows no feedback area.
     */
    @Test
    public void feedbackFromSeedRowIsStored() {
        DistributorActivity home = signInFarmer("234567890123");
        // The second row is already acknowledged, so it offers no feedback area, while the first
        // row still does.
        assertEquals(View.GONE, feedbackArea(home, 1).getVisibility());
        View area = feedbackArea(home, 0);
        assertEquals(View.VISIBLE, area.getVisibility());
        area.performClick();
        FeedbackActivity feedback = follow(home, FeedbackActivity.class);

        // The text is seven characters with its outer spaces and five without, and it is refused
        // while the screen stays open.
        type(feedback, R.id.editTextfeedback, " Nice! ");
        click(feedback, R.id.btnId);
        assertEquals("Write feedback /report ", toast());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.editTextfeedback, "Pods were healthy");
        click(feedback, R.id.btnId);
        waitUntil(feedback::isFinishing);
        assertEquals("Thank you for your feedback", toast());
        // The screen's first row is kept as the backend's second distribution entry, so screen
        // order and backend order differ here.
        JsonObject arhar = backend.distributions().get(1).getAsJsonObject();
        assertEquals("Pods were healthy", arhar.get("farmerFeedback").getAsString());
        assertTrue(arhar.get("farmerAckStatus").getAsBoolean());

        // A fresh launch reloads the list, so the hidden area reflects the stored acknowledgement
        // and not leftover view state.
        DistributorActivity reopened = launch(DistributorActivity.class, null);
        assertEquals(View.GONE, feedbackArea(reopened, 0).getVisibility());
    }

    /**
     * Waits until the adapter holds the row, scrolls it into view, then waits for its holder to be
     * bound. A row off screen has no holder, so looking it up without scrolling would give null.
     */
    private static View feedbackArea(Activity home, int position) {
        RecyclerView rows = home.findViewById(R.id.rv_history);
        waitUntil(() -> rows.getAdapter().getItemCount() > position);
        rows.scrollToPosition(position);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.feedbackLyt);
    }
}
