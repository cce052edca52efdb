/*
 * Runs one screen in several modes picked by an intent extra: editing the profile (nickname,
 * gender, pregnancy stage, baby birthday and gender, head image), binding a phone number, and
 * logging in by phone number and SMS code. onCreate reads the mode into mType before any view
 * setup, so initView, initListener, CountersignClick and both presenter callbacks branch on the
 * same value. Requests go through LoginPresenter objects that answer this activity, except code
 * requests, which answer VercodeCallback. A new head image goes from camera or album through the
 * system cropper into a fixed file, is uploaded through the media service, and only then is the
 * profile sent with its URL.
 */
package com.tortero.store.presentation.view.userCentre.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.DateUtil;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.ImageLoader.CircularImage;
import com.tortero.store.library.util.ImageLoader.ImageUploadUtil;
import com.tortero.store.library.util.ImageLoader.SyncImageLoader;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;
import com.tortero.store.library.util.monitor.LoginMonitor;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.LoginUploadDto;
import com.tortero.store.presentation.model.dto.User;
import com.tortero.store.presentation.presenter.account.AccountManager;
import com.tortero.store.presentation.presenter.account.AccountStoreManager;
import com.tortero.store.presentation.presenter.account.IAccountPresenterCallBack;
import com.tortero.store.presentation.presenter.account.LoginPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;
import com.tortero.store.presentation.view.widgets.dialog.loginDialog.LoginDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 绑定或修改手机号，头像，昵称
 */
public class LoginSettingActivity extends BaseActivity implements IAccountPresenterCallBack, LoginDialog.LoginImageDialogListener {

    /**
     * Intent extra key for the screen mode. onCreate reads it into mType with 0 (ALTER_DATUM_KEY)
     * as the default, and every mode switch in the class compares mType against the four constants
     * below.
     */
    public static final String LOGIN_SETTING_KEY = "login_setting_key";
    //获取短信验证码
    public static final int SMS_CODE_KEY = 2;
    //修改资料
    public static final int ALTER_DATUM_KEY = 0;
    //绑定手机号
    public static final int PHINE_BINDING_KEY = 1;
    //手机号码登录
    public static final int LOGIN_MOBILE = 3;


    EditText nickname_edit;
    private EditText phine_bind_number;
    private TextView login_bind_btn, shopping_bar_text;
    private TextView phine_bind_btn;
    private EditText login_bind_edit;
    CircularImage login_setting_icon;
    private LinearLayout phine_bind_layout;
    /**
     * Holds one of the four mode constants; it is set once in onCreate and must be set before
     * initView and initListener run, because both choose visibility and listeners from it.
     */
    int mType = 0;//类型

    /**
     * Signed-in user fetched in onCreate after the views are built; startVercode reads its id, and
     * phone binding and upload completion change fields on this same object before storing it.
     */
    User user;

    /**
     * Recreated on every code request with VercodeCallback as its listener, so results of code
     * requests never reach this activity's own callbacks.
     */
    private LoginPresenter mVercodePresenter;  //手机验证界面的Presenter
    /**
     * Shared by three paths: the save click without a new image, the phine_bind_btn click, and
     * onUploadComplete after an image upload; its results arrive in callbackResult and
     * callBackStats.
     */
    LoginPresenter mAmendPresenter;    //点击提交所需的Presenter

    /**
     * Countdown for the resend button; created in onCreate after the listeners but before any
     * click can start it, and cancelled in onDestroy.
     */
    private TimeCount mTimeCount;
    private LodingDialog mLodingDialog;
    /**
     * Used only by the phone-binding branch of CountersignClick; its result is handled by the
     * PHINE_BINDING_KEY case of callBackStats.
     */
    private LoginPresenter mBandPresenter;
    /**
     * Used only by the phone-login branch of CountersignClick; its result is handled by the
     * LOGIN_MOBILE case of callbackResult.
     */
    private LoginPresenter mLoginPresenter;

    ImageView mIvBoy;
    ImageView mIvGirl;
    RelativeLayout mRlBabyBirth;
    RelativeLayout mRlBabyGender;
    private RelativeLayout mRlGender;
    private RelativeLayout mRlStage;
    TextView mTvSex;
    TextView mTvStage;
    TextView mTvBoy;
    TextView mTvGirl;
    /**
     * 孕期
     */
    String mState = "";
    /**
     * 性别
     */
    int mGender;
    /**
     * 宝宝性别
     */
    String mBabyGender = "";
    /**
     * 宝宝生日
     */
    String mBabyBirthdayStr = "";
    TextView mTvBirthday;
    TextView mTvDiaMan;
    TextView mTvDiaWoman;
    TextView mTvHuanYun;
    TextView mTvBeiYun;
    TextView mTvYiyou;
    /**
     * Receives the delayed message 0 that closes the screen after a successful profile save;
     * MyHandler keeps only a weak reference to this activity.
     */
    private Handler handler;
    public static final String OSS_PATH_HEADIMAGE = "head";
    /**
     * Read from the intent with true as default; when true, a successful profile save opens this
     * screen again in phone-binding mode with the flag set to false.
     */
    private boolean newmembers;
    TextView mTvBirthTitle;
    /**
     * Universal Image Loader singleton used by initView to show the stored head image URL with
     * round display options.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Puts a loaded bitmap into the round head icon; the Integer argument is not used.
     */
    SyncImageLoader.OnImageLoadListener loadListener = new SyncImageLoader.OnImageLoadListener() {
        @Override
        public void OnImageLoad(Integer t, Bitmap bitmap) {
            login_setting_icon.setImageBitmap(bitmap);
        }
    };

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be set before initView, since every findViewById there depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phine_bind_layout_new);
        //获取值
        Intent intent = getIntent();
        // Mode is read before initView and initListener so their switches see the real mode, not
        // the field's default of 0.
        mType = intent.getIntExtra(LOGIN_SETTING_KEY, 0);
        newmembers = intent.getBooleanExtra("newmembers", true);
        //初始化加载框

        mLodingDialog = new LodingDialog(this);

        //初始化handler
        handler = new MyHandler(this);
        //初始化控件
        initView();
        //给控件绑定监听
        initListener();
        //用户基本信息
        user = AccountManager.getInstance(this).getUser();
        //绑定手机号码
        mBandPresenter = new LoginPresenter(getContext(), this, 3);
        //修改用户信息
        mAmendPresenter = new LoginPresenter(getContext(), this, 1);
        //登录控制
        mLoginPresenter = new LoginPresenter(getContext(), this, 0);

        // 60 000 ms total in 1 000 ms steps, so the resend button counts down from about 60
        // seconds, showing whole seconds.
        mTimeCount = new TimeCount(60000, 1000);
        //初始化数据
        initData();

    }

    //发送验证码
    private void startVercode(long phoneNumber) {
        // Only mode 1 (binding) and mode 3 (phone login) send a code; in other modes nothing is
        // sent, although the caller still starts the countdown.
        if (mType == 1) {
            mVercodePresenter = new LoginPresenter(getContext(), new VercodeCallback(), 2);
            // Binding needs the current user's id, so user must be loaded; onCreate does this
            // before any click can reach here.
            mVercodePresenter.startSmsCode(phoneNumber, user.getId());
        } else if (mType == 3) {
            mVercodePresenter = new LoginPresenter(getContext(), new VercodeCallback(), 4);
            // Phone login sends the number alone, since no user is signed in yet in this flow.
            mVercodePresenter.startLoginMobile(phoneNumber);
        }
    }

    /**
     * Receives code-request results only; failures stop the countdown so the user can request a
     * new code at once.
     */
    class VercodeCallback implements IAccountPresenterCallBack {


        @Override
        public void callBackStats(Status status) {
            // Code 0 is treated as success and leaves the countdown running; any other code resets
            // the button and shows the server message.
            if (status.getCode() != 0) {
                // onFinish is called directly to restore the "resend" text and clickability
                // immediately, and cancel stops further ticks that would disable the button again.
                mTimeCount.onFinish();
                mTimeCount.cancel();
                MyToast.showToastCenter(LoginSettingActivity.this, status.getCninfo() + "", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onErrer(int code, String message) {
            mTimeCount.onFinish();
            mTimeCount.cancel();
            MyToast.showToastCenter(LoginSettingActivity.this, "error", Toast.LENGTH_SHORT);
        }

        @Override
        public void logoutCallback() {
        }

        @Override
        public boolean callbackResult(Object object, Page page, Status status) {
            return false;
        }
    }

    /**
     * 数据设置*
     */
    private void initData() {

    }

    /**
     * 给控件绑定监听
     */
    private void initListener() {
        // Listener assignment order matters: shopping_bar_text first gets the submit handler, and
        // the mode checks below may replace it.
        phine_bind_btn.setOnClickListener(new CountersignClick());
        login_bind_btn.setOnClickListener(this);
        shopping_bar_text.setOnClickListener(new CountersignClick());
        if (mType == 0) {
            login_setting_icon.setOnClickListener(this);
            shopping_bar_text.setOnClickListener(new CountersignClick());

        } else if (mType == 1) {
            // In binding mode the top-bar text only closes the screen, replacing the submit
            // handler set above.
            shopping_bar_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        //选择性别
        mRlGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gender picker dialog; picking man stores 1 and woman stores 0 in mGender, the
                // same coding initView uses when reading the stored user.
                final Dialog dialog = new Dialog(LoginSettingActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dia_select_sex);
                dialog.setCanceledOnTouchOutside(true);
                mTvDiaMan = (TextView) dialog.findViewById(R.id.tv_dia_man);
                mTvDiaWoman = (TextView) dialog.findViewById(R.id.tv_dia_woman);
                mTvDiaMan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTvSex.setText(getString(R.string.man));
                        mGender = 1;
                        dialog.dismiss();
                    }
                });
                mTvDiaWoman.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTvSex.setText(getString(R.string.woman));
                        mGender = 0;
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        //怀孕
        mRlStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stage picker dialog; each choice writes a state code into mState and shows or
                // hides the birthday and baby-gender rows to match initView's handling of the same
                // codes.
                final Dialog dialog = new Dialog(LoginSettingActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dia_select_stage);
                dialog.setCanceledOnTouchOutside(true);
                mTvHuanYun = (TextView) dialog.findViewById(R.id.tv_dia_huaiyun);
                mTvBeiYun = (TextView) dialog.findViewById(R.id.tv_dia_beiyun);
                mTvYiyou = (TextView) dialog.findViewById(R.id.tv_dia_yiyou);
                mTvHuanYun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTvStage.setText(getString(R.string.huaiyunzhong));

                        mRlBabyBirth.setVisibility(View.VISIBLE);
                        mTvBirthTitle.setText("预产期");
                        mRlBabyGender.setVisibility(View.GONE);
                        // State "1" shows only the birthday row, titled as a due date; state "0"
                        // hides both rows; state "2" shows both and titles the row as the baby's
                        // birthday.
                        mState = "1";
                        dialog.dismiss();
                    }
                });
                mTvBeiYun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTvStage.setText(getString(R.string.beiyunzhong));

                        mRlBabyBirth.setVisibility(View.GONE);
                        mRlBabyGender.setVisibility(View.GONE);
                        mState = "0";
                        dialog.dismiss();
                    }
                });
                mTvYiyou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTvStage.setText(getString(R.string.yiyoubaobao));

                        mRlBabyBirth.setVisibility(View.VISIBLE);
                        mRlBabyGender.setVisibility(View.VISIBLE);
                        mTvBirthTitle.setText("宝宝生日");
                        mState = "2";
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        //选择宝宝性别
        mIvBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Baby gender is coded "1" for boy and "0" for girl; the icon and its label run
                // the same code so a tap on either selects.
                mBabyGender = "1";
                // Selecting one side also resets the other side's icon and text to the unselected
                // look, so only one choice appears active.
                mIvBoy.setImageDrawable(getResources().getDrawable(R.drawable.prince_foot));
                mTvBoy.setTextColor(Color.rgb(0x8a, 0xd5, 0xf8));
                mTvGirl.setTextColor(Color.rgb(0xbd, 0xc1, 0xc7));
                mIvGirl.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_foot));
            }
        });
        mTvBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBabyGender = "1";
                mIvBoy.setImageDrawable(getResources().getDrawable(R.drawable.prince_foot));
                mTvBoy.setTextColor(Color.rgb(0x8a, 0xd5, 0xf8));
                mTvGirl.setTextColor(Color.rgb(0xbd, 0xc1, 0xc7));
                mIvGirl.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_foot));
            }
        });
        mIvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBabyGender = "0";
                mIvGirl.setImageDrawable(getResources().getDrawable(R.drawable.princess_foot));
                mIvBoy.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_foot));
                mTvGirl.setTextColor(Color.rgb(0xf5, 0xcc, 0xef));
                mTvBoy.setTextColor(Color.rgb(0xbd, 0xc1, 0xc7));
            }
        });
        mTvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBabyGender = "0";
                mIvGirl.setImageDrawable(getResources().getDrawable(R.drawable.princess_foot));
                mIvBoy.setImageDrawable(getResources().getDrawable(R.drawable.uncheck_foot));
                mTvGirl.setTextColor(Color.rgb(0xf5, 0xcc, 0xef));
                mTvBoy.setTextColor(Color.rgb(0xbd, 0xc1, 0xc7));
            }
        });
        //选择宝宝生日
        mRlBabyBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(LoginSettingActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dia_select_datepicker);
                dialog.setCanceledOnTouchOutside(true);
                TextView tv = (TextView) dialog.findViewById(R.id.tv);
                final TextView tvDate = (TextView) dialog.findViewById(R.id.tv_date);
                TextView ibFinish = (TextView) dialog.findViewById(R.id.ib_finish);
                DatePicker dpSelectTime = (DatePicker) dialog.findViewById(R.id.dp_selecttime);
                // Dialog title follows the stage: "1" asks for the due date, "2" for the baby's
                // birthday; other states keep the layout's own text.
                if ("1".equals(mState)) {
                    tv.setText(getResources().getText(R.string.when_birthday));
                } else if ("2".equals(mState)) {
                    tv.setText(getResources().getText(R.string.baby_birthday));
                }
                //去掉DatePicker中各NumberPicker的边距
                LinearLayout llFirst = (LinearLayout) dpSelectTime.getChildAt(0);
                // Relies on the DatePicker's inner layout being a LinearLayout holding a
                // LinearLayout whose children are all NumberPickers; the casts fail on any other
                // structure.
                LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
                for (int i = 0; i < mSpinners.getChildCount(); i++) {
                    NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
                    RadioGroup.LayoutParams params_numberpicker = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    params_numberpicker.setMargins(
                            0,
                            0,
                            0,
                            0);
                    picker.setLayoutParams(params_numberpicker);
                }
                // Starts the picker from the date already shown; when the row is empty, today's
                // date from DateUtil.converTime3 is used instead.
                String curDate = mTvBirthday.getText().toString();
                if ("".equals(curDate)) {
                    curDate = DateUtil.converTime3(System.currentTimeMillis());
                }
                //当前时间
                tvDate.setText(curDate);
                // The text must be year-month-day joined by "-", and the month is shifted because
                // DatePicker months start at 0: a middle part of 3 becomes month index 2.
                dpSelectTime.init(Integer.parseInt(curDate.split("-")[0]), Integer.parseInt(curDate.split("-")[1]) - 1, Integer.parseInt(curDate.split("-")[2]), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                        // Reverses that shift when writing back, so month index 2 shows as 3; the
                        // text is copied into mTvBirthday only when the finish button is tapped.
                        String curDate = i + "-" + (i1 + 1) + "-" + i2;
                        tvDate.setText(curDate);
                    }
                });
                ibFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTvBirthday.setText(tvDate.getText().toString());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Submit handler for the bottom button and the top-bar text; what it submits depends on mType.
     */
    private class CountersignClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (mType) {

                case ALTER_DATUM_KEY:
                    // Birthday text is captured at click time and kept in the field, because
                    // onUploadComplete sends it later, after the upload finishes.
                    mBabyBirthdayStr = mTvBirthday.getText().toString().trim();
                    // Baby gender is required only when the stage is "2" (has a baby); other
                    // stages may submit with it empty.
                    if ("".equals(mBabyGender)) {
                        if ("2".equals(mState)) {
                            MyToast.showToastCenter(LoginSettingActivity.this, R.string.baby_sex_choose, Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    // An empty or blank nickname stops the save before any upload or request
                    // starts.
                    if (nickname_edit.getText().toString().trim().equals("")) {
                        MyToast.showToastCenter(LoginSettingActivity.this, R.string.hint_input_nickname, Toast.LENGTH_SHORT);
                        break;
                    }
                    // Without a new picture the profile is sent at once with an empty head image.
                    // With one, the file is uploaded first and onUploadComplete sends the profile
                    // with the returned URL. The loading dialog shows in both cases.
                    // The image is decoded only to read its width and height for the uploaded
                    // file name. An unreadable picture is treated as no new picture.
                    Bitmap bmp = mImgUri == null ? null : BitmapFactory.decodeFile(mImgUri.getPath());
                    if (bmp == null) {
                        mAmendPresenter.startModifyInfo("", nickname_edit.getText().toString(), mState, mBabyGender, mBabyBirthdayStr, mGender, "");
                    } else {
                        //  生成文件名
                        target = getOssFilePath(OSS_PATH_HEADIMAGE, bmp.getWidth(), bmp.getHeight());
                        // Upload goes into a folder named by the head prefix plus the current year
                        // and month, under the name built by getOssFilePath.
                        final UploadOptions options = new UploadOptions.Builder()
                                .dir(OSS_PATH_HEADIMAGE + "/" + formatYMstr())   //设置上传到OSS的dir
                                .aliases(target)   //设置上传到OSS的文件名
                                .build();
                        mediaService.upload(new File(mImgUri.getPath()), "lanbalanma", options, uploadListener);
                    }
                    // Shown for both branches; callbackResult dismisses it on the profile answer,
                    // and onUploadFailed dismisses it if the upload fails.
                    mLodingDialog.show();
                    break;
                case PHINE_BINDING_KEY:
                    // Both phone number and code must be non-empty; each missing field shows its
                    // own hint and nothing is sent.
                    if (!TextUtils.isEmpty(phine_bind_number.getText())) {
                        if (!TextUtils.isEmpty(login_bind_edit.getText())) {
                            // The phone text is parsed as a long, so the number field must hold
                            // digits only.
                            mBandPresenter.startBandMobile(Long.parseLong(phine_bind_number.getText().toString()), login_bind_edit.getText().toString());
                        } else {
                            MyToast.showToastCenter(getContext(), R.string.vercode_null_hint, Toast.LENGTH_SHORT);
                        }
                    } else {
                        MyToast.showToastCenter(getContext(), R.string.phone_null_hint, Toast.LENGTH_SHORT);
                    }
                    break;
                //登录界面手机号码验证
                case LOGIN_MOBILE:
                    //登录按钮

                    if (!TextUtils.isEmpty(phine_bind_number.getText())) {
                        if (!TextUtils.isEmpty(login_bind_edit.getText())) {
                            LoginUploadDto dto = new LoginUploadDto();
                            dto.setPlatform(String.valueOf(2));
                            // The phone number is passed through Long and back to text, which
                            // drops leading zeros: "0123" becomes "123". It is used as both openid
                            // and access token.
                            dto.setOpenid(String.valueOf(Long.parseLong(phine_bind_number.getText().toString())));
                            dto.setVercode(String.valueOf(login_bind_edit.getText()));
                            dto.setAccess_token(String.valueOf(Long.parseLong(phine_bind_number.getText().toString())));
                            // Dismissed in the LOGIN_MOBILE case of callbackResult or in onErrer.
                            mLodingDialog.show();
                            mLoginPresenter.startLogin(dto);
                        } else {
                            MyToast.showToastCenter(getContext(), R.string.vercode_null_hint, Toast.LENGTH_SHORT);
                        }
                    } else {
                        MyToast.showToastCenter(getContext(), R.string.phone_null_hint, Toast.LENGTH_SHORT);
                    }

                default:
                    break;
            }

        }

    }

    /**
     * view记载*
     */
    private void initView() {
        // Looks up all views, sets title and visible sections by mode, then fills the form from
        // the stored user; it reads mType, so onCreate must set that first.
        LinearLayout mSliding = (LinearLayout) findViewById(R.id.home_sliding_btn);
        TextView subclass_actionbar_title = (TextView) findViewById(R.id.subclass_actionbar_title);
        shopping_bar_text = (TextView) findViewById(R.id.shopping_bar_text);
        phine_bind_layout = (LinearLayout) findViewById(R.id.phine_bind_layout);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvStage = (TextView) findViewById(R.id.tv_stage);
        mTvBirthTitle = (TextView) findViewById(R.id.birth_title);
        mRlBabyBirth = (RelativeLayout) findViewById(R.id.rl_baby_birth);
        mRlBabyGender = (RelativeLayout) findViewById(R.id.rl_baby_gender);
        mTvBoy = (TextView) findViewById(R.id.tv_boy);
        mTvGirl = (TextView) findViewById(R.id.tv_girl);
        mIvBoy = (ImageView) findViewById(R.id.iv_boy);
        mIvGirl = (ImageView) findViewById(R.id.iv_girl);
        mTvBirthday = (TextView) findViewById(R.id.tv_birth);
        mRlGender = (RelativeLayout) findViewById(R.id.rl_gender);
        mRlStage = (RelativeLayout) findViewById(R.id.rl_stage);
        mSliding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In phone-login mode, backing out reopens the login screen before this one
                // finishes, matching the back-key handling in onKeyDown.
                if (mType == LOGIN_MOBILE) {
                    //去登录界面
                   ActivityUtil.startLoginActivity(LoginSettingActivity.this);
                }
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        // First mode switch sets only the top bar: title and whether the action text is shown; the
        // second switch below sets which body sections are visible.
        switch (mType) {
            case ALTER_DATUM_KEY:
                subclass_actionbar_title.setText(R.string.personal_details);
                phine_bind_layout.setBackgroundColor(getResources().getColor(R.color.home_bg));
                shopping_bar_text.setText(R.string.user_save);
                shopping_bar_text.setVisibility(View.VISIBLE);
                break;
            case PHINE_BINDING_KEY:
                subclass_actionbar_title.setText(R.string.binding_mobile);
                shopping_bar_text.setText(R.string.phone_pass);
                shopping_bar_text.setVisibility(View.VISIBLE);
                break;
            case SMS_CODE_KEY:
                break;
            case LOGIN_MOBILE:
                subclass_actionbar_title.setText(R.string.login_mobile);
                shopping_bar_text.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        phine_bind_btn = (TextView) findViewById(R.id.phine_bind_btn);
        login_setting_icon = (CircularImage) findViewById(R.id.login_setting_icon);
        LinearLayout ll_myinfo = (LinearLayout) findViewById(R.id.ll_myinfo);
        nickname_edit = (EditText) findViewById(R.id.nickname_edit);

        RelativeLayout login_bind_layout = (RelativeLayout) findViewById(R.id.login_bind_layout);
        phine_bind_number = (EditText) findViewById(R.id.phine_bind_number);

        login_bind_btn = (TextView) findViewById(R.id.login_bind_btn);

        login_bind_edit = (EditText) findViewById(R.id.login_bind_edit);

        // The code field uses phone input type.
        login_bind_edit.setInputType(InputType.TYPE_CLASS_PHONE);
        // Profile mode shows the info block and hides the code row and bind button; binding and
        // login modes show the code row and hide the info block.
        switch (mType) {
            case ALTER_DATUM_KEY:
                login_bind_layout.setVisibility(View.GONE);

                ll_myinfo.setVisibility(View.VISIBLE);
                phine_bind_btn.setVisibility(View.GONE);
                break;
            case PHINE_BINDING_KEY:
                login_bind_layout.setVisibility(View.VISIBLE);

                ll_myinfo.setVisibility(View.GONE);
                phine_bind_btn.setVisibility(View.VISIBLE);
                phine_bind_btn.setBackgroundResource(R.drawable.background_bg_red_button);
                phine_bind_btn.setText(getResources().getString(R.string.only_bind));
                phine_bind_btn.setTextColor(getResources().getColor(R.color.milk_diaper_color));
                break;
            case SMS_CODE_KEY:
                break;
            case LOGIN_MOBILE:
                login_bind_layout.setVisibility(View.VISIBLE);

                ll_myinfo.setVisibility(View.GONE);
                login_setting_icon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Local copy read again from AccountManager; the field user is set only after initView
        // returns, so it is still null here.
        User user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            imageLoader.displayImage(user.getHeadImg(), login_setting_icon, BitmapUtil.roundOptions);
            if (user.getNick() != null) {
                nickname_edit.setText(user.getNick().trim());
                nickname_edit.setSelection(user.getNick().trim().length());
            }
            mState = user.getState();
            // A null state is turned into "" before the string switch, which would otherwise throw
            // on null.
            if ("".equals(mState) || mState == null) {
                mState = "";
            }
            switch (mState) {
                case "":
                    mTvStage.setText(getString(R.string.please_choose));
                    mRlBabyBirth.setVisibility(View.GONE);
                    mRlBabyGender.setVisibility(View.GONE);
                    break;
                case "0":
                    mTvStage.setText(getString(R.string.beiyunzhong));
                    mRlBabyBirth.setVisibility(View.GONE);
                    mRlBabyGender.setVisibility(View.GONE);
                    break;
                case "1":
                    mTvStage.setText(getString(R.string.huaiyunzhong));
                    mRlBabyBirth.setVisibility(View.VISIBLE);
                    mRlBabyGender.setVisibility(View.GONE);
                    mTvBirthTitle.setText("孕产期");
                    break;
                case "2":
                    mTvStage.setText(getString(R.string.yiyoubaobao));
                    mRlBabyGender.setVisibility(View.VISIBLE);
                    mRlBabyBirth.setVisibility(View.VISIBLE);
                    mTvBirthTitle.setText("宝宝生日");
                    break;
                default:
                    break;
            }
            // Gender text "女" or "0" means woman (0); any other value, including null, falls back
            // to man (1).
            if ("女".equals(user.getGender()) || "0".equals(user.getGender())) {
                mTvSex.setText(getString(R.string.woman));
                mGender = 0;
            } else {
                mTvSex.setText(getString(R.string.man));
                mGender = 1;
            }
            if (user.getBabyBirthday() != null) {
                // A birthday with time 0 is treated as unset and leaves the row empty, so the
                // picker later starts from today.
                if (user.getBabyBirthday().getTime() != 0) {
                    mTvBirthday.setText(DateUtil.converTime3(user.getBabyBirthday().getTime()));
                }
            }
            if (user.getBabySex() != null) {
                // Only "1" or "0" highlights a side; any other non-empty value is kept in
                // mBabyGender without highlighting either.
                if (!"".equals(user.getBabySex())) {
                    mBabyGender = user.getBabySex();
                    if ("1".equals(mBabyGender)) {
                        mIvBoy.setImageDrawable(getResources().getDrawable(R.drawable.prince_foot));
                        mTvBoy.setTextColor(Color.rgb(0x8a, 0xd5, 0xf8));
                    } else if ("0".equals(mBabyGender)) {
                        mIvGirl.setImageDrawable(getResources().getDrawable(R.drawable.princess_foot));
                        mTvGirl.setTextColor(Color.rgb(0xf5, 0xcc, 0xef));
                    }
                }
            }
        }
    }

    /**
     * Upload file name from the last profile save with a new image; the phine_bind_btn path reuses
     * it in its options.
     */
    private String target;

    /**
     * Builds an upper-case random UUID plus optional size tags: width 200 and height 300 give
     * "<UUID>_w200_h300_.jpg"; a null width or height omits its tag.
     */
    public String getOssFilePath(String dir, Integer width, Integer height) {

        UUID uuid = UUID.randomUUID();
        StringBuffer file = new StringBuffer();
        file.append(uuid.toString().toUpperCase());
        if (width != null) {
            file.append("_w").append(width);
        }
        if (height != null) {
            file.append("_h").append(height).append("_");
        }
        file.append(".jpg");

        return file.toString();
    }

    /**
     * Formats the current year and month as six digits, used as the monthly sub-folder for
     * uploads.
     */
    public static String formatYMstr() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        String stsstr = sdf.format(new Date());
        return stsstr;
    }


    /**
     * Cropped image file set in onActivityResult; deleted after a successful upload so the fixed
     * crop file is not reused later.
     */
    File delF;
    /**
     * Media service obtained from the Alibaba SDK when the activity object is created; used for
     * both head-image upload paths.
     */
    MediaService mediaService = AlibabaSDK.getService(MediaService.class);

    /**
     * 上传监听
     */
    private UploadListener uploadListener = new UploadListener() {

        @Override
        public void onUploading(UploadTask task) {

        }

        @Override
        public void onUploadComplete(UploadTask task) {
            // The uploaded file's URL becomes the new head image in the profile request sent right
            // after.
            final String url = task.getResult().url;
            mAmendPresenter.startModifyInfo(url, nickname_edit.getText().toString(), mState, mBabyGender, mBabyBirthdayStr, mGender, "");
            // The cached user is updated and stored at once, before the profile request returns.
            user.setHeadImg(url);
            AccountStoreManager.getInstance(LoginSettingActivity.this).saveUser(user);
            if (delF != null) {
                delF.delete();
            }
        }

        @Override
        public void onUploadFailed(UploadTask task, FailReason failReason) {
            // Dismissing here matters because no presenter callback follows a failed upload.
            mLodingDialog.dismiss();
            MyToast.showToastCenter(LoginSettingActivity.this, "error", Toast.LENGTH_SHORT);
        }

        @Override
        public void onUploadCancelled(UploadTask task) {

        }
    };

    /**
     * Image to upload: set from the camera Uri, the album result, or the cropped file; null means
     * no new picture.
     */
    private Uri mImgUri;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.login_setting_icon:
                LoginDialog dialog = new LoginDialog(this);
                dialog.setListener(this);
                dialog.show();
                break;
            case R.id.login_bind_btn:
                // Exactly 11 characters are required before a code is requested; any other length
                // shows the phone hint.
                if (phine_bind_number.getText().length() == 11) {
                    startVercode(Long.parseLong(phine_bind_number.getText().toString()));
                    // The countdown starts right after the request, so the button is disabled
                    // while the request is in flight; VercodeCallback resets it on failure.
                    mTimeCount.start();
                    login_bind_edit.setFocusable(true);
                    login_bind_edit.setFocusableInTouchMode(true);
                    login_bind_edit.requestFocus();
                } else {
                    MyToast.showToastCenter(getContext(), R.string.phone_null_hint, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.phine_bind_btn:
                // Options use target, which holds a value only after a save click with a new image
                // has set it.
                final UploadOptions options = new UploadOptions.Builder()
                        .dir(OSS_PATH_HEADIMAGE + "/" + formatYMstr())   //设置上传到OSS的dir
                        .aliases(target)   //设置上传到OSS的文件名
                        .build();
                if (mImgUri == null) {
                    mAmendPresenter.startModifyInfo("", nickname_edit.getText().toString(), mState, mBabyGender, mBabyBirthdayStr, mGender, "");
                } else {
                    mediaService.upload(new File(mImgUri.getPath()), "lanbalanma", options, uploadListener);
                }
                break;

        }
    }

    @SuppressLint("SdCardPath")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri mUri;
        switch (requestCode) {
            // Result of a camera capture; a cancelled result does nothing.
            case 1:
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (data != null) {
                    // Prefers the Uri in the returned intent; without an intent, falls back to the
                    // Uri saved by onListener(1) when the camera was started.
                    mUri = (Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                } else {
                    if (mImgUri != null) {
                        mUri = mImgUri;
                    } else {
                        break;
                    }
                }
                if (mUri != null)
                    photoClip(mUri);
                break;
            // Result of an album pick; the Uri comes from BitmapUtil.UriDispose and replaces
            // mImgUri only when it is non-null and non-empty.
            case 2:
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (data != null) {
                    mUri = BitmapUtil.UriDispose(data, this);
                    if (mUri != null && !"".equals(mUri.toString())) {
                        mImgUri = mUri;
                    }
                } else {
                    if (mImgUri != null) {
                        mUri = mImgUri;
                    } else {
                        break;
                    }
                }
                if (mUri != null)
                    photoClip(mUri);
                break;
            case 3:
                // Result of photoClip's crop request: the cropped image is read from the fixed
                // file photoClip named as output, becomes the image to upload, and is shown in the
                // icon.
                if (data != null) {
                    delF = new File("/mnt/sdcard/img.jpg");
                    mImgUri = Uri.fromFile(delF);
                    Bitmap bitm = BitmapFactory.decodeFile(delF.getPath());
                    login_setting_icon.setImageBitmap(bitm);
                }
                break;
        }

    }

    /**
     * Sends the picked image to the system crop activity under request code 3, which
     * onActivityResult handles as the cropped result.
     */
    @SuppressLint("SdCardPath")
    private void photoClip(Uri uri) {
// 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(uri.getPath())), "image/*");
        intent.putExtra("crop", "true");
        // Aspect 1 to 1 keeps the crop square for the round head icon.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Output goes to a fixed file that the request-code-3 branch of onActivityResult reads
        // back and later deletes after upload.
        intent.putExtra("output", Uri.fromFile(new File("/mnt/sdcard/img.jpg")));
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        startActivityForResult(intent, 3);

    }

    /**
     * Disables the send-code button while counting and restores it on finish; VercodeCallback also
     * calls onFinish directly to reset early.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Re-enables the button with "resend" text; without this the button would stay
            // disabled after the countdown.
            login_bind_btn.setText("重新发送");
            login_bind_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            login_bind_btn.setClickable(false);
            // Integer division shows whole seconds: 42 500 ms left displays as "42秒".
            String showStr = millisUntilFinished / 1000 + "秒";
            login_bind_btn.setText(showStr);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent arg1) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any back press clears the "first_login" preference flag.
            PreferencesUtils.savePrefBoolean(LoginSettingActivity.this, "first_login", false);
            // In phone-login mode the login screen is reopened first; the event still goes to
            // super afterwards.
            if (mType == 3) {
                ActivityUtil.startLoginActivity(this);
                finish();
            }
        }
        return super.onKeyDown(keyCode, arg1);
    }

    @Override
    public boolean callbackResult(Object object, Page page, Status status) {
        // Profile results arrive here; binding results arrive in callBackStats instead.
        switch (mType) {
            case SMS_CODE_KEY:

                break;
            case ALTER_DATUM_KEY:
                mLodingDialog.dismiss();
                if (status.getCode() == 0) {
                    // New members go on to phone binding with newmembers false, so that second
                    // screen will not chain again.
                    if (newmembers) {
                        ActivityUtil.startLoginSetting(LoginSettingActivity.this, PHINE_BINDING_KEY, false);
                    } else {
                        LoginMonitor.getInstance().IssuedMonitor(AccountManager.getInstance(this).getUser(), status);


                    }
                    // Closes this screen two seconds after a successful save; MyHandler's null
                    // check skips finish if the activity is already gone.
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
                break;
            case PHINE_BINDING_KEY:
                // Binding mode only shows the server message here; its success handling is in
                // callBackStats.
                MyToast.showToastCenter(this, status.getCninfo() + "", Toast.LENGTH_SHORT);
                break;
            case LOGIN_MOBILE:
                // Phone login finishes the screen on code 0 and otherwise shows the server
                // message.
                mLodingDialog.dismiss();
                if (status.getCode() == 0) {
                    finish();
                } else {
                    MyToast.showToastCenter(this, status.getCninfo() + "", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void callBackStats(Status status) {
        // Status-only answers; profile mode just shows the message, binding mode also acts on
        // success.
        switch (mType) {
            case SMS_CODE_KEY:

                break;
            case ALTER_DATUM_KEY:
                MyToast.showToastCenter(this, status.getCninfo(), Toast.LENGTH_SHORT);
                break;
            case PHINE_BINDING_KEY:
                MyToast.showToastCenter(this, status.getCninfo(), Toast.LENGTH_SHORT);
                // On success the new number is written into the shared user, saved, passed to
                // LoginMonitor, and the screen finishes with result code 1009.
                if (status.getCode() == 0) {
                    user.setMobile(phine_bind_number.getText().toString());
                    AccountManager.getInstance(this).updateUser(user);
                    LoginMonitor.getInstance().IssuedMonitor(user, status);
                    setResult(1009);
                    finish();

                }
                break;
            case LOGIN_MOBILE:
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrer(int code, String message) {
        // Shared error path for the activity's presenters: dismisses the loading dialog and shows
        // a generic message.
        mLodingDialog.dismiss();
        MyToast.showToastCenter(this, "error", Toast.LENGTH_SHORT);
    }

    @Override
    public void logoutCallback() {

    }


    @Override
    public void onListener(int proper) {
        // Choice from the image dialog: 1 starts the camera and keeps its output Uri in mImgUri; 2
        // opens the album, whose Uri arrives later in onActivityResult.
        switch (proper) {
            case 1:
                mImgUri = ImageUploadUtil.camera(this);
                break;
            case 2:
                ImageUploadUtil.photoAlbum(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialog and countdown are stopped here so neither touches this activity after it is
        // destroyed.
        if (mLodingDialog != null) {
            mLodingDialog.dismiss();
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    /**
     * Handler with a weak reference, so a delayed message does not keep a finished activity in
     * memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LoginSettingActivity> activity;

        public MyHandler(LoginSettingActivity loginSettingActivity) {
            activity = new WeakReference<>(loginSettingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginSettingActivity settingActivity = activity.get();
            // Only message 0 finishes the activity, and only while the activity is still
            // reachable.
            if (msg.what == 0 && settingActivity != null) {
                settingActivity.finish();
            }
            super.handleMessage(msg);

        }
    }
}
