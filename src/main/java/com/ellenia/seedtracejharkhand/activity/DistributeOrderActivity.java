/*
 * Lets a distributor hand seed to a farmer. The screen shows the seed record passed in the
 * launching intent, accepts extra seed records as rows built at run time, checks the quantities
 * and asks for confirmation. The farmer is then verified either by an SMS OTP or by re-entering
 * the Aadhar number, a mode the screen switches to when the 60-second countdown ends or a photo
 * upload succeeds. Every network call goes through GetResult with an integer call number (6 block
 * list, 10 image upload, 1001 OTP, 100 distribution), and the answers arrive in callback or
 * callbackError, which switch on that number. The counters editTextCount and textViewCount, added
 * to fixed ID offsets, tie each dynamic row to the same index in
 * distributorDataRecordForDynamicList. The submit step turns every row into one JSON object and
 * sends them all in one request.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.BuildConfig;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.DistributionSeedHistory;
import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;
import com.ellenia.seedtracejharkhand.models.DistrictName;
import com.ellenia.seedtracejharkhand.models.FarmerRegistrationRequest;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Serves as its own click, network-result and spinner-selection listener, so each of those
 * callbacks dispatches on a view ID or a call number.
 */
public class DistributeOrderActivity extends Base implements View.OnClickListener, GetResult.MyListener, AdapterView.OnItemSelectedListener {

    /**
     * edtOTP does double duty: it holds the SMS OTP until the label in tvOtp switches to the
     * Aadhar prompt, and then it holds the re-typed Aadhar number; submitRequest tells the two
     * apart by text length.
     */
    private EditText edtVariety, edtNoPackets, edtFan, edtFCN, edtOTP, distributionID, edtSeedQan, edtDPN, edtDistributionSeedinstock, edt_soil_ph_value;
    private MaterialButton btnDistributeOrder, btnSendOTP, btnReset, btnReSendOTP;
    private LinearLayout lytOTP, otpOption, camera_lyt, lytSoilPicUpload, lytSoilPicShow;
    private CustPrograssbar custPrograssbar;

    private TextView tvOtp, countDown, seedQuantityTv;
    /**
     * distributorDataRecord is the record from the intent and is always element 0 of the dynamic
     * list; distributorDataRecordForDynamic only holds the record most recently returned by the
     * add-seed screen.
     */
    private DistributorDataRecord distributorDataRecord, distributorDataRecordForDynamic;
    /**
     * Index s matches quantity row s: row 0 reads edtNoPackets, and row s above 0 reads the
     * EditText with ID BASE_EDITTEXT_ID + s.
     */
    private ArrayList<DistributorDataRecord> distributorDataRecordForDynamicList;
    private ArrayList<DistributionSeedHistory> distributionSeedHistory;
    private AppCompatButton btn_distributionHistory;
    /**
     * One random seven-digit number per screen, sent as distributionId in every object of a single
     * submission.
     */
    private String distributionNumber = "";
    private AppCompatImageView backImage, add_more_seed;
    AppCompatImageView viewImage, cameraUpload, img_soil_show;
    private AlertDialog.Builder builder;
    AppCompatImageView img_add_soil, img_add_farmer, img_soil_re_upload, progressBar;
    private LinearLayout dynamic_container;
    private Uri seedImageUri;
    SessionManager sessionManager;
    Bitmap myBitmap;
    Uri picUri;
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissions = new ArrayList<>();
    private final static int ALL_PERMISSIONS_RESULT = 107;
    /**
     * Name of the uploaded non-soil photo, sent as dwid; callbackError empties it again when its
     * upload fails.
     */
    String fileName = "";
    /**
     * Name of the uploaded soil photo, sent as soilphpic only when not empty.
     */
    String fileNameSoil = "";

    String photoImage = "";
    /**
     * Set only for a farmer photo; when the last capture was one, its name replaces fileName as
     * dwid.
     */
    String farmerImage = "";

    /**
     * Set in onClick before the camera opens and read after capture, during upload and in both
     * result callbacks, so they always describe the most recent capture.
     */
    boolean isSoilImage = false;
    boolean isFarmerPhoto = false;
    Boolean isUploadImage;

    /**
     * Permission results and activity results come back through separate callbacks, so sharing the
     * value 1 with REQUEST_CODE_FOR_DATA does not mix them up.
     */
    public static final int RequestPermissionCode = 1;

    /**
     * Filled by the block-list response (call 6) and turned into spinner entries.
     */
    private List<DistrictName.District> blockListForShow = new ArrayList<>();
    /**
     * Holds the spinner label; null, "Select Block" and "Nnt" all count as no block chosen in
     * submitRequest.
     */
    private String selectBlockForShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_order);

        progressBar = findViewById(R.id.progressBar);
        isUploadImage = false;
        Random rnd = new Random();
        distributorDataRecordForDynamicList = new ArrayList<>();
        // nextInt(9000000) gives 0 to 8999999, so the result runs from 1000000 to 9999999 and
        // always has seven digits; a draw of 234 gives 1000234.
        distributionNumber = String.valueOf(1000000 + rnd.nextInt(9000000));
        custPrograssbar = new CustPrograssbar();

        distributorDataRecord = ((DistributorDataRecord) getIntent().getSerializableExtra("data"));
        distributionSeedHistory = ((ArrayList<DistributionSeedHistory>) getIntent().getSerializableExtra("seedList"));
        // Without a record the method returns before any view is bound or any listener is set, so
        // the screen stays inert.
        if (distributorDataRecord == null) {
            return;
        }
        distributorDataRecordForDynamicList.add(distributorDataRecord);
        // Assumes the seedList extra is present, since size() is called on it here and again
        // further down.
        Log.d("seedLi", "" + distributionSeedHistory.size());

        camera_lyt = findViewById(R.id.camera_lyt);

        distributionID = findViewById(R.id.distributionID);

        edtVariety = findViewById(R.id.edtVariety);
        edtDPN = findViewById(R.id.edtDPN);
        edtFan = findViewById(R.id.edtFan);

        edtNoPackets = findViewById(R.id.edtNoPackets);
        edtNoPackets.setFilters(new InputFilter[]{new Common.DecimalDigitsInputFilter(5, 3)});

        edtFCN = findViewById(R.id.edtFCN);
        edtSeedQan = findViewById(R.id.edtSeedRemaing);
        edtDistributionSeedinstock = findViewById(R.id.edtDistributionSeedinstock);

        countDown = findViewById(R.id.tv_timing);

        backImage = findViewById(R.id.back_image);
        btnReset = findViewById(R.id.btnReset);
        seedQuantityTv = findViewById(R.id.title_5);
        edt_soil_ph_value = findViewById(R.id.edt_soil_ph_value);

        btnDistributeOrder = findViewById(R.id.btnDistributeOrder);
        tvOtp = findViewById(R.id.tv_otp);

        btn_distributionHistory = findViewById(R.id.btn_distributionHistory);
        cameraUpload = findViewById(R.id.camera_upload);
        viewImage = findViewById(R.id.viewImage);
        img_soil_show = findViewById(R.id.img_soil_show);
        add_more_seed = findViewById(R.id.add_more_seed);
        img_add_soil = findViewById(R.id.img_add_soil);
        img_add_farmer = findViewById(R.id.img_add_farmer);
        img_soil_re_upload = findViewById(R.id.img_soil_re_upload);
        dynamic_container = findViewById(R.id.dynamic_container);

        lytSoilPicUpload = findViewById(R.id.lyt_soil_pic_upload);
        lytSoilPicShow = findViewById(R.id.lyt_soil_pic_show);

        backImage.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        img_add_soil.setOnClickListener(this);
        img_add_farmer.setOnClickListener(this);
        img_soil_re_upload.setOnClickListener(this);
        btnDistributeOrder.setOnClickListener(this);
        btn_distributionHistory.setOnClickListener(this);
        cameraUpload.setOnClickListener(this);

        distributionID.setText(distributionNumber);
        // Shows the variety together with the name Common looks up for it, in the same form the
        // confirmation dialog uses for row 0.
        edtVariety.setText(distributorDataRecord.getVariety() + " (" + Common.getHindiNameViaSeedName(distributorDataRecord.getVariety().toString(), this) + ")");

        edtDPN.setText(distributorDataRecord.getDistributionPointName());
        btnSendOTP = findViewById(R.id.btnSendOTP);
        btnSendOTP.setOnClickListener(this);

        lytOTP = findViewById(R.id.lytOTP);
        otpOption = findViewById(R.id.otp_option);
        edtOTP = findViewById(R.id.edtOTP);
        lytOTP.setVisibility(View.GONE);
        otpOption.setVisibility(View.VISIBLE);

        edtFan.setText(Common.getAdharFormate(getIntent().getStringExtra("aadhar_no")));
        edtFCN.setText(Common.setMobileNumberFormat(getIntent().getStringExtra("mobile_no")));
        // remainingQ stays a raw string from the intent; validateForm parses it as a number to cap
        // the quantity entered.
        edtSeedQan.setText(getIntent().getStringExtra("remainingQ") + " " + distributorDataRecord.getUomname());

        edtDistributionSeedinstock.setText(distributorDataRecord.getQuantity() + " " + distributorDataRecord.getUomname());

        sessionManager = new SessionManager(this);

        // The history button starts hidden in the layout and only appears when the farmer has
        // earlier distributions.
        if (distributionSeedHistory.size() > 0) {
            btn_distributionHistory.setVisibility(View.VISIBLE);
        }

        // Fires call 6; the block spinner is filled only when that answer arrives in callback.
        getBlockListForShow(getIntent().getStringExtra("aadhar_no"), getIntent().getStringExtra("districtID"));

        Log.d("soilpic", "" + distributorDataRecord.getSoilphpic());

        // The record's soil picture field is compared with the literal text "null". On a match the
        // show layout is displayed and the upload layout hidden; any other value displays the
        // upload layout.
        if (Objects.equals(distributorDataRecord.getSoilphpic(), "null")) {
            lytSoilPicUpload.setVisibility(View.GONE);
            lytSoilPicShow.setVisibility(View.VISIBLE);
        } else {
            lytSoilPicUpload.setVisibility(View.VISIBLE);
            lytSoilPicShow.setVisibility(View.GONE);
        }

        add_more_seed.setOnClickListener(this);
        seedQuantityTv.setText(getResources().getString(R.string.seed_quantity) + "" + "(" + distributorDataRecord.getUomname() + ")");
    }

    /**
     * Asks the server, in mode SELECTBLOCK, for the blocks that fit this farmer and district. Only
     * the Aadhar number and district ID carry values; every other field is sent as an empty
     * string.
     */
    private void getBlockListForShow(String aadhar_no, String districtID) {


        FarmerRegistrationRequest farmerRegistrationRequest = new FarmerRegistrationRequest();
        farmerRegistrationRequest.setAadhar_no(aadhar_no);
        farmerRegistrationRequest.setMode("SELECTBLOCK");
        farmerRegistrationRequest.setArea("");
        farmerRegistrationRequest.setBlock("");
        farmerRegistrationRequest.setDistrict("");
        farmerRegistrationRequest.setDistributorId("");
        farmerRegistrationRequest.setMobile_no("");
        farmerRegistrationRequest.setFather_name("");
        farmerRegistrationRequest.setPanchayat("");
        farmerRegistrationRequest.setName("");
        farmerRegistrationRequest.setGender("");
        farmerRegistrationRequest.setCast("");
        farmerRegistrationRequest.setEkyc("");
        farmerRegistrationRequest.setDistrictId(districtID);
        farmerRegistrationRequest.setOnspot("");

        SessionManager manager = new SessionManager(this);

        // Each request builds its own Client with the session's JWT; the answer returns through
        // callback with call number 6.
        Call<JsonObject> callBlock = new Client(manager.getJwtToken(), false).getWebAppService(false).FarmerRegitration(farmerRegistrationRequest);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // 6: block list request
        getResult.execute(callBlock, 6);

    }

    /**
     * Runs a 60-second countdown that ticks once a second. When it ends, the OTP field switches to
     * Aadhar entry so the farmer can be verified without the SMS code.
     */
    private void countDown() {
        new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds; 45300 ms shows as "  45
                // sec".
                countDown.setText("  " + millisUntilFinished / 1000 + " sec");

            }

            @Override
            public void onFinish() {
                countDown.setText("");
                // submitRequest compares tvOtp against this exact text to tell the Aadhar mode
                // apart, so both places must change together.
                tvOtp.setText("Enter farmer Aadhar Number" + "\n" + "किसान आधार नंबर दर्ज करें");
                // Widens the field to 12 characters, the length of an Aadhar number, since an OTP
                // needs fewer.
                edtOTP.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                camera_lyt.setVisibility(View.VISIBLE);
            }
        }.start();
    }
    /**
     * Builds a confirmation dialog listing every seed and quantity about to be distributed; only
     * its Yes button moves on to sending the OTP.
     */
    private void askConfirmationToProcessDistribution() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_alert_before_distribution);

        LinearLayoutCompat lytSeedName = dialog.findViewById(R.id.lyt_seedName);
        LinearLayoutCompat lytSeedVariety = dialog.findViewById(R.id.seedVariety);
        LinearLayoutCompat lytSeedQuantity = dialog.findViewById(R.id.seedquantity);

        AppCompatTextView tvSeedName = dialog.findViewById(R.id.tv_seedName);
        AppCompatTextView tvSeedVariety = dialog.findViewById(R.id.tv_seedVarity);
        AppCompatTextView tvSeedQuantity = dialog.findViewById(R.id.tv_seedQty);

        LinearLayout dynamic_container = dialog.findViewById(R.id.dynamic_container);

        Button buttonYes = dialog.findViewById(R.id.buttonYes);
        Button buttonNo = dialog.findViewById(R.id.buttonNo);

        // Once seeds have been added, the fixed single-seed rows are hidden and a label and
        // quantity pair is generated per row; the loop runs editTextCount + 1 times to cover the
        // original record and each added one.
        if (editTextCount != 0) {
            lytSeedName.setVisibility(View.GONE);
            lytSeedVariety.setVisibility(View.GONE);
            lytSeedQuantity.setVisibility(View.GONE);

            for (int s = 0; s < editTextCount + 1; s++) {
                String textVal = "";
                String editvalue = "";
                String textValueUom = "";
                String variety = edtVariety.getText().toString().trim();
                String fan = edtFan.getText().toString().trim().replaceAll("-", "");
                // Row 0 takes its quantity from the main field and its unit from the intent
                // record, since it has no dynamic views.
                if (s == 0) {
                    editvalue = edtNoPackets.getText().toString().trim();

                    textValueUom = distributorDataRecord.getUomname();
                } else {
                    // Reads the activity's dynamic views by their computed IDs, not the dialog's
                    // own views; for s = 2 these are EditText 2002, label 1002 and unit 3002.
                    editvalue = getEditTextById(s + BASE_EDITTEXT_ID).getText().toString();
                    textVal = getTextViewById(s + BASE_TEXTVIEW_ID).getText().toString();
                    textValueUom = getTextViewById(s + BASE_TEXTVIEW_ID_UOM).getText().toString();
                }

                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams.setMargins(0, 16, 0, 10);

                TextView tv = new TextView(this);
                tv.setText("\n");
                TextView textView1 = new TextView(this);
                textView1.setLayoutParams(lparams);
                textView1.setTextColor(getResources().getColor(R.color.black));
                textView1.setTextSize(16);
                if (s == 0) {
                    // Row 0 builds its label from the record in the same form edtVariety shows,
                    // while the other rows copy the text of the label created in onActivityResult.
                    textView1.setText(getResources().getString(R.string.variety_dy) + " : " + distributorDataRecord.getVariety() + " (" + Common.getHindiNameViaSeedName(distributorDataRecord.getVariety().toString(), this) + ")");
                } else {
                    textView1.setText(textVal);
                }

                textView1.setId(s + BASE_TEXTVIEW_ID);
                TextView editView1 = new TextView(this);
                editView1.setTextColor(getResources().getColor(R.color.black));
                editView1.setTextSize(16);
                editView1.setText("Quantity-" + "मात्रा : " + editvalue + " " + textValueUom);
                editView1.setId(s + BASE_TEXTVIEW_ID);
                TextView tv1 = new TextView(this);
                tv1.setText("\n");
                dynamic_container.addView(textView1);
                dynamic_container.addView(editView1);
            }


        } else {
            // With no added seeds the dialog uses its static name, variety and quantity rows
            // instead of generated views.
            lytSeedName.setVisibility(View.VISIBLE);
            lytSeedVariety.setVisibility(View.VISIBLE);
            lytSeedQuantity.setVisibility(View.VISIBLE);
            tvSeedName.setText(" " + distributorDataRecord.getVariety() + " (" + Common.getHindiNameViaSeedName(distributorDataRecord.getVariety().toString(), this) + ")");
            tvSeedQuantity.setText(" " + edtNoPackets.getText().toString().trim() + distributorDataRecord.getUomname());
            tvSeedVariety.setText(" " + distributorDataRecord.getVarietyName().trim());
        }
        // Confirming closes the dialog, shows the reset button so the flow can be started over,
        // and requests the OTP.
        buttonYes.setOnClickListener(v -> {
            dialog.dismiss();
            btnReset.setVisibility(View.VISIBLE);
            otpSend();

        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping outside does not dismiss the dialog, so the user must answer Yes or No.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_more_seed:
                Intent intent = new Intent(this, AddToCartListActivity.class);
                // The add-seed screen is expected to return a DistributorDataRecord under "data";
                // onActivityResult turns it into a new row.
                startActivityForResult(intent, REQUEST_CODE_FOR_DATA);
                break;
            case R.id.btnDistributeOrder:
                InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethod.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Passes the number of added rows, which submitRequest uses to pick the quantity
                // field its first checks look at.
                submitRequest(editTextCount);
                break;
            case R.id.back_image:
                finish();
                break;
            // Puts the form back into its pre-OTP state: it clears the quantity and code, shows
            // the send option again and unlocks the quantity field, which a successful OTP request
            // had locked.
            case R.id.btnReset:
                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(v.getWindowToken(), 0);
                edtNoPackets.setText("");
                edtOTP.setText("");
                otpOption.setVisibility(View.VISIBLE);
                lytOTP.setVisibility(View.GONE);
                btnReset.setVisibility(View.GONE);
                edtNoPackets.setEnabled(true);
                break;
            case R.id.btnSendOTP:
                btnSendOTP.setCheckable(false);
                InputMethodManager input1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                input1.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The confirmation dialog opens only when every check in validateForm passes; on
                // failure validateForm has already shown the message.
                boolean valid = validateForm();
                if (valid) {
                    askConfirmationToProcessDistribution();
                } else {
                    btnSendOTP.setClickable(true);
                }
                break;
            case R.id.btn_distributionHistory:
                Intent intentMulDistribution = new Intent(this, DistributionHistroyWithFarmer.class);
                intentMulDistribution.putExtra("seedList", distributionSeedHistory);
                startActivity(intentMulDistribution);
                break;
            // Soil capture, whether first upload or re-upload, marks the next photo as a soil
            // picture.
            case R.id.img_add_soil:
                isSoilImage = true;
                isFarmerPhoto = false;
                requestCameraPermission();
                break;
            case R.id.img_add_farmer:
                isSoilImage = false;
                isFarmerPhoto = true;
                requestCameraPermission();
                break;
            case R.id.img_soil_re_upload:
                isSoilImage = true;
                isFarmerPhoto = false;
                requestCameraPermission();
                break;
            // With both flags false the next photo counts as the Aadhar or seed photo. The flags
            // are set after the permission request but still apply, because the permission result
            // is delivered later through onRequestPermissionsResult.
            case R.id.camera_upload:
                requestCameraPermission();
                isSoilImage = false;
                isFarmerPhoto = false;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 is the camera launch from onRequestPermissionsResult. With no output URI given,
        // ACTION_IMAGE_CAPTURE returns only a thumbnail bitmap under the "data" extra.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // A soil photo goes to the soil preview and swaps the layouts; any other photo, farmer
            // photos included, lands in viewImage.
            if (isSoilImage) {
                img_soil_show.setImageBitmap(bitmap);
                lytSoilPicUpload.setVisibility(View.GONE);
                lytSoilPicShow.setVisibility(View.VISIBLE);
            } else {
                viewImage.setImageBitmap(bitmap);
            }

            if (isFarmerPhoto) {
                img_add_farmer.setImageBitmap(bitmap);
            }

            seedImageUri = data.getData();
            // The bitmap is saved to MediaStore to get a content URI, then resolved to a file path
            // so the file can be uploaded as multipart data.
            Uri tempUri = getImageUri(getApplicationContext(), bitmap);
            File finalFile = new File(getRealPathFromURI(tempUri));
            uploadSeedPacketImage(tempUri, finalFile);
        }


        if (requestCode == REQUEST_CODE_FOR_DATA && resultCode == RESULT_OK) {
            if (data != null) {
                // Appending here keeps the list index equal to the new editTextCount, which is the
                // row this block is about to create.
                distributorDataRecordForDynamic = ((DistributorDataRecord) data.getSerializableExtra("data"));
                distributorDataRecordForDynamicList.add(distributorDataRecordForDynamic);
                Log.d("dataDynamic", distributorDataRecordForDynamic.toString());
                // Both counters always move together; for the second added seed they become 2,
                // giving IDs 1002 for the label and caption, 2002 for the field, 3002 for the unit
                // and 4002 for the cancel icon.
                textViewCount += 1;
                editTextCount += 1;

                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams.setMargins(0, 16, 0, 10);

                TextView tv2 = new TextView(DistributeOrderActivity.this);
                tv2.setText("\n");
                TextView textView = new TextView(DistributeOrderActivity.this);
                textView.setLayoutParams(lparams);
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setText(getResources().getString(R.string.variety_dy) + " : " + distributorDataRecordForDynamic.getVariety() + " (" + Common.getHindiNameViaSeedName(distributorDataRecordForDynamic.getVariety().toString(), this) + ")");
                // The label and the caption below share ID textViewCount + 1000. Because the label
                // is added to the container first, getTextViewById finds the label when the dialog
                // reads the variety text.
                textView.setId(textViewCount + BASE_TEXTVIEW_ID);

                TextView textViewq = new TextView(DistributeOrderActivity.this);
                textViewq.setTextColor(getResources().getColor(R.color.black));
                textViewq.setTextSize(16);
                textViewq.setText(getResources().getString(R.string.seed_quantity) + " " + "(" + distributorDataRecordForDynamic.getUomname()+ ")");
                textViewq.setId(textViewCount + BASE_TEXTVIEW_ID);

                // Hidden view holding the unit name, read back when confirming
                TextView uomView = new TextView(DistributeOrderActivity.this);
                uomView.setText(distributorDataRecordForDynamic.getUomname());
                // Hidden view whose only job is to carry this seed's unit for the confirmation
                // dialog, looked up by the 3000-series ID.
                uomView.setId(textViewCount + BASE_TEXTVIEW_ID_UOM);
                uomView.setVisibility(View.GONE);

                EditText editText = new EditText(DistributeOrderActivity.this);
                editText.setLayoutParams(lparams);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        120
                );
                // These params replace lparams set two lines earlier, so the field gets a fixed
                // 120-pixel height and no margins.
                editText.setLayoutParams(params);
                // submitRequest and the confirmation dialog read this seed's quantity back through
                // this 2000-series ID.
                editText.setId(editTextCount + BASE_EDITTEXT_ID);
                editText.setBackground(this.getResources().getDrawable(R.drawable.btn_reset));
                editText.setTextColor(getResources().getColor(R.color.black));
                editText.setTextSize(16);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setCursorVisible(true);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.setClickable(true);
                // Focuses the new field and asks for the soft keyboard so the quantity can be
                // typed at once.
                editText.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }


// Set the cursor color to black using reflection
                setCursorColor(editText, ContextCompat.getColor(this, R.color.black));

                editText.setPadding(14, 0, 16, 0);
                ImageView imageView = new ImageView(DistributeOrderActivity.this);
                imageView.setImageResource(R.drawable.icon_cancel_red);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(80, 80);

                imageView.setId(textViewCount + BASE_CANCEL_ID);
                imageView.setLayoutParams(layoutParams);
                TextView tv = new TextView(DistributeOrderActivity.this);
                tv.setText("\n");
                // Removes all added seeds
                imageView.setOnClickListener(view -> {
                    dynamic_container.removeAllViews();
                    distributorDataRecordForDynamicList.subList(1, distributorDataRecordForDynamicList.size()).clear();
                    editTextCount = 0;
                    textViewCount = 0;
                });

                // The spacer and the cancel icon are added only with the first added row, so one
                // icon serves all of them.
                if (textViewCount == 1) {
                    dynamic_container.addView(tv2);
                }
                if (editTextCount == 1) {
                    dynamic_container.addView(imageView);
                }
                dynamic_container.addView(textView);
                dynamic_container.addView(textViewq);
                dynamic_container.addView(editText);
                dynamic_container.addView(tv);
                dynamic_container.addView(uomView);
            }
        }

    }


    /**
     * Tints the text cursor by reading TextView's private cursor drawable resource through
     * reflection, colouring that drawable and storing two copies in the editor's private cursor
     * array. If a private field does not exist or any step throws, the exception is printed and
     * the cursor keeps its default look.
     */
    private void setCursorColor(EditText editText, int color) {
        try {
            Field cursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableResField.setAccessible(true);
            int cursorDrawableRes = cursorDrawableResField.getInt(editText);

            Drawable cursorDrawable = ContextCompat.getDrawable(editText.getContext(), cursorDrawableRes);
            if (cursorDrawable != null) {
                cursorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);

                Drawable[] drawables = new Drawable[2];
                drawables[0] = cursorDrawable;
                drawables[1] = cursorDrawable;

                Field editorField = TextView.class.getDeclaredField("mEditor");
                editorField.setAccessible(true);
                Object editor = editorField.get(editText);

                Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
                cursorDrawableField.setAccessible(true);
                cursorDrawableField.set(editor, drawables);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Count of added seed rows, also used to build their IDs from the base values below; the
     * cancel icon resets it to 0 together with editTextCount.
     */
    private int textViewCount = 0;
    private int editTextCount = 0; // Counter for EditText IDs
    private static final int BASE_TEXTVIEW_ID = 1000;
    private static final int BASE_TEXTVIEW_ID_UOM = 3000;
    private static final int BASE_EDITTEXT_ID = 2000; // Base ID for EditTexts
    private static final int BASE_CANCEL_ID = 4000; // Base ID for cancel icons
    private static final int REQUEST_CODE_FOR_DATA = 1; // Request code for adding another seed

    /**
     * Both helpers search the activity's own view tree and return null when no view carries that
     * ID.
     */
    private TextView getTextViewById(int id) {
        return findViewById(id);
    }

    private EditText getEditTextById(int id) {
        return findViewById(id);

    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Saves the bitmap to the device's image store, titled from Common.getImageName applied to
        // the Aadhar digits, and parses the returned content URI.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, Common.getImageName(edtFan.getText().toString().trim().replaceAll("-", ""), inContext), null);
        return Uri.parse(path);
    }

    /**
     * Queries the content URI and reads the DATA column of its first row as a file path; returns
     * an empty string when the resolver or cursor is null.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Stores the file name in the slot picked by the current flags before the upload starts, so
     * submitRequest can send it; callbackError empties the slot if the upload fails. A farmer
     * photo fills both fileName and farmerImage.
     */
    private void uploadSeedPacketImage(Uri uri, File file) {
        if (isSoilImage) {
            fileNameSoil = file.getName();

        } else {
            fileName = file.getName();
        }

        if (isFarmerPhoto) {
            farmerImage = file.getName();
        }

        Log.d("fileNmae", "#################");
        Log.d("fileNmae", "" + fileName);
        Log.d("fileNmae", "" + fileNameSoil);
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes out as form field "userPic", with its device path as the part's file name;
        // the answer arrives as call 10.
        MultipartBody.Part body = MultipartBody.Part.createFormData("userPic", getRealPathFromURI(uri), reqFile);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(body)
                .build();

        SessionManager manager = new SessionManager(this);
        manager.getUserDetails();
        Call<JsonObject> callUploadImage = new Client(manager.getJwtToken(), false).getWebAppService(false).uploadFormImage(requestBody);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // 10: image upload request
        getResult.execute(callUploadImage, 10);
        isUploadImage = true;
    }

    /**
     * Both branches send the same request; the rationale branch only adds a toast first. The
     * camera itself opens from onRequestPermissionsResult.
     */
    public void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            Toast.makeText(this, "CAMERA permission allows us to Access CAMERA app", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RequestPermissionCode);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RequestPermissionCode);
        }
    }

    /**
     * The camera opens only from here, so every capture goes through a permission request first; a
     * granted result launches ACTION_IMAGE_CAPTURE with code 7.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted, Now your application can access CAMERA.", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 7);

                } else {
                    Toast.makeText(this, "Permission Canceled, Now your application cannot access CAMERA.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure. Emptiness is tested before any
     * parseDouble call so a blank quantity gives a message rather than a parse error.
     */
    private boolean validateForm() {
        boolean valid = true;
        String variety = edtVariety.getText().toString().trim();
        String DPN = edtDPN.getText().toString().trim();
        String fan = edtFan.getText().toString().trim().replaceAll("-", "");
        String totalPackets = edtNoPackets.getText().toString().trim();
        String fcn = edtFCN.getText().toString().trim().replace("-", "");
        String otp = edtOTP.getText().toString().trim();

        Common.hideKeyboard(this);
        if (variety.equalsIgnoreCase("")) {
            valid = false;
            String msgVariety = getResources().getString(R.string.msg_variety);
            basicMessage(msgVariety);
        } else if (edtNoPackets.getText().toString().trim().isEmpty()) {
            valid = false;
            String messageSeedQuantity = "Please enter seed quantity";
            basicMessage(messageSeedQuantity);
        } else if (!distributorDataRecord.getQuantity().equalsIgnoreCase("") && Double.parseDouble(distributorDataRecord.getQuantity()) < Double.parseDouble(totalPackets)) {
            valid = false;
            edtNoPackets.setError(getResources().getString(R.string.only) + " " + distributorDataRecord.getQuantity() + " " + getResources().getString(R.string.max_packet));
            edtNoPackets.findFocus();
        } else if (Double.parseDouble(edtNoPackets.getText().toString().trim()) > Double.parseDouble(getIntent().getStringExtra("remainingQ"))) {
            valid = false;
            edtNoPackets.setError("You can't distribute seed more then " + getIntent().getStringExtra("remainingQ") + " " + distributorDataRecord.getUomname());
            edtNoPackets.findFocus();
        } else if (fan.equalsIgnoreCase("")) {
            valid = false;
            String msgFPN = getResources().getString(R.string.msg_fan);
            basicMessage(msgFPN);
        } else if (totalPackets.equalsIgnoreCase("")) {
            valid = false;
            String msgTotalPackets = getResources().getString(R.string.msg_totalPackets);
            basicMessage(msgTotalPackets);
        } else if (Double.valueOf(totalPackets) == 0) {
            valid = false;
            String msgTotalPackets = getResources().getString(R.string.msg_totalPackets_valid);
            basicMessage(msgTotalPackets);
        } else if (fcn.equalsIgnoreCase("")) {
            valid = false;
            String msgFCN = getResources().getString(R.string.msg_fcn);
            basicMessage(msgFCN);
        } else if (fcn.length() < 10) {
            valid = false;
            String msgfcnValid = getResources().getString(R.string.msg_fcn_phone_invalid);
            basicMessage(msgfcnValid);
        }

        return valid;
    }

    JsonArray dataArray = new JsonArray();

    /**
     * Checks the form and sends every seed row in one request. The first quantity checks look only
     * at the last added row's field, or at the main field when none was added; for 2 added seeds
     * that is EditText 2002.
     */
    private void submitRequest(int addedSeedCount) {
        String variety = edtVariety.getText().toString().trim();
        String fan = edtFan.getText().toString().trim().replaceAll("-", "");
        String quantity = "";
        if (addedSeedCount == 0) {
            quantity = edtNoPackets.getText().toString().trim();
        } else {
            quantity = getEditTextById(addedSeedCount + BASE_EDITTEXT_ID).getText().toString();
        }
        String fcn = edtFCN.getText().toString().trim();
        String otp = edtOTP.getText().toString().trim();
        String gps = sessionManager.getLatitude() + "," + sessionManager.getLongitude();
        Common.hideKeyboard(this);

        if (variety.equalsIgnoreCase("")) {
            String msgVariety = getResources().getString(R.string.msg_variety);
            basicMessage(msgVariety);
        } else if (fan.equalsIgnoreCase("")) {
            String msgfpn = getResources().getString(R.string.msg_fan);
            basicMessage(msgfpn);
        } else if (selectBlockForShow == null || Objects.equals(selectBlockForShow, "Select Block") || selectBlockForShow.equalsIgnoreCase("Nnt")) {
            basicMessage("Select a block ");
        } else if (quantity.equalsIgnoreCase("")) {
            String msgTotalPackets = getResources().getString(R.string.msg_totalPackets);
            basicMessage(msgTotalPackets);
        } else if (Double.valueOf(quantity) == 0) {
            String msgTotalPackets = getResources().getString(R.string.msg_totalPackets_valid);
            basicMessage(msgTotalPackets);
        } else if (fcn.equalsIgnoreCase("")) {
            String msgFCN = getResources().getString(R.string.msg_fcn);
            basicMessage(msgFCN);
        } else if (fcn.length() < 10) {
            String msgfcnValid = getResources().getString(R.string.msg_fcn_phone_invalid);
            basicMessage(msgfcnValid);
        } else if (edt_soil_ph_value.getText().toString().trim().equalsIgnoreCase("")) {
            basicMessage("Please enter soil PH value");

        } else if (tvOtp.getText().equals("Enter OTP(ओटीपी दर्ज करें)") && fileName.isEmpty()) {
            basicMessage("Please upload farmer photo along with Aadhar card");

        } else if (tvOtp.getText().equals("Enter OTP(ओटीपी दर्ज करें)") && otp.trim().length() < 4) {
            basicMessage(getResources().getString(R.string.msg_empty_otp));

        } else if (tvOtp.getText().equals("Enter farmer Aadhar Number" + "\n" + "किसान आधार नंबर दर्ज करें") && !otp.equals(fan)) {
            basicMessage(getResources().getString(R.string.msg_aadhar_correct));

        } else if (tvOtp.getText().equals("Enter farmer Aadhar Number" + "\n" + "किसान आधार नंबर दर्ज करें") && fileName.isEmpty()) {
            basicMessage("Please upload farmer photo along with Aadhar card");

        } else {
            Log.d("totoal Count", "" + editTextCount);
            dataArray = new JsonArray();
            // Builds one object per row, row 0 for the intent record and rows from 1 up for added
            // seeds; all of them share the distribution number, farmer, block, soil pH and GPS.
            for (int s = 0; s < editTextCount + 1; s++) {
                String variety1 = edtVariety.getText().toString().trim();
                String fan1 = edtFan.getText().toString().trim().replaceAll("-", "");
                String totalPackets1 = "";
                if (s == 0) {
                    totalPackets1 = edtNoPackets.getText().toString().trim();
                } else {
                    totalPackets1 = getEditTextById(s + BASE_EDITTEXT_ID).getText().toString();
                }

                String fcn1 = edtFCN.getText().toString().trim();
                String otp1 = edtOTP.getText().toString().trim();
                String gps1 = sessionManager.getLatitude() + "," + sessionManager.getLongitude();

                // The submit button stays unclickable until callback or callbackError makes it
                // clickable again.
                btnDistributeOrder.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(R.raw.loader_gif)
                        .into(progressBar);

                JsonObject distribution = new JsonObject();

                distribution.addProperty("mode", "DISTRIBUTIONSEEDAPP");
                distribution.addProperty("do_contractaddress", distributorDataRecordForDynamicList.get(s).getContractAddress());
                distribution.addProperty("distributionId", distributionNumber);
                distribution.addProperty("supplyOrderId", distributorDataRecordForDynamicList.get(s).getSupplyOrderId());
                distribution.addProperty("quantity", totalPackets1);
                // A number that starts with "91" and is longer than 10 characters only loses its
                // dashes, so "91-9876543210" becomes "919876543210"; any other number gets "91" in
                // front, so "9876543210" becomes "919876543210".
                if (fcn1.trim().startsWith("91") && fcn1.trim().length() > 10) {
                    distribution.addProperty("farmerCno", fcn1.trim().replace("-", ""));
                } else {
                    distribution.addProperty("farmerCno", "91" + fcn1.trim().toString());
                }

                distribution.addProperty("farmerAadhar", fan1);
                distribution.addProperty("soil_ph", edt_soil_ph_value.getText().toString().trim());
                distribution.addProperty("f_block", selectBlockForShow.trim());

                distribution.addProperty("userID", sessionManager.getId());
                distribution.addProperty("year", distributorDataRecordForDynamicList.get(s).getYear());
                distribution.addProperty("season", distributorDataRecordForDynamicList.get(s).getSeason());
                distribution.addProperty("variety", distributorDataRecordForDynamicList.get(s).getVariety());

                distribution.addProperty("seedID", distributorDataRecordForDynamicList.get(s).getId());
                distribution.addProperty("verityID", distributorDataRecordForDynamicList.get(s).getVerityID());
                distribution.addProperty("gps", gps1);
                distribution.addProperty("apk_version", BuildConfig.VERSION_NAME);

                // More than 4 characters means the field holds the Aadhar number instead of an OTP
                if (otp1.trim().length() > 4) {
                    distribution.addProperty("otp", "");
                    distribution.addProperty("Aadhar", otp1);
                } else {
                    distribution.addProperty("otp", otp1);
                    distribution.addProperty("Aadhar", "");
                }
                // dwid defaults to the non-soil photo name and is replaced just below by
                // farmerImage when the last capture was a farmer photo.
                distribution.addProperty("dwid", fileName);
                if (!fileNameSoil.isEmpty()) {
                    distribution.addProperty("soilphpic", fileNameSoil);
                }

                if (isFarmerPhoto) {
                    distribution.addProperty("dwid", farmerImage);
                }

                dataArray.add(distribution);
            }
            Log.d("requestArray", ":e :" + editTextCount);
            Log.d("requestArray", ":f :" + editTextCount);
            SessionManager manager = new SessionManager(this);
            // The whole array goes out as call 100, and the progress dialog opens right after.
            Call<JsonObject> callDistributionSeed = new Client(manager.getJwtToken(), false).getWebAppService(false).distributeOrder(dataArray);
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            // 100: distribution request
            getResult.execute(callDistributionSeed, 100);
            custPrograssbar = new CustPrograssbar();
            custPrograssbar.PrograssCreate(this);
        }
    }

    /**
     * Requests the SMS OTP for the farmer's number, normalized the same way as in submitRequest,
     * along with the quantity and variety; the answer arrives as call 1001.
     */
    private void otpSend() {
        custPrograssbar = new CustPrograssbar();
        custPrograssbar.PrograssCreate(this);
        if (edtNoPackets.getText().toString().trim().equalsIgnoreCase("")) {
            basicMessage("Please enter seed quantity");
        } else {
            String fcn_c = "";
            if (edtFCN.getText().toString().trim().startsWith("91")
                    && edtFCN.getText().toString().trim().length() > 10) {
                fcn_c = edtFCN.getText().toString().trim().replace("-", "");
            } else {
                fcn_c = "91" + edtFCN.getText().toString().trim();
            }
            SessionManager manager = new SessionManager(this);
            Call<JsonObject> call = new Client(manager.getJwtToken(), false).getWebAppService(false).sendOTP("SEND", fcn_c, edtNoPackets.getText().toString().trim(), distributorDataRecord.getVariety());
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            // 1001: OTP request
            getResult.execute(call, 1001);
        }

    }

    /**
     * Fills the block spinner with a "Select Block" placeholder followed by every block name
     * except "N/A". While entries are added, the selection is set to "Nnt" so that submitRequest
     * refuses until onItemSelected stores a real choice.
     */
    private void setBlockListDropDownForShow() {
        Spinner spinner = (Spinner) findViewById(R.id.spinner_block_for_show);
        spinner.setOnItemSelectedListener(this);


        List<String> categories = new ArrayList<String>();
        categories.add("Select Block");
        for (int i = 0; i <= blockListForShow.size() - 1; i++) {
            Log.d("distictName", blockListForShow.get(i).getBlockName());
            if (!blockListForShow.get(i).getBlockName().equals("N/A")) {
                Log.d("distictNameaf", blockListForShow.get(i).getBlockName());
                categories.add(blockListForShow.get(i).getBlockName());
            }
            selectBlockForShow = "Nnt";
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);


        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);
        // "Nnt" never equals "Not", so whenever the list had entries the spinner is set to the
        // placeholder at position 0.
        if (!selectBlockForShow.equals("Not")) {
            spinner.setSelection(0);
        }

    }

    /**
     * Closes the progress dialog and then branches on the call number. Any exception, including
     * the one for an unknown number, lands in the catch, which unlocks the quantity field and the
     * submit button; the loader image is hidden at the end in every case.
     */
    @Override
    public void callback(JsonObject result, int callNo) {
        try {
            Gson gson = new Gson();
            gson.serializeNulls();
            custPrograssbar.ClosePrograssBar();
            switch (callNo) {
                case 1001:
                    custPrograssbar.ClosePrograssBar();
                    String type = result.has("type") ? result.get("type").getAsString() : "";
                    String msg = "";
                    if (result.has("msg")) {
                        msg = result.get("msg").getAsString();
                    }
                    // The type is compared in lower case, so a "Success" reply is enough to show
                    // the OTP entry, lock the quantity and start the countdown.
                    if (type.toLowerCase().equals("success")) {
                        otpOption.setVisibility(View.GONE);
                        lytOTP.setVisibility(View.VISIBLE);
                        edtNoPackets.setEnabled(false);
                        countDown();
                    } else {
                        basicMessage(msg);
                    }
                    break;

                case 100:
                    // Reads the errordata array and keeps only the last element's message and
                    // errorMessage once the loop ends. A reply without errordata fails inside the
                    // loop and is handled by the catch.
                    JsonArray err = result.getAsJsonArray("errordata");
                    String typeResponse = "";
                    String messageResponse = "";
                    for (int i = 0; i < err.size(); i++) {
                        String data = err.get(i).toString();
                        JSONObject jsonObject = new JSONObject(data);
                        typeResponse = jsonObject.getString("message");
                        messageResponse = jsonObject.getString("errorMessage");
                    }
                    if (typeResponse.equals("success")) {
                        custPrograssbar.ClosePrograssBar();
                        btnDistributeOrder.setClickable(true);
                        Toast.makeText(this, getResources().getString(R.string.msg_success), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(this, SeedSuccessActivity.class);
                        // Clears the task's back stack so the user cannot return to this filled
                        // form from the success screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        custPrograssbar.ClosePrograssBar();
                        // This exact server text opens the update dialog in place of a plain
                        // toast.
                        if (messageResponse.equals("App version needs to be upgraded to distribute seeds!")) {
                            btnDistributeOrder.setClickable(true);
                            openDialogBox();
                        } else {
                            btnDistributeOrder.setClickable(true);
                            Toast.makeText(this, "" + messageResponse, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 10:
                    Log.d("uploadImage", "success");
                    // A finished upload switches the form to Aadhar entry, unless the photo was a
                    // soil or farmer picture.
                    visibleImageScreen();
                    break;

                case 6:
                    Log.d("resultBlo", "" + result);
                    // The block reply is parsed with Gson, and its data list is appended before
                    // the spinner is rebuilt.
                    DistrictName districtName = gson.fromJson(result, DistrictName.class);

                    blockListForShow.addAll(districtName.getData());
                    setBlockListDropDownForShow();
                    break;
                default:
                    throw new Exception("Wrong call");
            }
        } catch (Exception e) {
            edtNoPackets.setEnabled(true);
            btnDistributeOrder.setClickable(true);

        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A failed upload empties the file name slot chosen by the current flags, so submitRequest
     * sees no photo, and returns without touching the progress UI. Any other failure closes
     * progress, unlocks submit and calls visibleImageScreen. With both flags false, for example
     * after a failed OTP request, that call switches the form to Aadhar entry.
     */
    @Override
    public void callbackError(int callNo) {
        if (callNo == 10) {
            if (isSoilImage) {
                fileNameSoil = "";
            } else {
                fileName = "";
            }
            if (isFarmerPhoto) {
                farmerImage = "";
            }
            isUploadImage = false;
            return;
        }
        custPrograssbar.ClosePrograssBar();
        progressBar.setVisibility(View.GONE);
        btnDistributeOrder.setClickable(true);
        visibleImageScreen();
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button opens the app's store listing,
     * falling back to the store's web page when no app handles the market URI.
     */
    private void openDialogBox() {
        builder = new AlertDialog.Builder(this);
        builder.setMessage("New Update!").setTitle("New Update!");
        builder.setMessage("Update the Application")
                .setCancelable(false)
                .setPositiveButton("Click to update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("New Update!");
        alert.show();
    }

    /**
     * After a non-soil, non-farmer upload or a failed request, switches the form into Aadhar entry
     * mode, as the end of the countdown does. It also shows the entry row, locks the quantity and
     * hides the send-OTP button; a farmer or soil photo leaves the screen unchanged.
     */
    private void visibleImageScreen() {

        if (isFarmerPhoto) {
            return;
        }
        if (!isSoilImage) {
            countDown.setText("");
            tvOtp.setText("Enter farmer Aadhar Number" + "\n" + "किसान आधार नंबर दर्ज करें");
            edtOTP.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            lytOTP.setVisibility(View.VISIBLE);
            edtNoPackets.setEnabled(false);
            camera_lyt.setVisibility(View.VISIBLE);
            btnSendOTP.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores whatever label is picked, the placeholder included; submitRequest rejects the
        // placeholder.
        String label = parent.getItemAtPosition(position).toString();
        Log.d("district", "Selected: " + label);
        selectBlockForShow = label;

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
