package com.github.paolorotolo.appintro;

import android.os.Bundle;

import com.github.paolorotolo.appintro.model.SliderPage;

/**
 * Stand-in for AppIntro's AppIntroFragment, whose newInstance(SliderPage) the newest served
 * AppIntro (4.1.0) lacks; the build leaves that library's own AppIntroFragment out. It hands the
 * page on to the library's AppIntroBaseFragment and its slide layout, which show the slide.
 */
public final class AppIntroFragment extends AppIntroBaseFragment {

    public static AppIntroFragment newInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, page.getTitle());
        args.putString(ARG_DESC, page.getDescription());
        args.putInt(ARG_DRAWABLE, page.getImageDrawable());
        args.putInt(ARG_BG_COLOR, page.getBgColor());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro;
    }
}
