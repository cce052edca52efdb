/*
 * Lays out users who liked something as a grid with six per list row: each adapter row covers six
 * consecutive entries of mList, and each slot shows a round avatar and a nickname. getCount turns
 * the entry count into a row count. getView hands the row's holder to operateData, which maps each
 * of the six slots to an entry index. A slot with an entry is filled through setItem and
 * setItemData; a slot without one is hidden with hidePraiseLayout. Entries can be added one at a
 * time or in bulk, or the whole list can be supplied by the caller.
 */
package com.tortero.store.presentation.view.adapter;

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
import com.tortero.store.presentation.model.dto.PraiseDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表适配器，每行显示六个
 * 
 * */
public class PraiseAdapter extends BaseAdapter {
	// 数据源
	private List<PraiseDto> mList;
	// 上下文
	private Context mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public PraiseAdapter(Context context) {
		mList = new ArrayList<PraiseDto>();
		mContext = context;
	}

	public PraiseAdapter(Context context, List<PraiseDto> list) {
		// The caller's list is kept by reference, so later addData and addAllData calls change
		// that same list, and getList returns it as well.
		mList = list;
		mContext = context;
	}

	/**
	 * The parameter shadows the field, so this.mList is needed to reach the stored list; a null
	 * argument is ignored.
	 */
	public void addAllData(List<PraiseDto> mList) {
		if (mList != null) {
			this.mList.addAll(mList);
		}
	}

	/**
	 * A null member is skipped, so every stored entry can be read by setItemData.
	 */
	public void addData(PraiseDto member) {
		if (member != null) {
			mList.add(member);
		}
	}

	public List<PraiseDto> getList() {
		return mList;
	}

	@Override
	public int getCount() {

		// The ceiling of size divided by six: 13 entries give 2 + 1 = 3 rows, 12 entries give
		// exactly 2, and an empty list gives 0.
		return mList.size() / 6 + (mList.size() % 6 == 0 ? 0 : 1);
	}

	@Override
	public Object getItem(int arg0) {

		// No single object backs a row of six entries, so this returns null.
		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_praise, null);
			holder.icon1 = (ImageView) convertView
					.findViewById(R.id.item_praise_icon1);
			holder.icon2 = (ImageView) convertView
					.findViewById(R.id.item_praise_icon2);
			holder.icon3 = (ImageView) convertView
					.findViewById(R.id.item_praise_icon3);
			holder.icon4 = (ImageView) convertView
					.findViewById(R.id.item_praise_icon4);
			holder.icon5 = (ImageView) convertView
					.findViewById(R.id.item_praise_icon5);
			holder.icon6 = (ImageView) convertView
					.findViewById(R.id.item_praise_icon6);
			holder.nickname1 = (TextView) convertView
					.findViewById(R.id.item_praise_name1);
			holder.nickname2 = (TextView) convertView
					.findViewById(R.id.item_praise_name2);
			holder.nickname3 = (TextView) convertView
					.findViewById(R.id.item_praise_name3);
			holder.nickname4 = (TextView) convertView
					.findViewById(R.id.item_praise_name4);
			holder.nickname5 = (TextView) convertView
					.findViewById(R.id.item_praise_name5);
			holder.nickname6 = (TextView) convertView
					.findViewById(R.id.item_praise_name6);
			holder.praise1 = (RelativeLayout) convertView
					.findViewById(R.id.item_praise_layout1);
			holder.praise2 = (RelativeLayout) convertView
					.findViewById(R.id.item_praise_layout2);
			holder.praise3 = (RelativeLayout) convertView
					.findViewById(R.id.item_praise_layout3);
			holder.praise4 = (RelativeLayout) convertView
					.findViewById(R.id.item_praise_layout4);
			holder.praise5 = (RelativeLayout) convertView
					.findViewById(R.id.item_praise_layout5);
			holder.praise6 = (RelativeLayout) convertView
					.findViewById(R.id.item_praise_layout6);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		operateData(position, holder);
		return convertView;
	}

	private void operateData(int position, ViewHolder holder) {
		int size = mList.size();
		// Row p starts at entry p * 6, and slot i shows entry p * 6 + i when that index is below
		// size. With 13 entries, row 2 starts at 12: slot 0 shows entry 12 and slots 1 to 5 are
		// hidden.
		int index1 = position * 6;
		for (int i = 0; i < 6; i++) {
			if ((index1 + i) <= size - 1) {
				setItem(holder, i, index1 + i);
			} else {
				hidePraiseLayout(holder, i);
			}
		}
	}

	private void setItem(ViewHolder holder, int i, int p) {
		// Each slot is made visible again before it is filled, because a recycled row may have
		// hidden it while showing a shorter last row.
		switch (i) {
		case 0:
			holder.praise1.setVisibility(View.VISIBLE);
			setItemData(holder.icon1, holder.nickname1, mList.get(p));
			break;
		case 1:
			holder.praise2.setVisibility(View.VISIBLE);
			setItemData(holder.icon2, holder.nickname2, mList.get(p));
			break;
		case 2:
			holder.praise3.setVisibility(View.VISIBLE);
			setItemData(holder.icon3, holder.nickname3, mList.get(p));
			break;
		case 3:
			holder.praise4.setVisibility(View.VISIBLE);
			setItemData(holder.icon4, holder.nickname4, mList.get(p));
			break;
		case 4:
			holder.praise5.setVisibility(View.VISIBLE);
			setItemData(holder.icon5, holder.nickname5, mList.get(p));
			break;
		case 5:
			holder.praise6.setVisibility(View.VISIBLE);
			setItemData(holder.icon6, holder.nickname6, mList.get(p));
			break;
		}
	}

	private void hidePraiseLayout(ViewHolder holder, int i) {
		// INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots of a
		// partial last row stay in the same columns as in full rows.
		switch (i) {
		case 0:
			holder.praise1.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.praise2.setVisibility(View.INVISIBLE);
			break;
		case 2:
			holder.praise3.setVisibility(View.INVISIBLE);
			break;
		case 3:
			holder.praise4.setVisibility(View.INVISIBLE);
			break;
		case 4:
			holder.praise5.setVisibility(View.INVISIBLE);
			break;
		case 5:
			holder.praise6.setVisibility(View.INVISIBLE);
			break;
		}
	}

	private void setItemData(ImageView headIv, TextView nicknameTv,
			PraiseDto answerDto) {
		// The avatar is loaded with BitmapUtil.roundOptions through the shared loader, and the
		// nickname is set directly.
		imageLoader.displayImage(answerDto.getHeadImg(), headIv,
				BitmapUtil.roundOptions);
		nicknameTv.setText(answerDto.getNick());
	}

	class ViewHolder {
		ImageView icon1, icon2, icon3, icon4, icon5, icon6;
		TextView nickname1, nickname2, nickname3, nickname4, nickname5,
				nickname6;
		RelativeLayout praise1, praise2, praise3, praise4, praise5, praise6;
	}
}
