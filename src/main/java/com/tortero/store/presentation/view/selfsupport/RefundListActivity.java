/*
 * Shows the refund list screen by inflating its layout; initview is empty, so no views are bound
 * and no data is loaded.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.os.Bundle;

import com.tortero.store.R;
import com.tortero.store.presentation.view.BaseActivity;

public class RefundListActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_list);
		initview();
	}

	private void initview() {
	}
}
