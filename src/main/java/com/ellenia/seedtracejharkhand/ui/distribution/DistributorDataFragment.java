/*
 * Builds a read-only detail screen for one distribution record. The record travels in the fragment
 * arguments under "data", and onCreateView reads it from there rather than from the field. It then
 * fills ten title/value rows and wires the back control.
 */
package com.ellenia.seedtracejharkhand.ui.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;
import com.ellenia.seedtracejharkhand.ui.BaseFragment;

/**
 * Shows one distribution record as ten title/value rows. The constructor keeps the record in the
 * fragment arguments, so the framework can rebuild the fragment with the no-argument constructor.
 */
public class DistributorDataFragment extends BaseFragment {
    View root;
    DistributorDataRecord distributorDataRecord;
    /**
     * The framework calls this constructor when it rebuilds the fragment; the record then comes
     * from the arguments it restores, not from this constructor.
     */
    public DistributorDataFragment() {
    }

    /**
     * The field is set here as well, but onCreateView overwrites it from the arguments, so the
     * arguments are what count.
     */
    public DistributorDataFragment(DistributorDataRecord distributorDataRecord) {
        this.distributorDataRecord = distributorDataRecord;
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", distributorDataRecord);
        // The arguments are the only place the record lives across recreation, so every field of
        // DistributorDataRecord must be Serializable.
        setArguments(arguments);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_distributor_data,container,false);
        // Requires arguments holding "data". A fragment built with the empty constructor and never
        // given arguments has nothing to read here.
        distributorDataRecord = (DistributorDataRecord) getArguments().getSerializable("data");


        ((TextView) root.findViewById(R.id.title_1)).setText(getResources().getString(R.string.dispatch_id));
        ((TextView)root.findViewById(R.id.value_1)).setText(distributorDataRecord.getDispatchId());

        ((TextView) root.findViewById(R.id.title_2)).setText(getResources().getString(R.string.iot_id));
        ((TextView)root.findViewById(R.id.value_2)).setText(distributorDataRecord.getLotId());

        ((TextView) root.findViewById(R.id.title_3)).setText(getResources().getString(R.string.supply_order_id));
        ((TextView)root.findViewById(R.id.value_3)).setText(distributorDataRecord.getSupplyOrderId());

        ((TextView) root.findViewById(R.id.title_4)).setText(getResources().getString(R.string.variety));
        ((TextView)root.findViewById(R.id.value_4)).setText(distributorDataRecord.getVariety());


        ((TextView) root.findViewById(R.id.title_5)).setText(getResources().getString(R.string.quantity));
        ((TextView)root.findViewById(R.id.value_5)).setText(distributorDataRecord.getQuantity());


        ((TextView) root.findViewById(R.id.title_6)).setText(getResources().getString(R.string.packet_created));
        ((TextView)root.findViewById(R.id.value_6)).setText(distributorDataRecord.getPacketsCreated());


        ((TextView) root.findViewById(R.id.title_7)).setText(getResources().getString(R.string.no_of_farmers));
        ((TextView)root.findViewById(R.id.value_7)).setText(distributorDataRecord.getNumberOfFarmers());


        ((TextView) root.findViewById(R.id.title_8)).setText(getResources().getString(R.string.distribution_point_name));
        ((TextView)root.findViewById(R.id.value_8)).setText(distributorDataRecord.getDistributionPointName());


        ((TextView) root.findViewById(R.id.title_9)).setText(getResources().getString(R.string.delivery_location));
        ((TextView)root.findViewById(R.id.value_9)).setText(distributorDataRecord.getDeliveryLocation());

        ((TextView) root.findViewById(R.id.title_10)).setText(getResources().getString(R.string.seed_valid));
        ((TextView)root.findViewById(R.id.value_10)).setText(distributorDataRecord.getIsSeedValid());

        // The go_back control acts like the system back key, so it leaves this screen the same way
        // the device button does.
        root.findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        return root;
    }
    private void close() {
        // Back handling belongs to the hosting activity, which decides whether to pop this
        // fragment or finish.
        getActivity().onBackPressed();
    }
}
