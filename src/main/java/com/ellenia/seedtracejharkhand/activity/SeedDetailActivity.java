/*
 * Shows the details of one seed record handed over in the launching Intent under the key "data".
 * onCreate first builds an image loader whose requests carry the session token, then binds the
 * views, reads the record and calls setData. setData fills the text fields, a read-only
 * acknowledgement checkbox, the seed packet and department form images, and a seed quality label.
 * The order matters: sessionManager must exist before buildImageClient reads the token, and
 * picasso must exist before setData loads images. Tapping the back image closes the screen.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.farmer.SeedResult;
import com.ellenia.seedtracejharkhand.retrofit.api.MiddlewareAPIEndPoints;
import com.ellenia.seedtracejharkhand.utils.SessionManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SeedDetailActivity extends Base implements View.OnClickListener {

    private AppCompatImageView backImage;
    private TextView txtDispatchId, txtOrderId, txtlotId, txtVariety, txtPackets, txtDistributionId, txtSeedQuality, txtFarmerFeedback,
            seedQuality, txtSeason, txtSeed, txtYear;
    private CheckBox chboxFarmerFeedback;
    private SeedResult.SeedData data;
    private ImageView seedForm, seedPacket;
    private Picasso picasso;
    private SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_detail);

        sessionManager = new SessionManager(this);
        // Must run before setData, which loads both images through picasso; reversing the order
        // would call load on a null field.
        buildImageClient();

        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(this);
        txtDispatchId = findViewById(R.id.txtDispatchId);
        txtOrderId = findViewById(R.id.txtOrderId);
        txtlotId = findViewById(R.id.txtlotId);
        txtVariety = findViewById(R.id.txtVariety);
        txtPackets = findViewById(R.id.txtPackets);
        txtDistributionId = findViewById(R.id.txtDistributionId);
        txtSeedQuality = findViewById(R.id.txtSeedQuality);
        txtFarmerFeedback = findViewById(R.id.txtFarmerFeedback);
        chboxFarmerFeedback = findViewById(R.id.chbox_farmer_feedback);
        seedForm = findViewById(R.id.seedForm);
        seedPacket = findViewById(R.id.seedPacketImage);
        seedQuality = findViewById(R.id.seed_quality);
        txtSeason = findViewById(R.id.txtSeason);
        txtSeed = findViewById(R.id.txtSeed);
        txtYear = findViewById(R.id.txtYear);
        // If the extra is missing this is null, and setData returns at once, leaving every view as
        // the layout defines it.
        data = (SeedResult.SeedData) getIntent().getSerializableExtra("data");
        setData();
    }

    private void setData() {

        if (data == null)
            return;
        txtOrderId.setText(data.getSupplyOrderId());
        txtlotId.setText(data.getLotId());
        txtVariety.setText(data.getVariety());
        txtDistributionId.setText(data.getDistributionPointName());
        txtPackets.setText(data.getPackets());
        txtFarmerFeedback.setText(data.getFarmerFeedback());
        // Disabled so the farmer acknowledgement is display only; the user cannot toggle it here.
        chboxFarmerFeedback.setEnabled(false);

        // Only the string "true", in any letter case, ticks the box; any other value such as
        // "false" or "1" leaves it unticked.
        if (data.getFarmerAckStatus().equalsIgnoreCase("true")) {
            chboxFarmerFeedback.setChecked(true);

        } else {
            chboxFarmerFeedback.setChecked(false);

        }
        // The seed image is a path appended to URL_IMAGE_LOAD; a null or empty path clears the
        // view instead of starting a request.
        if (data.getSeedImage() != null && !data.getSeedImage().equalsIgnoreCase("")) {

            picasso.load(MiddlewareAPIEndPoints.URL_IMAGE_LOAD + data.getSeedImage()).into(seedPacket, new Callback() {
                @Override
                public void onSuccess() {
                    Log.e("Image dowload", "success");

                }

                @Override
                public void onError(Exception e) {
                    Log.e("Image dowload", "error");

                    // On a failed download the packet view shows the no_image placeholder rather
                    // than staying blank.
                    seedPacket.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
                }
            });


        } else {
            seedPacket.setImageBitmap(null);
        }
        if (data.getDeptForm() != null && !data.getDeptForm().equalsIgnoreCase("")) {
            // Unlike the seed image, the department form value is loaded as given, with no base
            // URL in front of it.
            picasso.load(data.getDeptForm()).into(seedForm, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    seedForm.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
                }
            });
        } else {
            seedForm.setImageBitmap(null);
        }


        // Maps the validity flag: "1" gives confirmed, "0" gives rejected, and null or any other
        // value gives pending. If anything in the block throws, the label also falls back to
        // pending.
        try {
            if (data.getIsSeedValid() == null) {
                txtSeedQuality.setText(getResources().getString(R.string.sq_pending));

            } else if (data.getIsSeedValid().equalsIgnoreCase("1")) {
                txtSeedQuality.setText(getResources().getString(R.string.sq_confirmed));

            } else if (data.getIsSeedValid().equalsIgnoreCase("0")) {
                txtSeedQuality.setText(getResources().getString(R.string.sq_rejected));

            } else {
                txtSeedQuality.setText(getResources().getString(R.string.sq_pending));

            }
        } catch (Exception e) {
            e.printStackTrace();
            txtSeedQuality.setText(getResources().getString(R.string.sq_pending));

        }
        txtSeason.setText(data.getSeason());
        txtSeed.setText(data.getSeed());
        txtYear.setText(data.getYear());
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click that arrives here closes the
        // screen.
        finish();
    }

    // Picasso instance whose requests carry the session's bearer token
    void buildImageClient() {
        // The token is read once, when the client is built, so every image request from this
        // screen sends the token held at that moment.
        String token = sessionManager.getJwtToken();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request newRequest = request.newBuilder()
                        .addHeader("Authorization", "Bearer " + token)
                        .build();
                return chain.proceed(newRequest);
            }
        }).build();

        // A Picasso instance local to this activity, so the Authorization header only goes out on
        // requests made through this screen's loader.
        picasso = new Picasso.Builder(SeedDetailActivity.this).downloader(new OkHttp3Downloader(client)).build();
    }
}
