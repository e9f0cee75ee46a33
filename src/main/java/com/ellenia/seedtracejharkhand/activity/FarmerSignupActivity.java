/*
 * Sets up the farmer sign-up screen by binding the lytAadhar, name, number and address input
 * layouts and giving all four the bundled Poppins regular font. The end icon on lytAadhar only
 * shows a short toast. The login text is routed through the activity's own onClick, which finishes
 * this screen so the user returns to whatever started it. No entered text is read, checked or sent
 * anywhere.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.ellenia.seedtracejharkhand.R;

public class FarmerSignupActivity extends Base implements View.OnClickListener {
    private TextInputLayout lytAadhar;
    private TextInputLayout lytName;
    private TextInputLayout lytNumber;
    private TextInputLayout lytAddress;
    private TextView txtLogin;
    private Typeface typeface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_signup);
        txtLogin = findViewById(R.id.txt_login);

        lytAadhar=(TextInputLayout) findViewById(R.id.lytAadhar);
        lytName=(TextInputLayout) findViewById(R.id.lytName);
        lytNumber=(TextInputLayout) findViewById(R.id.lytNumber);
        lytAddress=(TextInputLayout) findViewById(R.id.lytAddress);
        // The font is loaded once and shared by all four layouts, so changing this one resource
        // restyles the whole form.
        typeface = ResourcesCompat.getFont(this, R.font.poppins_regular);


        lytAadhar.setTypeface(typeface);
        lytName.setTypeface(typeface);
        lytNumber.setTypeface(typeface);
        lytAddress.setTypeface(typeface);
        lytAadhar.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle camera icon click
                Toast.makeText(FarmerSignupActivity.this, "Camera icon clicked", Toast.LENGTH_SHORT).show();
            }
        });
        // Set Listener On Login text
        txtLogin.setOnClickListener(this);
        lytAadhar.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Dispatches by view id, and txt_login is the only view registered with this listener.
     * Finishing removes this screen from the back stack rather than opening a login screen.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_login:
                finish();

                break;

        }
    }
}
