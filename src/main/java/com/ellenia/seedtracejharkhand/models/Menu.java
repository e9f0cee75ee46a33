/*
 * Builds the navigation menu from the session's login type, read from SessionManager. Type 2 gets
 * four entries: seed, packet QR scan, settings and logout, none preselected. Any other type gets
 * seven: initiate distribution (preselected), history, farmer registration, password reset, lot QR
 * scan, settings and logout. Entries shared by both lists keep the same id.
 */
package com.ellenia.seedtracejharkhand.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.ArrayList;

/**
 * Navigation menu entry; builds the menu items for the logged-in user type.
 */
public class Menu {

    protected int id;

    protected String name;

    protected Drawable image;

    protected Boolean isSelected;

    /**
     * Each call creates a new SessionManager and reads the login type twice, once for the
     * role-specific entries and once for the scan entry.
     */
    public static ArrayList<Menu> menuItems(Context context) {
        ArrayList<Menu> menus = new ArrayList<>();
        SessionManager sessionManager = new SessionManager(context);
        if (sessionManager.getLoginType() == 2) {
            // Id 3 appears only for type 2, and because this is false, no entry in that list
            // starts selected.
            menus.add(new Menu(3, context.getResources().getString(R.string.seed), context.getResources().getDrawable(R.drawable.initiate_distribution), false));
        } else {
            // This is the only entry created with true, so it starts as the selected one.
            menus.add(new Menu(1, context.getResources().getString(R.string.menu_initiate_distribution), context.getResources().getDrawable(R.drawable.initiate_distribution), true));
            menus.add(new Menu(2, context.getResources().getString(R.string.menu_distribution_history), context.getResources().getDrawable(R.drawable.menu_history), false));
            menus.add(new Menu(7, context.getResources().getString(R.string.menu_farmer_register), context.getResources().getDrawable(R.drawable.farmer_regi), false));
            menus.add(new Menu(8, context.getResources().getString(R.string.menu_reset_pwd), context.getResources().getDrawable(R.drawable.password_toggle_drawable), false));

        }

        // Both branches use id 4 and change only the label, packet or lot, so code keyed on the id
        // treats them as one action.
        if(sessionManager.getLoginType() == 2){
            menus.add(new Menu(4, context.getResources().getString(R.string.scan_packet_qr_code), context.getResources().getDrawable(R.drawable.qr_code_scanner), false));
        } else {
            menus.add(new Menu(4, context.getResources().getString(R.string.scan_lot_qr_code), context.getResources().getDrawable(R.drawable.qr_code_scanner), false));
        }
        // Settings and logout come last for every login type, with ids 5 and 6.
        menus.add(new Menu(5, context.getResources().getString(R.string.setting), context.getResources().getDrawable(R.drawable.ic_setting), false));
        menus.add(new Menu(6, context.getResources().getString(R.string.logout), context.getResources().getDrawable(R.drawable.logout), false));


        return menus;
    }

    public Menu(int id, String name, Drawable image, Boolean isSelected) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
