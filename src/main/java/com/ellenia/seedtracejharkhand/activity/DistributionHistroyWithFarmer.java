/*
 * Displays, read-only, the seed distribution history passed in the "seedList" extra, with a
 * toolbar back button that closes the screen; no network call is made.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.adapter.DistributionHistoryWithFarmerAdapter;
import com.ellenia.seedtracejharkhand.models.DistributionSeedHistory;

import java.util.ArrayList;

/**
 * Extending Base applies its locale handling at construction.
 */
public class DistributionHistroyWithFarmer extends Base {

    private RecyclerView rvHistory;
    private DistributionHistoryWithFarmerAdapter adapter;
    private ArrayList<DistributionSeedHistory> distributionSeedHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_histroy_with_farmer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView backImage = toolbar.findViewById(R.id.img_back);

        rvHistory = findViewById(R.id.rv_history);
        Intent intent = getIntent();
        // The extra is an ArrayList serialized by the sender; the cast is unchecked, so element
        // types are not verified here.
        distributionSeedHistory = (ArrayList<DistributionSeedHistory>) intent.getSerializableExtra("seedList");
        // The adapter receives the same list instance that was read from the intent.
        adapter = new DistributionHistoryWithFarmerAdapter(this,distributionSeedHistory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvHistory.setLayoutManager(linearLayoutManager);
        rvHistory.setAdapter(adapter);
        backImage.setOnClickListener(view -> {
            finish();
        });
        // Logs how many history entries arrived.
        Log.d("size",":"+distributionSeedHistory.size());
    }

}
