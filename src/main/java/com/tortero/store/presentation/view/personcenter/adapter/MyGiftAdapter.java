/*
 * Lists a user's gifts with image, title, expiry time and a status that decides the row's look and
 * tap action. getView binds a ViewHodler and restores the close badge, status label and title
 * color on reused rows, then branches on the exact status string. Expired and closed gifts get a
 * badge image and a gray title. Unclaimed gifts call the OnItemClickListener set through
 * setListener, pending-shipment and closed gifts show the dto's alert message in a dialog, and
 * shipped gifts open the logistics screen.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DialogUtils;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.MyGiftDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyGiftAdapter extends BaseAdapter {
	Context mContext;
	private List<MyGiftDto> mList;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public interface OnItemClickListener {
		public void onClick(MyGiftDto dto);
	}

	OnItemClickListener mListener;

	public MyGiftAdapter(Context context, List<MyGiftDto> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh holder is built even for reused rows, but in that case it is replaced by the tag
		// right away.
		ViewHodler hodler = new ViewHodler();
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_gift,
					null);
			hodler.content_image = (ImageView) view
					.findViewById(R.id.content_image);
			hodler.content_title = (TextView) view
					.findViewById(R.id.content_title);
			hodler.content_price = (TextView) view
					.findViewById(R.id.content_price);
			hodler.order_status = (TextView) view
					.findViewById(R.id.order_status);
			hodler.content_close = (ImageView) view
					.findViewById(R.id.order_close);
			hodler.time_content = (RelativeLayout) view
					.findViewById(R.id.time_content);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
			// Reused rows go back to the default state of no badge, a visible status label and the
			// normal title color, so the branches below only set what differs.
			hodler.content_close.setVisibility(View.GONE);
			hodler.order_status.setVisibility(View.VISIBLE);
			hodler.content_title.setTextColor(mContext.getResources().getColor(
					R.color.address_text));
		}
		final MyGiftDto dto = mList.get(position);
		imageLoader.displayImage(dto.getPicPath(), hodler.content_image,
				BitmapUtil.normalOptions);
		// The valid time is shown followed by a fixed suffix. The status text set here may be
		// overwritten by the branches below.
		hodler.content_price.setText(dto.getValidTime() + " 到期");
		hodler.order_status.setText(dto.getStatus() + "");
		hodler.content_title.setText(dto.getTitle() + "");

		// Status strings are matched exactly. A status that matches none of the five branches
		// leaves the row with its defaults and sets no new click listener.
		if (hodler.order_status != null && "已过期".equals(dto.getStatus())) {
			hodler.content_close.setVisibility(View.VISIBLE);
			hodler.content_close.setImageResource(R.drawable.gift_outtime);
			hodler.time_content.setClickable(false);
			hodler.order_status.setVisibility(View.GONE);
			hodler.content_title.setTextColor(mContext.getResources().getColor(
					R.color.home_item_text_gray));
		} else if (hodler.order_status != null
				&& "未领取".equals(dto.getStatus())) {
			hodler.order_status.setTextColor(mContext.getResources().getColor(
					R.color.milk_diaper_color));
			hodler.order_status.setBackgroundResource(R.drawable.bg_more);
			// The whole time_content row is the tap target, and the tap does nothing while no
			// listener has been set.
			hodler.time_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mListener != null) {
						mListener.onClick(dto);
					}
				}
			});
		} else if (hodler.order_status != null
				&& "待发货".equals(dto.getStatus())) {
			// Pending shipment shows the status with an ellipsis appended, in yellow on a yellow
			// button background.
			hodler.order_status.setText(dto.getStatus() + "...");
			hodler.order_status.setTextColor(mContext.getResources().getColor(
					R.color.yellow));
			hodler.order_status
					.setBackgroundResource(R.drawable.background_bg_yellow_button);
			hodler.time_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(dto.getAlertMsg());
				}
			});
		} else if (hodler.order_status != null
				&& "已发货".equals(dto.getStatus())) {
			// Shipped gifts replace the status with a logistics prompt and open the logistics
			// screen for the order id, tagged with the "change_score" source.
			hodler.order_status.setText("查看物流");
			hodler.order_status.setTextColor(mContext.getResources().getColor(
					R.color.send_green));
			hodler.order_status
					.setBackgroundResource(R.drawable.background_bg_send_green_button);

			hodler.time_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActivityUtil.startLogisticsActivity(mContext,
							dto.getOrderId(), "change_score");
				}
			});
		} else if (hodler.order_status != null
				&& "已关闭".equals(dto.getStatus())) {
			// Closed gifts look like expired ones, with a different badge image, but unlike them
			// they still react to taps with the alert dialog.
			hodler.order_status.setVisibility(View.GONE);
			hodler.content_close.setVisibility(View.VISIBLE);
			hodler.content_close.setImageResource(R.drawable.gift_end);
			hodler.content_title.setTextColor(mContext.getResources().getColor(
					R.color.home_item_text_gray));
			hodler.time_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(dto.getAlertMsg());
				}
			});
		}
		return view;
	}

	class ViewHodler {
		ImageView content_image;
		TextView content_title;
		TextView content_price;
		TextView order_status;
		ImageView content_close;
		RelativeLayout time_content;
	}

	/**
	 * Shows msg in a dialog whose single button only dismisses it. The title and divider are
	 * restyled by DialogUtils after show(), once the dialog's views exist.
	 */
	final void showDialog(String msg) {
		AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("提示")
				.setMessage(msg).setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				}).create();
		dialog.show();
		DialogUtils.getInstance().cusTitleAndDivider(mContext, dialog);
	}

	public void setListener(OnItemClickListener onItemClickListener) {
		this.mListener = onItemClickListener;
	}
}
