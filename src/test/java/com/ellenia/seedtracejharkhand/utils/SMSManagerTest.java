package com.ellenia.seedtracejharkhand.utils;

import com.ellenia.seedtracejharkhand.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SMSManagerTest extends AppTestBase {

    /**
     * In TESTING mode the gateway is not called (a call with the placeholder key would fail and
     * store -1): each run stores a new 8-digit OTP for the number.
     */
    @Test
    public void storesAFreshEightDigitOtpForTheNumber() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setOTP(1234, "9123456789");
        new SMSManager("9876543210").execute();
        waitUntil(() -> session.getOTP() != 1234);
        int first = session.getOTP();
        assertTrue(String.valueOf(first), first >= 10000000 && first <= 99999999);
        assertEquals("9876543210", session.getMobile());

        new SMSManager("9876543210").execute();
        waitUntil(() -> session.getOTP() != first);
        assertEquals(8, String.valueOf(session.getOTP()).length());
    }
}
