package com.ellenia.seedtracejharkhand.utils;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import java.util.Locale;

/**
 * Holds the app language and applies it to the application and to each screen.
 */
public class LocaleUtils {

    private static Locale sLocale;

    public static void setLocale(Locale locale) {
        sLocale = locale;
    }

    /**
     * Gives the screen the locale as its override configuration. ContextThemeWrapper takes one
     * only before its resources are first loaded, so this must run before attachBaseContext, as
     * it does from Base's constructor.
     */
    public static void updateConfig(ContextThemeWrapper wrapper) {
        if (sLocale != null) {
            Configuration configuration = new Configuration();
            configuration.setLocale(sLocale);
            wrapper.applyOverrideConfiguration(configuration);
        }
    }

    /**
     * Puts the locale into a copy of the given configuration and makes it the application
     * resources' configuration.
     */
    public static void updateConfig(Application app, Configuration configuration) {
        if (sLocale != null) {
            Configuration config = new Configuration(configuration);
            config.setLocale(sLocale);
            Resources resources = app.getResources();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
