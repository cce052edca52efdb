/*
 * Lists powder or diaper option labels from string-array resources, picked by a type. A tap parses
 * the matching entry of the parallel measure array to an int and sends it, with the held brand
 * bean, to the IScreenCallback. It then tells the TextCallback 0 or 1 and moves the inner pager to
 * page 1. initView must run before setType and initData, because both fill the adapter created
 * there.
 */
package com.tortero.store.presentation.view.compare.increase;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.tortero.store.R;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.IncreaaseFragmentListAdapter;
import com.tortero.store.presentation.view.widgets.CustomViewPager;
import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;

public class IncreaaseMeasureFragment extends BaseFragment implements
		OnItemClickListener {
	private ListView increaase_fragment_list;
	public static final int STAIR_TYOE = 0;
	public static final int SECOND_TYOE = 1;
	/**
	 * Label arrays and measure arrays are parallel: tapping row 2 of the powder list parses
	 * powder_measure_array[2].
	 */
	private String[] powder_array;
	private String[] powder_measure_array;
	private String[] diaper_array;
	private String[] diaper_measure_array;
	/**
	 * Static, so it is shared by every instance. initData reapplies whatever type was set last.
	 */
	private static int mType;
	private IScreenCallback mCallback;
	public static final int POWDER_TYPE = 0;
	public static final int DIAPER_TYPE = 1;
	private IncreaaseFragmentListAdapter mAdapter;
	private CustomViewPager mPager;
	private GroupMemberBean mBean;
	private TextCallback mTextCallback;

	@Override
	public void initView() {
		increaase_fragment_list = (ListView) findViewById(R.id.increaase_fragment_list);
		mAdapter = new IncreaaseFragmentListAdapter(getContext());
		increaase_fragment_list.setAdapter(mAdapter);

	}

	public void setOnAlterListener(IScreenCallback callback) {
		mCallback = callback;
	}

	/**
	 * Reads the label arrays loaded by initData, so it shows labels only after initData has run.
	 * Unlike initData, it also notifies the adapter.
	 */
	public void setType(int type) {
		mType = type;
		switch (mType) {
		case POWDER_TYPE:
			mAdapter.setData(powder_array, 0);
			break;
		case DIAPER_TYPE:
			mAdapter.setData(diaper_array, 0);
			break;
		default:
			break;
		}
		mAdapter.notifyDataSetChanged();
	}

	public void setPage(CustomViewPager pager) {
		mPager = pager;
	}

	@Override
	public void initData() {
		// Needs an attached activity to reach its resources.
		powder_array = getActivity().getResources().getStringArray(
				R.array.powder_array);
		powder_measure_array = getActivity().getResources().getStringArray(
				R.array.powder_measure_array);
		diaper_array = getActivity().getResources().getStringArray(
				R.array.diaper_array);
		diaper_measure_array = getActivity().getResources().getStringArray(
				R.array.diaper_measure_array);
		switch (mType) {
		case POWDER_TYPE:
			mAdapter.setData(powder_array, 0);
			break;
		case DIAPER_TYPE:
			mAdapter.setData(diaper_array, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void setListener() {
		increaase_fragment_list.setOnItemClickListener(this);

	}

	@Override
	public void loadData() {

	}

	public void setData(GroupMemberBean bean) {
		mBean = bean;
	}

	@Override
	public int getLayoutId() {
		return R.layout.increaase_fragment_layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		switch (mType) {
		case POWDER_TYPE:
			// Each measure entry must be a decimal integer string; otherwise Integer.parseInt
			// throws NumberFormatException.
			mCallback.measureCallback(
					Integer.parseInt(powder_measure_array[pos]), mBean);
			mTextCallback.textCallback(0);
			break;
		case DIAPER_TYPE:
			mCallback.measureCallback(
					Integer.parseInt(diaper_measure_array[pos]), mBean);
			mTextCallback.textCallback(1);
			break;
		default:
			break;
		}
		// Runs for any mType, including unknown ones where neither callback fires. mCallback,
		// mTextCallback and mPager must all be set first.
		mPager.setCurrentItem(1);
	}

	public void setTextCallback(TextCallback callback) {
		mTextCallback = callback;
	}

	public interface TextCallback {
		void textCallback(int type);
	}

}
