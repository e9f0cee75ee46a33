package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A season and its year as the filter reply lists them, e.g. "Kharif" and "2023". Both are read
 * as text.
 */
public class Season {

    @SerializedName("season")
    @Expose
    private String season;
    @SerializedName("year")
    @Expose
    private String year;

    public String getSeason() {
        return season;
    }

    public String getYear() {
        return year;
    }
}
