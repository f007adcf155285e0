package com.lanmebex.mafia.slots.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * This class tracks daily logins of the user. If the user misses a day, the
 * login counter is reset.
 */
public class DailyBonusService {

	private Context context;
	private SharedPreferences sharedPreferences;

	public final static String LAST_LOGIN_DATE = "lastLoginDate";
	public final static String AMOUNT_OF_LOGIN_KEY = "amountOfLogin";
	public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");

	public DailyBonusService(Context context, String customizedSharedPreferenceId) {
		this.context = context;
		sharedPreferences = this.context.getSharedPreferences(customizedSharedPreferenceId,
				Context.MODE_PRIVATE);
	}

	public boolean hasLoggedInYesterday() {

		String todayStr = SDF.format(new Date());
		// This is empty on the first login, so parsing fails and the method returns false without
		// resetting the counter.
		String yesterdayStr = sharedPreferences.getString(LAST_LOGIN_DATE, "");

		// Save date of the current login
		sharedPreferences.edit().putString(LAST_LOGIN_DATE, todayStr).apply();

		try {
			Date today = SDF.parse(todayStr);
			Date yesterday = SDF.parse(yesterdayStr);

			long diffInMillisecs = today.getTime() - yesterday.getTime();
			// Both dates are local midnights. Across a daylight-saving change consecutive days
			// differ by 23 or 25 hours, so the difference is rounded to whole days.
			long diffDay = Math.round(diffInMillisecs / (double) TimeUnit.DAYS.toMillis(1));

			if (diffDay == 1) {
				return true;
			} else if (diffDay > 1) {
				// A missed day restarts the streak at 1. A negative difference changes nothing.
				sharedPreferences.edit().putInt(AMOUNT_OF_LOGIN_KEY, 1).apply();
			} else if (diffDay == 0) {
				return false;
			}

		} catch (ParseException e) {
		}

		return false;
	}

	/**
	 * Add one login of user to his sum of logins
	 * 
	 * @return current sum of logins
	 */
	public int updateLoginAmount() {
		// Increase and save to preferences login counter
		int amountOfLogin = sharedPreferences.getInt(AMOUNT_OF_LOGIN_KEY, 1);
		// With no stored value the default is 1, so the first call returns 2.
		amountOfLogin++;
		sharedPreferences.edit().putInt(AMOUNT_OF_LOGIN_KEY, amountOfLogin).apply();

		return amountOfLogin;
	}
}
