/*
 * Wraps the private preferences file "MyPrefs" as the app's session store: the login user, token,
 * district, years, location, the OTP with the number it went to, language, login type and a log of
 * uploaded file hashes. Every instance opens the same file, so values written through one instance
 * are read by another. Setters share one editor; most save with synchronous commit, while latitude
 * and longitude save with asynchronous apply.
 */
package com.ellenia.seedtracejharkhand.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ellenia.seedtracejharkhand.models.User;

@SuppressLint("CommitPrefEdits")
public class SessionManager {
    public static final String FILE_UPLOAD_HASH = "FILE_UPLOAD_HASH";
    public static final String JWT_TOKEN = "JWT_TOKEN";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    private final SharedPreferences mPrefs;
    SharedPreferences.Editor mEditor;
    private Context mContext;
    public static final String USERDATA = "USERDATA";
    public static final String FARMER_INPUT = "FARMER_INPUT";
    public static final String OTP = "OTP";
    public static final String USER_ID = "USER_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_DISTRICT_ID = "districtId";
    public static final String YEARS = "YEARS";
    public static final String ID = "ID";
    public static final String APP_LANGUAGE = "APP_LANGUAGE";

    /**
     * Clears only the login-related keys; USER_ID, ID, YEARS, location, language, login type and
     * the upload hash log survive logout.
     */
    public void logoutUser() {
        mEditor.remove(USERDATA);
        mEditor.remove(FARMER_INPUT);
        mEditor.remove(OTP);
        mEditor.remove(USER_NAME);
        mEditor.remove(JWT_TOKEN);
        mEditor.remove(USER_DISTRICT_ID);
        mEditor.apply();
        mEditor.commit();
    }

    public void removeYears() {
        mEditor.remove(YEARS);
        mEditor.apply();
        mEditor.commit();
    }

    public SessionManager(Context context) {

        mPrefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // One editor serves all setters, so edits still pending from one call are saved by the
        // next commit or apply on this instance.
        mEditor = mPrefs.edit();
        this.mContext = context;
    }

    public void setUserName(String userName) {
        mEditor.putString(USER_NAME, userName);
        mEditor.commit();
    }

    public String getUserName() {
        return mPrefs.getString(USER_NAME, "");
    }

    public void setUserDetails(User userDetail) {
        mEditor.putString(USERDATA, new Gson().toJson(userDetail));
        mEditor.commit();
    }

    public String getYears() {
        return mPrefs.getString(YEARS, "");
    }

    public void setYears(String years) {
        mEditor.putString(YEARS, years);
        mEditor.commit();
    }

    public void setJwtToken(String token) {
        mEditor.putString(JWT_TOKEN, token);
        mEditor.commit();
    }

    public void setLatitude(String latitude) {
        mEditor.putString(LATITUDE, latitude);
        mEditor.apply();
    }

    public String getLatitude() {
        return mPrefs.getString(LATITUDE, "");
    }

    public void setLongitude(String longitude) {
        mEditor.putString(LONGITUDE, longitude);
        mEditor.apply();
    }

    public String getLongitude() {
        return mPrefs.getString(LONGITUDE, "");
    }

    public String getUserId() {
        return mPrefs.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        mEditor.putString(USER_ID, userId);
        mEditor.commit();
    }

    public String getUserDistrictId() {
        return mPrefs.getString(USER_DISTRICT_ID, "");
    }

    public void setUserDistrictId(String districtId) {
        mEditor.putString(USER_DISTRICT_ID, districtId);
        mEditor.commit();
    }

    public String getId() {
        return mPrefs.getString(ID, "");
    }

    public void setId(String id) {
        mEditor.putString(ID, id);
        mEditor.commit();
    }

    public User getUserDetails() {
        // With nothing stored, Gson parses the empty string to null, so callers must handle a null
        // user.
        return new Gson().fromJson(mPrefs.getString(USERDATA, ""), User.class);
    }

    public String getJwtToken() {
        return mPrefs.getString(JWT_TOKEN, "");
    }

    /**
     * SMSManager stores -1 here when sending failed; the farmer number is kept either way for
     * getMobile.
     */
    public void setOTP(Integer otp, String farmerInput) {
        mEditor.putInt(OTP, otp);
        mEditor.putString(FARMER_INPUT, farmerInput);
        mEditor.commit();
    }

    public int getOTP() {
        // A result of 0 means no code was ever stored, which is distinct from -1 for a failed
        // send.
        return mPrefs.getInt(OTP, 0);
    }

    public String getMobile() {
        return mPrefs.getString(FARMER_INPUT, null);
    }

    public void saveFileUploadHash(final String fileName, final String hash) {
        // Prepends the newest entry. After saving a.txt with h1 and then b.txt with h2, the text
        // shows b.txt/h2 first, then a.txt/h1, each block ending in a blank line, and the value
        // grows with every call.
        mEditor.putString(FILE_UPLOAD_HASH, "FILE: " + fileName + "\nHASH: " + hash + "\n\n" + getFileUploadHashes());
        mEditor.commit();
    }

    public String getFileUploadHashes() {
        return mPrefs.getString(FILE_UPLOAD_HASH, "");
    }

    public void setAppLanguage(String language) {
        mEditor.putString(APP_LANGUAGE, language);
        mEditor.commit();
        mEditor.apply();
    }

    public String getAppLanguage() {
        return mPrefs.getString(APP_LANGUAGE, "");
    }

    public void setLoginType(int type) {
        // Uses the literal key "type", which logoutUser does not remove.
        mEditor.putInt("type", type);
        mEditor.commit();
        mEditor.apply();
    }

    public int getLoginType() {
        return mPrefs.getInt("type", 0);
    }


}
