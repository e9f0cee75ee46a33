/*
 * Launches SplashActivity as a device would and checks where it routes once Common.SPLASH_TIME_OUT
 * has passed. With no session it goes to the language picker, or to welcome once a language is
 * stored. With a user name but no token it goes to the distributor sign-in. With a stored token it
 * goes to home. startApp is shared by most tests: it fixes the due time before building the
 * activity, so the delay counts from launch. Other tests cover an activity destroyed before the
 * delay ends, and the no-network dialog that only lets the user exit.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start: the launcher screen routes after Common.SPLASH_TIME_OUT, by what the session holds.
 */
public class SplashActivityTest extends AppTestBase {

    /** Launches the launcher activity as a device does and lets the splash time pass. */
    private static SplashActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be SplashActivity, so these tests start the app the
        // same way the device does.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The due time is read before setup so that time spent creating the activity counts toward
        // the delay; for example, at uptime 1000 with a 2000 ms timeout, due is 3000.
        long due = SystemClock.uptimeMillis() + Common.SPLASH_TIME_OUT;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the clock to one millisecond short of due, subtracting the current uptime again
        // because setup has already used some time. The null check after it fails if the splash
        // routes any earlier.
        ShadowLooper.idleMainLooper(due - 1 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // This last millisecond reaches the due time, so the delayed routing runs now.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        return splash;
    }

    @Test
    public void withoutSessionOpensTheLanguagePickerThenWelcome() {
        SplashActivity splash = startApp();
        // follow is used to get the screen the splash started, here the language picker, whose
        // layout must be showing.
        LanguageActivity language = follow(splash, LanguageActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(View.VISIBLE, language.findViewById(R.id.lang_lyt).getVisibility());

        // Once a language is stored, a second launch skips the picker and is expected to open
        // welcome.
        new SessionManager(splash).setAppLanguage("en");
        follow(startApp(), WelcomeActivity.class);
    }

    @Test
    public void userNameWithoutTokenAsksToSignInAgain() {
        // Only a user name is stored before launch, with no token.
        new SessionManager(RuntimeEnvironment.getApplication()).setUserName("Ramesh Oraon");
        SplashActivity splash = startApp();
        assertEquals("Session Expired. Please login again.", toast());
        follow(splash, LoginDistributorActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedTokenOpensHomeForFarmerAndDistributor() {
        DistributorActivity home = signInFarmer("234567890123");
        // The farmer sign-in leaves the stored user name empty, so the stored token alone decides
        // the route.
        assertEquals("", new SessionManager(home).getUserName());
        // drops what home asked for (the location permission request)
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        // With the farmer's token stored, a fresh launch goes straight to home.
        follow(startApp(), DistributorActivity.class);

        // The distributor sign-in replaces the stored session; the same home class is expected for
        // this role too.
        home = signInDistributor("ranchi.dist", "ranchi@123");
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        SplashActivity splash = startApp();
        follow(splash, DistributorActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void closedBeforeTheDelayEndsOpensNothing() {
        // The activity runs its whole lifecycle through destroy before any time passes. Advancing
        // by the full delay afterwards must start nothing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper(Common.SPLASH_TIME_OUT, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noNetworkOnlyLetsTheUserExit() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash find no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = startApp();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Check Your Internet Connection",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Back leaves the dialog showing and the splash running, so the positive button is the
        // only way out.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click before the test checks whether the splash is
        // finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // Exiting finishes the splash without starting another screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
