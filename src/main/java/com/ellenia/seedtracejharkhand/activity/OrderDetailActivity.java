/*
 * Shows the details of one distribution record passed in by the caller. onCreate() reads a
 * DistributionHistory from the "Order" intent extra, binds the text views and fills them from its
 * getters. The farmer acknowledgement becomes a pending, confirmed or rejected label, and tapping
 * the back image closes the screen.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.distribution.DistributionHistory;

public class OrderDetailActivity extends Base implements View.OnClickListener {

    private AppCompatImageView backImage;
    private DistributionHistory order;
    private TextView txtOrderId, txtlotId, txtDispatchId, txtDistributionId, txtVariety,
            txtPointName, txtFarmerAadharNumber, txtPackets, txtFarmerContactNumber,
            txtFarmerFeedback, id_farmerAck, txtSeason, txtSeed, txtYear;
    private CheckBox chboxFarmerFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The caller must put a DistributionHistory under the "Order" key; without it order is
        // null and the first setText below throws.
        order = (DistributionHistory) getIntent().getSerializableExtra("Order");

        backImage = (AppCompatImageView) findViewById(R.id.back_image);
        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtlotId = (TextView) findViewById(R.id.txtlotId);
        txtDispatchId = (TextView) findViewById(R.id.txtDispatchId);
        txtDistributionId = (TextView) findViewById(R.id.txtDistributionId);
        txtVariety = (TextView) findViewById(R.id.txtVariety);
        txtPointName = (TextView) findViewById(R.id.txtPointName);
        txtFarmerAadharNumber = (TextView) findViewById(R.id.txtFarmerAadharNumber);
        txtPackets = (TextView) findViewById(R.id.txtPackets);
        txtFarmerContactNumber = (TextView) findViewById(R.id.txtFarmerContactNumber);
        txtFarmerFeedback = (TextView) findViewById(R.id.txtFarmerFeedback);
        chboxFarmerFeedback = (CheckBox) findViewById(R.id.chbox_farmer_feedback);
        id_farmerAck = (TextView) findViewById(R.id.id_farmerAck);
        txtSeason = (TextView) findViewById(R.id.txtSeason);
        txtSeed = (TextView) findViewById(R.id.txtSeed);
        txtYear = (TextView) findViewById(R.id.txtYear);

        txtOrderId.setText(order.getSupplyOrderId());
        txtlotId.setText(order.getLotId());
        txtDispatchId.setText(order.getDispatchId());
        txtDistributionId.setText(order.getDistributionId());
        txtVariety.setText(order.getVariety());
        txtPointName.setText(order.getDistributionPointName());
        txtFarmerAadharNumber.setText(order.getFarmerId());
        txtPackets.setText(order.getQuantity());
        txtFarmerContactNumber.setText(order.getFarmerContactNumber());



        // The acknowledgement is a three-state Boolean: null shows pending, true confirmed and
        // false rejected; null is tested first because unboxing it would throw.
        if(order.getFarmerAckStatus() == null){
            id_farmerAck.setText(R.string.status_pending);
        }else if (order.getFarmerAckStatus()){
            id_farmerAck.setText(getResources().getString(R.string.seed_confirmed));
        }else if (!order.getFarmerAckStatus()){
            id_farmerAck.setText(getResources().getString(R.string.seed_rejected));
        }else {
            id_farmerAck.setText(getResources().getString(R.string.status_pending));
        }

        txtFarmerFeedback.setText(order.getFarmerFeedback());

        // The back image is the only view registered with this listener, so any click that reaches
        // onClick() means back.
        backImage.setOnClickListener(this);
        // Season, seed and year are cleared to empty text rather than filled from the order.
        txtSeason.setText("");
        txtSeed.setText("");
        txtYear.setText("");
    }

    @Override
    public void onClick(View v) {
        // Finishing returns to whichever screen started this one.
        finish();
    }
}
