/*
 * Binds each seed distribution record to a history row that shows the distributor, the quantity in
 * kilograms, the seed, the variety and a creation time converted from a UTC timestamp to a
 * readable string. The farmer acknowledgement status decides whether the feedback area is shown.
 * Three click handlers open the detail, delivery or feedback screen, passing either the record
 * itself or its id through the Intent. The adapter reads the list it was given by reference and
 * keeps no other state, so a caller that changes the list must notify the adapter itself.
 */
package com.ellenia.seedtracejharkhand.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.activity.FeedbackActivity;
import com.ellenia.seedtracejharkhand.activity.SeedDeliveryActivity;
import com.ellenia.seedtracejharkhand.activity.SeedDetailActivity;
import com.ellenia.seedtracejharkhand.models.farmer.SeedResult;

import org.jetbrains.annotations.NotNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class SeedAdapter extends RecyclerView.Adapter<SeedAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference; getItemCount and binding read it directly, so
     * positions must match its contents at bind time.
     */
    private ArrayList<SeedResult.SeedData> list;


    public SeedAdapter(Context context, ArrayList<SeedResult.SeedData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @NotNull
    @Override
    public SeedAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        SeedResult.SeedData history = list.get(position);

        // The status arrives as a string, and only a case-insensitive "true" counts as
        // acknowledged, so "TRUE" matches but "yes" or "1" do not. Both branches hide the confirm
        // and detail views; they differ only in whether the feedback area is visible.
        if (history.getFarmerAckStatus().equalsIgnoreCase("true")) {
            holder.btnConfirmDelivery.setVisibility(View.GONE);
            holder.txtOrderDetail.setVisibility(View.GONE);
            holder.txtOrderDetail.setText(context.getResources().getString(R.string.view_details));
            holder.feedbackLyt.setVisibility(View.GONE);
        } else {
            holder.btnConfirmDelivery.setVisibility(View.GONE);
            holder.txtOrderDetail.setVisibility(View.GONE);
            holder.feedbackLyt.setVisibility(View.VISIBLE);
        }
        try {
            // An empty timestamp skips parsing and shows the label followed by the empty string;
            // anything else must match the pattern exactly, including the milliseconds.
            if (!history.getCreatedAt().equalsIgnoreCase("")) {

                // The server's time is UTC, marked by the trailing 'Z'; it is shown in the
                // device's zone. Output looks like "Fri, 05 Mar ... 02:07:09 PM".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = sdf.parse(history.getCreatedAt());
                // No zone is set on this formatter, and the hh and a fields give a 12-hour clock,
                // so an hour of 14:07 is shown as 02:07 PM.
                DateFormat sdfl = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss a");
                holder.txtDate.setText(context.getResources().getString(R.string.on) + " " + sdfl.format(date));
            } else {
                holder.txtDate.setText(context.getResources().getString(R.string.on) + " " + history.getCreatedAt());
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtDate.setText(context.getResources().getString(R.string.on) + " " + history.getCreatedAt());
        }


        // Labels and values are filled in pairs: id_distribution labels txtDistributionId,
        // txtFarmerId holds the quantity label for txtFarmerValue, and quantity_ holds the
        // seed-name label.
        holder.id_distribution.setText(context.getResources().getString(R.string.id_distributor));
        holder.txtDistributionId.setText(history.getDistributorId());
        holder.txtFarmerId.setText(context.getResources().getString(R.string.quantity));
        holder.quantity_.setText(context.getResources().getString(R.string.seed_name));
        holder.txtFarmerValue.setText(history.getQuantity() + " kg");
        holder.txtVarietyID.setText(history.getVariety());
        holder.seedName.setText(history.getSeed());
        holder.txtName.setText(history.getDistributorName());
        holder.txtName.setTextColor(Color.parseColor("#3a82df"));

        // Listeners are set again on every bind, so a click always uses the record captured for
        // the row's current data; the captured local is effectively final, which lets the
        // anonymous classes read it.
        holder.txtOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SeedDetailActivity.class);
                // putExtra with an object value compiles only for Parcelable or Serializable
                // types, so SeedData must stay one of them for the detail screen to read it back
                // under "data".
                intent.putExtra("data", history);
                context.startActivity(intent);
            }
        });
        holder.btnConfirmDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SeedDeliveryActivity.class);
                intent.putExtra("data", history);
                context.startActivity(intent);
            }
        });

        holder.feedbackLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                // The feedback screen receives only the id as a string under "dwid"; a null id
                // would throw when the row is tapped.
                intent.putExtra("dwid", history.getId().toString());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view
     * hierarchy again for reused rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDate, txtName, txtDistributionId, txtVarietyID, seedName, txtFarmerId,
                txtFarmerValue, id_distribution, btnConfirmDelivery, quantity_, txtOrderDetail;
        private RelativeLayout feedbackLyt;
        private ImageView statusImageView;

        public ViewHolder(@NonNull @NotNull View view) {
            super(view);
            txtOrderDetail = view.findViewById(R.id.btn_order_detail);
            txtDate = view.findViewById(R.id.txtDate);
            txtName = view.findViewById(R.id.txtName);
            // seedName refers to the view with id id_quanty and receives the seed name at bind
            // time.
            seedName = view.findViewById(R.id.id_quanty);
            quantity_ = view.findViewById(R.id.quantity_);
            txtDistributionId = view.findViewById(R.id.value_distribution);
            txtFarmerId = view.findViewById(R.id.id_farmer);
            txtFarmerValue = view.findViewById(R.id.value_farmer);
            txtVarietyID = view.findViewById(R.id.id_variety);
            id_distribution = view.findViewById(R.id.id_distribution);
            btnConfirmDelivery = view.findViewById(R.id.btn_confirm_delivery);
            statusImageView = view.findViewById(R.id.statusImageView);
            feedbackLyt = view.findViewById(R.id.feedbackLyt);
        }
    }
}
