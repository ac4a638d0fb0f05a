/*
 * Entry screen that routes the user onward and then finishes itself. If a live MainActivity is
 * already registered with AppManager, it finishes at once. Otherwise it opens the guide screen on
 * first start and the welcome screen after that.
 */
package com.lannolio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lannolio.AppContext;
import com.lannolio.AppManager;
import com.lannolio.R;

/**
 * 启动界面
 */
public class LauncherActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the main screen is already open this screen just finishes.
		Activity act = AppManager.getActivity(MainActivity.class);
		if (null != act && !act.isFinishing()) {
			finish();
			return;
		}
		setContentView(R.layout.activity_launcher);
		// 跳转到下一个activity
		Intent intent = new Intent();
		if (AppContext.getInstance().isFristStart()) {
			intent.setClass(this, GuideActivity.class);
		} else {
			intent.setClass(this, WelcomeActivity.class);
		}
		startActivity(intent);
		// Finishing right after startActivity keeps this screen out of the back stack.
		finish(); // 销毁此界面
	}

}
