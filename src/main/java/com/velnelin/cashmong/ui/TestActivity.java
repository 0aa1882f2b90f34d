/*
 * Test screen that inflates its layout, gives the button a click handler that does nothing, and
 * places the WebView from AdWebViewManager's instance into the layout_add container.
 */
package com.velnelin.cashmong.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velnelin.cashmong.R;
import com.velnelin.cashmong.service.AdWebViewManager;

public class TestActivity extends BaseActivity {

	private 		Button					testButton;

	private			RelativeLayout			addLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_test);

		EditText idEditText = findViewById(R.id.et_id);
		EditText pwEditText = findViewById(R.id.et_pw);

		testButton = findViewById(R.id.btn1);
		testButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				return;
			}
		});

		addLayout = findViewById(R.id.layout_add);
		WebView webView = AdWebViewManager.getInstance(this).getWebView();
		// addView throws if the WebView still has another parent, so it must be detached before
		// this screen is created.
		addLayout.addView(webView);
	}
}
