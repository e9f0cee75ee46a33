/*
 * Models a response that carries a list of seed distribution entries together with an optional
 * error message, both filled by Gson from the data and errorMessage keys. Each entry is a SeedData
 * whose fields are all strings apart from the boxed id, so numbers and booleans in the JSON arrive
 * as their text form. Unlike the distribution result wrappers, getData here returns the stored
 * list as it is, which is null when the key is missing. getFarmerAckStatus is the only getter with
 * an empty-string fallback.
 */
package com.ellenia.seedtracejharkhand.models.farmer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SeedResult {

    /**
     * Null when the response has no data key or sets it to null. Callers must check before
     * iterating, because getData does not substitute an empty list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<SeedData> data;
    /**
     * Sits beside data in the same object, so a response may carry both; nothing in this class
     * decides which one takes precedence.
     */
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ArrayList<SeedData> getData() {
        return data;
    }

    public void setData(ArrayList<SeedData> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing SeedResult, as in
     * result.new SeedData(). It repeats most keys of DistributionHistory but types the form,
     * image, creator and acknowledgement fields as String instead of Object or Boolean.
     */
    public class SeedData implements Serializable {

        @SerializedName("contractAddress")
        @Expose
        private String contractAddress;
        @SerializedName("do_contractaddress")
        @Expose
        private String doContractaddress;
        @SerializedName("distributionId")
        @Expose
        private String distributionId;
        /**
         * A JSON object or array under deptForm cannot be read into this String and makes Gson
         * throw a JsonSyntaxException, whereas DistributionHistory accepts any shape. The same
         * holds for seedReceptionForm, seedImage and createdBy.
         */
        @SerializedName("deptForm")
        @Expose
        private String deptForm;
        @SerializedName("farmerId")
        @Expose
        private String farmerId;
        @SerializedName("farmerContactNumber")
        @Expose
        private String farmerContactNumber;
        /**
         * Text rather than Boolean: Gson converts a JSON true into the string "true", so callers
         * compare strings, and getFarmerAckStatus turns null into an empty string.
         */
        @SerializedName("farmerAckStatus")
        @Expose
        private String farmerAckStatus;
        @SerializedName("farmerFeedback")
        @Expose
        private String farmerFeedback;
        @SerializedName("seedReceptionForm")
        @Expose
        private String seedReceptionForm;
        @SerializedName("seedImage")
        @Expose
        private String seedImage;
        @SerializedName("distributorId")
        @Expose
        private String distributorId;
        @SerializedName("supplyOrderId")
        @Expose
        private String supplyOrderId;
        @SerializedName("lotId")
        @Expose
        private String lotId;
        @SerializedName("dispatchId")
        @Expose
        private String dispatchId;
        /**
         * Filled from the capitalised VarietyName key; Gson matches key names case-sensitively.
         */
        @SerializedName("VarietyName")
        @Expose
        private String variety;
        /**
         * Kept as text, so a JSON number such as 10 arrives as "10" and must be parsed before any
         * arithmetic.
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("distributionPointName")
        @Expose
        private String distributionPointName;
        @SerializedName("packets")
        @Expose
        private String packets;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * A single string; a JSON array under nextStates makes Gson throw a JsonSyntaxException.
         */
        @SerializedName("nextStates")
        @Expose
        private String nextStates;
        @SerializedName("created_by")
        @Expose
        private String createdBy;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        /**
         * The only non-String field here. It stays null when absent, and a fractional number makes
         * Gson throw.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Read as text from is_seed_valid, so a JSON boolean arrives as "true" or "false" and a
         * number as its digits; comparisons must use strings.
         */
        @SerializedName("is_seed_valid")
        @Expose
        private String isSeedValid;

        @SerializedName("season")
        @Expose
        private String season;

        /**
         * A String, so a numeric value is kept as its digits and must be parsed before any
         * arithmetic.
         */
        @SerializedName("year")
        @Expose
        private String year;

        /**
         * Bound to the SeedName key but exposed through getSeed and setSeed, whereas in
         * DistributionHistory the same key feeds getSeedName.
         */
        @SerializedName("SeedName")
        @Expose
        private String seed;
        /**
         * The capitalised field name matches its key, so setDistributorName assigns it without
         * this, because the parameter differs in case.
         */
        @SerializedName("DistributorName")
        @Expose
        private String DistributorName;

        public String getDistributorName() {
            return DistributorName;
        }

        public void setDistributorName(String distributorName) {
            DistributorName = distributorName;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getSeed() {
            return seed;
        }

        public void setSeed(String seed) {
            this.seed = seed;
        }

        public String getIsSeedValid() {
            return isSeedValid;
        }

        public void setIsSeedValid(String isSeedValid) {
            this.isSeedValid = isSeedValid;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getContractAddress() {
            return contractAddress;
        }

        public void setContractAddress(String contractAddress) {
            this.contractAddress = contractAddress;
        }

        public String getDoContractaddress() {
            return doContractaddress;
        }

        public void setDoContractaddress(String doContractaddress) {
            this.doContractaddress = doContractaddress;
        }

        public String getDistributionId() {
            return distributionId;
        }

        public void setDistributionId(String distributionId) {
            this.distributionId = distributionId;
        }

        public String getDeptForm() {
            return deptForm;
        }

        public void setDeptForm(String deptForm) {
            this.deptForm = deptForm;
        }

        public String getFarmerId() {
            return farmerId;
        }

        public void setFarmerId(String farmerId) {
            this.farmerId = farmerId;
        }

        public String getFarmerContactNumber() {
            return farmerContactNumber;
        }

        public void setFarmerContactNumber(String farmerContactNumber) {
            this.farmerContactNumber = farmerContactNumber;
        }

        /**
         * The only SeedData getter with a null fallback. For an entry without farmerAckStatus, a
         * call like getFarmerAckStatus().equals("true") returns false instead of throwing
         * NullPointerException.
         */
        public String getFarmerAckStatus() {
            return farmerAckStatus == null ? "" : farmerAckStatus;
        }

        public void setFarmerAckStatus(String farmerAckStatus) {
            this.farmerAckStatus = farmerAckStatus;
        }

        /**
         * Returns null when the key is absent, unlike DistributionHistory.getFarmerFeedback, which
         * substitutes an empty string.
         */
        public String getFarmerFeedback() {
            return farmerFeedback;
        }

        public void setFarmerFeedback(String farmerFeedback) {
            this.farmerFeedback = farmerFeedback;
        }

        public String getSeedReceptionForm() {
            return seedReceptionForm;
        }

        public void setSeedReceptionForm(String seedReceptionForm) {
            this.seedReceptionForm = seedReceptionForm;
        }

        public String getSeedImage() {
            return seedImage;
        }

        public void setSeedImage(String seedImage) {
            this.seedImage = seedImage;
        }

        public String getDistributorId() {
            return distributorId;
        }

        public void setDistributorId(String distributorId) {
            this.distributorId = distributorId;
        }

        public String getSupplyOrderId() {
            return supplyOrderId;
        }

        public void setSupplyOrderId(String supplyOrderId) {
            this.supplyOrderId = supplyOrderId;
        }

        public String getLotId() {
            return lotId;
        }

        public void setLotId(String lotId) {
            this.lotId = lotId;
        }

        public String getDispatchId() {
            return dispatchId;
        }

        public void setDispatchId(String dispatchId) {
            this.dispatchId = dispatchId;
        }

        public String getVariety() {
            return variety;
        }

        public void setVariety(String variety) {
            this.variety = variety;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getDistributionPointName() {
            return distributionPointName;
        }

        public void setDistributionPointName(String distributionPointName) {
            this.distributionPointName = distributionPointName;
        }

        public String getPackets() {
            return packets;
        }

        public void setPackets(String packets) {
            this.packets = packets;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getNextStates() {
            return nextStates;
        }

        public void setNextStates(String nextStates) {
            this.nextStates = nextStates;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        /**
         * No empty-string fallback, so this can return null, unlike
         * DistributionHistory.getCreatedAt.
         */
        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

    }
}
