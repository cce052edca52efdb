/*
 * Shows a list of series for a chosen measure and lets the user pick one to send back to the
 * calling activity. Nothing loads until measureCallback runs: it stores the measure and bean and
 * asks a CompareSeriesPresenter for data, and callbackResult or onErrer then switches the
 * NetStateView to content, no-data or error. A tap packs the measure, the tapped item's id and
 * mType into an AddCompareDto, sets it as the activity result and finishes the activity. initView
 * must run before measureCallback, and setType before it too, since startData reads mType.
 */
package com.tortero.store.presentation.view.compare.increase;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.AddCompareDto;
import com.tortero.store.presentation.model.dto.IncreaaseSeriesDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.compare.CompareSeriesPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.IncreaaseFragmentListAdapter;
import com.tortero.store.presentation.view.widgets.CustomViewPager;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;

import java.util.List;

public class IncreaaseSeriesFragment extends BaseFragment implements AdapterView.OnItemClickListener, BaseCallbackPresenter ,IScreenCallback{

    private ListView increaase_fragment_list;

    /**
     * Filled only by callbackResult, so list taps are expected only after data has arrived.
     */
    private List<IncreaaseSeriesDto> mList;

    private IncreaaseFragmentListAdapter mAdapter;

    private CustomViewPager mPager;

    /**
     * Result code given to setResult together with the picked item's AddCompareDto.
     */
    public static final int RESULT_CODE = 9;

    /**
     * Chooses both the request sent to the presenter and whether the measure is stored as stage
     * (0) or weight (1).
     */
    private int mType;

    private GroupMemberBean mBean;

    /**
     * Last value from measureCallback, reused in onItemClick as the stage or weight string.
     */
    private int mMeasure;

    private NetStateView home_netstate;

    private CompareSeriesPresenter mPresenter;

    private IncreaaseMeasureFragment.TextCallback mTextCallback;


    @Override
    public void initView() {
        increaase_fragment_list = (ListView) findViewById(R.id.increaase_fragment_list);
        home_netstate = (NetStateView) findViewById(R.id.home_netstate);
        // The list is handed to the state view as its content, so show(CONTENT) reveals it and the
        // other states cover it.
        home_netstate.setContentView(increaase_fragment_list);

        mAdapter = new IncreaaseFragmentListAdapter(getContext());
        increaase_fragment_list.setAdapter(mAdapter);
        // Starts in the loading state because no data is requested until measureCallback is
        // called.
        home_netstate.show(NetStateView.NetState.LOADING);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        increaase_fragment_list.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {

    }

    public void setData(GroupMemberBean bean) {
        this.mBean = bean;
    }

    public void setPage(CustomViewPager pager) {
        this.mPager = pager;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.increaase_fragment_layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        AddCompareDto dto = new AddCompareDto();
        // Example: mType 1, mMeasure 50 and a tapped item with id 7 give weight "50", subid "7"
        // and type "1". For any mType other than 0 or 1 no result is set, yet the activity still
        // finishes.
        switch (mType) {
            case 0:
                dto.setStage(String.valueOf(mMeasure));
                dto.setSubid(String.valueOf(mList.get(position).getId()));
                dto.setType(String.valueOf(mType));
                intent.putExtra("ACTIVITY_RESULT_KEY", dto);
                getActivity().setResult(RESULT_CODE, intent);
                break;
            case 1:
                dto.setWeight(String.valueOf(mMeasure));
                dto.setSubid(String.valueOf(mList.get(position).getId()));
                dto.setType(String.valueOf(mType));
                intent.putExtra("ACTIVITY_RESULT_KEY", dto);
                getActivity().setResult(RESULT_CODE, intent);
                break;
        }
        getActivity().finish();
    }

    @Override
    public void seriesCallback(int series) {

    }

    @Override
    public void measureCallback(int measure, GroupMemberBean type) {
        // Each call resets the view to loading and builds a fresh presenter, so repeated measures
        // replace the list once their results arrive.
        home_netstate.show(NetStateView.NetState.LOADING);
        this.mBean = type;
        this.mMeasure = measure;
        // The presenter gets this fragment as its callback, so results come back through
        // callbackResult and onErrer. It asks for the brand's series of this type and measure.
        mPresenter = new CompareSeriesPresenter(getContext(), this);
        mPresenter.startData(mType, type.getId(), measure);
    }

    @Override
    public boolean callbackResult(Object data, Page page, Status status) {
        // Unchecked cast. Null or an empty list both end in the no-data state, and the adapter
        // keeps its previous items in that case.
        mList = (List<IncreaaseSeriesDto>) data;
        if (null != mList && mList.size() > 0) {
            mAdapter.setObjData(mList, 1);
            mAdapter.notifyDataSetChanged();
            home_netstate.show(NetStateView.NetState.CONTENT);
        } else {
            home_netstate.show(NetStateView.NetState.NODATA);
        }
        return false;
    }

    @Override
    public void onErrer(int code, String msg) {
        home_netstate.show(NetStateView.NetState.NETERROR);
    }

    public void setTextCallback(IncreaaseMeasureFragment.TextCallback textCallback) {
        this.mTextCallback = textCallback;
    }
}
