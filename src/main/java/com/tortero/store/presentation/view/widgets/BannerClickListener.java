/*
 * Turns a tapped home banner into navigation. setSkip reads the banner's position id, then either
 * opens the matching screen through ActivityUtil or hands the jump to an IFragmentCallback.
 * Afterwards it records an analytics event named from the source tag and a page label. Clicks
 * arrive either as a View click on the banner given to the constructor or through onBannerClick
 * with a banner passed in; both paths drop fast repeat taps and pass BANNER_TYPE_PRIZE as the
 * type. setFrom and setCallback must be called before any click for the event prefix and the
 * callback-driven cases to take effect.
 */
package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.view.View;

import com.tortero.store.library.util.ActivityUtil;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.presentation.model.dto.HomeBannerListDto;
import com.tortero.store.presentation.view.home.IFragmentCallback;
import com.tortero.store.presentation.view.home.new_main.DiaperFragment;
import com.tortero.store.presentation.view.widgets.bannerView.IRecommendBannerListener;
import com.umeng.analytics.MobclickAgent;

public class BannerClickListener implements View.OnClickListener, IRecommendBannerListener {
    /**
     * These values are matched against HomeBannerListDto.getPositionId in setSkip. Some share a
     * value: FIXEDAD_TYPE_1 and BANNER_TYPE_FIND are both 12, and BANNER_TYPE_1 and
     * BANNER_TYPE_PRIZE are both 11, so each pair stands for one case.
     */
    public static final int BANNER_TYPE_OTHER = 0;
    public static final int BANNER_TYPE_RECOMMEND = 1;
    public static final int BANNER_TYPE_HAITAO = 2;
    public static final int BANNER_TYPE_EXPERIENCE = 3;
    public static final int BANNER_TYPE_CLASSIFY = 4;
    public static final int BANNER_TYPE_COMPARE = 5;
    public static final int BANNER_TYPE_ZEROBUY = 6;
    public static final int BANNER_TYPE_IMAGE = 7;
    public static final int BANNER_TYPE_TRYON = 8;
    public static final int BANNER_TYPE_SIGN = 9;
    public static final int BANNER_TYPE_FULI = 10;
    public static final int BANNER_TYPE_PRIZE = 11;
    public static final int FIXEDAD_TYPE_1 = 12;
    public static final int BANNER_TYPE_FIND = 12;
    public static final int BANNER_TYPE_POWER = 13;
    public static final int BANNER_TYPE_DIAPER = 14;
    public static final int BANNER_TYPE_1 = 11;

    /**
     * The banner used by onClick. It stays null with the one-argument constructor, and then
     * onClick does nothing because setSkip returns on null.
     */
    private HomeBannerListDto video;
    private Context mContext;
    private IFragmentCallback mCallback;
    /**
     * Prefix of the analytics event id; if it is never set, string concatenation writes it as
     * "null".
     */
    private String mFrom;

    public void setCallback(IFragmentCallback callback) {
        this.mCallback = callback;
    }

    public BannerClickListener(Context context) {
        this.mContext = context;
    }

    public BannerClickListener(Context context, HomeBannerListDto video) {
        this.mContext = context;
        this.video = video;
    }

    public void setFrom(String from){
        this.mFrom = from;
    }

    @Override
    public void onClick(View view) {
        // UiUtils.isFastDoubleClick decides whether this tap is a repeat, and a repeat is dropped
        // before any navigation or event.
        if (UiUtils.isFastDoubleClick())
            return;
        setSkip(video, BANNER_TYPE_PRIZE);
    }

    @Override
    public void onBannerClick(HomeBannerListDto dto) {
        if (UiUtils.isFastDoubleClick())
            return;
        setSkip(dto, BANNER_TYPE_PRIZE);
    }

    /**
     * type matters only for position id 0, where 12 or 11 chooses the last argument passed to the
     * detail screen; any other type opens nothing there.
     */
    public void setSkip(HomeBannerListDto dto, int type) {
        // Page label for the analytics event. Cases that set no label, such as compare, welfare,
        // image and an unmatched generic banner, log the bare prefix: mFrom "home" gives "home_".
        String pageStage = "";
        if (null == dto) {
            return;
        }
        switch (dto.getPositionId()) {
            case BANNER_TYPE_OTHER:
                // The ad name chooses the label in the generic case; any other name leaves it
                // empty.
                if ("邀请好友".equals(dto.getAdName())) {
                    pageStage = "myinvite";
                } else if ("商品专题".equals(dto.getAdName())) {
                    pageStage = "shangpinzhuanti";
                }
                if (type == FIXEDAD_TYPE_1) {
                    ActivityUtil.startOtherDetailActivity(mContext, dto.getAdLink(), dto.getAdName(), dto.getAdClass()+"", "12");
                } else if (type == BANNER_TYPE_PRIZE) {
                    ActivityUtil.startOtherDetailActivity(mContext, dto.getAdLink(), dto.getAdName(), dto.getAdClass()+"", "11");
                }
                break;
            case BANNER_TYPE_RECOMMEND:
                pageStage = "recommend_details";
                // Recommend and haitao both open the detail screen with BANNER_TYPE_IMAGE and 0;
                // experience differs only in passing BANNER_TYPE_EXPERIENCE as the last argument.
                ActivityUtil.startHomeDetailsActivity(mContext, BANNER_TYPE_IMAGE, dto, 0);
                break;
            case BANNER_TYPE_HAITAO:
                pageStage = "haitao_details";
                ActivityUtil.startHomeDetailsActivity(mContext, BANNER_TYPE_IMAGE, dto, 0);
                break;
            case BANNER_TYPE_EXPERIENCE:
                pageStage = "experience_details";
                ActivityUtil.startHomeDetailsActivity(mContext, BANNER_TYPE_IMAGE, dto, BANNER_TYPE_EXPERIENCE);
                break;
            case BANNER_TYPE_CLASSIFY:
                pageStage = "search_tm";
                ActivityUtil.startSearchActivity(mContext, dto.getAdName());
                break;
            case BANNER_TYPE_COMPARE:
                // Without a callback set, this case goes nowhere but still logs the event.
                if (mCallback != null) {
                    mCallback.onSkip(2, 0);
                }
                break;
            case BANNER_TYPE_ZEROBUY:
                pageStage = "freebuy";
                ActivityUtil.startZerobuyActivity(mContext);
                break;
            // Image banners do not navigate.
            case BANNER_TYPE_IMAGE:
                break;
            // Any id without its own case, such as 15 or a negative value, opens the sign-focus
            // page with a fixed address and title.
            default:
                ActivityUtil.startSignFocusActivity(mContext, "http://m.shop.example/", "升级提醒");
                break;
            case BANNER_TYPE_TRYON:
                pageStage = "tryon";
                ActivityUtil.startMyTryOnActivity(mContext,"fromBanner");
                break;
            case BANNER_TYPE_SIGN:
                pageStage = "sign";
                ActivityUtil.startSignActivity(mContext);
                break;
            case BANNER_TYPE_FULI:
                if (mCallback != null) {
                    mCallback.onSkip(2, 0);
                }
                break;
            case BANNER_TYPE_PRIZE:
                pageStage = "mygift";
                ActivityUtil.startMyGiftActivity(mContext);
                break;
            case BANNER_TYPE_FIND:
                pageStage = "recommend";
                ActivityUtil.startMyFindListActivity(mContext);
                break;
            case BANNER_TYPE_POWER:
                pageStage = "power";
                ActivityUtil.startDiaperAndPowerActivity(mContext, String.valueOf(DiaperFragment.POWER_TYPE));
                break;
            case BANNER_TYPE_DIAPER:
                pageStage = "diaper";
                ActivityUtil.startDiaperAndPowerActivity(mContext, String.valueOf(DiaperFragment.DIAPER_TYPE));
                break;
        }
        // Runs for every non-null banner, whichever case matched; for example, mFrom "home" with
        // id 9 logs "home_sign".
        MobclickAgent.onEvent(mContext,mFrom+"_"+pageStage);
    }
}
