/*
 * Lists the variety names of one seed group as checkbox rows and reports taps to its owner through
 * SeedVarityInterface. Both the names list and the selected list are held by reference: the parent
 * holder refills the first, and the parent's callback toggles names in the second. Each bind ticks
 * a box exactly when its name is in the selected list. After the callback, a tap flips the box
 * locally so the row matches without a rebind.
 */
package com.ellenia.seedtracejharkhand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class SeedFilterChildAdapter extends RecyclerView.Adapter<SeedFilterChildAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String> items;
    /**
     * Shared with the parent adapter and every other child adapter; this class only reads it and
     * leaves changes to the callback.
     */
    private ArrayList<String> selectedItems;
    private SeedVarityInterface varityInterface;

    public SeedFilterChildAdapter(Context mContext, ArrayList<String> items, ArrayList<String> selectedItems, SeedVarityInterface varityInterface) {
        this.mContext = mContext;
        this.items = items;
        this.selectedItems = selectedItems;
        this.varityInterface = varityInterface;
    }

    public interface SeedVarityInterface {
        void onSelectVarity(String varietyName);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.seedfilter_child_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.filterChildItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback updates the shared list first. The checkbox is then flipped to
                // match without a rebind. A tap while the row's position is unknown does nothing.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                varityInterface.onSelectVarity(items.get(adapterPosition));
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        // Checked state is recomputed on every bind because a recycled row still shows the
        // checkbox state of the row it last displayed.
        if (selectedItems.contains(items.get(holder.getAdapterPosition()))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.txtName.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView txtName;
        private RelativeLayout filterChildItem;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.child_chbox);
            txtName = itemView.findViewById(R.id.txtChildName);
            filterChildItem = itemView.findViewById(R.id.filterChildItem);
        }
    }
}
