/*
 * Lets the user choose between distributor and farmer login. Each button stores its login type in
 * the session before opening the matching login screen. This screen stays open, so Back from
 * either login screen returns here.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

public class WelcomeActivity extends Base  implements View.OnClickListener {

    MaterialButton btnDistributor,btnFarmer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        btnDistributor= findViewById(R.id.btn_login_distributor);
        btnFarmer= findViewById(R.id.btn_login_farmer);
        btnDistributor.setOnClickListener(this);
        btnFarmer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_distributor: {
                SessionManager sessionManager=new SessionManager(this);
                // Login type 1 marks the distributor path and 2 the farmer path. The value is
                // written before the matching login screen starts.
                sessionManager.setLoginType(1);
                startActivity(new Intent(this, LoginDistributorActivity.class));
            }
            break;

            case R.id.btn_login_farmer: {
                SessionManager sessionManager=new SessionManager(this);
                sessionManager.setLoginType(2);
                startActivity(new Intent(this, LoginFarmerActivity.class));

            }
            break;
            default:
                break;
        }
    }
}
