/*
 * Lists distributor stock records. Each row shows the variety, the year and season, the quantity
 * with its unit, a seed image and Hindi name from Common, and a creation date. The three-argument
 * constructor sorts the given list in place by the chosen header and keeps it as the data. The
 * context for resources and Common lookups is taken from the RecyclerView on attach, which
 * RecyclerView performs when the adapter is set, before any binding. Each row's two buttons pass
 * its record to SingleRecordCallback with the key "view" or "seed".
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
import com.ellenia.seedtracejharkhand.adapter.comparators.DistributorDataListDispatchIdComparator;
import com.ellenia.seedtracejharkhand.adapter.comparators.DistributorDataListQuantityComparator;
import com.ellenia.seedtracejharkhand.adapter.comparators.DistributorDataListVarietyComparator;
import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;
import com.ellenia.seedtracejharkhand.utils.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class DistributorDataListAdapter extends RecyclerView.Adapter<DistributorDataListAdapter.ViewHolder> {
    /**
     * Set only in onAttachedToRecyclerView; it is null before the adapter is attached.
     */
    Context context;
    private SingleRecordCallback mCallBack;
    private ArrayList<DistributorDataRecord> values;
    /**
     * Sort selectors for the three-argument constructor; HEADER_4 has no case of its own and falls
     * to the default dispatch-id sort.
     */
    public static final int HEADER_1 = 1;
    public static final int HEADER_2 = 2;
    public static final int HEADER_3 = 3;
    public static final int HEADER_4 = 4;

    /**
     * Leaves values null; only the three-argument constructor sets the list that getItemCount and
     * binding read.
     */
    public DistributorDataListAdapter(SingleRecordCallback callBack) {
        this.mCallBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.distributor_data_list_row_layout, parent, false);


        return new ViewHolder(v);
    }

    /**
     * Collections.sort reorders the caller's own list, so the caller sees the new order too; any
     * headerId other than 2 or 3 uses the dispatch-id comparator.
     */
    public DistributorDataListAdapter(ArrayList<DistributorDataRecord> data, int headerId, SingleRecordCallback callBack) {
        this(callBack);
        this.values = data;
        switch (headerId) {

            case HEADER_1:
            default:
                Collections.sort(data, new DistributorDataListDispatchIdComparator());
                break;
            case HEADER_2:
                Collections.sort(data, new DistributorDataListVarietyComparator());
                break;

            case HEADER_3:
                Collections.sort(data, new DistributorDataListQuantityComparator());
                break;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull DistributorDataListAdapter.ViewHolder holder, int position) {

        final DistributorDataRecord display = values.get(position);


        // The listeners capture this row's record, so a click reports the record that was bound at
        // that time rather than looking the position up again.
        holder.btnViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.show(display, "view");

            }
        });

        holder.btnSeedDistribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.show(display, "seed");
            }
        });


        holder.txtVariety.setText(display.getVarietyName());
        holder.txtSeed.setText(display.getYear() + " - " + display.getSeason());
        // The Hindi name is looked up by the variety string and shown on a second line under it;
        // the seed image below uses the same key.
        holder.txtName.setText(display.getVariety().toString() + "\n" + Common.getHindiNameViaSeedName(display.getVariety().toString(), context));
        holder.txtSeason.setText(display.getSeason().toString());
        holder.txtPackets.setText(display.getQuantity() + " " + display.getUomname());
        holder.seedImage.setImageDrawable(Common.getImagesViaSeedName(display.getVariety().toString(), context));


        try {

            // An empty createdAt shows the label alone. A null value throws here, and the catch
            // shows the label followed by the raw value, "null" in that case, which is also how an
            // unparseable string appears.
            if (!display.getCreatedAt().equalsIgnoreCase("")) {

                // No zone is set, so the text is read in the device's default zone, and only the
                // date part is shown.
                SimpleDateFormat simpleDateFormat_other = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date date = simpleDateFormat_other.parse(display.getCreatedAt());

                SimpleDateFormat simpleDateFormat_date = new SimpleDateFormat("EEE, dd MMM, yyyy");
                holder.txtDate.setText(context.getResources().getString(R.string.on) + " " + simpleDateFormat_date.format(date));

            } else {
                holder.txtDate.setText(context.getResources().getString(R.string.on) + " " + display.getCreatedAt());
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtDate.setText(context.getResources().getString(R.string.on) + " " + display.getCreatedAt());

        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        context = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public TextView firstView;
        public TextView secondView;
        public TextView thirdView;
        public ImageView action;

        public View layout;
        public ImageView seedImage;
        private TextView btnViewDetail, txtPackets, txtVariety, txtSeed, txtDate, txtSeason, btnSeedDistribute;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            firstView = v.findViewById(R.id.var1);
            secondView = v.findViewById(R.id.var2);
            thirdView = v.findViewById(R.id.var3);
            txtName = v.findViewById(R.id.txtName);
            action = v.findViewById(R.id.action);
            seedImage = v.findViewById(R.id.imageView1);
            btnViewDetail = v.findViewById(R.id.btn_view_detail);
            txtPackets = v.findViewById(R.id.txtPackets);
            txtVariety = v.findViewById(R.id.txtVariety);
            txtSeed = v.findViewById(R.id.txtSeed);
            txtSeason = v.findViewById(R.id.txtSeason);
            txtDate = v.findViewById(R.id.txtDate);
            btnSeedDistribute = v.findViewById(R.id.btn_distribute_order);
        }
    }

    /**
     * The key tells the receiver which button was pressed: "view" for the detail button, "seed"
     * for the distribute button.
     */
    public interface SingleRecordCallback {
        void show(DistributorDataRecord stock, String key);
    }
}
