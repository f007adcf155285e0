package com.lanmebex.mafia.slots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * The slot game. Each spin takes BET coins from the balance, shows a random Symbols value on
 * each of the three reels and pays the prize of the row.
 */
public class GameActivity extends Activity {

    public static final int BET = 10;

    private final Random random = new Random();
    private SharedPreferences sharedPreferences;
    private TextView moneyAmount;
    private TextView spinResult;
    private ImageView[] reels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);

        sharedPreferences = getSharedPreferences(HomeActivity.SP_KEY, MODE_PRIVATE);
        moneyAmount = findViewById(R.id.game_money_on_account);
        spinResult = findViewById(R.id.spin_result);
        reels = new ImageView[]{findViewById(R.id.reel1),
                findViewById(R.id.reel2), findViewById(R.id.reel3)};
        findViewById(R.id.spin_button).setOnClickListener(this::onClickSpinButton);
        moneyAmount.setText(Integer.toString(sharedPreferences.getInt(HomeActivity.MONEY_AMOUNT_KEY, 0)));
    }

    private void onClickSpinButton(View view) {
        int balance = sharedPreferences.getInt(HomeActivity.MONEY_AMOUNT_KEY, 0);
        if (balance < BET) {
            Toast.makeText(this, R.string.not_enough_coins, Toast.LENGTH_SHORT).show();
            return;
        }
        Symbols[] row = new Symbols[reels.length];
        for (int i = 0; i < reels.length; i++) {
            row[i] = Symbols.values()[random.nextInt(Symbols.values().length)];
            reels[i].setImageResource(imageOf(this, row[i]));
        }
        int prize = prize(row[0], row[1], row[2]);
        balance = balance - BET + prize;
        sharedPreferences.edit().putInt(HomeActivity.MONEY_AMOUNT_KEY, balance).commit();
        moneyAmount.setText(Integer.toString(balance));
        spinResult.setText(String.format(getResources().getString(R.string.spin_won), prize));
    }

    /**
     * The drawable of a symbol, found from its image name ("@drawable/lion") without the leading
     * '@', which not every AssetManager accepts.
     */
    static int imageOf(Context context, Symbols symbol) {
        return context.getResources().getIdentifier(symbol.getImageName().substring(1), null,
                context.getPackageName());
    }

    /**
     * Three equal reels pay the three-in-a-row prize, two equal neighbouring reels the
     * two-in-a-row prize of their symbol, anything else nothing.
     */
    static int prize(Symbols first, Symbols second, Symbols third) {
        if (first == second && second == third) {
            return first.getThreeInARowPrize();
        }
        if (first == second || second == third) {
            return second.getTwoInARowPrize();
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
