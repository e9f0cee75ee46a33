/*
 * Callers fill a new object through setters and Gson writes it out under the @SerializedName keys;
 * the class has no getters, and fields never set stay null.
 */
package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the farmer registration call. mode picks the action: GETFARMER, SELECTBLOCK, REGISTER
 * or UPDATEFARMERDETAIL. The caste category goes out as "cast".
 */
public class FarmerRegistrationRequest {

    /**
     * Gson's default settings leave null fields out, so a request with only mode GETFARMER and
     * aadhar_no set goes out as just those two keys.
     */
    @SerializedName("mode")
    @Expose
    private String mode;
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
     * districtId and district are sent as separate keys, both text, and nothing here keeps them in
     * step.
     */
    @SerializedName("districtId")
    @Expose
    private String districtId;
    @SerializedName("distributorId")
    @Expose
    private String distributorId;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * The lookup reply returns this value under castCetegory, so the same data travels under two
     * keys.
     */
    @SerializedName("cast")
    @Expose
    private String cast;
    /**
     * ekyc and onspot are strings, so Gson sends whatever text is set, not a JSON boolean.
     */
    @SerializedName("ekyc")
    @Expose
    private String ekyc;
    @SerializedName("onspot")
    @Expose
    private String onspot;

    /**
     * Nothing checks the value; any text set here is sent as the mode.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * This and the other setters store the value as passed, with no trimming or format check.
     */
    public void setAadhar_no(String aadhar_no) {
        this.aadhar_no = aadhar_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setPanchayat(String panchayat) {
        this.panchayat = panchayat;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setEkyc(String ekyc) {
        this.ekyc = ekyc;
    }

    public void setOnspot(String onspot) {
        this.onspot = onspot;
    }
}
