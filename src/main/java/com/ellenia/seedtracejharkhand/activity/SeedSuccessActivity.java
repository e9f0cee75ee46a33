/*
 * Confirmation screen whose single button leaves for DistributorActivity as the new start of the
 * task.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.ellenia.seedtracejharkhand.R;

public class SeedSuccessActivity extends AppCompatActivity {
    AppCompatButton okayBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seed_successctivity);
        okayBtn = findViewById(R.id.btn_next);
        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SeedSuccessActivity.this, DistributorActivity.class);
                // Clearing the task makes DistributorActivity the only screen left, so Back cannot
                // return here or to the screens before it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);

            }
        });

    }
}
