package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest, which no package registry here serves: a request
 * with nothing in it, built by its Builder.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
