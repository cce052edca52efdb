package com.tortero.store.presentation.view.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.view.adapter.SlidingMenuAdapter;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.tortero.store.presentation.view.home.IFragmentCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/********************************
 * 功    能： 侧拉菜单
 * @Package  com.tortero.store.presentation.view.home.fragment
 *
 ********************************/
public class SlidingFragment extends Fragment implements View.OnClickListener{

    HomeFragmentActivity mActivity;

    int mPosition;

    public static SlidingFragment slidingFragment;


    IFragmentCallback mCallback;

    private View mView;

    private ListView mListView;

    private SlidingMenuAdapter mAdapter;

    private RelativeLayout mMainFragmentUserLayout;

    TextView main_fragment_user_default;

    TextView mmainfragmentusertitle;

    ImageLoader imageLoader;

    ImageView mMainFragmentUserIcon;

    private User user;

    public static final int SEARCH_TYPE = 0;//搜索

    public static final int PERSONAGE_TYPE = 1;//个人中心

    public void init(HomeFragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingFragment = this;
        imageLoader = ImageLoader.getInstance();
        initView();
        setListener();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mView;
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(IFragmentCallback callback) {
        this.mCallback = callback;
    }

    public void initView() {
        mView = View.inflate(getActivity(), getLayoutId(), null);
        mListView = (ListView) mView.findViewById(R.id.main_fragment_list);
        mmainfragmentusertitle = (TextView) mView.findViewById(R.id.main_fragment_user_title);
        mMainFragmentUserIcon = (ImageView) mView.findViewById(R.id.main_fragment_user_icon);
        mMainFragmentUserLayout = (RelativeLayout) mView.findViewById(R.id.main_fragment_user_layout);
        main_fragment_user_default = (TextView) mView.findViewById(R.id.main_fragment_user_default);
        mAdapter = new SlidingMenuAdapter(getActivity());
        LoginMonitor.getInstance().register(userCallback,SlidingFragment.class.getName());
        mListView.setAdapter(mAdapter);

        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        if(user!=null){
            imageLoader.displayImage(user.getHeadImg(), mMainFragmentUserIcon, BitmapUtil.roundOptions);
            mmainfragmentusertitle.setText(user.getNick());
            main_fragment_user_default.setVisibility(View.GONE);
        }else{
            mmainfragmentusertitle.setVisibility(View.GONE);
            main_fragment_user_default.setVisibility(View.VISIBLE);
        }


    }

    IAccountPresenterCallBack userCallback = new IAccountPresenterCallBack() {
        @Override
        public boolean callbackResult(Object data, Page page, Status status) {
            if(data!=null){
                User user = AccountManager.getInstance(getActivity()).getUser();
                if(user!=null){
                    mmainfragmentusertitle.setVisibility(View.VISIBLE);
                    main_fragment_user_default.setVisibility(View.GONE);
                    imageLoader.displayImage(user.getHeadImg(), mMainFragmentUserIcon, BitmapUtil.roundOptions);
                    mmainfragmentusertitle.setText(user.getNick());
                }else{
                    LoginMonitor.getInstance().register(userCallback,SlidingFragment.class.getName());
                    mmainfragmentusertitle.setText(R.string.login);
                }
            }
            return false;
        }

        @Override
        public void onErrer(int errorCode, String msg) {

        }

        @Override
        public void callBackStats(Status satus) {

        }

        @Override
        public void logoutCallback() {
            mmainfragmentusertitle.setVisibility(View.GONE);
            main_fragment_user_default.setVisibility(View.VISIBLE);
            mMainFragmentUserIcon.setImageResource(R.color.transparent);
            mMainFragmentUserIcon.setBackgroundResource(R.drawable.personal_ic_person);
        }
    };


    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                if (position == SEARCH_TYPE) {
                    ActivityUtil.startSearchActivity(mActivity);
                } else if (position == PERSONAGE_TYPE) {
                    User user = AccountManager.getInstance(getActivity()).getUser();
                    if(user!= null){
                        ActivityUtil.startPersonCenterActivity(mActivity);
                    }else{
                        ActivityUtil.startLoginActivity(getActivity());
                    }

                } else {
                    if (mCallback != null) {
                        mActivity.toggle();
                        mCallback.onSkip(1, position - 1);
                    }
                }
            }
        });
        mMainFragmentUserLayout.setOnClickListener(this);
    }

    public int getLayoutId() {
        return R.layout.main_fragment_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_fragment_user_layout:
                User user = AccountManager.getInstance(getActivity()).getUser();
                if(user!= null){
                    ActivityUtil.startPersonCenterActivity(getActivity());
                }else{
                    ActivityUtil.startLoginActivity(getActivity());
                }
                break;
            default:
                break;

        }
    }

    /**
     * 未读消息显示
     */
    public void showMessage() {

        int msgNum = PreferencesUtils.loadPrefInt(getActivity(), "sysMsgNum", 0)
                + PreferencesUtils.loadPrefInt(getActivity(), "praiseMsgNum", 0)
                + PreferencesUtils.loadPrefInt(getActivity(), "commentMsgNum", 0);

        if (msgNum == 0) {
            mAdapter.setSeclection(PERSONAGE_TYPE, true, msgNum);
        } else {
            mAdapter.setSeclection(PERSONAGE_TYPE, false, msgNum);
        }
        mAdapter.notifyDataSetChanged();

    }
    @Override
    public void onResume() {
        super.onResume();
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        if (user != null) {
            showMessage();
        } else {
            mAdapter.setSeclection(PERSONAGE_TYPE, true, 0);
            mAdapter.notifyDataSetChanged();
        }
        MobclickAgent.onPageStart(SlidingFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SlidingFragment.class.getName());
    }




}
