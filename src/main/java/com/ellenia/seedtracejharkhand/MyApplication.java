/*
 * Sets up app-wide state at process start: it forces the light theme, keeps a static reference to
 * the application, and applies the saved language as the default locale and configuration.
 */
package com.ellenia.seedtracejharkhand;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.ellenia.seedtracejharkhand.utils.LocaleUtils;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.Locale;

public class MyApplication extends Application {
    
    public static MyApplication mContext;
    
    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        mContext  = this;
        // The enum constant name, "en" or "hi", doubles as the Locale language code.
        String   lang       = appLanguage().toString();
        Locale locale     = new Locale(lang);
        LocaleUtils.setLocale(locale);
        LocaleUtils.updateConfig(this, getBaseContext().getResources().getConfiguration());
    }
    
    public Language appLanguage() {
        // Any stored value other than "hi" (case ignored) falls back to English.
        return new SessionManager(this).getAppLanguage().equalsIgnoreCase("hi") ? Language.hi : Language.en;
    }
    
    public enum Language {
        en, //english
        hi,//HINDI
        ;
    }
}
