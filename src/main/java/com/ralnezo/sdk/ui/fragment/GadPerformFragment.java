/*
 * Hosts the offer's page in a WebView built in code and exposes an object named gad to the page,
 * whose complete() hops back to the UI thread. The flow runs from the view model's offer to the
 * script request and then to the page load, and the fetched script is injected after every
 * finished page. Completion shows progress and calls the server with a fixed info string. After a
 * toast it finishes the host activity.
 */
package com.ralnezo.sdk.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.RewardResponse;
import com.ralnezo.sdk.model.ScriptResponse;
import com.ralnezo.sdk.viewmodel.GadPerformViewModel;

/**
 * Performs an in-app ("GAD") offer: its page opens in a web view, the offer's script runs on each
 * loaded page and calls gad.complete() once the user has done what the offer asks; completion is
 * then requested from the server. Back asks before quitting, which returns to the detail.
 */
public class GadPerformFragment extends ProgressFragment {

    public GadPerformViewModel viewModel;
    private WebView webView;
    private Advertisement advertisement;
    private String script;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with no layout, so the page fills the whole fragment view.
        webView = new WebView(requireContext());
        return webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(GadPerformViewModel.class);
        // Tied to the view lifecycle, so the quit prompt intercepts Back only while this page is
        // shown.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), new QuitConfirmCallback(this, true));
        webView.getSettings().setJavaScriptEnabled(true);
        // WebView calls interface methods on a background thread, so complete posts to the UI
        // thread before it touches the fragment or its views.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void complete() {
                webView.post(GadPerformFragment.this::complete);
            }
        }, "gad");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including navigations inside the offer, so the
                // script reaches each page the user visits.
                if (script != null) view.evaluateJavascript(script, null);
            }
        });
        viewModel.getAdvertisement().observe(getViewLifecycleOwner(), ad -> {
            // Only the first non-null offer is kept, so later view-model updates cannot fetch the
            // script again or reload the page.
            if (ad == null || advertisement != null) return;
            advertisement = ad;
            viewModel.getScript(ad.getKey()).observe(getViewLifecycleOwner(), this::perform);
        });
    }

    private void perform(ScriptResponse response) {
        hideProgress();
        // A failed or nonzero script reply still opens the page, only without a script to inject.
        script = response != null && response.getCode() == 0 ? response.getScript() : null;
        webView.loadUrl(advertisement.getUrl());
    }

    private void complete() {
        // The post may run after the fragment was removed; in that case the completion request is
        // skipped.
        if (!isAdded()) return;
        showProgress();
        viewModel.requestComplete(advertisement.getKey(), "gad-sdk-complete-info")
                .observe(getViewLifecycleOwner(), this::showReward);
    }

    private void showReward(RewardResponse response) {
        hideProgress();
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_msg_ad_complete, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(requireContext(), response.getCode() == 0
                ? viewModel.getCompleteMessage(requireContext()) : response.getMessage(), Toast.LENGTH_SHORT).show();
        // Any non-null reply, success or not, closes the whole dialog activity; only a null reply
        // keeps the page open.
        requireActivity().finish();
    }

    /**
     * Leaves the offer unperformed and goes back to its detail.
     */
    public void quit() {
        getParentFragmentManager().popBackStack();
    }
}
