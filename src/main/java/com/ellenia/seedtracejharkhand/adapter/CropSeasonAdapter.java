/*
 * Shows crop seasons as a list of year labels and lets one year be chosen. Each row displays its
 * Season's year. A row is hidden when the row before it has the same year, so one label stands for
 * each run of equal years. The chosen year is kept in selectedSeason. A click reports the row
 * position to CropSeasonInterface, stores that row's year and rebinds every row, and each bind
 * highlights rows whose year matches the stored one, ignoring case. resetFilters clears the
 * choice.
 */
package com.ellenia.seedtracejharkhand.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.Season;

import java.util.ArrayList;

public class CropSeasonAdapter extends RecyclerView.Adapter<CropSeasonAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Season> list;
    private final CropSeasonInterface seasonInterface;
    /**
     * Holds the year string of the chosen row, not a season name; null or empty means no row is
     * highlighted.
     */
    private String selectedSeason;

    public CropSeasonAdapter(Context context, ArrayList<Season> cropSeasons, String selectedSeason, CropSeasonInterface seasonInterface) {
        this.context = context;
        this.list = cropSeasons;
        this.seasonInterface = seasonInterface;
        this.selectedSeason = selectedSeason;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cropseason_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while reading the row, such as a null season or year, is caught and
        // logged, and the row keeps whatever visibility and text it had from its last bind.
        try {
            if (list.size() > 0) {
                Log.e("sdnamkmkebef", list.get(position).getSeason().toString());
                Log.e("sdnamkmkebef", list.get(position).getYear().toString());
                String year = list.get(position).getYear();
                // Only the first row of each year is shown
                if (position > 0) {
                    // Only the immediately preceding row is compared, so the rule relies on equal
                    // years sitting next to each other; with years A, A, B, A the visible labels
                    // are A, B and A.
                    if (year.equals(list.get(position - 1).getYear())) {
                        holder.lytItem.setVisibility(View.GONE);
                    } else {
                        holder.lytItem.setVisibility(View.VISIBLE);
                        holder.txtSeason.setText(list.get(position).getYear().toString());
                    }
                } else {
                    holder.lytItem.setVisibility(View.VISIBLE);
                    holder.txtSeason.setText(list.get(position).getYear().toString());
                }
                Log.e("sdnamkmke", list.get(position).getSeason().toString());
            }


        } catch (Exception e) {
            Log.d("response", e.getMessage());
        }


        // The click handler reads getAdapterPosition at click time; notifyDataSetChanged then
        // rebinds every row, so the styles set here are replaced by the matching check below on
        // the next bind.
        holder.lytItem.setOnClickListener(v -> {
            // The callback runs before selectedSeason is updated.
            seasonInterface.onClickItem(holder.getAdapterPosition());
            selectedSeason = list.get(holder.getAdapterPosition()).getYear();
            if (selectedSeason != null && !selectedSeason.equalsIgnoreCase("") && selectedSeason.equalsIgnoreCase(list.get(position).getYear())) {
                holder.lytItem.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_delivery_bg));
                holder.txtSeason.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.lytItem.setBackground(ContextCompat.getDrawable(context, R.drawable.feedback_border));
                holder.txtSeason.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            notifyDataSetChanged();
        });
        // Recycled holders keep their old style, so both branches set the background and the text
        // color; every row whose year equals selectedSeason gets the confirm_delivery_bg look with
        // white text.
        if (selectedSeason != null && !selectedSeason.equalsIgnoreCase("") && selectedSeason.equalsIgnoreCase(list.get(position).getYear())) {
            holder.lytItem.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_delivery_bg));
            holder.txtSeason.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.lytItem.setBackground(ContextCompat.getDrawable(context, R.drawable.feedback_border));
            holder.txtSeason.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface CropSeasonInterface {
        void onClickItem(int pos);
    }


    /**
     * Clearing the choice and rebinding draws every row with the feedback_border style and black
     * text.
     */
    public void resetFilters() {
        selectedSeason = null;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayoutCompat lytItem;
        private TextView txtSeason;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lytItem = itemView.findViewById(R.id.lytItem);
            txtSeason = itemView.findViewById(R.id.txtSeason);
        }
    }
}
