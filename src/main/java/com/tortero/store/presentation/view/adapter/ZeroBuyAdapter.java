/*
 * Binds a list of zero-price purchase items to list rows, showing the picture, the title, a
 * struck-through market price, and a button and countdown chosen by each item's activity status.
 * getView reuses rows through a holder kept as the view tag and cancels any start task left
 * pending on a reused row. It then estimates the current server time from the item's request time
 * plus the device time elapsed since the item was first bound. For items not yet started it
 * schedules a task that turns the row into a buy button at the start time, and a tap on the button
 * there goes to changeRemind, which updates the row only when the server answers with code 0.
 */
package com.tortero.store.presentation.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.ZeroBuyDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.widgets.CountdownTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 0元购adapter
 *
 */
public class ZeroBuyAdapter extends BaseAdapter {
	/**
	 * Null means no logged-in user, and changeRemind then asks for login instead of sending a
	 * request.
	 */
	private final User mUser;
	Context mContext;
	/**
	 * The caller's list object is held as it is, so changes made through setData or clearArray
	 * show up in the caller's list too.
	 */
	private ArrayList<ZeroBuyDto> mList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** When each item was first shown, by the device's clock. */
	private final Map<ZeroBuyDto, Long> mShownAt = new IdentityHashMap<ZeroBuyDto, Long>();
	/**
	 * One value shared by every row: it holds only the most recent duration written by a bind or
	 * by a start task.
	 */
	long time;
	boolean isRemind;

	public ZeroBuyAdapter(Context context, ArrayList<ZeroBuyDto> mList, User user) {
		this.mContext = context;
		this.mList = mList;
		mUser = user;
	}

	/**
	 * Appends rather than replaces, so call clearArray first to swap the content; the list view
	 * refreshes only after notifyDataSetChanged.
	 */
	public void setData(List<ZeroBuyDto> list) {
		mList.addAll(list);
	}

	public void clearArray() {
		if (mList != null) {
			mList.clear();
		}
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
	public long getItemId(final int position) {
		// The position serves as the id, so ids follow row order and not item identity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// isRemind is one adapter-wide flag, not per row; changeRemind goes by the tapped row's own
		// remind value instead.
		isRemind = true;
		final ZeroBuyDto dto = mList.get(position);
		final ViewHodler hodler;

		// A new row inflates its layout once and caches its subviews in the holder, so later binds
		// skip the lookups.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zerobuy, parent, false);
			hodler.content_image = (ImageView) convertView.findViewById(R.id.content_image);
			hodler.content_title = (TextView) convertView.findViewById(R.id.content_title);
			hodler.content_price = (TextView) convertView.findViewById(R.id.content_price);
			hodler.buy_button = (TextView) convertView.findViewById(R.id.buy_button);
			hodler.item = (RelativeLayout) convertView.findViewById(R.id.zerobuy_item);
			hodler.time_countdown = (CountdownTextView) convertView.findViewById(R.id.time_countdown);

			convertView.setTag(hodler);
		} else {

			hodler = (ViewHodler) convertView.getTag();

			// A reused row may still have the previous item's start task queued; removing it stops
			// that task from turning this row into a buy button later.
			if (hodler.startTask != null) {
				hodler.handler.removeCallbacks(hodler.startTask);
				hodler.startTask = null;
			}

			// Resets every style the status branches change, so gray titles, hidden countdowns or
			// reminder buttons from an earlier item do not carry over.
			hodler.time_countdown.setVisibility(View.VISIBLE);
			hodler.content_title.setTextColor(mContext.getResources().getColor(R.color.black));
			hodler.buy_button.setTextColor(mContext.getResources().getColor(R.color.home_item_price_text_color));
			hodler.buy_button.setBackgroundResource(R.drawable.background_bg_red_button);
			hodler.buy_button.setText(mContext.getResources().getString(R.string.zero));
			hodler.content_price.setTextColor(mContext.getResources().getColor(R.color.cashiers));

		}

		imageLoader.displayImage(dto.getPicUrl(), hodler.content_image,BitmapUtil.sysnotifyOptions);
		hodler.content_title.setText(dto.getTitle() + "");
		hodler.content_price.setText("" + dto.getMarketPrice());
		// setFlags replaces all paint flags with strike-through alone, which is why anti-aliasing
		// is switched back on in the next line.
		hodler.content_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
		hodler.content_price.getPaint().setAntiAlias(true); // 设置中划线并加清晰


		// Start and end times in epoch milliseconds; both dates must be non-null or the bind
		// throws.
		final long time1 = dto.getStartTime().getTime();
		final long time2 = dto.getEndTime().getTime();
		// This local shadows the field, so assignments to this.time below write the field. It is
		// the server's request time plus the time since the item was first shown, so a row bound
		// again counts on from where it was.
		Long shownAt = mShownAt.get(dto);
		if (shownAt == null) {
			shownAt = SystemClock.elapsedRealtime();
			mShownAt.put(dto, shownAt);
		}
		// Example: request time 1,000,000 ms, first shown at elapsed 50,000 and now at 53,000
		// gives 1,003,000; with a start at 1,010,000 the countdown below is 7,000 ms.
		long time = dto.getRequestTime().getTime() + SystemClock.elapsedRealtime() - shownAt;

		// 根据活动状态显示
		if ("0".equals(dto.getActStatus())) {
			/** 0状态 : 未开始,显示开始倒计时和提醒按钮,到开始时间后切换为抢购按钮 */

			hodler.time_countdown.setText(mContext.getResources().getString(R.string.starttime));

			// Milliseconds left until the start; this is zero or negative once the estimate passes
			// the start time.
			this.time = time1 - time;

			if (dto.getRemind().intValue() == 1) {
				hodler.buy_button.setBackgroundResource(R.drawable.background_bg_gray_button1);
				hodler.buy_button.setText(mContext.getResources().getString(R.string.setsuccess));
				hodler.buy_button.setTextColor(mContext.getResources().getColor(R.color.gray_text));

				isRemind = false;
			} else {
				hodler.buy_button.setBackgroundResource(R.drawable.background_bg_green_button);
				hodler.buy_button.setText(mContext.getResources().getString(R.string.setremind));
				hodler.buy_button.setTextColor(mContext.getResources().getColor(R.color.remind));
				isRemind = true;
			}

			// The handler is tied to the thread that runs getView, and it is kept on the holder so
			// a later bind of this row can cancel the task.
			final Handler handler = new Handler();
			hodler.handler = handler;
			hodler.startTask = new Runnable() {

				@Override
				public void run() {
					hodler.time_countdown.setText(mContext.getResources().getString(R.string.endtime));
					hodler.buy_button.setTextColor(mContext.getResources().getColor(
							R.color.white));
					hodler.buy_button.setBackgroundResource(R.drawable.background_bg_red_button);
					hodler.buy_button.setText(R.string.zero);
					// Written when the task runs, this is the full length of the activity, not the
					// time left, and it goes into the shared field rather than the countdown.
					ZeroBuyAdapter.this.time = time2 - time1;
					// Replaces the reminder listener set during the bind; a later bind of this row
					// sets that listener again.
					hodler.buy_button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ActivityUtil.startOtherDetailActivity(mContext, dto.getUrl(), null, "1000", "1");
						}
					});
					handler.removeCallbacks(this);
				}
			};
			// Uses the same delay as the countdown, so a delay of zero or less runs the task as
			// soon as the message queue gets to it.
			handler.postDelayed(hodler.startTask, time1 - time);

			// The countdown takes this item's duration on every bind; it is started only if it is
			// not already running.
			hodler.time_countdown.setTimes(this.time);
			if (!hodler.time_countdown.isRun()) {
				hodler.time_countdown.start();
			}

		} else if ("1".equals(dto.getActStatus())) {
			/** 1状态 : 进行中,显示结束倒计时 */
			hodler.time_countdown.setText(mContext.getResources().getString(R.string.endtime));
			// Milliseconds left until the end, by the same estimated server time.
			this.time = time2 - time;

			hodler.time_countdown.setTimes(this.time);
			if (!hodler.time_countdown.isRun()) {
				hodler.time_countdown.start();
			}

		} else if ("2".equals(dto.getActStatus())) {
			/** 2状态 : 黄色按钮显示待开放,隐藏倒计时 */
			hodler.buy_button.setBackgroundResource(R.drawable.background_bg_yellow_button);
			hodler.buy_button.setText(mContext.getResources().getString(R.string.waitopen));
			hodler.buy_button.setTextColor(mContext.getResources().getColor(R.color.yellow));

			// Statuses 2 and 3 hide the countdown; the reset for reused rows shows it again for
			// the next item.
			hodler.time_countdown.setVisibility(View.GONE);
			hodler.time_countdown.setVisibility(View.GONE);

		} else if ("3".equals(dto.getActStatus())) {
			/** 3状态 : 活动结束,标题变灰,灰色按钮白色文本,隐藏倒计时 */
			hodler.content_title.setTextColor(mContext.getResources().getColor(R.color.gray));

			hodler.buy_button.setBackgroundResource(R.drawable.background_bg_gray_button);
			hodler.buy_button.setText(mContext.getResources().getString(R.string.activityend));
			hodler.buy_button.setTextColor(mContext.getResources().getColor(R.color.white));

			hodler.time_countdown.setVisibility(View.GONE);
			hodler.time_countdown.setVisibility(View.GONE);
		}

		// The status is read when the tap happens, so a status-0 row toggles its reminder and any
		// other status opens the detail page.
		hodler.buy_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if ("0".equals(dto.getActStatus())) {
					// 点击设置或取消提醒
					changeRemind(dto,hodler);
				} else {
					ActivityUtil.startOtherDetailActivity(mContext, dto.getUrl(), null, "0", "1");
				}

			}
		});

		// A tap anywhere on the row opens the detail page, whatever the status.
		hodler.item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ActivityUtil.startOtherDetailActivity(mContext, dto.getUrl(), null, "0", "1");
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's subviews; handler and startTask stay null until the row binds a status-0
	 * item, and startTask goes back to null when a reuse cancels it.
	 */
	class ViewHodler {
		ImageView content_image;
		TextView content_title;
		TextView content_price;
		TextView buy_button;
		RelativeLayout item;
		CountdownTextView time_countdown;
		Handler handler;
		Runnable startTask;
	}

	/**
	 * Sets or cancels the reminder for dto according to its remind value. Without a user it only prompts
	 * for login. The button and the row's remind value change only when the server returns code 0;
	 * on any other code both stay as they were.
	 */
	public void changeRemind(final ZeroBuyDto dto, final ViewHodler hodler) {

		// Logs the shared flag only; the choice below depends on the item's own remind value.
		Log.e("ZeroBuyAdapter",""+isRemind);

		if (mUser != null) {
			// Any value other than 1 counts as not set, so the tap sends a set request; a null
			// remind value throws here.
			if (dto.getRemind().intValue() != 1) {
				// 设置提醒
				Log.e("ZeroBuyAdapter","set remind");
				new PostPresenter(mContext, new BaseCallbackPresenter() {

					@Override
					public void onErrer(int result, String msgString) {
						MyToast.showToastCenter(mContext,mContext.getResources().getString(R.string.remindfailed), Toast.LENGTH_SHORT);
					}

					@Override
					public boolean callbackResult(Object object, Page page, Status status) {

						int code = status.getCode();
						String cninfo = status.getCninfo();

						if (code == 0) {
							// Storing 1 in the item makes a later bind show the set state and
							// makes the next tap send a cancel request.
							dto.setRemind(1);
							MyToast.showToastCenter(mContext, cninfo, Toast.LENGTH_SHORT);
							hodler.buy_button.setBackgroundResource(R.drawable.background_bg_gray_button1);
							hodler.buy_button.setText(mContext.getResources().getString(R.string.setsuccess));
							hodler.buy_button.setTextColor(mContext.getResources().getColor(R.color.gray_text));
						} else {
							MyToast.showToastCenter(mContext,mContext.getResources().getString(R.string.remindfailed), Toast.LENGTH_SHORT);
						}

						return false;
					}
				}, "http://api.shop.example/rest/act/remind/set", OtherDetailActivity.OTHER_TYPE)
						.startZerobuy(dto.getId(), mUser.getId());
			} else {
				// 取消提醒
				Log.e("ZeroBuyAdapter","cancel remind");
				new PostPresenter(mContext, new BaseCallbackPresenter() {

					@Override
					public void onErrer(int result, String msgString) {
						MyToast.showToastCenter(mContext, mContext.getResources().getString(R.string.cancelremindfailed),
								Toast.LENGTH_SHORT);
					}

					@Override
					public boolean callbackResult(Object object, Page page, Status status) {

						int code = status.getCode();
						String cninfo = status.getCninfo();

						if (code == 0) {
							// Storing 0 makes a later bind show the green reminder button again
							// and makes the next tap send a set request.
							dto.setRemind(0);
							MyToast.showToastCenter(mContext, cninfo, Toast.LENGTH_SHORT);
							hodler.buy_button.setBackgroundResource(R.drawable.background_bg_green_button);
							hodler.buy_button.setText(mContext.getResources().getString(R.string.setremind));
							hodler.buy_button.setTextColor(mContext.getResources().getColor(R.color.remind));
						} else {
							MyToast.showToastCenter(mContext, mContext.getResources().getString(R.string.cancelremindfailed),
									Toast.LENGTH_SHORT);
						}

						return false;
					}
				}, "http://api.shop.example/rest/act/remind/cancel", OtherDetailActivity.OTHER_TYPE)
						.startZerobuy(dto.getId(), mUser.getId());
			}
		} else {
			// Without a user no request is sent; the user sees a hint and the login screen opens.
			MyToast.showToastCenter(mContext,mContext.getResources().getString(R.string.public_register_hint), Toast.LENGTH_SHORT);
			ActivityUtil.startLoginActivity(mContext);
		}

	}

}
