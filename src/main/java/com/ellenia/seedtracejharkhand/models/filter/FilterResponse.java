package com.ellenia.seedtracejharkhand.models.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ellenia.seedtracejharkhand.models.Season;

import java.util.ArrayList;

/**
 * Reply of the season filter call. errorMessage is a list, e.g. [{"errorMessage": ""}], and an
 * empty message in its first entry means data holds the seasons, grouped by year, and seeds the
 * user's seeds with their varieties.
 */
public class FilterResponse {

    @SerializedName("errorMessage")
    @Expose
    private ArrayList<ErrorMessage> errorMessage;
    @SerializedName("data")
    @Expose
    private ArrayList<Season> data;
    @SerializedName("seeds")
    @Expose
    private ArrayList<SeedFilter> seeds;

    public ArrayList<ErrorMessage> getErrorMessage() {
        return errorMessage;
    }

    public ArrayList<Season> getData() {
        return data;
    }

    public ArrayList<SeedFilter> getSeeds() {
        return seeds;
    }

    public static class ErrorMessage {

        @SerializedName("errorMessage")
        @Expose
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
