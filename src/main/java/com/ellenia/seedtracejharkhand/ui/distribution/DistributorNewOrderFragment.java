/*
 * Builds the screen for a new distributor order by inflating a shared data-entry layout and giving
 * its ten generic title views their labels in code. Three buttons are wired to close, reset and
 * submit. Reset first asks for confirmation. On "Yes" it swaps this fragment for a fresh instance
 * in the same container, which discards everything typed so far. Close hands the work to the
 * activity's back handling, so where it leads depends on the back stack that reset may have added
 * to.
 */
package com.ellenia.seedtracejharkhand.ui.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.ui.BaseFragment;

public class DistributorNewOrderFragment extends BaseFragment {

    /**
     * Inflated view, kept so later lookups can reach it after onCreateView returns.
     */
    View root;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout's titles have ids title_1 to title_10 with no fixed meaning, so each label
        // below decides what that row asks for.
        root = inflater.inflate(R.layout.fragment_distributor_data_new_entry, container, false);
        final TextView title_1 = root.findViewById(R.id.title_1);
        title_1.setText("Dispatch Id");
        final TextView title_2 = root.findViewById(R.id.title_2);
        title_2.setText("Lot Id");

        final TextView title_3 = root.findViewById(R.id.title_3);
        title_3.setText("Supply Order Id");
        final TextView title_4 = root.findViewById(R.id.title_4);
        title_4.setText("Variety");

        final TextView title_5 = root.findViewById(R.id.title_5);
        title_5.setText("Quantity");
        final TextView title_6 = root.findViewById(R.id.title_6);
        title_6.setText("Packets Created");

        final TextView title_7 = root.findViewById(R.id.title_7);
        title_7.setText("Number Of Farmers");
        final TextView title_8 = root.findViewById(R.id.title_8);
        title_8.setText("Distribution Point Name");

        final TextView title_9 = root.findViewById(R.id.title_9);
        title_9.setText("Delivery Location");
        final TextView title_10 = root.findViewById(R.id.title_10);
        title_10.setText("Is Seed Valid");

        root.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts like the system back key: after a reset this pops the reset transaction
                // rather than leaving the screen.
                close();
            }
        });

        root.findViewById(R.id.label_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        root.findViewById(R.id.submit_form).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        return root;
    }

    private void submit() {
        basicMessage("Not yet implemented");
    }

    private void reset() {
        // Nothing is cleared until the user confirms, because the clearing is done by recreating
        // the fragment, not by emptying fields.
        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("Are you sure?");
        pDialog.setContentText("Note all input values will be lost !");
        pDialog.setCancelText("No");
        pDialog.setConfirmText("Yes");

        pDialog.showCancelButton(true);
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // "No" only closes the dialog and leaves every input as it was.
                sDialog.cancel();
            }
        });

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The replacement transaction is queued first and the dialog is then dismissed
                // through the captured reference, which is the same dialog passed to this
                // callback.
                reload();
                pDialog.dismiss();
            }
        });
        pDialog.show();
    }

    private void reload() {
        // A new instance starts from the inflated layout, so every field comes up blank.
        DistributorNewOrderFragment nextFragment = new DistributorNewOrderFragment();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // getId() is the id of the container this fragment was added to, so the new instance takes
        // exactly its place.
        fragmentTransaction.replace(this.getId(), nextFragment);
        // Putting the swap on the back stack means one back press after a reset undoes that swap
        // before it can leave the screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    private void close() {
        getActivity().onBackPressed();
    }
}
