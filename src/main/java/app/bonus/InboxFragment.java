/*
 * Shows the user's inbox messages in a vertical list, or an empty view when there are none.
 * initView sets up the list, hides both the list and the empty view, and opens an AdManager
 * dialog; loadInbox then runs the request on the thread pool. Whichever of showList or
 * showEmptyState the result picks dismisses that dialog and reveals one view. The back button
 * closes the host activity.
 */
package app.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.InboxAdapter;
import adapter.SpaceItemDecoration2;

import app.api.MiscService;
import app.playback.AdManager;
import app.playback.DensityUtil;
import app.playback.ScreenMatcher;
import app.playback.SpUtils;
import app.playback.ThreadPoolManager;

import app.base.BaseFragment;

import callback.ResultCallback;

import app.config.AdPosition;
import app.config.AppConfig;
import app.config.AppConstants;

import binding.InboxBinding;

import app.login.model.InboxResponse;

public class InboxFragment extends BaseFragment implements View.OnClickListener {

    public InboxBinding binding;
    public InboxAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        binding = InboxBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        initView();

        loadInbox();

        return rootView;
    }

    public final void loadInbox() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MiscService.getInstance().requestHistoryFaq(activity, false, new ResultCallback<InboxResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(int code, InboxResponse body) {
                        // A failed flag, a null list or an empty list all lead to the empty view.
                        // On success the message count is saved per user, e.g. 5 messages for user
                        // id 42 store 5 under INBOX_READ_KEY followed by 42.
                        if (body.isSuccess() && body.inboxList != null && body.inboxList.size() > 0) {
                            adapter.setData(body.inboxList);

                            SpUtils.putInt(AppConstants.INBOX_READ_KEY + AppConfig.currentUser.getUserid(), body.inboxList.size());

                            showList();

                        } else {
                            showEmptyState();
                        }
                    }
                });
            }
        });
    }

    public final void initView() {
        binding.backButton.setOnClickListener(this);

        adapter = new InboxAdapter(activity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The guard keeps repeated initView calls from stacking a second 10 dp spacing decoration.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new SpaceItemDecoration2(1, DensityUtil.dpToPx(activity, 10.0F)));
        }
        binding.recyclerView.setAdapter(adapter);

        // Both views start hidden so neither shows before the request answers.
        binding.recyclerView.setVisibility(View.GONE);

        binding.emptyView.setVisibility(View.GONE);

        // Stays open until showList or showEmptyState dismisses it, so one of them must run on
        // every outcome.
        AdManager.getInstance().showDialog(activity, AdPosition.loadingImage2, 0);
    }

    public final void showEmptyState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.VISIBLE);

        AdManager.getInstance().dismissDialog();
    }

    public final void showList() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);

        AdManager.getInstance().dismissDialog();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backButton) {
            activity.finish();
            return;
        }
    }
}
