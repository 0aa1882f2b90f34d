/*
 * A fragment whose whole view comes from one layout. Nothing is saved or restored, so a recreated
 * page looks the same as before.
 */
package adui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velnelin.cashmong.R;

/**
 * Static guide page: only inflates its layout, holding no state or listeners.
 */
public class GuidePage0Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager. The container only supplies
        // layout params for the inflated root.
        return inflater.inflate(R.layout.fragment_fragment_guide0, container, false);
    }
}
