/*
 * Base fragment that passes progress show and hide requests to the host activity when that
 * activity implements ProgressAnimationHost. Each method returns true only when the request was
 * passed on; it returns false for other hosts or when requireActivity throws while detached, and
 * that exception is printed, not rethrown. onDestroy hides progress so that no spinner outlives
 * the fragment.
 */
package com.ralnezo.sdk.ui.fragment;

import androidx.fragment.app.Fragment;

import com.ralnezo.sdk.ui.ProgressAnimationHost;

public abstract class ProgressFragment extends Fragment {

    @SuppressWarnings("UnusedReturnValue")
    public boolean showProgress() {
        try {
            if (requireActivity() instanceof ProgressAnimationHost) {
                ((ProgressAnimationHost) requireActivity()).showProgressAnimation();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean hideProgress() {
        try {
            if (requireActivity() instanceof ProgressAnimationHost) {
                ((ProgressAnimationHost) requireActivity()).hideProgressAnimation();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
