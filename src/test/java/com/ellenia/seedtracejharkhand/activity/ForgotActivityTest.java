/*
 * Covers two uses of the same password screen, chosen by where it is opened from. The sign-in link
 * shows the login-id-and-current-password section. The home menu hides that section and shows only
 * the new-password fields. Every test fills the fields through one helper and reads success from
 * the success view, and it proves a change took effect by signing in with the new password.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgot password (from the sign-in screen) and reset password (from the home menu).
 */
public class ForgotActivityTest extends AppTestBase {

    /**
     * Forgot mode needs the login id and current password, and after success its login button
     * closes the screen.
     */
    @Test
    public void forgotPasswordChangesItAtTheStandIn() {
        ForgotActivity forgot = openForgot();
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.lytForgotPwd).getVisibility());
        assertEquals(View.GONE, forgot.findViewById(R.id.lytPasswordView).getVisibility());
        fill(forgot, "ranchi.dist", "ranchi@123", "fresh@123", "fresh@123");
        submitAndAwaitSuccess(forgot);

        click(forgot, R.id.btn_login);
        assertTrue(forgot.isFinishing());
        // Signing in with the new password succeeding shows the backend really stored the change.
        signInDistributor("ranchi.dist", "fresh@123");
    }

    /**
     * The wrong current password is judged by the server, so its message needs a wait. Each later
     * refusal is checked with no wait, so those messages come from checks made before any request.
     */
    @Test
    public void forgotPasswordRefusals() {
        ForgotActivity forgot = openForgot();
        fill(forgot, "ranchi.dist", "not-it", "fresh@123", "fresh@123");
        click(forgot, R.id.btn_reset);
        waitUntil(() -> toast() != null);
        assertEquals("Login id or current password is wrong", toast());
        assertEquals(View.GONE, forgot.findViewById(R.id.lytSuccessView).getVisibility());

        fill(forgot, "ranchi.dist", "ranchi@123", "", "");
        click(forgot, R.id.btn_reset);
        assertEquals(forgot.getString(R.string.empty_new_password), toast());
        // Two characters, too short for a new password.
        fill(forgot, "ranchi.dist", "ranchi@123", "ab", "ab");
        click(forgot, R.id.btn_reset);
        assertEquals(forgot.getString(R.string.new_pass_length), toast());
        // The two entries differ only in letter case, and both the missing check icon and the
        // refusal show that matching is case-sensitive.
        fill(forgot, "ranchi.dist", "ranchi@123", "fresh@123", "Fresh@123");
        assertEquals(View.GONE, forgot.findViewById(R.id.ic_check_img).getVisibility());
        click(forgot, R.id.btn_reset);
        assertEquals(forgot.getString(R.string.password_not_matched), toast());
        // Entries differing only in the last digit are refused the same way.
        fill(forgot, "ranchi.dist", "ranchi@123", "fresh@123", "fresh@124");
        click(forgot, R.id.btn_reset);
        assertEquals(forgot.getString(R.string.password_not_matched), toast());
    }

    @Test
    public void mailButtonOpensMailAppOrSaysThereIsNone() {
        // With activity checking on, starting an intent that no registered activity can handle
        // fails, and that failure leads to the no-client message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ForgotActivity forgot = openForgot();
        click(forgot, R.id.sendMail);
        assertEquals("There are no email client installed on your device.", toast());

        // Registers a made-up activity that accepts SENDTO with the mailto scheme, so the second
        // tap resolves to it.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(forgot.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(forgot.getPackageManager()).addIntentFilterForActivity(mail, filter);
        click(forgot, R.id.sendMail);
        Intent sent = shadowOf(forgot).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        // The recipients extra carries exactly one support address.
        assertArrayEquals(new String[]{"support@mail.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /**
     * The home menu's reset entry opens the same screen in password-only mode, and after a reset
     * the old password no longer signs in.
     */
    @Test
    public void resetPasswordFromHomeMenuReplacesTheOldOne() {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        // The empty loop drains every pending started intent, so the later follow sees the reset
        // screen.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops the location permission request
        }
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        String title = home.getString(R.string.menu_reset_pwd);
        // Looks only at attached children, so the reset row must already be laid out on screen.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.menu_title)).getText().toString())) {
                row.findViewById(R.id.itemContainer).performClick();
            }
        }
        // Lets the click's posted navigation run before the started activity is looked up.
        ShadowLooper.idleMainLooper();
        ForgotActivity reset = follow(home, ForgotActivity.class);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.lytPasswordView).getVisibility());
        assertEquals(View.GONE, reset.findViewById(R.id.lytForgotPwd).getVisibility());
        // The current password is left empty because this mode hides the section it belongs to.
        fill(reset, "ranchi.dist", "", "fresh@123", "fresh@123");
        submitAndAwaitSuccess(reset);

        LoginDistributorActivity login = launch(LoginDistributorActivity.class, null); // login id filled in from the session
        // The old password must now be refused.
        type(login, R.id.lytPassword, "ranchi@123");
        click(login, R.id.btn_login);
        waitUntil(() -> toast() != null);
        assertEquals("Invalid login id or password", toast());
        signInDistributor("ranchi.dist", "fresh@123");
    }

    /** The sign-in screen's "Forgot password?" link. */
    private static ForgotActivity openForgot() {
        LoginDistributorActivity login = launch(LoginDistributorActivity.class, null);
        click(login, R.id.txt_forgot);
        return follow(login, ForgotActivity.class);
    }

    /**
     * Types into all four fields on every call, overwriting what an earlier call left, so each
     * attempt starts from known input.
     */
    private static void fill(ForgotActivity screen, String loginId, String current, String password, String again) {
        type(screen, R.id.lytOPassword, loginId);
        type(screen, R.id.editCurrentPwd, current);
        type(screen, R.id.lytNPassword, password);
        type(screen, R.id.lytCPassword, again);
    }

    /**
     * Success is shown when the success view appears, and at that point the password fields must
     * be hidden.
     */
    private static void submitAndAwaitSuccess(ForgotActivity screen) {
        click(screen, R.id.btn_reset);
        waitUntil(() -> screen.findViewById(R.id.lytSuccessView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.lytPasswordView).getVisibility());
    }
}
