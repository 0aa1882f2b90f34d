/*
 * Shows the reward list with a toolbar whose close icon sends a back press. GadRewardListViewModel
 * supplies a response, and handleRewardList puts its items into a RewardAdapter that ignores
 * clicks. An empty view shows when there are no items.
 */
package com.ralnezo.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadFragmentRewardListBinding;
import com.ralnezo.sdk.model.RewardListResponse;
import com.ralnezo.sdk.ui.adapter.RewardAdapter;
import com.ralnezo.sdk.viewmodel.GadRewardListViewModel;

public class RewardListFragment extends ProgressFragment {

    public GadFragmentRewardListBinding binding;

    public RewardAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gad_fragment_reward_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GadRewardListViewModel viewModel
                = new ViewModelProvider(this).get(GadRewardListViewModel.class);
        binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_close);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.setTitleTextColor(Color.WHITE);
        binding.toolbar.setTitle(R.string.reward_list);
        // Rows are display-only; the click callback does nothing.
        adapter =
                new RewardAdapter((view, reward) -> { /* nothing */ });
        binding.rewardList.setAdapter(adapter);


        viewModel.getRewards()
                .observe(
                        getViewLifecycleOwner(),
                        this::handleRewardList
                );
    }

    /**
     * Progress is hidden for every response. A null response shows an error toast and leaves the
     * list as it was. Otherwise the adapter's list is replaced and fully redrawn, and the empty
     * view is shown when items is null or has size 0, for example a response with no items.
     */
    private void handleRewardList(RewardListResponse response) {
        hideProgress();
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_msg_get_rewards, Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.rewards = response.getItems();
        adapter.notifyDataSetChanged();
        binding.empty.setVisibility(response.getItems() != null && response.getItems().size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void onNavigationClick(View v) {
        requireActivity().onBackPressed();
    }
}
