/*
 * PtrFrameLayout that installs a PtrClassicDefaultHeader as its header when constructed.
 */
package com.tortero.store.presentation.view.widgets.ultra;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PtrFrameLayout that comes with the classic pull header.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        // Registering the header as a UI handler is what makes it follow the pull states.
        addPtrUIHandler(header);
    }
}
