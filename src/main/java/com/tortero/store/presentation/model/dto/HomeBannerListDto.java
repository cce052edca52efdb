/*
 * Describes one ad entry: class and position numbers, a name, link and image path, int flags for
 * page type, activity use and sign channel, and a sign carousel count. It is the element type of
 * every HomeBannerDto list.
 */
package com.tortero.store.presentation.model.dto;

public class HomeBannerListDto extends BaseDiscoverListDto {

	private static final long serialVersionUID = -1515251L;
	//广告位
	private int adClass;
	
	/**
	 * Backs the overriding getType and setType below, so code holding a BaseDiscoverListDto
	 * reference reads and writes this field.
	 */
	private String type;
	//广告名称
	private String adName;
	
	//广告链接
	private String adLink;
	
	//广告图片
	private String adImgpath;
	
	//主键
	private int positionId;
	
	//0基金页1催乳页
	private int pageType;
	
	//1是活动专用0 非活动专用
	private int actFlag;
	
	//1是签到频道
	private int signFlag;
	
	//签到轮播广告条数
	private int signCount;

	/**
	 * signCount and signFlag are set independently; nothing here checks one against the other.
	 */
	public int getSignCount() {
		return signCount;
	}

	public void setSignCount(int signCount) {
		this.signCount = signCount;
	}

	public int getSignFlag() {
		return signFlag;
	}

	public void setSignFlag(int signFlag) {
		this.signFlag = signFlag;
	}

	/**
	 * The flags are primitive ints, so any flag left unset reads as 0.
	 */
	public int getActFlag() {
		return actFlag;
	}

	public void setActFlag(int actFlag) {
		this.actFlag = actFlag;
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public int getPositionId() {
		return positionId;
	}

	public void setPositionId(int positionId) {
		this.positionId = positionId;
	}

	public int getAdClass() {
		return adClass;
	}

	public void setAdClass(int adClass) {
		this.adClass = adClass;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public String getAdImgpath() {
		return adImgpath;
	}

	public void setAdImgpath(String adImgpath) {
		this.adImgpath = adImgpath;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}
	
	
}
