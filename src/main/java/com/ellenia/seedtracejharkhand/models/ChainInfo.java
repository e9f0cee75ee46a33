/*
 * Gson fills these private fields from a wallet object by their keys; with no getters, only
 * toString here reads them back.
 */
package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet entry of the user's "wallets" object, such as "ethereum". version is a JSON number.
 */
public class ChainInfo {

    @SerializedName("chain")
    @Expose
    private String chain;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("publicKey")
    @Expose
    private String publicKey;

    @Override
    public String toString() {
        // Text fields print in single quotes and version bare, so a missing chain shows
        // chain='null' but a missing version shows version=null.
        return "ChainInfo{" +
                "chain='" + chain + '\'' +
                ", type='" + type + '\'' +
                ", version=" + version +
                ", address='" + address + '\'' +
                ", publicKey='" + publicKey + '\'' +
                '}';
    }
}
