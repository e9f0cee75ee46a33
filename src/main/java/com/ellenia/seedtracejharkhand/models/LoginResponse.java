/*
 * Maps the login reply from Gson: a message, a list of JWT entries under "data", ErrorResponse
 * entries under "errordata" and a token string under "tokendata".
 */
package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * It stays null when the key is absent, so it needs a null check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<JWT> data = null;
    /**
     * The field is named errorMessage but reads the key "errordata", and it is null, not empty,
     * when no errors are sent.
     */
    @SerializedName("errordata")
    @Expose
    private ArrayList<ErrorResponse> errorMessage = null;
    @SerializedName("tokendata")
    @Expose
    private String tokendata;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<JWT> getData() {
        return data;
    }

    public void setData(List<JWT> data) {
        this.data = data;
    }

    public ArrayList<ErrorResponse> getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ArrayList<ErrorResponse> errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getTokendata() {
        return tokendata;
    }

    public void setTokendata(String tokendata) {
        this.tokendata = tokendata;
    }


}
