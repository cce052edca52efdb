/*
 * Two-page screen whose ViewPager opens on a page chosen from the intent's current extra, and
 * whose back image closes it with a slide-out animation. onCreate sets the layout, then wires the
 * views, pager and indicator in initView before setListener runs, so the back image found there
 * exists when its click listener is attached. Umeng page and session tracking is started in
 * onResume and ended in onPause.
 */
package com.tortero.store.presentation.view.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.tortero.store.R;
import com.tortero.store.presentation.view.FragmentBaseActivity;
import com.tortero.store.presentation.view.adapter.DiaperAndPowerPagerAdapter;
import com.tortero.store.presentation.view.home.new_main.DiaperFragment;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class DiaperAndPowerActivity extends FragmentBaseActivity {

    private ImageView mBack;
    private TabPageIndicator mIndicator;
    private ViewPager mViewPager;
    private DiaperAndPowerPagerAdapter mAdapter;
    private String mCurrent = "";
    /**
     * Last page reported by the pager's change listener; it is still 0 when initView picks the
     * start page.
     */
    int mPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaperpower);
        ImageLoader.getInstance().stop();
        ImageLoader.getInstance().resume();
        // May be null when the intent carries no such extra; the checks in initView then fall
        // through to the default page.
        mCurrent = getIntent().getStringExtra("current");
        initView();
        initData();
        setListener();
        loadData();
    }

    public void initView() {
        mBack = (ImageView) findViewById(R.id.tabindicator_back);
        mIndicator = (TabPageIndicator) findViewById(R.id.tabindicator);
        mViewPager = (ViewPager) findViewById(R.id.diaper_pager);
        mAdapter = new DiaperAndPowerPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }
        });
        mIndicator.setViewPager(mViewPager);
        // The extra is compared with the type constants turned into strings: a match on
        // DIAPER_TYPE opens page 1, a match on POWER_TYPE opens page 0, and anything else, null
        // included, opens mPosition.
        if (String.valueOf(DiaperFragment.DIAPER_TYPE).equals(mCurrent))
            mViewPager.setCurrentItem(1);
        else if (String.valueOf(DiaperFragment.POWER_TYPE).equals(mCurrent))
            mViewPager.setCurrentItem(0);
        else
            mViewPager.setCurrentItem(mPosition);
    }

    public void initData() {
    }

    public void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so the closing uses no enter animation and this screen
                // slides out to the right.
                DiaperAndPowerActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });

    }

    public void loadData() {

    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(DiaperAndPowerActivity.this);
        // The class name serves as the page name, so the same string must be passed to onPageEnd
        // in onPause.
        MobclickAgent.onPageStart(DiaperAndPowerActivity.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(DiaperAndPowerActivity.this);
        MobclickAgent.onPageEnd(DiaperAndPowerActivity.class.getName());
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

    }

}
