/*
 * ORMLite table class adding no fields; its columns come from BaseDiscoverListDto.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class RecommendDto extends BaseDiscoverListDto {

    private static final long serialVersionUID = -55115486123041L;

}
