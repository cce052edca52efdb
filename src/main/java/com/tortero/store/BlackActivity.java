/*
 * Shows a black layout, then at once opens MainActivity with both its "XXXXX" and "mtype" extras
 * set to "2". It then finishes itself, so it leaves no back-stack entry.
 */
package com.tortero.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.tortero.store.presentation.view.home.MainActivity;

public class BlackActivity extends Activity {


    public static int BLACK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black);
        Intent intent = new Intent(BlackActivity.this, MainActivity.class);
        intent.putExtra("XXXXX", "2");
        intent.putExtra("mtype", String.valueOf(BLACK));
        startActivity(intent);
        finish();
    }
}
