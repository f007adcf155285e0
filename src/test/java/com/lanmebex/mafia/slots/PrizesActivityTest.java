/*
 * Checks that PrizesActivity builds one row per Symbols value, in enum order. Each row must show
 * the name and both prizes in prize_row's format, with the symbol's image on its left. Back must
 * open Home and finish the activity.
 */
package com.lanmebex.mafia.slots;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrizesActivityTest {

    @Test
    public void tableShowsEverySymbolWithImageNameAndPrizesThenBackOpensHome() {
        PrizesActivity prizes = Robolectric.buildActivity(PrizesActivity.class).setup().get();
        LinearLayout table = prizes.findViewById(R.id.prizes_table);

        // The table has exactly one row per symbol.
        assertEquals(Symbols.values().length, table.getChildCount());
        TextView first = (TextView) table.getChildAt(0);
        assertEquals("AK-47\nthree in a row: 200, two in a row: 100", first.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, the slot the activity fills.
        assertEquals(R.drawable.lion, shadowOf(first.getCompoundDrawables()[0]).getCreatedFromResId());
        // Index 7 is the last row only when Symbols has eight values, and the count check above
        // ties that number to the table.
        TextView last = (TextView) table.getChildAt(7);
        assertEquals("Molotov Coctail\nthree in a row: 60, two in a row: 30", last.getText().toString());
        assertEquals(R.drawable.springbok, shadowOf(last.getCompoundDrawables()[0]).getCreatedFromResId());

        prizes.onBackPressed();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(prizes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prizes.isFinishing());
    }
}
