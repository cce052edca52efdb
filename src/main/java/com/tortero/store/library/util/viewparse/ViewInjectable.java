package com.tortero.store.library.util.viewparse;

import android.content.Context;
import android.view.View;

/**
 * A screen whose views AnnotationViewParser can look up.
 */
public interface ViewInjectable {

	Context getContext();

	View findView(int id);
}
