/*
 * Splits coupons into usable and unusable CouponDto lists, each with a separate count field.
 */
package com.tortero.store.presentation.model.dto;

import java.util.List;

public class GetCouponsDto {
	//可使用优惠券总数
	private int cntUsable;
	//不可使用优惠券总数
	private int cntUnable;
	//可使用优惠券列表
	private List<CouponDto> usable;
	//不可使用可使用优惠券列表
	private List<CouponDto> unable;
	/**
	 * The counts are stored apart from the lists: nothing ties cntUsable to usable.size(), and the
	 * lists are null until set.
	 */
	public int getCntUsable() {
		return cntUsable;
	}
	public void setCntUsable(int cntUsable) {
		this.cntUsable = cntUsable;
	}
	public int getCntUnable() {
		return cntUnable;
	}
	public void setCntUnable(int cntUnable) {
		this.cntUnable = cntUnable;
	}
	public List<CouponDto> getUsable() {
		return usable;
	}
	public void setUsable(List<CouponDto> usable) {
		this.usable = usable;
	}
	public List<CouponDto> getUnable() {
		return unable;
	}
	public void setUnable(List<CouponDto> unable) {
		this.unable = unable;
	}
	
}
