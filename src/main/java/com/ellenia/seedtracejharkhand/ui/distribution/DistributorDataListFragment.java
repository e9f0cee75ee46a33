/*
 * Shows the distribution records as a list loaded in pages of ten and lets the user filter them by
 * crop season and varieties. Each request goes through GetResult, which answers through callback
 * or callbackError; the shared offSet tells the server which page to send. Pages are appended to
 * recordsArrayList as the endless scroll listener asks for more. A filter result clears that list,
 * resets offSet to 0 and loads again. A tap on a row opens a detail activity. The device location
 * is also saved into the session when the list is first shown.
 */
package com.ellenia.seedtracejharkhand.ui.distribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.activity.DistributionFilterActivity;
import com.ellenia.seedtracejharkhand.activity.IotDetailActivity;
import com.ellenia.seedtracejharkhand.adapter.DistributorDataListAdapter;
import com.ellenia.seedtracejharkhand.models.DistributorDataRecord;
import com.ellenia.seedtracejharkhand.models.distribution.DistributionResult;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.ui.BaseFragment;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.EndlessRecyclerViewScrollListener;
import com.ellenia.seedtracejharkhand.utils.GpsTracker;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Acts as the GetResult listener for its own requests, as the adapter's callback for a tapped
 * record, and as the click handler for the filter area.
 */
public class DistributorDataListFragment extends BaseFragment implements GetResult.MyListener, DistributorDataListAdapter.SingleRecordCallback, View.OnClickListener {

    private RecyclerView dataListRecyclerView;

    private DistributorDataListAdapter dataListAdapter;
    private View root;
    /**
     * Request code passed to GetResult and matched again in callback.
     */
    private static final int CALL_LIST = 1;
    private TextView emptyView;
    private LinearLayoutManager dataListLayoutManager;
    private LinearLayout filterContainer;
    private EditText edtSearch;
    /**
     * Holds every page loaded so far. Pages are only appended, and the list is emptied only by a
     * new view or by a filter result.
     */
    private ArrayList<DistributorDataRecord> recordsArrayList;
    private CustPrograssbar custPrograssbar;
    private GpsTracker gpsTracker;
    private SessionManager sessionManager;

    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Filter choices returned by DistributionFilterActivity; both stay null until the user applies
     * a filter.
     */
    private ArrayList<String> selectedVarities;
    private String selectedCropSeason;
    private TextView tv_youjana;

    private ProgressBar loadMore;
    /**
     * Start row of the next page request, moved in steps of ten: 0 for the first page, 10 for the
     * second, and so on.
     */
    private int offSet = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh list for every new view, so rows from an earlier view of this fragment are not
        // shown twice.
        recordsArrayList = new ArrayList<>();
        // A view made again, back from another screen, loads from the first page once more.
        offSet = 0;
        sessionManager = new SessionManager(getActivity());
        root = inflater.inflate(R.layout.fragment_distributor_data_list, container, false);
        emptyView = root.findViewById(R.id.emptyView);
        tv_youjana = root.findViewById(R.id.tv_youjana);
        emptyView.setVisibility(View.GONE);
        dataListRecyclerView = root.findViewById(R.id.distributor_data_list_recycler_view);

        loadMore = root.findViewById(R.id.loadMore);
        loadMore.setVisibility(View.GONE);
        dataListLayoutManager = new LinearLayoutManager(getActivity());
        dataListRecyclerView.setLayoutManager(dataListLayoutManager);
        // Each call from the endless scroll listener shows the bottom spinner, moves offSet on by
        // one page of ten, and requests that page. The page size must stay equal to the ten in the
        // request's offset string.
        scrollListener = new EndlessRecyclerViewScrollListener(dataListLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMore.setVisibility(View.VISIBLE);
                offSet = offSet + 10;
                getList();
            }
        };
        edtSearch = root.findViewById(R.id.txtSearch);
        filterContainer = root.findViewById(R.id.filter_container);
        filterContainer.setOnClickListener(this);
        // The adapter is given the list that callback fills and this fragment as the handler for a
        // tapped record.
        dataListAdapter = new DistributorDataListAdapter(recordsArrayList, SORTING_BASED_ON_HEADER, this);
        dataListRecyclerView.setAdapter(dataListAdapter);
        dataListRecyclerView.addOnScrollListener(scrollListener);

        // With login type 2 nothing is loaded and no location is read, so the list stays empty.
        if (sessionManager.getLoginType() == 2) {
        } else {
            getList();
            getLocation();

            // The season stored in the session is shown as the label until a filter picks another
            // season.
            if (sessionManager.getYears() != null) {
                tv_youjana.setText(sessionManager.getYears());
            }
        }
        return root;
    }

    /**
     * Reads one position from GpsTracker and stores latitude and longitude in the session as
     * strings. When location cannot be read, the tracker's settings alert is shown and the session
     * values are left as they were.
     */
    public void getLocation() {

        gpsTracker = new GpsTracker(requireContext());

        if (gpsTracker.canGetLocation()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            Log.d("latitude", String.valueOf(latitude));
            Log.d("logitude", String.valueOf(longitude));
            sessionManager.setLatitude(String.valueOf(latitude));
            sessionManager.setLongitude(String.valueOf(longitude));
        } else {
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Maps a tapped column header to a sort key, restyles the headers and requests the list again.
     * An unknown view id shows a warning and falls back to HEADER_1.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.filterDispatchID:
                    SORTING_BASED_ON_HEADER = DistributorDataListAdapter.HEADER_1;
                    break;
                case R.id.filterVariety:
                    SORTING_BASED_ON_HEADER = DistributorDataListAdapter.HEADER_2;
                    break;
                case R.id.filterQuantity:
                    SORTING_BASED_ON_HEADER = DistributorDataListAdapter.HEADER_3;
                    break;
                case R.id.label_header_4:
                    SORTING_BASED_ON_HEADER = DistributorDataListAdapter.HEADER_4;
                    break;
                default:
                    errorMessage("Warning", "Sorting on default header");
                    SORTING_BASED_ON_HEADER = DistributorDataListAdapter.HEADER_1;
            }
            setHeadersAnimation();
            getList();
        }
    };

    /**
     * Static, so the chosen sort column is shared by every instance of this fragment and survives
     * while the process lives.
     */
    private static int SORTING_BASED_ON_HEADER = DistributorDataListAdapter.HEADER_1;

    private void setHeaderListeners() {
        root.findViewById(R.id.filterDispatchID).setOnClickListener(listener);
        root.findViewById(R.id.filterVariety).setOnClickListener(listener);
        root.findViewById(R.id.filterQuantity).setOnClickListener(listener);
        root.findViewById(R.id.label_header_4).setOnClickListener(listener);
        setHeadersAnimation();
    }

    /**
     * First resets the three header labels to white and enabled, then disables the label for the
     * current sort key. HEADER_4 matches no case, so after choosing it all three labels stay
     * enabled.
     */
    private void setHeadersAnimation() {
        ((TextView) root.findViewById(R.id.label_header_1)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) root.findViewById(R.id.label_header_2)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) root.findViewById(R.id.label_header_3)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) root.findViewById(R.id.label_header_1)).setEnabled(true);
        ((TextView) root.findViewById(R.id.label_header_2)).setEnabled(true);
        ((TextView) root.findViewById(R.id.label_header_3)).setEnabled(true);

        switch (SORTING_BASED_ON_HEADER) {
            case DistributorDataListAdapter.HEADER_1:
                ((TextView) root.findViewById(R.id.label_header_1)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) root.findViewById(R.id.label_header_1)).setEnabled(false);
                break;
            case DistributorDataListAdapter.HEADER_2:
                ((TextView) root.findViewById(R.id.label_header_2)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) root.findViewById(R.id.label_header_2)).setEnabled(false);
                break;
            case DistributorDataListAdapter.HEADER_3:
                ((TextView) root.findViewById(R.id.label_header_3)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) root.findViewById(R.id.label_header_3)).setEnabled(false);
                break;
        }

    }


    /**
     * Builds the page request from the filter state and offSet, then sends it through GetResult
     * with CALL_LIST.
     */
    private void getList() {
        new SessionManager(getActivity()).getUserDetails();
        GetResult mGetResult;
        // A new progress object is made for every request, but it is shown only for the first page
        // (offSet 0); later pages rely on the bottom loadMore spinner instead.
        custPrograssbar = new CustPrograssbar();
        if (offSet == 0) {
            custPrograssbar.PrograssCreate(getActivity());
        }
        //show progrss bar for the first time call
        JsonObject object = new JsonObject();
        sessionManager.getYears();
        // The season picked in the filter wins. Without one, the session's season is used, and
        // when that is also null the request carries no season at all.
        if (selectedCropSeason != null) {
            object.addProperty("season", selectedCropSeason);
        } else {
            if (sessionManager.getYears() != null)
                object.addProperty("season", sessionManager.getYears());
        }
        if (selectedVarities != null) {
            // Varieties are joined with a comma after each one, so ["A", "B"] is sent as "A,B,".
            StringBuilder varities = new StringBuilder("");
            for (String var : selectedVarities) {
                varities.append(var).append(",");
            }
            object.addProperty("variety", varities.toString());
        }
        // Offset and page size go together as one string, so the third page is sent as "20,10".
        object.addProperty("offset", String.valueOf(offSet) + ",10");
        object.addProperty("mode", "SEEDLIST");

        Log.d("request", object.toString());

        Client client = new Client(sessionManager.getJwtToken(), false);
        Call<JsonObject> jsonObjectCall = client.getWebAppService(false).getInitaliDistributionList(object);
        mGetResult = new GetResult();
        mGetResult.setMyListener(this);
        mGetResult.execute(jsonObjectCall, CALL_LIST);
    }

    @Override
    public void callback(JsonObject result, int callNo) {
        // The bottom spinner is hidden on every response, whether or not parsing succeeds.
        loadMore.setVisibility(View.GONE);
        try {
            Gson gson = new Gson();
            gson.serializeNulls();
            switch (callNo) {
                case CALL_LIST:
                    DistributionResult distributionResult = gson.fromJson(result.toString(), DistributionResult.class);
                    // A non-empty page is appended to the rows already loaded, never replacing
                    // them.
                    if (distributionResult.getData().size() > 0) {
                        if (distributionResult.getData().size() > 0) {
                            recordsArrayList.addAll(distributionResult.getData());
                        }
                        dataListRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        dataListAdapter.notifyDataSetChanged();
                    } else if (recordsArrayList.size() <= 0) {
                        dataListRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        } catch (Exception e) {
            // Any failure while parsing, including a missing data list, shows the empty view when
            // nothing is loaded yet; rows already shown stay.
            if (recordsArrayList.size() <= 0) {
                dataListRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        // Reached after both success and parse failure, so the first-page progress is closed
        // either way.
        custPrograssbar.ClosePrograssBar();
    }

    @Override
    public void callbackError(int callNo) {
        // A failed later page hides the spinner and steps the offset back, so that the user's next
        // scroll asks for it again.
        loadMore.setVisibility(View.GONE);
        if (offSet > 0) {
            offSet = offSet - 10;
            scrollListener.pageFailed();
        }
        custPrograssbar.ClosePrograssBar();
    }

    @Override
    public void show(DistributorDataRecord distributorDataRecord, String callFrom) {
        Intent intent = new Intent(getActivity(), IotDetailActivity.class);
        intent.putExtra("data", distributorDataRecord);
        intent.putExtra("type", callFrom);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_container:
                // The current season and varieties go to the filter screen so it can open with the
                // choices already in use; its answer comes back through activityResultLauncher.
                Intent intent = new Intent(getActivity(), DistributionFilterActivity.class);
                intent.putExtra("CropSeason", selectedCropSeason);
                intent.putStringArrayListExtra("Varities", selectedVarities);
                activityResultLauncher.launch(intent);
                break;
        }
    }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, which
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result other than RESULT_OK leaves the filters, the list and offSet
                    // unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        selectedCropSeason = data.getStringExtra("CropSeason");
                        selectedVarities = data.getStringArrayListExtra("Varities");
                        // A new filter starts over: the loaded rows are dropped and shown as gone,
                        // offSet returns to 0, and the first page is requested with the new season
                        // and varieties.
                        recordsArrayList.clear();
                        dataListAdapter.notifyDataSetChanged();
                        offSet = 0;
                        getList();
                        // The label switches to the chosen season. A null season clears the label
                        // while the request falls back to the session season.
                        tv_youjana.setText(selectedCropSeason);
                    }
                }
            });

}
