/*
 * Signs a farmer in by Aadhaar number. The submit and resend controls both run login(), which
 * checks the field is not empty and sends the number with mode LOGINCHECKAADHAR through the
 * verifyOTP service call under CALL_VERIFY_OTP. A reply holding both data and a token stores the
 * token and a User built from the Aadhaar number and the first returned name. It then replaces the
 * task with DistributorActivity and sets login type 2. The OTP-request branches of callback() show
 * the OTP container and lock the Aadhaar field, and the field's end icon switches between a check
 * mark, an edit button and nothing.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.User;
import com.ellenia.seedtracejharkhand.models.farmer.GenerateOTPResult;
import com.ellenia.seedtracejharkhand.models.farmer.VerifyOTPResult;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.Objects;

import retrofit2.Call;

public class LoginFarmerActivity extends Base implements GetResult.MyListener, View.OnClickListener {

    private TextInputLayout lytAadhar, lytOtp;
    private CustPrograssbar custPrograssbar;
    private SessionManager sessionManager;
    /**
     * Holds the data from the latest generate or resend OTP reply; each reply replaces it.
     */
    private GenerateOTPResult.OTPData       otpData;
    private MaterialButton btnSubmit;
    private TextView txtSignup, txtResendOTP;
    private AppCompatImageView goToBack;

    /**
     * Request codes passed to GetResult and echoed back to callback(); login() sends only
     * CALL_VERIFY_OTP.
     */
    private static final int CALL_REQUEST_OTP       = 1;
    private static final int CALL_VERIFY_OTP        = 2;
    private static final int CALL_REQUEST_RESENDOTP = 3;
    private RelativeLayout otpContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_farmer);
        custPrograssbar   = new CustPrograssbar();
        lytAadhar         = (TextInputLayout) findViewById(R.id.lytAadhar);
        lytOtp            = (TextInputLayout) findViewById(R.id.lytOTP);
        btnSubmit         = (MaterialButton) findViewById(R.id.btn_otp);
        txtSignup         = (TextView) findViewById(R.id.txt_signup);
        txtResendOTP       = (TextView) findViewById(R.id.id_resendotp);
        otpContainer       = (RelativeLayout) findViewById(R.id.otpContainer);
        goToBack          = (AppCompatImageView) findViewById(R.id.goToBack);

        txtResendOTP.setOnClickListener(this);
        txtSignup.setOnClickListener(this);
        // The OTP container starts hidden and is shown only after a CALL_REQUEST_OTP reply.
        otpContainer.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(this);
        sessionManager  = new SessionManager(LoginFarmerActivity.this);

        // The end icon stays hidden until the typed number reaches 12 characters.
        lytAadhar.setEndIconVisible(false);
        lytAadhar.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The icon acts only in OTP mode, where it is the edit button: it hides the
                // container and re-enables the field so the number can be changed.
                if (otpContainer.getVisibility() == View.GONE) return;

                lytAadhar.setEndIconVisible(false);
                otpContainer.setVisibility(View.GONE);
                lytAadhar.getEditText().setEnabled(true);
            }
        });
        lytAadhar.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed length decides the icon: 12 or more characters show the check mark,
                // and 11 hide it.
                if (lytAadhar.getEditText().getText().toString().trim().length() >= 12){
                    lytAadhar.setEndIconVisible(true);
                    lytAadhar.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_check));
                } else {
                    lytAadhar.setEndIconVisible(false);
                    lytAadhar.setEndIconDrawable(null);
                }
            }
        });

        Typeface typeface
                = ResourcesCompat.getFont(this, R.font.poppins_regular);

        lytAadhar.setTypeface(typeface);
        lytOtp.setTypeface(typeface);

        checkIfDarkMode(0);

        goToBack.setOnClickListener(v -> {
            Intent intent = new Intent(LoginFarmerActivity.this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        // Only the signup text is handled here; every other view with this listener, including the
        // submit button and the resend text, falls through to login().
        switch (v.getId()){
            case R.id.txt_signup:
                Common.hideKeyboard(this);
                startActivity(new Intent(LoginFarmerActivity.this, FarmerSignupActivity.class));
                return;
        }
        login();
    }

    private void login() {
        Common.hideKeyboard(this);
        if (lytAadhar.getEditText().getText().toString().trim().isEmpty()){
            Common.showMessage(this, null, getResources().getString(R.string.msg_aadhar_required));
            return;
        }
        custPrograssbar.PrograssCreate(LoginFarmerActivity.this);
        // The emptiness check uses the trimmed text, but the untrimmed text is what is sent.
        String aadharNumber         = lytAadhar.getEditText().getText().toString();
        JsonObject jsonObject       = new JsonObject();
        // The Aadhaar number travels under the emailID key, with the mode telling the service
        // which check to run.
        jsonObject.addProperty("emailID", aadharNumber);
        jsonObject.addProperty("mode", "LOGINCHECKAADHAR");
        Call<JsonObject> call   = new Client(null, false).getWebAppService().verifyOTP(jsonObject);
        GetResult        result = new GetResult();
        result.setMyListener(LoginFarmerActivity.this);
        result.execute(call, CALL_VERIFY_OTP);
    }

    @Override
    public void callback(JsonObject result, int callNo) {
        // The progress dialog is closed before parsing, so even a reply that fails to parse
        // dismisses it.
        custPrograssbar.ClosePrograssBar();
        try {
            // A lenient Gson accepts loosely formatted JSON that a strict parser would reject.
            Gson gson = new GsonBuilder().setLenient().serializeNulls().create();
            switch (callNo) {
                case CALL_REQUEST_OTP: {
                    GenerateOTPResult generateOTPResult = gson.fromJson(result.toString(), GenerateOTPResult.class);
                    if (generateOTPResult != null){
                        otpData = generateOTPResult.getData();
                        lytAadhar.setEndIconDrawable(getResources().getDrawable(R.drawable.ic_edit));
                        lytAadhar.setEndIconVisible(true);
                        otpContainer.setVisibility(View.VISIBLE);
                        // Locking the field keeps the number fixed while an OTP is pending; the
                        // edit icon unlocks it.
                        lytAadhar.getEditText().setEnabled(false);
                    } else {
                        basicMessage(generateOTPResult.getErrorMessage());
                    }
                    break;
                }

                case CALL_VERIFY_OTP: {
                    VerifyOTPResult verifyOTPResult = gson.fromJson(result.toString(), VerifyOTPResult.class);
                    // Both the data list and the token must be present; the name is taken from the
                    // first data entry.
                    if (verifyOTPResult.getData() != null && verifyOTPResult.getTokendata() != null){
                        sessionManager                      = new SessionManager(LoginFarmerActivity.this);
                        sessionManager.setJwtToken(verifyOTPResult.getTokendata());
                        User user                           = new User();
                        // The Aadhaar number stored in the session is the trimmed field text.
                        user.setAadharId(Objects.requireNonNull(lytAadhar.getEditText()).getText().toString().trim());
                        user.setUsername(verifyOTPResult.getData().get(0).getName());
                        sessionManager.setUserDetails(user);

                        Intent intent = new Intent(LoginFarmerActivity.this, DistributorActivity.class);
                        // Clearing the task removes this screen, so back from DistributorActivity
                        // does not return to it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        //Set login type Distributor:1 Farmer:2
                        new SessionManager(LoginFarmerActivity.this).setLoginType(2);

                    } else {
                        basicMessage(verifyOTPResult.getErrorMessage());
                    }
                    break;
                }
                case CALL_REQUEST_RESENDOTP:
                    GenerateOTPResult generateOTPResult = gson.fromJson(result.toString(), GenerateOTPResult.class);
                    if (generateOTPResult != null){
                        otpData = generateOTPResult.getData();
                    } else {
                        basicMessage(generateOTPResult.getErrorMessage());
                    }
                    break;
                default:
                    throw new Exception("Wrong call");
            }
        } catch (Exception e) {
            // Any parse or access failure is only logged; the user gets no message.
            Log.e("error", " --> " + e.toString());
        }
    }

    @Override
    public void callbackError(int callNo) {
        // Network errors only dismiss the progress dialog and show no message.
        custPrograssbar.ClosePrograssBar();
    }
}
