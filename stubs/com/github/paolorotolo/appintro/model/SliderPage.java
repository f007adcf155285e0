package com.github.paolorotolo.appintro.model;

/**
 * Stand-in for AppIntro's SliderPage, which the newest served AppIntro (4.1.0) lacks: what one
 * intro slide shows. AppIntroFragment.newInstance(SliderPage) reads it.
 */
public class SliderPage {
    private String title;
    private String description;
    private int imageDrawable;
    private int bgColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
