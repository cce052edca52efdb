/*
 * A single Boolean flag, isShare, that is null until set.
 */
package com.tortero.store.presentation.model.dto.eventdto;

public class SharePostDto {
	
	private Boolean isShare;

	public Boolean getIsShare() {
		return isShare;
	}

	public void setIsShare(Boolean isShare) {
		this.isShare = isShare;
	}
	
}
