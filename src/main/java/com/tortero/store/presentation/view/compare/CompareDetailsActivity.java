/*
 * Shows the details of one comparison entry that arrives in the launching intent. The header shows
 * the brand image and names, plus the short title of the sub-item picked by an index extra. Below
 * the header is a list that CompareDetailsPresenter fills using that sub-item's sort key. onCreate
 * builds the views before initData runs, because initData writes to the header views and the
 * presenter's callbackResult writes into the adapter created in initView.
 */
package com.tortero.store.presentation.view.compare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.ComPareListItemDto;
import com.tortero.store.presentation.model.dto.CompareMainListDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.compare.CompareDetailsPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.adapter.CompareDetailsAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 比价详情
 *
 */
public class CompareDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseCallbackPresenter {

	/**
	 * Intent key for the int index of the chosen sub-item within mItem.getItems(). The index is 0
	 * when the extra is absent.
	 */
	public static final String DETAIL_CUONT_KEY = "DETAIL_COUNT_KEY";
	/**
	 * Intent key for the serialized CompareMainListDto that fills the header and supplies the
	 * items.
	 */
	public static final String COMPARE_DETAIL_INTENT_KEY = "COMPARE_DETAIL_INTENT_KEY";
	private ImageView compare_details_icon;
	private TextView compare_details_title;
	private TextView compare_details_subhead;
	private TextView compare_details_measure;
	private ListView compare_details_list;
	private LinearLayout home_sliding_btn;
	private TextView subclass_actionbar_title;
	private TextView shopping_bar_text;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private CompareDetailsPresenter mPresenter;
	private CompareDetailsAdapter mAdapter;
	private CompareMainListDto mItem;
	/**
	 * Read once in initData and used twice: once for the short title and once for the sort key of
	 * the same sub-item.
	 */
	private int mItemCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compare_details_layout);
		initView();
		setListener();
		initData();
	}

	private void initView() {
		home_sliding_btn = (LinearLayout) findViewById(R.id.home_sliding_btn);
		subclass_actionbar_title = (TextView) findViewById(R.id.subclass_actionbar_title);
		shopping_bar_text = (TextView) findViewById(R.id.shopping_bar_text);

		home_sliding_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});

		shopping_bar_text.setVisibility(View.GONE);
		subclass_actionbar_title.setText(R.string.shopping_mall);

		compare_details_icon = (ImageView) findViewById(R.id.compare_details_icon);
		compare_details_title = (TextView) findViewById(R.id.compare_details_title);
		compare_details_subhead = (TextView) findViewById(R.id.compare_details_subhead);
		compare_details_measure = (TextView) findViewById(R.id.compare_details_measure);
		compare_details_list = (ListView) findViewById(R.id.compare_details_list);

		mAdapter = new CompareDetailsAdapter(this);
		// addFooterView is called before setAdapter, which ListView requires on older Android
		// releases.
		View view = View.inflate(this, R.layout.compare_detail_footer, null);
		compare_details_list.addFooterView(view);
		compare_details_list.setAdapter(mAdapter);
	}

	private void setListener() {
		compare_details_list.setOnItemClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		mItem = (CompareMainListDto) intent.getSerializableExtra(COMPARE_DETAIL_INTENT_KEY);
		// For example, a count of 2 selects the third element of getItems(). The index must be
		// below the list size, or get() throws IndexOutOfBoundsException.
		mItemCount = intent.getIntExtra(DETAIL_CUONT_KEY, 0);
		imageLoader.displayImage(mItem.getImgUrl(), compare_details_icon, BitmapUtil.normalOptions);
		compare_details_title.setText(mItem.getBrandName());
		compare_details_subhead.setText(mItem.getSubBrandName());
		// The elements of getItems() are cast to ComPareListItemDto here and again for the sort
		// key.
		compare_details_measure.setText(((ComPareListItemDto) mItem.getItems().get(mItemCount)).getShortTitle());

		// The activity serves both as the context and as the BaseCallbackPresenter that receives
		// the result.
		mPresenter = new CompareDetailsPresenter(this, this);
		mPresenter.startData(((ComPareListItemDto) mItem.getItems().get(mItemCount)).getSortKey());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean callbackResult(Object data, Page page, Status status) {
		// The result is cast to a raw List and passed to the adapter together with the entry's
		// type. The data is then redrawn.
		List list = (List) data;
		mAdapter.setData(list, mItem.getType());
		mAdapter.notifyDataSetChanged();
		return false;
	}

	@Override
	public void onErrer(int kind, String msg) {

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The same CompareDetailsActivity name is passed in onResume and onPause, keeping the two
		// calls paired.
		MobclickAgent.onPageStart(CompareDetailsActivity.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Same name as onPageStart in onResume, so each page visit is closed.
		MobclickAgent.onPageEnd(CompareDetailsActivity.class.getName());
	}

}
