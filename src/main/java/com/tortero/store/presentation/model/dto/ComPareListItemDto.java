/*
 * Holds one comparison-list row as four strings (unit price, original price, short title and sort
 * key), with plain getters and setters.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Implements Serializable so rows can travel in Intent extras or a Bundle; prices stay text, so
 * parse them before any arithmetic.
 */
public class ComPareListItemDto implements Serializable
{
	/////// 单价转码////////////
	private String unitPrice;

	/////// 原价////////////
	private String standPrice;

	/////// 营养名称/////////
	private String shortTitle;

	//////// 营养有无key///////////
	private String sortKey;

	public String getUnitPrice()
	{
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice)
	{
		this.unitPrice = unitPrice;
	}

	public String getStandPrice()
	{
		return standPrice;
	}

	public void setStandPrice(String standPrice)
	{
		this.standPrice = standPrice;
	}

	public String getShortTitle()
	{
		return shortTitle;
	}

	public void setShortTitle(String shortTitle)
	{
		this.shortTitle = shortTitle;
	}

	public String getSortKey()
	{
		return sortKey;
	}

	public void setSortKey(String sortKey)
	{
		this.sortKey = sortKey;
	}
}
