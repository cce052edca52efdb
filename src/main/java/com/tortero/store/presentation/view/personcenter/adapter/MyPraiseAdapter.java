/*
 * Lists the posts a user has liked in the same item_mycomment row layout as the comment list, with
 * no reply button. Each row shows the avatar and item image, nick, text and time. Tapping the item
 * image opens the home details screen for types 0 to 2, or the photo detail screen for type 3,
 * passing the dto's docId.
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
import com.tortero.store.presentation.model.dto.MyPraiseDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyPraiseAdapter extends BaseAdapter {
	Context mContext;
	private List<MyPraiseDto> mList;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MyPraiseAdapter(Context context, List<MyPraiseDto> list) {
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
		final MyPraiseDto dto = mList.get(position);
		ViewHodler hodler;
		if (view == null) {
			hodler = new ViewHodler();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// With no parent passed, the root's layout_ attributes in the XML are not applied, and
			// the list gives the row default params.
			view = inflater.inflate(R.layout.item_mycomment, null);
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
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}

		// A new listener is set on each bind, so a reused row opens the item of its current dto
		// and not the previous one.
		hodler.comment_goods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Types outside "0" to "3", or a null type, make the tap do nothing.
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
							dto.getDocId(), dto.getDocId(), 1);
				}
			}
		});
		// Both images load with normal options, so the avatar here is not rounded as it is in the
		// comment list.
		imageLoader.displayImage(dto.getHeadImg(), hodler.comment_person_icon,
				BitmapUtil.normalOptions);
		imageLoader.displayImage(dto.getImgUrl(), hodler.comment_goods,
				BitmapUtil.normalOptions);
		// Appending "" turns null fields into the text "null".
		hodler.comment_id.setText(dto.getNick() + "");
		hodler.comment_content.setText(dto.getContent() + "");
		hodler.comment_time.setText(dto.getCreated() + "");
		return view;
	}

	class ViewHodler {
		ImageView comment_person_icon;
		TextView comment_id, comment_content, comment_time;
		ImageView comment_goods;
		RelativeLayout comment_item;
	}
}
