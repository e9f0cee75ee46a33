/*
 * Walks the seed distribution form from the stock list through farmer lookup, OTP or Aadhaar
 * confirmation, photos and the final distribute request, checking toasts, field errors, backend
 * records and stock. Each test reaches the form through openForm, which signs in, looks the farmer
 * up and waits for the block list. sendOtp, chooseBlock and takePhoto then fill it in the order
 * the form checks. takePhoto registers DeviceMedia under the media authority so the form's saved
 * photo lands in a real file that uploaded can compare with what the backend serves. Several tests
 * swap the session token for "expired" to make one request fail, then put the saved token back.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Handing seed to a farmer from the distribution form, reached from the first stock row of the
 * Ranchi distributor (LOT-2023-001, Paddy MTU-7029, 500 Kg) and farmer 234567890123, who may get 20
 * Kg more Paddy this season. The helpers here serve the other tests of this package too.
 */
public class DistributeOrderActivityTest extends AppTestBase {

    static final String FARMER = "234567890123";
    static final String AADHAAR_PROMPT = "Enter farmer Aadhar Number\nकिसान आधार नंबर दर्ज करें";
    /**
     * Read once at class load; restoreZone puts it back after each test, since the history test
     * changes the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    @Test
    public void checksBeforeSendingShowTheirMessages() {
        DistributeOrderActivity form = openForm(FARMER);
        EditText quantity = form.findViewById(R.id.edtNoPackets);

        // An empty quantity is refused with a toast. The limits after it show as errors on the
        // field instead: 501 exceeds the 500 Kg in stock, and 21 exceeds the farmer's 20 Kg.
        assertEquals("Please enter seed quantity", toastAfter(() -> click(form, R.id.btnSendOTP)));
        type(form, R.id.edtNoPackets, "501");
        click(form, R.id.btnSendOTP);
        assertEquals("Only 500 available in stock", quantity.getError().toString());
        type(form, R.id.edtNoPackets, "21");
        click(form, R.id.btnSendOTP);
        assertEquals("You can't distribute seed more then 20 Kg", quantity.getError().toString());
        type(form, R.id.edtNoPackets, "0");
        // Zero passes both limits but is refused by its own check.
        assertEquals("The seed quantity must be more than zero", toastAfter(() -> click(form, R.id.btnSendOTP)));
        type(form, R.id.edtNoPackets, "5");
        type(form, R.id.edtFCN, "98765");
        // A five-digit contact number stops the send before any confirm dialog, so the latest
        // dialog has no Yes button.
        assertEquals("Please enter a valid 10-digit contact number", toastAfter(() -> click(form, R.id.btnSendOTP)));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonYes));

        type(form, R.id.edtFCN, "9876543210");
        sendOtp(form, "5");
        // After the OTP step the distribute checks run in this order: block, soil pH, then the
        // farmer photo.
        assertEquals("Select a block ", toastAfter(() -> click(form, R.id.btnDistributeOrder)));
        chooseBlock(form, 1);
        assertEquals("Please enter soil PH value", toastAfter(() -> click(form, R.id.btnDistributeOrder)));
        type(form, R.id.edt_soil_ph_value, "6.5");
        String noPhoto = "Please upload farmer photo along with Aadhar card";
        assertEquals(noPhoto, toastAfter(() -> click(form, R.id.btnDistributeOrder)));

        // Once the countdown ends the OTP field takes an Aadhaar number, which is compared with
        // the farmer's before the photo check.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        type(form, R.id.edtOTP, "345678901234");
        assertEquals("Please enter the farmer's correct Aadhaar number", toastAfter(() -> click(form, R.id.btnDistributeOrder)));
        type(form, R.id.edtOTP, FARMER);
        assertEquals(noPhoto, toastAfter(() -> click(form, R.id.btnDistributeOrder)));
        // Still the three records the backend starts with, so none of these taps reached the
        // distribute request.
        assertEquals(3, backend.distributions().size());
    }

    @Test
    public void sendOtpConfirmsThenCountsDownToTheAadhaarCheck() {
        DistributeOrderActivity form = openForm(FARMER);
        type(form, R.id.edtNoPackets, "5");
        click(form, R.id.btnSendOTP);
        View confirm = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's values each carry a leading space, and the quantity has no space before Kg.
        assertEquals(" Paddy (धान)", text(confirm, R.id.tv_seedName));
        assertEquals(" MTU-7029", text(confirm, R.id.tv_seedVarity));
        assertEquals(" 5Kg", text(confirm, R.id.tv_seedQty));
        // No OTP exists for the number the lookup filled in until Yes is tapped.
        assertNull(backend.otpFor("9876543210"));

        confirm.findViewById(R.id.buttonYes).performClick();
        waitUntil(() -> form.findViewById(R.id.lytOTP).getVisibility() == View.VISIBLE);
        assertNotNull(backend.otpFor("9876543210"));
        assertEquals(View.GONE, form.findViewById(R.id.otp_option).getVisibility());
        assertFalse(form.findViewById(R.id.edtNoPackets).isEnabled());
        assertEquals(form.getString(R.string.enter_otp), text(form, R.id.tv_otp));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The countdown starts at 60, so one second in it reads in the fifties; the regex accepts
        // 50 to 59 to allow for tick timing.
        assertTrue(text(form, R.id.tv_timing).matches("  5\\d sec"));
        assertEquals(View.GONE, form.findViewById(R.id.camera_lyt).getVisibility());

        // After 59 more seconds, 60 in all, the timer text clears, the prompt switches to the
        // Aadhaar one and the camera layout appears.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("", text(form, R.id.tv_timing));
        assertEquals(AADHAAR_PROMPT, text(form, R.id.tv_otp));
        assertEquals(View.VISIBLE, form.findViewById(R.id.camera_lyt).getVisibility());
    }

    @Test
    public void cameraPhotosAreSavedUploadedAndTheAadhaarPhotoSwitchesTheForm() throws IOException {
        DistributeOrderActivity form = openForm(FARMER);
        // once refused, the camera is asked for again, with a word on why
        shadowOf(form.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        File farmer = takePhoto(form, R.id.img_add_farmer);
        // Byte equality shows the upload sends the saved file itself.
        assertArrayEquals(Files.readAllBytes(farmer.toPath()), uploaded(farmer.getName()));
        File soil = takePhoto(form, R.id.img_add_soil);
        assertArrayEquals(Files.readAllBytes(soil.toPath()), uploaded(soil.getName()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.lyt_soil_pic_show).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.lyt_soil_pic_upload).getVisibility());

        sendOtp(form, "5");
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        File aadhaar = takePhoto(form, R.id.camera_upload);
        assertArrayEquals(Files.readAllBytes(aadhaar.toPath()), uploaded(aadhaar.getName()));
        // The Aadhaar photo's upload hides Send OTP, leaving the form on the Aadhaar route.
        waitUntil(() -> form.findViewById(R.id.btnSendOTP).getVisibility() == View.GONE);
        assertEquals(AADHAAR_PROMPT, text(form, R.id.tv_otp));
        assertEquals(View.VISIBLE, form.findViewById(R.id.lytOTP).getVisibility());
    }

    @Test
    public void historyButtonShowsEarlierDistributions() {
        // a zone away from the stand-in's UTC
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        DistributeOrderActivity form = openForm(FARMER);
        click(form, R.id.btn_distributionHistory);
        DistributionHistroyWithFarmer history = follow(form, DistributionHistroyWithFarmer.class);
        View row = row(history, R.id.rv_history, 1);
        // The backend stores times in UTC and the row shows them in the device zone set above.
        assertEquals(" Sun, 02 Jul 2023 11:00:00 AM", text(row, R.id.txtDate));
        assertEquals("Ramesh Oraon", text(row, R.id.value_farmer));
        assertEquals("10 kg", text(row, R.id.id_variety));
        assertEquals("4 kg", text(row(history, R.id.rv_history, 0), R.id.id_variety));
    }

    @Test
    public void distributeWithTheRightOtpRecordsLowersStockAndGoesHome() {
        DistributeOrderActivity form = openForm(FARMER);
        sendOtp(form, "5");
        chooseBlock(form, 1);
        type(form, R.id.edt_soil_ph_value, "6.5");
        File soil = takePhoto(form, R.id.img_add_soil);
        File photo = takePhoto(form, R.id.img_add_farmer);
        // The OTP the backend generated for the farmer's number is the one that must pass.
        type(form, R.id.edtOTP, backend.otpFor("9876543210"));
        // the position that home stored from the location provider goes out as gps
        new SessionManager(form).setLatitude("23.3441");
        new SessionManager(form).setLongitude("85.3096");
        assertEquals("Seed distributed successfully", toastAfter(() -> click(form, R.id.btnDistributeOrder)));

        JsonObject recorded = backend.distributions().get(3).getAsJsonObject();
        // Block position 1 is sent as Kanke, and seedImage is the farmer photo's file name.
        assertEquals(FARMER + " 5 Kanke 6.5 " + photo.getName(), recorded.get("farmerId").getAsString() + " "
                + recorded.get("quantity").getAsString() + " " + recorded.get("f_block").getAsString() + " "
                + recorded.get("soil_ph").getAsString() + " " + recorded.get("seedImage").getAsString());
        // The session's latitude and longitude are joined with a comma into the gps field.
        assertEquals("23.3441,85.3096", recorded.get("gps").getAsString());
        assertEquals(soil.getName(), recorded.get("soilphpic").getAsString());
        assertEquals("495", backend.stockQuantity("LOT-2023-001"));
        // Both the success screen and the return home must start on a cleared task, so Back cannot
        // reach the finished form.
        SeedSuccessActivity success = startedOnClearedTask(form, SeedSuccessActivity.class);
        click(success, R.id.btn_next);
        DistributorActivity home = startedOnClearedTask(success, DistributorActivity.class);
        assertEquals("495 Kg", text(row(home, R.id.distributor_data_list_recycler_view, 0), R.id.txtPackets));

        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Row 1 of the drawer menu shows the distribution history inside home, with the newest
        // entry first.
        row(drawer.getHeaderView(0), R.id.rv_menu, 1).performClick();
        View newest = row(home, R.id.rv_history, 0);
        assertEquals("Mangal Oraon", text(newest, R.id.value_distribution));
        assertEquals("5 Kg", text(newest, R.id.id_quanty));
    }

    @Test
    public void wrongOtpShowsTheReasonAndRecordsNothing() {
        DistributeOrderActivity form = openForm(FARMER);
        sendOtp(form, "5");
        chooseBlock(form, 1);
        type(form, R.id.edt_soil_ph_value, "6.5");
        takePhoto(form, R.id.img_add_farmer);
        type(form, R.id.edtOTP, "12");
        // A two-digit code is refused locally with a prompt for the OTP.
        assertEquals("Please enter the OTP", toastAfter(() -> click(form, R.id.btnDistributeOrder)));
        // Picks a four-digit code that differs from the real OTP whatever the backend generated.
        type(form, R.id.edtOTP, "1234".equals(backend.otpFor("9876543210")) ? "4321" : "1234");
        assertEquals("Invalid OTP", toastAfter(() -> click(form, R.id.btnDistributeOrder)));

        assertEquals(3, backend.distributions().size());
        assertEquals("500", backend.stockQuantity("LOT-2023-001"));
        // Nothing recorded, stock untouched, and no screen started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void failedRequestsCloseTheProgressAndLeaveTheFormUsable() {
        DistributeOrderActivity form = openForm(FARMER);
        SessionManager session = new SessionManager(form);
        String token = session.getJwtToken();
        session.setJwtToken("expired");
        // With the token expired the OTP request fails, its progress dialog closes, and the form
        // falls back to the Aadhaar prompt.
        sendOtp(form, "5");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AADHAAR_PROMPT, text(form, R.id.tv_otp));

        session.setJwtToken(token);
        chooseBlock(form, 1);
        type(form, R.id.edt_soil_ph_value, "6.5");
        takePhoto(form, R.id.img_add_farmer);
        type(form, R.id.edtOTP, FARMER);
        session.setJwtToken("expired");
        // A failed distribute must close the progress, hide the progress bar and leave the button
        // clickable, so the retry with the good token succeeds.
        click(form, R.id.btnDistributeOrder);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(form.findViewById(R.id.btnDistributeOrder).isClickable());
        assertEquals(View.GONE, form.findViewById(R.id.progressBar).getVisibility());
        session.setJwtToken(token);
        assertEquals("Seed distributed successfully", toastAfter(() -> click(form, R.id.btnDistributeOrder)));
    }

    @Test
    public void distributeWithoutTheBlockListAsksForABlock() {
        IotDetailActivity lookup = distributeFromStockRow(0);
        lookUp(lookup, FARMER);
        waitUntil(() -> shadowOf(lookup).peekNextStartedActivity() != null);
        // Expiring the token after the lookup queues the form, but before the form is built, makes
        // the form's block list request fail, so no block can be chosen.
        new SessionManager(lookup).setJwtToken("expired");
        DistributeOrderActivity form = follow(lookup, DistributeOrderActivity.class);
        assertEquals("Select a block ", toastAfter(() -> click(form, R.id.btnDistributeOrder)));
    }

    /** Signs the Ranchi distributor in and taps "distribute" on the given stock row. */
    static IotDetailActivity distributeFromStockRow(int stockRow) {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        // Drops starts that home may already have queued, so follow reads the intent from this
        // tap.
        shadowOf(home).clearNextStartedActivities();
        row(home, R.id.distributor_data_list_recycler_view, stockRow).findViewById(R.id.btn_distribute_order).performClick();
        return follow(home, IotDetailActivity.class);
    }

    /** Types the Aadhaar number into the lookup's three fields (4 + 4 + the rest) and looks it up. */
    static void lookUp(IotDetailActivity lookup, String aadhaar) {
        // A 12-digit number splits 4 + 4 + 4; any longer tail goes whole into the third field.
        type(lookup, R.id.edtFan, aadhaar.substring(0, 4));
        type(lookup, R.id.edtFantwo, aadhaar.substring(4, 8));
        type(lookup, R.id.edtFanthree, aadhaar.substring(8));
        click(lookup, R.id.btnDistributeOrder);
    }

    /** The form for the farmer from the first stock row, once its block list has come. */
    static DistributeOrderActivity openForm(String aadhaar) {
        IotDetailActivity lookup = distributeFromStockRow(0);
        lookUp(lookup, aadhaar);
        DistributeOrderActivity form = awaitStart(lookup, DistributeOrderActivity.class);
        Spinner blocks = form.findViewById(R.id.spinner_block_for_show);
        // The adapter is only set once the block list has come, and chooseBlock needs it.
        waitUntil(() -> blocks.getAdapter() != null);
        return form;
    }

    /** Types the quantity, taps Send OTP, says Yes and waits for the OTP field. */
    static void sendOtp(DistributeOrderActivity form, String quantity) {
        type(form, R.id.edtNoPackets, quantity);
        click(form, R.id.btnSendOTP);
        // The confirm dialog is the latest one shown, and Yes sends the OTP request.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYes).performClick();
        waitUntil(() -> form.findViewById(R.id.lytOTP).getVisibility() == View.VISIBLE);
    }

    static void chooseBlock(DistributeOrderActivity form, int position) {
        ((Spinner) form.findViewById(R.id.spinner_block_for_show)).setSelection(position);
        // Lets the spinner's selection listener run before the next step.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the camera icon, allows the camera, answers with the camera's thumbnail and waits until
     * the stand-in has the upload. Returns the file the device's media store saved.
     */
    static File takePhoto(DistributeOrderActivity form, int icon) {
        // A fresh provider per call, so media.saved is this photo's file. The media authority
        // makes the form's media store inserts reach it.
        DeviceMedia media = Robolectric.buildContentProvider(DeviceMedia.class).create("media").get();
        click(form, icon);
        ShadowActivity.PermissionsRequest ask = shadowOf(form).getLastRequestedPermission();
        // Grants the camera by answering the form's own permission request directly.
        form.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(form).getNextStartedActivity();
        // Cleared so the next takePhoto or follow does not see this camera intent.
        shadowOf(form).clearNextStartedActivities();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answers with a 40 by 30 bitmap in the data extra, as ACTION_IMAGE_CAPTURE
        // returns a thumbnail.
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(0xff3a7d44);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        // The upload runs over the network, so the loop waits until the backend serves the saved
        // file's name.
        waitUntil(() -> uploaded(media.saved.getName()) != null);
        return media.saved;
    }

    /** The file the stand-in serves under that name, or null. */
    static byte[] uploaded(String name) {
        try {
            // Reads the uploads path under the URL the system property gives, with the session's
            // bearer token. Any status other than 200 yields null, which is what takePhoto polls
            // for.
            HttpURLConnection get = (HttpURLConnection) new URL(System.getProperty("seedtrace.webapp.url") + "jseed/uploads/" + name).openConnection();
            get.setRequestProperty("Authorization", "Bearer " + new SessionManager(RuntimeEnvironment.getApplication()).getJwtToken());
            return get.getResponseCode() == 200 ? get.getInputStream().readAllBytes() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the action and returns the text of the toast it leads to. */
    static String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        // Compares counts rather than texts, so a toast with the same text as the previous one
        // still counts as new.
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /** The list's row once the screen shows it, scrolled to as a user would. */
    static View row(Object screen, int list, int position) {
        // Accepts an Activity, searched from its decor view, or a View such as a drawer header.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        // Waits for both the list to exist and the row to be laid out, since each can lag behind
        // network data.
        waitUntil(() -> root.findViewById(list) != null && holder(root.findViewById(list), position) != null);
        return holder(root.findViewById(list), position).itemView;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Scrolls only when the adapter already has the position; otherwise it returns null and
        // row keeps waiting.
        if (list.getAdapter().getItemCount() > position) {
            list.scrollToPosition(position);
        }
        return list.findViewHolderForAdapterPosition(position);
    }

    static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the screen to start the next one on a cleared task, and starts it. */
    static <T extends Activity> T startedOnClearedTask(Activity from, Class<T> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // An exact match, so any extra flag on the intent fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(from).peekNextStartedActivity().getFlags());
        return follow(from, expected);
    }

    /**
     * The device's media store, as far as the form uses it: a saved photo becomes a file whose path
     * the _data column gives.
     */
    public static class DeviceMedia extends ContentProvider {
        File saved;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file is named from the display name the form passes, plus .jpg, in the cache
            // directory. Its URI gets id 1, and writes opened on that URI go to the file.
            saved = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg");
            Uri item = ContentUris.withAppendedId(uri, 1);
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(saved);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with the one saved path in the _data column, which the form reads
            // to find the file. insert must have run first.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{saved.getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated and changes nothing.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
