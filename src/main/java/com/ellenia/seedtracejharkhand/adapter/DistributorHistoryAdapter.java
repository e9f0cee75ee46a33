/*
 * Binds distribution history entries to history_row views. Each row shows the creation date, the
 * farmer name and formatted contact number, the seed and variety, and the quantity with its unit.
 * The login type is read once from SessionManager in the constructor, and it changes both the
 * labels and where the order-detail button leads. With type 2, the first row is marked as new with
 * a confirm-delivery label, the rest are marked delivered, and the button opens delivery or
 * seed-detail screens. Other types open OrderDetailActivity with the record attached.
 */
package com.ellenia.seedtracejharkhand.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.activity.OrderDetailActivity;
import com.ellenia.seedtracejharkhand.activity.SeedDeliveryActivity;
import com.ellenia.seedtracejharkhand.activity.SeedDetailActivity;
import com.ellenia.seedtracejharkhand.models.distribution.DistributionHistory;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class DistributorHistoryAdapter extends RecyclerView.Adapter<DistributorHistoryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DistributionHistory> list;
    /**
     * Login type read at construction; it is not refreshed if the session changes while the
     * adapter lives.
     */
    private int type;

    public DistributorHistoryAdapter(Context context, ArrayList<DistributionHistory> allOrderList) {

        this.context = context;
        type = new SessionManager(context).getLoginType();
        this.list = allOrderList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DistributorHistoryAdapter.ViewHolder holder, int position) {

        DistributionHistory allOrder = list.get(position);

        try {

            // An empty createdAt shows only the label. A null one throws here, and the catch
            // shows "null" after the label.
            if (!allOrder.getCreatedAt().equalsIgnoreCase("")) {

                // The server's time is UTC, marked by the trailing 'Z'; it is shown in the
                // device's zone.
                SimpleDateFormat simpleDateFormat_other = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                simpleDateFormat_other.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = simpleDateFormat_other.parse(allOrder.getCreatedAt());

                SimpleDateFormat simpleDateFormat_date = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss a");
                holder.txtDate.setText(context.getResources().getString(R.string.on) + " " + simpleDateFormat_date.format(date));

            } else {
                holder.txtDate.setText(context.getResources().getString(R.string.on) + " " + allOrder.getCreatedAt());
            }

        } catch (Exception e) {
            e.printStackTrace();
            holder.txtDate.setText(context.getResources().getString(R.string.on) + " " + allOrder.getCreatedAt());
        }

        // Both txtDistributionId and txtName get the farmer name here; for login type 2, txtName
        // is replaced below with a status label.
        holder.txtDistributionId.setText(allOrder.getFarmerName());
        // A null contact number clears the field instead of being passed to Common's formatter.
        if (allOrder.getFarmerContactNumber() != null) {
            holder.txtFarmerValue.setText(Common.setMobileNumberFormat(allOrder.getFarmerContactNumber()));
        } else {
            holder.txtFarmerValue.setText("");
        }
        if (allOrder.getVariety() != null) {
            // Hyphens in the variety become spaces, so a variety "AB-12" shows as "AB 12" after
            // the seed name and a dash.
            holder.txtVarietyID.setText(allOrder.getSeedName() + " - " + allOrder.getVariety().replace("-", " "));
        } else {
            // Only reached when variety is null, so the text ends in "null".
            holder.txtVarietyID.setText(allOrder.getSeedName() + " - " + allOrder.getVariety());
        }
        holder.txtName.setText(allOrder.getFarmerName());
        holder.quantity.setText(allOrder.getQuantity() +" "+allOrder.getUomname());
        // Holders are recycled, so the default name color is reset on each bind before type 2 rows
        // override it.
        holder.txtName.setTextColor(Color.parseColor("#247158"));

        holder.txtOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; for type 2, the first row opens
                // SeedDeliveryActivity and the others open SeedDetailActivity, both without
                // extras.
                if (type == 2) {
                    if (position == 0) {
                        Intent intent = new Intent(context, SeedDeliveryActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SeedDetailActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    // The record can be put as an extra only because DistributionHistory is
                    // Serializable or Parcelable; it travels under the key "Order".
                    intent.putExtra("Order", allOrder);
                    context.startActivity(intent);
                }
            }
        });

        // Only type 2 changes the button and packet labels; for other types they keep the layout's
        // own text, and txtName keeps the farmer name.
        if (type == 2) {
            holder.txtOrderDetail.setText(context.getResources().getString(R.string.view_details));
            holder.txtFarmerId.setText(context.getResources().getString(R.string.no_of_packets));

            // Row 0 alone is shown as the new order awaiting confirmation; every later row shows
            // the delivered label and detail text, with the same tick image in both cases.
            if (position == 0) {
                holder.txtName.setTextColor(Color.parseColor("#3a82df"));
                holder.txtOrderDetail.setText(context.getResources().getString(R.string.confirm_delivery));
                holder.txtName.setText(context.getResources().getString(R.string.new_value));
                holder.statusImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_bg_border));
                holder.statusImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.tick));
            } else {
                holder.txtName.setTextColor(Color.parseColor("#247158"));
                holder.txtOrderDetail.setText(context.getResources().getString(R.string.btn_view_detail));
                holder.txtName.setText(context.getResources().getString(R.string.btn_delivered));
                holder.statusImageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_bg_border));
                holder.statusImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.tick));
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtOrderDetail;
        private TextView txtDate, txtName, txtFarmerId, txtFarmerValue;
        private TextView txtDistributionId;
        private TextView txtVarietyID;
        private TextView quantity;
        private ImageView statusImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            txtOrderDetail = itemView.findViewById(R.id.btn_order_detail);
            // The order-detail button is set GONE when each holder is created, and binding sets
            // its text and listener but never its visibility.
            txtOrderDetail.setVisibility(View.GONE);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtName = itemView.findViewById(R.id.txtName);
            txtDistributionId = itemView.findViewById(R.id.value_distribution);
            txtFarmerId = itemView.findViewById(R.id.id_farmer);
            txtFarmerValue = itemView.findViewById(R.id.value_farmer);
            txtVarietyID = itemView.findViewById(R.id.id_variety);
            quantity = itemView.findViewById(R.id.id_quanty);
            statusImageView = itemView.findViewById(R.id.statusImageView);
        }
    }
}
