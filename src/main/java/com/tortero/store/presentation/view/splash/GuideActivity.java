/*
 * Shows three full-screen introduction images in a pager. Once the last image is reached, it
 * offers a button that closes this screen and reopens SplashActivity marked as coming from the
 * guide. Images are decoded at reduced size in RGB_565 before display, and their bitmaps are
 * recycled when the activity is destroyed.
 */
package com.tortero.store.presentation.view.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortero.store.R;
import com.tortero.store.library.util.Device;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    private int height;
    private int width;

    private LinearLayout.LayoutParams mParams;

    List<Integer> mData;

    View mIbt;

    private List<View> mLists;

    /**
     * Set on the first button press so that repeated taps start SplashActivity only once.
     */
    boolean isDoubleClick=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        width = Device.getScreenWidthAndHeight(this)[0];
        height = Device.getScreenWidthAndHeight(this)[1];
        ViewPager vp=(ViewPager) findViewById(R.id.vp_guide);
        mIbt= findViewById(R.id.ibt_guide);
        mIbt.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isDoubleClick){
                    isDoubleClick=true;
                    GuideActivity.this.finish();
                    Intent i=new Intent(GuideActivity.this, SplashActivity.class);
                    // SplashActivity checks this extra and goes straight to the main screen
                    // instead of running its start-up steps again.
                    i.putExtra("from", "guide");
                    startActivity(i);
                }
            }
        });
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        initData();
        initList();
        vp.setAdapter(new GuideViewPagerAdapter(mLists));
        // With three pages, a limit of 2 keeps every page's view alive, so no image view is torn
        // down while swiping.
        vp.setOffscreenPageLimit(2);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            //页面选择响应函数
            public void onPageSelected(int arg0) {
                //当页面翻到最后一页的时候，就会显示隐藏的view
                if(arg0==mData.size()-1) {
                    mIbt.setVisibility(View.VISIBLE);
                } else {
                    if( mIbt.getVisibility() == View.VISIBLE ) {
                        mIbt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void initData() {
        mData=new ArrayList<Integer>();
        // The order here is the page order; the button appears at index size-1, which is the third
        // image.
        mData.add(0, R.drawable.guide1);
        mData.add(1, R.drawable.guide2);
        mData.add(2, R.drawable.guide3);
    }

    private void initList() {
        mLists=new ArrayList<View>();
        for(int i=0;i<mData.size();i++) {
            ImageView image=new ImageView(GuideActivity.this);
            setImg(image, mData.get(i));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(mParams);
            mLists.add(image);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setImageResource(0) after recycling removes the drawable, so the view no longer refers
        // to the freed bitmap. The cast expects each view to hold the BitmapDrawable that setImg
        // gave it.
        for(int i=0;i<mLists.size();i++) {
            Bitmap b=((BitmapDrawable)((ImageView)mLists.get(i)).getDrawable()).getBitmap();
            if(b!=null){
                b.recycle();
            }
            ((ImageView)mLists.get(i)).setImageResource(0);

        }

        System.gc();
    }
    /**
     * 图片布局配置A
     */
    private void setImg(ImageView view, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), id, opt);

        int bitmapWidth = opt.outWidth;
        int bitmapHeight = opt.outHeight;
        // Integer division truncates: a 1600-pixel-wide image on a 1080-wide screen gives a ratio
        // of 1.
        int widthRatio = (int) bitmapWidth / width;
        int heightRatio = (int) bitmapHeight / height;

        // The larger ratio becomes the sample size only when the smaller one exceeds 1. For
        // example, a 2400x5760 image on a 1080x1920 screen gives ratios 2 and 3 and a sample size
        // of 3, while equal ratios fall through to 1.
        if ((heightRatio > widthRatio) && widthRatio > 1) {
            opt.inSampleSize = heightRatio;
        } else if ((heightRatio < widthRatio) && heightRatio > 1) {
            opt.inSampleSize = widthRatio;
        } else {
            opt.inSampleSize = 1;
        }
        // RGB_565 takes two bytes per pixel instead of four, halving the memory of each decoded
        // image.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inJustDecodeBounds = false;
        view.setImageBitmap(BitmapFactory.decodeResource(getResources(), id, opt));
    }



}
