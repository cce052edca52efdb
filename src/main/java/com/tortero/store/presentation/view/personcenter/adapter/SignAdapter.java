/*
 * Lists point-earning tasks, one row per SignUrlDto, each with an icon, a name and a score label.
 * Once a task is done, the label shows a status text in gray. Otherwise it shows the reward in the
 * layout's own colours. For the finished invite task the label is hidden. A tap sends a signed-out
 * user to login. For an unfinished task it opens a screen chosen by the task id, and for a
 * finished one it does nothing.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.presentation.model.dto.SignUrlDto;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SignAdapter extends BaseAdapter
{
    Context mContext;
    
    private List<SignUrlDto> mList;
    
    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    public SignAdapter(Context con, List<SignUrlDto> list)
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
    
    @SuppressLint({"InflateParams", "SetTextI18n"})
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	final SignUrlDto dto = mList.get(position);
    	ViewHodler hoder = new ViewHodler();
        if (convertView == null)
        {
            // Inflating with a null root means the layout params declared on the item's root view
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign, null);
            hoder.itemIcon = (ImageView) convertView.findViewById(R.id.sign_weixin);
            hoder.weixin_text = (TextView) convertView.findViewById(R.id.weixin_text);
            hoder.sign_weixin_score = (TextView) convertView.findViewById(R.id.sign_weixin_score);
            // The label's original colours are saved once, at inflation, so an unfinished task can
            // restore them after a finished task on the same recycled row turned them gray.
            hoder.scoreColors = hoder.sign_weixin_score.getTextColors();
            hoder.item = (RelativeLayout) convertView.findViewById(R.id.score_weixin);
            convertView.setTag(hoder);
        }
        else
        {
        	hoder = (ViewHodler) convertView.getTag();
        }
        
        hoder.weixin_text.setText(dto.getName());
        if(dto.isTasked()) {
        	// Id 1000 gets the bound text, and every other finished task gets the followed text.
        	if(dto.getId() == 1000) {
        		hoder.sign_weixin_score.setText("已绑定");
        	} else {
        		hoder.sign_weixin_score.setText("已关注");
        	}
            hoder.sign_weixin_score.setTextColor(Color.GRAY);
        } else {
        	// For a score of 5 this reads +5 followed by the localized suffix.
        	hoder.sign_weixin_score.setText("+"+dto.getScore()+mContext.getResources().getString(R.string.sign_totalscore));
            hoder.sign_weixin_score.setTextColor(hoder.scoreColors);
        }
        
        // Visibility is set in both branches because rows are recycled, so a row hidden for the
        // finished invite task reappears for the next item.
        if(dto.getName().equals("邀请好友得积分") && dto.isTasked()){
        	hoder.sign_weixin_score.setVisibility(View.GONE);
        }else{
        	hoder.sign_weixin_score.setVisibility(View.VISIBLE);
        }

        imageLoader.displayImage(dto.getIcon(), hoder.itemIcon, BitmapUtil.roundOptions);
        hoder.item.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Login is checked at click time, not at bind time, so a user who signs in later
				// can tap without a rebind.
				if(AccountManager.getInstance(mContext).getUser() == null){
                	Toast.makeText(mContext,mContext.getResources().getString(R.string.public_register_hint), Toast.LENGTH_LONG).show();
                	ActivityUtil.startLoginActivity(mContext);
                } else if(!dto.isTasked()){
                	// Id 1000 opens the login settings screen, 1025 opens a fixed invite page, and
                	// any other id opens the task's own URL under its name.
                	if(dto.getId() == 1000){
                		ActivityUtil.startLoginSetting(mContext, 1, false);
                	}else if(dto.getId() == 1025){
                		ActivityUtil.startOtherDetailActivity(mContext, "http://m.shop.example/act/invite/send", null, "1000", "2");
                	}else{	
                		ActivityUtil.startSignFocusActivity(mContext, dto.getUrl(), dto.getName());
                	}
                }
			}
        });
        return convertView;
    }
    class ViewHodler
    {
        ImageView itemIcon;
        
        TextView weixin_text;
        
        TextView sign_weixin_score;
        
        RelativeLayout item;
        
        ColorStateList scoreColors;
    }
}
