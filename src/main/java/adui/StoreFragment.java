/*
 * Shows a grid of twelve store tiles and, when one is tapped, opens the screen for that tile's
 * category. onCreateView inflates fragment_store, keeps each tile's layout and image, and gives
 * both the same touch listener; it also sets the app font on each tile's text. The listener shows
 * the image as pressed on ACTION_DOWN, clears it on ACTION_UP or ACTION_CANCEL, and on ACTION_UP
 * maps the tile to a category code and calls openCategory. openCategory sends code 130 to
 * ReqCashActivity and every other code to GiftnBrandListActivity with the code as the "cate"
 * extra.
 */
package adui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.ui.GiftnBrandListActivity;
import com.velnelin.cashmong.ui.ReqCashActivity;

public class StoreFragment extends Fragment {

    /**
     * Set to the hosting activity in onCreateView and used by openCategory to build its Intents,
     * so it is null until the first view is made.
     */
    private Context context = null;

    /**
     * Twelve layout/image pairs, numbered 01 to 12 to match the view ids. Only the images have
     * their pressed state changed by the listener; the layouts are kept so the listener can be
     * attached to them.
     */
    private LinearLayout storeLayout01 = null;
    private ImageView storeImage01 = null;
    private LinearLayout storeLayout02 = null;
    private ImageView storeImage02 = null;
    private LinearLayout storeLayout03 = null;
    private ImageView storeImage03 = null;
    private LinearLayout storeLayout04 = null;
    private ImageView storeImage04 = null;
    private LinearLayout storeLayout05 = null;
    private ImageView storeImage05 = null;
    private LinearLayout storeLayout06 = null;
    private ImageView storeImage06 = null;
    private LinearLayout storeLayout07 = null;
    private ImageView storeImage07 = null;
    private LinearLayout storeLayout08 = null;
    private ImageView storeImage08 = null;
    private LinearLayout storeLayout09 = null;
    private ImageView storeImage09 = null;
    private LinearLayout storeLayout10 = null;
    private ImageView storeImage10 = null;
    private LinearLayout storeLayout11 = null;
    private ImageView storeImage11 = null;
    private LinearLayout storeLayout12 = null;
    private ImageView storeImage12 = null;

    /**
     * Handles touches on both the layout and the image of every tile, so a tap on either part of a
     * tile gives the same result. Each case in the three switches maps the ll_store_NN and
     * iv_store_NN ids to storeImageNN.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction() keeps the pointer index bits, so pointer-down and pointer-up events of a
            // multi-touch gesture match none of the three branches and end in the final else.
            int action = event.getAction();

            // Stays true for ACTION_DOWN and ACTION_UP whatever the view id is; it becomes false
            // only for a cancel on an id no case matches, or for any other action such as
            // ACTION_MOVE.
            boolean state = true;

            // Returning true here makes the view keep receiving the rest of the gesture, so the
            // later UP or CANCEL reaches this listener.
            if (action == MotionEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    case R.id.ll_store_01: {
                        storeImage01.setPressed(true);
                    } break;
                    case R.id.ll_store_02: {
                        storeImage02.setPressed(true);
                    } break;
                    case R.id.ll_store_03: {
                        storeImage03.setPressed(true);
                    } break;
                    case R.id.ll_store_04: {
                        storeImage04.setPressed(true);
                    } break;
                    case R.id.ll_store_05: {
                        storeImage05.setPressed(true);
                    } break;
                    case R.id.ll_store_06: {
                        storeImage06.setPressed(true);
                    } break;
                    case R.id.ll_store_07: {
                        storeImage07.setPressed(true);
                    } break;
                    case R.id.ll_store_08: {
                        storeImage08.setPressed(true);
                    } break;
                    case R.id.ll_store_09: {
                        storeImage09.setPressed(true);
                    } break;
                    case R.id.ll_store_10: {
                        storeImage10.setPressed(true);
                    } break;
                    case R.id.ll_store_11: {
                        storeImage11.setPressed(true);
                    } break;
                    case R.id.ll_store_12: {
                        storeImage12.setPressed(true);
                    } break;
                    // The image ids press the same image as their layout ids, so a tile looks
                    // pressed whether its layout or its image was touched.
                    case R.id.iv_store_01: {
                        storeImage01.setPressed(true);
                    } break;
                    case R.id.iv_store_02: {
                        storeImage02.setPressed(true);
                    } break;
                    case R.id.iv_store_03: {
                        storeImage03.setPressed(true);
                    } break;
                    case R.id.iv_store_04: {
                        storeImage04.setPressed(true);
                    } break;
                    case R.id.iv_store_05: {
                        storeImage05.setPressed(true);
                    } break;
                    case R.id.iv_store_06: {
                        storeImage06.setPressed(true);
                    } break;
                    case R.id.iv_store_07: {
                        storeImage07.setPressed(true);
                    } break;
                    case R.id.iv_store_08: {
                        storeImage08.setPressed(true);
                    } break;
                    case R.id.iv_store_09: {
                        storeImage09.setPressed(true);
                    } break;
                    case R.id.iv_store_10: {
                        storeImage10.setPressed(true);
                    } break;
                    case R.id.iv_store_11: {
                        storeImage11.setPressed(true);
                    } break;
                    case R.id.iv_store_12: {
                        storeImage12.setPressed(true);
                    } break;
                }
            } else if (action == MotionEvent.ACTION_UP) {
                // -1 marks "no tile matched"; the range check below then skips openCategory.
                int category = -1;
                switch (v.getId()) {
                    case R.id.ll_store_01: {
                        // Tiles 01 to 11 get their number times ten, so tile 05 gives 50. Tile 12
                        // gives 130, not 120.
                        category = 10;
                        storeImage01.setPressed(false);
                    } break;
                    case R.id.ll_store_02: {
                        category = 20;
                        storeImage02.setPressed(false);
                    } break;
                    case R.id.ll_store_03: {
                        category = 30;
                        storeImage03.setPressed(false);
                    } break;
                    case R.id.ll_store_04: {
                        category = 40;
                        storeImage04.setPressed(false);
                    } break;
                    case R.id.ll_store_05: {
                        category = 50;
                        storeImage05.setPressed(false);
                    } break;
                    case R.id.ll_store_06: {
                        category = 60;
                        storeImage06.setPressed(false);
                    } break;
                    case R.id.ll_store_07: {
                        category = 70;
                        storeImage07.setPressed(false);
                    } break;
                    case R.id.ll_store_08: {
                        category = 80;
                        storeImage08.setPressed(false);
                    } break;
                    case R.id.ll_store_09: {
                        category = 90;
                        storeImage09.setPressed(false);
                    } break;
                    case R.id.ll_store_10: {
                        category = 100;
                        storeImage10.setPressed(false);
                    } break;
                    case R.id.ll_store_11: {
                        category = 110;
                        storeImage11.setPressed(false);
                    } break;
                    case R.id.ll_store_12: {
                        // 130 is the one code openCategory sends to ReqCashActivity instead of the
                        // list screen.
                        category = 130;
                        storeImage12.setPressed(false);
                    } break;
                    // Same codes as the layout cases above, so a lift on either part of a tile
                    // opens the same category.
                    case R.id.iv_store_01: {
                        category = 10;
                        storeImage01.setPressed(false);
                    } break;
                    case R.id.iv_store_02: {
                        category = 20;
                        storeImage02.setPressed(false);
                    } break;
                    case R.id.iv_store_03: {
                        category = 30;
                        storeImage03.setPressed(false);
                    } break;
                    case R.id.iv_store_04: {
                        category = 40;
                        storeImage04.setPressed(false);
                    } break;
                    case R.id.iv_store_05: {
                        category = 50;
                        storeImage05.setPressed(false);
                    } break;
                    case R.id.iv_store_06: {
                        category = 60;
                        storeImage06.setPressed(false);
                    } break;
                    case R.id.iv_store_07: {
                        category = 70;
                        storeImage07.setPressed(false);
                    } break;
                    case R.id.iv_store_08: {
                        category = 80;
                        storeImage08.setPressed(false);
                    } break;
                    case R.id.iv_store_09: {
                        category = 90;
                        storeImage09.setPressed(false);
                    } break;
                    case R.id.iv_store_10: {
                        category = 100;
                        storeImage10.setPressed(false);
                    } break;
                    case R.id.iv_store_11: {
                        category = 110;
                        storeImage11.setPressed(false);
                    } break;
                    case R.id.iv_store_12: {
                        category = 130;
                        storeImage12.setPressed(false);
                    } break;
                }

                // Every code set above lies from 10 to 130, so only an unmatched id (still -1) is
                // skipped. The touch position is not checked, so a lift after dragging off the
                // tile still opens it. Example: DOWN on iv_store_05 presses storeImage05; UP sets
                // 50, clears it and calls openCategory(50).
                if (category >= 10 && category <= 130) {
                    openCategory(category);
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancel only clears the pressed image and opens nothing, so a gesture taken
                // over by a parent view leaves no tile pressed.
                switch (v.getId()) {
                    case R.id.ll_store_01: {
                        storeImage01.setPressed(false);
                    } break;
                    case R.id.ll_store_02: {
                        storeImage02.setPressed(false);
                    } break;
                    case R.id.ll_store_03: {
                        storeImage03.setPressed(false);
                    } break;
                    case R.id.ll_store_04: {
                        storeImage04.setPressed(false);
                    } break;
                    case R.id.ll_store_05: {
                        storeImage05.setPressed(false);
                    } break;
                    case R.id.ll_store_06: {
                        storeImage06.setPressed(false);
                    } break;
                    case R.id.ll_store_07: {
                        storeImage07.setPressed(false);
                    } break;
                    case R.id.ll_store_08: {
                        storeImage08.setPressed(false);
                    } break;
                    case R.id.ll_store_09: {
                        storeImage09.setPressed(false);
                    } break;
                    case R.id.ll_store_10: {
                        storeImage10.setPressed(false);
                    } break;
                    case R.id.ll_store_11: {
                        storeImage11.setPressed(false);
                    } break;
                    case R.id.ll_store_12: {
                        storeImage12.setPressed(false);
                    } break;
                    case R.id.iv_store_01: {
                        storeImage01.setPressed(false);
                    } break;
                    case R.id.iv_store_02: {
                        storeImage02.setPressed(false);
                    } break;
                    case R.id.iv_store_03: {
                        storeImage03.setPressed(false);
                    } break;
                    case R.id.iv_store_04: {
                        storeImage04.setPressed(false);
                    } break;
                    case R.id.iv_store_05: {
                        storeImage05.setPressed(false);
                    } break;
                    case R.id.iv_store_06: {
                        storeImage06.setPressed(false);
                    } break;
                    case R.id.iv_store_07: {
                        storeImage07.setPressed(false);
                    } break;
                    case R.id.iv_store_08: {
                        storeImage08.setPressed(false);
                    } break;
                    case R.id.iv_store_09: {
                        storeImage09.setPressed(false);
                    } break;
                    case R.id.iv_store_10: {
                        storeImage10.setPressed(false);
                    } break;
                    case R.id.iv_store_11: {
                        storeImage11.setPressed(false);
                    } break;
                    case R.id.iv_store_12: {
                        storeImage12.setPressed(false);
                    } break;
                    // Only this branch has a default, so it is the only branch where an unknown id
                    // makes the listener return false.
                    default: {
                        state = false;
                    }
                }
            } else
                state = false;

            // A false result lets the view handle the event itself after this listener.
            return state;
        }
    };

    /**
     * The public no-argument constructor is what the framework calls when it re-creates the
     * fragment.
     */
    public StoreFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View body = inflater.inflate(R.layout.fragment_store, container, false);

        // Saved for openCategory; onCreateView runs while the fragment is attached, so the
        // activity is set here.
        context = getActivity();

        // fragment_store must define every ll_store_NN, iv_store_NN and tv_store_NN id from 01 to
        // 12, or one of the calls in this block fails on a null view.
        storeLayout01 = body.findViewById(R.id.ll_store_01);
        storeLayout01.setOnTouchListener(touchListener);
        storeImage01 = body.findViewById(R.id.iv_store_01);
        // The image also gets the listener so that a touch landing on it is handled as well as one
        // on the layout around it.
        storeImage01.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_01)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout02 = body.findViewById(R.id.ll_store_02);
        storeLayout02.setOnTouchListener(touchListener);
        storeImage02 = body.findViewById(R.id.iv_store_02);
        storeImage02.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_02)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout03 = body.findViewById(R.id.ll_store_03);
        storeLayout03.setOnTouchListener(touchListener);
        storeImage03 = body.findViewById(R.id.iv_store_03);
        storeImage03.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_03)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout04 = body.findViewById(R.id.ll_store_04);
        storeLayout04.setOnTouchListener(touchListener);
        storeImage04 = body.findViewById(R.id.iv_store_04);
        storeImage04.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_04)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout05 = body.findViewById(R.id.ll_store_05);
        storeLayout05.setOnTouchListener(touchListener);
        storeImage05 = body.findViewById(R.id.iv_store_05);
        storeImage05.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_05)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout06 = body.findViewById(R.id.ll_store_06);
        storeLayout06.setOnTouchListener(touchListener);
        storeImage06 = body.findViewById(R.id.iv_store_06);
        storeImage06.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_06)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout07 = body.findViewById(R.id.ll_store_07);
        storeLayout07.setOnTouchListener(touchListener);
        storeImage07 = body.findViewById(R.id.iv_store_07);
        storeImage07.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_07)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout08 = body.findViewById(R.id.ll_store_08);
        storeLayout08.setOnTouchListener(touchListener);
        storeImage08 = body.findViewById(R.id.iv_store_08);
        storeImage08.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_08)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout09 = body.findViewById(R.id.ll_store_09);
        storeLayout09.setOnTouchListener(touchListener);
        storeImage09 = body.findViewById(R.id.iv_store_09);
        storeImage09.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_09)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout10 = body.findViewById(R.id.ll_store_10);
        storeLayout10.setOnTouchListener(touchListener);
        storeImage10 = body.findViewById(R.id.iv_store_10);
        storeImage10.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_10)).setTypeface(App.getFont(), Typeface.NORMAL);

        storeLayout11 = body.findViewById(R.id.ll_store_11);
        storeLayout11.setOnTouchListener(touchListener);
        storeImage11 = body.findViewById(R.id.iv_store_11);
        storeImage11.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_11)).setTypeface(App.getFont(), Typeface.NORMAL);

        // Tile 12 is wired like the others; the listener gives it code 130, which opens
        // ReqCashActivity.
        storeLayout12 = body.findViewById(R.id.ll_store_12);
        storeLayout12.setOnTouchListener(touchListener);
        storeImage12 = body.findViewById(R.id.iv_store_12);
        storeImage12.setOnTouchListener(touchListener);
        ((TextView)body.findViewById(R.id.tv_store_12)).setTypeface(App.getFont(), Typeface.NORMAL);

        // The view fields now point into this body, so the listener works only with views from the
        // latest inflate.
        return body;
    }

    /**
     * These four overrides only call the base methods and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Maps the same ids to the same codes as the touch listener's ACTION_UP, but among the layout
     * ids only ll_store_01 has a case. A click on ll_store_05 leaves -1 and opens nothing, while a
     * click on iv_store_05 gives 50. This listener is not attached to any view in onCreateView.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int category = -1;
            switch (v.getId()) {
                case R.id.ll_store_01:
                case R.id.iv_store_01: {
                    category = 10;
                } break;
                case R.id.iv_store_02: {
                    category = 20;
                } break;
                case R.id.iv_store_03: {
                    category = 30;
                } break;
                case R.id.iv_store_04: {
                    category = 40;
                } break;
                case R.id.iv_store_05: {
                    category = 50;
                } break;
                case R.id.iv_store_06: {
                    category = 60;
                } break;
                case R.id.iv_store_07: {
                    category = 70;
                } break;
                case R.id.iv_store_08: {
                    category = 80;
                } break;
                case R.id.iv_store_09: {
                    category = 90;
                } break;
                case R.id.iv_store_10: {
                    category = 100;
                } break;
                case R.id.iv_store_11: {
                    category = 110;
                } break;
                case R.id.iv_store_12: {
                    category = 130;
                } break;
            }

            // The same range check as the touch listener: -1 from an unmatched id skips
            // openCategory.
            if (category >= 10 && category <= 130)
                openCategory(category);
        }
    };

    /**
     * Starts one activity for the given code using the saved context. Example: 130 starts
     * ReqCashActivity with no extras; 40 starts GiftnBrandListActivity with "cate" set to 40.
     * Callers pass only the codes 10 to 110 or 130.
     */
    private void openCategory(int category) {
        if (category == 130) {
            // Code 130 adds no extra, since ReqCashActivity gets no category.
            Intent intent = new Intent(context, ReqCashActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, GiftnBrandListActivity.class);
            // The code is sent as an int extra under "cate", so the receiving screen must read it
            // as an int.
            intent.putExtra("cate", category);
            startActivity(intent);
        }
    }
}
