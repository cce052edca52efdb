/*
 * Lists saved search keywords as search_keyword_record_item rows, one TextView each, from a list
 * the caller passes to setData and keeps owning.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.SearchKeywordDto;

import java.util.List;

public class SearchRecordAdapter extends BaseAdapter {

	private List<SearchKeywordDto> mList;
	private Context mContext;

	public SearchRecordAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<SearchKeywordDto> list) {
		// Keeps the caller's list itself, so changes the caller makes appear after the list is
		// notified.
		mList = list;
	}

	@Override
	public int getCount() {
		return (mList != null && mList.size() != 0) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the keyword entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchRecordHolder holder;
		// The holder is created with the row and kept in its tag, so recycled rows reuse the
		// TextView that was already looked up.
		if (convertView == null) {
			holder = new SearchRecordHolder();
			convertView = View.inflate(mContext,
					R.layout.search_keyword_record_item, null);
			holder.search_keyword_title = (TextView) convertView
					.findViewById(R.id.search_keyword_title);
			convertView.setTag(holder);
		} else {
			holder = (SearchRecordHolder) convertView.getTag();
		}

		if (mList != null && mList.size() > 0) {
			String recordTitle = mList.get(position).getKeyword();
			holder.search_keyword_title.setText(recordTitle);
		}
		return convertView;
	}

	class SearchRecordHolder {
		TextView search_keyword_title;
	}
}
