package com.ellenia.seedtracejharkhand.ui.upload;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadFormFragmentTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Robolectric creates the provider from its class, so the provider reads the file through this
     * static field, which pickableFile sets before each test.
     */
    private static File picked;

    /** The device's media store, which resolves the chooser's content address to the picked file. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Gives one row in the DATA column for any uri, so every query resolves to the picked
            // file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{picked.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void pickableFile() throws Exception {
        picked = folder.newFile("seed-form.txt");
        Files.write(picked.toPath(), "Seed reception form".getBytes(StandardCharsets.UTF_8));
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    @Test
    public void browsesAndUploadsTheFile() throws Exception {
        signInDistributor("ranchi.dist", "ranchi@123");
        UploadFormFragment fragment = new UploadFormFragment();
        AppCompatActivity activity = host(fragment);

        click(activity, R.id.button_browse);
        // With the permission not yet granted, the first browse click only asks for storage
        // permission.
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        // Granting in the shadow application and then calling onRequestPermissionsResult plays the
        // user accepting the system prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals("Permission granted!", dialogTitle());

        // Now that permission is granted, the browse click in pick opens the chooser.
        pick(activity, Activity.RESULT_OK);
        assertEquals(picked.getPath(), text(activity, R.id.file_path));
        click(activity, R.id.button_upload);
        // The upload finishes asynchronously; the success dialog's title marks the end.
        waitUntil(() -> "File uploaded successfully".equals(dialogTitle()));
        // The expected hash is the file's SHA-256 in hex, zero-padded to 64 digits. Sign 1 makes
        // BigInteger read the digest as a positive number.
        String hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(picked.toPath()))));
        assertTrue(text(activity, R.id.success_file_upload).endsWith(" New Hash: " + hash));
        // The session log holds one FILE/HASH block per upload, each ending with a blank line;
        // after a single upload it holds only this block.
        assertEquals("FILE: " + picked.getPath() + "\nHASH: " + hash + "\n\n", new SessionManager(activity).getFileUploadHashes());
    }

    /** Without a file, and without a session the stand-in takes. */
    @Test
    public void asksForAFileAndMarksAFailedUpload() {
        // Granting up front lets the browse clicks go straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity cancelled = host(new UploadFormFragment());
        pick(cancelled, Activity.RESULT_CANCELED);
        // A cancelled pick leaves browse enabled for another try.
        assertTrue(cancelled.findViewById(R.id.button_browse).isEnabled());
        click(cancelled, R.id.button_upload);
        // Uploading with no file chosen only shows this prompt.
        assertEquals("Please select the file to upload", dialogTitle());

        AppCompatActivity activity = host(new UploadFormFragment());
        // Nobody is signed in for this test, so the upload runs without a session and is expected
        // to fail.
        pick(activity, Activity.RESULT_OK);
        click(activity, R.id.button_upload);
        waitUntil(() -> "Error".equals(dialogTitle()));
        assertEquals("File upload has failed", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // The path field also shows the failure as its error.
        assertEquals(activity.getString(R.string.file_upload_failed), ((EditText) activity.findViewById(R.id.file_path)).getError().toString());
    }

    private static AppCompatActivity host(UploadFormFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Browse opens the file chooser, which answers with a content address (or is cancelled). */
    private static void pick(AppCompatActivity activity, int resultCode) {
        click(activity, R.id.button_browse);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The browse intent is a chooser wrapping ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // RESULT_OK answers with a media content uri, while a cancel returns no intent.
        Intent answer = resultCode == Activity.RESULT_OK ? new Intent().setData(Uri.parse("content://media/external/file/7")) : null;
        shadowOf(activity).receiveResult(chooser.intent, resultCode, answer);
        ShadowLooper.idleMainLooper();
    }

    /** The latest message's title; null while the progress dialog is the latest. */
    private static String dialogTitle() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof SweetAlertDialog ? ((SweetAlertDialog) latest).getTitleText() : null;
    }
}
