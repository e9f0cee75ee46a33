package com.ellenia.seedtracejharkhand.retrofit.service;

import com.ellenia.seedtracejharkhand.models.FarmerRegistrationRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The web app's API. JSON bodies carry a "mode" that names the operation; the methods taking
 * plain strings send them as form fields. Every call but login, verifyOTP and forGotPwd needs the
 * bearer token issued at sign-in.
 */
public interface WebAppService {
    /** Distributor sign-in (LOGINCHECKMOBILE): emailID, password, apk_version. */
    @POST("jseed/regCheckMobile")
    Call<JsonObject> login(@Body JsonObject body);

    /** Farmer sign-in by Aadhaar (LOGINCHECKAADHAR): emailID holds the Aadhaar number. */
    @POST("jseed/regCheckAadhar")
    Call<JsonObject> verifyOTP(@Body JsonObject body);

    /** UPDATEFEEDBACKBYFARMER: aadhar, dwid, farmerFeedback. */
    @POST("jseed/farmerFeedback")
    Call<JsonObject> sendFarmerFeedback(@Body JsonObject body);

    /** SELECTBLOCK, GETFARMER, REGISTER or UPDATEFARMERDETAIL, as the request's mode says. */
    @POST("jseed/farmerRegistration")
    Call<JsonObject> FarmerRegitration(@Body FarmerRegistrationRequest request);

    /** UPDATEPASSWORD: pid, password. */
    @POST("jseed/resetPassword")
    Call<JsonObject> resetPassword(@Body JsonObject body);

    /** username, password (the current one), new_password. */
    @POST("jseed/forgotPassword")
    Call<JsonObject> forGotPwd(@Body JsonObject body);

    /** One DISTRIBUTIONSEEDAPP entry per seed handed over. */
    @POST("jseed/distributeSeed")
    Call<JsonObject> distributeOrder(@Body JsonArray body);

    @FormUrlEncoded
    @POST("jseed/distributionFilters")
    Call<JsonObject> getDistributionFilters(@Field("mode") String mode);

    @FormUrlEncoded
    @POST("jseed/districtList")
    Call<JsonObject> getDistrictList(@Field("mode") String mode);

    @FormUrlEncoded
    @POST("jseed/farmerSeedHistory")
    Call<JsonObject> getFarmerData(@Field("mode") String mode, @Field("aadharno") String aadharNo, @Field("offset") String offset);

    @FormUrlEncoded
    @POST("jseed/distributionHistory")
    Call<JsonObject> getHistory(@Field("mode") String mode, @Field("id") String id, @Field("offset") String offset);

    /** SEEDLIST: season, variety, offset "start,count". */
    @POST("jseed/seedList")
    Call<JsonObject> getInitaliDistributionList(@Body JsonObject body);

    @FormUrlEncoded
    @POST("jseed/sendOTP")
    Call<JsonObject> sendOTP(@Field("mode") String mode, @Field("mobile") String mobile, @Field("quantity") String quantity, @Field("variety") String variety);

    @POST("jseed/uploadFormImage")
    Call<JsonObject> uploadFormImage(@Body MultipartBody body);

    /** GETFARMERWITHDISTRIBUTION: farmerAadhar, season, year, seedID, verityID. */
    @POST("jseed/farmerWithDistribution")
    Call<JsonObject> getFarmerWithDistribution(@Body JsonObject body);
}
