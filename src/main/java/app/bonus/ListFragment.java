/*
 * Builds a vertical list whose adapter gets the saved language code and the shared item list, with
 * a back button that closes the host activity.
 */
package app.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.ListAdapter;

import app.playback.ScreenMatcher;
import app.playback.SpUtils;

import app.base.BaseFragment;

import app.config.AppConfig;
import app.config.AppConstants;

import binding.ListBinding;

/**
 * Category list screen built from the in-memory AppConfig.languages; it does no loading of its
 * own.
 */
public class ListFragment extends BaseFragment implements View.OnClickListener {

    public ListBinding binding;
    public ListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        binding = ListBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        initView();
        return rootView;
    }

    public final void initView() {
        // The saved language setting is passed to the adapter, falling back to "en" when none is
        // stored.
        String lang = SpUtils.getString(AppConstants.spLanguage, "en");
        adapter = new ListAdapter(activity, lang);
        // Reads the shared list once; later changes to AppConfig.languages are not picked up by
        // this screen.
        adapter.setItems(AppConfig.languages);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setAdapter(adapter);

        // onClick only acts on this button, and it finishes the whole host activity rather than
        // just leaving this fragment.
        binding.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backButton) {
            activity.finish();
            return;
        }
    }
}
