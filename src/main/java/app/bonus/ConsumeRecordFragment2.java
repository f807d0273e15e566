/*
 * Shows a paged list of consume records grouped under string keys in a RecyclerView, with an empty
 * view when nothing is shown. onCreateView builds the list and requests the first page. After
 * that, an idle scroll that ends on the last item while moving down asks for the next page. page,
 * hasMore and records are shared between the scroll listener and the response callback: each full
 * page advances page, a short page clears hasMore, and from then on fetchRecords only redisplays
 * the held records.
 */
package app.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PaymentManager;
import app.base.BaseFragment;
import callback.ResultCallback;
import databinding.ConsumeRecordBinding;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.ConsumeRecordBean;

import adapter.ConsumeRecordAdapter;
import adapter.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ConsumeRecordFragment2 extends BaseFragment implements View.OnClickListener {

    public ConsumeRecordBinding binding;
    
    public ConsumeRecordAdapter adapter;
    /**
     * Passed into every request and replaced by the map the callback returns; LinkedHashMap keeps
     * its keys in insertion order for the adapter.
     */
    public LinkedHashMap<String, ArrayList<ConsumeRecordBean>> records = new LinkedHashMap<>();
    
    /**
     * One-based page number sent with the next request; it advances only after a response that
     * fills a whole page.
     */
    public int page = 1;
    public boolean hasMore = true;
    public final int pageSize = 30;

    /**
     * Reflects only the most recent scroll event: true when its dy was positive, so a final upward
     * nudge blocks loading even at the bottom.
     */
    public boolean scrolledDown = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(context);
        binding = ConsumeRecordBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        initRecyclerView();
        fetchRecords();

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        
    }

    /**
     * 初始化记录列表
     */
    public final void initRecyclerView() {
        binding.emptyText.setText(ResourceUtils.getString2(context, R.string.skit_no_transactions_yet));

        adapter = new ConsumeRecordAdapter(context, 0);
        // Adding the spacing only when no decoration exists keeps repeated calls from stacking the
        // 10dp gaps.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new SpaceItemDecoration2(1, DensityUtil.dpToPx(context,10)));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    
                    // Loads only when the last item is fully visible (for example position 29 of
                    // 30 items), the latest scroll moved down and the last response was a full
                    // page.
                    if (lastVisibleItemPosition == totalItemCount - 1 && scrolledDown && hasMore) {
                        fetchRecords();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });
    }

    public final void fetchRecords() {
        // Once a short page has been seen, the records held are shown instead of requested.
        if (!hasMore) {
            adapter.setData(records);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            return;
        }
        
        // Each request uses the current page and pageSize, so the call after a full first page
        // asks for page 2 with 30 rows; the response carries a count i and a map.
        PaymentManager.getInstance().getConsumeRecords(context, 0, 0, page, pageSize, records, new ResultCallback<LinkedHashMap<String, ArrayList<ConsumeRecordBean>>>() {
            @Override
            public void onFailure(int i, String s) {
                
            }

            @Override
            public void onSuccess(int i, LinkedHashMap<String, ArrayList<ConsumeRecordBean>> stringArrayListLinkedHashMap) {
                // A count of zero or less changes nothing: views, page and hasMore stay as they
                // were.
                if (i > 0) {
                    // The returned map is taken only when the held map already has entries; with
                    // an empty or null map the list is hidden, the empty view is shown and page
                    // does not advance.
                    if (records != null && records.size() > 0) {
                        records = stringArrayListLinkedHashMap;
                        adapter.setData(records);
                        
                        // With pageSize 30, a count of 30 moves page from 1 to 2, while a count of
                        // 12 clears hasMore and leaves page unchanged.
                        if (i < pageSize) {
                            hasMore = false;
                        } else {
                            page++;
                        }
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);
                    } else {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
