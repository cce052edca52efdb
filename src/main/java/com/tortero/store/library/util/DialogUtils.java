/*
 * Recolors parts of an AlertDialog to the app's theme color: the title text, the title divider,
 * and the positive or negative button, which also gets white text. The two combined methods just
 * call the single-part methods in turn. Each method looks its view up on the dialog itself, so the
 * dialog must already be shown; otherwise the lookup returns null and the call throws.
 */
package com.tortero.store.library.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortero.store.R;

public class DialogUtils {

    private static DialogUtils INSTANCE = null;

    /**
     * Creates the one instance on first call and returns that same instance afterwards; the class
     * keeps no other fields.
     */
    public static DialogUtils getInstance() {
        if (INSTANCE == null)
            INSTANCE = new DialogUtils();
        return INSTANCE;
    }

    public void cusTitleAndDivider(Context context, AlertDialog mAlertDialog) {
        customTitle(context, mAlertDialog);
        customDivider(context, mAlertDialog);
    }

    public void cusTitleAndDividerAndButton(Context context, AlertDialog mAlertDialog) {
        customTitle(context, mAlertDialog);
        customPositiveButton(context, mAlertDialog);
        customDivider(context, mAlertDialog);
    }

    public void customPositiveButton(Context context, AlertDialog mAlertDialog) {
        // getButton returns null when the dialog has no positive button.
        Button btnPositive = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setBackgroundColor(context.getResources().getColor(R.color.public_theme_colors));
        btnPositive.setTextColor(context.getResources().getColor(R.color.white));
    }

    public void customNegativeButton(Context context, AlertDialog mAlertDialog) {
        Button btnNegative = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNegative.setBackgroundColor(context.getResources().getColor(R.color.public_theme_colors));
        btnNegative.setTextColor(context.getResources().getColor(R.color.white));
    }

    public void customTitle(Context context, AlertDialog mAlertDialog) {
        //get title TextView
        TextView alertTitle = (TextView) mAlertDialog.findViewById(
                context.getResources().getIdentifier("alertTitle", "id", "android")
        );
        alertTitle.setTextColor(context.getResources().getColor(R.color.public_theme_colors));
    }

    public void customDivider(Context context, AlertDialog mAlertDialog) {
        //get title divider view
        View titleDivider = mAlertDialog.findViewById(
                context.getResources().getIdentifier("titleDivider", "id", "android")
        );
        titleDivider.setBackgroundColor(context.getResources().getColor(R.color.public_theme_colors));
    }


}
