/*
 * Wraps the data array of a response as DistributorDataRecord items. getData returns a new,
 * unstored empty list when data is null, so adding to that list has no lasting effect.
 */
package com.ellenia.seedtracejharkhand.models.distribution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class DistributionResult implements Serializable {
    @SerializedName("data")
    @Expose
    private ArrayList<DistributorDataRecord> data = null;

    public ArrayList<DistributorDataRecord> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(ArrayList<DistributorDataRecord> data) {
        this.data = data;
    }

}
