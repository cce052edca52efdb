/*
 * Keyword page of the search screen. initData reads the saved history once from the local database
 * and sorts it newest first, and loadData asks the presenter for hot keywords, which arrive in
 * callbackResult. A tapped hot keyword goes to the ISearchResultInform listener to be searched. A
 * tapped history entry goes to the onKeywordSelectedListener to fill the box. Both listeners are
 * one object set through setKeywordListener, and taps do nothing until it is set.
 */
package com.tortero.store.presentation.view.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.HotSearchDto;
import com.tortero.store.presentation.model.dto.SearchKeywordDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.search.SearchPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.SearchRecordAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索关键字页: hot keywords from the server and the saved keyword history, newest first. A hot
 * keyword is searched at once; a history keyword only fills the search box.
 */
public class SearchMainFragment extends BaseFragment implements BaseCallbackPresenter {

	/**
	 * A keyword picked here, to be saved and searched.
	 */
	public interface ISearchResultInform {
		void onInform(String keyword);
	}

	/**
	 * A keyword picked here, to be put into the search box.
	 */
	public interface onKeywordSelectedListener {
		void onKeywordSelected(String keyword);
	}

	private ISearchResultInform mInform;
	private onKeywordSelectedListener mSelectedListener;

	private GridView mHotGrid;
	private ListView mRecordList;
	private List<String> mHotWords;
	private ArrayAdapter<String> mHotAdapter;
	private List<SearchKeywordDto> mRecords;
	private SearchPresenter mPresenter;

	/**
	 * The bound makes the caller pass one object that implements both interfaces, so both fields
	 * point to it.
	 */
	public <T extends ISearchResultInform & onKeywordSelectedListener> void setKeywordListener(T listener) {
		mInform = listener;
		mSelectedListener = listener;
	}

	@Override
	public void initView() {
		mHotGrid = (GridView) findViewById(R.id.search_hot_grid);
		mRecordList = (ListView) findViewById(R.id.search_record_list);
	}

	@Override
	public void initData() {
		mHotWords = new ArrayList<String>();
		// The adapter wraps mHotWords itself, so callbackResult refills that list and notifies the
		// adapter instead of building a new adapter.
		mHotAdapter = new ArrayAdapter<String>(getContext(), R.layout.search_keyword_record_item,
				R.id.search_keyword_title, mHotWords);
		mHotGrid.setAdapter(mHotAdapter);

		// The history is read only here, so keywords saved while this page is alive do not appear
		// until a new page is built.
		mRecords = LblmApplication.getQikeDatabaseProvider().queryAll(SearchKeywordDto.class);
		Collections.sort(mRecords, new Comparator<SearchKeywordDto>() {
			@Override
			public int compare(SearchKeywordDto lhs, SearchKeywordDto rhs) {
				// A larger time id comes first. For example, with lhs 3 and rhs 5, Long.compare(5,
				// 3) returns 1, so 5 sorts before 3.
				return Long.compare(rhs.getTimeid(), lhs.getTimeid());
			}
		});
		SearchRecordAdapter recordAdapter = new SearchRecordAdapter(getContext());
		recordAdapter.setData(mRecords);
		mRecordList.setAdapter(recordAdapter);

		mPresenter = new SearchPresenter(getContext(), this);
	}

	@Override
	public void setListener() {
		mHotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mInform != null) {
					// A hot keyword is searched at once.
					mInform.onInform(mHotWords.get(position));
				}
			}
		});
		mRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mSelectedListener != null) {
					// The position is looked up in mRecords, the sorted list given to the record
					// adapter.
					mSelectedListener.onKeywordSelected(mRecords.get(position).getKeyword());
				}
			}
		});
	}

	@Override
	public void loadData() {
		// The answer comes back through callbackResult or onErrer on this fragment.
		mPresenter.startData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_main_fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean callbackResult(Object data, Page page, Status status) {
		// The grid changes only when data arrived and isActivityContains() holds; otherwise it
		// keeps what it had.
		if (data != null && isActivityContains()) {
			mHotWords.clear();
			// The old words are replaced, not appended, and the keywords keep the order the server
			// sent.
			for (HotSearchDto dto : (List<HotSearchDto>) data) {
				mHotWords.add(dto.getKeyword());
			}
			mHotAdapter.notifyDataSetChanged();
		}
		return false;
	}

	/**
	 * Without hot keywords the history still shows.
	 */
	@Override
	public void onErrer(int status, String errer) {
	}
}
