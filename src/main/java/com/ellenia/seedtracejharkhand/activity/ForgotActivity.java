/*
 * Serves two password flows chosen by the "isCome" intent extra: "forgot" shows the
 * forgot-password form, and any other value shows the change-password view. Both flows share the
 * new and confirm fields and the validation in onClick. onClick then calls forGotPwd, which sends
 * username, current and new password with no token, or resetPwd, which sends the session id and
 * new password with the stored JWT. Each request opens a progress dialog and tags its call with
 * FPWD or RPWD, and callback uses that tag to toast a non-blank errorMessage or switch to the
 * success view.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.Objects;

import retrofit2.Call;

public class ForgotActivity extends Base implements View.OnClickListener, GetResult.MyListener {
    private MaterialButton btnLogin;
    private MaterialButton btnReset;
    private MaterialButton sendMail;

    private Typeface typeface;
    private TextInputLayout lytOPasswordUName;
    private TextInputLayout lytEmail;
    private TextInputLayout lytNPassword;
    private TextInputLayout lytCPassword;
    private CustPrograssbar custPrograssbar;
    private com.ellenia.seedtracejharkhand.utils.SessionManager sessionManager;
    /**
     * Call numbers passed to GetResult.execute and matched in callback, so they must stay
     * distinct.
     */
    private static final int FPWD = 1;
    private static final int RPWD = 2;

    private LinearLayout lytPasswordView;
    private LinearLayout lytSuccessView;
    private LinearLayout lytForgotPwd;
    private TextInputEditText editCurrentPwd;
    RelativeLayout currentPwd;
    private ImageView icCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        btnLogin = findViewById(R.id.btn_login);
        btnReset = findViewById(R.id.btn_reset);
        sendMail = findViewById(R.id.sendMail);
        icCheck=findViewById(R.id.ic_check_img);
        // The match tick starts hidden and is toggled only by the confirm field's watcher.
        icCheck.setVisibility(View.GONE);
        currentPwd=findViewById(R.id.currentPwd);

        custPrograssbar = new CustPrograssbar();
        sessionManager = new SessionManager(this);
        typeface = ResourcesCompat.getFont(this, R.font.poppins_regular);
        //Get TextInput Layouts
        lytEmail = findViewById(R.id.lytOPassword);
        lytNPassword = findViewById(R.id.lytNPassword);
        lytCPassword = findViewById(R.id.lytCPassword);

        // lytEmail and lytOPasswordUName are bound to the same lytOPassword view. The id checked
        // for emptiness in btn_reset is therefore the same text that forGotPwd sends as username.
        lytOPasswordUName = findViewById(R.id.lytOPassword);
        editCurrentPwd = findViewById(R.id.editCurrentPwd);

        //Set Typeface
        lytEmail.setTypeface(typeface);
        lytNPassword.setTypeface(typeface);
        lytCPassword.setTypeface(typeface);

        lytPasswordView = findViewById(R.id.lytPasswordView);
        lytSuccessView = findViewById(R.id.lytSuccessView);
        lytForgotPwd = findViewById(R.id.lytForgotPwd);

        btnReset.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        sendMail.setOnClickListener(this);

        // By default the password view is shown and the success view is hidden. The forgot branch
        // below then hides the password view and shows lytForgotPwd instead.
        lytPasswordView.setVisibility(View.VISIBLE);
        lytSuccessView.setVisibility(View.GONE);

        // onClick reads isCome again, so the form shown here and the request sent there follow the
        // same extra.
        if (getIntent().getStringExtra("isCome").equals("forgot")) {
            lytPasswordView.setVisibility(View.GONE);
            lytForgotPwd.setVisibility(View.VISIBLE);
        }

        lytCPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only the confirm field is watched, so the tick reflects the new password as it
                // was at the last confirm edit. The new password is trimmed here but not in
                // onClick, so a new "abc " against a confirm "abc" shows the tick while onClick
                // reports a mismatch.
                String newPassword = lytNPassword.getEditText().getText().toString().trim();
                String confirmPassword = lytCPassword.getEditText().getText().toString();

                if (newPassword.equals(confirmPassword)) {
                    icCheck.setVisibility(View.VISIBLE);
                }else {
                    icCheck.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_login:
                finish();
                break;
            case R.id.btn_reset:
                String email = lytEmail.getEditText().getText().toString().trim();
                String newPassword = lytNPassword.getEditText().getText().toString();
                String confirmPassword = lytCPassword.getEditText().getText().toString();

                Common.hideKeyboard(this);

                // Checks run in order and stop at the first failure: empty id, empty new password,
                // new password under 3 characters ("ab" fails, "abc" passes), empty confirm, then
                // mismatch. A request is sent only when all of them pass.
                if (email.isEmpty()) {
                    Toast.makeText(ForgotActivity.this, "Please entre login id", Toast.LENGTH_SHORT).show();
                } else if (newPassword.isEmpty()) {
                    basicMessage(getResources().getString(R.string.empty_new_password));
                } else if (newPassword.length() < 3) {
                    basicMessage(getResources().getString(R.string.new_pass_length));
                } else if (confirmPassword.isEmpty()) {
                    basicMessage(getResources().getString(R.string.empty_confirm_password));
                } else if (!confirmPassword.equals(newPassword)) {
                    basicMessage(getResources().getString(R.string.password_not_matched));
                } else {
                    if (getIntent().getStringExtra("isCome").equals("forgot")) {
                        forGotPwd();
                    } else {
                        resetPwd();
                    }
                }

                break;

            case R.id.sendMail:
                sendSupportMail();
                break;
        }

    }

    /**
     * ACTION_SENDTO with mailto: data limits the handlers to email apps. When none is installed,
     * startActivity throws ActivityNotFoundException, which is reported through basicMessage.
     */
    private void sendSupportMail() {
        try {
            String[] TO = {"support@mail.example"};
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, TO);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Forgot Password");
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            basicMessage("There are no email client installed on your device.");

        }
    }

    private void showPasswordView() {
        lytPasswordView.setVisibility(View.VISIBLE);
        lytSuccessView.setVisibility(View.GONE);
    }

    /**
     * Called from callback on a successful reply to replace the password form with the success
     * view.
     */
    private void hidePasswordView() {
        lytPasswordView.setVisibility(View.GONE);
        lytSuccessView.setVisibility(View.VISIBLE);
    }
    /**
     * The progress dialog opened here is closed by callback or callbackError once GetResult
     * reports back.
     */
    private void resetPwd(){
        custPrograssbar.PrograssCreate(this);
        try {
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("pid", sessionManager.getId());
            paramObject.addProperty("mode", "UPDATEPASSWORD");
            paramObject.addProperty("password", Objects.requireNonNull(lytNPassword.getEditText()).getText().toString().trim());

            SessionManager sessionManager = new SessionManager(this);
            Call<JsonObject> mCall = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).resetPassword(paramObject);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.execute(mCall, RPWD);

        } catch (Exception e) {
        }
    }

    private void forGotPwd() {
        custPrograssbar.PrograssCreate(this);
        try {

            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("username", lytOPasswordUName.getEditText().getText().toString().trim());
            paramObject.addProperty("password", editCurrentPwd.getText().toString().trim());
            // new_password is taken from the confirm field, which onClick has already checked
            // against the new password field.
            paramObject.addProperty("new_password", Objects.requireNonNull(lytCPassword.getEditText()).getText().toString().trim());

            SessionManager sessionManager = new SessionManager(this);
            // Client gets a null token on this path, unlike resetPwd, which passes the stored JWT.
            Call<JsonObject> mCall = new Client(null, false).getWebAppService(false).forGotPwd(paramObject);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.execute(mCall, FPWD);

        } catch (Exception e) {
        }
    }

    @Override
    public void callback(JsonObject result, int callNo) {
        try {
            Gson gSon = new Gson();
            gSon.serializeNulls();
            switch (callNo) {
                case FPWD:
                    String errorMessage ="";
                    if (result.has("errorMessage")) {
                        errorMessage = result.get("errorMessage").getAsString();
                    }
                    // A reply counts as success only when errorMessage is present and empty after
                    // removing spaces. For example, "  " becomes "" and shows the success view,
                    // while a reply with no errorMessage key leaves the screen unchanged.
                    if(result.has("errorMessage")){
                        String error= result.get("errorMessage").getAsString() ;
                        error=error.trim().replace(" ","");
                        if(error.length()>0){
                            Toast.makeText(this, ""+errorMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            hidePasswordView();
                        }
                    }
                    break;

                case RPWD:
                    String errorMessage2 ="";
                    if (result.has("errorMessage")) {
                        errorMessage2 = result.get("errorMessage").getAsString();
                    }
                    if(result.has("errorMessage")){
                        String error= result.get("errorMessage").getAsString() ;
                        error=error.trim().replace(" ","");
                        if(error.length()>0){
                            Toast.makeText(this, ""+errorMessage2, Toast.LENGTH_SHORT).show();
                        } else {
                            hidePasswordView();
                        }
                    }
                    break;
                default:
                    throw new Exception("Wrong call");
            }
        } catch (Exception ignored) {
            // Any exception, including an unknown call number or an errorMessage that is not a
            // primitive, shows the generic msg_str toast.
            Toast.makeText(this, "" + getResources().getString(R.string.msg_str), Toast.LENGTH_SHORT).show();
        }
        // Runs after every reply whichever branch ran, so the dialog opened by forGotPwd or
        // resetPwd is always dismissed.
        custPrograssbar.ClosePrograssBar();
    }

    @Override
    public void callbackError(int callNo) {
        // On a failed call only the dialog is closed, and the form keeps its contents so the user
        // can submit again.
        custPrograssbar.ClosePrograssBar();
    }
}
