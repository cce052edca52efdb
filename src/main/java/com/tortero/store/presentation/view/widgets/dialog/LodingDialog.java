/*
 * Shows a progress layout with one message line; the two public constructors always apply the
 * MyDialog3 style.
 */
package com.tortero.store.presentation.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.tortero.store.R;

/**
 * 
 * 正在加载对话框.
 */

public class LodingDialog extends Dialog {

	
	public LodingDialog(Context context, int themeResId) {
		super(context, R.style.MyDialog3);
		initView();
	}

	protected LodingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView();
	}
	public LodingDialog(Context context) {
		super(context, R.style.MyDialog3);
		initView();
	}
	private TextView mMsg;
	private void initView(){
		setContentView(R.layout.dia_uploading);
		mMsg = (TextView) findViewById(R.id.progress_wheel_msg);
	}
	/**
	 * Can be called before show() because every constructor binds mMsg.
	 */
	public void setMsg(String msg){
		mMsg.setText(msg);
	}

}
