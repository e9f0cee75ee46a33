package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The middleware's user record, read from the "user" key of the user reply, with its wallets
 * keyed by chain name. A signed-in farmer has no such record: only aadharId and username are set,
 * and the session keeps the object as JSON.
 */
public class User {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("lastAuthenticatedAt")
    @Expose
    private String lastAuthenticatedAt;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("wallets")
    @Expose
    private Wallets wallets;
    @SerializedName("aadharId")
    @Expose
    private String aadharId;

    public String getFirstname() {
        return firstname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAadharId() {
        return aadharId;
    }

    public void setAadharId(String aadharId) {
        this.aadharId = aadharId;
    }
}
