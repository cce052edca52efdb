package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.SellerDto;
import com.tortero.store.presentation.view.widgets.SExpandableListView;
import com.tortero.store.presentation.view.widgets.SListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Order-submit list, one group per seller. A group row shows that seller's items, the shipping
 * fee and a note box whose text is reported through getEditWord with the group position.
 */
public class SubmitOrdersAdapter extends BaseExpandableListAdapter {

	private Context mContext;

	private List<SellerDto> mList;

	private SparseArray<String> mNotes = new SparseArray<String>();

	/**
	 * 接口回调获取编辑框内容
	 **/
	getEditWord mMessage;

	public SubmitOrdersAdapter(Context context, SExpandableListView listView, int groupsize) {
		mContext = context;
		mList = new ArrayList<SellerDto>();
	}

	/**
	 * Appends to the current groups, like NewSubmitOrdersAdapter. The caller must call
	 * notifyDataSetChanged. A null list throws.
	 */
	public void setData(List<SellerDto> list) {
		mList.addAll(list);
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	/**
	 * A seller's items are listed inside its group row, so groups have no child rows.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		GroupHolder holder;
		if (view == null) {
			holder = new GroupHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_submit, null);
			holder.goods_tv_bussiness = (TextView) view.findViewById(R.id.goods_tv_bussiness);
			holder.submit_group_list = (SListView) view.findViewById(R.id.submit_group_list);
			holder.goods_tv_transport = (TextView) view.findViewById(R.id.goods_tv_transport);
			holder.goods_et_showbussiness = (EditText) view.findViewById(R.id.goods_et_showbussiness);
			view.setTag(holder);
		} else {
			holder = (GroupHolder) view.getTag();
		}

		SellerDto seller = mList.get(groupPosition);
		if (seller.getItems() != null) {
			// A new child adapter on each bind, so a reused row shows only this seller's items.
			SubmitChildAdapter cAdapter = new SubmitChildAdapter(mContext);
			holder.submit_group_list.setAdapter(cAdapter);
			cAdapter.setData(seller.getItems());
			cAdapter.notifyDataSetChanged();
		}
		holder.goods_tv_transport.setText("¥ " + seller.getShippingFee());
		holder.goods_tv_bussiness.setVisibility(View.GONE);

		// A reused row drops the watcher of the group it showed before.
		if (holder.watcher != null) {
			holder.goods_et_showbussiness.removeTextChangedListener(holder.watcher);
		}
		holder.goods_et_showbussiness.setText(mNotes.get(groupPosition, ""));
		holder.watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mNotes.put(groupPosition, s.toString());
				if (mMessage != null) {
					mMessage.getTextWord(groupPosition, s.toString());
				}
			}
		};
		holder.goods_et_showbussiness.addTextChangedListener(holder.watcher);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class GroupHolder {
		TextView goods_tv_bussiness, goods_tv_transport;
		SListView submit_group_list;
		EditText goods_et_showbussiness;
		TextWatcher watcher;
	}

	/** 接口回调返回输入的编辑框内容 **/
	public interface getEditWord {
		void getTextWord(int position, String msg);
	}

	/** 接口回调返回输入的编辑框内容 **/
	public void wordListener(getEditWord mMessage) {
		this.mMessage = mMessage;
	}
}
