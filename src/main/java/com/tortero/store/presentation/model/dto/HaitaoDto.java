/*
 * An OrmLite table class with only BaseDiscoverListDto's fields and its own serial id.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class HaitaoDto  extends BaseDiscoverListDto {

	private static final long serialVersionUID = -55115486123043L;
}
