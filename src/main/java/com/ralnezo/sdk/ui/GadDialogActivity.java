/*
 * A single-pane activity that chooses the fragment to fill it from its intent extras and lends its
 * progress overlay to that fragment through ProgressAnimationHost. The help desk flag is checked
 * before the mission flag, and the detail is the fallback.
 */
package com.ralnezo.sdk.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadActivityDialogBinding;
import com.ralnezo.sdk.ui.fragment.AdMissionFragment;
import com.ralnezo.sdk.ui.fragment.GadDetailFragment;
import com.ralnezo.sdk.ui.fragment.HelpDeskFragment;

/**
 * Hosts one screen of the offer wall over the app: the help desk (extra "helpDesk"), the mission
 * form of the current offer (extra "mission"), or else its detail. The detail takes the extras
 * "adKey" and "api" as its arguments: with a key it loads that offer itself.
 */
public class GadDialogActivity extends AppCompatActivity implements ProgressAnimationHost {

    /**
     * Set in onCreate before any fragment is attached, so the progress methods can reach the
     * overlay view.
     */
    public GadActivityDialogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.gad_activity_dialog);
        // After recreation the fragment manager restores the old fragment, so adding a new one
        // here would stack a duplicate.
        if (savedInstanceState != null) return;
        Fragment fragment;
        if (getIntent().getBooleanExtra("helpDesk", false)) {
            fragment = new HelpDeskFragment();
        } else if (getIntent().getBooleanExtra("mission", false)) {
            fragment = new AdMissionFragment();
        } else {
            fragment = new GadDetailFragment();
            Bundle args = new Bundle();
            // A missing adKey extra becomes a null argument, and a missing api extra becomes
            // false.
            args.putString("adKey", getIntent().getStringExtra("adKey"));
            args.putBoolean("api", getIntent().getBooleanExtra("api", false));
            fragment.setArguments(args);
        }
        // replace without a back-stack entry, so Back from this first screen finishes the
        // activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_full, fragment).commit();
    }

    @Override
    public void showProgressAnimation() {
        // The overlay stays over the current fragment until hideProgressAnimation is called.
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressAnimation() {
        binding.progress.setVisibility(View.GONE);
    }
}
