/*
 * Maps seven role flags from Gson, one per registry key, with a toString that prints each flag on
 * its own line.
 */
package com.ellenia.seedtracejharkhand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Roles {

    /**
     * The flags are boxed Booleans, so an absent key leaves null, and unboxing null in a condition
     * throws NullPointerException.
     */
    @SerializedName("DistrictDeptRoleRegistry")
    @Expose
    private Boolean districtDeptRoleRegistry;
    @SerializedName("FarmerRoleRegistry")
    @Expose
    private Boolean farmerRoleRegistry;
    @SerializedName("StateDeptRoleRegistry")
    @Expose
    private Boolean stateDeptRoleRegistry;
    @SerializedName("SupplierRoleRegistry")
    @Expose
    private Boolean supplierRoleRegistry;
    @SerializedName("TestingAgencyRoleRegistry")
    @Expose
    private Boolean testingAgencyRoleRegistry;
    @SerializedName("WarehouseRoleRegistry")
    @Expose
    private Boolean warehouseRoleRegistry;

    /**
     * The getters return the raw Boolean, null included, with no default to false.
     */
    public Boolean getDistrictDeptRoleRegistry() {
        return districtDeptRoleRegistry;
    }

    public void setDistrictDeptRoleRegistry(Boolean districtDeptRoleRegistry) {
        this.districtDeptRoleRegistry = districtDeptRoleRegistry;
    }

    public Boolean getFarmerRoleRegistry() {
        return farmerRoleRegistry;
    }

    public void setFarmerRoleRegistry(Boolean farmerRoleRegistry) {
        this.farmerRoleRegistry = farmerRoleRegistry;
    }

    public Boolean getStateDeptRoleRegistry() {
        return stateDeptRoleRegistry;
    }

    public void setStateDeptRoleRegistry(Boolean stateDeptRoleRegistry) {
        this.stateDeptRoleRegistry = stateDeptRoleRegistry;
    }

    public Boolean getSupplierRoleRegistry() {
        return supplierRoleRegistry;
    }

    public void setSupplierRoleRegistry(Boolean supplierRoleRegistry) {
        this.supplierRoleRegistry = supplierRoleRegistry;
    }

    public Boolean getTestingAgencyRoleRegistry() {
        return testingAgencyRoleRegistry;
    }

    public void setTestingAgencyRoleRegistry(Boolean testingAgencyRoleRegistry) {
        this.testingAgencyRoleRegistry = testingAgencyRoleRegistry;
    }

    public Boolean getWarehouseRoleRegistry() {
        return warehouseRoleRegistry;
    }

    public void setWarehouseRoleRegistry(Boolean warehouseRoleRegistry) {
        this.warehouseRoleRegistry = warehouseRoleRegistry;
    }

    /**
     * It is declared after the accessors, but position does not matter to Gson, which maps it by
     * the "DistributorRoleRegistry" key like the others.
     */
    @SerializedName("DistributorRoleRegistry")
    @Expose
    private Boolean distributorRoleRegistry;

    public Boolean getDistributorRoleRegistry() {
        return distributorRoleRegistry;
    }

    public void setDistributorRoleRegistry(Boolean distributorRoleRegistry) {
        this.distributorRoleRegistry = distributorRoleRegistry;
    }
    @Override
    public String toString() {
        // Builds one line, then replaces each comma with a comma and newline; the values are
        // Booleans or null, so no comma falls inside a value. For example,
        // "Roles{districtDeptRoleRegistry=true, farmerRoleRegistry=null, ..." becomes seven lines,
        // and every line after the first starts with the space that followed its comma.
        return ("Roles{" +
                "districtDeptRoleRegistry=" + districtDeptRoleRegistry +
                ", farmerRoleRegistry=" + farmerRoleRegistry +
                ", stateDeptRoleRegistry=" + stateDeptRoleRegistry +
                ", supplierRoleRegistry=" + supplierRoleRegistry +
                ", testingAgencyRoleRegistry=" + testingAgencyRoleRegistry +
                ", warehouseRoleRegistry=" + warehouseRoleRegistry +
                ", distributorRoleRegistry=" + distributorRoleRegistry +
                '}').replace(",",",\n");
    }

}
