package com.ellenia.seedtracejharkhand;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.activity.DistributorActivity;
import com.ellenia.seedtracejharkhand.activity.LoginDistributorActivity;
import com.ellenia.seedtracejharkhand.activity.LoginFarmerActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import seedtrace.stub.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend stand-in from stubs/, started in-process and
 * reset to its data file before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendStub backend;

    @Before
    public void startBackend() {
        backend = BackendStub.shared();
        backend.reset();
    }

    /** Runs the main looper, letting real time pass for the network, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity with the intent passed through a Parcel, as the system passes it. */
    protected static <T extends Activity> T launchAsSent(Class<T> type, Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return launch(type, sent);
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but started " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Waits until the activity asks for another one, and starts it. */
    protected static <T extends Activity> T awaitStart(Activity from, Class<T> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    protected static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof com.google.android.material.textfield.TextInputLayout) {
            view = ((com.google.android.material.textfield.TextInputLayout) view).getEditText();
        }
        ((TextView) view).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs the distributor in through the sign-in screen and returns the home screen reached. */
    protected static DistributorActivity signInDistributor(String loginId, String password) {
        LoginDistributorActivity login = launch(LoginDistributorActivity.class, null);
        type(login, R.id.lytEmail, loginId);
        type(login, R.id.lytPassword, password);
        click(login, R.id.btn_login);
        return awaitStart(login, DistributorActivity.class);
    }

    /** Signs the farmer in by Aadhaar through the farmer sign-in screen and returns home. */
    protected static DistributorActivity signInFarmer(String aadhar) {
        LoginFarmerActivity login = launch(LoginFarmerActivity.class, null);
        type(login, R.id.lytAadhar, aadhar);
        click(login, R.id.btn_otp);
        return awaitStart(login, DistributorActivity.class);
    }

    /** Taps the home menu's row, then Back, as a user leaves the screen shown and returns to it. */
    protected static void openFromMenuAndGoBack(DistributorActivity home, int row) {
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
        home.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
