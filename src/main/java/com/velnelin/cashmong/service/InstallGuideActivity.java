/*
 * Shows an install guide for one ad, filled from the adTitle, iconURL, rewardPrice and description
 * extras, and returns the user's choice to the caller. The install button returns RESULT_OK and
 * echoes the position extra back. The close button returns RESULT_CANCELED. If building the screen
 * throws, a toast is shown and the activity finishes.
 */
package com.velnelin.cashmong.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;
import com.velnelin.cashmong.ui.BaseActivity;

public class InstallGuideActivity extends BaseActivity {

    /*------------------------------------------------------------------------------------------------
     Variables
    ------------------------------------------------------------------------------------------------*/
    private Context         context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Portrait is requested before super.onCreate, and an IllegalStateException is only logged
        // so the screen still opens.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch(IllegalStateException e){
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_install_guide);

        context = this;

        try {
            Intent               intent             = getIntent();
            Button               install_btn        = findViewById(R.id.btn_install);
            install_btn.setTypeface(App.getFont());
            install_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position defaults to 0 when missing, so the caller cannot tell a missing
                    // extra from position 0.
                    int position = getIntent().getIntExtra("position", 0);
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            Button               close_btn        = findViewById(R.id.btn_close);
            close_btn.setTypeface(App.getFont());
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            });

            TextView             title              = findViewById(R.id.text_title);
            title.setTypeface(App.getFont(), Typeface.NORMAL);
            title.setText(intent.getStringExtra("adTitle"));

            ImageView            icon               = findViewById(R.id.image_icon);
            Glide.with(context)
                    .load(intent.getStringExtra("iconURL")).into(icon);

            TextView             reward_txt         = findViewById(R.id.text_price);
            reward_txt.setTypeface(App.getFont(), Typeface.BOLD);
            // A missing rewardPrice shows as "null원", because string concatenation turns null into
            // text.
            reward_txt.setText(intent.getStringExtra("rewardPrice") + "원");

            TextView             content_txt        = findViewById(R.id.text_content);
            content_txt.setTypeface(App.getFont(), Typeface.NORMAL);
            content_txt.setText(intent.getStringExtra("description"));
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure while filling the views lands here and finishes the screen without
            // setting a result.
            Toast.makeText(context, R.string.string_advertise_read_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
