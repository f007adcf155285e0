/*
 * Waits 2 seconds, opens HomeActivity and finishes, so Back does not return to this screen.
 */
package com.lanmebex.mafia.slots;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        // Blocks the thread running onCreate for 2000 ms before the intent starts.
        SystemClock.sleep(2000);
        startActivity(intent);
        finish();
    }
}
