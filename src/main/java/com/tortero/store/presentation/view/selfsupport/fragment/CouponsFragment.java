/*
 * Lists a user's coupons for one seller and sku, fetched through GetCouponsPresenter, and lets the
 * host activity receive the one the user picks. A type of 0 shows the usable coupons with a
 * confirm button and tap-to-select rows. Any other type shows the unusable ones read-only and
 * hides the button. initView has to run before initData, setListener and the fetch callback, since
 * they use the views it finds. The adapter reports each selection into three fields, and the
 * confirm button later passes those fields to the activity through OnButtonClick.
 */
package com.tortero.store.presentation.view.selfsupport.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.CouponDto;
import com.tortero.store.presentation.model.dto.GetCouponsDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.selfsupport.GetCouponsPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.adapter.CouponsAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CouponsFragment extends BaseFragment{

    private ListView mListView;

    private TextView mEnsure;

    private List<CouponDto> unable;

    private List<CouponDto> usable;

    private LinearLayout mNodata;

    private GetCouponsPresenter mPresenter;

    private NetStateView mNetView;

    /**
     * Seller id sent with the coupon query; mSellerId below instead holds the seller of the coupon
     * last selected in the list.
     */
    private String sellerid;

    private User mUser;

    String mSellerId="";

    CouponsAdapter mAdapter;

    OnButtonClick mClick;

    /**
     * 0 selects the usable-coupon mode; every other value is treated alike as the unusable-coupon
     * mode.
     */
    int mType;

    /**
     * Set only by the adapter's selection listener, so before any selection the confirm button
     * sends a null number and a null flag together with an empty seller id.
     */
    String mCouponsNumber;

    Boolean mSelected;

    private String mSku;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupons;
    }

    public CouponsFragment() {
        this(0, null, null);
    }

    /**
     * The user is read once here, so loadData always queries with the account current at
     * construction. type, seller and sku are also kept in the arguments, so a fragment that the
     * system makes again with the no-arg constructor reads them back in initView.
     */
    public CouponsFragment(int type,String sellerid,String sku){
        mUser=AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        this.sellerid=sellerid;
        mPresenter=new GetCouponsPresenter(getContext(),new GetCoupon());
        mType=type;
        mSku=sku;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("sellerid", sellerid);
        arguments.putString("sku", sku);
        setArguments(arguments);
    }

    @Override
    public void initView() {
        mType = getArguments().getInt("type");
        sellerid = getArguments().getString("sellerid");
        mSku = getArguments().getString("sku");
        mListView=(ListView) findViewById(R.id.coupons_listview);
        mNodata=(LinearLayout) findViewById(R.id.coupons_nodata);
        mEnsure=(TextView) findViewById(R.id.coupons_ensure);
        mNetView=(NetStateView) findViewById(R.id.coupons_netview);
        // The NetStateView switches between a loading or error display and the list, and stays in
        // loading until the fetch callback answers.
        mNetView.setContentView(mListView);
        mNetView.show(NetStateView.NetState.LOADING);
    }

    @Override
    public void initData() {
        // Only mode 0 lets the user confirm a choice, so the button is removed for the other mode.
        if(mType!=0){
            mEnsure.setVisibility(View.GONE);
        }
        mEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClick!= null) {
                    mClick.onButtonClick(mCouponsNumber,mSelected,mSellerId);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnButtonClick leaves mClick null, and confirm presses are
        // then ignored.
        if (activity instanceof OnButtonClick) {
            mClick = ((OnButtonClick) activity);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops a later confirm press from calling into an activity that is
        // no longer attached.
        mClick = null;
    }

    @Override
    public void loadData() {
        mPresenter.startData(mUser.getId(),sellerid,mSku);
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only change the highlighted row in mode 0; mAdapter is set by then because
                // rows exist only after updateData has run.
                if(mType==0) {
                    mAdapter.setSeclection(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void updateData() {
        // A fresh adapter is made on each result, so any earlier selection in the list is dropped.
        mAdapter=new CouponsAdapter(getContext());
        mListView.setAdapter(mAdapter);
        if(mType==0) {
            mAdapter.setData(usable,mType);
        }else{
            mAdapter.setData(unable,mType);
        }
        mAdapter.notifyDataSetChanged();
        // The listener only records the reported values; the confirm button is what forwards them
        // to the host.
        mAdapter.setListener(new CouponsAdapter.GetCouponsId() {
            @Override
            public void getCoupons(String number, Boolean flag, String sellerid) {
                mCouponsNumber=number;
                mSelected=flag;
                mSellerId=sellerid;
            }
        });
    }

    class GetCoupon implements BaseCallbackPresenter{

        @Override
        public boolean callbackResult(Object obj, Page page, Status status) {
            // The content state is shown before the result is checked, so a null or empty-string
            // result leaves an empty list with neither the no-data panel nor the error view.
            mNetView.show(NetStateView.NetState.CONTENT);
            if(obj!=null&&!"".equals(obj)){
                GetCouponsDto mData=(GetCouponsDto)obj;
                mData.getCntUnable();
                unable=((GetCouponsDto) obj).getUnable();
                mData.getCntUsable();
                usable=((GetCouponsDto) obj).getUsable();

                // Only the list matching the mode decides what is shown: for example, type 1 with
                // 3 usable and 0 unusable coupons gets the no-data panel.
                if(mType==0){
                    if(usable.size()!=0){
                        updateData();
                    }else{
                        mListView.setVisibility(View.GONE);
                        mNodata.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(unable.size()!=0) {
                        updateData();
                    }else{
                        mListView.setVisibility(View.GONE);
                        mNodata.setVisibility(View.VISIBLE);
                    }
                }
            }
            return false;
        }

        @Override
        public void onErrer(int i, String s) {
            // Any failure code replaces the content with the error view; lists kept from an
            // earlier result stay untouched.
            mNetView.show(NetStateView.NetState.NETERROR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported under the class name, so each
        // visible period is timed as one analytics page.
        MobclickAgent.onPageStart(CouponsFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CouponsFragment.class.getName());
    }

    /**
     * Implemented by the host activity to receive the chosen coupon number, its selected flag and
     * its seller id when confirm is pressed.
     */
    public interface OnButtonClick {
        public void onButtonClick(String ch,Boolean selected,String sellerid);
    }
}
