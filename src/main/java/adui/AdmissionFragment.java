/*
 * Shows one ad list limited to ad type 3, the type that AdListFragment blocks. The list sits under
 * a cover layout that swallows every touch. onCreateView inflates the view, wires the cover and
 * its clear button, hides the cover, and then loadAdList swaps the list fragment in.
 */
package adui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.brabelor.R;
import com.ralnezo.sdk.Gad;
import com.ralnezo.sdk.filter.AdTypeFilter;

import java.util.ArrayList;

public class AdmissionFragment extends Fragment {

    private RelativeLayout layoutGoogle;
    private Context context;
    private ImageView clearButton;
    public ArrayList<Object> missionDatas = new ArrayList<>();

    private void loadAdList() {
        AdTypeFilter filter = new AdTypeFilter();

        filter.setTypes(3);

        // The container id comes from the com.brabelor R class, while the layout and the other
        // views use the app's own R.
        getChildFragmentManager().beginTransaction().replace(R.id.content, Gad.getAdListFragment(getContext(), filter)).commitAllowingStateLoss();
    }

    public static AdmissionFragment newInstance() {
        return new AdmissionFragment();
    }

    /**
     * Does the same as the clear button's listener. It relies on onCreateView having set
     * layoutGoogle first.
     */
    public void onClickClear(View v) {
        layoutGoogle.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.velnelin.cashmong.R.layout.fragment_admission, container, false);
        context = getActivity();
        layoutGoogle = view.findViewById(com.velnelin.cashmong.R.id.layout_google);
        RelativeLayout layoutNotGoogle = view.findViewById(com.velnelin.cashmong.R.id.not_support_layout);

        // Returning true consumes every touch, so while the cover is visible nothing under it
        // receives taps.
        layoutGoogle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        clearButton = view.findViewById(com.velnelin.cashmong.R.id.btn_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutGoogle.setVisibility(View.GONE);
            }
        });
        // The cover starts hidden, so it shows only if some other code makes it visible.
        layoutGoogle.setVisibility(View.GONE);
        loadAdList();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
