/*
 * Extends BaseDiscoverListDto with six string fields: ptName, a promotion type and its text, unit
 * and original price, and a buy link; there is no logic beyond getters and setters.
 */
package com.tortero.store.presentation.model.dto;

public class CompareDetailsDto  extends BaseDiscoverListDto{
	/**
	 * Java serialization compares this id when reading an instance back; changing it makes earlier
	 * serialized forms unreadable.
	 */
	private static final long serialVersionUID = -932912934l;
	
	////////////爆款库      爆款时间////////
	private String ptName;
	
	////////////爆款库        promotiosType由字符串组成///////
    private	String promotiosType;
	
	//////////////爆款时长///////
    private String promotiosStr;

    /////////////////单价转码////////////
    private String unitPrice;
    
    /////////////////原价////////////
    private String standPrice;
    
    ////////// 连接///
    private String buyUrl;

	public String getPtName() {
		return ptName;
	}

	public void setPtName(String ptName) {
		this.ptName = ptName;
	}

	public String getPromotiosType() {
		return promotiosType;
	}

	public void setPromotiosType(String promotiosType) {
		this.promotiosType = promotiosType;
	}

	public String getPromotiosStr() {
		return promotiosStr;
	}

	public void setPromotiosStr(String promotiosStr) {
		this.promotiosStr = promotiosStr;
	}

	/**
	 * Prices are kept as text, matching the same-named fields of ComPareListItemDto.
	 */
	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getStandPrice() {
		return standPrice;
	}

	public void setStandPrice(String standPrice) {
		this.standPrice = standPrice;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}
	

	

	


	
}
