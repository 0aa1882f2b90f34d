package com.velnelin.cashmong.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 모든 화면의 기본 액티비티 (AppCompat 테마, 지원 프래그먼트 매니저)
 */
public class BaseActivity extends AppCompatActivity {
}
