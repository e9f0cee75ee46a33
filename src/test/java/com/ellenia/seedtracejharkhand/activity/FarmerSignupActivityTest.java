/*
 * Checks the round trip between the farmer sign-in screen and the signup screen. The sign-in's
 * signup link starts the signup activity, and the signup's login link closes it rather than
 * starting a new sign-in screen.
 */
package com.ellenia.seedtracejharkhand.activity;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FarmerSignupActivityTest extends AppTestBase {

    /** Job: the farmer sign-in's signup link opens the signup screen, whose login link goes back. */
    @Test
    public void signupLinkOpensSignupAndLoginLinkReturns() {
        LoginFarmerActivity login = launch(LoginFarmerActivity.class, null);
        click(login, R.id.txt_signup);
        FarmerSignupActivity signup = follow(login, FarmerSignupActivity.class);
        // Nothing may pop up on arrival, so the signup screen opens with no prompt or progress
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());

        click(signup, R.id.txt_login);
        assertTrue(signup.isFinishing());
        // Going back by finishing, with no new start, leaves the existing sign-in screen
        // underneath.
        assertNull(shadowOf(signup).getNextStartedActivity());
    }
}
