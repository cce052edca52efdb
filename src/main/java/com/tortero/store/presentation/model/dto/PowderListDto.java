/*
 * Separate ORMLite table that StartPresenter fills from the powder list, reusing GroupMemberBean's
 * fields.
 */
package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.table.DatabaseTable;
import com.tortero.store.presentation.view.widgets.addressBook.GroupMemberBean;

@DatabaseTable
public class PowderListDto extends GroupMemberBean {
}
