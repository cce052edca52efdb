/*
 * Search tab of the main screen. A child container holds either the keyword page or a results
 * page, and mResultFragment is non-null only while results are shown. The search button, the
 * keyboard's search key and a tapped hot keyword all go through onInform, which saves the keyword
 * and swaps in a new results page. A tapped history keyword only fills the box. Clearing the box
 * switches back to the keyword page.
 */
package com.tortero.store.presentation.view.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.DateUtil;
import com.tortero.store.library.util.Device;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.SearchKeywordDto;
import com.tortero.store.presentation.presenter.search.SearchPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;

/**
 * 搜索 tab of the main screen: a search box over the keyword page, which gives way to the results
 * of a search, as in SearchActivity. Emptying the box brings the keyword page back.
 */
public class SearchFragmentHome extends BaseFragment implements
		SearchMainFragment.ISearchResultInform, SearchMainFragment.onKeywordSelectedListener {

	private EditText mEdit;
	private SearchPresenter mPresenter;
	/**
	 * showKeywordPage sets this back to null, which is how afterTextChanged tells whether results
	 * are on screen.
	 */
	private SearchResultFragment mResultFragment;

	/**
	 * Same call as on the other home tabs; this tab needs nothing from the host.
	 */
	public void setFragmentMenager(HomeFragmentActivity activity) {
	}

	@Override
	public void initView() {
		mEdit = (EditText) findViewById(R.id.search_home_edit);
		// Makes the keyboard's action key a search key, so the editor listener receives
		// IME_ACTION_SEARCH.
		mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}

	@Override
	public void initData() {
		mPresenter = new SearchPresenter(getContext());
		// The keyword page is placed before any listener is set, so the container is never empty.
		showKeywordPage();
	}

	@Override
	public void setListener() {
		findViewById(R.id.search_home_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onInform(mEdit.getText().toString());
			}
		});
		mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onInform(mEdit.getText().toString());
					return true;
				}
				// Other editor actions are passed on to the default handling.
				return false;
			}
		});
		mEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This switches only when results are showing, so deleting text on the keyword
				// page does not rebuild that page.
				if (s.length() == 0 && mResultFragment != null) {
					showKeywordPage();
				}
			}
		});
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.search_home_fragment;
	}

	/**
	 * Saves the keyword in the history and shows its results, like SearchActivity.
	 */
	@Override
	public void onInform(String keyword) {
		// A null or zero-length keyword only shows a toast and saves nothing. A keyword of spaces
		// is not empty, so it goes on.
		if (TextUtils.isEmpty(keyword)) {
			MyToast.showToastCenter(getContext(), R.string.keyword_null_hint, Toast.LENGTH_SHORT);
			return;
		}
		SearchKeywordDto keywordDto = new SearchKeywordDto();
		// The time id comes from the current time, formatted by DateUtil and parsed as a number.
		// The keyword page sorts the history by it, newest first.
		keywordDto.setTimeid(Long.parseLong(DateUtil.converTime7(System.currentTimeMillis())));
		keywordDto.setKeyword(keyword);
		mPresenter.startFiltration();
		// The keyword is saved before its results are shown, so a keyword page built later lists
		// it.
		LblmApplication.getQikeDatabaseProvider().save(keywordDto);
		mResultFragment = new SearchResultFragment();
		getChildFragmentManager().beginTransaction().replace(R.id.search_home_container, mResultFragment).commit();
		// commit() only schedules the replacement, so setKeyword reaches the new fragment before
		// it is attached.
		mResultFragment.setKeyword(keyword);
		Device.collapseSoftInputMethod(getActivity());
	}

	@Override
	public void onKeywordSelected(String keyword) {
		// Fills the box without searching. The text watcher then sees non-empty text and leaves
		// the current page alone.
		mEdit.setText(keyword);
	}

	private void showKeywordPage() {
		mResultFragment = null;
		// A new keyword page is built each time, so its history is read again.
		SearchMainFragment mainFragment = new SearchMainFragment();
		// This fragment is both listeners, for the hot keywords and for the history.
		mainFragment.setKeywordListener(this);
		getChildFragmentManager().beginTransaction().replace(R.id.search_home_container, mainFragment).commit();
	}
}
