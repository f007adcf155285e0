/*
 * Robolectric tests of CharactersActivity's shop, run with the stored balance set to 1000 coins
 * before each test. They cover buying through a confirmation dialog and the earn-video offer that
 * replaces a purchase the balance can't cover. They also cover the plain share intent, the
 * Facebook share dialog's intent and the back button. The helpers click a view, press a dialog
 * button and drain the main looper, so that work the click posts has run before anything is
 * asserted.
 */
package com.lanmebex.mafia.slots;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.lanmebex.mafia.slots.HomeActivity.MONEY_AMOUNT_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CharactersActivityTest {
    /**
     * The share text must end with this link, and the Facebook dialog receives it as its link
     * parameter.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.lanmebex.mafia.slots";
    private SharedPreferences sp;
    private CharactersActivity characters;

    @Before
    public void setUp() {
        sp = RuntimeEnvironment.getApplication().getSharedPreferences(HomeActivity.SP_KEY, 0);
        // With 1000 coins, one 800-coin purchase succeeds and leaves 200, which is too little for
        // a second one.
        sp.edit().putInt(MONEY_AMOUNT_KEY, 1000).commit();
        characters = Robolectric.buildActivity(CharactersActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) characters.findViewById(id)).getText().toString();
    }

    /**
     * Presses the given button on the latest alert dialog that the click opened, then idles the
     * looper so the dialog's callbacks run. It returns the buy dialog so its title can be checked.
     */
    private AlertDialog tap(int id, int button) {
        characters.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private Intent shared() {
        characters.findViewById(R.id.shareViaButton).performClick();
        // The started intent wraps the actual send intent in EXTRA_INTENT, as a chooser intent
        // does, and this returns that inner intent.
        return shadowOf(characters).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void okBuysTheCharacterWithEnoughMoneyElseOffersAVideoThatPaysAndCancelChangesNothing() {
        AlertDialog dialog = tap(R.id.character3, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Buy Thompson for 800 coins?", shadowOf(dialog).getTitle().toString());
        // 1000 minus the 800-coin price leaves 200, both in the preferences and on screen.
        assertEquals(200, sp.getInt(MONEY_AMOUNT_KEY, -1));
        assertEquals("200", text(R.id.buy_character_money_on_account));
        assertEquals(1, sp.getInt("Thompson", 0));
        assertEquals("x1", text(R.id.character3_amount));
        // The shared text counts the items owned, now 1 for the character just bought.
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).contains("- Thompson: 1 items"));

        // Tapping the amount label opens the same buy dialog. Because 200 is less than 800, OK
        // opens a watch-video dialog instead of buying, and the balance stays at 200 until the
        // video pays.
        dialog = tap(R.id.character3_amount, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Buy Thompson for 800 coins?", shadowOf(dialog).getTitle().toString());
        AlertDialog video = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(characters.getString(R.string.watch_video_title), shadowOf(video).getTitle().toString());
        assertEquals(200, sp.getInt(MONEY_AMOUNT_KEY, -1));
        video.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The video pays 100 coins, so the balance goes from 200 to 300.
        assertEquals(300, sp.getInt(MONEY_AMOUNT_KEY, -1));

        // Cancel on another character changes no balance or count.
        tap(R.id.character8, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(300, sp.getInt(MONEY_AMOUNT_KEY, -1));
        assertEquals(1, sp.getInt("Thompson", 0));
        assertEquals("x1", text(R.id.character3_amount));
        assertEquals("x0", text(R.id.character8_amount));
    }

    @Test
    public void shareViaSendsTheCountsAndTheStoreLink() {
        Intent share = shared();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(characters.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Nothing is bought in this test, so every symbol is listed with 0 items.
        for (Symbols symbol : Symbols.values()) {
            assertTrue(text.contains("- " + symbol.getName() + ": 0 items"));
        }
        assertTrue(text.endsWith(" " + STORE_LINK));
    }

    @Test
    public void facebookButtonOpensTheShareDialogWithTheCollectionAndTheLink() {
        characters.findViewById(R.id.shareFbButton).performClick();
        Intent facebook = shadowOf(characters).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // The share arguments sit in a "params" bundle inside the method-args extra.
        Bundle params = facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals(STORE_LINK, params.getString("link"));
        String quote = params.getString("quote");
        assertTrue(quote.contains("- Molotov Coctail: 0 items"));
        // The Facebook quote must be the start of the plain share text, so both channels share the
        // same collection text.
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).startsWith(quote));
    }

    @Test
    public void backOpensHomeAndFinishes() {
        characters.onBackPressed();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(characters).getNextStartedActivity().getComponent().getClassName());
        assertTrue(characters.isFinishing());
    }
}
