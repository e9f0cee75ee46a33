/*
 * Checks the welcome screen's two role buttons. Each stores a login type in SessionManager (1 for
 * distributor, 2 for farmer) and opens its own sign-in screen. The test also checks that the
 * distributor sign-in's back arrow finishes that screen and returns to welcome.
 */
package com.ellenia.seedtracejharkhand.activity;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Welcome: the role buttons, and the sign-in screen's back arrow that returns here.
 */
public class WelcomeActivityTest extends AppTestBase {

    @Test
    public void roleButtonsStoreLoginTypeAndOpenTheirSignIn() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        SessionManager session = new SessionManager(welcome);

        click(welcome, R.id.btn_login_distributor);
        assertEquals(1, session.getLoginType());
        LoginDistributorActivity login = follow(welcome, LoginDistributorActivity.class);

        click(login, R.id.goToBack);
        assertTrue(login.isFinishing());
        // The welcome screen started by the back arrow is a new instance, and the farmer button is
        // clicked on it.
        welcome = follow(login, WelcomeActivity.class);

        click(welcome, R.id.btn_login_farmer);
        assertEquals(2, session.getLoginType());
        follow(welcome, LoginFarmerActivity.class);
    }
}
