/*
 * Adds three lists to BaseDiscoverListDto: qs tags, subfamily entries and result items, each of
 * its own DTO type and null until set.
 */
package com.tortero.store.presentation.model.dto;

import java.util.List;

public class MilkAndDiaperDto extends BaseDiscoverListDto {
	/////////分类标签/////////
	private List<MilkAndDiaperQsDto> qs;
	
	////////选中标签菜单
	private List<MilkAndDiaperSubDto> subfamily;
	
	//////// 分类搜索的内容
	private List<MilkAndDiaperItemsDto> items;

	/**
	 * Getters return the stored list itself, so changes made through them alter this object.
	 */
	public List<MilkAndDiaperQsDto> getQs() {
		return qs;
	}

	public void setQs(List<MilkAndDiaperQsDto> qs) {
		this.qs = qs;
	}

	public List<MilkAndDiaperItemsDto> getItems() {
		return items;
	}

	public void setItems(List<MilkAndDiaperItemsDto> items) {
		this.items = items;
	}

	public List<MilkAndDiaperSubDto> getSubfamily() {
		return subfamily;
	}

	public void setSubfamily(List<MilkAndDiaperSubDto> subfamily) {
		this.subfamily = subfamily;
	}

	
}
