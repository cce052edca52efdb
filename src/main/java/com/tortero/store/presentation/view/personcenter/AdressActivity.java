/*
 * Creates or edits a shipping address and submits it. onCreate reads the intent extras to pick a
 * mode: editing an old address, editing or choosing from a list, or adding a new one. It then
 * fills the form and wires the listeners. Tapping the area field opens a three-wheel picker whose
 * loads are chained: a province result requests the cities of the selected province, and a city
 * result requests its areas. Each level matches the stored names to preselect an item and writes
 * ids and names into the shared mUserAdress. Saving validates the form, fills mUserAdress, falls
 * back to the original ids and posts it; success broadcasts and either records the chosen address
 * or runs the probation follow-up.
 */
package com.tortero.store.presentation.view.personcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tortero.store.library.util.ScreenListener.ScreenStateListener;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.module.network.ErrorCodeEnum;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.application.LblmApplication;
import com.tortero.store.presentation.model.dto.AdressCityDto;
import com.tortero.store.presentation.model.dto.ProbationDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.model.dto.UserAdressDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.adress.AdressListPresenter;
import com.tortero.store.presentation.presenter.adress.AdressPresenter;
import com.tortero.store.presentation.presenter.adress.UpdateAdressPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.tortero.store.presentation.view.shopping.ReservaOrderActivity;
import com.tortero.store.presentation.view.widgets.NetStateView;
import com.tortero.store.presentation.view.widgets.NetStateView.NetState;
import com.tortero.store.presentation.view.widgets.NetStateView.OnRefreshListener;
import com.tortero.store.presentation.view.widgets.wheelview.adapters.AbstractWheelTextAdapter;
import com.tortero.store.presentation.view.widgets.wheelview.views.OnWheelScrollListener;
import com.tortero.store.presentation.view.widgets.wheelview.views.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置收获地址
 */
@SuppressLint("ShowToast")
public class AdressActivity extends BaseActivity {

    private LinearLayout mBack;
    TextView mRightTitle;
    private TextView mEnsure;
    EditText mPeopleText;
    EditText mPhoneText;
    EditText mAreaText;
    EditText mStreetText;
    EditText mPostText;
    private LinearLayout mPeople;
    private LinearLayout mPhone;
    private LinearLayout mArea;
    private LinearLayout mStreet;
    private LinearLayout mPostcode;
    private RelativeLayout mAdreddDefaul;
    ImageView mDefaulSwitch;
    AdressListPresenter mAdressPresenter;
    AdressPresenter mProvincePresenter;
    AdressPresenter mCityPresenter;
    AdressPresenter mAreaPresenter;
    List<AdressCityDto> mProvinceList;
    List<AdressCityDto> mCityList;
    List<AdressCityDto> mAreaList;
    AddressTextAdapter provinceAdapter;
    AddressTextAdapter cityAdapter;
    AddressTextAdapter areaAdapter;
    User user;
    private UpdateAdressPresenter mUpdatePresenter;
    /**
     * Address passed as "oldAddress"; when present the screen edits it, and its ids replace any
     * province, city or district id still 0 on mUserAdress at save time.
     */
    private UserAdressDto mDto;
    /**
     * Address built up by the wheel callbacks and by updateAdress, then sent on save; it is
     * created once in initData, so ids set by the picker persist across save attempts.
     */
    UserAdressDto mUserAdress;
    /**
     * Id of the address being edited or chosen, set in setData; it stays empty when adding a new
     * address and is copied into mUserAdress on save.
     */
    String id = "";
    private Handler mHandler = new Handler();
    WheelView mAddressProvince;
    WheelView mAddressCity;
    WheelView mAddressArea;
    LinearLayout mAddressChoose;
    TextView view;
    /**
     * Default switch state: on for a new address, taken from the old address's isdef when editing.
     * initView reads it for the icon, so it must be set before initView runs.
     */
    boolean isDefault = true;
    private boolean isEditDefault = false;
    /**
     * True whenever the "first" extra is present; it forces isdef to "1" on save whatever the
     * switch shows.
     */
    private boolean isFirst = false;
    /**
     * Choose mode is set when "chooseEdit" or "choose" is supplied; it decides the save button
     * label and what follows a successful save.
     */
    private boolean isChoose = false;
    /**
     * Caller's "type" extra, 0 when absent. In choose mode, 7 forwards the saved address to the
     * reservation confirm screen; 8 makes the back button just finish.
     */
    int mType = 0;
    NetStateView mNetView;
    Context mContext;
    private String mUrl;
    int probationId = 0;
    Boolean isScreen = false;
    /**
     * begin is called from screenOnoff in onCreate and unregisterListener in onDestroy, so the
     * listener lives exactly as long as the activity.
     */
    ScreenListener screenListener = new ScreenListener(AdressActivity.this);
    UserAdressDto mChooseDto;
    String mChooseFlag;
    String isChooseFromList;
    /**
     * Names of the selected district, city and province. setData seeds them from the incoming
     * address, and the wheel loads look for an item whose area equals them before overwriting them
     * with the chosen item's text. The area field shows province+city+district, e.g. "A"+"B"+""
     * gives "AB".
     */
    String district = "";
    String city = "";
    String province = "";

    /**
     * Ids of the chosen items, mirrored into mUserAdress; proId is only written when the province
     * wheel is scrolled, while cityId and areaId are also set by the loads.
     */
    int proId;
    int cityId;
    int areaId;

    /**
     * Once a level's wheel has been scrolled by the user, later loads for that level only swap the
     * adapter instead of matching by name. Scrolling a wheel clears the flags of the levels below
     * it, so their next loads select again.
     */
    boolean isProScroll = false;
    boolean isCityScroll = false;
    boolean isAreaScroll = false;

    /**
     * Reads the extras before initView, because initView picks the switch icon and save label from
     * isDefault and isChoose. initData then builds the presenters and setListener wires the views.
     * An incoming address fills the form; otherwise the LOADING state set in initView is replaced
     * by the content right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress);
        // 屏幕是否开关
        screenOnoff();
        // "oldAddress" and "chooseEdit" carry serialized addresses; "choose" and "first" are only
        // tested for presence or emptiness.
        mDto = (UserAdressDto) getIntent().getSerializableExtra("oldAddress");
        mChooseDto = (UserAdressDto) getIntent().getSerializableExtra("chooseEdit");
        isChooseFromList = getIntent().getStringExtra("choose");
        mChooseFlag = getIntent().getStringExtra("first");
        mType = getIntent().getIntExtra("type", 0);
        mUrl = getIntent().getStringExtra("url");
        isFirst = mChooseFlag != null ? true : false;
        boolean isEdit = false;
        if (mDto != null) {
            // Editing: the switch follows the old address, with "1" meaning default.
            isEditDefault = mDto.getIsdef().equals("1") ? true : false;
            isDefault = isEditDefault;
            isEdit = true;
        }
        isChoose = (mChooseDto != null || isChooseFromList != null) ? true : false;
        initView();
        initData();
        setListener();
        // When both addresses are given, setData uses the chosen one.
        if (isEdit || mChooseDto != null) {
            setData();
        } else {
            mNetView.show(NetState.CONTENT);
        }
    }

    // 屏幕监听
    public void screenOnoff() {
        // Only the screen-off callback does anything; the other two callbacks are empty.
        screenListener.begin(new ScreenStateListener() {

            @Override
            public void onUserPresent() {
            }

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                // This flag is set when the screen turns off. The next onResume skips both the
                // share-success check and re-enabling the save button, then clears it.
                isScreen = true;
            }
        });
    }

    /**
     * Shows the form and copies consignee, mobile, street and zip code from the chosen address, or
     * from the old one when none was chosen. City and district names are taken only when non-empty
     * and otherwise stay "", so the area text is the province name plus whatever is present. The
     * stored names let the wheel loads preselect matching items later.
     */
    private void setData() {
        mNetView.show(NetState.CONTENT);
        if (mChooseDto != null) {
            id = mChooseDto.getId();
            mPeopleText.setText(mChooseDto.getConsignee());
            mPhoneText.setText(mChooseDto.getMobile());
            province = mChooseDto.getProvincestr();
            if (!"".equals(mChooseDto.getDistrictstr()) && mChooseDto.getDistrictstr() != null) {
                district = mChooseDto.getDistrictstr();
            }
            if (!"".equals(mChooseDto.getCitystr()) && mChooseDto.getCitystr() != null) {
                city = mChooseDto.getCitystr();
            }
            String ss = mChooseDto.getProvincestr() + city + district;
            mAreaText.setText(ss);
            mStreetText.setText(mChooseDto.getAddress());
            mPostText.setText(mChooseDto.getZipcode());

        } else {
            id = mDto.getId();
            mPeopleText.setText(mDto.getConsignee());
            mPhoneText.setText(mDto.getMobile());
            province = mDto.getProvincestr();
            if (!"".equals(mDto.getDistrictstr()) && mDto.getDistrictstr() != null) {
                district = mDto.getDistrictstr();
            }
            if (!"".equals(mDto.getCitystr()) && mDto.getCitystr() != null) {
                city = mDto.getCitystr();
            }
            String ss = mDto.getProvincestr() + city + district;
            mAreaText.setText(ss);
            mStreetText.setText(mDto.getAddress());
            mPostText.setText(mDto.getZipcode());
        }
        mHandler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 100);
    }

    /**
     * Finds the views and wraps the address layout in the NetStateView, which swaps it for loading
     * or error states; it starts in LOADING. It also sets the save button label by mode and
     * focuses the consignee field.
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        view = (TextView) findViewById(R.id.view);
        mEnsure = (TextView) findViewById(R.id.address_ensure);
        mAddressChoose = (LinearLayout) findViewById(R.id.address_choose);
        mAddressProvince = (WheelView) findViewById(R.id.province);
        mAddressArea = (WheelView) findViewById(R.id.area);
        mAddressCity = (WheelView) findViewById(R.id.city);
        mContext = AdressActivity.this;
        mNetView = (NetStateView) findViewById(R.id.find_netstate);
        LinearLayout temp = (LinearLayout) findViewById(R.id.adress);
        mNetView.setContentView(temp);
        mNetView.show(NetState.LOADING);
        mBack = (LinearLayout) findViewById(R.id.home_sliding_btn);
        TextView title = (TextView) findViewById(R.id.subclass_actionbar_title);
        mRightTitle = (TextView) findViewById(R.id.shopping_bar_text);
        mPeople = (LinearLayout) findViewById(R.id.address_people_layout);
        mPhone = (LinearLayout) findViewById(R.id.address_phone_layout);
        mArea = (LinearLayout) findViewById(R.id.address_area_layout);
        mStreet = (LinearLayout) findViewById(R.id.address_street_layout);
        mPostcode = (LinearLayout) findViewById(R.id.address_postcode_layout);
        mAdreddDefaul = (RelativeLayout) findViewById(R.id.address_default_layout);
        mDefaulSwitch = (ImageView) findViewById(R.id.address_default_switch);
        mPeopleText = (EditText) findViewById(R.id.address_people);
        mPhoneText = (EditText) findViewById(R.id.address_phone);
        mAreaText = (EditText) findViewById(R.id.address_area);
        mStreetText = (EditText) findViewById(R.id.address_street);
        mPostText = (EditText) findViewById(R.id.address_postcode);
        mDefaulSwitch.setImageResource(isDefault ? R.drawable.main_discover_click : R.drawable.ic_launcher);
        title.setText(R.string.shop_address);
        if (!isChoose) {
            mRightTitle.setText(R.string.address_save);// 增加地址时时显示保存
        } else {
            mRightTitle.setText(R.string.save_choose_address);// 选择地址时时显示保存并使用
        }
        mPeopleText.requestFocus();
        // 延迟输入法搞成默认
        Timer timer = new Timer();
        // After 300 ms, on the Timer's own thread, the input method is asked to show the keyboard
        // for the consignee field's window token.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInputFromInputMethod(mPeopleText.getWindowToken(),
                        InputMethodManager.SHOW_FORCED);
            }
        }, 300);

    }

    /**
     * Wheel adapter over a list of region DTOs: an item's text is the DTO's area name and
     * getItemId gives its id, which the callbacks send as the parent id for the next level. A null
     * list counts as zero items; rows inflate item_birth_year and show the text in tempValue.
     */
    class AddressTextAdapter extends AbstractWheelTextAdapter {

        List<AdressCityDto> list;

        /**
         * currentItem, maxsize and minsize go straight to the base adapter; each caller passes 14
         * and 12, with currentItem 1 for loaded lists and 0 for placeholder lists.
         */
        protected AddressTextAdapter(Context context, List<AdressCityDto> list, int currentItem,
                int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {

            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {

            return list == null ? 0 : list.size();
        }

        @Override
        protected String getItemText(int index) {
            // Appending "" turns the area into a String; an index outside a non-null list throws
            // from List.get.
            return list == null ? "" : list.get(index).getArea() + "";
        }

        /**
         * Returns 0 for a null list; the placeholder DTOs built in the callbacks also carry id 0.
         */
        protected int getItemId(int index) {
            return list == null ? 0 : list.get(index).getId();
        }

    }

    /**
     * Sets up the presenters that drive the screen; nothing is requested here. The province, city
     * and area presenters form a chain: each successful load fills its wheel and, unless that
     * level was scrolled, selects an item and requests the next level with the selected id.
     */
    private void initData() {
        mUserAdress = new UserAdressDto();
        user = AccountManager.getInstance(LblmApplication.getApplication()).getUser();
        // Retry from an error state reloads provinces, which restarts the whole chain.
        mNetView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(ViewGroup viewGroup) {
                mNetView.show(NetState.LOADING);
                mProvincePresenter.getProvince();
            }
        });

        mAdressPresenter = new AdressListPresenter(new BaseCallbackPresenter() {

            public boolean callbackResult(Object result, Page page, Status status) {

                return false;
            }

            public void onErrer(int code, String message) {

            }

        });
        // On a successful save, the screen closes and ADRESS_SUCCESS is broadcast. In choose mode
        // the saved address becomes the chosen one ("showAddId"); with type 7 it is also passed on
        // to the reservation confirm screen. Outside choose mode, refreshUrl handles the rest.
        mUpdatePresenter = new UpdateAdressPresenter(new BaseCallbackPresenter() {

            public boolean callbackResult(Object result, Page page, Status status) {
                AdressActivity.this.finish();
                LblmApplication.getApplication().getMessageSender()
                        .sendEmptyMessage(MessageConst.ADRESS_SUCCESS);
                if (isChoose) {
                    PreferencesUtils.savePrefString(AdressActivity.this, "showAddId", ((UserAdressDto) result).getId());
                    if (mType == 7) {
                        ActivityUtil.startReservationConfirm(AdressActivity.this,
                                ReservaOrderActivity.class, "chooseEdit", (UserAdressDto) result);
                        finish();
                    }
                } else {
                    refreshUrl((UserAdressDto) result);
                }

                overridePendingTransition(0, R.anim.base_slide_right_out);
                return false;
            }

            // Re-enables the save button disabled by its click listener so the user can try again.
            public void onErrer(int code, String message) {
                mRightTitle.setClickable(true);
            }

        });

        // Province load: shows the content and always installs a new adapter on the province
        // wheel.
        mProvincePresenter = new AdressPresenter(new BaseCallbackPresenter() {

            public boolean callbackResult(Object result, Page page, Status status) {
                @SuppressWarnings("unchecked")
                List<AdressCityDto> list = (List<AdressCityDto>) result;
                mNetView.show(NetState.CONTENT);
                provinceAdapter = new AddressTextAdapter(AdressActivity.this, list, 1, 14, 12);
                mAddressProvince.setViewAdapter(provinceAdapter);
                // Before any province scroll, preselects the province whose name equals the stored
                // one, then records the current province and asks for its cities. After a scroll,
                // this load only replaces the adapter.
                if (!isProScroll) {
                    for (int i = 0; i < list.size(); i++) {
                        AdressCityDto dto = list.get(i);
                        if (province != null && province.equals(dto.getArea())) {
                            mAddressProvince.setCurrentItem(i);
                            String ss = province + city + district;
                            mAreaText.setText(ss);
                            mUserAdress.setProvincestr(province);
                            break;
                        }
                    }
                    // Runs whether or not a name matched, using whatever item the wheel currently
                    // shows; that item is the stored province.
                    province = provinceAdapter.getItemText(mAddressProvince.getCurrentItem());
                    mUserAdress.setProvince(provinceAdapter.getItemId(mAddressProvince.getCurrentItem()));
                    // The parent id for the city request is the current item's DTO id, sent as a
                    // string.
                    mCityPresenter.getCity(provinceAdapter.list.get(
                            mAddressProvince.getCurrentItem()).getId()
                            + "");
                }
                return false;
            }

            public void onErrer(int code, String message) {
                // Network loss and other failures map to different NetStateView states; the
                // refresh listener set above reloads provinces from either.
                if (code == ErrorCodeEnum.NO_NETWORK.getErrorCode()) {
                    mNetView.show(NetState.SHOW_NO_NETWORK);
                } else {
                    mNetView.show(NetState.SHOW_FAILED);
                }
            }

        });

        // City load for the selected province; the adapter is replaced before the scroll check, so
        // the wheel always shows the new list.
        mCityPresenter = new AdressPresenter(new BaseCallbackPresenter() {

            public boolean callbackResult(Object result, Page page, Status status) {
                @SuppressWarnings("unchecked")
                List<AdressCityDto> list = (List<AdressCityDto>) result;
                cityAdapter = new AddressTextAdapter(AdressActivity.this, list, 1, 14, 12);
                mAddressCity.setViewAdapter(cityAdapter);
                // After the user scrolls the city wheel, city loads no longer pick a city or
                // request areas until a province is scrolled; they only replace the adapter.
                if (!isCityScroll) {
                    // Preselects the city whose name equals the stored city. When none matches,
                    // e.g. after a province scroll changed the province, the first city is taken
                    // and its name replaces the stored one. Either way, the areas of the selected
                    // city are requested next.
                    if (list!=null && list.size() > 0) {
                        boolean isCu = false;
                        for (int i = 0; i < list.size(); i++) {
                            AdressCityDto dto = list.get(i);
                            if (city != null && city.equals(dto.getArea())) {
                                mAddressCity.setCurrentItem(i);
                                cityId = cityAdapter.getItemId(i);
                                mUserAdress.setCity(cityId);
                                mUserAdress.setCitystr(city);
                                isCu = true;
                                break;
                            }
                        }
                        if (!isCu) {
                            mAddressCity.setCurrentItem(0);
                            cityId = cityAdapter.getItemId(0);
                            mUserAdress.setCity(cityId);
                            city = cityAdapter.getItemText(0);
                            mUserAdress.setCitystr(city);
                        }
                        mAreaPresenter.getCity(cityAdapter.getItemId(mAddressCity.getCurrentItem())
                                + "");
                    } else {
                        // No cities: city and district names and ids are cleared and no area
                        // request is made. A null result is replaced by a one-item list holding a
                        // DTO with id 0 so the wheel has a row; an empty list stays empty. The
                        // area text then shows only the province.
                        AdressCityDto dto = new AdressCityDto();
                        dto.setId(0);
                        city = "";
                        cityId = 0;
                        mUserAdress.setCity(cityId);
                        district = "";
                        areaId = 0;
                        mUserAdress.setDistrict(areaId);
                        mUserAdress.setDistrictstr(district);
                        if (list == null) {
                            list = new ArrayList<AdressCityDto>();
                            list.add(dto);
                        }
                        mUserAdress.setCitystr(city);
                        cityAdapter = new AddressTextAdapter(AdressActivity.this, list, 0, 14, 12);
                        mAddressCity.setViewAdapter(cityAdapter);
                        String ss = province + city + district;
                        mAreaText.setText(ss);
                    }
                }

                return false;
            }

            public void onErrer(int code, String message) {

            }

        });

        // Area load for the selected city; it ends the chain, so nothing further is requested.
        mAreaPresenter = new AdressPresenter(new BaseCallbackPresenter() {

            public boolean callbackResult(Object result, Page page, Status status) {
                @SuppressWarnings("unchecked")
                List<AdressCityDto> list = (List<AdressCityDto>) result;
                areaAdapter = new AddressTextAdapter(AdressActivity.this, list, 1, 14, 12);
                mAddressArea.setViewAdapter(areaAdapter);
                if (!isAreaScroll) {
                    if (list != null && list.size() > 0) {
                        boolean isAream = false;
                        // The wheel is moved to each index while searching, so it rests on the
                        // match; with no match, the block below resets it to item 0 and takes that
                        // area's name and id.
                        for (int i = 0; i < list.size(); i++) {
                            AdressCityDto dto = list.get(i);
                            mAddressArea.setCurrentItem(i);
                            if (district != null && district.equals(dto.getArea())) {
                                areaId = areaAdapter.getItemId(i);
                                mUserAdress.setDistrict(areaId);
                                mUserAdress.setDistrictstr(district);
                                isAream = true;
                                break;
                            }
                        }
                        if (!isAream) {
                            mAddressArea.setCurrentItem(0);
                            areaId = areaAdapter.getItemId(0);
                            mUserAdress.setDistrict(areaId);
                            district = areaAdapter.getItemText(0);
                            mUserAdress.setDistrictstr(district);
                        }
                    } else {
                        // No areas: the district name becomes "", and a null result is replaced by
                        // a one-item placeholder with id 0, as in the city callback.
                        AdressCityDto dto = new AdressCityDto();
                        dto.setId(0);
                        district = "";
                        if (list == null) {
                            list = new ArrayList<AdressCityDto>();
                            list.add(dto);
                        }
                        mUserAdress.setDistrictstr(district);
                        areaAdapter = new AddressTextAdapter(AdressActivity.this, list, 0, 14, 12);
                        mAddressArea.setViewAdapter(areaAdapter);
                    }
                    // Runs for both branches, e.g. "A"+"B"+"C" gives "ABC" in the area field.
                    String ss = province + city + district;
                    mAreaText.setText(ss);
                }

                return false;
            }

            public void onErrer(int code, String message) {

            }

        });

    }

    /**
     * Runs after a save outside choose mode. With a url, its query is parsed and actid read; then
     * the saved address id, the user's obscure id and actid are posted to the probation chance
     * endpoint. A non-empty result opens the follow-up detail page for the returned probation id.
     * Without a url the activity just finishes.
     */
    final void refreshUrl(UserAdressDto result) {
        if (mUrl != null) {
            Map<String, String> map = CRequest.URLRequest(mUrl);
            String aid = CRequest.getValue(map, "actid");
            PostPresenter mPostPresenter = new PostPresenter(AdressActivity.this,
                    new BaseCallbackPresenter() {

                        public boolean callbackResult(Object result, Page page, Status status) {
                            if (result != null && !"".equals(result)) {
                                ProbationDto dto = (ProbationDto) result;
                                probationId = dto.getProbationid();
                                // A user who still needs supplementary data gets the supplement
                                // step page with flag "2"; otherwise the success page opens with
                                // flag "0".
                                if (user.getNeadSupplement()) {
                                    String url = "http://m.shop.example/act/probation/supplement_step1?probationid="
                                            + probationId;
                                    ActivityUtil.startOtherDetailActivity(AdressActivity.this, url,
                                            "", "2", "8", "otherStep");

                                } else {
                                    String url = "http://m.shop.example/act/probation/success?probationid="
                                            + probationId;
                                    ActivityUtil.startOtherDetailActivity(AdressActivity.this, url,
                                            "", "0", "8", "otherStep");
                                }
                            }
                            return false;
                        }

                        public void onErrer(int code, String message) {

                        }

                    }, "http://api.shop.example/rest/probation/getChance",
                    OtherDetailActivity.PROBATIONID_TYPE);
            mPostPresenter.postprobation(result.getId(), user.getObscureId(), aid);
        } else {
            finish();
        }
    }

    /**
     * Most views share mOnClickListener; the save button, the two text watchers and the three
     * wheel scroll listeners are wired separately.
     */
    private void setListener() {
        mPeopleText.setOnClickListener(mOnClickListener);
        mPhoneText.setOnClickListener(mOnClickListener);
        mPostText.setOnClickListener(mOnClickListener);
        mStreetText.setOnClickListener(mOnClickListener);
        view.setOnClickListener(mOnClickListener);
        mEnsure.setOnClickListener(mOnClickListener);
        mBack.setOnClickListener(mOnClickListener);
        mPeople.setOnClickListener(mOnClickListener);
        mPhone.setOnClickListener(mOnClickListener);
        mArea.setOnClickListener(mOnClickListener);
        mStreet.setOnClickListener(mOnClickListener);
        mStreetText.addTextChangedListener(mStreetWatcher);
        mPostcode.setOnClickListener(mOnClickListener);
        mAdreddDefaul.setOnClickListener(mOnClickListener);
        mPhoneText.addTextChangedListener(mTextWatcher);
        mRightTitle.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Disabled before the request to block double submits; each validation failure, an
                // update error and onResume enable it again. The isClick preference is written on
                // every tap, whether or not validation passes.
                mRightTitle.setClickable(false);
                updateAdress();
                PreferencesUtils.savePrefBoolean(AdressActivity.this, "isClick", true);
            }
        });
        mAreaText.setOnClickListener(mOnClickListener);
        mAddressProvince.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            // Sets the province flag for the rest of the screen's life. It also stores the
            // scrolled province's id and reloads cities for it, whose load picks a city and area
            // again.
            public void onScrollingFinished(WheelView wheel) {
                isProScroll = true;
                isCityScroll = false;
                isAreaScroll = false;
                province = provinceAdapter.getItemText(wheel.getCurrentItem());
                proId = provinceAdapter.getItemId(wheel.getCurrentItem());
                mUserAdress.setProvince(proId);
                mUserAdress.setProvincestr(province);
                mCityPresenter.getCity(provinceAdapter.getItemId(wheel.getCurrentItem()) + "");
            }
        });
        mAddressCity.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // Stores the scrolled city's id and name and reloads areas for it, whose load picks an
            // area again.
            public void onScrollingFinished(WheelView wheel) {
                isCityScroll = true;
                isAreaScroll = false;
                city = cityAdapter.getItemText(wheel.getCurrentItem());
                cityId = cityAdapter.getItemId(wheel.getCurrentItem());
                mUserAdress.setCity(cityId);
                mUserAdress.setCitystr(city);
                mAreaPresenter.getCity(cityAdapter.getItemId(wheel.getCurrentItem()) + "");
            }

        });
        mAddressArea.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            // The area is the last level, so this only updates the stored id and name and the
            // visible area text.
            public void onScrollingFinished(WheelView wheel) {
                isAreaScroll = true;
                district = areaAdapter.getItemText(wheel.getCurrentItem());
                areaId = areaAdapter.getItemId(wheel.getCurrentItem());
                mUserAdress.setDistrict(areaId);
                mUserAdress.setDistrictstr(district);
                String ss = province + city + district;
                mAreaText.setText(ss);
            }

        });
    }

    /**
     * Routes clicks by view id; the consignee, phone, street and postcode cases do nothing.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_sliding_btn:// 返回键
                    // Back: type 8 finishes directly; otherwise a non-empty "choose" extra reopens
                    // AddressManagerActivity with a chooseAddress extra before finishing.
                    if (mType == 8) {
                        finish();
                    } else {
                        if (!"".equals(isChooseFromList) && isChooseFromList != null) {
                            Intent intent = new Intent(AdressActivity.this,
                                    AddressManagerActivity.class);
                            intent.putExtra("chooseAddress", "假数据");
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    }
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.address_people:// 收货人
                    break;
                case R.id.address_phone:// 手机号
                    break;
                case R.id.address_area:// 选择地区
                    // Hides the keyboard before showing the picker and its overlay. Each opening
                    // reloads provinces, restarting the chain with whatever scroll flags are
                    // already set.
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(mPeopleText.getWindowToken(), 0);
                    mAddressChoose.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    mProvincePresenter.getProvince();
                    break;
                case R.id.address_ensure:// 选择地区后点击确定
                    // Closing keeps the selection, because the wheel callbacks have already
                    // written it to mUserAdress and the area field.
                    mAddressChoose.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    break;
                case R.id.address_street:// 街道
                    break;
                case R.id.address_default_layout:// 是否默认
                    // Flips the switch icon and the isdef value sent on save.
                    if (isDefault) {
                        isDefault = false;
                        mDefaulSwitch.setImageResource(R.drawable.ic_launcher);
                    } else {
                        isDefault = true;
                        mDefaulSwitch.setImageResource(R.drawable.main_discover_click);
                    }
                    break;
                case R.id.address_postcode:// 邮编
                    break;
                case R.id.view:// 选择地区后点击其他区域
                    mAddressChoose.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int count) {
            // onTextChanged's arguments are text, start, before and count, so this matches a
            // single character typed into an empty field. If it is not "1" the field is cleared:
            // typing "5" first leaves it empty, while "1" stays.
            if (arg0.length() == 1 && arg1 == 0 && arg2 == 0 && count == 1
                    && !arg0.toString().contains("1")) {
                mPhoneText.setText("");
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            if (mPhoneText.getText().toString().length() > 1
                    && "".equals(mPhoneText.getText().toString().substring(0, 1))) {
                mPhoneText.setText(mPhoneText.getText().toString().substring(1));
            }
        }
    };

    private TextWatcher mStreetWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            if (mStreetText.getText().toString().length() > 1
                    && "".equals(mStreetText.getText().toString().substring(0, 1))) {
                mStreetText.setText(mStreetText.getText().toString().substring(1));
            }
            // Once the field is laid out, the street row's height follows the line count for up to
            // four lines via setStreetLP; five or more lines leave the last height in place.
            if (null != mStreetText.getLayout()) {
                int count = mStreetText.getLineCount();
                if (count < 5) {
                    setStreetLP(count);
                }
            }

        }
    };

    /**
     * Checks consignee, phone, area and street for emptiness, then the phone format, then the
     * postcode, which may be empty or six digits. The first failure shows its toast and re-enables
     * the save button. When all pass, it copies the form into mUserAdress and sends it through
     * mUpdatePresenter, whose success callback finishes the screen.
     */
    final void updateAdress() {
        if (TextUtils.isEmpty(mPeopleText.getText())) {
            MyToast.showToastCenter(mContext, R.string.address_people_none, Toast.LENGTH_SHORT);
            mRightTitle.setClickable(true);
        } else if (TextUtils.isEmpty(mPhoneText.getText())) {
            MyToast.showToastCenter(mContext, R.string.address_phone_none, Toast.LENGTH_SHORT);
            mRightTitle.setClickable(true);
        } else if (TextUtils.isEmpty(mAreaText.getText())) {
            MyToast.showToastCenter(mContext, R.string.address_area_none, Toast.LENGTH_SHORT);
            mRightTitle.setClickable(true);
        } else if (TextUtils.isEmpty(mStreetText.getText())) {
            MyToast.showToastCenter(mContext, R.string.address_street_none, Toast.LENGTH_SHORT);
            mRightTitle.setClickable(true);
        } else if (!isMobile(mPhoneText.getText().toString())) {
            MyToast.showToastCenter(mContext, R.string.address_phone_false, Toast.LENGTH_SHORT);
            mRightTitle.setClickable(true);
        } else if ("".equals(mPostText.getText().toString())
                || isPostCode(mPostText.getText().toString())) {
            if (user != null) {
                mUserAdress.setUserid(user.getId());
            }
            mUserAdress.setId(id);
            mUserAdress.setConsignee(mPeopleText.getText().toString());
            mUserAdress.setMobile(mPhoneText.getText().toString());
            mUserAdress.setZipcode(mPostText.getText().toString());
            mUserAdress.setAddress(mStreetText.getText().toString());
            // 未重新选择的省市区沿用原地址
            if (mDto != null) {
                // Any id still 0 is replaced by the old address's id. For example, if the picker
                // set province and city but the area load left district at 0, only the district
                // comes from the old address.
                if (mUserAdress.getProvince() == 0 || mUserAdress.getCity() == 0
                        || mUserAdress.getDistrict() == 0) {
                    if (mUserAdress.getProvince() == 0) {
                        mUserAdress.setProvince(mDto.getProvince());
                    }
                    if (mUserAdress.getCity() == 0) {
                        mUserAdress.setCity(mDto.getCity());
                    }
                    if (mUserAdress.getDistrict() == 0) {
                        mUserAdress.setDistrict(mDto.getDistrict());
                    }
                }

            } else if (mChooseDto != null) {
                if (mUserAdress.getProvince() == 0 || mUserAdress.getCity() == 0
                        || mUserAdress.getDistrict() == 0) {
                    if (mUserAdress.getProvince() == 0) {
                        mUserAdress.setProvince(mChooseDto.getProvince());
                    }
                    if (mUserAdress.getCity() == 0) {
                        mUserAdress.setCity(mChooseDto.getCity());
                    }
                    if (mUserAdress.getDistrict() == 0) {
                        mUserAdress.setDistrict(mChooseDto.getDistrict());
                    }
                }

            }

            // isdef is "1" when the default switch is on or the "first" extra was present.
            if (isDefault || isFirst) {
                mUserAdress.setIsdef("1");
            } else {
                mUserAdress.setIsdef("0");
            }

            mUpdatePresenter.updateAdress(mUserAdress);
        } else {
            MyToast.showToastCenter(mContext, R.string.post_code_false, Toast.LENGTH_SHORT);
            mRightTitle.setClickable(true);
        }
    }

    /** 判断是不是一个合法的手机号码 */
    public static boolean isMobile(String num) {
        // Eleven characters: "1", one character from the class [3,4,5,7,8], then nine digits.
        // "13812345678" matches; "12812345678" and "1381234567" do not.
        String regex = "^[1][3,4,5,7,8][0-9]{9}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(num);
        return m.matches();

    }

    /** 判断是不是一个合法的邮政编码 */
    public static boolean isPostCode(String poscode) {
        // Exactly six digits: "100080" matches, while "10008" and "10008a" do not. updateAdress
        // accepts an empty postcode before calling this.
        String regex = "^\\d{6}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(poscode);
        return m.matches();
    }

    /**
     * When another screen has set the shared share-success flag, this activity finishes and resets
     * the flag to null, so it acts only once. Umeng page tracking starts here and ends in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isScreen) {
            Boolean isShareSuccess = Contants.getInstance().getShareSuccess();
            if (isShareSuccess != null && isShareSuccess) {
                finish();
                Contants.getInstance().setShareSuccess(null);
            }
            mRightTitle.setClickable(true);
        }
        isScreen = false;
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(AdressActivity.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(AdressActivity.class.getName());
    }

    /**
     * Unregisters the screen listener begun in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenListener.unregisterListener();
    }

    /** 设置收获地址的布局 */
    final void setStreetLP(int count) {
        // Height in dp is 74 for up to two lines plus 20 for each extra line, e.g. three lines
        // give 94 and four give 114. Above two lines the field's line count is also set; side
        // margins are 13.5 dp.
        LinearLayout.LayoutParams lp;
        if (count > 2) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    UiUtils.dip2px(AdressActivity.this, (count - 2) * 20 + 74));
            mStreetText.setLines(count);
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    UiUtils.dip2px(AdressActivity.this, 74.0f));
        }
        lp.setMargins(UiUtils.dip2px(AdressActivity.this, 13.5f), 0,
                UiUtils.dip2px(AdressActivity.this, 13.5f), 0);
        mStreet.setLayoutParams(lp);
    }
}
