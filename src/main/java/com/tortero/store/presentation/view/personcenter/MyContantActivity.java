/*
 * Hosts one of two pages in R.id.container, chosen by the "page" extra: 1 shows ContactusFragment
 * under the contact-us title, and any other value, or a missing extra, shows FeedbackFragment
 * under the feedback title. The back image closes the screen with a slide-right animation.
 */
package com.tortero.store.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.view.personcenter.fragment.ContactusFragment;
import com.tortero.store.presentation.view.personcenter.fragment.FeedbackFragment;
import com.tortero.store.presentation.view.widgets.swipeback.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

public class MyContantActivity extends SwipeBackActivity {
	
	private TextView mTitle;
	private ImageView mBack;
	private RelativeLayout mRight;
	public static int  MYCONTANT_TYPE=1;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycontant);
		initView();
		initData();
		setListener();
		loadData();
	}

	private void initView() {
		mBack=(ImageView) findViewById(R.id.home_sliding_img);
		mTitle=(TextView) findViewById(R.id.subclass_actionbar_title);
		mRight=(RelativeLayout) findViewById(R.id.shopping_cart_layout);
		mRight.setVisibility(View.GONE);
		// A missing extra reads as 0, which selects the feedback page.
		int type = this.getIntent().getIntExtra("page", 0);
		if(1==type){
			mTitle.setText(LblmApplication.getApplication().getString(R.string.contactus));
			ContactusFragment fragment = new ContactusFragment();
			// replace() is used rather than add(), so only one fragment ever occupies the
			// container.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		}else{
			mTitle.setText(LblmApplication.getApplication().getString(R.string.feedback));
			FeedbackFragment fragment = new FeedbackFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		}

			       
	}
	private void initData() {
		
	}

	private void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyContantActivity.this.finish();
				// Called after finish() so that the exit uses the slide-right-out animation
				// instead of the default transition.
				overridePendingTransition(0, R.anim.base_slide_right_out);				
			}
		});
	}
	
	private void loadData(){

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);


	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

}
