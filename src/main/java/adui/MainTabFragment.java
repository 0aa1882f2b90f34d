/*
 * Hosts three tabs, each of which swaps one child fragment into child_fragment_container. The
 * first shows the shared AdListFragment, the second a new AdmissionFragment, and the third a new
 * InviteFragment. onClick styles the tabs through selectTab and shows the matching fragment, and
 * each swap is pushed onto the child back stack. onCreateView styles the tabs from whatever child
 * is already in the container, and adds the ad list only when the container is empty.
 */
package adui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnelin.cashmong.R;

public class MainTabFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout tab0Layout;
    private RelativeLayout tab2Layout;
    private RelativeLayout tab3Layout;

    private LinearLayout tab0Background;
    private LinearLayout tab2Background;
    private LinearLayout tab3Background;

    private TextView tabTitle0;
    private TextView tabTitle2;
    private TextView tabTitle3;


    /**
     * Set on each tab tap and on a first start.
     */
    private Fragment currentFragment;

    /**
     * Each call adds a back stack entry, so going back on the child manager undoes one tab switch,
     * and tapping the same tab twice adds two entries. For the first tab, the same AdListFragment
     * object is swapped in each time.
     */
    private void showChildFragment(Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.child_fragment_container, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Positions 0, 1 and 2 map to the tab_0, tab_2 and tab_3 views in that order. The selected tab
     * gets the tab_cover drawable and a black title; the others get no background and a white
     * title. For example, position 1 highlights tab_2.
     */
    private void selectTab(int position) {
        int colorWhite = Color.parseColor("#ffffff");
        int colorBlack = Color.parseColor("#000000");

        tab0Background.setBackground(position == 0 ? getResources().getDrawable(R.drawable.tab_cover) : null);
        tab2Background.setBackground(position == 1 ? getResources().getDrawable(R.drawable.tab_cover) : null);
        tab3Background.setBackground(position == 2 ? getResources().getDrawable(R.drawable.tab_cover) : null);

        tabTitle0.setTextColor(position == 0 ? colorBlack : colorWhite);
        tabTitle2.setTextColor(position == 1 ? colorBlack : colorWhite);
        tabTitle3.setTextColor(position == 2 ? colorBlack : colorWhite);
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tab_0:
                selectTab(0);
                currentFragment = AdListFragment.getInstance();
                showChildFragment(currentFragment);
                break;
            case R.id.tab_2:
                selectTab(1);
                currentFragment =   AdmissionFragment.newInstance();
                showChildFragment(currentFragment);
                break;
            case R.id.tab_3:
                // Here the fragment is shown before the tabs are restyled; both steps run in the
                // same call, so the result matches the other two tabs.
                currentFragment =  InviteFragment.newInstance();
                showChildFragment(currentFragment);
                selectTab(2);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_chaged, container, false);

        tab0Layout = view.findViewById(R.id.tab_0);
        tab2Layout = view.findViewById(R.id.tab_2);
        tab3Layout = view.findViewById(R.id.tab_3);

        tab0Background = view.findViewById(R.id.tab_ll_0);
        tab2Background = view.findViewById(R.id.tab_ll_2);
        tab3Background = view.findViewById(R.id.tab_ll_3);

        tab3Layout.setOnClickListener(this);
        tab0Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);

        tabTitle0 = view.findViewById(R.id.tab_title_0);
        tabTitle2 = view.findViewById(R.id.tab_title_2);
        tabTitle3 = view.findViewById(R.id.tab_title_3);

        // Starts on the first tab with the ad list shown, and that first switch is also put on the
        // back stack. A view made again (rotation, back from another menu) keeps the tab it had.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
        // For example, a restored AdmissionFragment gives position 1 and highlights tab_2. Null,
        // AdListFragment or any other child gives 0.
        selectTab(restored instanceof InviteFragment ? 2 : restored instanceof AdmissionFragment ? 1 : 0);

        if (restored == null) {
            currentFragment = AdListFragment.getInstance();
            showChildFragment(currentFragment);
        }

        return view;
    }
}
