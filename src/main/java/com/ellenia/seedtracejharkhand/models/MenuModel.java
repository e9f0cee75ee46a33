/*
 * Returns a fixed list of five menu entries with hard-coded English labels and ids 1 to 5, with no
 * check of the login type.
 */
package com.ellenia.seedtracejharkhand.models;

import java.util.ArrayList;

public class MenuModel {

    int id;

    String name;

    /**
     * The ids differ from Menu's: settings is 3 here but 5 there, and logout is 5 here but 6
     * there, so the two lists are not interchangeable.
     */
    public static ArrayList<MenuModel> menuItems() {
        ArrayList<MenuModel> menus = new ArrayList<>();
        menus.add(new MenuModel(1, "Initiate Distribution"));
        menus.add(new MenuModel(2, "Scan Lot QR Code"));
        menus.add(new MenuModel(3, "Settings"));
        menus.add(new MenuModel(4, "Profile"));
        menus.add(new MenuModel(5, "Logout"));

        return menus;
    }

    public MenuModel(int id, String name) {
        this.id = id;
        this.name = name;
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
}
