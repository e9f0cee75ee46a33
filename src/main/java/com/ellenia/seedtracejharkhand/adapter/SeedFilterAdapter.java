/*
 * Shows seed groups as collapsible headers, each with a nested list of variety checkboxes, and
 * keeps the chosen varieties in one list shared with every child adapter and the caller. Tapping a
 * header makes it the single expanded group and rebinds all rows, which runs the expand animation
 * on that row and the collapse animation on the others. Tapping a variety toggles its name in the
 * shared list and hands that same list to the caller through SeedFilterInterface. resetFilter
 * empties the list in place so every holder and the caller see the cleared state.
 */
package com.ellenia.seedtracejharkhand.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.filter.SeedFilter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class SeedFilterAdapter extends RecyclerView.Adapter<SeedFilterAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<SeedFilter> list;
    /**
     * The initial empty list is replaced by the constructor argument; all selection changes then
     * act on the caller's list object.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    private SeedFilterInterface seedFilterInterface;

    /**
     * Index of the one open group; starting at 0 means the first group is expanded on first
     * display.
     */
    private int expendPosition = 0;

    /**
     * Clearing in place rather than replacing keeps the reference held by each child adapter
     * valid; the full rebind then unticks every checkbox.
     */
    public void resetFilter() {
        selectedList.clear();
        notifyDataSetChanged();
    }

    public SeedFilterAdapter(Context mContext, ArrayList<SeedFilter> list, ArrayList<String> selectedList, SeedFilterInterface seedFilterInterface) {
        this.mContext = mContext;
        this.list = list;
        this.selectedList = selectedList;
        this.seedFilterInterface = seedFilterInterface;
    }

    public interface SeedFilterInterface {
        void selectedVarieties(ArrayList<String> selectedList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.filter_parent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is read at click time rather than captured from the bind argument, so it
        // follows inserts and moves; a holder without a position stores -1, which matches no row,
        // so every group collapses.
        holder.itemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expendPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        holder.txtName.setText(list.get(position).getName());
        // Holders are reused across groups, so each bind copies this group's varieties into the
        // holder's own child list.
        holder.updateData(list.get(position).getVarieties());
        // Every bind runs one of the animations again, so a row scrolled back into view animates
        // again.
        if (position == expendPosition) {
            expand(holder.childRV);
        } else {
            collapse(holder.childRV);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemHeader;
        private RecyclerView childRV;
        private TextView txtName;
        private SeedFilterChildAdapter childAdapter;
        /**
         * Owned by this holder and passed by reference to the child adapter; updateData changes
         * its contents rather than replacing it so the child adapter keeps seeing the current
         * items.
         */
        private ArrayList<String> childItems = new ArrayList<>();

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            itemHeader = itemView.findViewById(R.id.rv_header);
            childRV = itemView.findViewById(R.id.filterChildRV);
            txtName = itemView.findViewById(R.id.seedName);
            // One child adapter per holder, created once; it shares selectedList, so its
            // checkboxes reflect selections made in any group.
            childAdapter = new SeedFilterChildAdapter(mContext, childItems, selectedList, new SeedFilterChildAdapter.SeedVarityInterface() {
                @Override
                public void onSelectVarity(String varietyName) {
                    // A name already present is removed (first occurrence) and an absent one is
                    // added, so repeated taps alternate and this path keeps each name at most
                    // once.
                    if (selectedList.contains(varietyName)) {
                        selectedList.remove(varietyName);
                    } else {
                        selectedList.add(varietyName);
                    }
                    Log.d("Selected List", selectedList.toString());
                    // The caller receives the live list, not a copy, so later taps change what it
                    // already holds.
                    seedFilterInterface.selectedVarieties(selectedList);
                }
            });
            childRV.setAdapter(childAdapter);
        }

        public void updateData(ArrayList<String> items) {
            childItems.clear();
            childItems.addAll(items);
            childAdapter.notifyDataSetChanged();
        }
    }

    public static void expand(final View v) {

        // Measuring with the parent's exact width and an unspecified height yields the full
        // content height the child list needs at that width.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The view is shown at 1 px before the first frame rather than at its full height.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows linearly, e.g. a 400 px target at 0.5 gives 200 px; the last frame
                // switches to WRAP_CONTENT so the list can resize if its content changes later.
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the animation framework that this animation changes the
                // view's bounds.
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // For a 600 px target on a density-2 screen the duration is 600 / 2 = 300 ms, and a 0 px
        // target gives 0 ms.
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // The collapse starts from the last measured height; a height of 0 also gives a 0 ms
        // duration.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The last frame removes the view from the layout, so it leaves no gap even
                    // when it was never measured.
                    v.setVisibility(View.GONE);
                } else {
                    // Height shrinks linearly, e.g. 200 px at 0.25 gives 200 - 50 = 150 px; the
                    // cast truncates the removed part, so intermediate heights round up.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);

                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        // The height left in the layout params after hiding is not restored here; a later expand
        // sets its own height before showing the view.
        v.startAnimation(a);
    }
}
