/*
 * Tests distributor sign-in. A correct login stores the session and fills the drawer header. An
 * incomplete form is stopped locally with a dialog and sends nothing. A refusal from the server
 * shows its message, and a required app update shows an update dialog in place of home.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Distributor sign-in against the stand-in.
 */
public class LoginDistributorActivityTest extends AppTestBase {

    /**
     * After sign-in the session holds the user id, district id, a non-empty token, the login id,
     * the name and login type 1. The farmer sign-in tests expect type 2.
     */
    @Test
    public void signInStoresSessionAndShowsUserInDrawer() {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        SessionManager session = new SessionManager(home);
        assertEquals("101", session.getId());
        assertEquals("1", session.getUserDistrictId());
        assertFalse(session.getJwtToken().isEmpty());
        assertEquals("ranchi.dist", session.getUserId());
        assertEquals("Ramesh Oraon", session.getUserName());
        assertEquals(1, session.getLoginType());

        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ramesh Oraon", ((TextView) header.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("ranchi.dist", ((TextView) header.findViewById(R.id.txtUserEmail)).getText().toString());
    }

    /**
     * Checks run in order: login id first, then password, then password length, and each shows its
     * own dialog.
     */
    @Test
    public void incompleteFormShowsMessageAndSendsNothing() {
        LoginDistributorActivity login = launch(LoginDistributorActivity.class, null);
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.email_required), dialogMessage());

        type(login, R.id.lytEmail, "ranchi.dist");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.password_required), dialogMessage());

        // Two characters is too short for a password.
        type(login, R.id.lytPassword, "ra");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.password_length), dialogMessage());

        // A progress dialog would mean a request went out, so none may have been shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a request was sent", dialog instanceof ProgressDialog);
        }
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusedSignInShowsStandInDescriptionOrUpdateDialog() {
        LoginDistributorActivity login = launch(LoginDistributorActivity.class, null);
        type(login, R.id.lytEmail, "ranchi.dist");
        type(login, R.id.lytPassword, "wrong-password");
        click(login, R.id.btn_login);
        waitUntil(() -> toast() != null);
        assertEquals("Invalid login id or password", toast());

        // Sets a minimum app version the test expects the app not to meet, so correct credentials
        // now give the update dialog.
        backend.setMinAppVersion("9.0.0");
        type(login, R.id.lytPassword, "ranchi@123");
        click(login, R.id.btn_login);
        // The progress dialog shows while the request runs, so the test waits until a different
        // dialog is the latest one.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("New Update!", shadowOf(update).getTitle().toString());
        assertEquals("Update the Application", shadowOf(update).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Returns the message text of the latest dialog and fails if that dialog is not showing.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
