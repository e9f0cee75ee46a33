package com.ellenia.seedtracejharkhand.models.farmer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of an OTP request: the OTP's data object and an errorMessage.
 */
public class GenerateOTPResult {

    @SerializedName("data")
    @Expose
    private OTPData data;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public OTPData getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The caller only keeps this object; none of its fields is read, so none is mapped.
     */
    public static class OTPData {
    }
}
