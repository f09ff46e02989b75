/*
 * Keeps app-wide state in static fields, all set in onCreate except the level: the application
 * context, one shared DishManager and the puzzle level. The static getters return null for the
 * context and the manager until onCreate has run.
 */
package com.sollerel.homefloor;

import android.app.Application;
import android.content.Context;

import com.sollerel.homefloor.dish.DishManager;
import com.pixplicity.easyprefs.library.Prefs;

public class MyApp extends Application {

    private static Context appContext;
    private static DishManager dishManager;
    /**
     * A level of 4 gives DishManager a 4 x 4 board of 16 pieces.
     */
    private static int level = 4;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        dishManager = new DishManager();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static DishManager getDishManager() {
        return dishManager;
    }

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int level) {
        MyApp.level = level;
    }
}
