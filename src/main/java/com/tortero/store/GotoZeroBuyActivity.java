/*
 * Acts as a pass-through screen: it shows a plain layout, starts MainActivity with the extras
 * "position" set to "3" and "mtype" taken from GOTOZEROBUY (3 as initialized), then finishes so it
 * is not left behind.
 */
package com.tortero.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortero.store.R;
import com.tortero.store.presentation.view.home.MainActivity;

public class GotoZeroBuyActivity extends Activity {
    public static int GOTOZEROBUY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("position", "3");
        intent.putExtra("mtype", String.valueOf(GOTOZEROBUY));
        startActivity(intent);
        finish();
    }

}
