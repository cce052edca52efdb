/*
 * Lists contact entries, each row showing an icon, a title, content text and a bracketed extra
 * value. A tap triggers an action chosen by the entry's type. Type "0" opens a chat link built
 * from str4 when the package com.tencent.mobileqq is installed, and otherwise shows a toast. Type
 * "1" opens the dialer with str4. The constructor also creates and registers a WeChat API handle
 * with APP_ID, and isApkInstalled checks for a package through PackageManager.
 */
package com.tortero.store.presentation.view.personcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.presentation.model.dto.ContactusDto;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class ContactusAdapter extends BaseAdapter {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private IWXAPI	api;
	Context mContext;
	private List<ContactusDto> mList;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ContactusAdapter(Context context, List<ContactusDto> list) {
		mContext = context;
		mList = list;
		// The third argument of createWXAPI turns on signature checking; registerApp then
		// registers the app id with the WeChat client.
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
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
		ViewHodler hodler = null;
		if (view == null) {
			hodler = new ViewHodler();
			// Inflated without a parent, so layout parameters on the XML root are not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.item_contactus, null);
			hodler.icon = (ImageView) view.findViewById(R.id.icon);
			hodler.title = (TextView) view.findViewById(R.id.title);
			hodler.content = (TextView) view.findViewById(R.id.content);
			// Captured right after inflation, before any bind can change it.
			hodler.contentGravity = hodler.content.getGravity();
			hodler.other = (TextView) view.findViewById(R.id.other);
			hodler.contactus_item = (RelativeLayout) view.findViewById(R.id.contactus_item);
			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		final ContactusDto dto = mList.get(position);
		imageLoader.displayImage(dto.getIcoPath(), hodler.icon,
				BitmapUtil.normalOptions);
		
		// Concatenation shows a null field as the text "null" instead of throwing.
		hodler.title.setText("" + dto.getStr1());
		hodler.content.setText("" + dto.getStr2());
		// A str3 of "abc" shows as "(abc)".
		hodler.other.setText("(" + dto.getStr3() + ")");
		hodler.other.setTextSize(11);
		// Row 1 gets large, centered content text. Other rows reset the size and the gravity
		// inflated from the layout.
		if (position == 1) {
			hodler.content.setTextSize(20);
			hodler.content.setGravity(Gravity.CENTER);
		} else {
			hodler.content.setTextSize(12);
			hodler.content.setGravity(hodler.contentGravity);
		}
		
		hodler.contactus_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Types are compared as strings, so a null or unmatched type makes the tap do
				// nothing.
				if("0".equals(dto.getType())) {
					if(isApkInstalled(mContext,"com.tencent.mobileqq")){
						// str4 supplies the uin for the chat link.
						String urlString = "mqqwpa://im/chat?chat_type=wpa&uin="+dto.getStr4();
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
					}else{
						// Shown instead of the chat when the package is not found.
						MyToast.showToastCenter(mContext, "未安装QQ，请安装！", Toast.LENGTH_SHORT);
					}
				} else if("1".equals(dto.getType())){
					// ACTION_DIAL fills in the number without placing the call;
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
					// Activity.
					Intent i = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+dto.getStr4()));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(i);
				} else if("2".equals(dto.getType())){
				}
			}
		});

		return view;
	}
	
	
	/**
	 * 判断指定应用是否在手机上已安装。
	 * 
	 * @param context
	 * @param packageName
	 * @return true 表示已安装 false表示未安装
	 */
	public final static boolean isApkInstalled(Context context, String packageName) {
	    boolean b = false;
	    PackageManager pm = context.getPackageManager();
	    try {
	        // getApplicationInfo throws NameNotFoundException for an unknown package, so reaching
	        // the next line means it was found; GET_UNINSTALLED_PACKAGES also matches packages
	        // removed with their data kept.
	        pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
	        b = true;
	    } catch (PackageManager.NameNotFoundException e) {
	        b = false;
	    }
	    return b;
	}

	class ViewHodler {
		ImageView icon;
		TextView title, content, other;
		RelativeLayout contactus_item;
		/**
		 * The content gravity from the layout, restored on rows that are not centered.
		 */
		int contentGravity;
	}

}
