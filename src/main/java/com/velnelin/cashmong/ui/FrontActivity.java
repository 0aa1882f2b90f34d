/*
 * Shows the entry screen where the user agrees to two sets of terms before joining, or goes
 * straight to login. Two boolean flags, loaded from App in onCreate, are flipped by one shared
 * click listener. Each flip runs an update method that redraws a toggle image and a check mark,
 * then writes the flag back through App.setPolicy or App.setProvision. The join button reads the
 * stored values from App rather than the fields, so it relies on that write-through. Two buttons
 * open PolicyActivity with a "type" extra, and the back key asks for confirmation before
 * finishing.
 */
package com.velnelin.cashmong.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AlertHelper;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

public class FrontActivity extends BaseActivity {
    /**
     * Static reference set to the newest instance in onCreate, so other code can reach this
     * activity's context.
     */
    public static Context m_context;

    /**
     * Agreement flags start from App's stored values in onCreate and are saved back to App by the
     * update methods.
     */
    private boolean policyAgreed;
    private boolean provisionAgreed;

    private ImageView policyToggle = null;
    private ImageView provisionToggle = null;
    private ImageView policyCheck = null;
    private ImageView provisionCheck = null;

    /**
     * One listener serves every agreement view, and the view id decides which flag flips.
     * iv_policy, iv_provision_check, ll_provision and tv_policy flip provisionAgreed; the other
     * four ids flip policyAgreed. Each tap inverts exactly one flag and redraws only its pair of
     * views. Ids outside the switch do nothing.
     */
    private View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_policy:
                case R.id.iv_provision_check:
                case R.id.ll_provision:
                case R.id.tv_policy:
                    provisionAgreed = !provisionAgreed;
                    updateProvisionView();
                    break;
                case R.id.iv_policy_check:
                case R.id.iv_provision:
                case R.id.ll_policy:
                case R.id.tv_provision:
                    policyAgreed = !policyAgreed;
                    updatePolicyView();
                    break;
            }

        }
    };

    /**
     * Redraws the views bound to policyAgreed: provisionToggle shows toggle_select3 when agreed
     * and toggle_select4 when not, and policyCheck is shown or set GONE to match. It ends by
     * saving the flag through App.setPolicy, so every redraw is also a save.
     */
    private void updatePolicyView() {
        if (policyAgreed) {
            provisionToggle.setImageResource(R.drawable.toggle_select3);
            policyCheck.setVisibility(View.VISIBLE);
        } else {
            provisionToggle.setImageResource(R.drawable.toggle_select4);
            policyCheck.setVisibility(View.GONE);
        }

        App.setPolicy(policyAgreed);
    }

    /**
     * Mirror of updatePolicyView for provisionAgreed: policyToggle's image and provisionCheck's
     * visibility follow the flag, which is then saved through App.setProvision.
     */
    private void updateProvisionView() {
        if (provisionAgreed) {
            policyToggle.setImageResource(R.drawable.toggle_select3);
            provisionCheck.setVisibility(View.VISIBLE);
        } else {
            policyToggle.setImageResource(R.drawable.toggle_select4);
            provisionCheck.setVisibility(View.GONE);
        }

        App.setProvision(provisionAgreed);
    }

    /**
     * Back does not close the screen by itself, because super.onBackPressed() is never called. The
     * activity finishes only from the right-hand confirm button of the exit dialog; the left-hand
     * cancel listener does nothing.
     */
    @Override
    public void onBackPressed() {

        AlertHelper.showAlert(FrontActivity.this, true, "종료", "종료하시겠습니까?", null,
                "취소", "확인", null,
                //Lsn, Rsn
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front);
        m_context = this;
        provisionToggle = findViewById(R.id.iv_provision);
        provisionToggle.setOnClickListener(toggleListener);
        policyCheck = findViewById(R.id.iv_policy_check);
        policyCheck.setOnClickListener(toggleListener);
        provisionCheck = findViewById(R.id.iv_provision_check);
        provisionCheck.setOnClickListener(toggleListener);

        Button button = findViewById(R.id.btn_policy);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //이용약관
                Intent intent = new Intent(FrontActivity.this, PolicyActivity.class);
                // PolicyActivity picks its text from the "type" extra: this button sends
                // "provision", while btn_provision below sends "policy".
                intent.putExtra("type", "provision");
                startActivity(intent);

            }
        });



        // policyToggle must be found before updateProvisionView runs below, since that method
        // calls setImageResource on it.
        policyToggle = findViewById(R.id.iv_policy);
        policyToggle.setOnClickListener(toggleListener);

        // load from app
        policyAgreed = App.getPolicy();
        // Both flags are read from App before the update calls below. If they were read
        // afterwards, the update methods would first save the default false values into App.
        provisionAgreed = App.getProvision();

        LinearLayout layout = findViewById(R.id.ll_policy);
        layout.setOnClickListener(toggleListener);

        layout = findViewById(R.id.ll_provision);
        layout.setOnClickListener(toggleListener);

        TextView textView = findViewById(R.id.tv_provision);
        textView.setOnClickListener(toggleListener);
        textView.setTypeface(App.getFont(), Typeface.NORMAL);

        textView = findViewById(R.id.tv_policy);
        textView.setOnClickListener(toggleListener);
        textView.setTypeface(App.getFont(), Typeface.NORMAL);

        // Draws the loaded state. Each call also re-saves the value just read from App.
        updatePolicyView();
        updateProvisionView();


        //개인정보 취급방침
        button = findViewById(R.id.btn_provision);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FrontActivity.this, PolicyActivity.class);
                intent.putExtra("type", "policy");
                startActivity(intent);
            }
        });


        button = findViewById(R.id.btn_join);
        button.setTypeface(App.getFont(), Typeface.NORMAL);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the values saved in App rather than the fields; the two agree because
                // every toggle goes through an update method that saves. Both must be true to open
                // JoinActivity; otherwise a one-button notice says every term must be agreed to
                // first.
                if (App.getPolicy() && App.getProvision()) {
                    Intent intent = new Intent(FrontActivity.this, JoinActivity.class);
                    startActivity(intent);
                } else {
                    AlertHelper.showAlert(FrontActivity.this, false, "알림", "모든 약관에 동의 후 가입할 수 있습니다.", null, null, "확인", null, null,

                            //Lsn, Rsn
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }
            }
        });

        // Login needs no agreement and opens LoginActivity directly.
        Button loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FrontActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

}
