/*
 * Shows the user's consume records as a paged list grouped under string keys, switching between
 * the RecyclerView and an empty view. onCreateView inflates the binding, initRecyclerView builds
 * the adapter and a scroll listener, and then fetchRecords requests the first page. Later pages
 * load from the scroll listener once a downward scroll comes to rest on the last fully visible row
 * while hasMore is still true. Each successful fetch hands the current map, page and pageSize to
 * PaymentManager, then replaces the map with the result and pushes it to the adapter.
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

import adapter.ConsumeRecordAdapter;
import adapter.SpaceItemDecoration2;

import app.api.PaymentManager;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;

import app.base.BaseFragment;

import callback.ResultCallback;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.ConsumeRecordBean;

import databinding.ConsumeRecordBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ConsumeRecordFragment extends BaseFragment implements View.OnClickListener {
    public ConsumeRecordBinding binding;
    /**
     * 1-based page number for the next request; it only advances after a full page.
     */
    public int page = 1;
    /**
     * Page size sent with each request and also the threshold that ends paging.
     */
    public final int pageSize = 30;
    /**
     * scrolledDown holds only the sign of the most recent onScrolled delta, so an upward fling
     * that ends at the bottom does not load more.
     */
    public boolean hasMore = true, scrolledDown;
    /**
     * Records grouped by string key in insertion order; replaced as a whole on each successful
     * fetch rather than appended to here.
     */
    public LinkedHashMap<String, ArrayList<ConsumeRecordBean>> recordsByDate = new LinkedHashMap<>();
    public ConsumeRecordAdapter adapter;


    public final void initRecyclerView() {
        binding.emptyText.setText(ResourceUtils.getString2(activity, R.string.skit_no_record));
        adapter = new ConsumeRecordAdapter(activity,1);
        // The count check keeps at most one 10dp spacing decoration on the list, so a second call
        // cannot stack another.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new SpaceItemDecoration2(1, DensityUtil.dp2px(activity, 10)));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example with 30 rows: the scroll has to stop with row index 29 fully visible,
                // and the last scroll delta has to be positive.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && scrolledDown) {
                    if (hasMore){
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

    /**
     * Must run after initRecyclerView, because both branches use the adapter created there.
     */
    public final void fetchRecords(){
        // The scroll listener already checks hasMore, so this branch runs from onCreateView; it
        // redisplays the records already loaded without a request.
        if (!hasMore) {
            adapter.setData(recordsByDate);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            return;
        }
        PaymentManager.getInstance().getConsumeRecords(activity,1,0,page,pageSize,recordsByDate,new ResultCallback<LinkedHashMap<String, ArrayList<ConsumeRecordBean>>>() {
            @Override
            public void onSuccess(int code, LinkedHashMap<String, ArrayList<ConsumeRecordBean>> result) {
                if (code > 0) {
                    // The branch depends on the field's contents when the callback runs, not on
                    // result; result is stored only when the field already holds entries.
                    if (recordsByDate != null && recordsByDate.size() > 0) {
                        recordsByDate = result;
                        adapter.setData(recordsByDate);
                        // The code value is compared against pageSize as a returned count: 30
                        // moves page to 2, while 12 sets hasMore to false and stops further
                        // requests.
                        if (code < pageSize) {
                            hasMore = false;
                        } else {
                            page++;
                        }
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);

                    }else {
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.emptyView.setVisibility(View.VISIBLE);

                    }


                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        binding = ConsumeRecordBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        // The adapter has to exist before fetchRecords runs, so this order is required.
        initRecyclerView();
        fetchRecords();
        return rootView;
    }
}
