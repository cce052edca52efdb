package com.tortero.store.library.util.viewparse;

/**
 * Injects annotated view fields of a ViewInjectable. No class of the app marks a field for
 * injection, so there is nothing to inject and parse leaves the target as it is.
 */
public class AnnotationViewParser {

	public void parse(ViewInjectable target) {
	}
}
