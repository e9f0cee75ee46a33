/*
 * Shows one seed lot record passed in through the launching intent and, in distribute mode,
 * collects a farmer's 12-digit Aadhar number in three 4-digit boxes to look that farmer up.
 * onCreate fills the labelled rows from the record and picks the view or distribute layout through
 * updateUI. The distribute button leads to validateAadharNumber, which sends a lookup through
 * GetResult as call number 2. GetResult answers in callback or callbackError, and both close the
 * shared progress dialog. A lookup whose district matches the signed-in user's opens
 * DistributeOrderActivity with the farmer and history data. seedImageUri is set by
 * onActivityResult, cleared by the remove link and read when the image upload is built.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.DistributionSeedHistory;
import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Acts as its own click listener and as the GetResult listener, so callback and callbackError run
 * on this instance for every request it sends; callNo 1 marks the image upload and callNo 2 the
 * farmer lookup.
 */
public class IotDetailActivity extends Base implements View.OnClickListener, GetResult.MyListener {
    private AppCompatImageView backImage;
    private TextView toolbatTitle;
    private TextView txtSeason;
    private TextView txtSeed;
    private TextView txtYear;
    private TextView txtRemoveImage;
    /**
     * First of three Aadhar boxes; their texts are joined in order to form the 12-digit number,
     * and the watchers in moveFocusAcrossAadharFields chain focus between them.
     */
    private AppCompatEditText aadharNumber;
    private AppCompatEditText aadharNumberT;
    private AppCompatEditText aadharNumberTh;
    private LinearLayout lytCamera;
    private LinearLayout lytGellary;
    private ImageView formImage;
    private RelativeLayout imageContainer;
    /**
     * Set by onActivityResult and cleared by the remove link; uploadSeedPacketImage refuses to
     * build a request while it is null.
     */
    private Uri seedImageUri;
    private boolean isSeedImageUpdated = false;
    LinearLayoutCompat lytDetails;
    LinearLayoutCompat lytDistributor;
    private MaterialButton btnDistributeOrder;
    /**
     * One dialog helper shared by both requests: it is opened before each call and closed in
     * callback or callbackError.
     */
    private CustPrograssbar custPrograssbar;
    /**
     * Only set when the launching intent carries a "data" extra; the distribute button is bound to
     * this listener only in that case.
     */
    private DistributorDataRecord distributorDataRecord;
    private TextView seedQuality;
    AppCompatImageView progressBar;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iot_detail);
        custPrograssbar=new CustPrograssbar();

        imageContainer = findViewById(R.id.imageContainer);
        seedQuality = findViewById(R.id.seed_quality);

        imageContainer.setVisibility(View.GONE);
        formImage = findViewById(R.id.form_image);
        txtRemoveImage = findViewById(R.id.txtRemoveImage);
        txtRemoveImage.setOnClickListener(this);
        backImage = findViewById(R.id.back_image);

        toolbatTitle = findViewById(R.id.toolbar_title_tv);
        lytCamera = findViewById(R.id.lytCamera);

        lytGellary = findViewById(R.id.lytGallery);
        txtSeason = findViewById(R.id.txtSeason);
        txtSeed = findViewById(R.id.txtSeed);
        txtYear = findViewById(R.id.txtYear);
        lytDetails = findViewById(R.id.lyt_details);
        lytDistributor = findViewById(R.id.lyt_seed_distribute);

        aadharNumber = findViewById(R.id.edtFan);
        aadharNumberT = findViewById(R.id.edtFantwo);
        aadharNumberTh = findViewById(R.id.edtFanthree);

        sessionManager=new SessionManager(this);

        lytGellary.setOnClickListener(this);
        lytCamera.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // Everything below, including wiring the distribute button and the Aadhar focus chain,
        // runs only when a record is supplied; without one the screen keeps its inflated layout
        // defaults.
        if (getIntent().getSerializableExtra("data") != null) {
            distributorDataRecord = (DistributorDataRecord) getIntent().getSerializableExtra("data");

            ((TextView) findViewById(R.id.title_3)).setText(getResources().getString(R.string.iot_id));
            ((TextView) findViewById(R.id.value_3)).setText(distributorDataRecord.getLotId());

            ((TextView) findViewById(R.id.title_2)).setText(getResources().getString(R.string.supply_order_id));
            ((TextView) findViewById(R.id.value_2)).setText(distributorDataRecord.getSupplyOrderId());

            ((TextView) findViewById(R.id.title_4)).setText(getResources().getString(R.string.variety));
            ((TextView) findViewById(R.id.value_4)).setText(distributorDataRecord.getVariety());

            ((TextView) findViewById(R.id.title_6)).setText(getResources().getString(R.string.remaining_packets));
            ((TextView) findViewById(R.id.value_6)).setText(distributorDataRecord.getQuantity());

            ((TextView) findViewById(R.id.title_7)).setText(getResources().getString(R.string.no_of_farmers));
            ((TextView) findViewById(R.id.value_7)).setText(distributorDataRecord.getNumberOfFarmers());

            ((TextView) findViewById(R.id.title_8)).setText(getResources().getString(R.string.distribution_point_name));
            ((TextView) findViewById(R.id.value_8)).setText(distributorDataRecord.getDistributionPointName());

            ((TextView) findViewById(R.id.title_9)).setText(getResources().getString(R.string.delivery_location));
            ((TextView) findViewById(R.id.value_9)).setText(distributorDataRecord.getDeliveryLocation());

            ((TextView) findViewById(R.id.title_10)).setText(getResources().getString(R.string.seed_quality));
            // Maps getIsSeedValid to a label: "1" gives confirmed, "0" gives rejected, and null,
            // any other string or an exception while reading gives pending, so the row is never
            // left blank.
            try {
                if (distributorDataRecord.getIsSeedValid() == null) {
//                    0-NOt,    1-OK
                    seedQuality.setText(getResources().getString(R.string.sq_pending));
                } else if (distributorDataRecord.getIsSeedValid().equalsIgnoreCase("1")) {
                    seedQuality.setText(getResources().getString(R.string.sq_confirmed));
                } else if (distributorDataRecord.getIsSeedValid().equalsIgnoreCase("0")) {
                    seedQuality.setText(getResources().getString(R.string.sq_rejected));
                } else {
                    seedQuality.setText(getResources().getString(R.string.sq_pending));
                }
            } catch (Exception e) {
                e.printStackTrace();
                seedQuality.setText(getResources().getString(R.string.sq_pending));
            }

            btnDistributeOrder = findViewById(R.id.btnDistributeOrder);
            btnDistributeOrder.setOnClickListener(this);

            txtSeason.setText(distributorDataRecord.getSeason());
            txtSeed.setText(distributorDataRecord.getSeed());
            txtYear.setText(distributorDataRecord.getYear());
            // The record is already on screen here, so updateUI only switches the title and which
            // of the two layouts is visible.
            updateUI();
            moveFocusAcrossAadharFields();
            aadharNumber.requestFocus();
        }
    }

    /**
     * Splits entry over three 4-digit boxes: reaching 4 characters moves focus forward, and
     * emptying the second or third box moves focus back one box. For example, typing 1234 in the
     * first box jumps to the second, and deleting the last digit in the second returns to the
     * first. Only a length of exactly 4 moves forward, so a longer paste stays in its box.
     */
    private void moveFocusAcrossAadharFields() {
        aadharNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (aadharNumber.getText().toString().length()==4){
                    aadharNumberT.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        aadharNumberT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (aadharNumberT.getText().toString().length()==4){
                    aadharNumberTh.requestFocus();
                }
                // Checked apart from the forward check, so clearing this box with backspace hands
                // focus back to the first box for further deletion.
                if (aadharNumberT.getText().toString().length()==0){
                    aadharNumber.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        aadharNumberTh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (aadharNumberTh.getText().toString().length()==0){
                    aadharNumberT.requestFocus();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reads the "type" extra. When it is absent, the title and both layouts stay as inflated.
     * "view" shows the read-only details, and any other value switches to the distribute form with
     * the bilingual title.
     */
    private void updateUI() {
        if (getIntent().getStringExtra("type") == null) {
            return;
        }

        if (getIntent().getStringExtra("type").equals("view")) {
            toolbatTitle.setText("Seed Details");
            lytDetails.setVisibility(View.VISIBLE);
            lytDistributor.setVisibility(View.GONE);
        } else {
            toolbatTitle.setText("Distribute Seeds\n  बीज वितरित करें");
            lytDetails.setVisibility(View.GONE);
            lytDistributor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inserts a dash after every third character, including the final group: "123456" becomes
     * "123-456-" and "1234" becomes "123-4".
     */
    private String formatNumbersAsCode(CharSequence s) {
        int groupDigits = 0;
        String tmp = "";
        for (int i = 0; i < s.length(); ++i) {
            tmp += s.charAt(i);
            ++groupDigits;
            if (groupDigits == 3) {
                tmp += "-";
                groupDigits = 0;
            }
        }
        return tmp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_image:
                finish();
                break;
            case R.id.btnDistributeOrder:
                validateAadharNumber();
                break;
            // Acts only while the preview is shown; clearing seedImageUri as well makes a later
            // upload show the missing-image prompt instead of sending the old picture.
            case R.id.txtRemoveImage:
                if (imageContainer.getVisibility() == View.VISIBLE) {
                    imageContainer.setVisibility(View.GONE);
                    seedImageUri = null;
                    formImage.setImageURI(null);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result, whatever its requestCode, is taken as a picked image: its data URI is
        // stored and previewed. A cancelled pick leaves the previous image in place.
        if (resultCode == Activity.RESULT_OK) {
            seedImageUri = data.getData();
            formImage.setImageURI(seedImageUri);
            imageContainer.setVisibility(View.VISIBLE);
        }
    }

    private void validateAadharNumber() {
        // The three texts are joined before trimming, so only whitespace at the ends of the joined
        // string is ignored. For example, 4+4+4 digits gives 12 and passes, while 4+4+3 gives 11
        // and only shows the required message, with no request.
        if ((aadharNumber.getText().toString()+aadharNumberT.getText().toString()+aadharNumberTh.getText().toString()).trim().length()!=12){
            basicMessage(getResources().getString(R.string.msg_aadhar_required));
        } else {
            JsonObject params = new JsonObject();
            params.addProperty("mode", "GETFARMERWITHDISTRIBUTION");
            // The joined value is sent as typed, without the trim used in the length check.
            params.addProperty("farmerAadhar", (aadharNumber.getText().toString()+aadharNumberT.getText().toString()+aadharNumberTh.getText().toString()));
            params.addProperty("season", distributorDataRecord.getSeason());
            params.addProperty("year", distributorDataRecord.getYear());
            params.addProperty("seedID", distributorDataRecord.getId());
            params.addProperty("verityID", distributorDataRecord.getVerityID());
            SessionManager sessionManager = new SessionManager(IotDetailActivity.this);
            // The dialog opened here is closed by callback or callbackError when GetResult
            // finishes call 2.
            custPrograssbar.PrograssCreate(IotDetailActivity.this);
            Call<JsonObject> call = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).getFarmerWithDistribution(params);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.execute(call, 2);
        }
    }

    /**
     * Sends the picked image and the record's contract address as one multipart form; with no
     * image it only shows the upload prompt. The file is opened from the URI's path component, so
     * seedImageUri must hold a path that names a readable file.
     */
    private void uploadSeedPacketImage() {
        if (seedImageUri == null) {
            basicMessage(getResources().getString(R.string.msg_upload_form));
            return;
        }

        File file = new File(seedImageUri.getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "file" and carries the file's own name. It sits beside the
        // contractAddress text field in the outer form built below.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("contractAddress", distributorDataRecord.getContractAddress())
                .addPart(body)
                .build();

        SessionManager sessionManager = new SessionManager(IotDetailActivity.this);
        sessionManager.getUserDetails();
        custPrograssbar.PrograssCreate(IotDetailActivity.this);
        Call<JsonObject> call = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).uploadFormImage(multipartBody);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // Call number 1 sends the reply into the same callback branch as the lookup.
        getResult.execute(call, 1);
    }

    /**
     * Handles both call numbers with the same parsing. Any other number, and any missing key or
     * type mismatch along the way, ends in the catch with the generic message. The progress dialog
     * is closed after the try on every path.
     */
    @Override
    public void callback(JsonObject result, int callNo) {
        Log.e("Upload Form Response", "call " + callNo);
        String errorMessage = "";
        String aadharNo = null;
        String mobileNo = null;
        String remainingQ = null;
        String districtId = null;
        JsonArray jsonArray = null;
        JsonArray seedDistribution = null;

        try {
            new Gson().serializeNulls();
            if (callNo == 1 || callNo == 2) {
                if (result.has("errorMessage")) {
                    errorMessage = result.get("errorMessage").getAsString();
                } else {
                    errorMessage = "";
                }
                if (result.has("data")) {
                    jsonArray = result.getAsJsonArray("data");
                }
//                Distribution History
                DistributionSeedHistory distributionSeedHistory = new DistributionSeedHistory();
                // If the reply has no seedDistribution array, the requireNonNull below throws and
                // the generic message is shown, even when data holds a farmer.
                if (result.has("seedDistribution")) {
                    seedDistribution = result.getAsJsonArray("seedDistribution");
                }
                ArrayList<DistributionSeedHistory> list = new ArrayList<DistributionSeedHistory>();
                if (Objects.requireNonNull(seedDistribution).size() > 0) {
                    for (int i = 0; i < seedDistribution.size(); i++) {
                        DistributionSeedHistory distributorHistory = new DistributionSeedHistory();
                        // Each history entry must hold distributorName, distributionDate and
                        // distributedQuantity as strings; one missing field sends the whole reply
                        // into the catch.
                        distributorHistory.setDistributorName(seedDistribution.get(i).getAsJsonObject().get("distributorName").getAsString());
                        distributorHistory.setDistributionDate(seedDistribution.get(i).getAsJsonObject().get("distributionDate").getAsString());
                        distributorHistory.setDistributedQuantity(seedDistribution.get(i).getAsJsonObject().get("distributedQuantity").getAsString());
                        list.add(distributorHistory);
                    }
                }
                // A non-empty errorMessage or an empty data array is reported as an unregistered
                // farmer. A missing data array with no error message throws instead and shows the
                // generic message.
                if (errorMessage.equalsIgnoreCase("") && jsonArray.size() > 0) {
                    // Every row is read, but each pass overwrites the same variables, so only the
                    // last row's values reach the next screen.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        aadharNo = jsonArray.get(i).getAsJsonObject().get("aadhar_no").getAsString();
                        // Mobile numbers of up to 10 characters get the 91 prefix, so a 10-digit
                        // number becomes 12 characters; longer ones are kept as sent.
                        mobileNo = jsonArray.get(i).getAsJsonObject().get("mobile_no").getAsString().length()<=10 ? ("91"+jsonArray.get(i).getAsJsonObject().get("mobile_no").getAsString()):jsonArray.get(i).getAsJsonObject().get("mobile_no").getAsString();
                        // String.valueOf on the JsonElement gives its JSON text: a number 5
                        // becomes "5", a string "5" keeps its quotes, and a missing key gives
                        // "null".
                        remainingQ = String.valueOf(jsonArray.get(i).getAsJsonObject().get("remainingQuantity"));
                        districtId = jsonArray.get(i).getAsJsonObject().get("district").getAsString();
                    }
                    sessionManager=new SessionManager(IotDetailActivity.this);
                    // The farmer's district must equal the signed-in user's district id as
                    // strings. Only then does the distribution screen open with the record, the
                    // farmer fields, the history list and the district.
                    if (sessionManager.getUserDistrictId().equals(districtId)){
                        Intent intent = new Intent(IotDetailActivity.this, DistributeOrderActivity.class);
                        intent.putExtra("data", distributorDataRecord);
                        intent.putExtra("aadhar_no", ""+aadharNo);
                        intent.putExtra("mobile_no", ""+mobileNo);
                        intent.putExtra("remainingQ", ""+remainingQ);
                        intent.putExtra("seedList", list);
                        intent.putExtra("districtID", districtId);
                        startActivity(intent);
                    }else {
                        Toast.makeText(IotDetailActivity.this, "District mismatch!" + "\n" +
                                "जिला मिस मैच!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "Farmer is not register with us!" + "\n" +
                            "किसान हमारे साथ पंजीकृत नहीं है!", Toast.LENGTH_SHORT).show();
                }
            } else {
                throw new Exception("Wrong call");
            }
        } catch (Exception e) {
            Toast.makeText(IotDetailActivity.this, getResources().getString(R.string.msg_str), Toast.LENGTH_SHORT).show();
        }
        custPrograssbar.ClosePrograssBar();
    }

    @Override
    public void callbackError(int callNo) {
        custPrograssbar.ClosePrograssBar();
        basicMessage(getResources().getString(R.string.msg_str));
    }
}
