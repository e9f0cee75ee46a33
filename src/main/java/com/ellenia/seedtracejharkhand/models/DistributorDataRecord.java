/*
 * Maps a distributor's seed dispatch record from Gson: identifiers, variety, quantities, location,
 * season and workflow state. Almost every value is held as a string, including counts and flags;
 * createdBy is an int and supplyRequestId an untyped Object. The three comparators sort lists of
 * these records on dispatchId, quantity and variety, and index is a position set from outside
 * through setIndex. Only the packetsCreated, season and seed getters turn null into an empty
 * string; every other getter can return null.
 */
package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable, so a record can be written with Java serialization together with all
 * its fields, including the unannotated index.
 */
public class DistributorDataRecord implements Serializable {
    /**
     * The field named id holds the JSON key "cropID".
     */
    @SerializedName("cropID")
    @Expose
    private String id;
    /**
     * varietyName ("VarietyName") and variety ("SeedName") are separate keys, and the variety
     * comparator sorts on variety.
     */
    @SerializedName("VarietyName")
    @Expose
    private String varietyName;
    @SerializedName("verityID")
    @Expose
    private String verityID;
    @SerializedName("soilphpic")
    @Expose
    private String soilphpic;
    /**
     * The field name is capitalised, and setUom assigns it without this because the lowercase
     * parameter does not shadow it.
     */
    @SerializedName("Uom")
    @Expose
    private String Uom;
    @SerializedName("uomname")
    @Expose
    private String uomname;

    @SerializedName("contractAddress")
    @Expose
    private String contractAddress;
    /**
     * This is the sort key for the dispatch id comparator, compared as text, so it must be
     * non-null in any list sorted that way.
     */
    @SerializedName("dispatchId")
    @Expose
    private String dispatchId;
    @SerializedName("packetsCreated")
    @Expose
    private String packetsCreated;
    /**
     * The count is kept as text, and nothing here converts or checks it.
     */
    @SerializedName("numberOfFarmers")
    @Expose
    private String numberOfFarmers;
    /**
     * It is a string, not a boolean, so Gson keeps whatever text the server sends.
     */
    @SerializedName("isSeedValid")
    @Expose
    private String isSeedValid;
    @SerializedName("supplyOrderId")
    @Expose
    private String supplyOrderId;
    @SerializedName("lotId")
    @Expose
    private String lotId;
    @SerializedName("SeedName")
    @Expose
    private String variety;
    /**
     * The quantity comparator parses this with new Integer, so records in a quantity-sorted list
     * need whole-number text such as "25".
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    private int index;
    @SerializedName("distributionPointName")
    @Expose
    private String distributionPointName;
    @SerializedName("deliveryLocation")
    @Expose
    private String deliveryLocation;
    @SerializedName("distributorId")
    @Expose
    private String distributorId;
    /**
     * This is a second contract address under "sw_contractaddress", independent of
     * contractAddress; toString prints only contractAddress.
     */
    @SerializedName("sw_contractaddress")
    @Expose
    private String swContractaddress;
    /**
     * It is declared Object, so Gson picks the runtime type from the JSON: a number becomes
     * Double, text a String, and an object a map.
     */
    @SerializedName("supplyRequestId")
    @Expose
    private Object supplyRequestId;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("season")
    @Expose
    private String season;
    @SerializedName("seed")
    @Expose
    private String seed;
    /**
     * This is text like quantity, and nothing here ties it to quantity or keeps it in range.
     */
    @SerializedName("remainingQuantity")
    @Expose
    private String remainingQuantity;
    @SerializedName("district")
    @Expose
    private String district;

    @SerializedName("deptForm")
    @Expose
    private String deptForm;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * It is held as one string, so Gson throws JsonSyntaxException if the server sends a JSON
     * array under this key.
     */
    @SerializedName("nextStates")
    @Expose
    private String nextStates;
    /**
     * It is an int, so an absent or null key leaves 0.
     */
    @SerializedName("created_by")
    @Expose
    private int createdBy;
    /**
     * Timestamps stay as the server's text, and this class does no date parsing.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVarietyName() {
        return varietyName;
    }

    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }

    public String getVerityID() {
        return verityID;
    }

    public void setVerityID(String verityID) {
        this.verityID = verityID;
    }


    public String getSoilphpic() {
        return soilphpic;
    }

    public void setSoilphpic(String soilphpic) {
        this.soilphpic = soilphpic;
    }


    public String getUom() {
        return Uom;
    }

    public void setUom(String uom) {
        Uom = uom;
    }


    public String getUomname() {
        return uomname;
    }

    public void setUomname(String uomname) {
        this.uomname = uomname;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getPacketsCreated() {
        // Null becomes "", so callers get no null from here, but toString reads the field directly
        // and prints null instead.
        return packetsCreated == null ? "" : packetsCreated;
    }

    public void setPacketsCreated(String packetsCreated) {
        this.packetsCreated = packetsCreated;
    }

    public String getNumberOfFarmers() {
        return numberOfFarmers;
    }

    public void setNumberOfFarmers(String numberOfFarmers) {
        this.numberOfFarmers = numberOfFarmers;
    }

    public String getIsSeedValid() {
        return isSeedValid;
    }

    public void setIsSeedValid(String isSeedValid) {
        this.isSeedValid = isSeedValid;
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

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    @Override
    public String toString() {
        // Prints twelve fields; id, varietyName, year, season, state, district, the timestamps and
        // others are left out.
        return "DistributorDataRecord{" +
                "contractAddress='" + contractAddress + '\'' +
                ", dispatchId='" + dispatchId + '\'' +
                ", packetsCreated='" + packetsCreated + '\'' +
                ", numberOfFarmers='" + numberOfFarmers + '\'' +
                ", isSeedValid='" + isSeedValid + '\'' +
                ", supplyOrderId='" + supplyOrderId + '\'' +
                ", lotId='" + lotId + '\'' +
                ", variety='" + variety + '\'' +
                ", quantity='" + quantity + '\'' +
                ", soilphpic='" + soilphpic + '\'' +
                ", distributionPointName='" + distributionPointName + '\'' +
                ", deliveryLocation='" + deliveryLocation + '\'' +
                '}';
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getSwContractaddress() {
        return swContractaddress;
    }

    public void setSwContractaddress(String swContractaddress) {
        this.swContractaddress = swContractaddress;
    }

    public Object getSupplyRequestId() {
        return supplyRequestId;
    }

    public void setSupplyRequestId(Object supplyRequestId) {
        this.supplyRequestId = supplyRequestId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSeason() {
        // Null becomes "", as in getSeed and getPacketsCreated, while getYear has no such default
        // and can return null.
        return season == null ? "" : season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSeed() {
        return seed == null ? "" : seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getRemainingQuantity() {
        return remainingQuantity;
    }

    public void setRemainingQuantity(String remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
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

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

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

    public String getDeptForm() {
        return deptForm;
    }

    public void setDeptForm(String deptForm) {
        this.deptForm = deptForm;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

}
