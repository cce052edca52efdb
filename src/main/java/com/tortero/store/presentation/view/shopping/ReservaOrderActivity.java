/*
 * Reservation confirmation screen. It shows the name, phone and full address of the address object
 * passed under "chooseEdit", hides the cart layout, and closes with a slide-out from the back
 * button.
 */
package com.tortero.store.presentation.view.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 预约确认: shows the address just saved in choose mode, passed under "chooseEdit".
 */
public class ReservaOrderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserva_order);
		((TextView) findViewById(R.id.subclass_actionbar_title)).setText("预约确认");
		// The shared action bar has a cart entry, which this screen hides.
		findViewById(R.id.shopping_cart_layout).setVisibility(View.GONE);
		// This activity is the click listener, and onClick below handles the back button.
		findViewById(R.id.home_sliding_btn).setOnClickListener(this);

		UserAdressDto address = (UserAdressDto) getIntent().getSerializableExtra("chooseEdit");
		// Without the extra, the three fields keep their layout text.
		if (address != null) {
			((TextView) findViewById(R.id.reserva_name)).setText(address.getConsignee());
			((TextView) findViewById(R.id.reserva_phone)).setText(address.getMobile());
			((TextView) findViewById(R.id.reserva_address)).setText(address.getProvincestr()
					+ address.getCitystr() + address.getDistrictstr() + address.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; this screen only adds the back button.
		super.onClick(v);
		if (v.getId() == R.id.home_sliding_btn) {
			finish();
			// The screen slides out to the right with no enter animation for the screen beneath.
			overridePendingTransition(0, R.anim.base_slide_right_out);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause for the analytics session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
