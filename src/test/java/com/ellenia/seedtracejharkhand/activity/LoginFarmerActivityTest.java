/*
 * Tests farmer sign-in by Aadhaar number. A registered number stores a farmer session and opens
 * home with the seed screen as its start and current destination. An empty number is stopped
 * locally with a dialog, and an unknown number is refused by the server with a message.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginFarmerActivityTest extends AppTestBase {

    /** Job: a registered Aadhaar signs the farmer in and opens home on the seed screen. */
    @Test
    public void registeredAadhaarOpensSeedHome() {
        DistributorActivity home = signInFarmer("234567890123");

        SessionManager session = new SessionManager(home);
        assertNotNull(session.getJwtToken());
        // Login type 2 marks a farmer session, against 1 for a distributor.
        assertEquals(2, session.getLoginType());
        assertEquals("234567890123", session.getUserDetails().getAadharId());
        NavController nav = Navigation.findNavController(home, R.id.nav_host_fragment);
        // Home uses the seed screen as the graph's start, and the test also checks it is the
        // screen now shown.
        assertEquals(R.id.nav_seed, nav.getGraph().getStartDestination());
        assertEquals(R.id.nav_seed, nav.getCurrentDestination().getId());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertEquals("Mangal Oraon", ((TextView) drawer.getHeaderView(0).findViewById(R.id.txtUserName)).getText().toString());
    }

    @Test
    public void emptyOrUnknownAadhaarIsRefused() {
        LoginFarmerActivity login = launch(LoginFarmerActivity.class, null);
        // With no Aadhaar typed, the message comes from a local dialog and needs no wait.
        click(login, R.id.btn_otp);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.msg_aadhar_required), message.getText().toString());

        type(login, R.id.lytAadhar, "567890123456");
        click(login, R.id.btn_otp);
        // An unregistered number is refused by the server, so the test waits for the toast.
        waitUntil(() -> "Aadhaar number is not registered with us".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
