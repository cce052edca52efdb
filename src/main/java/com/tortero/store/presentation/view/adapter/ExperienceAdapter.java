/*
 * Lists experience posts in the home list row layout, appending data through setData and emptying
 * it through clearArray. Each row shows title, time, platform, child title, praise and comment
 * counts, an image loaded through the shared ImageLoader, and a hot marker. Two adapter-wide
 * overrides change the counts at draw time: isPraiseNumAdd adds one to every row's praise count,
 * and seCommentData replaces every row's comment count.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.ExperienceDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExperienceAdapter extends BaseAdapter{

	private List<ExperienceDto> mList ;
	private Context mContext;
	private CommodityItmeHolder mHolder;
	private ImageLoader imageLoader;
	/**
	 * -1 means no override; any other value replaces the comment count of every row, not of one
	 * item.
	 */
	private int mCommentNum = -1;
	/**
	 * A Boolean that is unboxed in getView, so passing null to isPraiseNumAdd makes the next draw
	 * throw NullPointerException.
	 */
	private Boolean isPraiseAdd = false;
	
	public ExperienceAdapter(Context context) {
		mList = new ArrayList<ExperienceDto>();
		this.mContext = context;
		imageLoader = ImageLoader.getInstance();
	}
	
	public void setData(List<ExperienceDto> list){
		// Appends, so a refresh needs clearArray first; the list is not notified here.
		mList.addAll(list);
	}
	public void clearArray(){
		if(mList!=null){
			mList.clear();
		}
	}
	
	/**
	 * 设置评论数
	 * @param num
	 */
	public void seCommentData(int num){
		this.mCommentNum = num;
	}
	
	public void isPraiseNumAdd(Boolean flag){
		isPraiseAdd = flag;
	}
	
	@Override
	public int getCount() {
		if(mList !=null && !mList.isEmpty()){
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// mHolder is a field reassigned on each call, so it only means the row being bound
			// right now.
			mHolder = new CommodityItmeHolder();
			convertView = View.inflate(mContext, R.layout.home_list_item, null);
			mHolder.home_item_icon = (ImageView) convertView.findViewById(R.id.home_item_icon);
			mHolder.home_item_source = (TextView) convertView.findViewById(R.id.home_item_source);
			mHolder.home_item_time = (TextView) convertView.findViewById(R.id.home_item_time);
			mHolder.home_item_title = (TextView) convertView.findViewById(R.id.home_item_title);
			mHolder.home_item_price = (TextView) convertView.findViewById(R.id.home_item_price);
			mHolder.home_item_appraise = (TextView) convertView.findViewById(R.id.home_item_appraise);
			mHolder.home_item_icon_hot = (ImageView) convertView.findViewById(R.id.home_item_icon_hot);
			mHolder.home_item_comment = (TextView) convertView.findViewById(R.id.home_item_comment);
			convertView.setTag(mHolder);
		}else{
			mHolder = (CommodityItmeHolder)convertView.getTag();
		}
		ExperienceDto dto = mList.get(position);
		if(dto!=null){
			mHolder.home_item_title.setText(dto.getTitle());
			mHolder.home_item_time.setText(dto.getPublishTime());
			mHolder.home_item_source.setText(dto.getPlatform());
			mHolder.home_item_price.setText(dto.getChildTitle());
			
			int appraise = dto.getPraiseNum();
			int comment = dto.getCommentNum();
			if(isPraiseAdd){
				// For example, a dto with 12 praises shows 13 while the flag is true; the dto
				// itself is not changed.
				appraise = appraise + 1;
			}
			if(mCommentNum != -1){
				// After seCommentData(5), every row shows 5 whatever its own comment count;
				// seCommentData(-1) restores the dto values.
				comment = mCommentNum;
			}
			mHolder.home_item_appraise.setText(String.valueOf(appraise));
			mHolder.home_item_comment.setText(String.valueOf(comment));
			// An empty URL clears the icon.
			imageLoader.displayImage(dto.getImgUrl(), mHolder.home_item_icon, BitmapUtil.normalOptions);
			// Both branches set visibility because a recycled row may still show the previous
			// item's marker.
			if(dto.isHot()){
				mHolder.home_item_icon_hot.setVisibility(View.VISIBLE);
				mHolder.home_item_icon_hot.setImageResource(R.drawable.recommend_sign);
			}else{
				mHolder.home_item_icon_hot.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
