/*
 * Shows one modal progress dialog with the app's progress string and later cancels it. The dialog
 * lives in a public field, so a second create while it is showing does nothing, and close acts on
 * the last dialog made.
 */
package com.ellenia.seedtracejharkhand.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.ellenia.seedtracejharkhand.R;

public class CustPrograssbar {
    public ProgressDialog progressDialog;

    public void PrograssCreate(Context context) {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = new ProgressDialog(context);
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(context.getResources().getString(R.string.progress));
                progressDialog.show();
            }

        } catch (Exception e) {
            Log.e("errorMsg", e.getMessage());
        }
    }


    public void ClosePrograssBar() {
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                Log.e("errorMsg", e.getMessage());
            }
        }
    }
}
