/*
 * Shows a list of menu entries with single selection, kept on the Menu models themselves. A click
 * clears every entry's selected flag and sets the clicked one. It then rebinds all rows so their
 * colors follow the flags, and passes the entry's id to MenuInterface.
 */
package com.ellenia.seedtracejharkhand.adapter;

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
import com.ellenia.seedtracejharkhand.models.Menu;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * The empty list is replaced by the one passed to the constructor, which the adapter then
     * shares and changes through setSelected.
     */
    private ArrayList<Menu> menus = new ArrayList<>();
    private MenuInterface menuInterface;

    public interface MenuInterface {
        void didSelect(int id);
    }

    public MenuAdapter(ArrayList<Menu> menus, MenuInterface menuInterface) {
        this.menus = menus;
        this.menuInterface = menuInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Menu menu = menus.get(position);
        holder.itemImage.setImageDrawable(menu.getImage());
        holder.name.setText(menu.getName());

        // Both branches set the tint, text color and background, because recycled holders keep
        // their previous look.
        if (menu.getSelected()) {
            holder.itemImage.setColorFilter(Color.WHITE);
            holder.name.setTextColor(Color.WHITE);
            holder.item.setBackgroundColor(Color.parseColor("#34b53a"));
        } else {
            holder.itemImage.setColorFilter(Color.parseColor("#34b53a"));
            holder.name.setTextColor(Color.parseColor("#707070"));
            holder.item.setBackgroundColor(Color.parseColor("#f9f9f9"));
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all flags first keeps at most one entry selected; even if several were
                // selected beforehand, a single click leaves only the clicked one.
                for (Menu menu : menus) {
                    menu.setSelected(false);
                }

                menu.setSelected(true);
                notifyDataSetChanged();
                // The callback runs after the flags change and the rebind is requested, so the
                // receiver sees the new selection in the shared list.
                menuInterface.didSelect(menu.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemImage;
        private TextView name;
        private RelativeLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.itemContainer);
            name = itemView.findViewById(R.id.menu_title);
            itemImage = itemView.findViewById(R.id.menu_icon);
        }
    }
}
