/*
 * Binds comment entries to rows, each showing an avatar loaded as a round image, a nickname, a
 * formatted creation time and the content, with the replied-to name in color. Unless the type is
 * the photo-detail one, the row picked through setSeclection shows an answer box and saves its
 * selection to preferences under LOCATION. Tapping the box hides it, clears the selection and
 * passes the comment's nickname and id to the MyOnClickListener.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.store.presentation.view.comment.ConvertTime;
import com.tortero.store.presentation.view.photodetail.PhotoDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论列表
 *
 */
public class CommentAdapter extends BaseAdapter {

	private int location;
	public static String LOCATION = "location";

	private Context mContext;
	private List<CommentDto> mList;
	private int mType;

	private int mPosition = 0;
	private boolean flag = true;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public CommentAdapter(Context context, List<CommentDto> list, int type) {
		mList = list;
		mContext = context;
		this.mType = type;
	}

	/**
	 * The selection is one-based, so a row matches when mPosition equals position + 1, and 0
	 * selects no row. For example, setSeclection(3) shows the box on the row at position 2.
	 */
	public void setSeclection(int position) {
		this.mPosition = position;
	}

	/**
	 * Replaces the list reference instead of copying it, and does not notify the view.
	 */
	public void setData(List<CommentDto> data) {
		this.mList = data;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final CommentDto dto = mList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.comment_icon);
			holder.answer = (RelativeLayout) convertView.findViewById(R.id.comment_answer);
			holder.nickname = (TextView) convertView.findViewById(R.id.comment_nickname);
			holder.time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.item = (RelativeLayout) convertView.findViewById(R.id.comment_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row may still show the answer box from an earlier row, so the box is
			// hidden before binding.
			holder.answer.setVisibility(View.GONE);
		}

		imageLoader.displayImage(dto.getHeadImg(), holder.icon, BitmapUtil.roundOptions);
		holder.nickname.setText(dto.getNick());
		holder.time.setText(new ConvertTime(mContext).format(dto.getCreated(), "yyyy-MM-dd HH:mm:ss"));
		String connect = dto.getContent();
		int pid = dto.getPid();
		String replay = dto.getReplyer();
		// Replies highlight the replied-to nickname at the start of the content
		if (pid > 0 && !"".equals(replay) && connect.contains(replay)) {
			SpannableString sstr = new SpannableString(connect);
			// The span runs from index 0 to the name length plus 2. For example, a two-character
			// replier name colors the first four characters, which covers the name and two
			// characters after it.
			sstr.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(R.color.home_item_price_text_color)),
					0, replay.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.content.setText(sstr, TextView.BufferType.SPANNABLE);
		} else {
			holder.content.setText(connect);
		}

		// For the photo-detail type, rows are not clickable and no answer box is ever shown.
		if (mType == PhotoDetailActivity.PHOTODETAILACTIVITY_COMMENT) {
			holder.item.setClickable(false);
		} else {
			if (mPosition == position + 1) {
				// The stored selection is updated when it changes. The selected row shows the box
				// until the user taps it, which clears the selection.
				location = PreferencesUtils.loadPrefInt(mContext, LOCATION, -1);
				// Preferences are written only when the stored value differs from the current
				// selection, which avoids a write on every rebind.
				if (location != mPosition) {
					location = mPosition;
					PreferencesUtils.savePrefInt(mContext, LOCATION, location);
				}
				flag = true;

				if (flag) {
					holder.answer.setVisibility(View.VISIBLE);
					holder.answer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Resetting mPosition to 0 means the box stays hidden on later rebinds
							// until setSeclection is called again.
							holder.answer.setVisibility(View.GONE);
							mPosition = 0;
							if (mListener != null) {
								mListener.onClick(dto.getNick(), dto.getId());
							}
						}
					});
				}
			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView nickname, time, content;
		RelativeLayout answer;
		RelativeLayout item;
	}

	/**
	 * Receives the nickname and id of the comment whose answer box was tapped.
	 */
	public interface MyOnClickListener {
		public void onClick(String nick, long id);
	}

	MyOnClickListener mListener;

	public void setListener(MyOnClickListener mListener) {
		this.mListener = mListener;
	}

}
