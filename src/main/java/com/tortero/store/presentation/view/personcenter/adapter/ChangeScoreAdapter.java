/*
 * Binds a list of score-exchange records into rows of R.layout.item_gift. Each row shows an icon,
 * a title, a creation value, a score cost with its number tinted red, and an order-status badge.
 * getView inflates a row once and caches its child views in a ViewHodler kept as the view's tag.
 * Recycled rows are rebound through that holder. Row taps go back through the OnItemClickListener
 * given to setListener, carrying the tapped record.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.ChangeScoreDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 兑换商品列表
 */
public class ChangeScoreAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference as passed in, so changes the caller makes to the list show once
	 * notifyDataSetChanged is called.
	 */
	private List<ChangeScoreDto> mList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Stays null until setListener is called; taps are ignored while it is null.
	 */
	OnItemClickListener mListener;

	public ChangeScoreAdapter(Context context, List<ChangeScoreDto> list) {
		mContext = context;
		mList = list;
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
	public long getItemId(int id) {
		// The position doubles as the row id, so ids follow positions rather than records.
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup paernt) {
		// Final so the click listener created further down captures the record for this bind.
		final ChangeScoreDto dto = mList.get(position);
		ViewHodler hodler = new ViewHodler();
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_gift,
					paernt, false);
			hodler.itemIcon = (ImageView) view.findViewById(R.id.content_image);
			hodler.itemTime = (TextView) view.findViewById(R.id.content_price);
			hodler.itemTitle = (TextView) view.findViewById(R.id.content_title);
			hodler.itemPrice = (TextView) view.findViewById(R.id.content_time);
			hodler.itemState = (TextView) view.findViewById(R.id.order_status);
			hodler.item = (RelativeLayout) view.findViewById(R.id.time_content);
			hodler.itemDone = (ImageView) view.findViewById(R.id.order_close);

			// These settings are applied only when the row is first inflated; recycled rows keep
			// them from that first setup.
			hodler.itemPrice.setVisibility(View.VISIBLE);
			hodler.itemTitle.setSingleLine();
			hodler.itemTitle.setEllipsize(TextUtils.TruncateAt.END);
			hodler.itemDone.setVisibility(View.GONE);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		// Concatenating with an empty string turns a null value into the text "null" instead of
		// throwing.
		hodler.itemTime.setText("" + dto.getCreated());
		hodler.itemTitle.setText("" + dto.getItitle());
		String price = dto.getCostScore()
				+ mContext.getResources().getString(R.string.sign_totalscore);
		// The price text is the score followed by the suffix string from resources.
		SpannableString sps = new SpannableString(price);
		ForegroundColorSpan cs = new ForegroundColorSpan(Color.rgb(235, 99, 99));
		// The span covers only the score digits, so for a cost of "120" characters 0 to 3 turn red
		// and the suffix keeps its default color; EXCLUSIVE_EXCLUSIVE keeps text inserted at
		// either edge uncolored.
		sps.setSpan(cs, 0, dto.getCostScore().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hodler.itemPrice.setText(sps);
		// 订单状态
		if ("待发货".equals(dto.getStatus())) {
			// For the first status literal the badge uses the yellow color and background and
			// appends an ellipsis to the status text.
			hodler.itemState.setTextColor(mContext.getResources().getColor(
					R.color.yellow));
			hodler.itemState
					.setBackgroundResource(R.drawable.background_bg_yellow_button);
			hodler.itemState.setText(dto.getStatus() + "...");
		} else if ("已发货".equals(dto.getStatus())) {
			// For the second status literal the badge turns green and shows a fixed label instead
			// of the status; a status matching neither literal changes nothing on the badge.
			hodler.itemState.setTextColor(Color.rgb(32, 177, 108));
			hodler.itemState
					.setBackgroundResource(R.drawable.background_bg_send_green_button);
			hodler.itemState.setText("查看物流");
		}
		imageLoader.displayImage(dto.getIcon(), hodler.itemIcon,
				BitmapUtil.normalOptions);
		// A new listener replaces the previous one on each bind, so a recycled row reports its
		// current record.
		hodler.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(dto);
				}
			}
		});
		return view;
	}

	class ViewHodler {
		ImageView itemIcon;
		TextView itemTitle, itemPrice, itemTime, itemState;
		RelativeLayout item;
		ImageView itemDone;
	}

	/**
	 * Receives the record of the tapped row.
	 */
	public interface OnItemClickListener {
		void onClick(ChangeScoreDto dto);
	}

	public void setListener(OnItemClickListener listener) {
		mListener = listener;
	}

}
