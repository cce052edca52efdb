/*
 * Callback the rotation banner hands to its adapter, receiving a HomeBannerListDto.
 */
package com.tortero.store.presentation.view.widgets.bannerView;

import com.tortero.store.presentation.model.dto.HomeBannerListDto;

public interface IRecommendBannerListener {
    void onBannerClick(HomeBannerListDto dto);
}
