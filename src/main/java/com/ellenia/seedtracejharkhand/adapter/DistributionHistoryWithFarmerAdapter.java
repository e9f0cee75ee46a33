/*
 * Binds distribution history records to rows of distribution_seed_with_farmer, one row per list
 * entry. Each row shows the distribution date, converted from the server's UTC timestamp into the
 * device's zone and a readable form. It also shows the distributor's name and the distributed
 * quantity in kilograms.
 */
package com.ellenia.seedtracejharkhand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.DistributionSeedHistory;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class DistributionHistoryWithFarmerAdapter extends RecyclerView.Adapter<DistributionHistoryWithFarmerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<DistributionSeedHistory> list;
    private int type;

    public DistributionHistoryWithFarmerAdapter(Context context, ArrayList<DistributionSeedHistory> list) {
        this.context = context;
        type = new SessionManager(context).getLoginType();
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.distribution_seed_with_farmer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DistributionHistoryWithFarmerAdapter.ViewHolder holder, int position) {
        DistributionSeedHistory allOrder = list.get(position);
        // The server's time is UTC, marked by the trailing 'Z'; it is shown in the device's zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat simpleDateFormat_date;

        // date stays null when parsing fails, and the row then shows the raw server string instead
        // of a formatted one.
        Date date = null;
        try {
            date = simpleDateFormat.parse(allOrder.getDistributionDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The display format uses the device's default zone and a 12-hour clock with an AM/PM
        // marker, giving a weekday, day, month name, year and time.
        simpleDateFormat_date = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss a");
        holder.txtDate.setText(" " + (date != null ? simpleDateFormat_date.format(date) : allOrder.getDistributionDate()));
        // Concatenating with an empty string turns a null distributor name into the text "null"
        // rather than throwing.
        holder.name.setText("" + allOrder.getDistributorName());
        // The unit text is fixed as kg here.
        holder.quantity.setText(allOrder.getDistributedQuantity() + " kg");


    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView statusImageView;
        private TextView txtDate, name, quantity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtDate = itemView.findViewById(R.id.txtDate);
            // The view ids differ from the field names: the distributor name goes into
            // value_farmer and the quantity goes into id_variety.
            name = itemView.findViewById(R.id.value_farmer);
            quantity = itemView.findViewById(R.id.id_variety);

        }
    }
}
