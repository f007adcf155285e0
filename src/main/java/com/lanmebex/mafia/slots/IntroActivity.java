/*
 * Shows a three-slide onboarding with the AppIntro library, using flow animation. HomeActivity
 * opens it on first launch. The only exit it adds is Done, which returns to HomeActivity.
 */
package com.lanmebex.mafia.slots;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

public class IntroActivity extends AppIntro{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFlowAnimation();

        // One SliderPage object has its title, text, image and colour set before each addSlide
        // call.
        SliderPage page = new SliderPage();
        page.setTitle(getResources().getString(R.string.splash1_title));
        page.setDescription(getResources().getString(R.string.splash1_desc));
        page.setImageDrawable(R.drawable.money);
        page.setBgColor(getResources().getColor(R.color.splash1));
        addSlide(AppIntroFragment.newInstance(page));

        page.setTitle(getResources().getString(R.string.splash2_title));
        page.setDescription(getResources().getString(R.string.splash2_desc));
        page.setImageDrawable(R.drawable.weapons);
        page.setBgColor(getResources().getColor(R.color.splash2));
        addSlide(AppIntroFragment.newInstance(page));

        page.setTitle(getResources().getString(R.string.splash3_title));
        page.setDescription(getResources().getString(R.string.splash3_desc));
        page.setImageDrawable(R.drawable.mafiaboss);
        page.setBgColor(getResources().getColor(R.color.splash3));
        addSlide(AppIntroFragment.newInstance(page));

        // The skip button is hidden, so the user has to page through to Done.
        showSkipButton(false);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // The new HomeActivity finds the "first" flag already set and runs normally. finish()
        // keeps the intro off the back stack.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
