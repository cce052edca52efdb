/*
 * Serializable type with no fields, so it carries no data.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;

/**
 * Message preview.
 */
public class MessagePreviewDto implements Serializable {

	private static final long serialVersionUID = 1L;

}
