/*
 * Callback receiving the RecommendDto of a tapped page in BannerViewPagerAdapter.
 */
package com.tortero.store.presentation.view.widgets.bannerView;

import com.tortero.store.presentation.model.dto.RecommendDto;

public interface IRecommendListener {
    void onBannerClick(RecommendDto dto);
}
