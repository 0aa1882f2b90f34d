package adui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nextapps.naswall.NASWall;
import com.velnelin.cashmong.common.App;

/**
 * One shared instance is returned for every call, so the same fragment is reused each time it is
 * shown.
 */
public class NasWallFragment extends Fragment {
    private static NasWallFragment  instance = null;
    private ViewGroup container;

    public static NasWallFragment getInstance() {
        if(instance == null) {
            instance = new NasWallFragment();
        }

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
			첫번째 파라미터 : context
			두번째 파라미터 : 디버그옵션 (false: 일반모드)
		 */
        NASWall.init(getActivity(), false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 사용자 아이디는 "C" + 회원번호
        this.container = container;
        if(container != null) {
            // With member index 57, the wall receives the id "C57".
            NASWall.embed(getActivity(), container, "C" + String.valueOf(App.getMyIdx()));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        // Clears every child of the container, including anything embedded there, before the view
        // is torn down.
        if(container != null) {
            container.removeAllViews();
            container = null;
        }
        super.onDestroyView();
    }

}
