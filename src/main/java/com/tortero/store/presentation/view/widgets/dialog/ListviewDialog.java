/*
 * Shows a list of MilkAndDiaperItemsOtherDto entries in a dialog with a cancel view, and forwards
 * both the tapped entry and the cancel tap to one ListviewDialogItemClick listener. Every
 * constructor binds the layout, but only setData attaches the adapter and the click handlers, so
 * the list and the cancel view respond only after setData has run.
 */
package com.tortero.store.presentation.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.MilkAndDiaperItemsOtherDto;
import com.tortero.store.presentation.view.widgets.SListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ListView对话框.
 */

public class ListviewDialog extends Dialog {
	
	private SListView mListView;
	
	private TextView mCancel;
	
	private ListViewDialogAdapter mAdapter;
	
	/**
	 * Read when a click happens, so it can be set before or after setData; while it is null,
	 * clicks are ignored.
	 */
	ListviewDialogItemClick mClickListener;
	
	private Context mContext;
	
	/**
	 * The list shown by the adapter; a tapped position is looked up here.
	 */
	List<MilkAndDiaperItemsOtherDto> mList;
	
	public ListviewDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
		initView();
	}

	protected ListviewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		initView();
	}
	public ListviewDialog(Context context) {
		super(context, R.style.MyDialog2);
		mContext = context;
		initView();
	}
	private void initView(){
		setContentView(R.layout.listview_dialog_layout);
		mListView = (SListView) findViewById(R.id.dialog_listview);
		mCancel = (TextView) findViewById(R.id.dialog_button);
	}

	public void setData(List<MilkAndDiaperItemsOtherDto> list){
		// A null list becomes an empty one, so the adapter and get(position) always have a list.
		mList = list == null ? new ArrayList<MilkAndDiaperItemsOtherDto>() : list;
		mAdapter = new ListViewDialogAdapter(mContext,mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(mClickListener != null){
					mClickListener.itemClick(mList.get(position));
				}
				
			}
		});
		// The cancel view only calls listviewcancel(); nothing here dismisses the dialog.
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mClickListener!=null){
					mClickListener.listviewcancel();
				}
				
			}
		});
	}
	public void setListener(ListviewDialogItemClick listener){
		mClickListener = listener;
	}

	
	public interface ListviewDialogItemClick{
		public void itemClick(MilkAndDiaperItemsOtherDto dto);
		public void listviewcancel();
	}
}
