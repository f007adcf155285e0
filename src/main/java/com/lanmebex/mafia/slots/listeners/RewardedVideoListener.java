package com.lanmebex.mafia.slots.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lanmebex.mafia.slots.R;
import com.lanmebex.mafia.slots.interfaces.VideoLoadable;

/**
 * This class used for working with rewarded video ads. Gives {@value #REWARD}
 * to the user when rewarded, and loads a new ad when the current one is closed.
 * 
 */
public class RewardedVideoListener implements RewardedVideoAdListener {

	public static final int REWARD = 100;

	/**
	 * The object must also be an Activity, because onRewarded casts it to show the toast.
	 */
	private VideoLoadable context;
	private SharedPreferences sharedPreferences;

	public RewardedVideoListener(VideoLoadable context,
			SharedPreferences sharedPreferences) {
		this.context = context;
		this.sharedPreferences = sharedPreferences;
	}

	@Override
	public void onRewardedVideoAdLoaded() {

	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void onRewardedVideoAdClosed() {
		// Loading again here means another ad is ready for the next request.
		context.loadRewardedVideo();
	}

	@Override
	public void onRewarded(RewardItem reward) {
		// Add money to the bank of user
		int moneyAmount = sharedPreferences.getInt("moneyAmount", -1);
		// commit() writes synchronously, so the new balance is stored before the toast appears.
		sharedPreferences.edit().putInt("moneyAmount", moneyAmount + REWARD).commit();

		Toast.makeText((Activity) context, REWARD + " " + ((Activity) context).getResources()
				.getString(R.string.reward_message), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {

	}

	@Override
	public void onRewardedVideoCompleted() {

	}
}
