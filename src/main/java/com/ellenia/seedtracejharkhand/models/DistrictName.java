package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the district list and of the block list of a district. Both use the same "data" list:
 * a district list fills districtId and districtName, a block list blockName.
 */
public class DistrictName {

    @SerializedName("data")
    @Expose
    private List<District> data;

    public List<District> getData() {
        return data;
    }

    public static class District {

        @SerializedName("districtId")
        @Expose
        private Integer districtId;
        @SerializedName("districtName")
        @Expose
        private String districtName;
        @SerializedName("blockName")
        @Expose
        private String blockName;

        public Integer getDistrictId() {
            return districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getBlockName() {
            return blockName;
        }
    }
}
