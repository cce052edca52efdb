/*
 * Binds system notices to list rows, each showing a picture, a message body and an update time. It
 * holds a reference to the caller's list, so the caller must call notifyDataSetChanged after
 * changing it. Rows are recycled through a holder stored in the view's tag. Each bind sets a tap
 * listener for the notice now shown in that row.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.SystemNotifyDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 系统通知列表. Holds the caller's list itself, which the caller changes in place. A notice with a
 * jump URL opens that page, titled with its jump title.
 */
public class SystemNotifyAdapter extends BaseAdapter {

	private Context mContext;
	private List<SystemNotifyDto> mList;
	/**
	 * This is the shared loader singleton, so every adapter uses the same image cache.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public SystemNotifyAdapter(Context context, List<SystemNotifyDto> list) {
		mContext = context;
		// The list is kept by reference, not copied.
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only once. A recycled view brings its holder back through the tag,
		// which saves the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_system_notify, parent, false);
			holder.notify_pic = (ImageView) convertView.findViewById(R.id.notify_pic);
			holder.notify_body = (TextView) convertView.findViewById(R.id.notify_body);
			holder.notify_time = (TextView) convertView.findViewById(R.id.notify_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SystemNotifyDto dto = mList.get(position);
		imageLoader.displayImage(dto.getPic(), holder.notify_pic, BitmapUtil.normalOptions);
		holder.notify_body.setText(dto.getMessageBody());
		holder.notify_time.setText(dto.getUpdated());
		// The listener is set again on every bind, so a recycled row opens the notice it shows
		// now, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A notice with a null or empty jump URL does nothing when tapped.
				if (!TextUtils.isEmpty(dto.getJumpUrl())) {
					ActivityUtil.startSignFocusActivity(mContext, dto.getJumpUrl(), dto.getJumpTitle());
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView notify_pic;
		TextView notify_body;
		TextView notify_time;
	}
}
