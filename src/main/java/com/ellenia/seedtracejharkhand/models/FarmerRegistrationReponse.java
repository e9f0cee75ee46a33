/*
 * Gson reads the reply into errorMessage and a list of FData rows, one farmer each, whose fields
 * are all text and reached only through getters, since the class has no setters.
 */
package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of a farmer lookup or registration. An empty data list means no farmer has that Aadhaar.
 * districtId arrives as text, since the caller compares it with the session's district id.
 */
public class FarmerRegistrationReponse {

    /**
     * Gson leaves this null, not empty, when the reply has no data key, so a caller has two empty
     * cases to handle.
     */
    @SerializedName("data")
    @Expose
    private List<FData> data;
    /**
     * A single string here, unlike the list of messages in the season filter reply.
     */
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public List<FData> getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static class FData {

        /**
         * Gson's String reading also accepts a JSON number, so a reply holding 12 still yields
         * "12" here.
         */
        @SerializedName("districtId")
        @Expose
        private String districtId;
        /**
         * Keys keep the server's snake_case, and the getters keep the same spelling, e.g.
         * getAadhar_no.
         */
        @SerializedName("aadhar_no")
        @Expose
        private String aadhar_no;
        @SerializedName("mobile_no")
        @Expose
        private String mobile_no;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("father_name")
        @Expose
        private String father_name;
        @SerializedName("area")
        @Expose
        private String area;
        @SerializedName("village")
        @Expose
        private String village;
        @SerializedName("panchayat")
        @Expose
        private String panchayat;
        @SerializedName("block")
        @Expose
        private String block;
        @SerializedName("district")
        @Expose
        private String district;
        /**
         * The caste category; the key keeps its spelling "castCetegory".
         */
        @SerializedName("castCetegory")
        @Expose
        private String castCetegory;
        /**
         * Gender and the fields above are kept as they arrive; nothing here checks or trims them.
         */
        @SerializedName("gender")
        @Expose
        private String gender;

        public String getDistrictId() {
            return districtId;
        }

        public String getAadhar_no() {
            return aadhar_no;
        }

        public String getMobile_no() {
            return mobile_no;
        }

        public String getName() {
            return name;
        }

        public String getFather_name() {
            return father_name;
        }

        public String getArea() {
            return area;
        }

        public String getVillage() {
            return village;
        }

        public String getPanchayat() {
            return panchayat;
        }

        public String getBlock() {
            return block;
        }

        public String getDistrict() {
            return district;
        }

        public String getCastCetegory() {
            return castCetegory;
        }

        public String getGender() {
            return gender;
        }
    }
}
