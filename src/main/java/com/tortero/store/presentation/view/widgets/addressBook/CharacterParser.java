package com.tortero.store.presentation.view.widgets.addressBook;

/**
 * Shared pinyin parser of the brand lists; the conversion itself is SpellHelper.getSpell.
 */
public class CharacterParser {

	private static final CharacterParser INSTANCE = new CharacterParser();

	private CharacterParser() {
	}

	public static CharacterParser getInstance() {
		return INSTANCE;
	}
}
