/*
 * Signs a distributor in with an email ID and password. A tap on the login button runs login(),
 * which checks the fields and calls authenticate(). authenticate() posts the credentials and the
 * app version through GetResult, which replies to callback() or callbackError() with a request
 * code. When the reply carries user data, callback() writes the id, district, token, username and
 * name into SessionManager and replaces the task with DistributorActivity. Otherwise it shows the
 * server's error, or, for the version-upgrade error, a dialog that sends the user to the store;
 * the progress dialog opened in authenticate() is closed on the success, error and exception
 * paths.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ellenia.seedtracejharkhand.BuildConfig;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.LoginResponse;
import com.ellenia.seedtracejharkhand.models.Roles;
import com.ellenia.seedtracejharkhand.models.User;
import com.ellenia.seedtracejharkhand.models.Wallets;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.MySingleton;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LoginDistributorActivity extends Base implements GetResult.MyListener, View.OnClickListener {

    private MaterialButton btnLogin;
    private TextView txtForgot;
    /**
     * Request codes handed to GetResult with each call and echoed back to callback() and
     * callbackError() so they know which reply they hold; authenticate() and callLoginRequest()
     * both use CALL_JWT.
     */
    private static final int CALL_JWT               = 1;
    private static final int CALL_ROLES             = 2;
    private static final int CALL_USER              = 3;
    /**
     * Parsed replies kept on the activity; the code after the switch in callback() reads
     * loginResponse whatever code arrived, so a CALL_JWT reply must have set it first, or the null
     * access ends in the catch and its generic toast.
     */
    User user                        = null;
    LoginResponse loginResponse      = null;
    Roles roles                      = null;
    Wallets wallets                  = new Wallets();
    private CustPrograssbar         custPrograssbar;
    private TextInputLayout lytEmail;
    private TextInputLayout lytPassword;
    private SessionManager sessionManager;
    private AppCompatImageView goToBack;

    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_distributor);
        lytEmail    = (TextInputLayout) findViewById(R.id.lytEmail);
        lytPassword = (TextInputLayout) findViewById(R.id.lytPassword);
        goToBack    = findViewById(R.id.goToBack);

        Typeface typeface
                = ResourcesCompat.getFont(this, R.font.poppins_regular);

        lytEmail.setTypeface(typeface);
        lytPassword.setTypeface(typeface);

        sessionManager               = new SessionManager(LoginDistributorActivity.this);
        btnLogin                     = (MaterialButton) findViewById(R.id.btn_login);
        txtForgot                    = (TextView) findViewById(R.id.txt_forgot);
        btnLogin.setOnClickListener(this);
        txtForgot.setOnClickListener(this);
        custPrograssbar = new CustPrograssbar();

        // A stored, non-blank user id is pre-filled into the email field, so a returning
        // distributor types only the password.
        if (sessionManager.getUserId() != null && sessionManager.getUserId().trim().length() > 0){
            lytEmail.getEditText().setText(sessionManager.getUserId());
        }

        goToBack.setOnClickListener(v -> {
            Intent intent = new Intent(LoginDistributorActivity.this, WelcomeActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so WelcomeActivity becomes the only
            // screen and back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });

        checkIfDarkMode(1);
    }

    //SignIn method
    private void authenticate() {
        // The progress dialog opened here is closed by callback(), callbackError() or showError(),
        // whichever runs.
        custPrograssbar.PrograssCreate(LoginDistributorActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {

            // The email is trimmed but the password is sent exactly as typed, so its leading or
            // trailing spaces are part of it.
            jsonObject.put("emailID", lytEmail.getEditText().getText().toString().trim());
            jsonObject.put("password", lytPassword.getEditText().getText().toString());
            jsonObject.put("apk_version", BuildConfig.VERSION_NAME);
            jsonObject.put("mode", "LOGINCHECKMOBILE");
            JsonParser jsonParser   = new JsonParser();
            // The org.json body is serialised and re-parsed into a Gson JsonObject because the
            // Retrofit login method takes a Gson JsonObject.
            Call<JsonObject> call   = new Client(null, false).getWebAppService().login((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult     = new GetResult();
            getResult.setMyListener(LoginDistributorActivity.this);
            getResult.execute(call, CALL_JWT);
        } catch (Exception e) {
            // A failure while building the request only closes the progress dialog and prints the
            // stack trace; the user sees no message.
            showError(e);
        }
    }

    //To display error
    private void showError(Exception e) {
        custPrograssbar.ClosePrograssBar();
        e.printStackTrace();
    }

    //getting call back
    @Override
    public void callback(JsonObject result, int callNo) {
        try {

            // Each branch parses the raw Gson reply into the model for its request code; an
            // unknown code throws and falls into the catch.
            Gson gson = new Gson();
            switch (callNo) {
                case CALL_JWT:
                    loginResponse = gson.fromJson(result, LoginResponse.class);
                    break;
                case CALL_ROLES:
                    // Roles come from the first entry of the wallets array, so an empty array
                    // throws here and ends in the generic toast.
                    JsonArray  rolesArr  = result.get("wallets").getAsJsonArray();
                    JsonObject rolesObj  = rolesArr.get(0).getAsJsonObject();
                    roles = gson.fromJson(rolesObj.get("roles").toString(), Roles.class);
                    if (!roles.getDistributorRoleRegistry())
                    {
                        custPrograssbar.ClosePrograssBar();
                        basicMessage("Valid USER but not Distributor.\n\n Assigned roles = ");
                    }
                    break;
                case CALL_USER:
                    user = gson.fromJson(result.get("user").toString(), User.class);
                    custPrograssbar.ClosePrograssBar();
                    break;
                default:
                    throw new Exception("Wrong call");
            }
            custPrograssbar.ClosePrograssBar();
            // Success means a non-empty data list; for example a reply with one data entry and
            // tokendata stores that entry's id, district, username and name plus the token, and
            // ignores any further entries.
            if (loginResponse.getData() != null && loginResponse.getData().size() > 0) {
                sessionManager.setId(loginResponse.getData().get(0).getId());
                sessionManager.setUserDistrictId(loginResponse.getData().get(0).getDistrict());
                sessionManager.setJwtToken(loginResponse.getTokendata());
                sessionManager.setUserId(loginResponse.getData().get(0).getUsername());
                sessionManager.setUserName(loginResponse.getData().get(0).getName());

                Intent intent = new Intent(LoginDistributorActivity.this, DistributorActivity.class);
                // The user_name extra is the trimmed text the user typed, not the username
                // returned by the server.
                intent.putExtra("user_name", lytEmail.getEditText().getText().toString().trim());
                // Clearing the task removes this screen from the stack, so back from
                // DistributorActivity does not lead to the login form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                //Set login type Distributor:1 Farmer:2
                new SessionManager(LoginDistributorActivity.this).setLoginType(1);

            } else if (loginResponse.getErrorMessage().get(0).getDescription().equals("App version needs to be upgraded to distribute seeds!")){
                openDialogBox();
            }else {
                Toast.makeText(LoginDistributorActivity.this, "" + loginResponse.getErrorMessage().get(0).getDescription(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parse or access failure above closes the progress dialog and shows the same
            // generic toast, hiding the cause.
            custPrograssbar.ClosePrograssBar();
            Toast.makeText(LoginDistributorActivity.this, "Some thing went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    //getting call back error
    @Override
    public void callbackError(int callNo) {
        // The progress dialog is closed before a message is chosen by request code; an unknown
        // code closes it and shows nothing.
        custPrograssbar.ClosePrograssBar();
        switch (callNo) {
            case CALL_JWT:
                basicMessage(getResources().getString(R.string.wrong_email));
                break;
            case CALL_ROLES:
                basicMessage("Unspecified error while retrieving role");
                break;
            case CALL_USER:
                basicMessage("Unspecified error while retrieving user info");
                break;
        }
    }

    private void openDialogBox(){
        builder = new AlertDialog.Builder(this);
        builder.setMessage( "New Update!").setTitle("New Update!");
        // This second setMessage replaces the first on the same builder, so the dialog shows
        // "Update the Application"; the title is set again on the created dialog.
        builder.setMessage( "Update the Application")
                .setCancelable(false)
                .setPositiveButton("Click to update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        final String appPackageName = getPackageName();
                        try {
                            // The market scheme opens the store app; if no activity handles it,
                            // the same package page opens over https in a browser instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });

        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.setTitle("New Update!");
        alert.show();
    }

    @Override
    public void onClick(View v) {
        // Only the login button and the forgot text are registered with this listener, so other
        // ids never reach here.
        switch (v.getId()){
            case R.id.btn_login:
                login();
                break;
            case R.id.txt_forgot:
                Intent intent = new Intent(LoginDistributorActivity.this, ForgotActivity.class);
                intent.putExtra("isCome","forgot");
                startActivity(intent);
                break;

        }
    }
    private void login() {
        String userName = lytEmail.getEditText().getText().toString().trim();
        String password = lytPassword.getEditText().getText().toString();
        Common.hideKeyboard(this);

        // Checks run in order and only the first failing one is shown; for example a name with
        // password "ab" (length 2) gets the length message, while "   " passes both password
        // checks because the password is not trimmed.
        if (userName.isEmpty()){
            Common.showMessage(this, null, getResources().getString(R.string.email_required));
        } else if (password.isEmpty()){
            Common.showMessage(this, null, getResources().getString(R.string.password_required));
        } else if (password.length() < 3){
            Common.showMessage(this, null, getResources().getString(R.string.password_length));
        }else {

            authenticate();
        }
    }

    /**
     * Sends the same login body straight through Volley instead of Retrofit and feeds the reply
     * into callback() as CALL_JWT, reusing the same session handling.
     */
    private void callLoginRequest() {
        JSONObject object = new JSONObject();

        try {

            object.put("emailID", lytEmail.getEditText().getText().toString().trim());
            object.put("password", lytPassword.getEditText().getText().toString());
            object.put("apk_version", BuildConfig.VERSION_NAME);
            object.put("mode", "LOGINCHECKMOBILE");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest =  new JsonObjectRequest(Request.Method.POST, "https://service.example:3022/jseed/regCheckMobile", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response carries the session token, so its body is not logged
                Log.d("Volley", "Response received");
                Log.e("Volley", "Response received");

                JsonParser jsonParser   = new JsonParser();
                // The org.json response is re-parsed into a Gson JsonObject so callback() can read
                // it the same way as Retrofit replies.
                JsonObject jsonObject   = (JsonObject) jsonParser.parse(response.toString());
                callback(jsonObject, CALL_JWT);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged: callbackError() is not called, so no message appears.
                Log.e("Volley", "Error: "+ error.toString());
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The returned map replaces Volley's default headers with just the JSON content
                // type.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        // The request runs on the app-wide queue held by MySingleton.
        MySingleton.getInstance(LoginDistributorActivity.this).addToRequestQueue(jsonObjectRequest);
    }
}
