/*
 * Embeds the same category pager as a fragment and adds the pages through its child fragment
 * manager, so each ClassifyListFragment belongs to this fragment rather than to the hosting
 * activity. onCreateView inflates the layout under the StyledIndicators theme, then runs initView,
 * setListener and initData in that order. Because the listeners are attached before initData fills
 * mFragments, the scroll callback checks the array for null. The more button opens a QuickAction
 * grid whose item positions select pages, and the return_mark overlay is shown with that popup and
 * hidden by its dismiss callback or by a tap on it. Outside callers can switch pages through
 * setClassifyType, setCurrentItem or doubleClick.
 */
package com.tortero.store.presentation.view.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.ClassifyGridAdapter;
import com.tortero.store.presentation.view.adapter.TabPageIndicatorAdapter;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.widgets.indicator.TabPageIndicator;
import com.tortero.store.presentation.view.widgets.indicator.subsidy.SuperViewPager;
import com.tortero.store.presentation.view.widgets.popup.CustomPopupWindow;
import com.tortero.store.presentation.view.widgets.popup.QuickAction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.i;

import java.lang.reflect.Field;

/**
 * 商城分类
 */

public class ClassifyFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Bundle key under which each page's category id is stored; ClassifyListFragment reads it
	 * through this constant.
	 */
	public static final String CLASSIFY_ID_KEY = "classify_id";

	private String[] mTitles = new String[0];
	// 指示器
	private TabPageIndicator mIndicator;

	private View mView;

	// 分类更多按钮
	private LinearLayout mArrawLayout;

	RelativeLayout return_mark;

	BaseFragment[] mFragments;

	SuperViewPager mPager;

	int mPosition;

	QuickAction mAction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the child fragment manager up front, before any page fragment is added to it.
		getChildFragmentManager();

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the support Fragment's private child manager by reflection, so that if this
		// fragment is attached again, getChildFragmentManager builds a new manager instead of
		// reusing the one bound to the old host. If the field is missing or cannot be set, the
		// detach fails with a RuntimeException.
		try {
			Field field;
			field = Fragment.class.getDeclaredField("mChildFragmentManager");
			field.setAccessible(true);
			field.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflating through a clone themed with StyledIndicators applies that style to the
		// indicator views in this layout without changing the activity's theme.
		LayoutInflater inflaterNew = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.StyledIndicators));
		mView = inflaterNew.inflate(getLayoutId(), container, false);

		// initView must come first, because setListener and initData both use the views it finds.
		initView();
		setListener();
		initData();

		return mView;
	}

	private HomeFragmentActivity mActivity;
	private ImageButton mBarImage;
	private LinearLayout mHeadViewLinearLayout;
	private ImageView arrowImageView;
	private TextView tipsTextview;
	private LayoutInflater mInflater;
	/**
	 * 添加标示View在popupwindow消失的时候隐藏
	 */
	CustomPopupWindow.IDismiss dismiss = new CustomPopupWindow.IDismiss() {

		@Override
		public void dismissAction() {
			return_mark.setVisibility(View.GONE);
		}
	};

	@Override
	public void initView() {
		mPager = (SuperViewPager) mView.findViewById(R.id.classify_pager);
		mPager.setOffscreenPageLimit(1);
		mIndicator = (TabPageIndicator) mView.findViewById(R.id.classify_indicator);
		mArrawLayout = (LinearLayout) mView.findViewById(R.id.classify_more_layout);
		return_mark = (RelativeLayout) (mView.findViewById(R.id.return_mark));
	}

	@Override
	public void initData() {
		mTitles =  getActivity().getResources().getStringArray(R.array.classify_titles);
		mFragments = new BaseFragment[mTitles.length];
		for (int i = 0; i < mTitles.length; i++) {
			Bundle bundle = new Bundle();
			// Page 0 is category 100 and page i is category i-1; three titles give 100, 0, 1.
			if (i==0) {
				bundle.putInt(CLASSIFY_ID_KEY, 100);
			}else{
				bundle.putInt(CLASSIFY_ID_KEY, i-1);
			}
			// All pages share this pager and use its current item as their cache key.
			bundle.putSerializable("pager", mPager);
			ClassifyListFragment fragment = new ClassifyListFragment();
			fragment.setArguments(bundle);
			mFragments[i] = fragment;
		}

		// The pages go to the child manager, not the activity's, so they live and die with this
		// fragment.
		TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(getActivity(), getChildFragmentManager(), mFragments);
		mPager.setAdapter(adapter);
		mIndicator.setViewPager(mPager);
	}

	@Override
	public void setListener() {
		return_mark.setOnClickListener(this);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				mPosition = arg0;
				// A page can only be selected once initData has set the adapter, so mFragments is
				// filled by the time this runs.
				mFragments[mPosition].onPageSelect(mPosition);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Runs the first page's onPageSelect whenever page 0 is the left-most visible
				// page; the null check covers scroll callbacks that arrive before initData has
				// filled the array.
				if (arg0 == 0 && mFragments != null) {
					mFragments[arg0].onPageSelect(arg0);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// 分类更多按钮 事件
		mArrawLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return_mark.setVisibility(View.VISIBLE);

				// The popup is rebuilt on every tap, anchored to the tapped layout.
				mAction = new QuickAction(v);
				mAction.setIDismiss(dismiss);
				View view = View.inflate(getActivity(), R.layout.classify_more_quick, null);
				GridView grid = (GridView) view.findViewById(R.id.classify_more_grid);
				grid.setAdapter(new ClassifyGridAdapter(getActivity(), mPager.getCurrentItem()));
				mAction.show(view);
				grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						mAction.dismiss();
						// The grid position is taken directly as the page index.
						mPager.setCurrentItem(arg2);
					}
				});
			}
		});
	}

	/**
	 * 切换到指定的分类页
	 * 
	 * @param currentDaogouType
	 */
	public void setClassifyType(int currentDaogouType) {
		// Moves the pager directly, while setCurrentItem below goes through the indicator instead.
		mPager.setCurrentItem(currentDaogouType);
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_classify;
	}

	public void setCurrentItem(int tabID) {
		mIndicator.setCurrentItem(tabID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopping_bar_btn:
			ActivityUtil.startSignActivity(getActivity());
			break;
		case R.id.return_mark:
			return_mark.setVisibility(View.GONE);
			// The popup exists only after the more button was tapped, and it may already be
			// closed.
			if (mAction!=null&&mAction.isShowing()) {
				mAction.dismiss();
			}
			break;
		default:
			break;
		}
	}

	public void setFragmentMenager(HomeFragmentActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onPageSelect(int position) {
		super.onPageSelect(position);
	}

	@Override
	public void doubleClick(int mShowPosition) {
		super.doubleClick(mShowPosition);
		// A double click returns to the first category page.
		mPager.setCurrentItem(0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		i.b("classifyonresume", "classifyonresume");
		// Only the Umeng page start is reported here, keyed by this class name; onPause sends the
		// matching page end.
		MobclickAgent.onPageStart(ClassifyFragment.class.getName());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ClassifyFragment.class.getName());
	}
}
