/*
 * Package-private holder for an errorMessage read as an int; an absent key leaves it at 0, and
 * text that is not a number makes Gson throw.
 */
package com.ellenia.seedtracejharkhand.models.distribution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

 class Error implements Serializable {

    @SerializedName("errorMessage")
    @Expose
    private int errorMessage;

    public int getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(int errorMessage) {
        this.errorMessage = errorMessage;
    }
}
