/*
 * Binds a list of feedback messages to chat-style rows, one row per FeedbackDto in list order.
 * getView inflates or reuses a row and caches its views in a ViewHodler tag. It resets a reused
 * row to the user-side layout, then picks the admin or user side from isAdmin(). The list is held
 * by reference, so its current size and contents decide what getCount and getView return.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.FeedbackDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {
	private Context mContext;
	private List<FeedbackDto> mList;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public FeedBackAdapter(Context context, List<FeedbackDto> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list is reordered or changes
		// size.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final FeedbackDto dto = mList.get(position);
		ViewHodler hodler;
		if (view == null) {
			hodler = new ViewHodler();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Inflating against parent with attachToRoot false applies the parent's layout params
			// without adding the row to the parent here.
			view = inflater.inflate(R.layout.item_feedback_user, parent, false);
			hodler.feedback_icon_user = (ImageView) view
					.findViewById(R.id.feedback_icon_user);
			hodler.feedback_icon_lblm = (ImageView) view
					.findViewById(R.id.feedback_icon_lblm);
			hodler.feedback_right = (ImageView) view
					.findViewById(R.id.feedback_right);
			hodler.feedback_left = (ImageView) view
					.findViewById(R.id.feedback_left);
			hodler.feedback_time = (TextView) view
					.findViewById(R.id.feedback_time);
			hodler.message_user = (TextView) view
					.findViewById(R.id.message_user);
			hodler.message_lblm = (TextView) view
					.findViewById(R.id.message_lblm);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
			// A recycled row may still show another message's admin views. It is put back to the
			// user-side state here, so the branch below only has to change what differs.
			hodler.feedback_icon_user.setVisibility(View.VISIBLE);
			hodler.message_user.setVisibility(View.VISIBLE);
			hodler.feedback_icon_lblm.setVisibility(View.GONE);
			hodler.message_lblm.setVisibility(View.GONE);
		}

		hodler.feedback_time.setText(dto.getCreated());
		// Admin replies show the left-side marker and the admin icon and text. User messages show
		// the right-side marker, the dto's head image loaded with rounded options, and the user
		// text.
		if (dto.isAdmin()) {
			hodler.feedback_right.setVisibility(View.GONE);
			hodler.feedback_left.setVisibility(View.VISIBLE);
			hodler.feedback_icon_user.setVisibility(View.GONE);
			hodler.message_user.setVisibility(View.GONE);
			hodler.feedback_icon_lblm.setVisibility(View.VISIBLE);
			hodler.message_lblm.setVisibility(View.VISIBLE);
			hodler.message_lblm.setText(dto.getContent());
		} else {
			hodler.feedback_right.setVisibility(View.VISIBLE);
			hodler.feedback_left.setVisibility(View.GONE);
			imageLoader.displayImage(dto.getHeadImg(),
					hodler.feedback_icon_user, BitmapUtil.roundOptions);
			hodler.message_user.setText(dto.getContent());
		}
		return view;
	}

	class ViewHodler {
		ImageView feedback_icon_user, feedback_icon_lblm;
		ImageView feedback_right, feedback_left;
		TextView feedback_time;
		TextView message_user, message_lblm;
	}
}
