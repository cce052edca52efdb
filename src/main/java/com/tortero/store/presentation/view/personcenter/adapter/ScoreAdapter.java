/*
 * Shows a list of point changes, one row per ScoreDto, each with a time, a description and a
 * signed amount. A row is inflated once and its views are kept in a tagged holder, and every bind
 * rewrites the text, the colour and the click handler. A tap on a row is passed, with that row's
 * dto, to the OnItemClickListener set through setListener.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.presentation.model.dto.ScoreDto;

import java.util.List;

public class ScoreAdapter extends BaseAdapter
{
    private Context mContext;
    
    private List<ScoreDto> mList;
    
    public ScoreAdapter(Context con, List<ScoreDto> list)
    {
        mContext = con;
        mList = list;
    }
    
    @Override
    public int getCount()
    {
        return mList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	final ScoreDto dto = mList.get(position);
    	ViewHolder holder = new ViewHolder();
        if (convertView == null)
        {
            // With a null root, the layout params declared on the item's root view are not applied
            // to the row.
            convertView = View.inflate(mContext, R.layout.item_score, null);
            holder.itemTime = (TextView) convertView.findViewById(R.id.score_time);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.score_title);
            holder.itemScore = (TextView) convertView.findViewById(R.id.score_score);
            holder.item = (RelativeLayout) convertView.findViewById(R.id.score_item);
            convertView.setTag(holder);
        }
        else
        {
        	holder = (ViewHolder) convertView.getTag();
        }
        
        String scoreText = "";
        // Zero counts as income, so 0 shows as +0 with the income suffix. A negative value already
        // carries its minus sign, so -5 shows as -5 with the expense suffix.
        if (dto.getIntegral() >= 0)
        {
        	scoreText = "+" + dto.getIntegral() + mContext.getResources().getString(R.string.income);
        	holder.itemScore.setText(scoreText);
            // Both branches set the colour, so a recycled row never keeps the colour of the amount
            // it showed before.
            holder.itemScore.setTextColor(Color.rgb(102, 102, 102));// 深灰色
        }
        else
        {
        	scoreText = dto.getIntegral() + mContext.getResources().getString(R.string.expense);
        	holder.itemScore.setText(scoreText);
            holder.itemScore.setTextColor(Color.rgb(235, 99, 99));// 淡红色
        }
        
        holder.itemTime.setText(dto.getChangeTime());
        holder.itemTitle.setText(dto.getChangeDesc());
        holder.item.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// mListener is read at click time, so a listener set after the rows are bound
				// still gets the clicks. With no listener set, the click is ignored.
				if (mListener != null) {
					mListener.onClick(dto);
				}
			}
        });
        
        return convertView;
    }
    
    class ViewHolder
    {
        TextView itemTime;
        
        TextView itemTitle;
        
        TextView itemScore;
        
        RelativeLayout item;
    }
    
    /**
     * 条目点击事件接口
     */
    public interface OnItemClickListener
    {
        void onClick(ScoreDto dto);
    }
    
    /**
     * 点击监听
     */
    OnItemClickListener mListener;
    
    /**
     * 设置监听
     * @param listener:
     */
    public void setListener(OnItemClickListener listener)
    {
        mListener = listener;
    }
}
