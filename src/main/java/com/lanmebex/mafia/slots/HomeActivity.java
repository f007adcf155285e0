/*
 * Runs the home screen, showing a coin balance kept in the private preferences file named by
 * SP_KEY under MONEY_AMOUNT_KEY. On first launch it marks the flag "first" and opens the intro
 * instead. Otherwise it wires navigation buttons, the rating prompt, a banner ad and a rewarded
 * video ad, then offers a daily bonus through DailyBonusService. onCreate needs sharedPreferences
 * to be set before initComponents, and initComponents to run before dailyBonusCheck, because it
 * creates dbs. The game, characters and prizes buttons each start their screen and finish this
 * one.
 */
package com.lanmebex.mafia.slots;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.lanmebex.mafia.slots.interfaces.VideoLoadable;
import com.lanmebex.mafia.slots.listeners.RewardedVideoListener;
import com.lanmebex.mafia.slots.services.DailyBonusService;

import hotchemi.android.rate.AppRate;

public class HomeActivity extends Activity implements VideoLoadable{

    public static final String AD_MOB_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String AD_MOB_VIDEO_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String MONEY_AMOUNT_KEY = "moneyAmount";
    public static final int DEFAULT_MONEY_AMOUNT = 1000;
    public static final String SP_KEY = "USER_INFO";
    /**
     * Daily bonus coins by consecutive-login count: 2 days gives 200, 3 gives 300, and 4 or more
     * gives 500.
     */
    private static final int TWO_DAYS_BONUS = 200;
    private static final int THREE_DAYS_BONUS = 300;
    private static final int MORE_THAN_THREE_DAYS_BONUS = 500;

    private TextView moneyAmount;
    private Button earnCoinsButton;
    private Button buyCharacterButton;
    private Button prizesButton;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    private ProgressBar pbar;
    private DailyBonusService dbs;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);

    sharedPreferences = getSharedPreferences(SP_KEY, MODE_PRIVATE);

       // The flag is written before the intro starts, so the intro shows only once. finish() does
       // not end this method, so the setup below still runs for this instance.
       if(!sharedPreferences.getBoolean("first",false)){

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("first",true);
            editor.apply();

            Intent intent = new Intent(this, IntroActivity.class);
            startActivity(intent);
            finish();
        }

        initComponents();
        initRateUsDialog();
        initAdMob();
        configureRewardedVideo();
        dailyBonusCheck();
    }

    /**
     * Runs from both onCreate and onResume. When DailyBonusService reports a login yesterday, the
     * count returned by updateLoginAmount is passed to giveBonus as the number of days.
     */
    private void dailyBonusCheck() {
        if (dbs.hasLoggedInYesterday()) {
            int bonus = dbs.updateLoginAmount();
            giveBonus(bonus);
        }
    }

    private void initAdMob() {
        MobileAds.initialize(this, AD_MOB_ID);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * The listener gets this activity and the same preferences, so ad events can reach the stored
     * balance and the activity.
     */
    private void configureRewardedVideo(){
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener(this, sharedPreferences));
        loadRewardedVideo();
    }
    @Override
    public void loadRewardedVideo() {
        mRewardedVideoAd.loadAd(AD_MOB_VIDEO_ID, new AdRequest.Builder().build());
    }

    private void initComponents() {
        moneyAmount = findViewById(R.id.money_on_account);
        earnCoinsButton = findViewById(R.id.earn_money_button_value);
        buyCharacterButton = findViewById(R.id.characters_button_value);
        prizesButton = findViewById(R.id.prizes_button_value);

        // The reward only fills the message text. Nothing is credited here.
        String message = String.format(getResources().getString(R.string.earn_coins_text), RewardedVideoListener.REWARD);
        earnCoinsButton
                .setOnClickListener(view -> showWatchVideoDialogWithMessage(message));
        buyCharacterButton.setOnClickListener(this::onClickBuyCharacter);
        prizesButton.setOnClickListener(this::onClickPrizesButton);

        // The balance field is filled, and a default is written if needed, before dbs exists. The
        // service is given the same preferences file name.
        initMoneyAmountField();
        this.dbs = new DailyBonusService(this, SP_KEY);
        pbar = findViewById(R.id.progressBar);
        pbar.setVisibility(View.GONE);

    }

    private void onClickPrizesButton(View view) {
        Intent intent = new Intent(this, PrizesActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only 2, 3 or more than 3 show a dialog. A count of 0, 1 or a negative number gives nothing.
     * For example, days = 5 takes the last branch and offers 500.
     */
    private void giveBonus(int days) {
        if (days == 2) {
            String msg = String.format(getResources().getString(R.string.two_days_bonus), TWO_DAYS_BONUS);
            showBonusDialog(msg, TWO_DAYS_BONUS);
        }
        else if (days == 3) {
            String msg = String.format(getResources().getString(R.string.three_days_bonus), THREE_DAYS_BONUS);
            showBonusDialog(msg, THREE_DAYS_BONUS);
        }
        else if (days > 3) {
            String msg = String.format(getResources().getString(R.string.three_and_more_days_bonus), MORE_THAN_THREE_DAYS_BONUS);
            showBonusDialog(msg, MORE_THAN_THREE_DAYS_BONUS);
        }
    }

    private void showBonusDialog(String msg, int bonusAmount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(msg)
                .setTitle(R.string.daily_bonus_dialog)
                .setPositiveButton(getResources().getString(R.string.collect_daily_bonus), (dialog, which) -> {
                    // Coins are credited only when the user taps collect. For example, 1000 + 300
                    // is stored as 1300. commit() writes synchronously before the field is
                    // refreshed from preferences. Cancelling drops the bonus.
                    int balanceAmount = sharedPreferences.getInt(MONEY_AMOUNT_KEY, 0);
                    int newAmount = balanceAmount + bonusAmount;
                    sharedPreferences.edit().putInt(MONEY_AMOUNT_KEY, newAmount).commit();
                    initMoneyAmountField();
                });

        builder.setNegativeButton(getResources().getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onClickBuyCharacter(View view) {
        Intent intent = new Intent(this, CharactersActivity.class);
        startActivity(intent);
        finish();
    }

    private void initRateUsDialog() {
        // Prompts once the app is at least 2 days installed and launched 3 times, reminding every
        // 2 days. monitor() records this launch before the conditions are checked.
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .monitor();
        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    private void initMoneyAmountField() {
        // -1 marks a missing key. A stored 0 is a valid balance and is shown as is. Anything
        // negative is replaced by the 1000 default.
        int amount = sharedPreferences.getInt(MONEY_AMOUNT_KEY, -1);
        if (amount >= 0) {
            moneyAmount.setText(Integer.toString(amount));
        } else {
            sharedPreferences.edit().putInt(MONEY_AMOUNT_KEY, DEFAULT_MONEY_AMOUNT).commit();
            moneyAmount.setText(Integer.toString(DEFAULT_MONEY_AMOUNT));
        }
    }

    public void onClickNewGameButton(View view) {

        // The spinner shows for the 1000 ms delay. The Handler is created on the calling thread,
        // so the check runs there afterwards.
        pbar.setVisibility(View.VISIBLE);

        new Handler().postDelayed(() -> {
            // A balance of 0, or a missing key, blocks the game and offers a rewarded video
            // instead.
            if (sharedPreferences.getInt(MONEY_AMOUNT_KEY, -1) > 0) {
                Intent intent = new Intent(this, GameActivity.class);
                startActivity(intent);
                finish();

                pbar.setVisibility(View.GONE);
            } else {
                pbar.setVisibility(View.GONE);
                showWatchVideoDialogWithMessage(String.format(getResources()
                        .getString(R.string.watch_video_to_play), RewardedVideoListener.REWARD));
            }
        }, 1000);
    }
    private void showWatchVideoDialogWithMessage(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setTitle(R.string.watch_video_title)
                .setPositiveButton(getResources().getString(R.string.watch_video_button), (dialog, which) -> {
                        // If no video has loaded yet, the tap only closes the dialog.
                        if(mRewardedVideoAd.isLoaded()){
                            mRewardedVideoAd.show();
                        }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance may have changed while another screen or the rewarded video was in front, so
        // the text is reread from preferences.
        initMoneyAmountField();
        dailyBonusCheck();
    }

}
