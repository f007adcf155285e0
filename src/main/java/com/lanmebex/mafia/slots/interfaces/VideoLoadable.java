package com.lanmebex.mafia.slots.interfaces;

/**
 * Interface for loading a rewarded video ad.
 * 
 * @see {@link com.lanmebex.mafia.slots.listeners.RewardedVideoListener}
 */
public interface VideoLoadable {

	/**
	 * Called by RewardedVideoListener whenever an ad closes, so the next ad is ready.
	 */
	void loadRewardedVideo();
}
