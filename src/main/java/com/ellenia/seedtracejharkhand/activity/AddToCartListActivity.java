/*
 * Shows a paged list of seed distribution records and hands the one the user picks back to the
 * calling screen. onCreate wires the adapter and an endless-scroll listener over the shared
 * recordsArrayList, then requests the first page. Each later scroll-end raises offSet by 10 and
 * calls getList again. GetResult delivers the reply either to callback, which appends records and
 * refreshes the adapter, or to callbackError, which rolls the offset back. Choosing a row ends the
 * activity with that record as its result.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.adapter.DistributorDataListAdapter;
import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;
import com.ellenia.seedtracejharkhand.models.distribution.DistributionResult;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.EndlessRecyclerViewScrollListener;
import com.ellenia.seedtracejharkhand.utils.GpsTracker;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;

public class AddToCartListActivity extends AppCompatActivity implements GetResult.MyListener, DistributorDataListAdapter.SingleRecordCallback, View.OnClickListener {

    private View root;
    private RecyclerView dataListRecyclerView;
    private DistributorDataListAdapter dataListAdapter;
    private LinearLayoutManager dataListLayoutManager;
    private ArrayList<DistributorDataRecord> recordsArrayList;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Header constant passed to the adapter at construction; being static, it is shared by every
     * instance of this screen.
     */
    private static int SORTING_BASED_ON_HEADER = DistributorDataListAdapter.HEADER_1;
    /**
     * Index of the first record of the page being requested; it starts at 0 and only moves in
     * steps of 10.
     */
    private int offSet = 0;
    private TextView emptyView;
    /**
     * Request code that GetResult passes back, so callback can tell which call replied.
     */
    private final static int CALL_LIST = 1;
    private String selectedCropSeason;
    private ArrayList<String> selectedVarities;
    private SessionManager sessionManager;
    private ProgressBar loadMore;
    private LinearLayout filterContainer;
    private EditText edtSearch;
    private TextView tv_youjana;
    private CustPrograssbar custPrograssbar;
    private GpsTracker gpsTracker;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart_list);
        recordsArrayList = new ArrayList<>();

        sessionManager = new SessionManager(this);

        emptyView = findViewById(R.id.emptyView);
        emptyView.setVisibility(View.GONE);
        dataListRecyclerView = findViewById(R.id.distributor_data_list_recycler_view);
        loadMore = findViewById(R.id.loadMore);
        loadMore.setVisibility(View.GONE);
        dataListLayoutManager = new LinearLayoutManager(this);
        dataListRecyclerView.setLayoutManager(dataListLayoutManager);
        scrollListener = new EndlessRecyclerViewScrollListener(dataListLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore.setVisibility(View.VISIBLE);
                // Page size is fixed at 10: the first scroll-end asks from offset 10, the next
                // from offset 20.
                offSet = offSet + 10;
                getList();
            }
        };

        dataListAdapter = new DistributorDataListAdapter(recordsArrayList, SORTING_BASED_ON_HEADER, this);
        dataListRecyclerView.setAdapter(dataListAdapter);

        dataListRecyclerView.addOnScrollListener(scrollListener);

        getList();
    }

    private void getList() {
        new SessionManager(this).getUserDetails();
        custPrograssbar = new CustPrograssbar();
        // The blocking progress dialog is shown only for the first page; later pages show the
        // loadMore footer instead.
        if (offSet == 0)
            custPrograssbar.PrograssCreate(this);

        JsonObject params = new JsonObject();
        // An explicit season wins; otherwise the season saved in the session is used, and with
        // neither the key is left out.
        if (selectedCropSeason != null)
            params.addProperty("season", selectedCropSeason);
        else if (sessionManager.getYears() != null)
            params.addProperty("season", sessionManager.getYears());
        if (selectedVarities != null) {
            // Each variety is followed by a comma, so a selection of A and B is sent as "A,B,".
            StringBuilder varities = new StringBuilder("");
            for (String v : selectedVarities) {
                varities.append(v).append(",");
            }
            params.addProperty("variety", varities.toString());
        }
        // Sent as "offset,count", for example "20,10" after two load-more pages.
        params.addProperty("offset", offSet + "" + "," + "10");
        params.addProperty("mode", "SEEDLIST");

        // The request is built with the session's JWT and handed to GetResult, which replies
        // through callback or callbackError with CALL_LIST.
        Call<JsonObject> jsonObjectCall = new Client(sessionManager.getJwtToken(), false).getWebAppService(false).getInitaliDistributionList(params);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.execute(jsonObjectCall, CALL_LIST);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void show(DistributorDataRecord data, String value) {
        // Returns the tapped record under the "data" extra with RESULT_OK; the value argument is
        // not used.
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void callback(JsonObject object, int responseNo) {
        loadMore.setVisibility(View.GONE);
        try {
            Gson gson = new Gson();
            gson.serializeNulls();
            switch (responseNo) {
                case CALL_LIST:
                    DistributionResult distributionResult = gson.fromJson(object.toString(), DistributionResult.class);
                    // A non-empty page is appended, so earlier pages stay on screen.
                    if (distributionResult.getData().size() > 0) {
                        if (distributionResult.getData().size() > 0) {
                            recordsArrayList.addAll(distributionResult.getData());
                        }
                        dataListRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        dataListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page shows the empty view only when nothing has loaded yet, so
                        // running off the end of the list keeps what is already shown.
                        if (recordsArrayList.size() <= 0) {
                            dataListRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            // Any parse failure, including a reply whose data is missing, hides the list even when
            // earlier pages are loaded.
            dataListRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Closes the dialog created by the latest getList call, whether or not that dialog was
        // shown.
        custPrograssbar.ClosePrograssBar();
    }

    @Override
    public void callbackError(int responseNo) {
        custPrograssbar.ClosePrograssBar();
        // A failed later page hides the footer and steps the offset back, so that the user's next
        // scroll asks for it again.
        loadMore.setVisibility(View.GONE);
        if (offSet > 0) {
            offSet = offSet - 10;
            scrollListener.pageFailed();
        }
    }


}
