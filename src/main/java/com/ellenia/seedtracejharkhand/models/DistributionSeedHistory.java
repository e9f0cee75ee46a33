/*
 * Maps one distribution event from Gson: quantity, date and distributor name, each kept as raw
 * text with no parsing or checks.
 */
package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DistributionSeedHistory implements Serializable {
    /**
     * The quantity stays text, so any arithmetic on it needs parsing and handling of non-numeric
     * values first.
     */
    @SerializedName("distributedQuantity")
    @Expose
    private String distributedQuantity;
    /**
     * Any date format the server sends passes through unchanged, and getDistributionDate returns
     * null when the key is absent.
     */
    @SerializedName("distributionDate")
    @Expose
    private String distributionDate;
    @SerializedName("distributorName")
    @Expose
    private String distributorName;

    public String getDistributedQuantity() {
        return distributedQuantity;
    }

    public void setDistributedQuantity(String distributedQuantity) {
        this.distributedQuantity = distributedQuantity;
    }

    public String getDistributionDate() {
        return distributionDate;
    }

    public void setDistributionDate(String distributionDate) {
        this.distributionDate = distributionDate;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }


}
