/*
 * Robolectric tests of GameActivity covering a spin with 500 coins, the prize rule on fixed rows,
 * and a balance below the bet. The reels are random, so the spin test reads back which symbol each
 * reel shows and recomputes the expected prize with GameActivity.prize. That way the test passes
 * for any outcome.
 */
package com.lanmebex.mafia.slots;

import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lanmebex.mafia.slots.Symbols.HIPPO;
import static com.lanmebex.mafia.slots.Symbols.LION;
import static com.lanmebex.mafia.slots.Symbols.SNAKE;
import static com.lanmebex.mafia.slots.Symbols.ZEBRA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private SharedPreferences sp;

    @Before
    public void setUp() {
        sp = RuntimeEnvironment.getApplication().getSharedPreferences(HomeActivity.SP_KEY, 0);
    }

    private Symbols shownOn(GameActivity game, int reelId) {
        ImageView reel = game.findViewById(reelId);
        String image = "@drawable/" + game.getResources()
                .getResourceEntryName(shadowOf(reel.getDrawable()).getCreatedFromResId());
        for (Symbols symbol : Symbols.values()) {
            if (symbol.getImageName().equals(image)) {
                return symbol;
            }
        }
        throw new AssertionError(image);
    }

    @Test
    public void spinTakesTheBetAndPaysThePrizeOfTheReelsShownThenBackOpensHome() {
        sp.edit().putInt(HomeActivity.MONEY_AMOUNT_KEY, 500).commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        game.findViewById(R.id.spin_button).performClick();

        int prize = GameActivity.prize(shownOn(game, R.id.reel1), shownOn(game, R.id.reel2),
                shownOn(game, R.id.reel3));
        // The bet is 10, so the balance is 500 - 10 + prize, for example 490 on a losing spin.
        assertEquals(500 - 10 + prize, sp.getInt(HomeActivity.MONEY_AMOUNT_KEY, -1));
        assertEquals(Integer.toString(490 + prize),
                ((TextView) game.findViewById(R.id.game_money_on_account)).getText().toString());
        assertEquals("You won " + prize + " coins",
                ((TextView) game.findViewById(R.id.spin_result)).getText().toString());

        game.onBackPressed();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void prizeRule() {
        // Three lions pay LION's three-in-a-row prize of 200.
        assertEquals(200, GameActivity.prize(LION, LION, LION));
        // first == second, so the middle HIPPO's two-in-a-row prize of 60 is paid.
        assertEquals(60, GameActivity.prize(HIPPO, HIPPO, ZEBRA));
        // second == third, so the middle SNAKE's two-in-a-row prize of 50 is paid.
        assertEquals(50, GameActivity.prize(ZEBRA, SNAKE, SNAKE));
        // The two lions are not neighbours, so nothing is paid.
        assertEquals(0, GameActivity.prize(LION, HIPPO, LION));
    }

    @Test
    public void balanceUnderTheBetSpinsNothing() {
        // 9 is one coin below the bet of 10, so the spin returns early.
        sp.edit().putInt(HomeActivity.MONEY_AMOUNT_KEY, 9).commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        game.findViewById(R.id.spin_button).performClick();

        assertEquals(9, sp.getInt(HomeActivity.MONEY_AMOUNT_KEY, -1));
        // The early return comes before any reel image is set, so the reel still has no drawable.
        assertNull(((ImageView) game.findViewById(R.id.reel1)).getDrawable());
        assertEquals(game.getString(R.string.not_enough_coins), ShadowToast.getTextOfLatestToast());
    }
}
