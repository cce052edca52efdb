/*
 * Shows a paged coupon picker for one seller and product, returns the chosen coupon to the calling
 * screen, and reports page visits to Umeng analytics. onCreate reads the seller id and sku from
 * the launching intent and passes them to the pager adapter. It then links the tab indicator to
 * the pager and wires the back button. A fragment's button callback sends back the coupon number,
 * selection flag and seller id as the activity result.
 */
package com.tortero.store.presentation.view.selfsupport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.tortero.store.R;
import com.tortero.store.presentation.view.FragmentBaseActivity;
import com.tortero.store.presentation.view.adapter.CouponsPagerAdapter;
import com.tortero.store.presentation.view.selfsupport.fragment.CouponsFragment;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

public class GetCashCouponsActivity extends FragmentBaseActivity implements CouponsFragment.OnButtonClick {
    /**
     * Sent as the result code in place of RESULT_OK, so the caller must compare against this value
     * before reading the coupon extras.
     */
    public static final int COUPONSRESULTCODE = 11;
    private ImageView mTitleBack;
    private String sellerId;
    private String sku;
    private TabPageIndicator mTabIndicator;
    private ViewPager mViewPager;
    private CouponsPagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getcashcoupons);

        Intent intent = getIntent();
        sellerId = intent.getStringExtra("sellerid");
        sku = intent.getStringExtra("sku");

        // The extras must be read before this call, because initview builds the adapter from
        // sellerId and sku. initview must also run before initData, which sets a listener on
        // mTitleBack found in initview.
        initview();
        initData();
        loadData();
    }

    private void loadData() {

    }

    private void initData() {
        mTitleBack.setOnClickListener(new GetCashCouponsBackListener(this));
    }

    private void initview() {
        mTitleBack = (ImageView) findViewById(R.id.tabindicator_back);
        mViewPager = (ViewPager) findViewById(R.id.getcoupons_pager);
        mTabIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);

        mAdapter = new CouponsPagerAdapter(getSupportFragmentManager(), this, sellerId, sku);
        mViewPager.setAdapter(mAdapter);
        // 设置指示器
        mTabIndicator.setViewPager(mViewPager);
    }

    @Override
    public void onCheckedChanged(CompoundButton checkedId, boolean idChecked) {
    }

    @Override
    public void onButtonClick(String couponsNumber, Boolean selected, String sellerId) {
        // 想要传递给上个页面的数据
        Intent intent = new Intent();
        intent.putExtra("couponsNumber", couponsNumber);
        intent.putExtra("selected", selected);
        intent.putExtra("sellerid", sellerId);
        // setResult comes before finish so that this intent reaches the caller when the activity
        // closes.
        setResult(COUPONSRESULTCODE, intent);

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng calls are paired: onResume and onPageStart here, onPause and onPageEnd below,
        // with the class name as the page key in both.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(GetCashCouponsActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(GetCashCouponsActivity.class.getName());
    }
}
