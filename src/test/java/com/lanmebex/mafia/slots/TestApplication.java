package com.lanmebex.mafia.slots;

import android.Manifest;
import android.app.Application;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import hotchemi.android.rate.AppRate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves out, as a device does it when the app starts: INTERNET
 * is granted and the FacebookInitProvider of the manifest is created. AppRate's singleton is
 * dropped, as each test has an application of its own.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "com.lanmebex.mafia.slots.FacebookInitProvider");
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
    }
}
