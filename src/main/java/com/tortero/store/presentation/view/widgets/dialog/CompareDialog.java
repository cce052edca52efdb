/*
 * Shows one dialog layout in three modes chosen by show(): a choice between two radio buttons, a
 * price entry with a unit label, or a plain message with a confirm button. Each show() call sets
 * which sections are visible and the title, and stores in mSettingType what the confirm button
 * should do. Radio changes also update mSettingType. On confirm, onClick uses mSettingType to
 * dismiss, to pass the radio choice to CompareCallback, or to check the price with isNumber and
 * pass it with mId to MessageCallback. onClick calls the callbacks without a null check, so the
 * matching listener must be set before the user can confirm.
 */
package com.tortero.store.presentation.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.library.util.PreferencesUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 奶粉标准对话框.
 */
public class CompareDialog extends Dialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Used as the show() type for the radio mode, and as the mSettingType value for the first
     * radio button, which is passed to CompareCallback.
     */
    public static final int SETTING_CRITERION_TYPE = 0;

    /**
     * Value of mSettingType when the second radio button is checked; CompareCallback receives it
     * as 1.
     */
    public static final int SETTING_AXE_TYPE = 1;

    /**
     * show() type for the price entry mode; it shares the value 1 with SETTING_AXE_TYPE, but it is
     * only compared against show()'s argument, never against mSettingType.
     */
    public static final int REMIND_KEY = 1;

    /**
     * show() type for the message mode, which shows mCninfo and a confirm button.
     */
    public static final int EXCHANGE_KEY = 2;

    /**
     * Stored in mSettingType by the message mode so that confirm only dismisses the dialog.
     */
    public static final int EXCHANGE_KEY_1 = 3;

    public static final int SETTING_KEY = 0;

    /**
     * mSettingType value for the price entry mode; it is also the type passed to MessageCallback.
     */
    public static final int SETTING_MESSAGE_KEY = 2;

    /**
     * 选择按钮.
     */
    private RadioGroup compare_dialog_layout;

    /**
     * 单选按钮.
     */
    private RadioButton dialog_radio_criterion, dialog_radio_axe;

    /**
     * 功能键.
     */
    private Button dialog_confirm;

    /**
     * 选择值.
     */
    private int mSettingType;

    /**
     * Used for preferences, string and color resources and the error toast.
     */
    private Context mContext;

    /**
     * The int preference "pot_key", read again on each show; 0 selects the first radio button and
     * the jars unit, and any other value selects the other ones.
     */
    private int mPotType;

    private CompareCallback mCallback;

    private MessageCallback mMessageCallback;

    /**
     * 价格输入框.
     */
    private EditText dialog_edit_price;

    /**
     * Row holding the price input and unit; it is visible only in the REMIND_KEY mode.
     */
    private LinearLayout dialog_remind_layout;

    /**
     * 标题.
     */
    private TextView dialog_title, dialog_unit, dialog_show;

    /**
     * Message for the EXCHANGE_KEY mode; only the (Context, String) constructor sets it.
     */
    private String mCninfo;

    /**
     * Set only by the three-argument show() and passed unchanged to MessageCallback; it stays 0 if
     * that show() was never called.
     */
    private int mId;

    /**
     * A null or empty text keeps the current title; this works before show() because the
     * constructors bind the views.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text))
            dialog_title.setText(text);
    }

    /**
     * 设置单位计量.
     */
    public void show(int type, int id, int priceType) {
        // Stored before the switch, so mId is updated for every type, including types that are not
        // handled.
        mId = id;
        // Only types 0 and 1 are handled; any other value shows the dialog with its views as a
        // previous call left them.
        switch (type) {
            case SETTING_CRITERION_TYPE:
                compare_dialog_layout.setVisibility(View.VISIBLE);
                dialog_remind_layout.setVisibility(View.GONE);
                dialog_title.setText(R.string.milk_powder_standard);
                mPotType = PreferencesUtils.loadPrefInt(mContext,
                        "pot_key", 0);
                if (mPotType == 0) {
                    dialog_radio_criterion.setChecked(true);
                    dialog_radio_axe.setChecked(false);
                } else {
                    dialog_radio_criterion.setChecked(false);
                    dialog_radio_axe.setChecked(true);
                }
                break;

            case REMIND_KEY:
                compare_dialog_layout.setVisibility(View.GONE);
                dialog_remind_layout.setVisibility(View.VISIBLE);
                dialog_title.setText(R.string.milk_remind_standard);
                dialog_show.setVisibility(View.VISIBLE);
                // With this value, confirm validates the price instead of calling CompareCallback.
                mSettingType = SETTING_MESSAGE_KEY;
                mPotType = PreferencesUtils.loadPrefInt(mContext,
                        "pot_key", 0);
                if (dialog_edit_price != null) {
                    // Clears the previous entry so an earlier value is not confirmed again.
                    dialog_edit_price.setText("");
                }
                // For example, priceType 0 with pot_key 1 shows element_slice_gs, while priceType
                // 1 always shows element_slices; any other priceType keeps the unit text from
                // before.
                switch (priceType) {
                    case 0:
                        if (mPotType == 0) {
                            dialog_unit.setText(mContext
                                    .getString(R.string.element_slice_jars));
                        } else {
                            dialog_unit.setText(mContext
                                    .getString(R.string.element_slice_gs));
                        }
                        break;

                    case 1:
                        dialog_unit.setText(mContext
                                .getString(R.string.element_slices));
                        break;
                }

                break;

        }

        // Called after all the views are set up, so the dialog opens in its final state.
        super.show();
    }

    /**
     * 设置不同Dialog.
     */
    public void show(int type) {
        // Handles types 0, 1 and 2; any other type shows the dialog unchanged.
        switch (type) {
            case SETTING_CRITERION_TYPE:
                compare_dialog_layout.setVisibility(View.VISIBLE);
                dialog_remind_layout.setVisibility(View.GONE);
                dialog_title.setText(R.string.milk_powder_standard);
                mPotType = PreferencesUtils.loadPrefInt(mContext,
                        "pot_key", 0);
                // mSettingType is set directly because onCheckedChanged fires only when the
                // checked button changes, so showing again with the same choice would not set it.
                if (mPotType == 0) {
                    dialog_radio_criterion.setChecked(true);
                    dialog_radio_axe.setChecked(false);
                    mSettingType = SETTING_CRITERION_TYPE;
                } else {
                    dialog_radio_criterion.setChecked(false);
                    dialog_radio_axe.setChecked(true);
                    mSettingType = SETTING_AXE_TYPE;
                }
                break;

            case REMIND_KEY:
                compare_dialog_layout.setVisibility(View.GONE);
                dialog_remind_layout.setVisibility(View.VISIBLE);
                dialog_title.setText(R.string.milk_remind_standard);
                mSettingType = SETTING_MESSAGE_KEY;
                if (dialog_edit_price != null) {
                    dialog_edit_price.setText("");
                }
                break;

            // The title size, colors, padding and confirm label set here are not reset by the
            // other branches, so later show() calls keep this styling.
            case EXCHANGE_KEY:
                compare_dialog_layout.setVisibility(View.GONE);
                dialog_remind_layout.setVisibility(View.GONE);
                dialog_show.setVisibility(View.VISIBLE);
                dialog_title.setText("提示");
                dialog_title.setTextSize(18);
                dialog_title.setTextColor(mContext.getResources().getColor(
                        R.color.black));
                dialog_show.setText(mCninfo);
                dialog_show.setTextSize(17);
                dialog_show.setTextColor(mContext.getResources().getColor(
                        R.color.home_item_text_gray));
                dialog_show.setPadding(0, 20, 0, 15);
                dialog_confirm.setText("确定");
                mSettingType = EXCHANGE_KEY_1;
                break;

        }

        super.show();
    }

    /**
     * 设置选择回调.
     */
    public void setOnCompleteListener(CompareCallback callback) {
        mCallback = callback;
    }

    public void setOnMessageListener(MessageCallback messageCallback) {
        mMessageCallback = messageCallback;
    }

    /**
     * The public constructors that take no theme use the MyDialog2 style; every constructor binds
     * the views before returning.
     */
    public CompareDialog(Context context) {
        super(context, R.style.MyDialog2);
        mContext = context;
        initContentView(context);

    }

    public CompareDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initContentView(context);
    }

    protected CompareDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initContentView(context);
    }

    /**
     * Supplies the message that show(EXCHANGE_KEY) displays.
     */
    public CompareDialog(Context context, String string) {
        super(context, R.style.MyDialog2);
        mContext = context;
        mCninfo = string;
        initContentView(context);
    }

    /**
     * 初始化.
     */
    private void initContentView(Context context) {

        // The layout must be set before findViewById, or the lookups would return null.
        setContentView(R.layout.compare_dialog_layout);
        compare_dialog_layout = (RadioGroup) findViewById(R.id.dialog_group_layout);
        dialog_radio_criterion = (RadioButton) findViewById(R.id.dialog_radio_criterion);
        dialog_radio_axe = (RadioButton) findViewById(R.id.dialog_radio_axe);

        dialog_remind_layout = (LinearLayout) findViewById(R.id.dialog_remind_layout);
        dialog_edit_price = (EditText) findViewById(R.id.dialog_edit_price);
        dialog_unit = (TextView) findViewById(R.id.dialog_unit);
        dialog_confirm = (Button) findViewById(R.id.dialog_confirm);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_show = (TextView) findViewById(R.id.dialog_show);

        initListener();
    }

    /**
     * 监听事件.
     */
    private void initListener() {
        compare_dialog_layout.setOnCheckedChangeListener(this);
        dialog_confirm.setOnClickListener(this);
    }

    /**
     * Maps the checked radio button to 0 or 1 in mSettingType; other ids leave it unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.dialog_radio_criterion:
                mSettingType = SETTING_CRITERION_TYPE;
                break;
            case R.id.dialog_radio_axe:
                mSettingType = SETTING_AXE_TYPE;
                break;
        }
    }

    /**
     * Only the confirm button is handled; mSettingType decides between closing the dialog,
     * reporting the radio choice, and checking the price.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_confirm:

                if (mSettingType == EXCHANGE_KEY_1) {
                    dismiss();
                } else {
                    // For example, after the second radio button is chosen, this calls
                    // onCompare(1) and then closes the dialog.
                    if (mSettingType != SETTING_MESSAGE_KEY) {
                        mCallback.onCompare(mSettingType);
                        dismiss();
                    } else {

                        // Valid input is passed as the raw string; invalid input shows a toast,
                        // and the dialog stays open so the user can correct it.
                        if (isNumber(dialog_edit_price.getText().toString())) {
                            mMessageCallback.onCompare(
                                    CompareDialog.SETTING_MESSAGE_KEY, mId,
                                    dialog_edit_price.getText().toString());
                            dismiss();
                        } else {
                            MyToast.showToastCenter(mContext, "输入错误", Toast.LENGTH_SHORT);
                        }

                    }
                }

                break;
        }
    }

    // 判断输入值是否均为数字
    public static boolean isNumber(String str) {
        // matches() needs the whole string: one to five digits, then an optional dot followed by
        // one or two digits. "12.5" and "99999.99" pass, while "123456", "1.234", "12.", ".5" and
        // "" fail.
        Pattern pattern = Pattern.compile("\\d{1,5}+(\\.\\d{1,2})?$");
        Matcher match = pattern.matcher(str);
        if (match.matches() == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 对话框选择返回值.
     */
    public interface CompareCallback {
        /**
         * Receives SETTING_CRITERION_TYPE or SETTING_AXE_TYPE, because onClick routes the other
         * mSettingType values elsewhere.
         */
        public void onCompare(int type);
    }

    public interface MessageCallback {
        /**
         * type is always SETTING_MESSAGE_KEY, id is mId, and number is input that isNumber
         * accepted.
         */
        public void onCompare(int type, int id, String number);
    }
}
