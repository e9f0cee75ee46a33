/*
 * Shows the distributor's seed-distribution history as a list loaded ten rows at a time.
 * onCreateView empties the shared row list, sets the offset to zero, wires the RecyclerView and an
 * endless-scroll listener, and requests the first page. getList sends the offset and page size
 * with the session's token and id. Replies come back through callback, which parses and appends
 * rows, or through callbackError, which steps a failed later page back. checkEmptyList switches
 * between the list and the empty message after every reply.
 */
package com.ellenia.seedtracejharkhand.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.activity.DistributionFilterActivity;
import com.ellenia.seedtracejharkhand.adapter.DistributorHistoryAdapter;
import com.ellenia.seedtracejharkhand.models.distribution.DistributionHistory;
import com.ellenia.seedtracejharkhand.models.distribution.DistributionHistoryResult;
import com.ellenia.seedtracejharkhand.retrofit.GetResult;
import com.ellenia.seedtracejharkhand.retrofit.client.Client;
import com.ellenia.seedtracejharkhand.utils.Common;
import com.ellenia.seedtracejharkhand.utils.CustPrograssbar;
import com.ellenia.seedtracejharkhand.utils.EndlessRecyclerViewScrollListener;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.ArrayList;

import retrofit2.Call;

public class DistributorHistoryFragment extends Fragment implements GetResult.MyListener, View.OnClickListener {

    /**
     * Tag passed with each request so callback can tell this reply apart; any other tag goes to
     * the default branch.
     */
    private static final int CALL_LIST = 1020;
    /**
     * The adapter is built over this same list object, so appending to it and notifying the
     * adapter is how new rows appear.
     */
    private ArrayList<DistributionHistory> historyArrayList = new ArrayList<>();
    private RecyclerView rvHistory;
    private DistributorHistoryAdapter adapter;
    private ProgressBar loadMore;
    /**
     * Index of the first row of the page being asked for, moved in steps of ten: 0 for the first
     * page, 10 for the second, 20 for the third.
     */
    private int offSet = 0;
    private CustPrograssbar custPrograssbar;
    private DistributionHistoryResult distributionResult;
    private TextView txtEmpty;
    private SessionManager sessionManager;
    private EditText txtSearch;
    private RelativeLayout topContainer;
    private LinearLayout filterContainer;
    private EndlessRecyclerViewScrollListener scrollListener;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_distributor_history, container, false);

        filterContainer = view.findViewById(R.id.filter_container);
        topContainer = view.findViewById(R.id.topContainer);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        txtSearch = view.findViewById(R.id.txtSearch);

        filterContainer.setOnClickListener(this);
        // The top bar stays hidden on this screen; only the filter container is interactive.
        topContainer.setVisibility(View.GONE);
        sessionManager = new SessionManager(getActivity());

        rvHistory = view.findViewById(R.id.rv_history);
        // A view made again, back from another screen, loads from the first page once more.
        historyArrayList.clear();
        offSet = 0;
        adapter = new DistributorHistoryAdapter(getActivity(), historyArrayList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvHistory.setLayoutManager(linearLayoutManager);
        rvHistory.setAdapter(adapter);

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                loadMore.setVisibility(View.VISIBLE);
                // Moves on by the same ten rows that getList asks for, e.g. from 10 to 20 for the
                // third page.
                offSet = offSet + 10;
                getList();

            }
        };
        rvHistory.addOnScrollListener(scrollListener);

        loadMore = view.findViewById(R.id.loadMore);
        txtEmpty.setVisibility(View.GONE);
        // Both stay hidden until the first reply lets checkEmptyList pick one.
        rvHistory.setVisibility(View.GONE);

        getList();

        return view;
    }

    private void getList() {

        new SessionManager(getActivity()).getUserDetails();
        // A fresh object is made per request, and the field always points at the latest, which is
        // the one the reply handlers close.
        custPrograssbar = new CustPrograssbar();

        // Only the first page shows the blocking progress dialog; later pages rely on the loadMore
        // footer shown by the scroll listener.
        if (offSet == 0) {
            custPrograssbar.PrograssCreate(getActivity());
        }

        // Sent as "offset,count", e.g. offSet 20 gives "20,10".
        String searchWithPage = String.valueOf(offSet) + "," + 10;

        Call<JsonObject> call = new Client(sessionManager.getJwtToken(),false).getWebAppService(false).getHistory("DISTRIBUTIONSEEDHISTORY", sessionManager.getId(), searchWithPage);
        GetResult getResult = new GetResult();
        getResult.setMyListener(this);
        getResult.execute(call, CALL_LIST);

    }

    @Override
    public void callback(JsonObject result, int callNo) {
        // The footer is hidden on every reply, whether or not rows came back.
        loadMore.setVisibility(View.GONE);
        try {
            Gson gson = new Gson();
            gson.serializeNulls();

            switch (callNo) {

                case CALL_LIST:
                    distributionResult = gson.fromJson((result.toString()), DistributionHistoryResult.class);
                    // An empty page leaves the list unchanged; if data is null or the JSON does
                    // not fit, the exception is caught below and the empty view is still updated.
                    if (distributionResult.getData().size() > 0) {
                        ArrayList<DistributionHistory> arrayList = distributionResult.getData();
                        historyArrayList.addAll(arrayList);
                        adapter.notifyDataSetChanged();
                        checkEmptyList();
                    } else {
                        checkEmptyList();
                    }
                    break;
                default:
                    checkEmptyList();
                    // Any unknown call number is turned into an exception so the catch block runs
                    // the same cleanup.
                    throw new Exception("Wrong call");
            }
        } catch (Exception e) {
            checkEmptyList();
        }
        // Reached on both the success and the failure path, since the catch does not rethrow.
        custPrograssbar.ClosePrograssBar();
    }

    @Override
    public void callbackError(int callNo) {
        // On a network error the dialog and footer close, and a failed later page steps the offset
        // back, so that the user's next scroll asks for it again.
        loadMore.setVisibility(View.GONE);
        // Only later pages step back, e.g. a failed request at 20 returns offSet to 10, so the
        // next onLoadMore adds ten and asks for 20 again; a failed first page stays at 0.
        if (offSet > 0) {
            offSet = offSet - 10;
            scrollListener.pageFailed();
        }
        custPrograssbar.ClosePrograssBar();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before leaving so it does not stay over the filter screen.
        Common.hideKeyboard(getActivity());
        Intent intent = new Intent(getActivity(), DistributionFilterActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Decides visibility from the whole accumulated list, not from the last page, so the empty
     * text shows only when nothing has loaded at all.
     */
    private void checkEmptyList() {
        if (historyArrayList.size() == 0) {
            rvHistory.setVisibility(View.GONE);
            txtEmpty.setVisibility(View.VISIBLE);
        } else {
            rvHistory.setVisibility(View.VISIBLE);
            txtEmpty.setVisibility(View.GONE);
        }
    }
}
