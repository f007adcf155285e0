package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Mobile Ads' RewardItem, which no package registry here serves: the reward
 * that RewardedVideoAd hands to its listener.
 */
public interface RewardItem {
}
