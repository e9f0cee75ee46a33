/*
 * Sends a one-time code by SMS on a background thread and records the result in the session.
 * doInBackground builds the request URL with a fresh code, calls the SMS service through OkHttp
 * and reports failures to Sentry. onPostExecute then stores the code, or -1 when sending failed,
 * together with the number it went to.
 */
package com.ellenia.seedtracejharkhand.utils;

import android.os.AsyncTask;

import com.ellenia.seedtracejharkhand.MyApplication;

import io.sentry.Sentry;
import io.sentry.SentryEvent;

import java.security.SecureRandom;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SMSManager extends AsyncTask<Void, Void, Boolean> {

    /**
     * Set by newOtpMessage during sendSMS and read in onPostExecute, so both steps must run on the
     * same instance.
     */
    int otpGenerated = 0;
    private String farmerNumber = "";

    public SMSManager(String number) {
        this.farmerNumber = number;
    }

    private final static String urlFast2sms = "https://www.fast2sms.com/dev/bulkV2?" +
            "authorization=YOUR_FAST2SMS_API_KEY&route=q&message=@@@@&" +
            "language=english&flash=0&numbers=";

    @Override
    protected Boolean doInBackground(Void... params) {
        return sendSMS();
    }

    public boolean sendSMS() {
        try {
            // The message text replaces the @@@@ marker, and the number is appended as the last
            // query value.
            String url = urlFast2sms
                    .replace("@@@@", newOtpMessage()) + farmerNumber;

            // When Common.TESTING is true, no request is sent, yet the code is still made and
            // later stored as if it had been delivered.
            if (Common.TESTING) return true;

            OkHttpClient client = new OkHttpClient().newBuilder().build();
            Request request = new Request.Builder().url(url).get().build();

            try (Response response = client.newCall(request).execute()) {
                // Only status 200 counts as sent; any other status is reported to Sentry and the
                // method falls through to return false.
                if (response.code() == 200)
                    return true;
                else
                    Sentry.captureMessage("Fail response from SMS API : " + response.code());
            } catch (Exception e) {
                // Report only the endpoint, the query holds the API key and the OTP
                recordSentry(e, farmerNumber, url.substring(0, url.indexOf('?')));
            }

        } catch (Exception e) {
            recordSentry(e, farmerNumber, null);
        }

        return false;
    }

    private void recordSentry(Exception exception, String mobile, String url) {
        SentryEvent event = new SentryEvent(exception);
        event.setExtra("MOBILE", mobile);
        event.setExtra("URL", url);
        Sentry.captureEvent(event);
    }

    private String newOtpMessage() {
        // nextInt gives 0 to 9999999, so the code always has 8 digits, from 10000000 to 19999999;
        // a draw of 345 yields 10000345.
        otpGenerated = new SecureRandom().nextInt(10000000) + 10000000;
        return "SeedTrace Android App OTP " + otpGenerated;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        SessionManager sessionManager = new SessionManager(MyApplication.mContext);
        // The value -1 lets readers of getOTP tell a failed send from a real code.
        sessionManager.setOTP(result ? otpGenerated : -1, farmerNumber);
    }
}
