/*
 * Robolectric tests of the signed-in home screen. The custom drawer list and the NavigationView
 * menu switch navigation destinations and toolbar titles, or start other screens. A QR scan result
 * becomes a browser Intent or a toast, and the last known location is saved into SessionManager
 * depending on the granted permission and the enabled providers. Logout asks for confirmation
 * before it clears the session. The helpers tap rows or menu items and then idle the main looper
 * so posted work finishes; started() consumes each started Intent, so every action's Intent is
 * checked before the next action runs.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in home: drawer menu, NavigationView items, QR scan, location, profile and logout.
 */
public class DistributorActivityTest extends AppTestBase {

    @Test
    public void distributorDrawerEntriesDoTheirActions() {
        DistributorActivity home = signIn();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        assertEquals(Arrays.asList("Initiate distribution", "Distribution history", "Farmer registration",
                "Reset password", "Scan lot QR code", "Settings", "Logout"), names(menu));
        // The selected drawer row has white text and the others are grey #707070, as checked again
        // after switching to history.
        assertEquals(Color.WHITE, entry(menu, 0).getCurrentTextColor());
        assertToolbar(home, R.string.menu_initiate_distribution, R.string.sub_tit_available_seed, R.id.nav_home);

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer fully open, so open() below shows that
        // tapping an entry closes it.
        drawer.openDrawer(GravityCompat.START, false);
        tap(menu, 1);
        assertFalse(open(drawer));
        assertEquals(Color.WHITE, entry(menu, 1).getCurrentTextColor());
        assertEquals(Color.parseColor("#707070"), entry(menu, 0).getCurrentTextColor());
        assertToolbar(home, R.string.menu_distribution_history, R.string.sub_tit_distribution_history, R.id.nav_history);
        // Back from the history destination returns to nav_home instead of finishing the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(R.id.nav_home, Navigation.findNavController(home, R.id.nav_host_fragment).getCurrentDestination().getId());
        // Going to history and back through entry 0 shows that the home entry restores its own
        // titles and destination.
        tap(menu, 1);
        tap(menu, 0);
        assertToolbar(home, R.string.menu_initiate_distribution, R.string.sub_tit_available_seed, R.id.nav_home);

        // Entries 2 to 5 start other screens. started() takes each Intent off the queue, so each
        // tap is checked before the next one.
        tap(menu, 2);
        started(home, FarmerRegisterActivity.class);
        tap(menu, 3);
        // The password entry reuses ForgotActivity and marks the call with isCome set to Reset.
        assertEquals("Reset", started(home, ForgotActivity.class).getStringExtra("isCome"));
        tap(menu, 4);
        assertEquals(Intents.Scan.ACTION, shadowOf(home).getNextStartedActivity().getAction());
        tap(menu, 5);
        assertEquals(home.getString(R.string.setting), text(home, R.id.title_toolbar));
        assertEquals(home.getString(R.string.sub_tit_setting), text(home, R.id.title_subToolbar));
        // Settings both retitles the toolbar and starts LanguageActivity with MenuType 1; the 0
        // passed here is only the value read back if the extra were absent.
        assertEquals(1, started(home, LanguageActivity.class).getIntExtra("MenuType", 0));
        tap(menu, 6);
        // Logout only opens a confirmation dialog; the logout test below shows what each answer
        // does.
        assertEquals(home.getString(R.string.logout_message), message(ShadowDialog.getLatestDialog()));

        drawer.openDrawer(GravityCompat.START, false);
        // The close button inside the drawer shuts it.
        click(home, R.id.btn_close);
        assertFalse(open(drawer));
    }

    @Test
    public void farmerDrawerHoldsSeedEntries() {
        // A farmer signs in by Aadhaar number and gets a shorter menu. Its first entry starts grey
        // even though the seed destination is already shown, and turns white only once tapped.
        DistributorActivity home = signInFarmer("234567890123");
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        assertEquals(Arrays.asList("Seed", "Scan packet QR code", "Settings", "Logout"), names(menu));
        assertEquals(Color.parseColor("#707070"), entry(menu, 0).getCurrentTextColor());
        assertEquals("Mangal Oraon", text(home, R.id.txtUserName));
        assertToolbar(home, R.string.seed, R.string.sub_tit_seed, R.id.nav_seed);
        tap(menu, 0);
        assertEquals(Color.WHITE, entry(menu, 0).getCurrentTextColor());
        assertToolbar(home, R.string.seed, R.string.sub_tit_seed, R.id.nav_seed);
        Menu items = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Selecting nav_home and then nav_seed from the NavigationView still leaves the farmer on
        // the seed destination with seed titles.
        select(items, R.id.nav_home);
        select(items, R.id.nav_seed);
        assertToolbar(home, R.string.seed, R.string.sub_tit_seed, R.id.nav_seed);
    }

    @Test
    public void navigationViewItemsDoTheSame() {
        DistributorActivity home = signIn();
        Menu items = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The NavigationView ids reach the same destinations, Intents and dialog as the drawer
        // entries at positions 1, 0, 5, 4 and 6.
        select(items, R.id.nav_history);
        assertFalse(open(drawer));
        assertToolbar(home, R.string.menu_distribution_history, R.string.sub_tit_distribution_history, R.id.nav_history);
        select(items, R.id.nav_home);
        assertToolbar(home, R.string.menu_initiate_distribution, R.string.sub_tit_available_seed, R.id.nav_home);
        select(items, R.id.nav_setting);
        assertEquals(home.getString(R.string.setting), text(home, R.id.title_toolbar));
        assertEquals(home.getString(R.string.sub_tit_setting), text(home, R.id.title_subToolbar));
        started(home, LanguageActivity.class);
        select(items, R.id.nav_qrcode);
        assertEquals(Intents.Scan.ACTION, shadowOf(home).getNextStartedActivity().getAction());
        select(items, R.id.nav_logout);
        assertEquals(home.getString(R.string.logout_message), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void scannedAddressOpensAsBrowsableViewAndCancelSaysSo() {
        DistributorActivity home = signIn();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        tap(menu, 4);
        Intent scan = shadowOf(home).getNextStartedActivity();
        // The scan entry starts the barcode library's CaptureActivity by explicit component.
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // An OK result whose text is a web address is opened as an implicit ACTION_VIEW Intent
        // with the BROWSABLE category, leaving the choice of handler to the system.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://trace.example/lot/LOT-2023-001"));
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://trace.example/lot/LOT-2023-001", view.getDataString());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(view.getComponent());

        tap(menu, 4);
        // A cancelled scan comes back with a null Intent; it only shows the Cancelled toast and
        // starts nothing.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // With checkActivities on, starting an Intent that no activity resolves fails instead of
        // being recorded. For a plain lot code such as LOT-2023-001, the test expects the scanned
        // text as a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(menu, 4);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "LOT-2023-001"));
        assertEquals("LOT-2023-001", toast());
    }

    @Test
    public void locationIsStoredWithPermissionAndProvider() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.3441);
        here.setLongitude(85.3096);
        // The last GPS fix is set before sign-in, because the home screen reads the location while
        // it starts.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        DistributorActivity home = signIn();
        // With the permission already granted, no request is made and the coordinates are saved as
        // decimal strings.
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals("23.3441", new SessionManager(home).getLatitude());
        assertEquals("85.3096", new SessionManager(home).getLongitude());
    }

    @Test
    public void locationPermissionIsAskedAndAGrantStoresThePosition() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(24.2685);
        here.setLongitude(87.2488);
        // Only the network provider is on and the permission is not granted. So sign-in asks with
        // request code 101, and the stored latitude stays 0.0 until an answer arrives.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals("0.0", new SessionManager(home).getLatitude());

        // The permission is granted in the application and the callback gets result 0, which is
        // PERMISSION_GRANTED; after that the network fix is saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertEquals("24.2685", new SessionManager(home).getLatitude());
        assertEquals("87.2488", new SessionManager(home).getLongitude());
    }

    @Test
    public void noProviderShowsTheSettingsAlert() {
        // With both providers off, sign-in shows the settings alert instead of saving a location,
        // so the latitude stays an empty string.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        DistributorActivity home = signIn();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Location is not enabled. Do you want to go to the settings menu?", message(alert));
        assertEquals("", new SessionManager(home).getLatitude());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's click handling run before the started Intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void headerOpensProfileWhoseUpdateIsUnderDevelopment() {
        DistributorActivity home = signIn();
        // Tapping the drawer header opens EditProfileActivity. Its update button only shows a
        // dialog, and its back image finishes it.
        click(home, R.id.profile_layout);
        EditProfileActivity profile = follow(home, EditProfileActivity.class);
        click(profile, R.id.btn_update);
        assertEquals("Under Development", message(ShadowDialog.getLatestDialog()));
        click(profile, R.id.back_image);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void logoutYesClearsSessionAndNoKeepsIt() {
        DistributorActivity home = signIn();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        tap(menu, 6);
        // Negative keeps the JWT and starts nothing. Positive clears the token and user name to
        // empty strings, sets the user details to null and opens WelcomeActivity as a new task
        // that clears the back stack.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(new SessionManager(home).getJwtToken().isEmpty());
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(menu, 6);
        answer(DialogInterface.BUTTON_POSITIVE);
        SessionManager session = new SessionManager(home);
        assertEquals("", session.getJwtToken());
        assertEquals("", session.getUserName());
        assertNull(session.getUserDetails());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(home, WelcomeActivity.class).getFlags());
    }

    /** Signs the distributor in with the location permission already granted. */
    private static DistributorActivity signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return signInDistributor("ranchi.dist", "ranchi@123");
    }

    /** Runs the drawer's animation frames (nothing draws here, so computeScroll is called) and tells if it is open. */
    private static boolean open(DrawerLayout drawer) {
        // 60 frames of 16 ms give the drawer about 960 ms of main-looper time to settle.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the Intent it returns, so one start can be checked only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static List<String> names(RecyclerView menu) {
        List<String> names = new ArrayList<>();
        // Every adapter position needs a laid-out view holder here, because
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            names.add(entry(menu, i).getText().toString());
        }
        return names;
    }

    private static TextView entry(RecyclerView menu, int position) {
        return menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_title);
    }

    private static void tap(RecyclerView menu, int position) {
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs what the click posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void select(Menu items, int id) {
        // performIdentifierAction runs the item as a tap would, with flags 0, and the looper is
        // then idled.
        items.performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void assertToolbar(DistributorActivity home, int title, int subtitle, int destination) {
        assertEquals(home.getString(title), text(home, R.id.title_toolbar));
        assertEquals(home.getString(subtitle), text(home, R.id.title_subToolbar));
        assertEquals(destination, Navigation.findNavController(home, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    private static String message(Dialog dialog) {
        // Reads the dialog's android.R.id.message view; each caller passes the dialog from
        // ShadowDialog.getLatestDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static LocationManager locationManager() {
        // This application LocationManager is the one whose shadow the location tests set up
        // before sign-in.
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
