/*
 * Holds one fee line as three strings: a label, an operator and a value. The class neither applies
 * the operator nor parses the value, so any arithmetic happens in the code that reads it.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * One fee line of an order.
 */
public class FeeDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private String operator;
	private String value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
