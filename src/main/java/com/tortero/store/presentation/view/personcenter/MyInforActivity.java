/*
 * Shows the signed-in user's avatar and nickname, and a list of account-binding tasks for phone,
 * WeChat and QQ fetched through a SignPresenter, where each row shows either a gray bound label or
 * its score reward. Tapping the QQ or WeChat row starts a social authorization through the Umeng
 * social service. The returned openid, plus the unionid for WeChat, goes with the user id to a
 * BindPresenter. A successful bind saves the returned user, hands it to the LoginMonitor and
 * reloads the task list. onCreate's order matters: views are looked up before initData writes to
 * them, and loadData needs the presenter and user that initData sets.
 */
package com.tortero.store.presentation.view.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.SignUrlDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.BindPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.AccountStoreManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.sign.SignPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.personcenter.adapter.SignAdapter;
import com.tortero.umenglib.share.LoginHelper;
import com.tortero.umenglib.share.ShareManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.c;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.k;
import com.umeng.socialize.weixin.a.a_2;

import java.util.List;

public class MyInforActivity extends BaseActivity  implements IAccountPresenterCallBack,LoginHelper.LoginCallback{

    /**
     * qq 登录
     */
    public static final  String QQ_APPID = "YOUR_QQ_APP_ID";
    /**
     * Passed with QQ_APPID to the QQ handler built in addQQQZonePlatform; WINXINAPPID and
     * APP_SECRET go to the WeChat handler the same way.
     */
    public static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";
    //微信开放平台登录开发者的secret
    public static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    //微信开放平台登录开发者的appid
    public static final String WINXINAPPID = "YOUR_WEIXIN_APP_ID";

    /**
     * Holds the "bindOpt" intent extra; when it equals "bindOpt", initView hides the profile row
     * and changes the title to account binding.
     */
    private String mTag;
    private RelativeLayout mPerson;
    private SignPresenter infoPresenter;
    ListView mListview;
    private LinearLayout mBack;
    RelativeLayout mPhone,mQQ,mWeixin;
    /**
     * Snapshot of the stored account taken in initData; loadData and the bind callback read its
     * id, so initData must run before either of them.
     */
    User user;
    private ImageView mPersonIcon;
    private TextView mPersonName;
    TextView mQQ50,mPhone50,mWeixin50;
    TextView mBindPhone,mBindQQ,mBindWX;
    /**
     * Set in initView from LoginMonitor.getInstance(dataCallback); after a successful bind it is
     * given the new user and status.
     */
    LoginMonitor mMonitor;
    BindPresenter bindPresenter;

    /**
     * Used by login; weixinLogout replaces it with ShareManager's service, so every login after a
     * WeChat tap goes through that replacement.
     */
    private UMSocialService mController = c.a("com.umeng.login");
    private ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_infor);
        // Read before initView, which compares it with "bindOpt".
        mTag = getIntent().getStringExtra("bindOpt");
        LoginMonitor.getInstance().register(this,MyInforActivity.class.getName());
        configPlatforms();
        initView();
        initData();
        setListener();
        // Must come last: it calls infoPresenter, which initData creates, and reads the user that
        // initData loads.
        loadData();
    }

    private void configPlatforms() {
        // 添加QQ支持
        addQQQZonePlatform(this);
        addWXPlatform(this);
    }
    /**
     * @功能描述 : 添加QQ平台
     */
    private void addQQQZonePlatform(MyInforActivity context) {
        // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        k qqSsoHandler = new k( context,  QQ_APPID,QQ_APPKEY);
        qqSsoHandler.k();
    }

    private void addWXPlatform(MyInforActivity context) {
        a_2 wxHandler = new a_2( context, WINXINAPPID,APP_SECRET);
        wxHandler.e(false);
        wxHandler.k();

    }
    /**
     * When the monitor calls registerCallback, the current stored user, if there is one, is passed
     * to IssuedMonitor with a null status; nothing is sent when no one is signed in.
     */
    LoginMonitor.RealTimeLoginCallback dataCallback=new LoginMonitor.RealTimeLoginCallback() {
        @Override
        public void registerCallback() {
            AccountManager accountManager=AccountManager.getInstance(MyInforActivity.this);
            User user=accountManager.getUser();
            if(user!=null)
                LoginMonitor.getInstance().IssuedMonitor(user,null);
        }
    };

    /** runs after user clicks this view */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.home_sliding_btn:
                    finish();
                    // Enter animation 0 means none, so only this screen slides out to the right.
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.modify_person:
                    // Opens the login setting screen with 0 as its second argument; the phone row
                    // below passes 1.
                    ActivityUtil.startLoginSetting(MyInforActivity.this,0,false);
                    break;
                case R.id.person_qq:
                    login(SHARE_MEDIA.QQ);
                    break;
                case R.id.person_weixin:
                    // Signs out of WeChat first, which also swaps mController, so the login call
                    // that follows uses the ShareManager service.
                    weixinLogout();
                    login(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.person_phone:
                    // The phone row opens the setting screen only while the stored user has no
                    // mobile number; once one is stored, taps here do nothing.
                    if(TextUtils.isEmpty(AccountManager.getInstance(MyInforActivity.this).getUser().getMobile()))
                    ActivityUtil.startLoginSetting(MyInforActivity.this,1,false);
                    break;

            }
        }
    };

    final void login(SHARE_MEDIA platform) {
        mController.a(this, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA media) {
                // A new BindPresenter is created for each completed authorization; its callback
                // handles the server's answer to the bind request.
                bindPresenter=new BindPresenter(new BaseCallbackPresenter() {
                    @Override
                    public void onErrer(int code, String msg) {

                    }

                    @Override
                    public boolean callbackResult(Object result, Page page, Status status) {
                        // Code 0 takes the success path; any other code only shows the server's
                        // message.
                        if(status.getCode()==0){
                            User userbean=(User)result;
                            if(userbean!=null) {
                                // Only a user with a non-empty id is saved and given to the
                                // monitor, but loadData runs for any non-null user to refresh the
                                // task rows.
                                if(!TextUtils.isEmpty(userbean.getId())){
                                    AccountStoreManager.getInstance(MyInforActivity.this).saveUser((User) result);
                                    mMonitor.IssuedMonitor((User) result, status);
                                }
                                loadData();
                            }else{
                                // platform here is login's argument, not the callback's media;
                                // with no user in the result, that platform's reward label is set
                                // to the bound text in gray.
                                if(platform==SHARE_MEDIA.QQ){
                                    mQQ50.setText(getResources().getString(R.string.bind));
                                    mQQ50.setTextColor(getResources().getColor(R.color.gray));
                                }else{
                                    mWeixin50.setText(getResources().getString(R.string.bind));
                                    mWeixin50.setTextColor(getResources().getColor(R.color.gray));
                                }
                            }
                            // Both branches show the status message, so the user always gets the
                            // server's text.
                            MyToast.showToastCenter(MyInforActivity.this, status.getCninfo(), Toast.LENGTH_SHORT);
                        }else{
                            MyToast.showToastCenter(MyInforActivity.this, status.getCninfo(), Toast.LENGTH_SHORT);
                        }

                        return false;
                    }
                },MyInforActivity.this);
                // QQ passes 0 with the openid and an empty fourth argument; WeChat passes 1 with
                // the openid and the unionid from the same bundle.
                if(platform==SHARE_MEDIA.QQ){
                    String token = value.getString("openid");
                    String id=user.getId();
                    bindPresenter.bindData(id,0,token,"");
                }else{
                    String token = value.getString("openid");
                    String id=user.getId();
                    String uid=value.getString("unionid");
                    bindPresenter.bindData(id,1,token,uid);
                }
            }

            @Override
            public void onError(com.umeng.socialize.a.a_2 e, SHARE_MEDIA platform) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        });
    }

    final void weixinLogout() {
        mController = ShareManager.getSocialService();
        mController.a(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {

            }

        });
    }

    @Override
    public void callBackStats(Status page) {

    }

    @Override
    public void logoutCallback() {

    }

    @Override
    public void loginInfo(Object result) {
    }

    @Override
    public void startLogin() {

    }

    @Override
    public void cancel() {

    }

    /** initial and display views */
    private void initView() {
        // Registers dataCallback with the monitor while keeping the instance for the bind flow.
        mMonitor=LoginMonitor.getInstance(dataCallback);
        mListview=(ListView)findViewById(R.id.info_listview);
        TextView title = (TextView)findViewById(R.id.subclass_actionbar_title);
        mBack=(LinearLayout)findViewById(R.id.home_sliding_btn);
        TextView shop=(TextView)findViewById(R.id.shopping_bar_text);
        mPerson=(RelativeLayout)findViewById(R.id.modify_person);
        mPhone=(RelativeLayout)findViewById(R.id.person_phone);
        mQQ=(RelativeLayout)findViewById(R.id.person_qq);
        mWeixin=(RelativeLayout)findViewById(R.id.person_weixin);
        mPersonIcon=(ImageView)findViewById(R.id.person_ic);
        mPersonName=(TextView)findViewById(R.id.person_name);
        mQQ50=(TextView)findViewById(R.id.qqs50);
        mPhone50=(TextView)findViewById(R.id.phones50);
        mWeixin50=(TextView)findViewById(R.id.weixins50);
        mBindPhone=(TextView)findViewById(R.id.bind_phone);
        mBindQQ=(TextView)findViewById(R.id.bind_qq);
        mBindWX=(TextView)findViewById(R.id.bind_wx);
        title.setText(R.string.myinfor);
        shop.setVisibility(View.GONE);
        // In bind mode the profile row is hidden, so only the binding rows stay on screen.
        if("bindOpt".equals(mTag)){
            mPerson.setVisibility(View.GONE);
            title.setText("账号绑定");
        }
    }

    /** init datas for current views */
    private void initData() {
        // The list is read by fixed position: entry 0 fills the phone row, 1 the WeChat row and 2
        // the QQ row, so it must hold at least three entries.
        infoPresenter=new SignPresenter(this,new BaseCallbackPresenter() {
            @Override
            public void onErrer(int code, String msg) {
                MyToast.showToastCenter(MyInforActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
            }

            @Override
            public boolean callbackResult(Object result, Page page, Status status) {
                if(result!=null){
                    List<SignUrlDto> callBackDTO=(List<SignUrlDto>)result;
                    mBindPhone.setText(callBackDTO.get(0).getName());
                    // A tasked entry makes its row unclickable and shows the bound text in gray;
                    // otherwise the label shows the reward, for example score 50 becomes "+50" in
                    // the price color.
                    if(callBackDTO.get(0).isTasked()){
                        mPhone.setClickable(false);
                        mPhone50.setText(getResources().getString(R.string.bind));
                        mPhone50.setTextColor(getResources().getColor(R.color.gray));
                    }else{
                        mPhone50.setText("+"+callBackDTO.get(0).getScore());
                        mPhone50.setTextColor(getResources().getColor(R.color.home_item_price_text_color));
                    }
                    mBindWX.setText(callBackDTO.get(1).getName());
                    if(callBackDTO.get(1).isTasked()){
                        mWeixin.setClickable(false);
                        mWeixin50.setText(getResources().getString(R.string.bind));
                        mWeixin50.setTextColor(getResources().getColor(R.color.gray));
                    }else{
                        mWeixin50.setText("+"+callBackDTO.get(1).getScore());
                        mWeixin50.setTextColor(getResources().getColor(R.color.home_item_price_text_color));
                    }
                    mBindQQ.setText(callBackDTO.get(2).getName());
                    if(callBackDTO.get(2).isTasked()){
                        mQQ.setClickable(false);
                        mQQ50.setText(getResources().getString(R.string.bind));
                        mQQ50.setTextColor(getResources().getColor(R.color.gray));
                    }else{
                        mQQ50.setText("+"+callBackDTO.get(2).getScore());
                        mQQ50.setTextColor(getResources().getColor(R.color.home_item_price_text_color));
                    }
                    // The whole list, including the three entries used above, is also handed to
                    // SignAdapter for the ListView.
                    SignAdapter adapter=new SignAdapter(MyInforActivity.this,callBackDTO);
                    adapter.notifyDataSetChanged();
                    mListview.setAdapter(adapter);

                }
                return false;
            }
        }, 2);
        // With a null user the header keeps its layout defaults, and loadData calls getInfo with
        // no id.
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        if (user != null) {
            imageLoader.displayImage(user.getHeadImg(), mPersonIcon, BitmapUtil.roundOptions);
            mPersonName.setText(user.getNick());
        }
    }

    /** set listeners needed，run after initData() */
    private void setListener() {
        mBack.setOnClickListener(mOnClickListener);
        mPerson.setOnClickListener(mOnClickListener);
        mPhone.setOnClickListener(mOnClickListener);
        mQQ.setOnClickListener(mOnClickListener);
        mWeixin.setOnClickListener(mOnClickListener);
    }
    /**
     * Requests the task list for the stored user's id, or the no-argument form when no user is
     * stored; results arrive in initData's callback.
     */
    final void loadData(){
        if(user!=null)
            infoPresenter.getInfo(user.getId());
        else
            infoPresenter.getInfo();
    }
    /**
     * Only rebuilds infoPresenter and re-reads the user and header through initData; it requests
     * no new data.
     */
    @Override
    public boolean callbackResult(Object result, Page page, Status status) {
        initData();
        return false;
    }

    @Override
    public void onErrer(int code, String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started for this request returns with the result code checked here, the
        // phone row is marked bound at once, without a reload.
        if (requestCode == 1099
                && resultCode == 1009) {
            mPhone.setClickable(false);
            mPhone50.setText(getResources().getString(R.string.bind));
            mPhone50.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Page tracking uses the class name so onPageEnd in onPause closes the same page.
        MobclickAgent.onPageStart(MyInforActivity.class.getName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(MyInforActivity.class.getName());

    }
}
