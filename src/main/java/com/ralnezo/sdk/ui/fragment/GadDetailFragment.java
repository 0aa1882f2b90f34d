/*
 * Shows one advertisement's detail inside GadDialogActivity and runs the join flow for it. When an
 * "adKey" argument is present, the list container is hidden and the advertisement is fetched
 * through GadDetailViewModel and stored as the view model's current advertisement. Observing that
 * current value fills the bound layout and sets the field that the join methods read. The join
 * button calls startJoin, and handleJoinResponse then opens a URL, swaps in GadPerformFragment, or
 * turns the button into an app launcher that requests completion. Tapping the image reveals the
 * activity's full-size image, and an enabled back-press callback hides it again.
 */
package com.ralnezo.sdk.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadActivityDialogBinding;
import com.ralnezo.sdk.databinding.GadFragmentAdDetailBinding;
import com.ralnezo.sdk.model.Advertisement;
import com.ralnezo.sdk.model.AdvertisementResponse;
import com.ralnezo.sdk.model.Join;
import com.ralnezo.sdk.model.JoinResponse;
import com.ralnezo.sdk.model.RewardResponse;
import com.ralnezo.sdk.ui.GadDialogActivity;
import com.ralnezo.sdk.ui.ImageLoader;
import com.ralnezo.sdk.util.Utils;
import com.ralnezo.sdk.viewmodel.GadDetailViewModel;

import java.util.List;

/**
 * 광고 상세화면 1
 */
public class GadDetailFragment extends ProgressFragment {

    public GadFragmentAdDetailBinding binding;

    public GadDetailViewModel viewModel;
    /**
     * Set only by showAdvertisement. startJoin, handleJoinResponse, isAppInstalled and launchApp
     * all read it, so they rely on an advertisement having been shown first.
     */
    public Advertisement advertisement;

    /**
     * Created disabled. showImageReveal enables it so that Back closes the full-size image instead
     * of leaving the screen, and hideImage disables it again.
     */
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            hideImage();
        }
    };

    /**
     * Found in the host activity's layout, not in this fragment's view, so it outlives the
     * fragment view; onDestroy hides it for that reason.
     */
    public ImageView fullSizeImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gad_fragment_ad_detail, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the activity's layout to exist, which is why this setup runs in onActivityCreated
        // rather than onCreateView.
        fullSizeImage = requireActivity().findViewById(R.id.full_size_image);


        viewModel = new ViewModelProvider(this).get(GadDetailViewModel.class);
        // An invalid service closes the whole host activity, and none of the listeners below are
        // wired.
        if (!viewModel.isServiceValid()) {
            requireActivity().finish();
            return;
        }

        String adKey = null;
        if (getArguments() != null) {
            adKey = getArguments().getString("adKey");
        }
        // A non-empty key means the detail was opened directly, so it is fetched here; with no
        // key, api mode is forced off and only the observer below fills the screen.
        if (!TextUtils.isEmpty(adKey)) {
            // 오퍼월 목록화면을 가려줌
            requireActivity().findViewById(R.id.fragment).setVisibility(View.GONE);
            // api 모드로 연결한 경우 오퍼 항목의 상세화면을 바로 보여줌
            viewModel.setApiMode(getArguments().getBoolean("api"));
            // On success the handler stores the advertisement as current, which in turn reaches
            // showAdvertisement through the observer registered just after.
            viewModel.getAdvertisement(adKey).observe(
                    getViewLifecycleOwner(),
                    this::handleAdvertisementResponse
            );
        } else {
            // api 모드가 아닌 경우 오퍼월 목록화면에서 확인된다.
            viewModel.setApiMode(false);
        }

        // 상세 화면 표시
        viewModel.getCurrentAdvertisement().observe(
                getViewLifecycleOwner(),
                this::showAdvertisement
        );

        // 하단 버튼에 대한 처리는 SDK 에서 적절히 처리하도록 한다.
        binding.join.setOnClickListener(this::onJoinClick);

        // close click
        binding.close.setOnClickListener(this::onCloseClick);


        // 이미지 자세히(?) 보기
        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(this, backPressedCallback);
        binding.image.setOnClickListener(this::showImageReveal);
        fullSizeImage.setOnClickListener(this::onImageClick);
    }

    private void onJoinClick(View v) {
        startJoin();
    }

    /**
     * Disabled first so that a second tap cannot trigger another back press while the first one is
     * being handled.
     */
    private void onCloseClick(View v) {
        // 화면을 닫는다.
        binding.close.setEnabled(false);
        requireActivity().onBackPressed();
    }

    /**
     * A null response counts as a failed fetch and any code other than 0 shows the server's
     * message. Only code 0 skips the toast: it stores the advertisement and, in api mode, starts
     * joining without waiting for a tap.
     */
    private void handleAdvertisementResponse(@Nullable AdvertisementResponse response) {
        if (!isAdded()) return;
        Toast toast;
        if (response == null) {
            toast = Toast.makeText(requireContext(), R.string.error_msg_get_advertisement, Toast.LENGTH_SHORT);
        } else if (response.getCode() == 0) {
            viewModel.setCurrentAdvertisement(response.getAdvertisement());
            if (viewModel.isApiMode()) {
                // api 모드에서는 바로 참여를 시작한다.
                startJoin();
            }
            return;
        } else {
            toast = Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void showAdvertisement(Advertisement advertisement) {
        if (!isAdded()) return;
        // Also skips the null that onDestroy writes into the view model.
        if (advertisement == null) return;
        this.advertisement = advertisement;
        binding.setAdvertisement(advertisement);
        // The cast ties this fragment to GadDialogActivity; inside any other host activity it
        // throws ClassCastException.
        GadDialogActivity dialogActivity = (GadDialogActivity) requireActivity();
        String url = null;
        if (this.advertisement.getDetail() != null) {
            url = this.advertisement.getDetail().getImage1();
        }
        GadActivityDialogBinding dialogBinding = dialogActivity.binding;
        if (dialogBinding != null) {
            // Preloads detail image1 into the full-size view so the reveal animation already has
            // content.
            ImageLoader.loadImage(dialogBinding.fullSizeImage, url);
        }

        binding.top.header.setBackground(null);

        // set web view contents
        String description = this.advertisement.getDetail() != null
                ? this.advertisement.getDetail().getDescription()
                : null;
        // Only a description that starts with "http" is treated as a page to load; any other text
        // leaves the web view's visibility as it was.
        if (!TextUtils.isEmpty(description) && description.startsWith("http")) {
            binding.webView.setVisibility(View.VISIBLE);
            binding.webView.loadUrl(description);
        }
    }

    /**
     * A null response re-enables the join button and keeps the screen open so the completion can
     * be tried again. Any non-null response, whether success (code 0) or a server error, shows a
     * message and leaves through a back press.
     */
    private void handleRewardResponse(@Nullable RewardResponse response) {
        if (!isAdded()) return;
        hideProgress();
        if (response == null) {
            Toast.makeText(requireContext(), R.string.error_msg_ad_complete, Toast.LENGTH_SHORT).show();
            binding.join.setEnabled(true);
            return;
        } else if (response.getCode() != 0) {
            Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireContext(), R.string.msg_ad_complete, Toast.LENGTH_SHORT).show();
        }
        requireActivity().onBackPressed();
    }

    public final void requestCompletion(Advertisement ad) {
        // 광고 완료 처리를 하도록 한다.
        viewModel.requestComplete(ad.getKey(), "gad-sdk-complete-info")
                .observe(this, this::handleRewardResponse);
    }

    /**
     * Shows progress and then branches. For types 1 and 2, an installed app whose key is not in
     * the local join list (a null list counts as not listed) is completed locally and the screen
     * closes without a server call. Every other case asks the server through checkJoin and passes
     * the answer to handleJoinResponse.
     */
    public final void startJoin() {
        showProgress();
        if (!isAdded() || advertisement == null) return;
        if (advertisement.getType() == 1 || advertisement.getType() == 2) {
            List<String> list = viewModel.getLocalJoinList().getValue();
            if (isAppInstalled() && (list == null||!list.contains(advertisement.getKey()))) {
                viewModel.completeLocally(advertisement.getKey());

                Toast.makeText(getContext(), "이미 설치된 어플리케이션 입니다.", Toast.LENGTH_SHORT).show();
                requireActivity().onBackPressed();
                return;
            }
        }
        viewModel.checkJoin(
                advertisement.getKey(),
                "gad-sdk-info",
                "0.6.3"
        ).observe(
                getViewLifecycleOwner(),
                this::handleJoinResponse
        );
    }

    /**
     * Errors end differently by mode: api mode finishes the activity, and list mode either goes
     * back or stays with progress hidden. A successful join picks its action by advertisement
     * type, and a URL sent by the server replaces the advertisement's own URL before any of them
     * run.
     */
    private void handleJoinResponse(@Nullable JoinResponse response) {
        if (!isAdded()) return;
        if (response == null) {
            hideProgress();
            Toast.makeText(requireContext(), R.string.error_msg_ad_join, Toast.LENGTH_SHORT).show();
            if (viewModel.isApiMode()) {
                requireActivity().finish();
            }
            return;
        }
        if (response.getCode() != 0) {
            Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            if (viewModel.isApiMode()) {
                requireActivity().finish();
            } else if (response.getCode() == 22) {
                viewModel.completeLocally(advertisement.getKey());
                requireActivity().onBackPressed();
            } else {
                if (response.getCode() == 24) {
                    viewModel.missionInProgress(advertisement.getKey());
                }
                hideProgress();
            }
            return;
        }

        Join join = response.getJoin();
        // A join status of 1 ends the flow with an already-joined message instead of opening
        // anything.
        if (join.getStatus() == 1) {
            Toast.makeText(requireContext(), R.string.error_msg_already_joined, Toast.LENGTH_SHORT).show();
            requireActivity().onBackPressed();
            // 이미 참여완료 한 경우 warning
            return;
        }

        if (!TextUtils.isEmpty(join.getUrl())) {
            advertisement.setUrl(join.getUrl());
        }

        if (TextUtils.isEmpty(advertisement.getUrl())) {
            Toast.makeText(requireContext(), R.string.error_msg_url_not_found, Toast.LENGTH_SHORT).show();
            if (viewModel.isApiMode()) {
                requireActivity().finish();
            } else {
                hideProgress();
            }
            return;
        }

        // Type 3 resets the mission progress and appends the account as an "email" query
        // parameter; a URL whose query is a=1 ends up with a=1&email=<account>.
        if (advertisement.getType() == 3) {
            viewModel.resetMissionProgress(advertisement.getKey());
            Uri uri = Uri.parse(advertisement.getUrl())
                    .buildUpon()
                    .appendQueryParameter("email", viewModel.getAccount())
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            hideProgress();
            if (viewModel.isApiMode()) {
                requireActivity().finish();
            }
        } else if (advertisement.getType() == 1
                || advertisement.getType() == 2) {
            hideProgress();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(advertisement.getUrl())));
            if (viewModel.isApiMode()) {
                requireActivity().finish();
            } else {
                binding.join.setText(getString(R.string.reward_confirm));
                binding.join.setOnClickListener(launchAppClickListener);
            }
        } else {
            // Offers marked "GAD" are performed in-app by GadPerformFragment; the rest open the
            // URI that the view model builds from the URL and the key.
            if ("GAD".equals(advertisement.getPub().getOffer())) {
                GadPerformFragment fragment = new GadPerformFragment();
                FragmentTransaction tx = getParentFragmentManager().beginTransaction();
                // Because the transaction is on the back stack, Back returns from
                // GadPerformFragment to this detail screen.
                tx.addToBackStack("GadDetailActivity");  // 이전 화면으로 전환을 위한 tx name 값
                tx.replace(R.id.fragment_full, fragment);
                // Committing with state loss allowed avoids an exception if the activity state is
                // already saved, but then the change can be lost on restore.
                tx.commitAllowingStateLoss();

            } else {
                startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                viewModel.getUri(advertisement.getUrl(), advertisement.getKey())
                        )
                );

                hideProgress();
                if (viewModel.isApiMode()) {
                    requireActivity().finish();
                }
            }

        }
    }

    /**
     * Returns false when the app has no package name. getApplicationInfo throws
     * NameNotFoundException for a package that is not installed, which also returns false.
     */
    public final boolean isAppInstalled() {
        String packageName = null;
        if (advertisement.getApp() != null && advertisement.getApp().getPackageName() != null) {
            packageName = advertisement.getApp().getPackageName();
        }
        boolean isExist = !TextUtils.isEmpty(packageName);
        try {
            if(isExist)requireContext().getPackageManager().getApplicationInfo(packageName, 0);
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }
        return isExist;
    }

    /**
     * Set on the join button only after a type 1 or 2 join has opened its URL in list mode.
     */
    public final View.OnClickListener launchAppClickListener = GadDetailFragment.this::launchApp;

    /**
     * Completion is requested only after a launch intent has actually been started. An empty
     * package name, an app that is not installed, or a package with no launchable activity (null
     * launch intent) each shows a toast and stops.
     */
    private void launchApp(View v) {
        Utils.disableButtonBriefly(v);
        String packageName = null;
        if (advertisement.getApp() != null && advertisement.getApp().getPackageName() != null) {
            packageName = advertisement.getApp().getPackageName();
        }
        if (TextUtils.isEmpty(packageName)) {
            Toast.makeText(requireContext(), R.string.error_msg_empty_package, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isExist = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                requireContext().getPackageManager().getApplicationInfo(packageName, 0);
                isExist = true;
            } catch (PackageManager.NameNotFoundException e) {
                // do nothing
            }
        }
        if (isExist) {
            assert packageName != null;
            Intent launchIntent =
                    requireContext()
                            .getPackageManager()
                            .getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                Toast.makeText(requireContext(), R.string.error_msg_package_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(launchIntent);
            requestCompletion(advertisement);
        } else {
            Toast.makeText(requireContext(), R.string.error_msg_package_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The reveal grows from the thumbnail's centre, in window coordinates, out to the full image's
     * diagonal. Below Lollipop the image simply becomes visible.
     */
    private void showImageReveal(View v) {
        backPressedCallback.setEnabled(true);
        fullSizeImage.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // previously invisible view
            // get the center for the clipping circle
            Rect rect = new Rect();
            binding.image.getGlobalVisibleRect(rect);
            // For a thumbnail spanning left 100 to right 300, cx = 100 + 200 / 2 = 200. A 1080 by
            // 1920 full image gets an end radius of hypot(1080, 1920), about 2203.
            int cx = (rect.left + (rect.right - rect.left) / 2);
            int cy = (rect.top + (rect.bottom - rect.top) / 2);

            // create the animator for this view (the start radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(fullSizeImage , cx, cy, 0, (float) Math.hypot(fullSizeImage.getWidth(), fullSizeImage.getHeight()));
            anim.setDuration(500);

            anim.start();
        }
    }

    private void onImageClick(View v) {
        hideImage();
    }

    /**
     * Runs the reveal in reverse, from the diagonal radius back to the thumbnail centre.
     */
    public final void hideImage() {
        backPressedCallback.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the center for the clipping circle
            Rect rect = new Rect();
            binding.image.getGlobalVisibleRect(rect);
            int cx = (rect.left + (rect.right - rect.left) / 2);
            int cy = (rect.top + (rect.bottom - rect.top) / 2);

            // create the animator for this view (the end radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(
                    fullSizeImage ,
                    cx,
                    cy,
                    (float) Math.hypot(fullSizeImage.getWidth(), fullSizeImage.getHeight()),
                    0
            );
            // Hiding waits for the end of the animation, because hiding at once would cut the
            // shrinking circle short.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    fullSizeImage.setVisibility(View.INVISIBLE);
                }
            });
            anim.setDuration(500);

            anim.start();
        } else {
            fullSizeImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The full-size image belongs to the activity and would stay on screen after this fragment, so
     * it is hidden. The current advertisement is cleared so that later observers receive null,
     * which showAdvertisement ignores.
     */
    @Override
    public void onDestroy() {
        if (fullSizeImage != null) {
            fullSizeImage.setVisibility(View.INVISIBLE);
        }
        // Can be null when the fragment is destroyed before onActivityCreated has run.
        if (viewModel != null) {
            viewModel.setCurrentAdvertisement(null);
        }
        super.onDestroy();
    }
}
