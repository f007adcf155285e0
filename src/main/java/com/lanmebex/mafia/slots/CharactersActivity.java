/*
 * Shows the player's eight collectible characters with their owned counts and coin balance, lets
 * the player buy one per tap, and shares the collection. onCreate wires everything in a fixed
 * order: initComponents opens the USER_INFO preferences and collects the sixteen character views,
 * bindHandlers attaches click handling and builds the count labels and share text, and then the
 * banner and rewarded-video ads are loaded. A purchase reads and writes the moneyAmount key and a
 * per-character key named after its Symbols entry, then refreshes the labels. When coins run
 * short, a rewarded video is offered. Both share buttons reuse the message last built by
 * updateAmountLabels.
 */
package com.lanmebex.mafia.slots;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.lanmebex.mafia.slots.interfaces.VideoLoadable;
import com.lanmebex.mafia.slots.listeners.RewardedVideoListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class represents the characters activity & provides integration with facebook.
 * Each character is called Symbol in the application; the user can buy characters
 * with money and share the collection.
 */
public class CharactersActivity extends Activity implements VideoLoadable {
    private static final String ALERT_DIALOG_OK_BUTTON_TEXT = "Ok";
    /**
     * Preferences store opened in initComponents; it holds the moneyAmount balance and one count
     * per character, keyed by the Symbols name.
     */
    private SharedPreferences sp;
    private ImageView character1;
    private ImageView character2;
    private ImageView character3;
    private ImageView character4;
    private ImageView character5;
    private ImageView character6;
    private ImageView character7;
    private ImageView character8;
    private TextView character1Amount;
    private TextView character2Amount;
    private TextView character3Amount;
    private TextView character4Amount;
    private TextView character5Amount;
    private TextView character6Amount;
    private TextView character7Amount;
    private TextView character8Amount;
    private TextView buyMoneyCharactersOnAccount;
    /**
     * Holds the eight character images followed by their eight amount labels. Both kinds open the
     * buy dialog, but only the labels receive count text.
     */
    private List<View> views;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private ImageView shareFbButton;
    private ImageView shareVia;
    /**
     * Rebuilt from scratch on each updateAmountLabels call, so both share actions send the counts
     * as of the last purchase or screen load.
     */
    private StringBuilder shareMessageStringBuilder;
    private String appLink;
    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_characters);
        // initComponents must run first: it assigns sp and fills views, which bindHandlers
        // iterates and configureRewardedVideo passes sp to the listener.
        initComponents();
        bindHandlers();
        initAdMob();
        configureRewardedVideo();
    }

    private void initAdMob() {
        // The SDK is initialized before the banner request here and before the rewarded-video
        // instance is fetched in configureRewardedVideo.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    private void configureRewardedVideo() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener receives this activity as a VideoLoadable together with the same
        // preferences store used for balances and counts.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener(this, sp));
        loadRewardedVideo();
    }

    @Override
    public void loadRewardedVideo() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    /**
     * Initialize handlers.
     */
    private void bindHandlers() {
        character1.setOnClickListener(this::onClickHandler);
        // An image and its amount label share the same digit in their ids, so tapping either one
        // opens the same buy dialog.
        for (View v : views) v.setOnClickListener(this::onClickHandler);
        updateAmountLabels();
    }

    /**
     * Updates the amount labels of the symbols and rebuilds the share message
     */
    private void updateAmountLabels() {
        // A fresh builder replaces the old message instead of appending to it, so repeated
        // refreshes do not duplicate lines.
        shareMessageStringBuilder = new StringBuilder();
        shareMessageStringBuilder.append("#deathnoteslots In your collection you have: " + System.lineSeparator());
        for (View v : views) {
            // ImageView is not a TextView, so only the eight amount labels pass this check and get
            // text.
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                Integer ordinal = getSymbolOrdinalByViewName(t);
                // For character3_amount the ordinal is 3, so index 2 of Symbols is read. A missing
                // key counts as 0.
                int count = sp.getInt(Symbols.values()[ordinal - 1].getName(), 0);
                t.setText("x" + count);
                shareMessageStringBuilder.append("- " + Symbols.values()[ordinal - 1].getName() + ": " + count + " items" + System.lineSeparator());
            }
        }
    }

    /**
     * Handles clicks on the character views
     */
    private void onClickHandler(final View view) {
        Integer ordinal = getSymbolOrdinalByViewName(view);
        String formattedString = getResources().getString(R.string.buy_character_message);

        // Ordinal 1 maps to the first Symbols constant. The buy_character_message string receives
        // the name and the price as its two format arguments.
        Symbols symbol = Symbols.values()[ordinal - 1];
        int price = symbol.getPrice();
        showDialogToBuyCharacter(String.format(formattedString, symbol.getName(), price), symbol);
    }

    /**
     * Get ordinal for symbol from the digits in the view's resource name
     */
    @NonNull
    private Integer getSymbolOrdinalByViewName(View view) {
        // The full resource name, package included, is stripped to its digits, so
        // "com.lanmebex.mafia.slots:id/character3_amount" gives 3. Any other digit in the package
        // or id name would corrupt the number. The result is 1-based, and the Symbols enum order
        // must match the view numbering.
        return Integer.valueOf(getResources().getResourceName(view.getId()).replaceAll("\\D+", ""));
    }

    /**
     * Shows dialog to buy a character
     */
    private void showDialogToBuyCharacter(String title, final Symbols symbol) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setCancelable(true)
                .setPositiveButton(ALERT_DIALOG_OK_BUTTON_TEXT, (dialog, which) -> {
                    // A missing balance reads as -1, which is below any non-negative price, so the
                    // player is sent to suggestToEarnCoins instead of buying.
                    int moneyAmount = sp.getInt("moneyAmount", -1);
                    if (moneyAmount < symbol.getPrice()) {
                        suggestToEarnCoins();
                        return;
                    }
                    // commit writes synchronously, so updateMoneyAmount below reads the reduced
                    // balance. For example, a balance of 500 and a price of 200 leave 300.
                    sp.edit().putInt("moneyAmount", moneyAmount - symbol.getPrice()).commit();

                    //update money amount
                    updateMoneyAmount();

                    //update symbol amount for the specific character
                    int i = sp.getInt(symbol.getName(), 0);
                    // The count is stored in a separate commit after the balance. For example, an
                    // existing count of 2 becomes 3.
                    sp.edit().putInt(symbol.getName(), i + 1).commit();

                    // Refreshing the labels also rebuilds the share message so it includes the new
                    // count.
                    updateAmountLabels();

                })
                .setNegativeButton(getResources().getString(R.string.cancel_button), (dialog, which) -> {

                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Suggest to earn coins.
     * The method is called if the user doesn't have enough money to buy a character
     */
    private void suggestToEarnCoins() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.buy_character_watch_video_text)
                .setTitle(R.string.watch_video_title)
                .setPositiveButton(getResources().getString(R.string.watch_video_button), (dialog, which) -> {
                    // If no video has finished loading, the tap only closes the dialog and nothing
                    // is shown.
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Sets up initial controls
     */
    private void initComponents() {
        // Every balance and count key in this class lives in this file.
        sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        // Store page address built from this app's package name and appended to the generic share
        // text.
        appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

        // shareDialog is created here, before the share buttons below get click handlers that use
        // it.
        setUpFbCallBack();

        character1 = findViewById(R.id.character1);
        character2 = findViewById(R.id.character2);
        character3 = findViewById(R.id.character3);
        character4 = findViewById(R.id.character4);
        character5 = findViewById(R.id.character5);
        character6 = findViewById(R.id.character6);
        character7 = findViewById(R.id.character7);
        character8 = findViewById(R.id.character8);

        character1Amount = findViewById(R.id.character1_amount);
        character2Amount = findViewById(R.id.character2_amount);
        character3Amount = findViewById(R.id.character3_amount);
        character4Amount = findViewById(R.id.character4_amount);
        character5Amount = findViewById(R.id.character5_amount);
        character6Amount = findViewById(R.id.character6_amount);
        character7Amount = findViewById(R.id.character7_amount);
        character8Amount = findViewById(R.id.character8_amount);

        buyMoneyCharactersOnAccount = findViewById(R.id.buy_character_money_on_account);
        // sp is already assigned above, so the balance label can be filled now. It shows -1 when
        // no balance has been stored.
        updateMoneyAmount();

        views = new ArrayList<View>();
        // Images come first and labels second. The order does not matter for lookups, because each
        // view's ordinal comes from its own resource name.
        views.addAll(Arrays.asList(character1, character2, character3, character4, character5, character6, character7, character8, character1Amount,
                character2Amount, character3Amount, character4Amount, character5Amount, character6Amount, character7Amount, character8Amount));

        shareFbButton = findViewById(R.id.shareFbButton);
        shareFbButton.setOnClickListener(this::onClickShareButton);
        shareVia = findViewById(R.id.shareViaButton);
        shareVia.setOnClickListener(this::onClickShareViaButton);
    }

    /**
     * Initialize callback manager and register an empty share callback.
     */
    private void setUpFbCallBack() {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    private void onClickShareViaButton(final View w) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // The text is built from the collection lines, then a line break, then the download text,
        // a space, and the store link.
        String shareMessage = shareMessageStringBuilder.toString() + System.lineSeparator() + getResources().getString(R.string.download_app_here) + " " +
                appLink;
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
        share.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));
    }

    private void onClickShareButton(final View w) {
        // When the dialog cannot show link content, the tap does nothing.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setQuote(shareMessageStringBuilder.toString())
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    private void updateMoneyAmount() {
        // A stored balance is shown as is. When the moneyAmount key is absent, the label reads -1.
        buyMoneyCharactersOnAccount.setText(Integer.toString(sp.getInt("moneyAmount", -1)));
    }

    @Override
    public void onBackPressed() {
        // Opens HomeActivity explicitly and finishes, so this screen is removed rather than kept
        // beneath home.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the balance each time the activity returns to the foreground, so changes made
        // to the stored balance while it was paused appear.
        updateMoneyAmount();
    }
}
