/*
 * Shows unread badges for system notices, comments and praises, with counts taken from the "sys",
 * "com" and "pri" intent extras. Tapping a row opens that list, zeroes its count and hides its
 * badge. Leaving through the back key or the back button posts one MessageDto carrying the three
 * current counts on the default EventBus, so a subscriber can update its own badges.
 */
package com.tortero.store.presentation.view.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortero.store.R;
import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.presentation.model.dto.MessageDto;
import com.tortero.store.presentation.view.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MyNotifyActivity extends BaseActivity {
    private LinearLayout mBack;
    private TextView mTitle;
    private RelativeLayout mTitleRight,mNotify,mComment,mPraise;
    TextView mSystemNotify,mCommentNotify,mPraiseNotify;
    /**
     * Unread counts; they start from the intent and drop to 0 once their row is opened, and their
     * final values are what gets posted on exit.
     */
    int mSysNum,mComNum,mPriNum;
    /**
     * One instance is reused for every post; its fields are overwritten just before posting.
     */
    private MessageDto messageDto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynotify);
        Intent in=getIntent();
        // A missing extra counts as 0, which leaves that badge as the layout sets it.
        mSysNum=in.getIntExtra("sys",0);
        mComNum=in.getIntExtra("com",0);
        mPriNum=in.getIntExtra("pri",0);
        messageDto=new MessageDto();
        initView();
        initData();
        setListener();
    }

    /**
     * initial and display views
     */
    private void initView() {
        mTitle=(TextView)findViewById(R.id.subclass_actionbar_title);
        mBack=(LinearLayout)findViewById(R.id.home_sliding_btn);
        mTitleRight=(RelativeLayout)findViewById(R.id.shopping_cart_layout);
        mNotify=(RelativeLayout)findViewById(R.id.system_notify);
        mComment=(RelativeLayout)findViewById(R.id.comment);
        mPraise=(RelativeLayout)findViewById(R.id.praise);
        mSystemNotify=(TextView)findViewById(R.id.notify_num);
        mCommentNotify=(TextView)findViewById(R.id.notify_num_comment);
        mPraiseNotify=(TextView)findViewById(R.id.notify_num_praise);
    }

    /**
     * init datas for current views，run after initView()
     */
    private void initData() {
        mTitle.setText(R.string.mymessage);
        mTitleRight.setVisibility(View.GONE);
        mBack.setOnClickListener(new BackClickListener());
        // Only a non-zero count shows its badge: counts above 9 read "9+", smaller ones read "+n",
        // for example 3 becomes "+3".
        if(mSysNum!=0){
            mSystemNotify.setVisibility(View.VISIBLE);
            if(mSysNum>9)
                mSystemNotify.setText(String.valueOf("9+"));
            else
                mSystemNotify.setText(String.valueOf("+"+mSysNum));
        }
        if(mComNum!=0){
            mCommentNotify.setVisibility(View.VISIBLE);
            if(mComNum>9)
                mCommentNotify.setText(String.valueOf("9+"));
            else
                mCommentNotify.setText(String.valueOf("+"+mComNum));
        }
        if(mPriNum!=0){
            mPraiseNotify.setVisibility(View.VISIBLE);
            if(mPriNum>9)
                mPraiseNotify.setText(String.valueOf("9+"));
            else
                mPraiseNotify.setText(String.valueOf("+"+mPriNum));
        }
    }

    /**
     * set listeners needed，run after initData()
     */
    private void setListener() {
        mNotify.setOnClickListener(mOnClickListener);
        mComment.setOnClickListener(mOnClickListener);
        mPraise.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // super handles the back key first; the counts are then posted so the screen underneath
        // gets them.
        super.onBackPressed();
        messageDto.setSysMsgNum(mSysNum);
        messageDto.setCommentMsgNum(mComNum);
        messageDto.setPraiseMsgNum(mPriNum);
        EventBus.getDefault().post(messageDto);
        finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.system_notify:
                    ActivityUtil.startSystemNotifyActivity(MyNotifyActivity.this);
                    // Zeroed after opening the list, so the count posted on exit reflects that the
                    // messages were seen.
                    mSysNum=0;
                    mSystemNotify.setVisibility(View.GONE);
                    break;
                case R.id.comment:
                    ActivityUtil.startMyCommentActivity(MyNotifyActivity.this);
                    mComNum=0;
                    mCommentNotify.setVisibility(View.GONE);
                    break;
                case R.id.praise:
                    ActivityUtil.startMyPraiseActivity(MyNotifyActivity.this);
                    mPriNum=0;
                    mPraiseNotify.setVisibility(View.GONE);
                    break;

            }

        }


    };
    /**
     * Does the same as onBackPressed for the toolbar back button: it posts the current counts,
     * finishes and slides out to the right.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            messageDto.setSysMsgNum(mSysNum);
            messageDto.setCommentMsgNum(mComNum);
            messageDto.setPraiseMsgNum(mPriNum);
            EventBus.getDefault().post(messageDto);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }
}
