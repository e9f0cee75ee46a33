/*
 * Lets the signed-in user look up a farmer by a 12-digit aadhar number and then either register a
 * new farmer or edit an existing one. The aadhar is typed into three linked fields. onCreate finds
 * the views for three layouts (search, register, show), builds the spinners and requests the
 * district list. Each network call goes through GetResult with a call number, and callback
 * switches on that number. Call 1 (search) picks which layout to show, 2 and 4 submit a
 * registration or an update, and 3, 5 and 6 fill the district and block spinners. The selected*
 * fields are written by onItemSelected and read by the validators and request builders, so spinner
 * choices reach the requests only through them.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.models.DistrictName;
import com.ellenia.seedtracejharkhand.models.FarmerRegistrationReponse;
import com.ellenia.seedtracejharkhand.models.FarmerRegistrationRequest;
import com.ellenia.seedtracejharkhand.models.FarmerUpdateResponse;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FarmerRegisterActivity extends Base implements GetResult.MyListener, AdapterView.OnItemSelectedListener {
    /**
     * Joined text of the three aadhar fields. It is recomputed on each search click and also sent
     * with block-list requests.
     */
    String aadhar;
    /**
     * Hold the text of the chosen spinner item. The initial "Select ..." values equal each
     * spinner's placeholder at position 0, which is how validation detects that nothing was
     * picked. The ForShow fields serve the update layout.
     */
    private String selectedGender="Select Gender",selectedGenderForShow="Select Gender";
    private String selectedCategory="Select Category",selectedCategoryForShow="Select Category";
    /**
     * selecteDistrict stays null until the district spinner reports a selection.
     * selectedBlockForShow is written by both block spinners.
     */
    private String selecteDistrict,selectedBlock="Select Block",selectedBlockForShow = "Select Block";
    /**
     * selecteDistrictId is null when the chosen text matches no district, as with the placeholder.
     * selectDistrictIdForShow is parsed from the found farmer's record.
     */
    private Integer selecteDistrictId,selectDistrictIdForShow;
    /**
     * The found farmer's block name, or the marker "Not" when the record has none; it is used to
     * preselect the update block spinner.
     */
    private String selectBlockForShow;
    /**
     * Either the checked radio button's text or "Nothing selected", as set by setEKYC.
     */
    private String selectedEKYC;
    /**
     * Filled by the call-3 response and searched by name in getDistrictId.
     */
    private List<DistrictName.District> districtlist = new ArrayList<>();
    /**
     * blockList feeds the register block spinner and blockListForShow feeds the update one; each
     * is cleared and refilled on its own response.
     */
    private List<DistrictName.District> blockList = new ArrayList<>();
    private List<DistrictName.District> blockListForShow = new ArrayList<>();
    private AppCompatButton btnSearch, btnRegister, btnDone;
    private TextInputEditText edtSearch;
    private MaterialTextView edtRegiAddhar;
    private TextInputEditText edtRegiMobile, edtRegiName, edtRegiFfname, edtRegiArea, edtRegiVillage, edtRegiBlock, edtRegiPanchyat;
    private AppCompatTextView edtShowAddhar, edtShowName, edtShowFfname,edtShowFgender,edtShowFcategory;
    private TextInputEditText edtShowMobile;
    private TextInputEditText edtShowArea;
    private TextInputEditText edtShowVillage;
    private TextInputEditText edtShowBlock;
    private TextInputEditText edtShowPanchyat;
    private AppCompatTextView edtShowDistrict,show_fekyc;
    /**
     * callback toggles visibility among these three layouts to move the user between search,
     * register and update.
     */
    private LinearLayoutCompat mainSearchLyt, mainRegLyt, mainShowLyt;
    /**
     * The three fields are concatenated in order to form the 12-digit aadhar.
     */
    private AppCompatEditText aadharNumber,aadharNumberT, aadharNumberTh;
    /**
     * An image view that shows a GIF loader through Glide while a search is pending; every
     * callback hides it first.
     */
    AppCompatImageView progressBar;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_register);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle =  toolbar.findViewById(R.id.toolbar_title);
        ImageView backButton = toolbar.findViewById(R.id.img_back);
        progressBar = findViewById(R.id.progressBar);
        // These must be found before initSearchView runs, because that method reads their text at
        // once.
        aadharNumber=findViewById(R.id.edtFan);
        aadharNumberT=findViewById(R.id.edtFantwo);
        aadharNumberTh=findViewById(R.id.edtFanthree);

        toolbar.setTitle("");
        toolbarTitle.setText("Farmer Registration\n     किसान पंजीकरण");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setSupportActionBar(toolbar);
        // Supplies the JWT token for every request, the user id sent as distributor id, and the
        // user's district id used to accept search results.
        sessionManager = new SessionManager(this);
        // The view fields must be bound before setSelectedGender and the other spinner builders,
        // and before any callback can touch the layouts.
        initSearchView();
        initRegiView();
        initShowView();
        setSelectedGender();
        setSelectedCategory();
        setEKYC();
        // Asynchronous: the district spinner stays unbuilt until the call-3 response arrives in
        // callback.
        getDistrictList();
        aadharNumber.requestFocus();
        moveFocusAcrossAadharFields();

    }

    // Moves focus between the three four-digit aadhar fields as they fill up or empty.
    private void moveFocusAcrossAadharFields() {
        // The first field only moves forward: once it reaches 4 characters, focus jumps to the
        // second field.
        aadharNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (aadharNumber.getText().toString().length() ==4) {

                    aadharNumberT.requestFocus();

                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        aadharNumberT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // The middle field moves forward at 4 characters and back to the first field when
                // emptied, so deleting can run back across fields.
                if (aadharNumberT.getText().toString().length() ==4) {

                    aadharNumberTh.requestFocus();

                }

                if (aadharNumberT.getText().toString().length() ==0) {

                    aadharNumber.requestFocus();

                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        aadharNumberTh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The last field only moves backward, returning focus to the middle field when it
                // becomes empty.
                if (aadharNumberTh.getText().toString().length() ==0) {

                    aadharNumberT.requestFocus();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Linear search by exact name that returns the first matching id, or null when none matches;
     * the placeholder "Select District(जिला चुनें)" therefore gives null.
     */
    private Integer getDistrictId(String selected) {
        for(int i=0;i<districtlist.size();i++)
        {
            if(districtlist.get(i).getDistrictName().equals(selected))
            {
                return districtlist.get(i).getDistrictId();
            }
        }
        return null;
    }

    private void selectDropDown() {
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        // Position 0 is the placeholder and entries named "N/A" are skipped, so spinner positions
        // need not match districtlist indices; that is why selection is resolved by name through
        // getDistrictId.
        List<String> categories = new ArrayList<String>();
        categories.add("Select District(जिला चुनें)");
        for (int i = 0; i <= districtlist.size() - 1; i++) {
            Log.d("distictName",districtlist.get(i).getDistrictName());
            if(!districtlist.get(i).getDistrictName().equals("N/A")) {
                Log.d("distictNameaf", districtlist.get(i).getDistrictName());
                categories.add(districtlist.get(i).getDistrictName());
            }
        }
        // All seven spinners in this class share the same simple_spinner_item and dropdown layouts
        // and report to this activity as listener.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }
    private void setBlockListDropDown() {
        Spinner spinner = findViewById(R.id.spinner_block);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        // Built like the district spinner, but from block names, and rebuilt on every call-5
        // response after a district is chosen.
        categories.add("Select Block");
        for (int i = 0; i <= blockList.size() - 1; i++) {
            Log.d("distictName",blockList.get(i).getBlockName());
            if(!blockList.get(i).getBlockName().equals("N/A")) {
                Log.d("distictNameaf", blockList.get(i).getBlockName());
                categories.add(blockList.get(i).getBlockName());
            }

        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }
    private void setBlockListDropDownForShow() {
        Spinner spinner = findViewById(R.id.spinner_block_for_show);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        categories.add("Select Block");
        // Spinner position of the farmer's current block. It stays 0, the placeholder, when there
        // is no match.
        int index = 0;
        for (int i = 0; i <= blockListForShow.size() - 1; i++) {
            Log.d("distictName",blockListForShow.get(i).getBlockName());
            if(!blockListForShow.get(i).getBlockName().equals("N/A")) {
                Log.d("distictNameaf", blockListForShow.get(i).getBlockName());
                categories.add(blockListForShow.get(i).getBlockName());
            }
            // "Not" marks a record without a block, which skips matching and leaves the spinner on
            // its placeholder.
            if(!selectBlockForShow.equals("Not")) {
                // Only the stored name is trimmed. Example: with blocks [A, B, C] and stored block
                // "B", the match is at i = 1, giving index 2, which is "B" once the placeholder
                // sits at position 0.
                if (selectBlockForShow.trim().toString().equals(blockListForShow.get(i).getBlockName().toString())) {
                    index = i + 1;
                }
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        if(!selectBlockForShow.equals("Not")) {
            spinner.setSelection(index);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves all seven spinners. The branch is chosen by the view id of the
        // parent, and each branch stores the chosen item text in its own field.
        if(parent.getId() == R.id.spinner) {
            String choose = parent.getItemAtPosition(position).toString();
            Log.d("distict", "Selected: " + choose);
            selecteDistrict = choose;
            // Picking a real district triggers a block request (call 5), whose response replaces
            // blockList and rebuilds the block spinner. The placeholder resolves to null, so no
            // request is sent.
            selecteDistrictId = getDistrictId(choose);
            if(getDistrictId(selecteDistrict)!=null) {
                getBlockList(selecteDistrictId.toString());
            }
        }
        if(parent.getId() == R.id.spinner_gender) {
            String choose = parent.getItemAtPosition(position).toString();
            Log.d("distict", "Selected: " + choose);
            selectedGender = choose;

        }
        if(parent.getId() == R.id.spinner_gender_for_show) {
            String choose = parent.getItemAtPosition(position).toString();
            Log.d("distict", "Selected: " + choose);
            selectedGenderForShow = choose;

        }
        if(parent.getId() == R.id.spinner_category) {
            String choose = parent.getItemAtPosition(position).toString();
            Log.d("distict", "Selected: " + choose);
            selectedCategory = choose;
        }
        if(parent.getId() == R.id.spinner_category_for_show) {
            String choose = parent.getItemAtPosition(position).toString();
            Log.d("distict", "Selected: " + choose);
            selectedCategoryForShow = choose;
        }
        if(parent.getId() == R.id.spinner_block) {
            String choose = parent.getItemAtPosition(position).toString();
            Log.d("distict:distict", "block: " + choose);
            // Both block fields take this value, so a choice here also changes what the update
            // form would send.
            selectedBlock = choose;
            selectedBlockForShow = choose;

        }
        if(parent.getId() == R.id.spinner_block_for_show) {
            String choose = parent.getItemAtPosition(position).toString();
            Log.d("distict:distict", "block: " + choose);
            selectedBlockForShow = choose;


        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Builds the update layout's gender spinner and preselects the farmer's value. For example,
     * "Female" gives position 2. Unknown text gives 0, the placeholder, and null skips
     * setSelection.
     */
    private void setSelectedGenderForShow(String text) {
        Spinner spinner = findViewById(R.id.spinner_gender_for_show);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        categories.add("Select Gender");
        categories.add("Male");
        categories.add("Female");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        if(text!=null) {
            int spinnerPosition = 0;
            if (text.equals("Male")) {
                spinnerPosition = 1;
            } else if (text.equals("Female")) {
                spinnerPosition = 2;
            }
            spinner.setSelection(spinnerPosition);
        }
    }
    /**
     * Same pattern for caste category. For example, "ST" maps to position 4. Any text outside the
     * five options lands on the placeholder, which isValidationForShow then rejects.
     */
    private void setSelectedCategoryForShow(String text) {
        Spinner spinner = findViewById(R.id.spinner_category_for_show);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        categories.add("Select Category");
        categories.add("SC");
        categories.add("OBC");
        categories.add("GENERAL");
        categories.add("ST");
        categories.add("OTHER");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        if(text!=null) {
            int spinnerPosition = 0;
            if (text.equals("SC")) {
                spinnerPosition = 1;
            } else if (text.equals("OBC")) {
                spinnerPosition = 2;
            } else if (text.equals("GENERAL")) {
                spinnerPosition = 3;
            } else if (text.equals("ST")) {
                spinnerPosition = 4;
            } else if (text.equals("OTHER")) {
                spinnerPosition = 5;
            }
            spinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Register-form gender spinner with no preselection, so it starts on "Select Gender".
     */
    private void setSelectedGender() {
        Spinner spinner = findViewById(R.id.spinner_gender);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        categories.add("Select Gender");
        categories.add("Male");
        categories.add("Female");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }
    /**
     * Register-form category spinner. It offers the same options in the same order as the update
     * form, with no preselection.
     */
    private void setSelectedCategory() {
        Spinner spinner = findViewById(R.id.spinner_category);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<String>();
        categories.add("Select Category");
        categories.add("SC");
        categories.add("OBC");
        categories.add("GENERAL");
        categories.add("ST");
        categories.add("OTHER");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    private void initSearchView() {
        mainSearchLyt = findViewById(R.id.mainlytSearchFarmer);
        btnSearch = findViewById(R.id.btn_search);
        edtSearch = findViewById(R.id.search_aadhar_);
        // At this point in onCreate the fields are still empty, so this starts aadhar as an empty
        // string. edtSearch is used only as the anchor for the error message.
        aadhar = aadharNumber.getText().toString()+aadharNumberT.getText().toString()+aadharNumberTh.getText().toString();
        edtSearch.setText(aadhar);
        btnSearch.setOnClickListener(view -> {
            // Reads the fields again on each click. For example, 4+4+4 digits give length 12 and
            // proceed, while 4+4+3 gives 11 and shows the error.
            aadhar = aadharNumber.getText().toString()+aadharNumberT.getText().toString()+aadharNumberTh.getText().toString();
            if (aadhar.length() == 12) {
                // The search layout is hidden and the loader shown until callback decides which
                // layout comes next.
                mainSearchLyt.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.raw.loader_gif).into(progressBar);
                FarmerRegistrationRequest request = new FarmerRegistrationRequest();
                request.setAadhar_no(aadhar);
                // A GETFARMER lookup needs only the aadhar. Every other field is sent as an empty
                // string rather than left unset.
                request.setMode("GETFARMER");
                request.setArea("");
                request.setBlock("");
                request.setDistrict("");
                request.setDistributorId("");
                request.setMobile_no("");
                request.setFather_name("");
                request.setPanchayat("");
                request.setName("");
                request.setGender("");
                request.setCast("");
                request.setEkyc("");
                request.setDistrictId("");
                request.setOnspot("");
                SessionManager sessionManager = new SessionManager(this);
                Call<JsonObject> call = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).FarmerRegitration(request);
                GetResult getResult = new GetResult();
                getResult.setMyListener(this);
                // Call number 1 routes the response to the search branch in callback.
                getResult.execute(call, 1);
            } else {
                edtSearch.setError("Enter 12 digits valid aadhar");
                edtSearch.requestFocus();
            }
        });
    }

    private void setEKYC() {
        RadioGroup mainGroup = findViewById(R.id.radioGroup);
        // getCheckedRadioButtonId returns -1 when no button is checked. The findViewById result is
        // used only in the else branch, after that case is excluded.
        int checkedButton = mainGroup.getCheckedRadioButtonId();
        RadioButton rb = findViewById(checkedButton);
        if (checkedButton == -1)
        {
            selectedEKYC = "Nothing selected";
        }
        else
        {
            selectedEKYC=rb.getText().toString();
            Toast.makeText(this,rb.getText(),Toast.LENGTH_SHORT).show();
        }
    }

    private void initRegiView() {
        mainRegLyt = findViewById(R.id.main_lyt_register);
        btnRegister = findViewById(R.id.btn_fRegi);
        edtRegiAddhar = findViewById(R.id.regi_aadhar);
        edtRegiMobile = findViewById(R.id.regi_mobi);
        edtRegiName = findViewById(R.id.regi_name);
        edtRegiFfname = findViewById(R.id.regi_fname);
        edtRegiArea =  findViewById(R.id.regi_area);
        edtRegiVillage =  findViewById(R.id.regi_village);
        edtRegiBlock =  findViewById(R.id.regi_block);
        edtRegiPanchyat =  findViewById(R.id.regi_panch);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes selectedEKYC from the radio group before validating, so it reflects
                // the current check state.
                setEKYC();
                if(isValidation()) {

                    FarmerRegistrationRequest request = new FarmerRegistrationRequest();
                    // This aadhar comes from the label that callback filled with the searched
                    // number when no farmer was found.
                    request.setAadhar_no(edtRegiAddhar.getText().toString());
                    request.setMode("REGISTER");
                    request.setArea(edtRegiArea.getText().toString());
                    request.setBlock(selectedBlock);
                    // District name and id come from the fields set by the district spinner.
                    // validation rejects the placeholder name before these lines are reached.
                    request.setDistrict(selecteDistrict.toString());
                    request.setDistributorId(sessionManager.getUserId());
                    request.setMobile_no(edtRegiMobile.getText().toString());
                    request.setFather_name(edtRegiFfname.getText().toString());
                    request.setPanchayat(edtRegiPanchyat.getText().toString());
                    request.setName(edtRegiName.getText().toString());
                    request.setVillage(edtRegiVillage.getText().toString());
                    request.setGender(selectedGender.toString());
                    request.setCast(selectedCategory.toString());
                    request.setEkyc("NO");
                    request.setDistrictId(selecteDistrictId.toString());
                    request.setOnspot("App");
                    Call<JsonObject> call = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).FarmerRegitration(request);
                    GetResult getResult = new GetResult();
                    getResult.setMyListener(FarmerRegisterActivity.this);
                    // Call number 2 makes callback show a success toast and return to the search
                    // layout.
                    getResult.execute(call, 2);
                }

            }
        });


    }
    private void getDistrictList(){
        // The district list is fetched with mode "SELECTDISTRICT", and call number 3 makes
        // callback fill and build the district spinner.
        Call<JsonObject> call = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).getDistrictList("SELECTDISTRICT");
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.execute(call, 3);
    }
    private void getBlockList(String districtId){

        // Block lookup reuses the registration request with mode "SELECTBLOCK". Only the district
        // id matters here, and the last computed aadhar is sent along.
        FarmerRegistrationRequest request = new FarmerRegistrationRequest();
        request.setAadhar_no(aadhar);
        request.setMode("SELECTBLOCK");
        request.setArea("");
        request.setBlock("");
        request.setDistrict("");
        request.setDistributorId("");
        request.setMobile_no("");
        request.setFather_name("");
        request.setPanchayat("");
        request.setName("");
        request.setGender("");
        request.setCast("");
        request.setEkyc("");
        request.setDistrictId(districtId);
        request.setOnspot("");
        SessionManager sessionManager = new SessionManager(this);
        Call<JsonObject> call = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).FarmerRegitration(request);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // Call number 5 feeds the register form's block spinner.
        getResult.execute(call, 5);
    }
    private void getBlockListForShow(String districtId){

        FarmerRegistrationRequest request = new FarmerRegistrationRequest();
        request.setAadhar_no(aadhar);
        request.setMode("SELECTBLOCK");
        request.setArea("");
        request.setBlock("");
        request.setDistrict("");
        request.setDistributorId("");
        request.setMobile_no("");
        request.setFather_name("");
        request.setPanchayat("");
        request.setName("");
        request.setGender("");
        request.setCast("");
        request.setEkyc("");
        request.setDistrictId(districtId);
        request.setOnspot("");
        SessionManager sessionManager = new SessionManager(this);
        Call<JsonObject> call = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).FarmerRegitration(request);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        // The request is the same as in getBlockList, but call number 6 sends the response to
        // blockListForShow and the update form's block spinner.
        getResult.execute(call, 6);
    }

    private void initShowView() {
        mainShowLyt = findViewById(R.id.main_lyt_show);
        btnDone = findViewById(R.id.show_btn);
        edtShowAddhar = findViewById(R.id.show_aadhar);
        edtShowMobile = findViewById(R.id.show_mobi);
        edtShowName = findViewById(R.id.show_name);
        edtShowFfname = findViewById(R.id.show_fname);
        edtShowArea = findViewById(R.id.show_area);
        edtShowVillage = findViewById(R.id.show_village);
        edtShowBlock =  findViewById(R.id.show_block);
        edtShowPanchyat =findViewById(R.id.show_panch);
        edtShowDistrict = findViewById(R.id.show_district);
        edtShowFgender = findViewById(R.id.show_fgender);
        edtShowFcategory = findViewById(R.id.show_fcate);
        show_fekyc = findViewById(R.id.show_fekyc);
        // Submits edits to an existing farmer. Name, father name, aadhar and district are taken
        // from the displayed record, and the other values come from the editable fields and the
        // ForShow spinners.
        btnDone.setOnClickListener(v -> {
            setEKYC();
            if(isValidationForShow()) {
                FarmerRegistrationRequest request = new FarmerRegistrationRequest();
                // Removes the '-' characters from the displayed aadhar so the digits are sent
                // without separators.
                request.setAadhar_no(edtShowAddhar.getText().toString().replaceAll("-",""));
                request.setMode("UPDATEFARMERDETAIL");
                request.setArea(edtShowArea.getText().toString());
                request.setBlock(selectedBlockForShow);
                // The district is the text shown from the found record and its id is the one
                // parsed in showFarmerData, so the update form offers no district choice.
                request.setDistrict(edtShowDistrict.getText().toString());
                request.setDistributorId(sessionManager.getUserId());
                request.setMobile_no(edtShowMobile.getText().toString());
                request.setFather_name(edtShowFfname.getText().toString());
                request.setPanchayat(edtShowPanchyat.getText().toString());
                request.setName(edtShowName.getText().toString());
                request.setVillage(edtShowVillage.getText().toString());
                request.setGender(selectedGenderForShow.toString());
                request.setCast(selectedCategoryForShow.toString());
                request.setEkyc("NO");
                request.setDistrictId(selectDistrictIdForShow.toString());
                request.setOnspot("App");
                Call<JsonObject> call = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).FarmerRegitration(request);
                GetResult getResult = new GetResult();
                getResult.setMyListener(this);
                // Call number 4 makes callback show the update success toast and return to search.
                getResult.execute(call, 4);
            }
        });
    }

    @Override
    public void callback(JsonObject result, int callNo) {
        try {
            // The loader is hidden before any parsing, so it disappears even when the handling
            // below throws.
            progressBar.setVisibility(View.GONE);
            // Lenient parsing tolerates loosely formed JSON from the service, and serializeNulls
            // affects only output written by this Gson.
            Gson gson = new GsonBuilder().setLenient().serializeNulls().create();
            switch (callNo) {
                case 1:
                    Log.e("datae1",""+result);
                    FarmerRegistrationReponse registrationReponse = gson.fromJson(result, FarmerRegistrationReponse.class);
                    // The wrapping try catches any exception here, such as a null data list or a
                    // parse failure. It is logged and the layouts stay as they were.
                    if (registrationReponse != null) {
                        Log.e("datae1",""+registrationReponse);
                        Log.e("datae",""+registrationReponse.getData().size());
                        // An empty data list means no farmer exists, which opens the register form
                        // with the searched aadhar filled in.
                        if(registrationReponse.getData().size()>0) {
                            // A found farmer is shown only if its district id string equals the
                            // signed-in user's district id; otherwise the user is sent back to
                            // search.
                            if(registrationReponse.getData().get(0).getDistrictId().equals(sessionManager.getUserDistrictId())) {
                                showFarmerData(registrationReponse.getData());
                                mainSearchLyt.setVisibility(View.GONE);
                                mainShowLyt.setVisibility(View.VISIBLE);
                            }else{
                                Toast.makeText(this,"District mismatch!\nजिला मिस मैच!",Toast.LENGTH_SHORT).show();
                                mainSearchLyt.setVisibility(View.VISIBLE);
                                mainShowLyt.setVisibility(View.GONE);
                            }
                        } else{
                            edtRegiAddhar.setText(aadhar);
                            mainSearchLyt.setVisibility(View.GONE);
                            mainRegLyt.setVisibility(View.VISIBLE);
                        }
                    } else
                        basicMessage(registrationReponse != null ? registrationReponse.getErrorMessage() :"null");
                    break;
                case 2:
                    FarmerRegistrationReponse farmerRegistrationReponse = gson.fromJson(result, FarmerRegistrationReponse.class);
                    if (farmerRegistrationReponse != null) {
                        Log.e("datae1",""+farmerRegistrationReponse);
                        Log.e("datae",""+farmerRegistrationReponse.getData().size());
                        // Any non-null parsed response is treated as a successful registration,
                        // and the screen goes back to the search layout.
                        Toast.makeText(this,"Successfully Registered",Toast.LENGTH_SHORT).show();
                        mainSearchLyt.setVisibility(View.VISIBLE);
                        mainRegLyt.setVisibility(View.GONE);
                    } else
                        basicMessage(getResources().getString(R.string.msg_str));
                    break;
                case 3:
                    DistrictName districtName = gson.fromJson(result, DistrictName.class);
                    // Appends the districts and then builds the spinner, which is the first point
                    // where a district can be chosen.
                    districtlist.addAll(districtName.getData());
                    selectDropDown();
                    break;
                case 4:
                    FarmerUpdateResponse farmerUpdateResponse = gson.fromJson(result, FarmerUpdateResponse.class);
                    // Any non-null parsed response counts as a successful update. All layouts
                    // except search are hidden, ready for the next lookup.
                    if (farmerUpdateResponse != null) {
                        Toast.makeText(this,"Successfully Updated",Toast.LENGTH_SHORT).show();
                        mainSearchLyt.setVisibility(View.VISIBLE);
                        mainRegLyt.setVisibility(View.GONE);
                        mainShowLyt.setVisibility(View.GONE);
                    } else
                        basicMessage(getResources().getString(R.string.msg_str));
                    break;
                case 5:
                    Log.d("resultBlo",""+result);
                    DistrictName districtNameBlock = gson.fromJson(result, DistrictName.class);
                    // Clearing first keeps blocks of a previously chosen district out of the new
                    // list.
                    blockList.clear();
                    blockList.addAll(districtNameBlock.getData());
                    setBlockListDropDown();
                    break;
                case 6:
                    Log.d("resultBlo",""+result);
                    DistrictName districtNameBlockForShow = gson.fromJson(result, DistrictName.class);
                    blockListForShow.clear();
                    blockListForShow.addAll(districtNameBlockForShow.getData());
                    setBlockListDropDownForShow();
                    break;
                default:
                    // An unknown call number is thrown, so the catch below logs it as "Wrong
                    // call".
                    throw new Exception("Wrong call");
            }
        } catch (Exception e) {
            Log.e("error", " --> " + e.toString());

        }
    }

    /**
     * Only the first record is used. This runs inside callback's try, so a failing district-id
     * parse is caught and logged there.
     */
    private void showFarmerData(List<FarmerRegistrationReponse.FData> data) {
        edtShowAddhar.setText(Common.getAdharFormate(data.get(0).getAadhar_no()));
        // Formats the mobile number, then removes the first "91-" so only the local number appears
        // in the editable field.
        edtShowMobile.setText(Common.setMobileNumberFormat(data.get(0).getMobile_no()).replaceFirst("91-",""));
        edtShowName.setText(data.get(0).getName());
        edtShowFfname.setText(data.get(0).getFather_name());
        edtShowArea.setText(data.get(0).getArea());
        edtShowVillage.setText(data.get(0).getVillage());
        edtShowPanchyat.setText(data.get(0).getPanchayat());
        edtShowBlock.setText(data.get(0).getBlock());
        edtShowDistrict.setText(data.get(0).getDistrict());
        if(data.get(0).getCastCetegory()!=null) {
            edtShowFcategory.setText(data.get(0).getCastCetegory());
        }
        // Called even when the category is null, so the spinner is still built; it simply stays on
        // its placeholder.
        setSelectedCategoryForShow(data.get(0).getCastCetegory());
        if(data.get(0).getGender()!=null) {
            edtShowFgender.setText(data.get(0).getGender());
        }
        setSelectedGenderForShow(data.get(0).getGender());

        // selectBlockForShow must be set before the block request goes out, because
        // setBlockListDropDownForShow reads it when the call-6 response arrives.
        selectDistrictIdForShow = Integer.parseInt(data.get(0).getDistrictId());
        selectBlockForShow = data.get(0).getBlock();
        Log.d("datablock",""+data.get(0).getBlock());
        // Replacing a null block with "Not" lets the spinner builder call equals on it without a
        // null check.
        if(data.get(0).getBlock()==null){
            selectBlockForShow = "Not";
            Log.d("datablock",""+selectBlockForShow);
        }

        getBlockListForShow(selectDistrictIdForShow.toString());
    }

    /**
     * Checks run in order and the first failure stops the rest. A text field failure gets an error
     * message and focus, and a spinner failure gets a toast.
     */
    private Boolean isValidation() {
        if (edtRegiAddhar.getText().length() < 12) {
            edtRegiAddhar.setError("Enter 12 digits valid aadhar");
            edtRegiAddhar.requestFocus();
            return false;
        }else if (edtRegiMobile.getText().length() < 10) {
            edtRegiMobile.setError("Enter 10 digits mobile number");
            edtRegiMobile.requestFocus();
            return false;
        } else if (edtRegiMobile.getText().toString().startsWith("5") || edtRegiMobile.getText().toString().startsWith("4")|| edtRegiMobile.getText().toString().startsWith("3")|| edtRegiMobile.getText().toString().startsWith("2")|| edtRegiMobile.getText().toString().startsWith("1")|| edtRegiMobile.getText().toString().startsWith("0")) {
            edtRegiMobile.setError("Enter 10 digits valid mobile number");
            edtRegiMobile.requestFocus();
            return false;
        }
        else if (edtRegiName.getText().length() < 2) {
            edtRegiName.setError("Enter farmer name");
            edtRegiName.requestFocus();
            return false;
        }else if (edtRegiFfname.getText().length() < 2) {
            edtRegiFfname.setError("Enter farmer  father name");
            edtRegiFfname.requestFocus();
            return false;
        }else if (edtRegiArea.getText().length() < 1) {
            edtRegiArea.setError("Enter farmer area");
            edtRegiArea.requestFocus();
            return false;
        }else if (edtRegiVillage.getText().length() < 2) {
            edtRegiVillage.setError("Enter farmer village");
            edtRegiVillage.requestFocus();
            return false;
        }else if (edtRegiPanchyat.getText().length() < 2) {
            edtRegiPanchyat.setError("Enter farmer panchayat");
            edtRegiPanchyat.requestFocus();
            return false;
        }else if (selectedBlock.equals("Select Block")) {
            Toast.makeText(this,"Select Block (जिला चुनें)",Toast.LENGTH_SHORT).show();
            return false;
        }else if (selecteDistrict.equals("Select District(जिला चुनें)")) {
            Toast.makeText(this,"Select District (जिला चुनें)",Toast.LENGTH_SHORT).show();
            return false;
        }else if (selectedGender.equals("Select Gender")) {
            Toast.makeText(this,"Select Gender",Toast.LENGTH_SHORT).show();
            return false;
        }else if (selectedCategory.equals("Select Category")) {
            Toast.makeText(this,"Select Category",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Checks only the editable fields and the three ForShow spinner values. Aadhar, name, father
     * name and district come from the record and are not checked.
     */
    private Boolean isValidationForShow() {
        if (edtShowMobile.getText().length() < 10) {
            edtShowMobile.setError("Enter 10 digits mobile number");
            edtShowMobile.requestFocus();
            return false;
        } else if (edtShowMobile.getText().toString().startsWith("5") || edtShowMobile.getText().toString().startsWith("4")|| edtShowMobile.getText().toString().startsWith("3")|| edtShowMobile.getText().toString().startsWith("2")|| edtShowMobile.getText().toString().startsWith("1")|| edtShowMobile.getText().toString().startsWith("0")) {
            edtShowMobile.setError("Enter 10 digits valid mobile number");
            edtShowMobile.requestFocus();
            return false;
        }
        else if (edtShowArea.getText().length() < 1) {
            edtShowArea.setError("Enter farmer area");
            edtShowArea.requestFocus();
            return false;
        }else if (edtShowVillage.getText().length() < 2) {
            edtShowVillage.setError("Enter farmer village");
            edtShowVillage.requestFocus();
            return false;
        }else if (edtShowPanchyat.getText().length() < 2) {
            edtShowPanchyat.setError("Enter farmer panchayat");
            edtShowPanchyat.requestFocus();
            return false;
        }else if (selectedBlockForShow.equals("Select Block")) {
            Toast.makeText(this,"Select Block",Toast.LENGTH_SHORT).show();
            return false;
        }else if (selectedGenderForShow.equals("Select Gender")) {
            Toast.makeText(this,"Select Gender",Toast.LENGTH_SHORT).show();
            return false;
        }else if (selectedCategoryForShow.equals("Select Category")) {
            Toast.makeText(this,"Select Category",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Failed calls get no handling here, so the layouts and the loader keep whatever state they
     * had when the request was sent.
     */
    @Override
    public void callbackError(int callNo) {

    }
}
