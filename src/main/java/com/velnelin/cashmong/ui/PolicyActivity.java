/*
 * Shows a stored text document with a title. The "type" extra picks the file: a value starting
 * with "policy" reads policy.txt, and one starting with "provision" reads provision.txt, both from
 * the app's files directory. The file is read line by line into the body view. The title is set
 * only once the whole file has been read.
 */
package com.velnelin.cashmong.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.common.App;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class PolicyActivity extends BaseActivity {
    private TextView titleView = null;
    private ImageView backButton = null;
    private TextView bodyView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        titleView = findViewById(R.id.tv_title);
        titleView.setTypeface(App.getFont(), Typeface.BOLD);
        bodyView = findViewById(R.id.tv_policy_body);
        bodyView.setTypeface(App.getFont(), Typeface.NORMAL);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For any other type the path is just the files directory. Opening it throws, so both
        // views keep their layout text.
        String type = getIntent().getStringExtra("type");
        String file = getFilesDir().getAbsolutePath() + "/";
        String text = "";
        if (type.startsWith("policy")) {
            file += "policy.txt";
            text = getString(R.string.string_policy_title);
        } else if (type.startsWith("provision")) {
            file += "provision.txt";
            text = getString(R.string.string_provision_title);
        } else {
            text = "";
        }

        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();

            String buff = null;
            // readLine drops line endings, so a '\n' is added after each line, including the last
            // one.
            while ((buff = reader.readLine()) != null) {
                sb.append(buff);
                sb.append('\n');
            }
            reader.close();
            // Title and body are set together only after a full read; any exception skips both.
            titleView.setText(text);
            bodyView.setText(sb.toString());
        } catch (Exception e) {

        }
    }

}
