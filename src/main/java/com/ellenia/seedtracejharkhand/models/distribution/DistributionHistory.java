/*
 * Holds one distribution record read from JSON by Gson, with each field bound to a response key by
 * @SerializedName and read or replaced through plain getters and setters. Most values arrive as
 * strings, including counts such as quantity and packets. The form, image and creator fields are
 * untyped Object values whose runtime type follows the JSON shape. Only getFarmerFeedback and
 * getCreatedAt replace a missing value with an empty string; every other getter can return null.
 * Implementing Serializable lets an instance be written with Java serialization as long as its
 * Object fields hold serializable values.
 */
package com.ellenia.seedtracejharkhand.models.distribution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DistributionHistory implements Serializable {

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
     * Typed as Object, so Gson picks the value by JSON shape: an object becomes a map, an array a
     * list, a number a Double, text a String, and null stays null. Callers must check the type
     * before casting.
     */
    @SerializedName("deptForm")
    @Expose
    private Object deptForm;
    @SerializedName("farmerId")
    @Expose
    private String farmerId;
    @SerializedName("farmerContactNumber")
    @Expose
    private String farmerContactNumber;
    /**
     * The boxed Boolean keeps three states: true, false, or null when the key is absent or null in
     * the response.
     */
    @SerializedName("farmerAckStatus")
    @Expose
    private Boolean farmerAckStatus;
    @SerializedName("farmerFeedback")
    @Expose
    private String farmerFeedback;
    /**
     * Decoded by JSON shape like deptForm, so the same type checks apply before use.
     */
    @SerializedName("seedReceptionForm")
    @Expose
    private Object seedReceptionForm;
    /**
     * Also decoded by JSON shape, so it may be a String, a map or a list depending on what the
     * response sends.
     */
    @SerializedName("seedImage")
    @Expose
    private Object seedImage;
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
     * The JSON key is VarietyName with a capital V, and Gson matches names case-sensitively, so a
     * key spelled varietyName would leave this field null.
     */
    @SerializedName("VarietyName")
    @Expose
    private String variety;
    @SerializedName("SeedName")
    @Expose
    private String seedName;
    /**
     * Kept as text: Gson turns a numeric value such as 25 into the string "25", so any arithmetic
     * needs the caller to parse it first.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("distributionPointName")
    @Expose
    private String distributionPointName;
    /**
     * Also text, converted from JSON numbers the same way as quantity.
     */
    @SerializedName("packets")
    @Expose
    private String packets;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Held as one string rather than a list; if the response sends a JSON array here, Gson fails
     * with a JsonSyntaxException.
     */
    @SerializedName("nextStates")
    @Expose
    private String nextStates;
    /**
     * Decoded by JSON shape like deptForm; unlike createdAt, it gets no empty-string fallback in
     * its getter.
     */
    @SerializedName("created_by")
    @Expose
    private Object createdBy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Boxed so that an absent id stays null rather than 0; a fractional value such as 3.5 makes
     * Gson throw a JsonSyntaxException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * The field name starts with a capital letter, so setFarmerName assigns it without this,
     * because the parameter farmerName differs in case and does not shadow it.
     */
    @SerializedName("FarmerName")
    @Expose
    private String FarmerName;

    /**
     * Uom and uomname are bound to distinct keys and are filled independently, so either one can
     * be null while the other is set.
     */
    @SerializedName("Uom")
    @Expose
    private String Uom;
    @SerializedName("uomname")
    @Expose
    private String uomname;

    public String getSeedName() {
        return seedName;
    }

    public void setSeedName(String seedName) {
        this.seedName = seedName;
    }
    public String getFarmerName() {
        return FarmerName;
    }

    public void setFarmerName(String farmerName) {
        FarmerName = farmerName;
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

    public Object getDeptForm() {
        return deptForm;
    }

    public void setDeptForm(Object deptForm) {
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

    public Boolean getFarmerAckStatus() {
        return farmerAckStatus;
    }

    public void setFarmerAckStatus(Boolean farmerAckStatus) {
        this.farmerAckStatus = farmerAckStatus;
    }

    /**
     * Null becomes an empty string, so a record whose JSON lacks farmerFeedback yields "" and
     * callers can display or compare it without a null check. The setter still stores null if
     * given one.
     */
    public String getFarmerFeedback() {
        return farmerFeedback == null ? "" : farmerFeedback;
    }

    public void setFarmerFeedback(String farmerFeedback) {
        this.farmerFeedback = farmerFeedback;
    }

    public Object getSeedReceptionForm() {
        return seedReceptionForm;
    }

    public void setSeedReceptionForm(Object seedReceptionForm) {
        this.seedReceptionForm = seedReceptionForm;
    }

    public Object getSeedImage() {
        return seedImage;
    }

    public void setSeedImage(Object seedImage) {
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

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Same empty-string fallback as getFarmerFeedback. The value stays the text as sent and is not
     * parsed as a date here, and getUpdatedAt has no such fallback.
     */
    public String getCreatedAt() {
        return createdAt == null ? "" : createdAt;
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
