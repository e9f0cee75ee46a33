/*
 * Lets the user pick a crop season and seed varieties, then returns them to the caller. onCreate
 * reads any earlier choices from the "CropSeason" and "Varities" extras, builds both adapters over
 * lists owned here, and fetches the options. callback then appends the server's seasons and seeds
 * into those same lists and notifies the adapters. The adapters report picks through their
 * callbacks into selectedCropSeason and selectedVarities. Apply saves the season to the session
 * and returns both values under the same extra keys; Reset clears them, removes the saved season
 * and returns the empty selection.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.adapter.CropSeasonAdapter;
import com.ellenia.seedtracejharkhand.adapter.SeedFilterAdapter;
import com.ellenia.seedtracejharkhand.models.Season;
import com.ellenia.seedtracejharkhand.models.filter.FilterResponse;
import com.ellenia.seedtracejharkhand.models.filter.SeedFilter;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;

public class DistributionFilterActivity extends AppCompatActivity implements View.OnClickListener, GetResult.MyListener {
    
    private LinearLayout lytApply, lytReset, lytRabi, lytZaid, lytKharif;
    private RecyclerView cropSeasonRV;
    private CropSeasonAdapter cropSeasonAdapter;
    private SeedFilterAdapter filterAdapter;
    
    private TextView txtRabi, txtKharif, txtZaid;
    /**
     * These lists back the adapters, which are built around these exact instances, so callback
     * must add to them rather than replace them.
     */
    private ArrayList<SeedFilter> seedFilterArrayList = new ArrayList<>();
    /**
     * Starts as an empty list, so a caller that passes no varieties still gets a list back.
     */
    private ArrayList<String> selectedVarities = new ArrayList<>();
    private ArrayList<Season> cropSeasonList = new ArrayList<>();
    private AppCompatImageView backImage;
    private CustPrograssbar custPrograssbar;
    private SessionManager sessionManager;
    /**
     * Kept after the reply so that a season click can look up its year by position.
     */
    private FilterResponse filterResponse;
    /**
     * Request code that GetResult hands back to callback.
     */
    private final static int CALL_LIST = 9000;
    private RecyclerView filterRV;
    private String selectedCropSeason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_filter);
        custPrograssbar = new CustPrograssbar();
        sessionManager = new SessionManager(this);
        filterRV = findViewById(R.id.seedFilterRV);
        cropSeasonRV = findViewById(R.id.cropSeasonRV);
        // Seasons are laid out as a vertical list.
        cropSeasonRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        txtRabi = findViewById(R.id.txtRabi);
        txtKharif = findViewById(R.id.txtKharif);
        txtZaid = findViewById(R.id.txtZaid);
        lytApply = findViewById(R.id.lytApply);
        lytReset = findViewById(R.id.lytReset);
        lytApply.setOnClickListener(this);
        lytReset.setOnClickListener(this);
        lytRabi = findViewById(R.id.lytRabi);
        lytKharif = findViewById(R.id.lytKharif);
        lytZaid = findViewById(R.id.lytZaid);
        lytRabi.setOnClickListener(this);
        lytKharif.setOnClickListener(this);
        lytZaid.setOnClickListener(this);
        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(this);
        // A selection passed in by the caller replaces the default empty list and is handed to
        // SeedFilterAdapter.
        if (getIntent().getStringArrayListExtra("Varities") != null) {
            selectedVarities = getIntent().getStringArrayListExtra("Varities");
        }
        if (getIntent().getStringExtra("CropSeason") != null) {
            selectedCropSeason = getIntent().getStringExtra("CropSeason");
        }
        // The adapters must exist before getFilterData runs, because its reply notifies them.
        initAdapters();
        // Calling the click handler directly styles Rabi as the highlighted tab when the screen
        // opens.
        onClick(lytRabi);
        getFilterData();
    }
    
    private void initAdapters() {
        cropSeasonAdapter = new CropSeasonAdapter(this, cropSeasonList, selectedCropSeason, new CropSeasonAdapter.CropSeasonInterface() {
            @Override
            public void onClickItem(int position) {
                // Positions line up with filterResponse data because cropSeasonList was filled
                // from it in the same order; for example, position 2 maps to the third season
                // returned.
                selectedCropSeason = filterResponse.getData().get(position).getYear();
            }
        });
        cropSeasonRV.setAdapter(cropSeasonAdapter);
        
        filterAdapter = new SeedFilterAdapter(this, seedFilterArrayList, selectedVarities, new SeedFilterAdapter.SeedFilterInterface() {
            @Override
            public void selectedVarieties(ArrayList<String> selectedFilter) {
                Log.d("list", selectedFilter.toString());
                // The latest list from the adapter replaces the current selection, and this is the
                // list that Apply returns.
                selectedVarities = selectedFilter;
            }
        });
        
        filterRV.setAdapter(filterAdapter);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            // The three season tabs only change styling: the tapped one gets white text on
            // confirm_delivery_bg and the other two get black text on feedback_border; no filter
            // value changes.
            case R.id.lytRabi:
                txtRabi.setTextColor(Color.WHITE);
                txtKharif.setTextColor(Color.BLACK);
                txtZaid.setTextColor(Color.BLACK);
                lytRabi.setBackground(getResources().getDrawable(R.drawable.confirm_delivery_bg));
                lytKharif.setBackground(getResources().getDrawable(R.drawable.feedback_border));
                lytZaid.setBackground(getResources().getDrawable(R.drawable.feedback_border));
                break;
            case R.id.lytKharif:
                txtRabi.setTextColor(Color.BLACK);
                txtKharif.setTextColor(Color.WHITE);
                txtZaid.setTextColor(Color.BLACK);
                lytRabi.setBackground(getResources().getDrawable(R.drawable.feedback_border));
                lytKharif.setBackground(getResources().getDrawable(R.drawable.confirm_delivery_bg));
                lytZaid.setBackground(getResources().getDrawable(R.drawable.feedback_border));
                break;
            case R.id.lytZaid:
                txtRabi.setTextColor(Color.BLACK);
                txtKharif.setTextColor(Color.BLACK);
                txtZaid.setTextColor(Color.WHITE);
                lytRabi.setBackground(getResources().getDrawable(R.drawable.feedback_border));
                lytKharif.setBackground(getResources().getDrawable(R.drawable.feedback_border));
                lytZaid.setBackground(getResources().getDrawable(R.drawable.confirm_delivery_bg));
                break;
            case R.id.lytApply:
                // Saving the season to the session lets the distribution list fall back to it when
                // no season is passed explicitly.
                sessionManager.setYears(selectedCropSeason);
                Intent intent = new Intent();
                intent.putExtra("CropSeason", selectedCropSeason);
                intent.putExtra("Varities", selectedVarities);
                setResult(Activity.RESULT_OK, intent);
                finish();
                
                break;
            case R.id.lytReset:
                // Clearing before returning means the caller gets a null season and an empty
                // variety list, and the session no longer holds a year.
                selectedVarities.clear();
                selectedCropSeason = null;
                cropSeasonAdapter.resetFilters();
                filterAdapter.resetFilter();
                sessionManager.removeYears();
                Intent intent1 = new Intent();
                intent1.putExtra("CropSeason", selectedCropSeason);
                intent1.putExtra("Varities", selectedVarities);
                setResult(Activity.RESULT_OK, intent1);
                finish();
                break;
        }
    }
    
    private void getFilterData() {
        new SessionManager(this).getUserDetails();
        custPrograssbar.PrograssCreate(this);
        // Only the fixed mode string is sent, using the session's JWT.
        Call<JsonObject> jsonObjectCall = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).getDistributionFilters("SELECTSEASONMOBILE");
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.execute(jsonObjectCall, CALL_LIST);
    }
    
    @Override
    public void callback(JsonObject result, int callNo) {
        Log.d("Response", result.toString());
        try {
            Gson gson = new Gson();
            switch (callNo) {
                case CALL_LIST:
                    // Gson parses the JsonObject tree directly into FilterResponse, with seasons
                    // in getData and varieties in getSeeds.
                    filterResponse = gson.fromJson(result, FilterResponse.class);
                    // The lists are filled only when the first error entry carries an empty
                    // message; any other reply leaves both lists empty.
                    if (filterResponse.getErrorMessage().get(0).getErrorMessage().equalsIgnoreCase("")) {
                        Log.d("dataSetat", "" + filterResponse.getData());
                        cropSeasonList.addAll(filterResponse.getData());
                        cropSeasonAdapter.notifyDataSetChanged();
                        seedFilterArrayList.addAll(filterResponse.getSeeds());
                        filterAdapter.notifyDataSetChanged();
                        Log.d("dataSeta12t", "" + filterResponse.getData());
                    }
                    break;
            }
        } catch (Exception e) {
        }
        // Runs after parsing whether it succeeded or threw, because exceptions are swallowed
        // above.
        custPrograssbar.ClosePrograssBar();
    }
    
    @Override
    public void callbackError(int responseNo) {
        // A failure only dismisses the dialog; the option lists stay empty.
        custPrograssbar.ClosePrograssBar();
    }
}
