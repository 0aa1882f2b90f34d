/*
 * Shows the Adpopcorn offer wall by handing the SDK a layout that this fragment builds, attaches
 * and destroys itself. onCreate sets the SDK user id to "C" plus App.getMyIdx() and builds the
 * layout; onCreateView registers it with the SDK, resumes it and adds it to the container;
 * onDestroyView detaches and destroys it.
 */
package adui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.adpopcorn.activity.layout.ApOfferWallLayout;
import com.igaworks.adpopcorn.style.ApStyleManager;
import com.velnelin.cashmong.common.App;

public class OfferWallFragment extends Fragment {

    /**
     * getInstance always hands back this one object; offerWallLayout is destroyed with each view
     * and made again for the next one.
     */
    private static OfferWallFragment instance = null;
    private ApOfferWallLayout offerWallLayout = null;

    /**
     * Created on the first call; later calls return the same object, so its fields carry over
     * between uses.
     */
    public static OfferWallFragment getInstance() {
        if (instance == null) {
            instance = new OfferWallFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // adpopcorn
        IgawAdpopcorn.setUserId(getActivity(), "C"+String.valueOf(App.getMyIdx()));
        offerWallLayout = new ApOfferWallLayout(getActivity());
        ApStyleManager.setThemeColor(Color.parseColor("#f15a6b"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt here when onDestroyView has nulled it and the same instance later gets a new
        // view.
        if (offerWallLayout == null) offerWallLayout = new ApOfferWallLayout(getActivity());
        IgawAdpopcornExtension.setCustomOfferwallLayout(getActivity(), offerWallLayout, true);

        /* 오퍼월별 Impression Tracking 지원 시 */
        IgawAdpopcornExtension.setOfferwallImpressions(getActivity());
        offerWallLayout.resume(false);

        if (container != null) {
            ViewParent parent = offerWallLayout.getParent();

            // addView throws if the child already has a parent, so it is first detached from any
            // earlier one.
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(offerWallLayout);
            }

            container.addView(offerWallLayout);
        }
        // The layout was added to the container directly above; the base result is returned as is.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (offerWallLayout != null) {
            if (offerWallLayout.getParent() != null) ((ViewGroup)offerWallLayout.getParent()).removeView(offerWallLayout);
            offerWallLayout.destroy();
            offerWallLayout = null;
        }
        super.onDestroyView();

    }
}
