/*
 * Shows the splash layout, then after Common.SPLASH_TIME_OUT routes the user based on network
 * state and the stored session. With a network, an empty name and token lead to language selection
 * or the welcome screen; otherwise the token decides between distributor login and
 * DistributorActivity. Without a network, a dialog offers only an exit. onDestroy drops the
 * pending route so a closed splash starts nothing.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

public class SplashActivity extends Base {

    SessionManager sessionManager;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        sessionManager = new SessionManager(this);


        TextView label_version = (TextView)findViewById(R.id.label_version);

        // Bound to the main looper so the delayed runnable runs on the UI thread, where starting
        // activities and showing dialogs is allowed.
        handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Common.isNetworkAvailable(getApplication())) {
                    Class<?> nextActivity;
                    String name = sessionManager.getUserName();
                    Log.d("datalo", String.valueOf(name));
                    // An empty user name and an empty token mean nobody is logged in. If no app
                    // language has been chosen yet, language selection comes first.
                    if ("".equals(name) && "".equals(sessionManager.getJwtToken())) {
                        SessionManager manager = new SessionManager(SplashActivity.this);
                        if (manager.getAppLanguage().equalsIgnoreCase("")) {
                            nextActivity = LanguageActivity.class;
                        } else {
                            nextActivity = WelcomeActivity.class;
                        }
                    } else {
                        // A stored name with an empty token counts as an expired session and leads
                        // to distributor login; any non-empty token goes straight to
                        // DistributorActivity, whatever the name.
                        if ("".equals(sessionManager.getJwtToken())) {
                            basicMessage("Session Expired. Please login again.");
                            nextActivity = LoginDistributorActivity.class;
                        } else {
                            nextActivity = DistributorActivity.class;
                        }

                    }

                    Intent i = new Intent(SplashActivity.this, nextActivity);
                    startActivity(i);

                    // Finishing the splash keeps it out of the back stack, so Back from the next
                    // screen does not return here.
                    finish();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                    // Not cancelable, so Back cannot dismiss it; the only way out is Exit, which
                    // closes the splash without retrying the network check.
                    builder.setMessage("Please Check Your Internet Connection")
                            .setCancelable(false)
                            .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    finish();

                                }
                            });
                    AlertDialog alert = builder.create();

                    alert.show();
                }
            }
        },Common.SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // A splash closed before its delay ends routes nowhere.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
