/*
 * Inflates the scanner layout and turns ZXing scan results that reach this fragment into toasts.
 */
package com.ellenia.seedtracejharkhand.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ellenia.seedtracejharkhand.R;

public class ScannerFragment extends Fragment {

    private View view;

    public ScannerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scanner, container, false);
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null when the result does not belong to a ZXing scan, and
        // that case goes on to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the scan ended without a code, for example when the user backed
            // out, so the canceled text is shown instead of a value.
            if (result.getContents() == null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.canceled), Toast.LENGTH_LONG).show();
            } else {
                // The toast shows the decoded text after the localized label, for example
                // "Scanned: ABC123".
                Toast.makeText(getActivity(), getResources().getString(R.string.scanned) + ": " + result.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
