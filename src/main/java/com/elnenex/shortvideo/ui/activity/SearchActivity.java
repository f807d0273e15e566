/*
 * initView reads the saved keywords from SP as JSON and draws them as tappable items in the
 * history flow. search trims a keyword, moves it to the front of that list, saves the list, and
 * asks PlayletApi for matches. Results and hot words share one SearchResultAdapter through
 * showResults, whose hot flag decides between the title and the empty view. onCreate first shows
 * the hot list cached in AppConfig.searchHotData, then asks the server for a fresh one.
 */
package com.elnenex.shortvideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SearchResultAdapter;

import app.api.PlayletApi;
import app.config.AppConfig;
import app.config.AppConstants;
import app.login.model.SearchResponse;
import app.playback.ResourceUtils;
import app.playback.SpUtils;
import app.playback.ToastUtils;

import callback.ResultCallback;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.base.BaseActivity;
import com.elnenex.shortvideo.entity.bean.SearchBean;
import com.elnenex.shortvideo.ui.widget.SearchHisFlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Search page: the hot chart until a keyword is searched, then the results; past keywords are kept
 * in SP AppConstants.searchRecord, newest first. Tapping a row plays it (SearchResultAdapter).
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    public EditText searchInput;
    public View backButton, searchButton, historyLayout, clearHistoryButton, hotTitle, emptyView;
    public ImageView expandButton;
    public SearchHisFlowLayout historyFlow;
    public SearchResultAdapter adapter;
    /**
     * Newest first, at most 20 entries, no duplicates; every change is written back to SP as JSON.
     */
    public ArrayList<String> records;

    /**
     * currentTabIndex is the hot word shown in the home search bar; it becomes the input hint.
     */
    public static Intent createIntent(Activity activity, int currentTabIndex) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("index", currentTabIndex);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skit_search_activity);
        // Relies on initView having run during setContentView, since showResults uses adapter and
        // the hint uses searchInput.
        if (AppConfig.searchHotData != null) {
            showResults(AppConfig.searchHotData, true, "");
            int index = getIntent().getIntExtra("index", 0);
            // An index outside the cached list, for example 5 with three hot words, leaves the
            // default hint.
            if (index >= 0 && index < AppConfig.searchHotData.size()) {
                searchInput.setHint(AppConfig.searchHotData.get(index).getName());
            }
        }
        PlayletApi.getInstance().getSearchHot(this, new ResultCallback<SearchResponse>() {
            @Override
            public void onSuccess(int code, SearchResponse response) {
                // Only while no keyword has been searched.
                if (TextUtils.isEmpty(adapter.search)) {
                    showResults(response.hotWords, true, "");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.iv_search);
        searchInput = findViewById(R.id.ev_search_title);
        historyLayout = findViewById(R.id.rl_search_history);
        clearHistoryButton = findViewById(R.id.iv_history_clear);
        historyFlow = findViewById(R.id.sl_history);
        expandButton = findViewById(R.id.iv_more);
        hotTitle = findViewById(R.id.tv_other_title);
        emptyView = findViewById(R.id.rl_search_invalid);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchInput.getText().toString());
                return true;
            }
            return false;
        });
        // The expand arrow only shows when the keywords take more than one row.
        historyFlow.setMultiLineListener(isMultiLine -> expandButton.setVisibility(isMultiLine ? View.VISIBLE : View.GONE));

        adapter = new SearchResultAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.rv_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // A missing key parses "[]" to an empty list; a stored value that parses to null falls
        // back to a new empty list.
        records = new Gson().fromJson(SpUtils.getString(AppConstants.searchRecord, "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());
        if (records == null) {
            records = new ArrayList<>();
        }
        showRecords();
    }

    public final void search(String keyword) {
        String word = keyword.trim();
        if (TextUtils.isEmpty(word)) {
            ToastUtils.show(this, ResourceUtils.getString2(this, R.string.skit_search_input_hint));
            return;
        }
        // Removing first keeps the entries unique: with records [a, b, c], searching b gives [b,
        // a, c] at the same size.
        records.remove(word);
        records.add(0, word);
        // At most one entry can be over the cap here, so dropping index 20 removes the oldest: 20
        // entries plus a new word make 21, and the 21st goes.
        if (records.size() > 20) {
            records.remove(20);
        }
        // The list is saved before the request, so the keyword is kept even if the search fails.
        SpUtils.putString(AppConstants.searchRecord, new Gson().toJson(records));
        showRecords();
        PlayletApi.getInstance().searchByKeyword(this, word, new ResultCallback<SearchResponse>() {
            @Override
            public void onSuccess(int code, SearchResponse response) {
                // Passes hot as false with the keyword, so an empty result shows the empty view.
                showResults(response.hotWords, false, word);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(SearchActivity.this, msg);
            }
        });
    }

    /**
     * A null list is shown as empty. The hot title appears only for a non-empty hot list, and the
     * empty view only for an empty search result, so an empty hot list hides both.
     */
    public final void showResults(ArrayList<SearchBean> list, boolean hot, String keyword) {
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter.setData(list, hot, keyword);
        hotTitle.setVisibility(hot && list.size() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(!hot && list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void showRecords() {
        // Rebuilds every item from records, so the flow always matches the list; the history block
        // hides when the list is empty.
        historyFlow.removeAllViews();
        for (String word : records) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.skit_search_his_flow_layout_item, historyFlow, false);
            item.setText(word);
            // Tapping an entry fills the box, puts the cursor at its end and searches it; this
            // also moves the entry to the front and redraws this flow.
            item.setOnClickListener(v -> {
                searchInput.setText(word);
                searchInput.setSelection(word.length());
                search(word);
            });
            historyFlow.addView(item);
        }
        historyLayout.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == searchButton) {
            search(searchInput.getText().toString());
        } else if (v == clearHistoryButton) {
            records.clear();
            // Writes an empty JSON array, which initView reads back as an empty list.
            SpUtils.putString(AppConstants.searchRecord, "[]");
            showRecords();
        } else if (v == expandButton) {
            // The flag flips first, so the icon below shows the new state; requestLayout makes the
            // flow measure its rows again.
            historyFlow.setExpand(!historyFlow.expandable);
            expandButton.setImageResource(historyFlow.expandable ? R.drawable.skit_search_history_shrink : R.drawable.skit_search_history_expand);
            historyFlow.requestLayout();
        }
    }
}
