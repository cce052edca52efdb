/*
 * Describes one coupon: seller, description, expiry and face value as display strings, plus a
 * numeric id, owner id, usage threshold, face value and a selection flag. GetCouponsDto holds
 * lists of these, split into usable and unusable.
 */
package com.tortero.store.presentation.model.dto;

public class CouponDto {
	//商家
	private String sellerId;
	//优惠券描述
	private String couponDesc;
	//到期日期
	private String dateStr;
	//面值格式化
	private String denominationsStr;
	//优惠券ID
	private Long couponId;
	//领用者ID
	private Long userId;
	//优惠券编号
	private String couponNumber;
	//优惠券名称
	private String couponName;
	//使用条件￥
	private Long condition;
	//面值￥
	private Long denominations;
	//是否选中
	private Boolean selected;
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public String getCouponDesc() {
		return couponDesc;
	}
	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}
	/**
	 * The formatted string and the numeric denominations are set separately; nothing here keeps
	 * them in agreement.
	 */
	public String getDenominationsStr() {
		return denominationsStr;
	}
	public void setDenominationsStr(String denominationsStr) {
		this.denominationsStr = denominationsStr;
	}
	public String getDateStr() {
		return dateStr;
	}
	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
	/**
	 * Ids and amounts are boxed Long and null until set; unboxing a null into long throws
	 * NullPointerException.
	 */
	public Long getCouponId() {
		return couponId;
	}
	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getCouponNumber() {
		return couponNumber;
	}
	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public Long getCondition() {
		return condition;
	}
	public void setCondition(Long condition) {
		this.condition = condition;
	}
	public Long getDenominations() {
		return denominations;
	}
	public void setDenominations(Long denominations) {
		this.denominations = denominations;
	}
	/**
	 * Boolean, not boolean: it is null until set, so check for null before using it in a
	 * condition.
	 */
	public Boolean getSelected() {
		return selected;
	}
	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
	
}
