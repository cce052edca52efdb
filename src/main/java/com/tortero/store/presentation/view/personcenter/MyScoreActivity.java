/*
 * Shows score details and score exchange as a tabbed pager. The intent extra under
 * ActivityUtil.LOCATION goes to both the adapter and the indicator, so the screen can open on
 * either tab. The back button closes it with a slide-out, and analytics sessions are paired in
 * onResume and onPause.
 */
package com.tortero.store.presentation.view.personcenter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.view.FragmentBaseActivity;
import com.tortero.store.presentation.view.personcenter.adapter.ScorePagerAdapter;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的积分: score details and score exchange, one tab each. The "location" extra picks the tab shown first.
 */
public class MyScoreActivity extends FragmentBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_tab_pager);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tabindicator);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        ScorePagerAdapter adapter = new ScorePagerAdapter(getSupportFragmentManager());
        // This is a zero-based tab index, and it falls back to 0 (the first tab) when the extra is
        // missing. For example, a location of 1 opens on the second tab.
        int location = getIntent().getIntExtra(ActivityUtil.LOCATION, 0);
        // The adapter is given the same index before it is set on the pager.
        adapter.setLoction(location);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // This comes after the indicator is attached, so it can move the attached pager to that
        // tab.
        indicator.setCurrentItem(location);
        findViewById(R.id.tabindicator_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // The screen slides out to the right, and 0 means the screen beneath gets no enter
                // animation.
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
    }

    /**
     * An empty override, since nothing on this screen reacts to checked changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below for the analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
