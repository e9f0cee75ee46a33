/*
 * Tests the seed detail screen with a record parsed from server-style JSON and passed under the
 * "data" key. The first test signs in and uploads a tiny PNG through the app's own upload call. It
 * then opens a record naming that file and expects the decoded bitmap. The second test uses other
 * status values and a missing file to reach the rejected, pending and placeholder-image branches.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.farmer.SeedResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.SessionManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seed detail screen opened as the seed list opens it: the record under "data".
 */
public class SeedDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheRecordAndItsSeedImageFromTheServer() throws Exception {
        // The image is put on the stand-in through the app's own upload call, by a signed-in user,
        // whose session token the screen sends for it.
        signInDistributor("ranchi.dist", "ranchi@123");
        // Builds a 3 by 2 pixel PNG in memory, so its size can later identify the loaded image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        String token = new SessionManager(RuntimeEnvironment.getApplication()).getJwtToken();
        // The call runs synchronously and must succeed before the screen asks for the file.
        assertTrue(new Client(token).getWebAppService().uploadFormImage(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "seed-1.png", RequestBody.create(png.toByteArray(), MediaType.parse("image/png")))
                .build()).execute().isSuccessful());

        SeedDetailActivity screen = open("\"farmerAckStatus\": true, \"is_seed_valid\": \"1\", \"seedImage\": \"seed-1.png\"");
        // The ids and values arrays are parallel. The distribution-id view shows the point name,
        // because that is the field this record fills.
        int[] ids = {R.id.txtOrderId, R.id.txtlotId, R.id.txtVariety, R.id.txtDistributionId, R.id.txtPackets,
                R.id.txtFarmerFeedback, R.id.txtSeason, R.id.txtSeed, R.id.txtYear};
        String[] values = {"SO-2023-001", "LOT-2023-001", "MTU-7029", "Kanke Block Office", "10",
                "Good germination", "Kharif", "Paddy", "2023"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(screen, ids[i]));
        }
        // An acknowledged record shows the box ticked and locked against change.
        CheckBox acknowledged = screen.findViewById(R.id.chbox_farmer_feedback);
        assertTrue(acknowledged.isChecked());
        assertFalse(acknowledged.isEnabled());
        // A validity of "1" reads as confirmed quality.
        assertEquals(screen.getString(R.string.sq_confirmed), text(screen, R.id.txtSeedQuality));
        ImageView image = screen.findViewById(R.id.seedPacketImage);
        waitForImage(image);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // A width of 3 and a height of 2 show the bitmap is the uploaded file and not a
        // placeholder.
        assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void rejectedAndPendingRecordsAndAFailedImage() {
        // False and "0" give an unticked box and rejected quality, and a file the server lacks
        // ends in the no-image drawable.
        SeedDetailActivity screen = open("\"farmerAckStatus\": false, \"is_seed_valid\": \"0\", \"seedImage\": \"missing.png\"");
        assertFalse(((CheckBox) screen.findViewById(R.id.chbox_farmer_feedback)).isChecked());
        assertEquals(screen.getString(R.string.sq_rejected), text(screen, R.id.txtSeedQuality));
        ImageView image = screen.findViewById(R.id.seedPacketImage);
        waitForImage(image);
        assertEquals(R.drawable.no_image, shadowOf(image.getDrawable()).getCreatedFromResId());

        // A string "TRUE" still ticks the box, and with no validity field the quality reads as
        // pending.
        SeedDetailActivity pending = open("\"farmerAckStatus\": \"TRUE\", \"seedImage\": \"\"");
        assertTrue(((CheckBox) pending.findViewById(R.id.chbox_farmer_feedback)).isChecked());
        assertEquals(screen.getString(R.string.sq_pending), text(pending, R.id.txtSeedQuality));
    }

    /** Picasso holds results on its own looper for 200 ms of the paused clock, so the clock moves on while waiting. */
    private static void waitForImage(ImageView image) {
        waitUntil(() -> {
            // Each poll moves the paused clock 100 ms, so a 200 ms hold is over by the second poll
            // at the latest.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return image.getDrawable() != null;
        });
    }

    /** A record as the server sends it, passed through a parcel as the system passes the intent. */
    private static SeedDetailActivity open(String status) {
        // The status fragment is spliced into the object, so each test sets its own
        // acknowledgement, validity and image fields. Only the first element of the parsed list is
        // used.
        SeedResult.SeedData data = new Gson().fromJson("{\"data\": [{\"supplyOrderId\": \"SO-2023-001\","
                + " \"lotId\": \"LOT-2023-001\", \"VarietyName\": \"MTU-7029\", \"distributionPointName\": \"Kanke Block Office\","
                + " \"packets\": \"10\", \"farmerFeedback\": \"Good germination\", \"season\": \"Kharif\", \"SeedName\": \"Paddy\","
                + " \"year\": \"2023\", " + status + "}]}", SeedResult.class).getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeedDetailActivity.class);
        intent.putExtra("data", data);
        return launchAsSent(SeedDetailActivity.class, intent);
    }
}
