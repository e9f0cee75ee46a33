package com.ellenia.seedtracejharkhand.models.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ellenia.seedtracejharkhand.models.Season;

import java.util.ArrayList;

/**
 * Reply of the season filter call. errorMessage is a list, e.g. [{"errorMessage": ""}], and an
 * empty message in its first entry means data holds the seasons, grouped by year.
 */
public class FilterResponse {

    @SerializedName("errorMessage")
    @Expose
    private ArrayList<ErrorMessage> errorMessage;
    @SerializedName("data")
    @Expose
    private ArrayList<Season> data;

    public ArrayList<ErrorMessage> getErrorMessage() {
        return errorMessage;
    }

    public ArrayList<Season> getData() {
        return data;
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
