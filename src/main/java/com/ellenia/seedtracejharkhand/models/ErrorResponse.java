package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the login reply's "errordata" list, with the reason the login was refused.
 */
public class ErrorResponse {

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
