/*
 * Help desk screen: a toolbar whose close icon sends a back press, plus three tabbed pages for
 * inquiry, mission list and reward list. A ViewPager holds the pages and a TabLayout takes its tab
 * labels from getPageTitle.
 */
package com.ralnezo.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadFragmentHelpDeskBinding;

public class HelpDeskFragment extends Fragment {

    public GadFragmentHelpDeskBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gad_fragment_help_desk, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_close);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.setTitle(R.string.help_desk);
        binding.toolbar.setTitleTextColor(Color.WHITE);

        // Built on the child fragment manager, so the pages are this fragment's children and come
        // and go with its view.
        HelpDeskPagerAdapter adapter
                = new HelpDeskPagerAdapter(getChildFragmentManager());
        // With three pages, a limit of 2 keeps every page alive once it is created, so switching
        // tabs does not rebuild a page.
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setAdapter(adapter);
        binding.tab.setupWithViewPager(binding.pager);
    }

    private void onNavigationClick(View v) {
        requireActivity().onBackPressed();
    }

    public class HelpDeskPagerAdapter extends FragmentPagerAdapter {

        public HelpDeskPagerAdapter(@NonNull FragmentManager fm) {
            // Only the page on screen is resumed; the other pages stop at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions must match getPageTitle in order. Any position from 2 up falls through to
            // the reward list, and getCount keeps positions to 0, 1 and 2.
            if (position == 0) {
                return new InquiryFragment();
            } else if (position == 1) {
                return new MissionListFragment();
            } else {
                return new RewardListFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.inquiry);
            } else if (position == 1) {
                return getString(R.string.mission_list);
            } else {
                return getString(R.string.reward_list);
            }
        }
    }

}
