/*
 * Shows a detail screen for one product type and brand. It reads the banner image, title,
 * description, type and brand id from the launching intent's extras, then fills a tabbed pager
 * from the presenter's result. The presenter callback builds the tabs with initTab on the first
 * success and rebuilds them with changeTab on later ones. Both pull-to-refresh and a subfamily
 * pick from the popup request data through startSubData. After each build, a handler message sent
 * 200 ms later re-lays out the pager and switches the net-state view to content, while a flag on
 * the application object records whether the scroll view has reached its bottom.
 */
package com.tortero.store.presentation.view.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.MilkAndDiaperDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.milkdiaper.MilkAndDiaperPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.SelectListViewAdapter;
import com.tortero.store.presentation.view.adapter.TabPageIndicatorListAdapter;
import com.tortero.store.presentation.view.home.fragment.MilkDiaperDetailFragment;
import com.tortero.store.presentation.view.home.new_main.DiaperFragment;
import com.tortero.store.presentation.view.widgets.ExpandableTextView;
import com.tortero.store.presentation.view.widgets.FixedSpeedScroller;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperViewPager;
import com.tortero.store.presentation.view.widgets.observerScrollView.ScrollBottomScrollView;
import com.tortero.store.presentation.view.widgets.ultra.PtrClassicFrameLayout;
import com.tortero.store.presentation.view.widgets.ultra.PtrDefaultHandler;
import com.tortero.store.presentation.view.widgets.ultra.PtrFrameLayout;
import com.tortero.store.presentation.view.widgets.ultra.PtrHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MilkDiaperDetailActivity extends HomeFragmentActivity {
    PtrClassicFrameLayout mPtrFrame;
    private PtrHandler mPtrHandler;
    ScrollBottomScrollView mScrollView;
    /**
     * Product type parsed from the "type" extra, left at 0 when the extra is absent or empty;
     * compared with DiaperFragment.DIAPER_TYPE to choose analytics event names.
     */
    int mType = 0;

    private TabPageIndicator mTabPageIndicator;
    private TabPageIndicatorListAdapter mIndicatorAdapter;
    private SuperViewPager mVp;
    private List<String> mTitles;
    List<BaseFragment> mFragments;
    private ExpandableTextView mEtv;
    private ImageButton mIbt;
    private TextView mTvDesc;
    TextView mTvRight;
    private RelativeLayout tabContainer;
    View mDivider;
    NetStateView mNetView;
    LblmApplication application;
    String mBrandId;
    View tabView,mLoadingView;
    private ImageView mIbtLeft;
    PopupWindow mPop;
    private ListView mSelectListView;
    private SelectListViewAdapter mSelectAdapter;
    private List<String> mSelects;
    String mSubid;
    MilkAndDiaperPresenter mPresenter;
    /**
     * Created with the activity, so initTab and changeTab can queue the delayed relayout message.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static and holding only a weak reference, so a queued delayed message does not keep a
     * finished activity reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MilkDiaperDetailActivity> mActivity;

        public MyHandler(MilkDiaperDetailActivity activity) {
            mActivity = new WeakReference<MilkDiaperDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped.
            MilkDiaperDetailActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // mVp exists here because message 0 is only sent at the end of initTab and
                        // changeTab; the relayout lets the pager take its new pages and size
                        // before the loading state is replaced by content.
                        activity.mVp.requestLayout();
                        activity.mVp.invalidate();
                        activity.mNetView.show(NetStateView.NetState.CONTENT);
                        break;
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the window with the app background colour.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_bg)));
        // Kept so the shared scroll-to-bottom flag on the application can be set and cleared.
        application = (LblmApplication)getApplication();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key's down event leaves the screen, after clearing the shared scroll-to-bottom flag
        // as the back button in onClick does.
        int action = event.getAction();
        if (keyCode == KeyEvent.KEYCODE_BACK) switch (action) {
            case KeyEvent.ACTION_DOWN:
                application.setIsScrollToBottomOther(false);
                finish();
                overridePendingTransition(0,R.anim.base_slide_right_out);
                break;
        }
        // Every key event, including the back key after finishing, is still passed to the
        // superclass.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_milk_diaper_detail);
        // Expects the intent to carry extras; getExtras returning null would fail on the next
        // line.
        Bundle bundle =getIntent().getExtras();
        String type = bundle.getString("type");
        if(type!=null&&!"".equals(type)){
            // A non-numeric "type" extra makes parseInt throw.
            mType =Integer.parseInt(type);
        }
        String imgUrl = bundle.getString("imgUrl");
        String desc = bundle.getString("subTitle");
        String title = bundle.getString("title");
        // Bundle.getInt gives 0 when "brandId" is missing; the int is turned into text, so 42
        // becomes "42".
        mBrandId =bundle.getInt("brandId")+"";
        mLoadingView=findView(R.id.pop_view);

        mNetView = (NetStateView)findViewById(R.id.net_view);
        // Stays in the loading state until handler message 0 shows content or onErrer shows the
        // error state.
        mNetView.show(NetStateView.NetState.LOADING);
        ImageLoader imageLoader = ImageLoader.getInstance();
        mScrollView=(ScrollBottomScrollView)findViewById(R.id.amdd_sbsv);
        imageLoader.displayImage(imgUrl, (ImageView)findViewById(R.id.iv_amdd_banner),BitmapUtil.normalOptions);
        tabContainer=(RelativeLayout)findViewById(R.id.rl_tab);
        mDivider=findViewById(R.id.divider);
        mEtv=(ExpandableTextView)findViewById(R.id.expand_text_view);
        mIbt=(ImageButton)findViewById(R.id.expand_collapse);
        mIbtLeft =(ImageView)findViewById(R.id.ibt_back);
        mTvRight =(TextView)findViewById(R.id.tv_right);
        ((TextView)findViewById(R.id.tv_title)).setText(title);
        mTvDesc =(TextView)findViewById(R.id.expandable_text);
        mEtv.setOrientation(LinearLayout.HORIZONTAL);
        // Runs before the presenter is created; its refresh handler reads mPresenter only when a
        // pull begins, by which time it is assigned.
        initPtrFrame();
        setTvDescText(desc);
        mPresenter = new MilkAndDiaperPresenter(this, new BaseCallbackPresenter(){
            @Override
            public boolean callbackResult(Object data, Page page, Status status) {
                if(data!=null){
                    milkAndDiaperDto =(MilkAndDiaperDto)data;
                    // An empty subfamily list hides the right-hand filter text, so the popup that
                    // reads that list cannot be opened.
                    if(milkAndDiaperDto.getSubfamily().size()<1){
                        mTvRight.setVisibility(View.GONE);
                    }else {
                        mTvRight.setVisibility(View.VISIBLE);
                    }
                    // initTab creates mVp, mTabPageIndicator and tabView, which changeTab reuses,
                    // so the first result must take this branch.
                    if(isFirst){
                        isFirst=false;
                        initTab();
                    }else {
                        Log.e("MilkDiaperDetailActivit",""+milkAndDiaperDto);
                        changeTab();
                    }

                }
                // The refresh header is closed one second after every result, including one with
                // null data.
                mPtrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 1000);
                return false;
            }

            @Override
            public void onErrer(int flag, String errorMsg) {
                // On failure the error view is shown and the refresh header closes at once,
                // without the one-second delay.
                mNetView.show(NetStateView.NetState.NETERROR);
                mPtrFrame.refreshComplete();
            }
        });
        // First request: page 1, 10 items, no subfamily filter.
        mPresenter.startFirstData(mType,mBrandId,1,10);
        FrameLayout fl=(FrameLayout)findViewById(R.id.fl);
        // Minimum height is the saved device height minus 162dp, and minus 50dp more when there is
        // a description. At density 3 with device_height 1920, that gives 1920-486-150 = 1284 px
        // with a description and 1434 px without one.
        if(!"".equals(desc)&&desc!=null){
            fl.setMinimumHeight(PreferencesUtils.loadPrefInt(this,"device_height",0)
                            - UiUtils.dip2px(this, 162)
                            - UiUtils.dip2px(this, 50)
            );
        }else {
            fl.setMinimumHeight(PreferencesUtils.loadPrefInt(this,"device_height",0)
                            - UiUtils.dip2px(this, 162)
            );
        }

    }

    /**
     * Latest presenter result, null until the first success; initTab, changeTab and the filter
     * popup all read it.
     */
    MilkAndDiaperDto milkAndDiaperDto;
    /**
     * True until the first successful result has built the tabs.
     */
    boolean isFirst=true;
    /**
     * Inflates the tab layout and creates one MilkDiaperDetailFragment per entry of getQs. Each
     * entry's key, padded with a space on both sides, becomes the tab title, and its value becomes
     * the fragment's "var" argument.
     */
    final void initTab(){
        ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.StyledIndicators);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cloning the inflater into the themed context makes the inflated indicator pick up the
        // StyledIndicators style.
        inflater = inflater.cloneInContext(context);
        tabView = inflater.inflate(R.layout.fragment_milk_diper, tabContainer,false);
        mTabPageIndicator = (TabPageIndicator)tabView.findViewById(R.id.classify_indicator);
        mVp = (SuperViewPager)tabView.findViewById(R.id.classify_pager);
        // Keeps up to six pages on each side of the current one alive, so swiping between nearby
        // tabs does not recreate them.
        mVp.setOffscreenPageLimit(6);
        // The pager is device width by device height minus 95dp minus the status bar. For example,
        // 1920 - 285 - 72 = 1563 px at density 3 with a 72 px status bar.
        LinearLayout.LayoutParams layoutParamsPager=new LinearLayout.LayoutParams(
                PreferencesUtils.loadPrefInt(this,"device_width",0),
                PreferencesUtils.loadPrefInt(this,"device_height",0)
                        -UiUtils.dip2px(this,95)
                        -Device.getStatusBarHeight(this));
        mVp.setLayoutParams(layoutParamsPager);
        mTitles = new ArrayList<String>();
        for (int i=0;i<milkAndDiaperDto.getQs().size();i++){
            mTitles.add(i, " "+milkAndDiaperDto.getQs().get(i).getKey()+" ");
        }
        mFragments = new ArrayList<BaseFragment>();
        for(int i=0;i<mTitles.size();i++) {
            Bundle bundle=new Bundle();
            bundle.putString("var", milkAndDiaperDto.getQs().get(i).getValue());
            // Hands the pager object itself to each fragment, along with the tab position at build
            // time, which is 0 on the first build.
            bundle.putSerializable("pager",mVp);
            bundle.putInt("mPos",mPosition);
            // The first build passes an empty subfamily id; changeTab passes the id of the last
            // popup choice.
            MilkDiaperDetailFragment milkDiaperDetailFragment =new MilkDiaperDetailFragment(mScrollView,false,mType,mBrandId,"");
            milkDiaperDetailFragment.setArguments(bundle);
            mFragments.add(i,milkDiaperDetailFragment);
        }
        mIndicatorAdapter = new TabPageIndicatorListAdapter(this, getSupportFragmentManager(), mFragments, mTitles);
        mVp.setAdapter(mIndicatorAdapter);

        // Replace the pager's scroller to control the page switch speed
        try {
            // Swaps ViewPager's private mScroller field by reflection. If the field cannot be
            // found or set, the stack trace is printed and the default scroller remains.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mVp.getContext());
            mField.set(mVp, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The indicator takes over the pager, so page changes are observed through the listener
        // set on the indicator.
        mTabPageIndicator.setViewPager(mVp);
        mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Remembered so changeTab can return to the same tab after a rebuild.
                mPosition =position;
                mFragments.get(mPosition).onPageSelect(mPosition);
                if(mType==DiaperFragment.DIAPER_TYPE){
                    MobclickAgent.onEvent(MilkDiaperDetailActivity.this, "diaper_type");
                }else {
                    MobclickAgent.onEvent(MilkDiaperDetailActivity.this, "power_type");
                }

            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // Every scroll callback whose left page is 0 calls onPageSelect(0), so fragment 0
                // can be told it is selected several times during one swipe.
                if (position == 0) {
                    mFragments.get(position).onPageSelect(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        // The tab view is added only here; later rebuilds replace the adapter but keep this view.
        tabContainer.addView(tabView);
        mHandler.sendEmptyMessageDelayed(0,200);

    }
    int mPosition=0;

    /**
     * Configures pull-to-refresh on the frame. A pull is allowed only when mScrollView itself can
     * no longer scroll up, rather than the frame's own content view.
     */
    private void initPtrFrame() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        mPtrHandler = new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh requests page 1 of 10 with an empty subfamily id, and its result goes
                // through changeTab.
                mPresenter.startSubData(mType,mBrandId,"",1,10);
            }
        };
        mPtrFrame.setPtrHandler(mPtrHandler);
        // Resistance 1.7 slows the pull. A refresh needs 1.2 times the header height and starts on
        // release, since pullToRefresh is false. The header stays visible while refreshing, and
        // horizontal moves do not start a pull, which leaves pager swipes alone.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);
    }

    /**
     * Removes the old fragments, refills the same title and fragment lists from the new result,
     * and installs a fresh adapter on the existing pager.
     */
    protected void changeTab(){
        FragmentTransaction tabTrans= this.getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : mFragments) {
            tabTrans.remove(fragment);
        }
        // The commit is asynchronous, so the removals take effect after the new adapter has been
        // set on the pager.
        tabTrans.commit();
        mTitles.clear();
        for (int i=0;i<milkAndDiaperDto.getQs().size();i++){
            mTitles.add(i, " "+milkAndDiaperDto.getQs().get(i).getKey()+" ");
        }
        mFragments.clear();

        for(int i=0;i<mTitles.size();i++) {
            Bundle bundle=new Bundle();
            bundle.putString("var", milkAndDiaperDto.getQs().get(i).getValue());
            bundle.putSerializable("pager",mVp);
            MilkDiaperDetailFragment milkDiaperDetailFragment =new MilkDiaperDetailFragment(mScrollView,false,mType,mBrandId,mSubid);
            milkDiaperDetailFragment.setArguments(bundle);
            mFragments.add(i,milkDiaperDetailFragment);
        }
        mIndicatorAdapter = new TabPageIndicatorListAdapter(MilkDiaperDetailActivity.this, getSupportFragmentManager(), mFragments, mTitles);
        mVp.setAdapter(mIndicatorAdapter);
        // Moves the indicator back to the tab that was selected before the rebuild.
        mTabPageIndicator.setCurrentItem(mPosition);
        mIndicatorAdapter.notifyDataSetChanged();
        mTabPageIndicator.notifyDataSetChanged();
        // Queues the same relayout-and-show-content message as initTab.
        mHandler.sendEmptyMessageDelayed(0,200);
    }

    protected void setTvDescText(String desc) {
        // The converted text goes to the expandable view, while the line count is read from its
        // inner TextView.
        String descCNstr = UiUtils.toDBC(desc);
        mEtv.setText(descCNstr);
        // Show the expand button only when the description has three or more lines
        mTvDesc.post(new Runnable() {
            @Override
            public void run() {
                if(mTvDesc.getLineCount() < 3){
                    mIbt.setVisibility(View.GONE);
                }else{
                    mIbt.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Uses views found in findViews, so it must run after them.
     */
    @Override
    protected void setListeners() {
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View view) {
                mNetView.show(NetStateView.NetState.LOADING);
                // Retry from the error view repeats the first request: page 1, 10 items.
                mPresenter.startFirstData(mType, mBrandId, 1, 10);
            }
        });
        mScrollView.setScrollBottomListener(new ScrollBottomScrollView.ScrollBottomListener() {
            @Override
            public void startScroll() {

            }

            @Override
            public void backTop() {

            }

            @Override
            public void needToBack(boolean staus) {

            }

            @Override
            public void scrollBottom(boolean isBottom) {
                // The flag is written, and the divider toggled, only when the bottom state
                // actually changes.
                if (isBottom) {
                    if (!application.isScrollToBottomOther()) {
                        application.setIsScrollToBottomOther(true);
                        mDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (application.isScrollToBottomOther()) {
                        application.setIsScrollToBottomOther(false);
                        mDivider.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Both clicks are handled by onClick in this class.
        mIbtLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

    }
    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The superclass sees each click first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibt_back:
                // Clears the shared flag before leaving, the same as the back key.
                application.setIsScrollToBottomOther(false);
                finish();
                overridePendingTransition(0,R.anim.base_slide_right_out);
                break;
            case R.id.tv_right:
                if(mType==DiaperFragment.DIAPER_TYPE){
                    MobclickAgent.onEvent(this, "diaper_select");
                }else {
                    MobclickAgent.onEvent(this, "power_select");
                }
                // The popup and its item list are built once, from the subfamily list of the
                // result current at the first click, and reused on later opens.
                if(mPop==null){
                    mSelects=new ArrayList<>();
                    for(int i=0;i<milkAndDiaperDto.getSubfamily().size();i++){
                        mSelects.add(milkAndDiaperDto.getSubfamily().get(i).getNameAlias());
                    }
                    View selectListView= View.inflate(this, R.layout.select_listview, null);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    selectListView.setLayoutParams(layoutParams);
                    mSelectListView =(ListView) selectListView.findViewById(R.id.lv_select);
                    mSelectAdapter =new SelectListViewAdapter(this);
                    mSelectAdapter.setData(mSelects);
                    mSelectListView.setAdapter(mSelectAdapter);
                    mSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                            // A pick closes the popup, shows loading and requests that subfamily.
                            // mSubid is stored so the changeTab rebuild passes it to the new
                            // fragments.
                            mPop.dismiss();
                            mNetView.show(NetStateView.NetState.LOADING);
                           mSubid=milkAndDiaperDto.getSubfamily().get(position).getPids();
                            mPresenter.startSubData(mType,mBrandId,milkAndDiaperDto.getSubfamily().get(position).getPids(),1, 10);
                        }
                    });

                    mPop = new PopupWindow(v);
                    mPop.setFocusable(true);
                    mPop.setTouchable(true);
                    mPop.setContentView(selectListView);
                    mPop.setBackgroundDrawable(MilkDiaperDetailActivity.this.getResources().getDrawable(R.drawable.select_bg));
                    mPop.setOutsideTouchable(true);
                }
                mPop.setWidth(UiUtils.dip2px(MilkDiaperDetailActivity.this,105));
                // Height is 33dp per item plus 63dp. At density 3 with 4 items that is 99*4 + 189
                // = 585 px; if it exceeds the screen height, the popup wraps its content instead.
                int height0=UiUtils.dip2px(MilkDiaperDetailActivity.this,33)*mSelects.size()+UiUtils.dip2px(MilkDiaperDetailActivity.this,63);
                if(height0> Device.getScreenWidthAndHeight(MilkDiaperDetailActivity.this)[1]){
                    mPop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                }else {
                    mPop.setHeight(height0);
                }

                // Drops the popup below the filter text, shifted 52dp left and 5dp up.
                mPop.showAsDropDown(v, -UiUtils.dip2px(this, 52), -UiUtils.dip2px(this, 5));
                // Shows the pop_view overlay while the popup is open; the dismiss listener hides
                // it again.
                mLoadingView.setVisibility(View.VISIBLE);
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics session and this page's timing when the screen leaves the foreground.
        MobclickAgent.onPause(MilkDiaperDetailActivity.this);
        MobclickAgent.onPageEnd(MilkDiaperDetailActivity.class.getName());
    }
}
