/*
 * An OrmLite table class adding no fields to BaseDiscoverListDto.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ExperienceDto extends BaseDiscoverListDto {


	private static final long serialVersionUID = -55115486123042L;

}
