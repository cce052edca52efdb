/*
 * Adds one picture code string to BaseCommonalityDto; BitmapUploadDto extends it with upload
 * details.
 */
package com.tortero.store.presentation.model.dto;

public class ImagePathDto extends BaseCommonalityDto{

	private String picturecode;

	public String getPicturecode() {
		return picturecode;
	}

	public void setPicturecode(String picturecode) {
		this.picturecode = picturecode;
	}
	
}
