/*
 * Shows the user's missions in a list. A fragment-scoped view model supplies them as LiveData, and
 * each result is handed straight to a MissionAdapter. The toolbar's close icon goes back, mission
 * clicks do nothing, and an empty view appears when the list is missing or empty.
 */
package com.ralnezo.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadFragmentMissionListBinding;
import com.ralnezo.sdk.model.MissionListResponse;
import com.ralnezo.sdk.ui.adapter.MissionAdapter;
import com.ralnezo.sdk.viewmodel.GadMissionListViewModel;

public class MissionListFragment extends ProgressFragment {
    public GadFragmentMissionListBinding binding;
    public MissionAdapter adapter;

    private void goBack(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * hideProgress runs for every result, success or not; a null response shows a toast and leaves
     * the previous list in place.
     */
    private void showMissions(MissionListResponse response) {
        hideProgress();
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_msg_get_missions, Toast.LENGTH_SHORT).show();
        } else {
            // The adapter's list is replaced, not merged, and a full data-set change is signalled.
            adapter.missions = response.getItems();
            adapter.notifyDataSetChanged();
            // The empty view shows both for a null item list and for an empty one; for example,
            // zero items gives VISIBLE and three give GONE.
            binding.empty.setVisibility(
                    response.getItems() != null && response.getItems().size() > 0 ?
                            View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GadMissionListViewModel viewModel = new ViewModelProvider(this)
                .get(GadMissionListViewModel.class);
        binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_close);
        binding.toolbar.setNavigationOnClickListener(this::goBack);
        binding.toolbar.setTitleTextColor(Color.WHITE);
        binding.toolbar.setTitle(R.string.mission_list);
        // The click callback is a no-op, so tapping a mission does nothing here.
        adapter = new MissionAdapter((view, mission) -> {});
        binding.missionList.setAdapter(adapter);
        viewModel.getMissions().observe(getViewLifecycleOwner(), this::showMissions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.gad_fragment_mission_list, container, false);
        return binding.getRoot();
    }
}
