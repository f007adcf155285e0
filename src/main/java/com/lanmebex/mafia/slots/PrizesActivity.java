/*
 * Builds the prize table screen when the activity is created. After the window goes title-less and
 * fullscreen and the layout loads, it adds one TextView per Symbols value, in enum order, to the
 * prizes_table layout. Each row shows the symbol's drawable on its left and formatted text with
 * the name and both prizes. Back opens the home screen and finishes this one.
 */
package com.lanmebex.mafia.slots;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The prize table: one row for each symbol with its image, its name and what a row of three or
 * of two of it pays.
 */
public class PrizesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_prizes);

        LinearLayout table = findViewById(R.id.prizes_table);
        for (Symbols symbol : Symbols.values()) {
            TextView row = new TextView(this);
            // The drawable id from GameActivity.imageOf goes in the left slot; the zeros leave the
            // top, right and bottom empty.
            row.setCompoundDrawablesWithIntrinsicBounds(GameActivity.imageOf(this, symbol), 0, 0, 0);
            // The prize_row format takes the name, then the three-in-a-row prize, then the
            // two-in-a-row prize, in that order.
            row.setText(String.format(getResources().getString(R.string.prize_row), symbol.getName(),
                    symbol.getThreeInARowPrize(), symbol.getTwoInARowPrize()));
            table.addView(row);
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
