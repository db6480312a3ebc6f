/*
 * Creates the shared LocalStorage when the process starts, before any screen, and keeps a static
 * flag that HomeActivity sets true in onResume and false in onPause.
 */
package com.dorlanex;

import android.app.Application;

import com.dorlanex.infrastructure.localstroage.LocalStorageFactory;

public class App extends Application {

    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        LocalStorageFactory.init(this);
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
