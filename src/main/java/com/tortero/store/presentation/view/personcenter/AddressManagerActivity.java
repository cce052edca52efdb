/*
 * Shows the logged-in user's saved addresses, either for managing them (edit, delete, set default,
 * add) or, when started with a "chooseAddress" extra, for picking one. AdressListPresenter fetches
 * the list; its callback puts the default address first and, depending on isChoose, binds either
 * AddressListAdapter or AddressListChooseAdapter, whose item callbacks drive the delete,
 * set-default and editor flows. When there are no addresses, or when the chosen id is "0", the
 * screen hands off to AdressActivity and closes. The list is reloaded by loadData() after a
 * delete, after the editor returns (request codes 272 or 512) and when the application-wide
 * handler receives ADRESS_SUCCESS. In probation mode (mType equal to
 * OtherDetailActivity.PROBATIONID_TYPE), picking an address posts it to the probation service
 * through refreshUrl() instead of closing the screen.
 */
package com.tortero.store.presentation.view.personcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.CRequest;
import com.tortero.store.library.util.Contants;
import com.tortero.store.library.util.MessageConst;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.ScreenListener;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.ProbationDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.adress.AdressListPresenter;
import com.tortero.store.presentation.presenter.adress.DeleteAddressPresenter;
import com.tortero.store.presentation.presenter.adress.SetDefaulAddressPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.personcenter.adapter.AddressListAdapter;
import com.tortero.store.presentation.view.personcenter.adapter.AddressListChooseAdapter;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

/**
 * Description : 地址管理
 */
public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {

    Context mContext;
    ListView mLvAddress;
    NetStateView mNetView;
    AddressListAdapter mAdapter;
    DeleteAddressPresenter mDeleteAddressPresenter;
    SetDefaulAddressPresenter mSetDefaultAddressPresenter;
    AdressListPresenter mAdressPresenter;
    AddressListChooseAdapter mChooseAdapter;
    User user;
    /**
     * Cleared when the last loaded list held 10 or more addresses; both add paths check it and
     * show add_address_warn instead of opening the editor.
     */
    boolean canAdd = true;
    private LinearLayout mBack;
    private ImageView mIvRightTitle;
    /**
     * Chooses the adapter and click behaviour: true only when a "chooseAddress" extra other than
     * "0" was passed.
     */
    boolean isChoose = false;
    UserAdressDto mEditDef;
    /**
     * Id of the address to mark as checked in the choose adapter; "0" means nothing to choose, so
     * onCreate skips straight to the editor.
     */
    String mChooseId;
    /**
     * Defaults to 0 when the "addressType" extra is absent; compared against
     * OtherDetailActivity.PROBATIONID_TYPE to switch on probation behaviour.
     */
    int mType = 0;
    String mUrl = "";
    int probationId = 0;//试用的ID;
    /**
     * Set when the screen turns off, so that the next onResume skips its share-success check once.
     */
    Boolean isScreen = false;
    ScreenListener screenListener = new ScreenListener(this);
    /**
     * Receives the address editor's MessageConst.ADRESS_SUCCESS while this list is open, and
     * reloads the list with the saved address.
     */
    Handler mMessageReceiver = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MessageConst.ADRESS_SUCCESS) {
                loadData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        screenOnoff();
        mChooseId = getIntent().getStringExtra("chooseAddress");
        mType = getIntent().getIntExtra("addressType", 0);
        mUrl = getIntent().getStringExtra("url");
        // A null "chooseAddress" means plain management mode; "0" opens the editor in choose mode
        // with type 8 and closes this screen before any views are set up.
        if (mChooseId != null) {
            if (mChooseId.equals("0")) {
                Intent intent = new Intent(AddressManagerActivity.this, AdressActivity.class);
                intent.putExtra("choose", "111");
                intent.putExtra("type", 8);
                intent.putExtra("url", mUrl);
                startActivity(intent);
                finish();
                return;
            }
            isChoose = true;
        } else {
            isChoose = false;
        }

        // The order matters: initData uses mNetView from initViews, and loadData needs
        // mAdressPresenter, which is created in initData.
        initViews();
        initData();
        setListener();
        loadData();
        // Registers the handler with the application so the address editor can trigger a reload;
        // onDestroy unregisters it only if it is still this instance's.
        LblmApplication.getApplication().setMessageSender(mMessageReceiver);
    }

    public void screenOnoff() {
        screenListener.begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {

            }

            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // The screen-on and user-present events are ignored; only screen-off is recorded.
                isScreen = true;
            }
        });
    }

    /**
     * Falls back to the id "1" when no user is logged in; the refresh listener in initData repeats
     * the same choice.
     */
    final void loadData() {
        if (user != null) {
            mAdressPresenter.getAdress(user.getId());
        } else {
            mAdressPresenter.getAdress("1");
        }
    }

    private void initData() {
        // The user is read once here and is not re-read on resume, so a login made while this
        // screen is open is not seen until it is recreated.
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        mNetView.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View v) {
                mNetView.show(NetStateView.NetState.LOADING);
                if (user != null) {
                    mAdressPresenter.getAdress(user.getId());
                } else {
                    mAdressPresenter.getAdress("1");
                }
            }
        });

        // A successful set-default call only restores the content view; the list is not reloaded.
        mSetDefaultAddressPresenter = new SetDefaulAddressPresenter(new BaseCallbackPresenter() {

            @Override
            public boolean callbackResult(Object result, Page page, Status status) {
                mNetView.show(NetStateView.NetState.CONTENT);

                return false;
            }

            @Override
            public void onErrer(int errCode, String errInfo) {

                MyToast.showToastCenter(mContext, R.string.net_error, Toast.LENGTH_SHORT);
                mNetView.show(NetStateView.NetState.NETERROR);

            }
        });

        // After a delete the list is fetched again and the saved "showAddId" preference is
        // cleared, so a previously chosen id is no longer remembered.
        mDeleteAddressPresenter = new DeleteAddressPresenter(new BaseCallbackPresenter() {

            @Override
            public boolean callbackResult(Object result, Page page, Status status) {

                mNetView.show(NetStateView.NetState.CONTENT);
                loadData();
                PreferencesUtils.savePrefString(AddressManagerActivity.this, "showAddId", "");
                return false;
            }

            @Override
            public void onErrer(int errCode, String errInfo) {
                MyToast.showToastCenter(mContext, R.string.net_error, Toast.LENGTH_SHORT);
                mNetView.show(NetStateView.NetState.NETERROR);

            }
        });


        mAdressPresenter = new AdressListPresenter(new BaseCallbackPresenter() {

            @Override
            public void onErrer(int errCode, String errInfo) {
                MyToast.showToastCenter(mContext, R.string.net_error, Toast.LENGTH_SHORT);
                mNetView.show(NetStateView.NetState.NETERROR);

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public boolean callbackResult(Object result, Page page, Status status) {
                if (result != null) {
                    List<UserAdressDto> mList = (List<UserAdressDto>) result;

                    // An empty list falls to the redirect branch below.
                    if (mList.size() >= 1) {
                        // For example, 10 returned addresses disable adding, while 9 allow it.
                        if (mList.size() >= 10) {
                            canAdd = false;
                        } else {
                            canAdd = true;
                        }

                        UserAdressDto mDef = null;
                        // The first entry flagged "1" is taken out of the list and put back at
                        // index 0, so the default always shows first; any other flagged entries
                        // stay where they are.
                        Iterator<UserAdressDto> it = mList.iterator();
                        while (it.hasNext()) {
                            UserAdressDto addressDto = it.next();
                            if (mDef == null && addressDto.getIsdef().equals("1")) {
                                it.remove();
                                mDef = addressDto;
                            }
                        }

                        // When no address is flagged default, the first one is made default on the
                        // server and flagged "1" locally, so the list still shows a default first.
                        if (mDef == null) {
                            mSetDefaultAddressPresenter.setDefaultAddress(mList.get(0));
                            mList.get(0).setIsdef("1");
                        } else {
                            mList.add(0, mDef);
                        }

                        mNetView.show(NetStateView.NetState.CONTENT);

                        // Management mode gets edit, delete and set-default actions; choose mode
                        // gets edit and pick actions, with mChooseId pre-checked.
                        if (!isChoose) {

                            mAdapter = new AddressListAdapter(AddressManagerActivity.this);
                            mAdapter.setData(mList);
                            mLvAddress.setAdapter(mAdapter);


                            mAdapter.setOnItemBtClickListener(new AddressListAdapter.OnItemBtClickListener() {

                                @Override
                                public void edit(UserAdressDto address) {
                                    Intent intent = new Intent(AddressManagerActivity.this, AdressActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("oldAddress", address);
                                    intent.putExtras(bundle);
                                    if (mEditDef == null) {
                                        mEditDef = new UserAdressDto();
                                    }
                                    mEditDef = address;
                                    // Request code 0x110 is 272; onActivityResult reloads the list
                                    // only when the editor answers with result code 273.
                                    startActivityForResult(intent, 0x110);

                                }

                                @Override
                                public void chooseAddress(UserAdressDto address) {

                                }

                                @Override
                                public void delete(UserAdressDto address) {
                                    // The adapter is refreshed at once; the server's answer later
                                    // triggers loadData through the delete presenter's callback,
                                    // which rebuilds the list.
                                    mDeleteAddressPresenter.deleteAddress(address);
                                    mAdapter.notifyDataSetChanged();
                                    if (!canAdd) {
                                        if (mList.size() < 10) {
                                            canAdd = true;
                                        }
                                    }

                                }

                                @Override
                                public void setDefualt(UserAdressDto mEditDefDto, AddressListAdapter.ALViewHolder v) {
                                    mSetDefaultAddressPresenter.setDefaultAddress(mEditDefDto);
                                    mAdapter.notifyDataSetChanged();

                                }
                            });


                        } else {
                            mChooseAdapter = new AddressListChooseAdapter(AddressManagerActivity.this);
                            mChooseAdapter.setData(mList);
                            mChooseAdapter.setCheckId(mChooseId);

                            mLvAddress.setAdapter(mChooseAdapter);

                            mChooseAdapter.setOnAdapterItemClickListener(new AddressListChooseAdapter.OnAdapterItemClickListener() {
                                @Override
                                public void edit(UserAdressDto itemAddress) {
                                    // In choose mode the editor is started without waiting for a
                                    // result; the reload comes through the ADRESS_SUCCESS message
                                    // instead.
                                    Intent intent = new Intent(AddressManagerActivity.this, AdressActivity.class);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putSerializable("chooseEdit", itemAddress);
                                    intent.putExtra("choose", "123");
                                    intent.putExtra("url", mUrl);
                                    intent.putExtra("type", 8);
                                    intent.putExtras(bundle1);
                                    startActivity(intent);
                                }

                                @Override
                                public void clickItem(UserAdressDto address) {
                                    // The pick is stored in preferences ("isClick" and
                                    // "showAddId") for other screens to read, since no result
                                    // intent is set.
                                    PreferencesUtils.savePrefBoolean(AddressManagerActivity.this, "isClick", true);
                                    PreferencesUtils.savePrefString(AddressManagerActivity.this, "showAddId", address.getId());
                                    // In probation mode the screen stays open while the address is
                                    // posted; otherwise picking simply closes it.
                                    if(mType==OtherDetailActivity.PROBATIONID_TYPE){
                                        refreshUrl(address);
                                    }else{
                                        finish();
                                    }
                                }

                            });
                        }
                    } else {//没有地址时
                        // No addresses: probation mode opens the editor in choose mode and closes
                        // right away; other modes open it with the "first" extra and close this
                        // screen after 800 ms.
                        if (mType == OtherDetailActivity.PROBATIONID_TYPE) {
                            Intent intent = new Intent(AddressManagerActivity.this, AdressActivity.class);
                            intent.putExtra("choose", "0");
                            intent.putExtra("type", 8);
                            intent.putExtra("url", mUrl);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(AddressManagerActivity.this, AdressActivity.class);
                            intent.putExtra("first", "haha");
                            intent.putExtra("url", mUrl);
                            startActivity(intent);

                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            };
                            handler.postDelayed(runnable, 800);
                        }
                    }
                } else {
                    mNetView.show(NetStateView.NetState.CONTENT);
                }
                // Reached on every path, including a null result, so the loading view never stays
                // up after a successful callback.
                mNetView.show(NetStateView.NetState.CONTENT);
                return false;
            }
        });


    }

    /**
     * Does nothing when mUrl is empty or no user is logged in. Otherwise reads the "actid" query
     * parameter from mUrl and posts the chosen address id, the user's obscure id and that actid.
     */
    final void refreshUrl(final UserAdressDto userHelpDto) {
         // The user's obscure id is read below, which is why a logged-in user is required here.
         if (!"".equals(mUrl) && user != null) {
                String url = mUrl;
                // CRequest parses mUrl's query string, and the "actid" value is sent with the
                // post.
                String actId = CRequest.getValue(CRequest.URLRequest(url), "actid");
                PostPresenter probationpresenter = new PostPresenter(this, new BaseCallbackPresenter() {

                    // Errors show a toast only: no state change, and the screen stays
                    // open.
                    @Override
                    public void onErrer(int errCode, String errInfo) {
                        MyToast.showToastCenter(mContext, R.string.net_error, Toast.LENGTH_SHORT);
                       }

                    @Override
                    public boolean callbackResult(Object result, Page page, Status status) {
                        if (result != null) {
                            ProbationDto probationDto = (ProbationDto) result;
                            // The returned probation id is kept in the field and embedded in the
                            // follow-up page URL.
                            probationId = probationDto.getProbationid();
                            if (user != null) {
                                // Users who need to supplement their profile go to the supplement
                                // step page; all others go to the success page.
                                if (user.getNeadSupplement()) {
                                    String url = "http://m.store.example/act/probation/supplement_step1?probationid="+probationId ;
                                    ActivityUtil.startOtherDetailActivity(AddressManagerActivity.this, url, "", "2", "99","otherStep");
                                } else {
                                    String url = "http://m.store.example/act/probation/success?probationid=" + probationId;
                                    ActivityUtil.startOtherDetailActivity(AddressManagerActivity.this, url, "", "0", "99","otherStep");

                                }
                            }
                        }
                        return false;
                    }
                },"http://api.store.example/rest/probation/getChance",OtherDetailActivity.PROBATIONID_TYPE);
                probationpresenter.postprobation(userHelpDto.getId(), user.getObscureId(),actId);
            }
    }

    private void setListener() {
        mBack.setOnClickListener(this);
        mIvRightTitle.setOnClickListener(this);

    }

    /**
     * Sets mContext, which the callbacks use for their toasts; the content ScrollView is placed
     * under mNetView, which starts in the loading state.
     */
    private void initViews() {
        mContext = AddressManagerActivity.this;

        mNetView = getView(R.id.find_netstate);
        ScrollView mSvContent = getView(R.id.rl_content);
        mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
        TextView mTitle = getView(R.id.subclass_actionbar_title);
        TextView mRight = getView(R.id.shopping_bar_text);
        mIvRightTitle = getView(R.id.other_set);
        mRight.setVisibility(View.GONE);
        mIvRightTitle.setVisibility(View.VISIBLE);

        mLvAddress = getView(R.id.lv_address);

        mNetView.setContentView(mSvContent);
        mNetView.show(NetStateView.NetState.LOADING);
        mTitle.setText(R.string.address_manage);
        mIvRightTitle.setImageResource(R.drawable.btn_add);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(AddressManagerActivity.class.getName());
        // When a share has succeeded elsewhere, this screen closes and resets the flag to null so
        // that it fires only once; this check is skipped on the resume that follows a screen-off.
        if (!isScreen) {
            Boolean b = Contants.getInstance().getShareSuccess();
            if (b != null) {
                if (b) {
                    finish();
                    Contants.getInstance().setShareSuccess(null);
                }
            }
        }
        // Cleared on every resume, so only the first resume after a screen-off is skipped.
        isScreen = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(AddressManagerActivity.class.getName());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }


    /**
     * Opens a blank editor and closes this list, unless the 10-address limit has been reached.
     */
    public void addAddress(View v) {
        if (canAdd) {
            Intent intent = new Intent(AddressManagerActivity.this, AdressActivity.class);
            startActivity(intent);
            finish();
        } else {
            MyToast.showToastCenter(mContext, R.string.add_address_warn, Toast.LENGTH_SHORT);
        }


    }

    public static final int SECOND_WEBVIEW = 99;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_sliding_btn:
                this.finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.other_set:
                // The add button obeys the same 10-address limit as addAddress.
                if (canAdd) {
                    if (isChoose) {
                        Intent intent = new Intent(AddressManagerActivity.this, AdressActivity.class);
                        intent.putExtra("choose", "123");
                        // Type 8 is sent only in probation mode; in that mode this screen also
                        // stays open under the editor.
                        if(mType==OtherDetailActivity.PROBATIONID_TYPE){
                            intent.putExtra("type", 8);
                        }
                        intent.putExtra("url", mUrl);
                        startActivity(intent);
                        if(mType!=OtherDetailActivity.PROBATIONID_TYPE) {
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(this, AdressActivity.class);
                        // Request 512 reloads the list whatever result code the editor returns.
                        startActivityForResult(intent, 512);
                    }
                } else {
                    MyToast.showToastCenter(mContext, R.string.add_address_warn, Toast.LENGTH_SHORT);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272 && resultCode == 273) {
            loadData();
        } else if (requestCode == 512) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen listener is unregistered here to match the begin() call in onCreate.
        screenListener.unregisterListener();
        // Another instance may have registered its own handler since then, so the sender is
        // cleared only if it is still this one.
        if (LblmApplication.getApplication().getMessageSender() == mMessageReceiver) {
            LblmApplication.getApplication().setMessageSender(null);
        }
    }
}
