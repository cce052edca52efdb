/*
 * Lets the user pick a photo, attach one of their orders and write a caption, then uploads the
 * photo and posts the caption with the photo's URL. Tapping the image opens a LoginDialog whose
 * onListener callback starts the camera or the album, and onActivityResult loads the chosen image
 * into the preview. Choosing an order fills orderid and swaps the order picker for an order
 * summary. The submit click in MyOnClick checks the caption, order and image, decodes the file to
 * build a sized random name, and uploads it through MediaService. SubmitClass then hands the
 * returned URL to BimapUploadPresenter, whose result comes back in callbackResult or onErrer.
 * mUri, mImageId and orderid are the state these steps share.
 */
package com.tortero.store.presentation.view.photoWall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.tortero.store.library.util.ImageLoader.ImageUploadUtil;
import com.tortero.store.library.util.ImageLoader.SyncImageLoader;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.photoWall.BimapUploadPresenter;
import com.tortero.store.presentation.view.BaseActivity;
import com.tortero.store.presentation.view.widgets.dialog.LodingDialog;
import com.tortero.store.presentation.view.widgets.dialog.loginDialog.LoginDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Function: <br/>
 * 照片上传
 */

public class ImageUploadActivity extends BaseActivity implements BaseCallbackPresenter, LoginDialog.LoginImageDialogListener {


    /**
     * Top-level upload directory; MyOnClick joins it with the current year-month to form the
     * upload dir.
     */
    public static final String OSS_PATH_REALSHOT = "rs";
	/**
	 * Intent extra keys read in initData; the BITMAP_URI value may be a Uri or anything whose
	 * toString is a file path.
	 */
	public static final String BITMAP_URI = "uri";
	public static final String BITMAP_ID = "id";
    //图片异步加载器
    private SyncImageLoader mLoader;

    /**
     * Set to the request code (1 camera, 2 album) or to the BITMAP_ID extra; MyOnClick uses it to
     * choose how the file path is resolved.
     */
    private int mImageId;
    private LodingDialog mDialog;
    ImageView upload_image;
    EditText image_upload_input_box;
    /**
     * Stays null until ChooseOrderActivity returns result code 100; submit refuses while it is
     * null, and the upload completion only posts when it is set.
     */
    Long orderid;
    TextView repay_can_input_count;
    Uri uri = null;
    private TextView subclass_actionbar_title;
    private TextView shopping_bar_text;
    private RelativeLayout upload_order, show_order1;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView order_icon;
    private TextView order_title;
    private BimapUploadPresenter mPresenter;
    private RelativeLayout shopping_cart_layout;
    private LinearLayout home_sliding_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter, loader and dialog must exist before initView and initData, because
        // initData may already start an image load through mLoader.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = new BimapUploadPresenter(this, this);
        mLoader = new SyncImageLoader();
        mDialog = new LodingDialog(this);
        initView();
        setListener();
        initData();
    }

    public void initView() {
        show_order1 = (RelativeLayout) findViewById(R.id.show_order1);//有所屬订单 父布局
        home_sliding_btn = (LinearLayout) findViewById(R.id.home_sliding_btn);
        order_icon = (ImageView) findViewById(R.id.order_icon);  //所属订单 图片
        order_title = (TextView) findViewById(R.id.order_title);  //所属订单 标题
        subclass_actionbar_title = (TextView) findViewById(R.id.subclass_actionbar_title);  //标题栏的标题
        shopping_bar_text = (TextView) findViewById(R.id.shopping_bar_text);
        shopping_bar_text.setVisibility(View.VISIBLE);
        subclass_actionbar_title.setText(R.string.release_image_title);
        repay_can_input_count = (TextView) findViewById(R.id.repay_can_input_count);
        image_upload_input_box = (EditText) findViewById(R.id.image_upload_input_box);
        upload_image = (ImageView) findView(R.id.upload_image);
        upload_order = (RelativeLayout) findViewById(R.id.upload_order);

        upload_order.setOnClickListener(this);
        upload_image.setOnClickListener(this);
        shopping_bar_text.setText(R.string.release);

        // Keeps the remaining-character label in step with the caption box.
        image_upload_input_box.addTextChangedListener(mTextWatcher);
        shopping_cart_layout = (RelativeLayout) findViewById(R.id.shopping_cart_layout);
        home_sliding_btn.setOnClickListener(this);
        // This layout acts as the submit button; it and shopping_bar_text are made unclickable
        // during an upload and re-enabled in callbackResult or onErrer.
        shopping_cart_layout.setOnClickListener(new MyOnClick());

    }

    /**
     * 生成OSS保存路径
     *
     * @param dir 目录
     */
    public String getOssFilePath(String dir, Integer w, Integer h) {
        // Builds an upper-case random UUID plus optional size parts, e.g. w=800, h=600 gives
        // "<UUID>_w800_h600_.jpg"; a null w or h drops its part; the dir argument does not appear
        // in the result.
        UUID u = UUID.randomUUID();
        StringBuffer sb = new StringBuffer();
        sb.append(u.toString().toUpperCase());
        if (w != null){
            sb.append("_w" + w);
        }
        if (h != null) {
            sb.append("_h" + h).append("_");
        }
        sb.append(".jpg");
        return sb.toString();
    }

    /**
     * 格式化 年月
     */
    public static String formatYMstr() {
        // Four-digit year followed by two-digit month in the device's default time zone; used as
        // the upload subdirectory.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return sdf.format(new Date());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 are the camera and album results; the order chooser uses request
        // code 0, which matches no case and falls through to the result-code check below.
        switch (requestCode) {
            case 2:// 相册
                if (data != null) {
                    Uri uri2 = BitmapUtil.UriDispose(data, this);
                    Log.i("uri", uri2.toString());
                    // Kept in mUri so the submit click reads the file from this Uri's path
                    // (mImageId 2).
                    mUri = uri2;
                    mImageId = requestCode;
                    mLoader.loadImage(this, mImageId, mUri, imageListener);
                } else {
                    return;
                }
                break;
            case 1:// 照相
                Log.i("onActivityResult", "Intent+" + data);
                Uri photoUri;
                // The camera may return a null Intent; then the Uri saved in onListener is used if
                // its file exists, otherwise the method returns early, skipping the order check
                // too.
                if (data != null) {
                    photoUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                } else {
                    if (mUri != null && new File(mUri.getPath()).exists()) {
                        photoUri = mUri;
                    } else {
                        return;
                    }
                }

                if (photoUri != null) {
                    mImageId = requestCode;
                    mLoader.loadImage(this, mImageId, photoUri, imageListener);
                }
                break;
        }

        // Checked whatever the request code was; a missing orderid extra defaults to 1.
        if (resultCode == 100) {
            if (data != null) {
                String url = data.getStringExtra("imageurl");
                String subject = data.getStringExtra("title");
                orderid = data.getLongExtra("orderid", 1);
                // Only when both URL and title are present is the picker hidden and the order
                // summary shown, and the summary becomes clickable to choose again.
                if (url != null && subject != null) {
                    show_order1.setVisibility(View.VISIBLE); //有所屬訂單 布局
                    show_order1.setOnClickListener(this); //切换所属订单
                    upload_order.setVisibility(View.GONE);//整个选择订单的布局
                    imageLoader.displayImage(url, order_icon, BitmapUtil.normalOptions);
                    order_title.setText(subject);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_image:// 选择图片
                // The dialog reports the user's choice back through onListener.
                LoginDialog login = new LoginDialog(this);
                login.setListener(this);
                login.show();
                break;
            case R.id.upload_order:// 选择订单
                startActivityForResult(new Intent(this, ChooseOrderActivity.class), 0);
                break;
            case R.id.show_order1: // 切换订单
                startActivityForResult(new Intent(this, ChooseOrderActivity.class), 0);
                break;
            case R.id.home_sliding_btn:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    public void initData() {
        // 从我的晒单选好的图片（路径或Uri）
        Object picked = getIntent().getExtras() == null ? null : getIntent().getExtras().get(BITMAP_URI);
        if (picked != null) {
            mUri = picked instanceof Uri ? (Uri) picked : Uri.fromFile(new File(picked.toString()));
            // Defaults to 0 when the extra is absent.
            mImageId = getIntent().getIntExtra(BITMAP_ID, 0);
            mLoader.loadImage(this, mImageId, mUri, imageListener);
        }
    }

    public void setListener() {
    }

    public int getLayoutId() {
        return R.layout.image_upload_layout;
    }
//上传感言结果回调
    @Override
    public boolean callbackResult(Object result, Page page, Status status) {
        // Code 0 means success: toast, open the user's photo page and finish; any other code only
        // toasts the server message. Either way the progress dialog closes and both submit views
        // become clickable again.
        if (status.getCode() == 0) {
            MyToast.showToastCenter(this, status.getCninfo(), Toast.LENGTH_SHORT);
            ActivityUtil.startMyPhotoActivity(this);  //上传成功 跳转到 我的相片墙界面
            finish();
        } else {
            MyToast.showToastCenter(this, status.getCninfo(), Toast.LENGTH_SHORT);
        }
        if (mDialog.isShowing()) mDialog.dismiss();
        shopping_cart_layout.setClickable(true);
        shopping_bar_text.setClickable(true);
        return false;
    }

    @Override
    public void onErrer(int code, String cninfo) {
        // Also called by SubmitClass on upload failure with -1 and null; the arguments are ignored
        // and a fixed failure message is shown.
        MyToast.showToastCenter(this, R.string.upload_fail_hint, Toast.LENGTH_SHORT);
        if (mDialog.isShowing()) mDialog.dismiss();
        shopping_cart_layout.setClickable(true);
        shopping_bar_text.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(ImageUploadActivity.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(ImageUploadActivity.class.getName());
    }


    /**
     * Shared by the camera launch, onActivityResult, initData and the submit click.
     */
    private Uri mUri;

    @Override
    public void onListener(int type) {
        switch (type) {
            case 1://照相
                // The camera target Uri is kept so onActivityResult can fall back to it when the
                // result Intent is null.
                mUri = ImageUploadUtil.camera(this);
                break;
            case 2://相冊
                ImageUploadUtil.photoAlbum(this);
                break;
        }
    }

    /**
     * Function: <br/>
     * edit_text输入监听
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;// 变化后的文本
        private int editStart; // 光标开始位置
        private int editEnd; // 光标结束位置
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            editStart = image_upload_input_box.getSelectionStart();
            editEnd = image_upload_input_box.getSelectionEnd();
            // Shows 120 minus the caption length, e.g. 35 characters gives "85".
            repay_can_input_count.setText((120 - temp.length()) + "");
            if (temp.length() > 119) {
            }
        }
    };
    String path = null;
    /**
     * Obtained once when the activity instance is created; every upload in MyOnClick goes through
     * it.
     */
    MediaService mediaService = AlibabaSDK.getService(MediaService.class);

    /**
     * Upload callback: on completion it closes the dialog and posts the caption, type 1, orderid
     * as text and the uploaded URL through the presenter, whose result arrives in callbackResult;
     * a failure goes to onErrer so the buttons unlock.
     */
    class SubmitClass implements UploadListener {
        @Override
        public void onUploadComplete(UploadTask uploadTask) {
            if (mDialog.isShowing()) mDialog.dismiss();
            String url = uploadTask.getResult().url;
            if (orderid != null) {
                mPresenter.uploadData(image_upload_input_box.getText().toString(), 1, orderid + "", url);
            }

        }

        @Override
        public void onUploading(UploadTask uploadTask) {

        }

        @Override
        public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
            onErrer(-1, null);
        }

        @Override
        public void onUploadCancelled(UploadTask uploadTask) {

        }
    }


    class MyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Checks run in order: caption length (14 characters are rejected, 15 pass), then
            // order, then image, then non-empty caption, each failing with its own toast.
            if (image_upload_input_box.getText().length() < 15) {
                MyToast.showToastCenter(ImageUploadActivity.this, "分享感言必须大于15字！", Toast.LENGTH_SHORT);
            } else {
                if (orderid != null) {
                    if (mUri != null) {
                        if (!TextUtils.isEmpty(image_upload_input_box.getText().toString())) {

                            // Locked so a second tap cannot start another upload before a callback
                            // unlocks them.
                            shopping_cart_layout.setClickable(false);
                            shopping_bar_text.setClickable(false);

                            //step 1
                            //获取上传照片的路径
                            switch (mImageId) {
                                // Camera Uris go through BitmapUtil to get an absolute path; album
                                // Uris already carry a file path.
                                case 1:
                                    mDialog.show();
                                    path = BitmapUtil.getAbsoluteImagePath(mUri, ImageUploadActivity.this);
                                    break;
                                case 2:
                                    mDialog.show();
                                    path = mUri.getPath();
                                    break;
                            }
                            //step 2
                            //生成oss保存路径
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            String fileName = getOssFilePath(OSS_PATH_REALSHOT, bitmap.getWidth(), bitmap.getHeight());
                            UploadOptions uploadOptions = new UploadOptions.Builder()    // 上传配置
                                    .dir(OSS_PATH_REALSHOT + "/" + formatYMstr())        // 上传到oss的目录
                                    .aliases(fileName)        	 // 上传到oss上的 文件名称
                                    .build();
                            //step 3
                            // 上传到oss, 完成后回调 SubmitClass
                            mediaService.upload(new File(path), "lanbalanma", uploadOptions, new SubmitClass());
                        } else {
                            MyToast.showToastCenter(ImageUploadActivity.this, R.string.describe_null_hint, Toast.LENGTH_SHORT);
                        }
                    } else {
                        MyToast.showToastCenter(ImageUploadActivity.this, R.string.describe_null_image, Toast.LENGTH_SHORT);
                    }
                } else {
                    MyToast.showToastCenter(ImageUploadActivity.this, "请选择要分享的订单商品！", Toast.LENGTH_SHORT);
                }

            }
        }
    }

    /**
     * Function: <br/>
     * 载入图片
     */
    SyncImageLoader.OnImageLoadListener imageListener = new SyncImageLoader.OnImageLoadListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void OnImageLoad(Integer t, Bitmap bitmap) {
            // Shared by all three load calls; the loaded bitmap becomes the background of the
            // preview image.
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            upload_image.setBackgroundDrawable(bd);

        }
    };
}
