/*
 * Builds the offer list screen. The arguments carry the serialized type filter, and the view model
 * supplies the repository and the local lists of hidden, completed, joined and mission keys. Each
 * resume observes the repository's offer data; each reply is filtered into the shared
 * advertisements list, which an inner adapter binds into data-binding rows, and the empty view
 * shows when nothing remains. A tap on a row's header stores the offer as current before starting
 * the dialog activity, where the mission extra chooses the form over the detail.
 */
package com.ralnezo.sdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadItemAdBinding;
import com.ralnezo.sdk.filter.AdTypeFilter;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.AdvertisementsResponse;
import com.ralnezo.sdk.ui.GadDialogActivity;
import com.ralnezo.sdk.viewmodel.GadViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer list that Gad.getAdListFragment hands to the app. It shows the server's offers that
 * pass the filter and are neither hidden nor completed, reloading whenever it comes back to the
 * front. A tap makes the offer the current one and opens it in GadDialogActivity.
 */
public class GadListFragment extends Fragment {

    public GadViewModel viewModel;
    /**
     * Filtered copy of the last reply that AdAdapter reads; each reply clears and refills it, and
     * the list object is never replaced.
     */
    public final List<Advertisement> advertisements = new ArrayList<>();
    private AdTypeFilter filter;
    private RecyclerView list;
    private View empty;

    /**
     * The filter travels as a serialized argument, so it survives when the system recreates the
     * fragment.
     */
    public static GadListFragment newInstance(AdTypeFilter filter) {
        GadListFragment fragment = new GadListFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gad_fragment_ad_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Read here rather than in a constructor, because the system rebuilds fragments through
        // the no-argument constructor.
        filter = (AdTypeFilter) requireArguments().getSerializable("filter");
        // Scoped to this fragment, so the view model outlives configuration changes of this list.
        viewModel = new ViewModelProvider(this).get(GadViewModel.class);
        list = view.findViewById(R.id.list);
        empty = view.findViewById(R.id.empty);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new AdAdapter());
        // The help button opens the dialog activity straight into the help desk.
        view.findViewById(R.id.help).setOnClickListener(v -> startActivity(
                new Intent(requireContext(), GadDialogActivity.class).putExtra("helpDesk", true)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the service check fails nothing loads, and the list keeps whatever it showed
        // before.
        if (viewModel.isServiceValid()) {
            viewModel.mRepository.getAdvertisements().observe(getViewLifecycleOwner(), this::showAdvertisements);
        }
    }

    private void showAdvertisements(AdvertisementsResponse response) {
        // A null reply and a nonzero code both leave the current rows untouched and only show a
        // toast.
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_msg_get_advertisement, Toast.LENGTH_SHORT).show();
            return;
        }
        if (response.getCode() != 0) {
            Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Keys filtered out on this device even when the server still lists them.
        List<String> hidden = viewModel.getHiddenList().getValue();
        List<String> completed = viewModel.getLocalCompleteList().getValue();
        advertisements.clear();
        for (Advertisement ad : response.getItems()) {
            // Example: an offer of type 3 with key k stays only if the filter accepts 3 and k is
            // in neither the hidden nor the completed list.
            if (filter.accepts(ad.getType()) && !hidden.contains(ad.getKey()) && !completed.contains(ad.getKey())) {
                advertisements.add(ad);
            }
        }
        // Full refresh, because filtering can drop or add rows anywhere in the list.
        list.getAdapter().notifyDataSetChanged();
        empty.setVisibility(advertisements.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A mission offer that was joined and whose proof is not sent yet opens its form; any other
     * offer opens its detail.
     */
    private void open(Advertisement ad) {
        // Stored before the activity starts, so the screen it opens finds this offer as the
        // current one.
        viewModel.setCurrentAdvertisement(ad);
        Intent intent = new Intent(requireContext(), GadDialogActivity.class);
        if (ad.getType() == 3
                && viewModel.getLocalJoinList().getValue().contains(ad.getKey())
                && !viewModel.getLocalMissionList().getValue().contains(ad.getKey())) {
            intent.putExtra("mission", true);
        }
        startActivity(intent);
    }

    private class AdAdapter extends RecyclerView.Adapter<AdAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.gad_item_ad, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Advertisement ad = advertisements.get(position);
            holder.binding.setAdvertisement(ad);
            // Binds at once rather than on the next frame, so a reused row never shows the
            // previous offer.
            holder.binding.executePendingBindings();
            // Only the header opens the offer; the listener is set again on each bind because
            // holders are reused.
            holder.binding.header.setOnClickListener(v -> open(ad));
        }

        @Override
        public int getItemCount() {
            return advertisements.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final GadItemAdBinding binding;

            Holder(GadItemAdBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
