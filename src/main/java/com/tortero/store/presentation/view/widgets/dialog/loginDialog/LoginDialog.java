/*
 * A styled dialog built from one layout that holds a photo-choice section, a share section and a
 * two-user section. Each constructor inflates all three through initView and then picks which
 * section shows by toggling visibility. Every tappable button or row goes to onClick, which turns
 * the tap into an integer code, passes it to the listener from setListener and then dismisses the
 * dialog. The codes 1 to 4 match the public constants, and the user rows reuse 3 and 4.
 * setListener must be called before the dialog can be tapped.
 */
package com.tortero.store.presentation.view.widgets.dialog.loginDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ImageLoader.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LoginDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the codes passed to LoginImageDialogListener.onListener. onClick writes the same
     * numeric values directly instead of naming these constants.
     */
    public static final int PHOTOGRAPH_TYPE = 1;
    public static final int PHOTO_ALBUM_TYPE = 2;

    public static final int WEIXIN_SHARE = 3;
    public static final int WEIXIN_CIRCLE_SHARE = 4;

    /**
     * USER1 and USER2 have the same values as the two share codes. A listener cannot tell a user
     * row tap from a share tap by the code alone, so it has to know which constructor built the
     * dialog.
     */
    public static final int USER1 = 3;
    public static final int USER2 = 4;

    private Button photograph_btn;
    private Button photo_album_btn;
    private RelativeLayout dialog_user;
    private LinearLayout dialog_share;
    private LinearLayout dialog_photo;
    private LinearLayout weixin;
    private LinearLayout pengyouquan;
    private RelativeLayout user1;
    private RelativeLayout user2;

    private TextView username;
    private TextView username2;
    private TextView score;
    private TextView score2;

    private ImageView headimage_1;
    private ImageView headimage_2;

    private TextView content;

    private Context mContext;

    private LoginImageDialogListener mDialogListener;

    /**
     * This is the shared loader instance that fetches the two avatar images asynchronously into
     * their views, using the options from BitmapUtil.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public void setListener(LoginImageDialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    /**
     * Shows the layout with its default section visibility and fills in no text.
     */
    public LoginDialog(Context context) {
        super(context, R.style.MyDialog2);
        this.mContext = context;
        initView();
    }

    /**
     * Share variant: the int argument is never read and only selects this overload. It shows the
     * share section and hides the photo section.
     */
    public LoginDialog(Context context, int i) {
        super(context, R.style.MyDialog2);
        initView();

        dialog_share.setVisibility(View.VISIBLE);
        dialog_photo.setVisibility(View.GONE);

    }

    /**
     * Two-user variant: the dialog_title string is appended to the message before it is shown.
     * Each score reads as a fixed label followed by the points, so points1 = 120 shows the label
     * and then 120.
     */
    public LoginDialog(Context context, String name1, String name2, int points1, int points2, String headimage1Url,
                       String headimage2Url, String message) {
        super(context, R.style.MyDialog2);

        initView();
        dialog_user.setVisibility(View.VISIBLE);
        dialog_photo.setVisibility(View.GONE);
        message += context.getResources().getText(R.string.dialog_title);
        content.setText(message);
        username.setText(name1);
        username2.setText(name2);
        score.setText("积分:" + points1);
        score2.setText("积分:" + points2);
        imageLoader.displayImage(headimage1Url, headimage_1, BitmapUtil.roundOptions);
        imageLoader.displayImage(headimage2Url, headimage_2, BitmapUtil.roundOptions);
    }

    protected LoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This must run before any view field is used. setContentView inflates the layout, every view
     * is then looked up by id, and the six tappable ones get this dialog as their click listener.
     */
    private void initView() {

        setContentView(R.layout.login_dialog_layout);

        photograph_btn = (Button) findViewById(R.id.photograph_btn);
        photo_album_btn = (Button) findViewById(R.id.photo_album_btn);
        dialog_user = (RelativeLayout) findViewById(R.id.dialog_user);
        dialog_share = (LinearLayout) findViewById(R.id.dialog_share);
        dialog_photo = (LinearLayout) findViewById(R.id.dialog_photo);
        weixin = (LinearLayout) findViewById(R.id.weixin);
        pengyouquan = (LinearLayout) findViewById(R.id.pengyouquan);
        user1 = (RelativeLayout) findViewById(R.id.user1);
        user2 = (RelativeLayout) findViewById(R.id.user2);
        username = (TextView) findViewById(R.id.username);
        username2 = (TextView) findViewById(R.id.username2);
        score = (TextView) findViewById(R.id.score);
        score2 = (TextView) findViewById(R.id.score2);
        headimage_1 = (ImageView) findViewById(R.id.headimage_1);
        headimage_2 = (ImageView) findViewById(R.id.headimage_2);
        content = (TextView) findViewById(R.id.dialog_content);

        photograph_btn.setOnClickListener(this);
        photo_album_btn.setOnClickListener(this);
        weixin.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        user1.setOnClickListener(this);
        user2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch calls the listener first and dismisses afterwards, so the listener runs
        // while the dialog is still showing. The isShowing check skips dismiss when the dialog is
        // not on screen.
        switch (v.getId()) {
            case R.id.photograph_btn:
                mDialogListener.onListener(1);
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.photo_album_btn:
                mDialogListener.onListener(2);
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.weixin:
                mDialogListener.onListener(3);
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.pengyouquan:
                mDialogListener.onListener(4);
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.user1:
                mDialogListener.onListener(3);
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.user2:
                mDialogListener.onListener(4);
                if (isShowing()) {
                    dismiss();
                }
                break;

        }
    }

    /**
     * Receives the code of the tapped option; this one method serves all three sections.
     */
    public interface LoginImageDialogListener {
        public void onListener(int index);
    }

}
