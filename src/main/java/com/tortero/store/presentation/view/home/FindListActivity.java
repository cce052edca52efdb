/*
 * Tabbed screen built from a ViewPager fed by NewPagerAdapter and a TabPageIndicator, with a back
 * image that finishes it. onCreate sets the layout and runs the IViewOperater steps, with
 * setListener last so the indicator it configures already exists. Selecting a page notifies that
 * page and logs a Umeng event for some of them.
 */
package com.tortero.store.presentation.view.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.tortero.store.R;
import com.tortero.store.library.util.viewparse.IViewOperater;
import com.tortero.store.presentation.view.FragmentBaseActivity;
import com.tortero.store.presentation.view.adapter.NewPagerAdapter;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

public class FindListActivity extends FragmentBaseActivity implements IViewOperater {

    private ViewPager main_pager;
    private TabPageIndicator main_indicator;
    NewPagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main_fragment);
        initView();
        initData();
        loadData();
        setListener();
    }

    public void initView() {
        ImageView tabindicator_back = (ImageView) findViewById(R.id.tabindicator_back);
        tabindicator_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindListActivity.this.finish();
                FindListActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        main_pager = (ViewPager) findViewById(R.id.main_pager);
        main_indicator = (TabPageIndicator) findViewById(R.id.tabindicator);
        mAdapter = new NewPagerAdapter(getSupportFragmentManager());
        main_pager.setAdapter(mAdapter);
        main_indicator.setViewPager(main_pager);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when they are scrolled away.
        main_pager.setOffscreenPageLimit(3);

    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        // The listener goes on the indicator rather than the pager, after setViewPager has bound
        // the two in initView.
        main_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The selected page is told its own index before any analytics event is sent.
                mAdapter.getItem(arg0).onPageSelect(arg0);
                // Page 1 logs the haitao event and page 2 the experience event; page 0 and any
                // higher index log nothing.
                switch (arg0) {
                    case 0:
                        break;
                    case 1:
                        MobclickAgent.onEvent(FindListActivity.this, "haitao");
                        break;
                    case 2:
                        MobclickAgent.onEvent(FindListActivity.this, "experience");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        // onCreate sets the layout itself rather than going through this value.
        return 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

    }
}
