/*
 * Robolectric tests of the launch path. The splash screen waits and then opens Home. On a first
 * run, Home opens the intro, whose three slides show the expected title, description, image and
 * background, and Done returns to a Home that opens nothing more. startedFrom checks the class of
 * the next started intent and builds that activity from the same intent, so each step follows the
 * intent the app actually sent.
 */
package com.lanmebex.mafia.slots;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.github.paolorotolo.appintro.R.id.description;
import static com.github.paolorotolo.appintro.R.id.done;
import static com.github.paolorotolo.appintro.R.id.image;
import static com.github.paolorotolo.appintro.R.id.main;
import static com.github.paolorotolo.appintro.R.id.title;
import static com.github.paolorotolo.appintro.R.id.view_pager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Fails when the next started activity is not the expected class, and otherwise creates and
     * sets up that activity with the intent that started it.
     */
    private static <T extends Activity> T startedFrom(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void splashOpensHomeAfterTwoSecondsAndFinishes() {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The uptime clock must move at least 2000 ms during the splash setup, so Home is started
        // only after two seconds.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        startedFrom(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunShowsTheIntroOnceAndDoneOpensHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SharedPreferences sp = RuntimeEnvironment.getApplication()
                .getSharedPreferences(HomeActivity.SP_KEY, 0);
        // On fresh preferences, launching Home sets "first" to true and opens the intro.
        assertTrue(sp.getBoolean("first", false));

        IntroActivity intro = startedFrom(home, IntroActivity.class);
        // Skip is turned off, so Done is the only way out of the intro.
        assertFalse(intro.isSkipButtonEnabled());
        ViewPager pager = intro.findViewById(view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // Each row holds the title, description, drawable and background colour resource of one
        // slide, in slide order.
        int[][] slides = {
                {R.string.splash1_title, R.string.splash1_desc, R.drawable.money, R.color.splash1},
                {R.string.splash2_title, R.string.splash2_desc, R.drawable.weapons, R.color.splash2},
                {R.string.splash3_title, R.string.splash3_desc, R.drawable.mafiaboss, R.color.splash3}};
        assertEquals(slides.length, adapter.getCount());
        for (int i = 0; i < slides.length; i++) {
            pager.setCurrentItem(i, false);
            // Idling after the move lets the pager attach the slide before its view is read.
            shadowOf(intro.getMainLooper()).idle();
            View slide = adapter.getItem(i).getView();
            assertEquals(intro.getString(slides[i][0]), ((TextView) slide.findViewById(title)).getText().toString());
            assertEquals(intro.getString(slides[i][1]), ((TextView) slide.findViewById(description)).getText().toString());
            ImageView picture = slide.findViewById(image);
            assertEquals(slides[i][2], shadowOf(picture.getDrawable()).getCreatedFromResId());
            // The colour resource is resolved and compared with the colour of the slide's
            // background ColorDrawable.
            assertEquals(intro.getResources().getColor(slides[i][3]),
                    ((ColorDrawable) slide.findViewById(main).getBackground()).getColor());
        }

        intro.findViewById(done).performClick();
        assertTrue(intro.isFinishing());
        HomeActivity again = startedFrom(intro, HomeActivity.class);
        // The second Home launch starts no activity, so the intro is shown only once.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
