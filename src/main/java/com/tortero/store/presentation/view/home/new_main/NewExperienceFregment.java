/*
 * Shows a paged, pull-to-refresh list of ExperienceDto items fetched by a HomeDiscoverPresenter
 * created with type 2, and opens a details screen for a tapped row. initView wires the list,
 * adapter, NetStateView and scroll arrow. initData creates the presenter. loadData and the refresh
 * listeners ask it for data. Each result arrives in RecommendCallback, which stores the Page,
 * writes every item through WriteHomeDB and hands the items to the adapter. While created, the
 * fragment is registered on EventBus, so a HomeNumEventDto of type 2 can redraw the counts of the
 * row last tapped.
 */
package com.tortero.store.presentation.view.home.new_main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.WriteHomeDB;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.ExperienceDto;
import com.tortero.store.presentation.model.dto.HomeNumEventDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.home.HomeDiscoverPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.ExperienceAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.ScrollDistance;
import com.tortero.store.presentation.view.widgets.pullRefresh.ResultsListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NewExperienceFregment extends BaseFragment implements AdapterView.OnItemClickListener {
	ResultsListView mListView;
	private ImageView mArrow_up;// 箭头
	private ExperienceAdapter mAdapter;
	private List<ExperienceDto> mDataList;
	private NetStateView mNetView;
	Page mPage;
	HomeDiscoverPresenter mPresenter;
	/**
	 * List position of the last tapped row, which onEvent later redraws.
	 */
	private int mPosition = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays registered until onDestroy, so onEvent can receive HomeNumEventDto posts in
		// between.
		EventBus.getDefault().register(this);
	}
	@Override
	public void onPageSelect(int position) {
		super.onPageSelect(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(getContext(), "experience_details");
		mPosition = position;
		// The adapter index is one below the list position: a tap at list position 1 opens adapter
		// item 0.
		ExperienceDto dto = (ExperienceDto) mAdapter.getItem(position - 1);
		// Passes the same type value, 2, that this fragment gives its presenter and accepts in
		// onEvent.
		ActivityUtil.startHomeDetailsActivity(getActivity(), 2, dto, 0);
	}

	@Override
	public void initView() {
		mArrow_up = (ImageView) findViewById(R.id.arrow_up);
		mListView = (ResultsListView) findViewById(R.id.listView);
		mAdapter = new ExperienceAdapter(getActivity());
		mListView.setonRefreshListener(mRefreshListener);
		mListView.setAdapter(mAdapter,getActivity());
		mNetView = (NetStateView) findViewById(R.id.main_netstate);
		mNetView.setContentView(mListView);
		mNetView.show(NetStateView.NetState.LOADING);
		ScrollDistance mScroll = new ScrollDistance(mArrow_up, mListView);
		mScroll.setOnImageClickListener(new ScrollDistance.OnImageClickListener() {

			@Override
			public void perform() {
				mPresenter.startBannerData();
			}
		});
		// Image loading pauses during both scroll and fling, and scroll events still reach mScroll
		// so the arrow keeps tracking the list.
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, mScroll));
	}

	@Override
	public void initData() {
		// loadData, onUpload and the arrow click call the presenter without a null check, so it
		// must exist before any of them runs.
		mPresenter = new HomeDiscoverPresenter(getActivity(), new RecommendCallback(), 2);
	}

	@Override
	public void setListener() {
		mListView.setOnItemClickListener(this);
		mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {

			@Override
			public void onRefrsh(View v) {
				if (mPresenter == null) {
					return;
				}
				mPresenter.startFregmentData();
			}
		});
	}

	@Override
	public void loadData() {
		mPresenter.startFregmentData();
	}

	ResultsListView.OnRefreshListener mRefreshListener = new ResultsListView.OnRefreshListener() {

		@Override
		public void onUpload() {
			// More is fetched only while pages remain: pagecount 3 with pagenum 2 requests page 3,
			// and pagenum 3 only sets the footer. mPage is assigned only in callbackResult.
			if (mPage.getPagecount() > mPage.getPagenum()) {
				mListView.setFooterView(0);
				mPresenter.nextFregmentData();
			} else {
				mListView.setFooterView(1);
			}
		}

		@Override
		public void onRefresh() {
			if (mPresenter == null) {
				return;
			}
			mPresenter.startFregmentData();
		}
	};

	private class RecommendCallback implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj, Page p, Status s) {
			// Kept so onUpload can tell whether further pages exist.
			mPage = p;
			if (mPage.getPagecount() > mPage.getPagenum()) {
				mListView.setFooterView(0);
			} else {
				mListView.setFooterView(1);
			}

			// The unchecked cast is not verified per element, so a wrong element type fails only
			// when an item is read.
			mDataList = (List<ExperienceDto>) obj;

			for (int i = 0; i < mDataList.size(); i++) {
				ExperienceDto dto = mDataList.get(i);
				WriteHomeDB.getInstance().write(dto);
			}
			
			// Existing rows are cleared only when page 1 arrives, that is, on a first load or a
			// restart.
			if (p.getPagenum() == 1) {
				mAdapter.clearArray();
			}

			mNetView.show(NetStateView.NetState.CONTENT);
			mAdapter.setData(mDataList);
			mAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
			return false;
		}

		@Override
		public void onErrer(int code, String r) {
			// Any failure shows the error view, whose refresh listener calls startFregmentData
			// again.
			mNetView.show(NetStateView.NetState.NETERROR);
			mListView.onRefreshComplete();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_list;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(NewExperienceFregment.class.getName());
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// done is called only for states 0, 1 and 2.
		if (mListView.getmState() == 2 
				|| mListView.getmState() == 1 
				|| mListView.getmState() == 0) {
			mListView.done();
		}
		MobclickAgent.onPageEnd(NewExperienceFregment.class.getName());
	}

	boolean isStart=false;
	public void onEvent(final HomeNumEventDto dto) {

		// Ignores events of other types, which belong to lists that use other type values.
		if (dto.getType() == 2) {
			if (dto.getIsPriceNumAdd()) {
				mAdapter.isPraiseNumAdd(true);
				// getChildAt counts only visible children, so the position is shifted. With
				// mPosition 7 and first visible position 5, child 2 is passed to getView to
				// redraw.
				View view = mListView.getChildAt(mPosition - mListView.getFirstVisiblePosition());
				mListView.getAdapter().getView(mPosition, view, mListView);
			}
			if (dto.getIsCommentNumAdd()) {

				mAdapter.seCommentData(dto.getCommentNum());
				View view = mListView.getChildAt(mPosition - mListView.getFirstVisiblePosition());
				mListView.getAdapter().getView(mPosition, view, mListView);
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so events stop reaching the destroyed fragment.
		EventBus.getDefault().unregister(this);
	}
	
}
