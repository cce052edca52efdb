/*
 * Shows a centered popup list for picking an address one level at a time: province, then city,
 * then area. initPop asks an AdressPresenter for provinces, and each result replaces the rows of a
 * list shared with CityAdapter. A click stores the row for the current level, appends its name to
 * mAdress and requests that row's children. The third click, or an empty child list, reports the
 * picks to the OnFinishArea listener and closes the window. isClick blocks clicks while a request
 * is pending, and requestTime and dataTime count the levels picked and loaded.
 */
package com.tortero.store.presentation.view.personcenter.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import com.tortero.store.R;
import com.tortero.store.library.util.MyToast;
import com.tortero.store.module.network.Page;
import com.tortero.store.module.network.Status;
import com.tortero.store.presentation.model.dto.AdressCityDto;
import com.tortero.store.presentation.presenter.BaseCallbackPresenter;
import com.tortero.store.presentation.presenter.adress.AdressPresenter;
import com.tortero.store.presentation.view.personcenter.adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class PopManager {

    CityAdapter mAdapter;
    List<AdressCityDto> mList;
    private ListView mListview;
    AdressPresenter mPresenter;
    PopupWindow mPopCity;
    /**
     * Counts list results received since initPop: 1 after provinces, 2 after cities, 3 after
     * areas.
     */
    int dataTime = 0;
    OnFinishArea mFinishAreaListener;
    /**
     * Levels picked so far, from 0 to 3; it also decides which stored pick an error rolls back.
     */
    int requestTime = 0;
    AdressCityDto mProvince ;
    AdressCityDto mCity;
    AdressCityDto mArea;
    /**
     * Picked names, each with a leading space, e.g. " A B" after province A and city B.
     */
    String mAdress = "";
    /**
     * True only after a list has arrived with no child request pending, so clicks made before the
     * first list loads are ignored.
     */
    Boolean isClick = false;

    /**
     * context must be an Activity, since it is cast to one to reset the window alpha; v only
     * anchors the popup.
     */
    public void initPop(final Context context, View v) {
        requestTime = 0;
        dataTime = 0;
        mAdress = "";
        mPresenter = new AdressPresenter(new BaseCallbackPresenter() {

            @Override
            public void onErrer(int code, String message) {
                MyToast.showToastCenter(context, R.string.net_error, Toast.LENGTH_SHORT);
                // A failed child request undoes the click that sent it: the last name is cut from
                // mAdress, requestTime steps back and clicks are allowed again. Example: mAdress "
                // A B" with mCity "B" loses " B" (2 chars), leaving " A".
                if (requestTime > 0 && !isClick) {
                    AdressCityDto last = requestTime == 1 ? mProvince : mCity;
                    mAdress = mAdress.substring(0, mAdress.length() - (" " + last.getArea()).length());
                    requestTime--;
                    isClick = true;
                }
            }

            @Override
            public boolean callbackResult(Object result, Page pageContext, Status status) {

                if (result != null) {
                    dataTime++;
                    isClick = true;
                    List<AdressCityDto> list = (List<AdressCityDto>) result;
                    // An item with no children ends the pick early: dataTime 2 means only a
                    // province was chosen, 3 means a province and a city. An empty province list
                    // just closes the window.
                    if (list.size() == 0) {
                        if (mFinishAreaListener != null) {
                            if (dataTime == 2) {
                                mFinishAreaListener.onFinishArea(mProvince, null, null);
                            } else if (dataTime == 3) {
                                mFinishAreaListener.onFinishArea(mProvince, mCity, null);
                            }
                        }
                        mPopCity.dismiss();
                    }
                    // The rows are replaced in place because the adapter holds this same list
                    // object.
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        mPresenter.getProvince();

        View mainView = LayoutInflater.from(context).inflate(
                R.layout.pop_choosectiy, null);
        
        mListview = (ListView) mainView.findViewById(R.id.city_listview);
        mList = new ArrayList<>();
        mAdapter = new CityAdapter(context, mList);
        mAdapter.setListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void onClick(AdressCityDto city) {
                // Runs only when the last request has returned, so a quick double tap cannot skip
                // a level.
                if(isClick){
                    isClick = false;
                    requestTime++;
                    if (requestTime == 1) {
                        mProvince = city;
                    } else if (requestTime == 2) {
                        mCity = city;
                    } else if (requestTime == 3) {
                        mArea = city;
                    }
                    int id = city.getId();
                    mAdress = mAdress + " " + city.getArea();

                    // Picks 1 and 2 fetch the children of the chosen id. The third pick is final
                    // and resets requestTime.
                    if (requestTime < 3) {
                        mPresenter.getCity(String.valueOf(id));
                    } else {
                        requestTime = 0;
                        if (mFinishAreaListener != null) {
                            mFinishAreaListener.onFinishArea(mProvince, mCity, mArea);
                        }
                        mPopCity.dismiss();
                    }
                }
                
            }
        });
        mListview.setAdapter(mAdapter);
        mPopCity = new PopupWindow(mainView, 550, 850);
        // Focusable so the popup takes key input while shown.
        mPopCity.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.half_transparent));
        // 设置弹出窗体的背景
        mPopCity.setBackgroundDrawable(cd );
 
         // The window alpha is set to fully opaque here and again on dismiss.
         WindowManager.LayoutParams lp=((Activity)context).getWindow().getAttributes();
         lp.alpha=1f;
         ((Activity)context).getWindow().setAttributes(lp);
         //添加pop窗口关闭事件
         mPopCity.setOnDismissListener(new OnDismissListener()
         {
             @Override
             public void onDismiss()
             {
                 WindowManager.LayoutParams lp=((Activity)context).getWindow().getAttributes();
                 lp.alpha=1f;
                 ((Activity)context).getWindow().setAttributes(lp);
             }
         });

        mPopCity.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public void setAreaListener(OnFinishArea listener) {
        this.mFinishAreaListener = listener;
    }

    public interface OnFinishArea {
        void onFinishArea(AdressCityDto province, AdressCityDto city, AdressCityDto area);
    }
}
