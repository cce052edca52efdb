/*
 * Shows the after-sales refund screen: it inflates the layout and attaches a RefundAdapter built
 * from this activity alone, so no data is passed in here.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.os.Bundle;
import android.widget.ListView;

import com.tortero.store.R;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.RefundAdapter;

//售后退款

public class RefundActivity extends BaseActivity {
	private ListView mListView;
	private RefundAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		initview();
	}

	private void initview() {
		mListView = (ListView) findViewById(R.id.refund_listview);
		mAdapter = new RefundAdapter(this);
		mListView.setAdapter(mAdapter);
	}

}
