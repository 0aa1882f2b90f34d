/*
 * Shows the ad-list screen as a row of tabs. Each tab opens one ad source, either the built-in ad
 * list in one container or a third-party offer wall in a second container. onCreateView builds the
 * tab names from the configured offer order, wires the tab views to onClick, opens the "gpa" list
 * first, and then sets up BrabelorSession with the user id. Once App reports that ads are shown,
 * onClick passes a tab's position and name to selectTab. selectTab recolours the tabs, switches
 * the containers, and either swaps in a child fragment or calls the source's own list call.
 * getInstance hands out one shared object, and onDestroy removes whatever child fragment sits in
 * the third-party container.
 */
package adui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.SelectTypeDialog;

import com.brabelor.lib.BrabelorSession;
import com.ralnezo.sdk.Gad;
import com.ralnezo.sdk.filter.AdTypeFilter;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import java.util.ArrayList;
import java.util.List;

import net.flexplatform.sdk.FlexTools;

public class AdListFragment extends Fragment implements View.OnClickListener {
    /**
     * Set on the first getInstance call and kept afterwards. onDestroy does not reset it, so later
     * calls return this same object.
     */
    private static AdListFragment instance;

    /**
     * Empty until onCreateView fills it; onClick indexes it by tab position, and a tab past its end
     * does nothing.
     */
    private String[] tabNames = {};

    /**
     * Hosts the built-in list for the "gpa" tab, which readAdvertiseList swaps into it.
     */
    private ViewGroup gpaContainer;
    /**
     * Hosts the offer-wall fragments and views for every other source. Its id is also the key used
     * to find which wall fragment is showing now.
     */
    private ViewGroup thirdPartyContainer;
    private RelativeLayout tab0Layout;
    private RelativeLayout tab1Layout;
    private RelativeLayout tab2Layout;
    private RelativeLayout tab3Layout;
    private RelativeLayout tab4Layout;
    private TextView tabTitle0;
    private TextView tabTitle1;
    private TextView tabTitle2;

    /**
     * The position only sets the look of tabs 0 to 2 and the first container switch; for positions
     * 3 and up only the name branch runs. For example, selectTab(1, "nas") hides gpaContainer and
     * shows thirdPartyContainer. It makes tab 1 light with a black title and the other two red
     * with white titles, then puts in NasWallFragment unless it is already there. A name that
     * matches no case changes nothing beyond the styling.
     */
    private void selectTab(int position, String tabName) {
        int colorWhite = Color.parseColor("#ffffff");
        int colorRed = Color.parseColor("#f15a6b");
        int colorLight = Color.parseColor("#facfd4");
        int colorBlack = Color.parseColor("#000000");

        if (position < 3) {
            if (position == 0) {
                gpaContainer.setVisibility(View.VISIBLE);
                thirdPartyContainer.setVisibility(View.GONE);
            } else {
                gpaContainer.setVisibility(View.GONE);
                thirdPartyContainer.setVisibility(View.VISIBLE);
            }
            // The selected tab gets the light background and a black title; the other two get red
            // with white titles.
            tab0Layout.setBackgroundColor(position == 0 ? colorLight : colorRed);
            tab1Layout.setBackgroundColor(position == 1 ? colorLight : colorRed);
            tab2Layout.setBackgroundColor(position == 2 ? colorLight : colorRed);
            tabTitle0.setTextColor(position == 0 ? colorBlack : colorWhite);
            tabTitle1.setTextColor(position == 1 ? colorBlack : colorWhite);
            tabTitle2.setTextColor(position == 2 ? colorBlack : colorWhite);
        }

        // This is looked up before the switch so that tapping a wall's tab again keeps the
        // fragment already showing instead of replacing it.
        Fragment shownWallFragment = getChildFragmentManager().findFragmentById(thirdPartyContainer.getId());
        switch (tabName) {
            // "gpa" rebuilds the list on every pick, even when it is already showing.
            case "gpa":
                gpaContainer.setVisibility(View.VISIBLE);
                thirdPartyContainer.setVisibility(View.GONE);
                readAdvertiseList();
                break;
            case "igaw":
                thirdPartyContainer.setVisibility(View.VISIBLE);
                if (!(shownWallFragment instanceof OfferWallFragment)) {
                    // The walls add their views to the container itself, so the last one is cleared.
                    thirdPartyContainer.removeAllViews();
                    getChildFragmentManager().beginTransaction().replace(thirdPartyContainer.getId(), OfferWallFragment.getInstance()).disallowAddToBackStack().commitAllowingStateLoss();
                }
                break;
            case "flex":
                thirdPartyContainer.setVisibility(View.VISIBLE);
                // No child fragment is placed here; the library call gets the activity and the id
                // "C" plus the user index, the same id given to BrabelorSession in onCreateView.
                FlexTools.FlexAdList(getActivity(), "YOUR_FLEX_APP_KEY", "C" + App.getMyIdx(), "PORTRAIT");
                break;
            case "nas":
                thirdPartyContainer.setVisibility(View.VISIBLE);
                if (!(shownWallFragment instanceof NasWallFragment)) {
                    thirdPartyContainer.removeAllViews();
                    getChildFragmentManager().beginTransaction().replace(thirdPartyContainer.getId(), NasWallFragment.getInstance()).disallowAddToBackStack().commitAllowingStateLoss();
                }
                break;
            case "adsync":
                thirdPartyContainer.setVisibility(View.VISIBLE);
                BrabelorSession.showAdsyncList(getActivity(), "무료 적립");
                break;
        }
    }

    /**
     * Creates the fragment lazily on the first call and returns that same object after that.
     * MainTabFragment swaps it in again each time its first tab is tapped.
     */
    public static AdListFragment getInstance() {
        if (instance == null) {
            instance = new AdListFragment();
        }

        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until App reports that ads are shown. After that, each tab id maps to a
        // position, and the length check skips positions that tabNames does not cover.
        if (!com.velnelin.cashmong.common.App.getAdShown()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tab_0:
                if (tabNames.length > 0) selectTab(0, tabNames[0]);
                break;
            case R.id.tab_1:
                if (tabNames.length > 1) selectTab(1, tabNames[1]);
                break;
            case R.id.tab_2:
                if (tabNames.length > 2) selectTab(2, tabNames[2]);
                break;
            case R.id.tab_3:
                if (tabNames.length > 3) selectTab(3, tabNames[3]);
                break;
            case R.id.tab_4:
                if (tabNames.length > 4) selectTab(4, tabNames[4]);
                break;
            case R.id.tab_5:
                if (tabNames.length > 5) selectTab(5, tabNames[5]);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adlist, container, false);

        // Tab order comes from the configured offer list, without "tnk" and "inno"
        List<String> offerList = new ArrayList<>();
        // The order is split on commas, and "tnk" and "inno" are dropped by exact, case-sensitive
        // match. For example, "gpa,tnk,nas,flex" gives {"gpa","nas","flex"}, so tab_1 opens nas.
        // An empty order string gives one empty name, which matches no case in selectTab.
        for (String adName : com.velnelin.cashmong.common.App.getOfferOrder().split(",")) {
            if (!adName.equals("tnk") && !adName.equals("inno")) {
                offerList.add(adName);
            }
        }
        tabNames = offerList.toArray(new String[offerList.size()]);

        // These lookups must run before selectTab below, because selectTab dereferences the
        // containers, tab layouts and titles.
        gpaContainer = view.findViewById(R.id.gpaAd);
        thirdPartyContainer = view.findViewById(R.id.thirdPartyAd);
        gpaContainer.setVisibility(View.VISIBLE);
        thirdPartyContainer.setVisibility(View.GONE);

        tab0Layout = view.findViewById(R.id.tab_0);
        tab1Layout = view.findViewById(R.id.tab_1);
        tab2Layout = view.findViewById(R.id.tab_2);
        tab3Layout = view.findViewById(R.id.tab_3);
        tab4Layout = view.findViewById(R.id.tab_4);

        tab0Layout.setOnClickListener(this);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);

        tabTitle0 = view.findViewById(R.id.tab_title_0);
        tabTitle1 = view.findViewById(R.id.tab_title_1);
        tabTitle2 = view.findViewById(R.id.tab_title_2);

        // Always opens the built-in list first, whatever tabNames[0] holds.
        selectTab(0, "gpa");

        BrabelorSession.init(getActivity());
        BrabelorSession.setDebug(false);
        BrabelorSession.setUserId("C" + com.velnelin.cashmong.common.App.getMyIdx());

        return view;
    }

    @Override
    public void onDestroy() {
        // The container is null only if no view was ever made. The child wall fragment is removed
        // even after state is saved, and then any views the walls added directly are cleared.
        if (thirdPartyContainer != null) {
            Fragment thirdpartyFragment = getChildFragmentManager().findFragmentById(thirdPartyContainer.getId());
            if (thirdpartyFragment != null) {
                getChildFragmentManager().beginTransaction().remove(thirdpartyFragment).commitAllowingStateLoss();
            }
            thirdPartyContainer.removeAllViews();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Clears SelectTypeDialog's stored selection, then swaps a new list fragment into gpaAd. The
     * list blocks ad type 3, the same number that AdmissionFragment passes to setTypes.
     * commitAllowingStateLoss lets the swap run even after the host has saved its state.
     */
    public void readAdvertiseList() {
        SelectTypeDialog.clearSelectTypePosition();

        AdTypeFilter filter = new AdTypeFilter();

        filter.blockTypes(3);

        getChildFragmentManager().beginTransaction().replace(R.id.gpaAd, Gad.getAdListFragment(getContext(), filter)).commitAllowingStateLoss();
    }
}
