/*
 * Shows a list of comments, each with the commenter's avatar, the commented item's image, nick,
 * text and time. Tapping the item image opens a detail screen chosen by the dto's type string.
 * When the adapter is not built with MYCOMMENT_TYPE, the row selected through setSeclection
 * reveals a reply button and saves the selection under CommentAdapter.LOCATION in preferences.
 * Tapping that button clears the selection and passes nick, id and docId to the listener from
 * setListener.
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
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.presentation.model.dto.CommentDto;
import com.tortero.store.presentation.view.adapter.CommentAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter {
	/**
	 * The selection is stored as row position plus one, so the starting -1 and the 0 written after
	 * a reply tap match no row.
	 */
	private int mPosition = -1;
	private int mType;
	private boolean flag = true;
	public final static int MYCOMMENT_TYPE = 1;
	private int location;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	public interface MyOnClickListener {
		public void onClick(String nick, long id, int docId);
	}
	MyOnClickListener listener;
	Context mContext;
	private List<CommentDto> mList;

	public MyCommentAdapter(Context context, List<CommentDto> list, int type) {
		this.mType = type;
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Expects the row position plus one, since getView compares mPosition with position + 1 to
	 * find the selected row.
	 */
	public void setSeclection(int position) {
		this.mPosition = position;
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
		final CommentDto dto = mList.get(position);
		final ViewHodler hodler;
		if (view == null) {
			hodler = new ViewHodler();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_mycomment, null);
			hodler.comment_person_icon = (ImageView) view
					.findViewById(R.id.comment_person_icon);
			hodler.comment_goods = (ImageView) view
					.findViewById(R.id.comment_goods);
			hodler.comment_id = (TextView) view.findViewById(R.id.comment_id);
			hodler.comment_content = (TextView) view
					.findViewById(R.id.comment_content);
			hodler.comment_time = (TextView) view
					.findViewById(R.id.comment_time);
			hodler.comment_item = (RelativeLayout) view
					.findViewById(R.id.comment_item);
			hodler.answer = (RelativeLayout) view
					.findViewById(R.id.comment_answer);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
			// Reused rows start with the reply button hidden, so it appears only on the currently
			// selected row.
			hodler.answer.setVisibility(View.GONE);
		}
		imageLoader.displayImage(dto.getHeadImg(), hodler.comment_person_icon,
				BitmapUtil.roundOptions);
		imageLoader.displayImage(dto.getImgUrl(), hodler.comment_goods,
				BitmapUtil.normalOptions);

		hodler.comment_goods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Types 0, 1 and 2 open the home details screen with that number as its type, and
				// type 3 opens the photo detail screen with the cuid. Any other type, or null,
				// does nothing on tap.
				if ("0".equals(dto.getType())) {
					ActivityUtil.startHomeDetailsActivity(mContext,
							0, dto.getDetailUrl(), 
							dto.getDocId(), 1);
				} else if ("1".equals(dto.getType())) {
					ActivityUtil.startHomeDetailsActivity(mContext,
							1, dto.getDetailUrl(), 
							dto.getDocId(), 1);
				} else if ("2".equals(dto.getType())) {
					ActivityUtil.startHomeDetailsActivity(mContext,
							2, dto.getDetailUrl(), 
							dto.getDocId(), 1);
				} else if ("3".equals(dto.getType())) {
					ActivityUtil.startPhotoDetailActivity(mContext,
							dto.getCuid(), dto.getDocId(), 1);
				}

			}
		});

		// With MYCOMMENT_TYPE the row body is made unclickable and no reply button is ever shown.
		if (mType == MYCOMMENT_TYPE) {
			hodler.comment_item.setClickable(false);
		} else {
			if (mPosition == position + 1) {

				// The stored selection is updated when it changes. The selected row shows the reply
				// button until the user taps it, which clears the selection.
				location = PreferencesUtils.loadPrefInt(mContext,
						CommentAdapter.LOCATION, 0);
				// The preference is written only when the selection differs from the saved value,
				// so rebinding the same selected row does not write it again.
				if (location != mPosition) {
					location = mPosition;
					PreferencesUtils.savePrefInt(mContext,
							CommentAdapter.LOCATION, location);
				}
				flag = true;

				if (flag) {
					hodler.answer.setVisibility(View.VISIBLE);
					hodler.answer
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// Setting mPosition to 0 means no position + 1 matches, so the
									// button stays hidden after the next rebind.
									hodler.answer.setVisibility(View.GONE);
									mPosition = 0;
									if (listener != null) {
										listener.onClick(dto.getNick(),
												dto.getId(), dto.getDocId());
									}

								}
							});
				}
			}
		}
		// Appending an empty string turns a null nick, content or time into the text "null"
		// instead of passing null to setText.
		hodler.comment_id.setText(dto.getNick() + "");
		hodler.comment_content.setText(dto.getContent() + "");
		hodler.comment_time.setText(dto.getCreated() + "");
		return view;
	}

	public void setListener(MyOnClickListener listener) {
		this.listener = listener;
	}

	class ViewHodler {
		ImageView comment_person_icon;
		TextView comment_id, comment_content, comment_time;
		ImageView comment_goods;
		RelativeLayout comment_item;
		RelativeLayout answer;
	}
}
