/*
 * Holds a response read by Gson that pairs a top-level tokendata string with a list of
 * VerifyOTPData entries and an error message. Each entry carries name, panchayat name, village,
 * aadharId and jwtToken values kept as plain strings with no checks or fallbacks. Every getter
 * here can therefore return null, and getData returns null when the data key is absent.
 */
package com.ellenia.seedtracejharkhand.models.farmer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VerifyOTPResult {
    @SerializedName("tokendata")
    @Expose
    private String tokendata;
    @SerializedName("data")
    @Expose
    private ArrayList<VerifyOTPData> data;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public String getTokendata() {
        return tokendata;
    }

    public void setTokendata(String tokendata) {
        this.tokendata = tokendata;
    }

    public ArrayList<VerifyOTPData> getData() {
        return data;
    }

    public void setData(ArrayList<VerifyOTPData> data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing VerifyOTPResult, as in
     * result.new VerifyOTPData(). Unlike SeedData, it does not implement Serializable.
     */
    public class VerifyOTPData {

        /**
         * The capitalised field name matches the Name key, so setName assigns it without this.
         */
        @SerializedName("Name")
        @Expose
        private String Name;
        @SerializedName("panchayatName")
        @Expose
        private String panchayatName;
        @SerializedName("village")
        @Expose
        private String village;
        @SerializedName("aadharId")
        @Expose
        private String aadharId;
        /**
         * Separate from the outer tokendata: this value comes from each entry's jwtToken key, and
         * the two are not compared or reconciled here.
         */
        @SerializedName("jwtToken")
        @Expose
        private String jwtToken;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPanchayatName() {
            return panchayatName;
        }

        public void setPanchayatName(String panchayatName) {
            this.panchayatName = panchayatName;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getAadharId() {
            return aadharId;
        }

        public void setAadharId(String aadharId) {
            this.aadharId = aadharId;
        }

        public String getJwtToken() {
            return jwtToken;
        }

        public void setJwtToken(String jwtToken) {
            this.jwtToken = jwtToken;
        }
    }
}
