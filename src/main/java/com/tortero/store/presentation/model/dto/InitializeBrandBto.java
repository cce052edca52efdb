/*
 * Pairs two DiaperAndPowerDto lists, one for powder and one for diapers; both are null until a
 * setter runs, so callers should check before iterating.
 */
package com.tortero.store.presentation.model.dto;

import java.util.List;

public class InitializeBrandBto {
	
	private List<DiaperAndPowerDto> powderlist;
	
	private List<DiaperAndPowerDto> diaperlist;

	public List<DiaperAndPowerDto> getPowderlist() {
		return powderlist;
	}

	public void setPowderlist(List<DiaperAndPowerDto> powderlist) {
		this.powderlist = powderlist;
	}

	public List<DiaperAndPowerDto> getDiaperlist() {
		return diaperlist;
	}

	public void setDiaperlist(List<DiaperAndPowerDto> diaperlist) {
		this.diaperlist = diaperlist;
	}
	
}
