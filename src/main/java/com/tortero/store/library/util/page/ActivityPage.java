/*
 * Declares Activity-style lifecycle, layout, key, result and resource methods, so a page object
 * can be driven through the same calls an Android Activity receives.
 */
package com.tortero.store.library.util.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Most signatures match android.app.Activity, but getContext and isRecord are not Activity
 * methods, so an implementer must supply those two.
 */
public interface ActivityPage {
	void onCreate(Bundle savedInstanceState);
	View findViewById(int id);
	void setContentView(View view);
	void setContentView(int layoutResID);
	void onBackPressed();
	LayoutInflater getLayoutInflater();
	void setTheme(int resid);
	Context getContext();
	boolean isRecord();
	void onResume();
	void onPause();
	boolean onKeyDown(int keyCode, KeyEvent event);
	void onDestroy();
	void onActivityResult(int requestCode, int resultCode, Intent data);
	Intent getIntent();
	void finish();
	Resources getResources();
	void onStop();
}
