/*
 * Shows one row per seller when submitting orders: a nested list of that seller's items, the
 * shipping fee and an editable note. Notes are kept in mNotes by row position so they survive view
 * recycling. A user edit runs through MyTextWatcher, which dispatches a synthetic key event. The
 * OnKeyListener set in getView catches that event, stores the text under its row position and
 * passes it to the getEditWord callback given to wordListener. The programmaticalTextChange flag
 * breaks that chain while getView writes a stored note back into the field.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.SellerDto;
import com.tortero.store.presentation.view.widgets.SListView;

import java.util.ArrayList;
import java.util.List;

public class NewSubmitOrdersAdapter extends BaseAdapter {
	private Context mContext;

	private GroupHolder viewhodler;

	/**
	 * True only around getView's own setText on the note field, so MyTextWatcher can tell that
	 * write apart from user typing.
	 */
	private boolean programmaticalTextChange = false;

	/**
	 * A key-down event with the unknown key code, dispatched only to trigger the note field's
	 * OnKeyListener and not to type anything.
	 */
	private KeyEvent UnknownKey = new KeyEvent(0, 0);

	private List<SellerDto> mList;

	/**
	 * A position with no stored note reads as an empty string in getView.
	 */
	private SparseArray<String> mNotes = new SparseArray<String>();

	private ListView mListView;

	/**
	 * 接口回调获取编辑框内容
	 * **/
	getEditWord mMessage;

	public NewSubmitOrdersAdapter(Context mContext, ListView mListView) {
		this.mContext = mContext;
		mList = new ArrayList<SellerDto>();
		this.mListView = mListView;
	}

	/**
	 * Appends to the held sellers without clearing them first.
	 */
	public void setData(List<SellerDto> list) {
		this.mList.addAll(list);
	}

	@Override
	public int getCount() {
		return mList != null && !mList.isEmpty() ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		if (view == null) {
			viewhodler = new GroupHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_submit, null);
			viewhodler.goods_tv_bussiness = (TextView) view
					.findViewById(R.id.goods_tv_bussiness);
			viewhodler.submit_group_list = (SListView) view
					.findViewById(R.id.submit_group_list);
			viewhodler.goods_tv_transport = (TextView) view
					.findViewById(R.id.goods_tv_transport);
			viewhodler.goods_et_showbussiness = (EditText) view
					.findViewById(R.id.goods_et_showbussiness);
			viewhodler.goods_ll_coupon = (LinearLayout) view
					.findViewById(R.id.goods_ll_coupon);
			viewhodler.goods_tv_coupon = (TextView) view
					.findViewById(R.id.goods_tv_coupon);
			// The watcher is added once per inflated view and holds its own EditText, so it still
			// fits when the view is reused for another row.
			viewhodler.goods_et_showbussiness.addTextChangedListener(new  MyTextWatcher(viewhodler.goods_et_showbussiness));
			view.setTag(viewhodler);
		} else {
			viewhodler = (GroupHolder) view.getTag();
		}

		final SellerDto tradeOrdersDto = mList.get(position);
		if(tradeOrdersDto.getItems()!=null){
			SubmitChildAdapter cAdapter = new SubmitChildAdapter(mContext);
			viewhodler.submit_group_list.setAdapter(cAdapter);
			cAdapter.setData(tradeOrdersDto.getItems());
			cAdapter.notifyDataSetChanged();
		}
		viewhodler.goods_tv_transport.setText("¥ " + tradeOrdersDto.getShippingFee());
		// setText fires onTextChanged, so the flag is raised first to keep this write from being
		// stored again or reported through getTextWord.
		programmaticalTextChange = true;
		viewhodler.goods_et_showbussiness.setText(mNotes.get(position, ""));
		programmaticalTextChange = false;
		// The listener is replaced on every bind so it captures the current position, and a
		// recycled field records its text under the row it now shows. Returning false leaves the
		// key event unconsumed.
		viewhodler.goods_et_showbussiness
				.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						String strword = ((EditText) v).getText().toString();
						mNotes.put(position, strword);
						// 获取输入框文字
						if (mMessage != null) {
							mMessage.getTextWord(position, strword);
						}
						return false;
					}
				});
		viewhodler.goods_tv_bussiness.setVisibility(View.GONE);
		
		return view;
	}

	class GroupHolder {
		TextView goods_tv_bussiness, goods_tv_transport, goods_tv_coupon;
		SListView submit_group_list;
		EditText goods_et_showbussiness;
		LinearLayout goods_ll_coupon;
	}

	/** 接口回调返回输入的编辑框内容 **/
	public interface getEditWord {
		void getTextWord(int position, String word);
	}

	/** 接口回调返回输入的编辑框内容 **/
	public void wordListener(getEditWord mMessage) {
		this.mMessage = mMessage;
	}
	
	
	public class MyTextWatcher implements TextWatcher {  
		private EditText editText;  
		public MyTextWatcher(EditText editText) {  
		    super();  
		    this.editText = editText;  
		}  
		  
		@Override  
		public void afterTextChanged(Editable s) {  
		}  
		  
		@Override  
		public void beforeTextChanged(CharSequence s, int start, int arg2,  
		        int arg3) {  
		}  
		  
		@Override  
		public void onTextChanged(CharSequence s, int start, int before,  
		        int count) {  
		    if(!programmaticalTextChange){  
		        editText.dispatchKeyEvent(UnknownKey);  
		    }  
		}  
	}  

}
