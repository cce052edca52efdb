/*
 * Binds prize entries to list rows, one row per PrizeDto in the held list. A row is inflated once
 * and its child views are kept in a holder stored as the row's tag. Each bind then fills the
 * image, the title, the struck-through market price, the join count and a status label whose text
 * and background depend on the status code. Tapping the row's time area opens a detail screen for
 * that entry's activity URL.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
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
import com.tortero.store.presentation.model.dto.PrizeDto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyPrizeAdapter extends BaseAdapter
{
    /**
     * Held by reference, not copied, and getCount and getView read it on each call, so a caller
     * that changes the list must call notifyDataSetChanged before the rows show the change.
     */
    private List<PrizeDto> mList;
    Context mContext;
    ViewHodler viewhodler;
    public static final int MYPRIZE_TYPE = 4;
    
    boolean isRemind;
    
    /**
     * The loader's shared singleton, so its caches are common to every adapter that uses it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    public MyPrizeAdapter(Context content, List<PrizeDto> list)
    {
        mContext = content;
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }
    
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        viewhodler = new ViewHodler();
        isRemind = false;
        final PrizeDto dto = mList.get(position);
        
        // A fresh row has its views looked up once and saved as the tag. A recycled row takes the
        // holder from its tag, replacing the one just created.
        if (convertView == null)
        {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // but leaves adding the view to the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_prize, parent, false);
            viewhodler.time_content = (RelativeLayout) convertView.findViewById(R.id.time_content);
            viewhodler.content_image = (ImageView) convertView.findViewById(R.id.content_image);
            viewhodler.content_title = (TextView) convertView.findViewById(R.id.content_title);
            viewhodler.content_price = (TextView) convertView.findViewById(R.id.content_price);
            viewhodler.old_price = (TextView) convertView.findViewById(R.id.old_price);
            viewhodler.people = (TextView) convertView.findViewById(R.id.people);
            viewhodler.order_status = (TextView) convertView.findViewById(R.id.order_status);
            convertView.setTag(viewhodler);
        }
        else
        {
            viewhodler = (ViewHodler) convertView.getTag();
            // Status 0 and unknown codes set no background, so a recycled row is reset here first;
            // otherwise it could keep the gray or red of the item it showed before.
            viewhodler.order_status.setBackgroundResource(R.drawable.background_bg);
        }
        // With no picture URL the loader clears the image, so a recycled row does not keep the
        // image it showed before.
        imageLoader.displayImage(dto.getPicUrl(), viewhodler.content_image, BitmapUtil.normalOptions);
        viewhodler.content_title.setText(dto.getTitle());
        // strike through the old price
        viewhodler.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        viewhodler.old_price.getPaint().setAntiAlias(true);
        viewhodler.old_price.setActivated(true);
        // intValue drops any fraction, so a market price of 59.9 shows as the money string
        // followed by 59.
        String oldStr = mContext.getResources().getString(R.string.money) + dto.getMarketPrice().intValue();
        viewhodler.old_price.setText(oldStr);
        // The join count comes first, then the localized suffix; a count of 12 gives 12 followed
        // by that string.
        String peopleStr = dto.getSuccessed() + mContext.getResources().getString(R.string.people_join_in);
        viewhodler.people.setText(peopleStr);
        // Only codes 0 to 3 set a label. Any other status clears the text the row already had.
        switch (dto.getStatus())
        {
            case 0:
                viewhodler.order_status.setText(mContext.getResources().getString(R.string.draw_in));
                break;
            
            case 1:
                viewhodler.order_status.setText(mContext.getResources().getString(R.string.draw_no));
                viewhodler.order_status.setBackgroundResource(R.drawable.background_bg_gray);
                
                break;
            
            case 2:
                viewhodler.order_status.setText(mContext.getResources().getString(R.string.draw_yes));
                viewhodler.order_status.setBackgroundResource(R.drawable.background_bg_red);
                break;
            
            case 3:
                viewhodler.order_status.setText(mContext.getResources().getString(R.string.draw_open));
                viewhodler.order_status.setBackgroundResource(R.drawable.background_bg_red);
                break;
            
            default:
                viewhodler.order_status.setText("");
                break;
            
        }
        
        // Each bind replaces the previous listener. This one captures this position's dto, so a
        // recycled row opens the entry it now shows, not an earlier one.
        viewhodler.time_content.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                ActivityUtil.startOtherDetailActivity(mContext, dto.getActUrl(), "0元购", "1000", "4");
            }
        });
        
        return convertView;
    }
    
    class ViewHodler
    {
        RelativeLayout time_content;
        ImageView content_image;
        TextView content_title;
        TextView content_price;
        TextView old_price;
        TextView people;
        TextView order_status;
    }
    
}
