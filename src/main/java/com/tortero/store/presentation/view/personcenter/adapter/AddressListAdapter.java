/*
 * Renders the address-management list from a caller-supplied list of UserAdressDto and turns taps
 * on each row into calls on OnItemBtClickListener. getView fills a recycled row, tags every
 * clickable view with its position and registers the adapter itself as their click handler;
 * onClick reads the tag back to find the address. Choosing a default rewrites the isdef flags in
 * the shared list before notifying the listener, and deleting asks for confirmation, removes the
 * item from that same list and then notifies the listener.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.DialogUtils;
import com.tortero.store.presentation.model.dto.UserAdressDto;

import java.util.List;

/**
 *	设置的地址管理中的地址列表
 */
public class AddressListAdapter extends BaseAdapter implements OnClickListener {
	
	private Context mContext;
	/**
	 * Holds the caller's list by reference, so deletes and default changes made here show up in
	 * it; setData must supply it before the list view asks for rows, since getCount reads its
	 * size.
	 */
	List<UserAdressDto> mData;
	OnItemBtClickListener listener;
	
	public AddressListAdapter(Context context){
		mContext = context;
	}
	
	public void setData(List<UserAdressDto> data){
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ALViewHolder holder = null;
		// A recycled row already carries its holder as tag; only a new row is inflated and has its
		// views looked up, once.
		if (convertView != null) {
			holder = (ALViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.addresslist_list_item,
					null);
			holder = new ALViewHolder();
			holder.tvAddress = (TextView)convertView.findViewById(R.id.tv_al_address);
			holder.tvName = (TextView)convertView.findViewById(R.id.tv_al_name);
			holder.tvCel = (TextView)convertView.findViewById(R.id.tv_al_cel);
			holder.tvDef = (TextView)convertView.findViewById(R.id.tv_al_isdef);
			holder.ivDef = (ImageView)convertView.findViewById(R.id.iv_isdef);
			holder.tvDelete = (TextView)convertView.findViewById(R.id.tv_delete);
			holder.tvEdit = (TextView)convertView.findViewById(R.id.tv_edit);
			holder.ivHeader = (ImageView) convertView.findViewById(R.id.iv_al_head);
			holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_al_edit);
			holder.ivDel = (ImageView) convertView.findViewById(R.id.iv_al_del);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_al_content);
			holder.ivHeader.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
			convertView.setTag(holder);
		}
		
        holder.tvName.setText(mData.get(position).getConsignee());
        holder.tvCel.setText(mData.get(position).getMobile());
        String quStr = "";
        // City and district are added only when non-null and non-empty, so a missing part adds
        // nothing to the address line.
        if(!"".equals(mData.get(position).getDistrictstr())&&mData.get(position).getDistrictstr()!=null){
        	quStr = mData.get(position).getDistrictstr();
        }
        String cityStr = "";
        if(!"".equals(mData.get(position).getCitystr())&&mData.get(position).getCitystr()!=null){
        	cityStr = mData.get(position).getCitystr();
        }
        String str = "收货地址：" + mData.get(position).getProvincestr()+cityStr+quStr+mData.get(position).getAddress();
		SpannableString sp = new SpannableString(str);
		// Greys the first five characters, which are exactly the label 收货地址： in front of the
		// address text.
		sp.setSpan(new ForegroundColorSpan(Color.rgb(102, 102, 102)), 0, 5,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvAddress.setText(sp);
		// isdef "1" marks the default address and any other value shows the set-default prompt;
		// equals is called on the value, so it must be non-null.
		if(mData.get(position).getIsdef().equals("1")){
			holder.tvDef.setText(R.string.default_address);
			holder.ivDef.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_radio_on));
		}else{
			holder.tvDef.setText(R.string.set_default);
            holder.ivHeader.setImageDrawable(null);
			holder.ivDef.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_radio_off));
		}
		// The header strip is hidden above the first row and shown for every other row.
		if(position==0){
			holder.ivHeader.setVisibility(View.GONE);
		}else{
			if(holder.ivHeader.getVisibility()==View.GONE){
				holder.ivHeader.setVisibility(View.VISIBLE);	
			}
		}
		
		// Tags are rewritten on each call because a recycled view would otherwise keep the
		// position of the row it showed before.
		holder.tvDef.setTag(Integer.valueOf(position));
		holder.tvDelete.setTag(Integer.valueOf(position));
		holder.tvEdit.setTag(Integer.valueOf(position));
		holder.ivDef.setTag(Integer.valueOf(position));
		holder.ivEdit.setTag(Integer.valueOf(position));
		holder.ivDel.setTag(Integer.valueOf(position));
		holder.llContent.setTag(Integer.valueOf(position));
		// The two default controls also carry the row's holder under holder_tag, which onClick
		// passes on to setDefualt.
		holder.tvDef.setTag(R.id.holder_tag, holder);
		holder.ivDef.setTag(R.id.holder_tag, holder);
		holder.ivDef.setOnClickListener(this);
		holder.tvDef.setOnClickListener(this);
		holder.tvEdit.setOnClickListener(this);
		holder.tvDelete.setOnClickListener(this);
		holder.ivDel.setOnClickListener(this);
		holder.ivEdit.setOnClickListener(this);
		holder.llContent.setOnClickListener(this);
		return convertView;
	}

	public static class ALViewHolder {
		private TextView tvName;
		private TextView tvCel;
		private TextView tvAddress;
		private TextView tvDef;
		private ImageView ivDef;
		private TextView tvDelete;
		private TextView tvEdit;
		private ImageView ivHeader;
		private ImageView ivEdit;
		private ImageView ivDel;
		private LinearLayout llContent;
	}

	@Override
	public void onClick(View v) {
		// Every view registered with this handler in getView carries an Integer position tag, so
		// the cast holds for all clicks routed here.
		int position = (Integer) v.getTag();
			final UserAdressDto dto = mData.get(position);
		
		switch (v.getId()) {
		case R.id.iv_isdef:
		case R.id.tv_al_isdef:
			// Tapping an address that is already default does nothing. Otherwise every "1" flag
			// becomes "0" and this address becomes "1", leaving exactly one default in the list;
			// only the data changes here, and rows show it when getView next runs.
			if(!dto.getIsdef().equals("1")){
	            for(UserAdressDto userAdressDto:mData){
	            	if(userAdressDto.getIsdef().equals("1")){
	            		userAdressDto.setIsdef("0");
		            }
	            }
	            dto.setIsdef("1");
		    if(listener!=null){
		    	ALViewHolder hd=(ALViewHolder) v.getTag(R.id.holder_tag);
				listener.setDefualt(dto,hd);
			}
		}
		break;
		case R.id.tv_edit:
		case R.id.iv_al_edit:
			if(listener!=null){
				listener.edit(dto);
			}
			break;
		case R.id.tv_delete:
		case R.id.iv_al_del:
			// Nothing is removed until the user confirms; the no button only closes the dialog.
			AlertDialog d = new AlertDialog.Builder(mContext).setTitle("提示")
					.setMessage(mContext.getResources().getString(R.string.sure_to_delete))
					.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removes the address from the shared list first, then hands the
							// removed dto to the listener.
							mData.remove(dto);
							if(listener!=null){
								listener.delete(dto);
							}
							
						}
					})
					.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						
						}
					}).create();
			d.show();
			//设置标题、分割线的颜色  利用自定义DialogUtils工具类
			DialogUtils.getInstance().cusTitleAndDivider(mContext,d);
			break;
		// A tap on the row body picks that address.
		case R.id.ll_al_content:
			if(listener!=null){
			  listener.chooseAddress(dto);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Callbacks for the row controls; each receives the tapped row's UserAdressDto, and setDefualt
	 * also receives that row's holder.
	 */
	public interface OnItemBtClickListener{
		void delete(UserAdressDto dto);
		void edit(UserAdressDto dto);
		void chooseAddress(UserAdressDto dto);
		void setDefualt(UserAdressDto dto,ALViewHolder holder);
	}
	
	/**
	 * Without a listener, taps still change isdef flags and confirmed deletes still remove items,
	 * but no one is notified.
	 */
	public void setOnItemBtClickListener(OnItemBtClickListener listener){
		this.listener = listener;
	}

}
