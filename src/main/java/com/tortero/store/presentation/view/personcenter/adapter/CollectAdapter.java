/*
 * Binds collected items into rows of R.layout.item_find showing platform, publish time, title,
 * price, comment and praise counts and an image. Row taps pass the item and its position to the
 * listener. Two adapter-wide settings change the counts on every row: seCommentData replaces the
 * comment count, and isPraiseNumAdd adds one to the praise count. Both apply only to rows bound
 * after they are set.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.CollectDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectAdapter extends BaseAdapter {

	private Context mContext;
	private List<CollectDto> mList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	OnItemClickListener mListener;
	/**
	 * -1 means no override and each row shows its own comment count; any other value, including 0,
	 * is shown on every row.
	 */
	private int mCommentNum = -1;
	/**
	 * When true, each row shows its stored praise count plus one.
	 */
	private Boolean isPraiseAdd = false;

	public CollectAdapter(Context context, List<CollectDto> list) {
		mContext = context;
		mList = list;
	}

	/**
	 * Rows already on screen keep their old count until notifyDataSetChanged is called.
	 */
	public void seCommentData(int count) {
		mCommentNum = count;
	}

	public void isPraiseNumAdd(Boolean isAdd) {
		isPraiseAdd = isAdd;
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
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final CollectDto dto = mList.get(position);
		ViewHodler hodler = new ViewHodler();
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_find,
					parent, false);
			hodler.itemIcon = (ImageView) view.findViewById(R.id.home_item_icon);
			hodler.itemSource = (TextView) view
					.findViewById(R.id.home_item_source);
			hodler.itemTime = (TextView) view.findViewById(R.id.home_item_time);
			hodler.itemTitle = (TextView) view
					.findViewById(R.id.home_item_title);
			hodler.itemPrice = (TextView) view
					.findViewById(R.id.home_item_price);
			hodler.item = (RelativeLayout) view.findViewById(R.id.find_item);
			hodler.itemComment = (TextView) view.findViewById(R.id.comment);
			hodler.itemPraise = (TextView) view.findViewById(R.id.praise);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		hodler.itemSource.setText(dto.getPlatform());
		hodler.itemTime.setText(dto.getPublishTime());
		hodler.itemTitle.setText(dto.getTitle());
		// A price of exactly "0" leaves the price text empty; any other value is shown as is.
		if ("0".equals(dto.getPrice())) {
			hodler.itemPrice.setText("");
		} else {
			hodler.itemPrice.setText(dto.getPrice());
		}
		int mPraiseNum = dto.getPraiseNum();
		int mCommentNums = dto.getCommentNum();
		// A stored praise count of 5 shows as 6 while isPraiseAdd is true; the dto value itself is
		// not changed.
		if (isPraiseAdd) {
			mPraiseNum = mPraiseNum + 1;
		}
		// With mCommentNum set to 3, a row whose dto count is 10 shows 3.
		if (mCommentNum != -1) {
			mCommentNums = mCommentNum;
		}
		hodler.itemComment.setText(String.valueOf(mCommentNums));
		hodler.itemPraise.setText(String.valueOf(mPraiseNum));
		imageLoader.displayImage(dto.getImgUrl(), hodler.itemIcon,
				BitmapUtil.normalOptions);
		// position is final so the listener reports the row index of this bind.
		hodler.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(dto,position);
				}
			}
		});
		return view;
	}

	class ViewHodler {
		ImageView itemIcon;
		TextView itemSource, itemTime, itemPraise, itemComment, itemTitle,
				itemPrice;
		RelativeLayout item;
	}

	/**
	 * Receives the tapped record and its row position.
	 */
	public interface OnItemClickListener {
		void onClick(CollectDto dto,int postion);
	}

	public void setListener(OnItemClickListener listener) {
		mListener = listener;
	}

}
