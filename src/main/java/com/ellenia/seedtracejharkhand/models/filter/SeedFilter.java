package com.ellenia.seedtracejharkhand.models.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A seed and the names of its varieties, one expandable row of the filter screen.
 */
public class SeedFilter {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("varieties")
    @Expose
    private ArrayList<String> varieties;

    public String getName() {
        return name;
    }

    public ArrayList<String> getVarieties() {
        return varieties;
    }
}
