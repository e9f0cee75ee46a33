/*
 * Wraps, for Gson, the ChainInfo found under the "ethereum" key, which stays null when the key is
 * absent.
 */
package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wallets {

    @SerializedName("ethereum")
    @Expose
    private ChainInfo ethereum;

    public ChainInfo getEthereum() {
        return ethereum;
    }

    public void setEthereum(ChainInfo ethereum) {
        this.ethereum = ethereum;
    }

    @Override
    public String toString() {
        // Prints "ethereum=null" when the key was absent, and otherwise whatever ChainInfo's
        // toString returns.
        return "Wallets{" +
                "ethereum=" + ethereum +
                '}';
    }
}
