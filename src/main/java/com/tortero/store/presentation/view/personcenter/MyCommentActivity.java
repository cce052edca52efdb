/*
 * Shows the user's received and sent comments as a tabbed pager, with the indicator built from the
 * adapter's pages. The back button finishes the screen and plays a slide-out animation. onResume
 * and onPause open and close an analytics session around each visit.
 */
package com.tortero.store.presentation.view.personcenter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;

import com.tortero.store.R;
import com.tortero.store.presentation.view.FragmentBaseActivity;
import com.tortero.store.presentation.view.personcenter.adapter.MyCommentPagerAdapter;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的评论: received and sent comments, one tab each.
 */
public class MyCommentActivity extends FragmentBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_tab_pager);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tabindicator);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Its pages are fragments, so it runs on the support fragment manager.
        MyCommentPagerAdapter adapter = new MyCommentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The adapter is already set, so the indicator can read the pages from the pager.
        indicator.setViewPager(pager);
        findViewById(R.id.tabindicator_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // 0 gives the screen beneath no enter animation, while this one slides out to the
                // right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
    }

    /**
     * This checked-change callback is overridden with an empty body.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must stay paired with the onPause call below, or the analytics session is never closed.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
