package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a farmer update; errorMessage is empty when the update went through.
 */
public class FarmerUpdateResponse {

    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
