/*
 * Wraps the data array of a distribution history response, and getData never returns null.
 */
package com.ellenia.seedtracejharkhand.models.distribution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DistributionHistoryResult implements Serializable {
    @SerializedName("data")
    @Expose
    private ArrayList<DistributionHistory> data = null;

    /**
     * When data is null, a fresh empty list is returned but not stored, so items added to it are
     * lost.
     */
    public ArrayList<DistributionHistory> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(ArrayList<DistributionHistory> data) {
        this.data = data;
    }

}
