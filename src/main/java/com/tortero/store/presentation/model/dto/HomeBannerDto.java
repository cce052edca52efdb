/*
 * Groups ad entries into four HomeBannerListDto lists (gallery, entry buttons, banner ads and
 * fixed ads); because it extends HomeBannerListDto, it also carries one entry's own fields.
 */
package com.tortero.store.presentation.model.dto;

import java.util.List;

public class HomeBannerDto extends HomeBannerListDto {

	/**
	 * Same value as HomeBannerListDto's id; each class's serialVersionUID is checked on its own,
	 * so sharing the number has no effect.
	 */
	private static final long serialVersionUID = -1515251L;
	
	//轮播广告
	private List<HomeBannerListDto> gallery;
	
	//4个入口按钮
	private List<HomeBannerListDto> entry;
	
	//Banner
	private List<HomeBannerListDto> bannerad;
	
	//底部宣传
	private List<HomeBannerListDto> fixedad;

	public List<HomeBannerListDto> getGallery() {
		return gallery;
	}

	public void setGallery(List<HomeBannerListDto> gallery) {
		this.gallery = gallery;
	}

	public List<HomeBannerListDto> getEntry() {
		return entry;
	}

	public void setEntry(List<HomeBannerListDto> entry) {
		this.entry = entry;
	}

	public List<HomeBannerListDto> getBannerad() {
		return bannerad;
	}

	public void setBannerad(List<HomeBannerListDto> bannerad) {
		this.bannerad = bannerad;
	}

	public List<HomeBannerListDto> getFixedad() {
		return fixedad;
	}

	public void setFixedad(List<HomeBannerListDto> fixedad) {
		this.fixedad = fixedad;
	}
	
	
}
