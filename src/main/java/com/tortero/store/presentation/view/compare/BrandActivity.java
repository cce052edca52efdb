/*
 * Shows a brand-selection screen as a pager whose pages come from BrandSelectPageAdapter, with
 * swiping turned off. Key presses go first to the IBackKey that the adapter supplies. The home
 * button and finish() close the screen with custom exit animations, and resume and pause are
 * reported to MobclickAgent.
 */
package com.tortero.store.presentation.view.compare;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.view.FragmentBaseActivity;
import com.tortero.store.presentation.view.adapter.BrandSelectPageAdapter;
import com.tortero.store.presentation.view.widgets.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

/***
 * Brand details activity,
 * 品牌分类详情。
 */
public class BrandActivity extends FragmentBaseActivity {

    private BrandSelectPageAdapter mAdapter;
    private CustomViewPager mViewPage;
    /**
     * Taken from the adapter in initView, so onKeyDown relies on onCreate having run first.
     */
    private IBackKey backKey;
    private LinearLayout home_sliding_btn;
    private TextView shopping_bar_text;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.overview_close);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_select_layout);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default handling in super, which for Back closes the screen, runs only when the
        // adapter's handler returns true; otherwise the key goes no further and false is returned.
        if (backKey.onKeyDown(keyCode, event))
            return super.onKeyDown(keyCode, event);
        return false;
    }

    private void initView() {
        home_sliding_btn = (LinearLayout) findViewById(R.id.home_sliding_btn);
        shopping_bar_text = (TextView) findViewById(R.id.shopping_bar_text);
        shopping_bar_text.setVisibility(View.GONE);

        mViewPage = (CustomViewPager) findViewById(R.id.brand_select_pager);
        // The adapter gets the pager itself as well as the fragment manager. Because swiping is
        // off below, only code holding the pager moves between pages.
        mAdapter = new BrandSelectPageAdapter(getSupportFragmentManager(), mViewPage);
        backKey = mAdapter.getOnBack();

        mViewPage.setAdapter(mAdapter);
        mViewPage.setCurrentItem(0);
        mViewPage.setScrollable(false);

        home_sliding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandActivity.this.finish();
                // This call comes right after finish(), so the slide-out is requested after the
                // overview_close transition set in finish().
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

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
