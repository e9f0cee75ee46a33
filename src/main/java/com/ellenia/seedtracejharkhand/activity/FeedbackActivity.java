/*
 * Lets a farmer send free-text feedback for the record named by the "dwid" intent extra. The
 * submit button accepts only text longer than five characters after trimming. apiCall then builds
 * a JSON body with the session's aadhar id and mode UPDATEFEEDBACKBYFARMER, and sends it through
 * Client with the stored JWT. GetResult reports the reply to callback under call number 100.
 * callback shows the server's error or success message and closes the screen only on success.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import retrofit2.Call;

public class FeedbackActivity extends AppCompatActivity implements GetResult.MyListener {
    private AppCompatEditText editText;

    private com.ellenia.seedtracejharkhand.utils.SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        sessionManager = new SessionManager(this);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = mToolbar.findViewById(R.id.toolbar_title);
        ImageView img_back = mToolbar.findViewById(R.id.img_back);

        editText=findViewById(R.id.editTextfeedback);
        AppCompatButton btnId=findViewById(R.id.btnId);

        mToolbar.setTitle("");
        title.setText("Feedback / Report" + "\n" + " फीडबैक / रिपोर्ट");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        btnId.setOnClickListener(v -> {
            // Length is checked on the trimmed text, so "good " counts as 4 and is rejected while
            // a 6-character message passes. apiCall later sends the untrimmed text.
            String feedbackText = editText.getText().toString().trim();
            if (feedbackText.length() > 5) {
                apiCall();
            } else {
                Toast.makeText(this, "Write feedback /report ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void apiCall() {
        String token = sessionManager.getJwtToken();
        String aadharID = sessionManager.getUserDetails().getAadharId();
        // If either the token or the aadhar id is missing, the method returns without sending a
        // request or showing a message.
        if (token != null && aadharID != null) {

            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("aadhar", aadharID);
            paramObject.addProperty("mode", "UPDATEFEEDBACKBYFARMER");
            // If the launching intent did not supply dwid, getStringExtra returns null and Gson's
            // addProperty stores a JSON null for it.
            paramObject.addProperty("dwid", getIntent().getStringExtra("dwid"));
            paramObject.addProperty("farmerFeedback", editText.getText().toString());
            retrofit2.Call<JsonObject> mCall = new Client(token, false).getWebAppService().sendFarmerFeedback(paramObject);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            // 100 is the call number that callback switches on. Changing one without the other
            // sends the reply to the default branch.
            getResult.execute(mCall, 100);
        }
    }
    @Override
    public void callback(JsonObject result, int callNo) {
        try {
            Gson gSon = new Gson();
            switch (callNo) {
                case 100:
                    String message = "";
                    if (result.has("errorMessage")) {
                        message = result.get("errorMessage").getAsString();
                    }
                    // A server error counts only when errorMessage is longer than one character
                    // after trimming. An empty or single-space errorMessage falls through to the
                    // success branch, which shows "message" (or an empty toast) and finishes the
                    // screen.
                    if (message.trim().length() > 1) {
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                    } else {
                        message = result.has("message") ? result.get("message").getAsString() : "";
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    Log.d("resultFeedack",result.toString());
                    break;
                default:
                    throw new Exception("Wrong call");
            }
        } catch (Exception e) {
            // Any failure while reading the reply lands here and shows the exception text as a
            // toast with the screen left open. This includes an unexpected call number or an
            // errorMessage that is not a primitive.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void callbackError(int callNo) {

    }
}
