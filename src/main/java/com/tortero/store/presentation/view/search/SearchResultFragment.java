/*
 * Shows search results for a keyword as a paged list that is filled first from SearchPresenter and
 * then from AitaobaoSearchPresenter once the first source is empty or on its last page. setKeyword
 * stores the keyword and calls keywordRefresh, which resets paging, starts a fresh
 * SearchPresenter, clears the adapter and shows the loading state. Both result callbacks append to
 * the shared mListData behind mAdapter and overwrite the shared mPagenum/mPagecount. The load-more
 * listeners compare those two counters before asking for the next page. The list's load-more
 * listener switches from SearchMoreDataListener to SearchADataListener once the second source
 * reports more pages.
 */
package com.tortero.store.presentation.view.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.BaseDiscoverListDto;
import com.tortero.store.presentation.model.dto.SearchResultDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.search.AitaobaoSearchPresenter;
import com.tortero.store.presentation.presenter.search.SearchPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.SearchResultAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.ScrollDistance;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果Fragment
 *
 */
public class SearchResultFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, BaseCallbackPresenter {

	// 搜索的关键字
	private String mKeyword;

	// listView
	ResultsListView mSearchResultList;
	/**
	 * Built in initData around mListData, so callbacks update the screen by adding to mListData
	 * and then calling notifyDataSetChanged.
	 */
	SearchResultAdapter mAdapter;
	List<SearchResultDto> mListData;

	/**
	 * Blocks a second details screen from repeated taps; it turns false on the first tap and only
	 * onResume sets it back to true.
	 */
	private boolean canClick = true;

	private Context mContext;
	private SearchPresenter mPresenter;

	LinearLayout mNoContentView;

	// 无网络
	private NetStateView mNetView;

	// 标题
	private TextView mTitle;

	// 页码
	int mPagecount, mPagenum;

	/**
	 * Created in initData with aitaobaocallback; keywordRefresh replaces it only when one already
	 * exists.
	 */
	private AitaobaoSearchPresenter mAitaobaoSearchPresenter;

	private ImageView mArrow_up;

	/**
	 * 设置数据，重置状况
	 */
	public void setKeyword(String keyword) {
		// May be called before initView has run, which is why keywordRefresh and the title update
		// check for null views.
		mKeyword = keyword;
		keywordRefresh();
		if (mTitle != null) {
			mTitle.setText(mKeyword);
		}
	}

	@Override
	public void initView() {
		// mContext feeds the adapter and presenters built later, so initView must run before
		// initData and keywordRefresh.
		mContext = getContext();
		mArrow_up = (ImageView) findViewById(R.id.arrow_up);
		mSearchResultList = (ResultsListView) findViewById(R.id.search_result_list);
		mSearchResultList.setDivider(new ColorDrawable(mContext.getResources()
				.getColor(R.color.home_bg)));
		mSearchResultList
				.setDividerHeight(UiUtils.dip2px(mContext, 8.0F));
		mSearchResultList.removeHead();

		// 加载更多
		mSearchResultList.setonRefreshListener(new SearchMoreDataListener());

		// Shown instead of the list only when the second source also returns nothing for an empty
		// list.
		mNoContentView = (LinearLayout) findViewById(R.id.search_result_nocontent);
		mNetView = (NetStateView) findViewById(R.id.search_result_netview);

		// 设置滑动事件
		mSearchResultList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new ScrollDistance(mArrow_up, mSearchResultList)));
	}

	@Override
	public void initData() {
		mListData = new ArrayList<SearchResultDto>();
		mAdapter = new SearchResultAdapter(mContext, mListData);
		// The adapter reads mListData, so later appends only need notifyDataSetChanged.
		mSearchResultList.setAdapter(mAdapter, mContext);

		mAitaobaoSearchPresenter = new AitaobaoSearchPresenter(mContext, aitaobaocallback);
	}

	@Override
	public void setListener() {
		mSearchResultList.setOnItemClickListener(this);
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {

			// A retry from the network error view restarts the search from page zero for the
			// current keyword.
			@Override
			public void onRefrsh(View v) {
				// 刷新重新加载
				keywordRefresh();
			}
		});
	}

	/**
	 * Nothing is loaded here; searches start from setKeyword or from a retry.
	 */
	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_search_result;
	}

	/**
	 * 刷新重新加载
	 */
	final void keywordRefresh() {
		// A new presenter is created on every refresh, and the old ones pass on no more replies.
		// Load-more always pages through the latest mPresenter, so it follows the current keyword.
		mPagecount = 0;
		// With both counters at 0, the check 0 < 0 in onUpload fails, so load-more does nothing
		// until the first reply sets the page counters.
		mPagenum = 0;
		if (mSearchResultList != null) {
			// Restores the first-source listener, because the previous keyword may have left
			// SearchADataListener on the list.
			mSearchResultList.setonRefreshListener(new SearchMoreDataListener());
		}
		if (mPresenter != null) {
			mPresenter.detach();
		}
		if (mAitaobaoSearchPresenter != null) {
			mAitaobaoSearchPresenter.detach();
			mAitaobaoSearchPresenter = new AitaobaoSearchPresenter(mContext, aitaobaocallback);
		}
		mPresenter = new SearchPresenter(mContext, this);
		mPresenter.startData(mKeyword);

		if (mAdapter != null) {
		    mAdapter.resultClear();
		}
        if (mNetView != null) {
            mNetView.show(NetStateView.NetState.LOADING);
        }
	}

	/**
	 * 搜索结果回调
	 */
	@Override
	public boolean callbackResult(Object results, Page page, Status status) {
		// Leaves the loading state even when results is null, in which case nothing else changes.
		mNetView.show(NetStateView.NetState.CONTENT);
		if (results != null) {
			// The reply is expected to be a List<SearchResultDto>; any other type fails this cast.
			List<SearchResultDto> mResults = (List<SearchResultDto>) results;
			if (page != null) {
				mPagecount = page.getPagecount();
				mPagenum = page.getPagenum();
			}
			// 当前页面数据为空数据，并且查看页面显示无数据
			if (mResults.size() == 0 && mListData.size() == 0) {
				// 调用爱淘宝API获取结果
				mAitaobaoSearchPresenter.loadAData(mKeyword);
				
			} else {
				// 显示数据
				mNoContentView.setVisibility(View.GONE);
				mSearchResultList.setVisibility(View.VISIBLE);
				// 如果小于总页数
				mListData.addAll(mResults);
				// For example, page 2 of 3 opens the footer so load-more calls nextTask, and page
				// 3 of 3 hands off to loadAData so the second source's rows follow the first.
				if (mPagenum < mPagecount) {
					// 设置可进入下一页
					mSearchResultList.setFooterView(0);
				} else if (mPagenum == mPagecount) {
					mAitaobaoSearchPresenter.loadAData(mKeyword);
				}

				mAdapter.notifyDataSetChanged();
			}
		}
		// Returns false on every path.
		return false;
	}

	/**
	 * 请求数据失败，重新加载、刷新
	 */
	@Override
	public void onErrer(int pagenum, String error) {
		// A full-screen error appears only when nothing is listed; otherwise a toast keeps the
		// rows already shown. Errors from aitaobaocallback also end up here.
		if (mListData.size() == 0) {
			mNetView.show(NetStateView.NetState.NETERROR);
		} else {
			MyToast.showToastCenter(getContext(), R.string.net_error, Toast.LENGTH_SHORT);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (canClick) {
			canClick = false;
			// Position 0 is the list's (hidden) header; result i sits at position i + 1.
			if (position != 0) {
				// The row is cast to BaseDiscoverListDto; canClick stays false after this tap
				// until onResume runs.
				ActivityUtil.startHomeDetailsActivity(
						getActivity(),
						8,
						(BaseDiscoverListDto) mListData.get(position - 1),
						0);
			}

		}
	}

	/**
	 * 爱淘宝加载结果回调
	 */
	BaseCallbackPresenter aitaobaocallback = new BaseCallbackPresenter() {

		@Override
		public boolean callbackResult(Object result, Page page, Status status) {
			// A null result is ignored, so the list keeps whatever state it had.
			if (result == null) {
				return false;
			} else {
				List<SearchResultDto> mResults = (List<SearchResultDto>) result;
				if (page != null) {
					mPagecount = page.getPagecount();
					mPagenum = page.getPagenum();
				}
				// 当前页面数据为空数据，并且查看页面显示无数据
				if (mResults.size() == 0 && mListData.size() == 0) {
					mNoContentView.setVisibility(View.VISIBLE);
					mSearchResultList.setVisibility(View.GONE);
				} else {
					// 显示数据
					mNoContentView.setVisibility(View.GONE);
					mSearchResultList.setVisibility(View.VISIBLE);

					for (int i=0; i<mResults.size(); i++) {
						// Every row from this source is flagged with setIsATB(true) before it is
						// appended, so the adapter gets one mixed list.
						mResults.get(i).setIsATB(true);
					}

					mListData.addAll(mResults);
					// 如果小于总页数
					if (mPagenum < mPagecount) {
						// 设置可进入下一页
						mSearchResultList.setFooterView(0);
						// From here on, load-more pages through the second source instead of
						// SearchPresenter.
						mSearchResultList.setonRefreshListener(new SearchADataListener());
					} else if (mPagenum == mPagecount) {
						// Footer mode 1 is set only on the second source's last page, where
						// mPagenum equals mPagecount.
						mSearchResultList.setFooterView(1);
					}

					mAdapter.notifyDataSetChanged();
				}
			}
			return false;
		}

		@Override
		public void onErrer(int pagenum, String error) {
			SearchResultFragment.this.onErrer(pagenum, error);
		}
	};

	class SearchADataListener implements ResultsListView.OnRefreshListener
	{
		@Override
		public void onRefresh() {

		}

		@Override
		public void onUpload() {
			// Uses the counters last written by aitaobaocallback.
			if (mPagenum < mPagecount) {
				// 设置可进入下一页
				if (mAitaobaoSearchPresenter != null) {
					mAitaobaoSearchPresenter.nextAData(mKeyword);
				}
			}
		}
	}

	class SearchMoreDataListener implements ResultsListView.OnRefreshListener {

		@Override
		public void onRefresh() {
		}

		@Override
		public void onUpload() {
			// Uses the counters last written by callbackResult, so paging stops once the reported
			// page reaches the page count.
			if (mPagenum < mPagecount) {
				// 设置可进入下一页
				if (mPresenter != null) {
				    mPresenter.nextTask(mKeyword);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		canClick = true;

		// Page start and end are recorded under the class name in onResume and onPause.
		MobclickAgent.onPageStart(SearchResultFragment.class.getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SearchResultFragment.class.getName());
	}
}
