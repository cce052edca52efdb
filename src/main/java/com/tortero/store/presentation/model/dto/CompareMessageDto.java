package com.tortero.store.presentation.model.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Local record of the price last seen for a compare list entry, keyed by the entry id.
 */
@DatabaseTable
public class CompareMessageDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String price;
	@DatabaseField
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
