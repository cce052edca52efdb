/*
 * Personal-center tab showing the user's avatar, nickname, points and unread-message badge, with
 * entries that open other screens. The login state lives in `user`. onCreate reads it from
 * AccountManager, the LoginMonitor callback replaces it on login and clears it on logout, and
 * settinglistener sends every tap to the login screen while it is null. loadData asks
 * SignPresenter for the points, and its callback writes mScoreText. Unread counts arrive through
 * setNotifyNum or as EventBus MessageDto events. Logout posts a zero MessageDto, which this
 * fragment also receives, and that hides the badge.
 */
package com.tortero.store.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.ImageLoader.CircularImage;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.ScreenListener;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.MessageDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserIntegral;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.sign.SignPresenter;
import com.tortero.store.presentation.view.BaseFragment;
import com.tortero.store.presentation.view.home.HomeFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.i;

import de.greenrobot.event.EventBus;

/**
 * 用户中心
 */
public class PersonCenterFragment extends BaseFragment {

    /**
     * Shared image loader used to draw the avatar into the circular view.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    private RelativeLayout mBind;//绑定手机
    TextView mScoreText;//用户积分
    TextView mPersonName;//用户名字
    TextView mSignText;//签到提示文字
    CircularImage mPersonIcon;//用户头像
    TextView mNotifyNum;//消息中心数据背景布局，显示或隐藏
    private SignPresenter mSignPresenter;

    /**
     * Kept so that opening the message center can pass the current three counts along.
     */
    int mSysNum, mComNum, mPriNum;//消息中心系统、评论和点赞数字，显示在消息中心小圆圈里

    private RelativeLayout mIvRightArrow;//用户信息入口
    private RelativeLayout mOrder;//我的订单
    private RelativeLayout mTryOn;//个性化定制
    private LinearLayout mCollect;//我的收藏
    private LinearLayout mScore;//我的积分
    private LinearLayout mAdress;//我的收货地址
    private RelativeLayout mGift;//我的礼包
    private RelativeLayout mFriends;// 紫牛邀请
    private RelativeLayout mPrize;//中奖记录
    private RelativeLayout mNotify;//消息中心
    User user;
    ScreenListener screenListener = new ScreenListener(LblmApplication.getApplication()
            .getApplicationContext());
    private Boolean isScreen = false;
    ImageButton mRight;
    private HomeFragmentActivity mFragment;

    public void setFragmentMenager(HomeFragmentActivity mFragment) {
        this.mFragment = mFragment;
    }


    public static final int MY_ORDER = 0, MY_GIFT = 1, PERSONCENTER_INVITE = 2;
    View.OnClickListener settinglistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Taps that UiUtils reports as fast double clicks are ignored entirely.
            if (!UiUtils.isFastDoubleClick()) {
                // When logged in, each entry opens its screen and logs an analytics event named
                // after it.
                if (user != null) {
                    switch (v.getId()) {
                        case R.id.myscore:
                            ActivityUtil.startMyScoreActivity(getContext(), 0);
                            MobclickAgent.onEvent(getContext(), "myscore");
                            break;
                        case R.id.myorder: // 查看全部订单
                            ActivityUtil.startMyOrderActivity(getContext());
                            MobclickAgent.onEvent(getContext(), "myorder");
                            break;
                        case R.id.myadress: // 我的收货地址
                            ActivityUtil.startAddressListActivity(getContext());
                            MobclickAgent.onEvent(getContext(), "myaddress");
                            break;
                        case R.id.mycollect: // 我的收藏
                            ActivityUtil.startMyCollectActivity(getContext());
                            MobclickAgent.onEvent(getContext(), "mycollect");
                            break;
                        case R.id.mygift: // 我的礼包
                            ActivityUtil.startMyGiftActivity(getContext());
                            MobclickAgent.onEvent(getContext(), "mygift");
                            break;
                        case R.id.myprize: // 我的中奖记录
                            ActivityUtil.startMyPrizeActivity(getContext());
                            MobclickAgent.onEvent(getContext(), "myprize");
                            break;
                        case R.id.sign: // 签到
                            ActivityUtil.startSignActivity(getContext());
                            MobclickAgent.onEvent(getContext(), "sign");
                            break;
                        case R.id.myTryOn: // 定制设计
                            ActivityUtil.startMyTryOnActivity(getContext(), "fromPersonCenter");
                            MobclickAgent.onEvent(getContext(), "mytryon");
                            break;
                        case R.id.myfriends: // 紫牛
                            // The invite entry opens a web detail page with this address and two
                            // fixed string arguments, passed as they are.
                            ActivityUtil.startOtherDetailActivity(getContext(), "http://m.store.example/act/invite/send", null, "1000", "2");
                            MobclickAgent.onEvent(getContext(), "myinvite");
                            break;
                        case R.id.function_btnl:
                            ActivityUtil.startSettingActivity(getContext());
                            MobclickAgent.onEvent(getContext(), "setting");
                            break;
                        // The avatar and the arrow share one branch, so both open the
                        // login-setting screen with the same arguments.
                        case R.id.person_icon://用户头像
                        case R.id.right_arrow:
                            ActivityUtil.startLoginSetting(getContext(), 0, false);//用户信息设置
                            MobclickAgent.onEvent(getContext(), "myinfo");
                            break;
                        case R.id.mynotify: // 消息列表
                            // Hands over the counts last stored by setNotifyNum or onEvent.
                            ActivityUtil.startMyNotifyActivity(getContext(), mSysNum, mComNum, mPriNum);
                            MobclickAgent.onEvent(getContext(), "mynotify");
                            break;
                        case R.id.mybind: // 绑定手机
                            ActivityUtil.startMyInforActivity(getContext(), "bindOpt");
                            MobclickAgent.onEvent(getContext(), "myinfo_bind");
                            break;
                        default:
                            MobclickAgent.onEvent(getContext(), "");
                            break;
                    }
                } else {
                    // When nobody is logged in, any tap shows the registration hint and opens the
                    // login screen.
                    MyToast.showToastCenter(getContext(), getContext().getResources().getString(
                            R.string.public_register_hint),
                            0);
                    ActivityUtil.startLoginActivity(getContext());
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call made in onCreate is paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // Registers userCallback under this class name, so logins and logouts reported by
        // LoginMonitor update the header.
        LoginMonitor.getInstance().register(userCallback, PersonCenterFragment.class.getName());
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
    }

    IAccountPresenterCallBack userCallback = new IAccountPresenterCallBack() {

        @Override
        public void onErrer(int errCode, String errMsg) {
        }

        @Override
        public boolean callbackResult(Object datas, Page page, Status status) {

            // When the fragment has no context, the whole update is skipped, including the
            // assignment to user, so the stored login state stays as it was.
            if (getContext() != null) {
                user = (User) datas;

                // Same header update as the logged-in branch of onPageSelect, with the points
                // taken from the returned user.
                mRight.setVisibility(View.VISIBLE);
                mRight.setImageResource(R.drawable.setting);
                mSignText.setText(getContext().getResources().getString(R.string.sign));
                imageLoader.displayImage(user.getHeadImg(), mPersonIcon, BitmapUtil.roundOptions);
                mPersonName.setText(user.getNick());
                mScoreText.setText(String.valueOf(user.getIntegral()));
            }
            return false;
        }

        @Override
        public void callBackStats(Status status) {
        }

        @Override
        public void logoutCallback() {
            // Clearing user makes later taps go to login. The views are reset to their logged-out
            // texts and the default head image.
            user = null;
            mNotifyNum.setVisibility(View.GONE);
            mRight.setVisibility(View.GONE);
            mPersonName.setText(LblmApplication.getApplication().getResources().getString(R.string.login_nologin));
            mPersonIcon.setImageResource(R.drawable.person_head);
            mSignText.setText(LblmApplication.getApplication().getResources().getString(R.string.login_now));
            mScoreText.setText("0");
            // Posts zero counts on the default bus. This fragment is registered there, so its
            // onEvent receives the event and hides the badge.
            MessageDto messageDto = new MessageDto();
            messageDto.setPraiseMsgNum(0);
            messageDto.setCommentMsgNum(0);
            messageDto.setSysMsgNum(0);
            EventBus.getDefault().post(messageDto);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible with no logged-in user opens the login screen immediately.
        if (isVisibleToUser) {
            if (user == null) {
                ActivityUtil.startLoginActivity(getContext());
            }
        }
    }

    public void setNotifyNum(int sysNum, int comNum, int priNum) {
        mSysNum = sysNum;
        mComNum = comNum;
        mPriNum = priNum;

        // Sums the three counts, for example 2 + 0 + 1 = 3, which shows "+3", while 4 + 3 + 5 = 12
        // is above 9 and shows "9+".
        int commentNum = mSysNum + mPriNum + mComNum;

        // A zero total returns before touching the badge, so its current visibility is kept. The
        // counts above are stored either way.
        if (commentNum == 0) {
            return;
        }
        // mNotifyNum is null until initView has run. The counts are still stored for the
        // message-center entry.
        if (mNotifyNum != null) {
            String count = "+" + commentNum;
            if (commentNum > 9) {
                count = "9" + "+";
            }
            mNotifyNum.setVisibility(View.VISIBLE);
            mNotifyNum.setText(count);
        }
    }


    @Override
    public void initView() {

        TextView textName = (TextView) findViewById(R.id.textView1);
        textName.setText(getContext().getResources().getString(
                R.string.sliding_name_personal_center));
        mRight = (ImageButton) findViewById(R.id.function_btnl);

        mPersonName = (TextView) findViewById(R.id.person_name);
        mScoreText = (TextView) findViewById(R.id.person_center_score);
        mSignText = (TextView) findViewById(R.id.sign);
        mPersonIcon = (CircularImage) findViewById(R.id.person_icon);
        mOrder = (RelativeLayout) findViewById(R.id.myorder);
        mTryOn = (RelativeLayout) findViewById(R.id.myTryOn);
        mCollect = (LinearLayout) findViewById(R.id.mycollect);
        mScore = (LinearLayout) findViewById(R.id.myscore);
        mAdress = (LinearLayout) findViewById(R.id.myadress);
        mGift = (RelativeLayout) findViewById(R.id.mygift);
        mFriends = (RelativeLayout) findViewById(R.id.myfriends);
        mIvRightArrow = (RelativeLayout) findViewById(R.id.right_arrow);
        mPrize = (RelativeLayout) findViewById(R.id.myprize);
        mBind = (RelativeLayout) findViewById(R.id.mybind);
        mNotify = (RelativeLayout) findViewById(R.id.mynotify);
        mNotifyNum = (TextView) findViewById(R.id.notify_num);
    }

    @Override
    public void initData() {
        // The callback writes the points only when the payload is non-null and is not an empty
        // string, and then casts it to UserIntegral. The trailing 3 is passed to SignPresenter as
        // is.
        mSignPresenter = new SignPresenter(getContext(), new BaseCallbackPresenter() {

            @Override
            public void onErrer(int errCode, String errMsg) {
            }

            @Override
            public boolean callbackResult(Object datas, Page page, Status status) {

                if (datas != null && !"".equals(datas)) {
                    UserIntegral userIntegral = (UserIntegral) datas;
                    mScoreText.setText(String.valueOf(userIntegral.getIntegral()));
                }
                return false;
            }
        }, 3);
    }

    @Override
    public void setListener() {
        mSignText.setOnClickListener(settinglistener);//签到
        mPersonIcon.setOnClickListener(settinglistener);//个人信息设置
        mOrder.setOnClickListener(settinglistener);//查看全部订单
        mTryOn.setOnClickListener(settinglistener);//定制设计
        mCollect.setOnClickListener(settinglistener);//我的收藏
        mScore.setOnClickListener(settinglistener);//我的积分
        mAdress.setOnClickListener(settinglistener);//我的收货地址
        mGift.setOnClickListener(settinglistener);//我的礼包
        mFriends.setOnClickListener(settinglistener);//邀请好友
        mPrize.setOnClickListener(settinglistener);//中奖记录
        mBind.setOnClickListener(settinglistener);//绑定手机
        mNotify.setOnClickListener(settinglistener);//消息中心
        mIvRightArrow.setOnClickListener(settinglistener);
        mRight.setOnClickListener(settinglistener);//设置
    }

    @Override
    public void loadData() {
        if (user != null) {
            // Points are requested only for a logged-in user, and otherwise the score text keeps
            // its value.
            mSignPresenter.getUserIntegral(user.getId());
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_person_center;
    }

    @Override
    public void onPageSelect(int position) {
        super.onPageSelect(position);
        // Refreshes the header from the stored user each time this page is selected. The logged-in
        // branch leaves the score to loadData and the login callback.
        if (user == null) {// 没有登录
            mPersonName.setText(getContext().getResources().getString(R.string.login_nologin));
            mSignText.setText(getContext().getResources().getString(R.string.login_now));
            mScoreText.setText("0");
            mRight.setVisibility(View.GONE);
        } else {// 已经登录
            mRight.setVisibility(View.VISIBLE);
            mRight.setImageResource(R.drawable.setting);
            mSignText.setText(getContext().getResources().getString(R.string.sign));
            imageLoader.displayImage(user.getHeadImg(), mPersonIcon, BitmapUtil.roundOptions);
            mPersonName.setText(user.getNick());
        }
    }

    /**
     * Receives MessageDto events posted on the default EventBus, including the zero-count event
     * posted at logout.
     */
    public void onEvent(MessageDto messageDto) {
        mSysNum = messageDto.getSysMsgNum();
        mComNum = messageDto.getCommentMsgNum();
        mPriNum = messageDto.getPraiseMsgNum();

        // Same total as setNotifyNum, for example 1 + 0 + 0 shows "+1" and 6 + 4 + 0 shows "9+".
        // Unlike setNotifyNum, a zero total hides the badge instead of returning early.
        int commentNum = messageDto.getSysMsgNum() + messageDto.getCommentMsgNum();
        int Num = commentNum + messageDto.getPraiseMsgNum();
        String count = "+" + Num;
        if (Num > 9) {
            count = "9" + "+";
        }
        // A non-zero total updates the text and shows the badge. A zero total hides the badge.
        if (Num != 0) {
            mNotifyNum.setVisibility(View.VISIBLE);
            mNotifyNum.setText(count);
        } else {
            mNotifyNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        i.b("personcenter", "personcenter");
        // Analytics page tracking keyed by the class name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(PersonCenterFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PersonCenterFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
