/*
 * Shows the seed distribution history for the logged-in user and lets the user narrow it by
 * distributor id. onCreateView hides the list, the empty text and the spinner, then apiCall sends
 * one request through GetResult, which answers through callback or callbackError using the
 * CALL_SEED_LIST code. callback keeps the parsed response in seedResult and copies its rows into
 * seedlist, the list the adapter shows. A tap on the filter area rebuilds seedlist from
 * seedResult, so filtering always starts from the full response and never from an earlier filtered
 * list.
 */
package com.ellenia.seedtracejharkhand.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.adapter.SeedAdapter;
import com.ellenia.seedtracejharkhand.models.farmer.SeedResult;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;

public class SeedFragment extends Fragment implements GetResult.MyListener, View.OnClickListener {
    /**
     * Request code that GetResult hands back to callback, so the switch can tell which request
     * answered.
     */
    private static final int CALL_SEED_LIST = 1001;
    private View view;
    private SessionManager sessionManager;
    /**
     * The rows the adapter displays; it is cleared and refilled in place rather than replaced,
     * because the adapter was built around this list object.
     */
    private ArrayList<SeedResult.SeedData> seedlist = new ArrayList<>();
    private RecyclerView rvHistory;
    private SeedAdapter adapter;
    private TextView noRecord;
    private ProgressBar seedProgressBar;
    private LinearLayout filterContainer;
    private EditText edtSearch;
    /**
     * The full parsed response, kept so a filter can be undone by clearing the search text.
     */
    private SeedResult seedResult;

    public SeedFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_seed, container, false);
        filterContainer = view.findViewById(R.id.filter_container);
        edtSearch = view.findViewById(R.id.edtSearch);
        filterContainer.setOnClickListener(this);
        rvHistory = view.findViewById(R.id.rv_history);
        noRecord = view.findViewById(R.id.txtEmpty);
        seedProgressBar = view.findViewById(R.id.seed_progressBar);
        adapter = new SeedAdapter(getActivity(), seedlist);
        rvHistory.setAdapter(adapter);
        // Everything starts hidden. The spinner appears only once a request is really sent, and
        // the list or the empty text appears only when a response arrives.
        noRecord.setVisibility(View.GONE);
        seedProgressBar.setVisibility(View.GONE);
        rvHistory.setVisibility(View.GONE);
        apiCall();
        return view;
    }

    private void apiCall() {
        String token = sessionManager.getJwtToken();
        String aadharId = sessionManager.getUserDetails().getAadharId();
        // With no token or no aadharId no request is sent, and the screen stays blank with nothing
        // visible.
        if (token != null && aadharId != null) {
            GetResult mGetResult;
            JsonObject object = new JsonObject();
            object.addProperty("aadharno", aadharId);
            object.addProperty("offset", "");
            Client client = new Client(token, false);
            // Asks only for the first page, "0,10"; this fragment has no paging, so later rows are
            // never fetched.
            Call<JsonObject> jsonObjectCall = client.getWebAppService(false).getFarmerData("DISTRIBUTIONSEEDHISTORYAADHAR", aadharId, "0,10");
            mGetResult = new GetResult();
            mGetResult.setMyListener(this);
            seedProgressBar.setVisibility(View.VISIBLE);
            // The call runs through GetResult, which reports back to callback or callbackError
            // with CALL_SEED_LIST.
            mGetResult.execute(jsonObjectCall, CALL_SEED_LIST);
        }
    }

    @Override
    public void callback(JsonObject result, int callNo) {

        // The spinner is hidden for every response, before parsing, so a parse failure cannot
        // leave it running.
        seedProgressBar.setVisibility(View.GONE);
        Gson gson = new Gson();
        gson.serializeNulls();
        try {
            switch (callNo) {
                case CALL_SEED_LIST:
                    // Parsed into seedResult rather than a local variable, because onClick filters
                    // from this object.
                    seedResult = gson.fromJson(result.toString(), SeedResult.class);

                    if (seedResult.getData() != null) {

                        if (seedResult.getData().size() > 0) {
                            rvHistory.setVisibility(View.VISIBLE);
                            // Replaces what the list holds, which a recreated view still has.
                            seedlist.clear();
                            seedlist.addAll(seedResult.getData());
                            adapter.notifyDataSetChanged();
                            noRecord.setVisibility(View.GONE);
                        } else {
                            // A response whose data list is empty shows the empty text instead of
                            // the list.
                            rvHistory.setVisibility(View.GONE);
                            noRecord.setVisibility(View.VISIBLE);
                        }

                    } else {
                        seedProgressBar.setVisibility(View.GONE);
                        rvHistory.setVisibility(View.GONE);
                        noRecord.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    Exception exception = new Exception("Something went wrong, please try again");
                    break;
            }
        } catch (Exception e) {
            // Any parse or view failure is only printed; the spinner is already hidden and the
            // other views keep their previous visibility.
            e.printStackTrace();
        }
    }

    @Override
    public void callbackError(int callNo) {
        // Only the spinner is hidden, so after a failed request both the list and the empty text
        // stay hidden.
        seedProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed first, so the filtered list is not covered by it.
        Common.hideKeyboard(getActivity());
        // Filtering needs a completed response with data. Taps before one arrives, or after one
        // without data, do nothing.
        if (seedResult == null || seedResult.getData() == null)
            return;
        String search = edtSearch.getText().toString().trim();
        ArrayList<SeedResult.SeedData> localList = seedResult.getData();
        // An empty or all-blank search restores every row of the last response.
        if (search.equalsIgnoreCase("") || search == null) {
            seedlist.clear();
            seedlist.addAll(localList);
        } else {
            ArrayList<SeedResult.SeedData> tempList = new ArrayList<>();
            for (SeedResult.SeedData data : localList) {
                // Matching is a case-sensitive prefix test: the search "D1" keeps "D12" and "D1",
                // but not "d12" or "AD1".
                if (data.getDistributorId().startsWith(search))
                    tempList.add(data);
            }
            seedlist.clear();
            seedlist.addAll(tempList);

        }
        adapter.notifyDataSetChanged();
        // After filtering, the empty text replaces the list when no row matched, and the list
        // returns when at least one did.
        checkEmptyList();
    }

    private void checkEmptyList() {
        if (seedlist.size() == 0) {
            rvHistory.setVisibility(View.GONE);
            noRecord.setVisibility(View.VISIBLE);
        } else {
            rvHistory.setVisibility(View.VISIBLE);
            noRecord.setVisibility(View.GONE);
        }
    }
}
