/*
 * Robolectric tests of HomeActivity at launch. They cover the default balance, the daily login
 * bonus by streak, the day boundary across a clock change, the earn-video reward, the delayed
 * start of a new game and the rate dialog. setUp stores "first" as true, the value LaunchTest
 * shows after the intro has opened, so that the launches here open no intro. tearDown puts the
 * static SDF back on the default time zone, so the zone one test sets does not reach the tests
 * after it.
 */
package com.lanmebex.mafia.slots;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.lanmebex.mafia.slots.HomeActivity.MONEY_AMOUNT_KEY;
import static com.lanmebex.mafia.slots.services.DailyBonusService.AMOUNT_OF_LOGIN_KEY;
import static com.lanmebex.mafia.slots.services.DailyBonusService.LAST_LOGIN_DATE;
import static com.lanmebex.mafia.slots.services.DailyBonusService.SDF;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private SharedPreferences sp;
    private HomeActivity home;

    @Before
    public void setUp() {
        sp = RuntimeEnvironment.getApplication().getSharedPreferences(HomeActivity.SP_KEY, 0);
        sp.edit().putBoolean("first", true).commit();
    }

    @After
    public void tearDown() {
        SDF.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Resetting ShadowAlertDialog first means the result is null unless this launch showed a
     * dialog.
     */
    private AlertDialog dialogAtLaunch() {
        ShadowAlertDialog.reset();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Stores a last login date that lies the given number of days back in SDF's own time zone,
     * along with the streak, then launches. For example, days 1 and streak 2 mean yesterday with a
     * streak of 2.
     */
    private AlertDialog dialogAtLoginAfter(int days, int streak) {
        Calendar last = Calendar.getInstance(SDF.getTimeZone());
        last.add(Calendar.DAY_OF_MONTH, -days);
        sp.edit().putString(LAST_LOGIN_DATE, SDF.format(last.getTime()))
                .putInt(AMOUNT_OF_LOGIN_KEY, streak).commit();
        return dialogAtLaunch();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String balanceShown() {
        return ((TextView) home.findViewById(R.id.money_on_account)).getText().toString();
    }

    @Test
    public void missingBalanceBecomes1000AndZeroShowsAsZeroOnResume() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        assertEquals("1000", balanceShown());
        assertEquals(1000, sp.getInt(MONEY_AMOUNT_KEY, -1));

        sp.edit().putInt(MONEY_AMOUNT_KEY, 0).commit();
        controller.pause().resume();
        assertEquals("0", balanceShown());
        assertEquals(0, sp.getInt(MONEY_AMOUNT_KEY, -1));
    }

    @Test
    public void loginOnTheNextDayPaysTheBonusOfTheStreak() {
        sp.edit().putInt(MONEY_AMOUNT_KEY, 1000).commit();
        int balance = 1000;
        // Streaks 1, 2 and 3 pay 200, 300 and 500, and the message holds the amount with a space
        // on each side. Accepting each one takes the balance from 1000 to 1200, then 1500, then
        // 2000.
        for (int[] streakAndBonus : new int[][]{{1, 200}, {2, 300}, {3, 500}}) {
            AlertDialog dialog = dialogAtLoginAfter(1, streakAndBonus[0]);
            assertTrue(shadowOf(dialog).getMessage().toString().contains(" " + streakAndBonus[1] + " "));
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            balance += streakAndBonus[1];
            assertEquals(balance, sp.getInt(MONEY_AMOUNT_KEY, -1));
            assertEquals(Integer.toString(balance), balanceShown());
        }

        // The negative button declines the bonus, so the balance stays at 2000.
        click(dialogAtLoginAfter(1, 3), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(balance, sp.getInt(MONEY_AMOUNT_KEY, -1));

        // A two-day gap shows no dialog and resets the streak to 1, and a second login on the same
        // day also shows none.
        assertNull(dialogAtLoginAfter(2, 4));
        assertEquals(1, sp.getInt(AMOUNT_OF_LOGIN_KEY, -1));
        assertNull(dialogAtLoginAfter(0, 1));
    }

    @Test
    public void theDayAfterTheClocksGoForwardIsTheNextDay() {
        // The zone starts daylight time at noon on yesterday's date and ends it at noon on the 1st
        // six months later; the day-of-week arguments of 0 pick exact dates. Logging in one
        // calendar day after that shorter day must still count as the next day and pay the
        // streak-1 bonus of 200.
        Calendar yesterday = Calendar.getInstance(TimeZone.getTimeZone("GMT+01:00"));
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        int month = yesterday.get(Calendar.MONTH);
        // Noon as milliseconds after midnight: 12 × 3,600,000 = 43,200,000.
        int noon = 12 * 3600000;
        SDF.setTimeZone(new SimpleTimeZone(0, "spring", month, yesterday.get(Calendar.DAY_OF_MONTH), 0,
                noon, (month + 6) % 12, 1, 0, noon));

        assertTrue(shadowOf(dialogAtLoginAfter(1, 1)).getMessage().toString().contains(" 200 "));
    }

    @Test
    public void watchingTheEarnVideoCredits100WithAToastAndLoadsTheNextVideo() {
        dialogAtLaunch();
        // The balance starts at the default 1000, and two videos take it to 1100 and then 1200.
        // Each time, the toast shows "100 " followed by reward_message.
        for (int balance = 1100; balance <= 1200; balance += 100) {
            home.findViewById(R.id.earn_money_button_value).performClick();
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(balance, sp.getInt(MONEY_AMOUNT_KEY, -1));
            assertEquals("100 " + home.getString(R.string.reward_message), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void newGameOpensTheGameAfterASecondWithMoneyAndOffersAVideoWithNone() {
        dialogAtLaunch();
        home.findViewById(R.id.new_game_button).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar).getVisibility());
        // Nothing starts at 999 ms and GameActivity starts 1 ms later, which pins the delay to
        // 1000 ms. The progress bar is visible during the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(GameActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // With a balance of 0, no game starts after the full second and a watch-video dialog is
        // offered instead.
        sp.edit().putInt(MONEY_AMOUNT_KEY, 0).commit();
        dialogAtLaunch();
        home.findViewById(R.id.new_game_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.watch_video_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void rateDialogShowsAtTheThirdLaunchFromTwoDaysAfterInstall() {
        // Sets the rate library's install date three days back. The first two launches then show
        // no dialog, and the third shows the rate prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 3 * 86400000L).commit();
        assertNull(dialogAtLaunch());
        assertNull(dialogAtLaunch());
        assertEquals(home.getString(hotchemi.android.rate.R.string.rate_dialog_message),
                shadowOf(dialogAtLaunch()).getMessage().toString());
    }
}
