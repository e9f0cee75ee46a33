package com.ellenia.seedtracejharkhand.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import com.ellenia.seedtracejharkhand.R;

/**
 * The seed delivery screen that the seed and history rows open. It shows its layout and its back
 * control closes it.
 */
public class SeedDeliveryActivity extends Base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_delivery);

        AppCompatImageView backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(v -> finish());
    }
}
