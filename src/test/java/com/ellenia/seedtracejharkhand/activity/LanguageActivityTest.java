/*
 * Tests language choice in its two modes: the first-run picker and the Settings screen opened from
 * the home drawer. The choice is read back through the session manager as a language code. The
 * test checks the effect on the labels of the next screen, since a new activity picks up the
 * stored language. Each mode shows its own layout and hides the other.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Language: the first-run picker and the home menu's Settings.
 */
public class LanguageActivityTest extends AppTestBase {

    /**
     * Choosing Hindi at first run stores the "hi" code and opens the welcome screen in Hindi.
     */
    @Test
    public void firstRunPickerStoresHindiAndOpensWelcomeInHindi() {
        LanguageActivity language = launch(LanguageActivity.class, null);
        assertEquals(View.VISIBLE, language.findViewById(R.id.lang_lyt).getVisibility());
        assertEquals(View.GONE, language.findViewById(R.id.menu_lang_lyt).getVisibility());

        click(language, R.id.btn_hindi);
        assertEquals("hi", new SessionManager(language).getAppLanguage());
        WelcomeActivity welcome = follow(language, WelcomeActivity.class);
        assertEquals("वितरक लॉगिन", text(welcome, R.id.btn_login_distributor));
        assertEquals("किसान लॉगिन", text(welcome, R.id.btn_login_farmer));

        // On a later launch, back only closes the picker and starts nothing.
        LanguageActivity again = launch(LanguageActivity.class, null);
        click(again, R.id.back_image);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Settings marks the stored language, and switching it finishes Settings and starts home again
     * in the new language.
     */
    @Test
    public void settingsMarksStoredLanguageAndReopensHomeInIt() {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        LanguageActivity settings = openSettings(home);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.menu_lang_lyt).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.lang_lyt).getVisibility());
        // English is marked after a plain sign-in.
        assertChecked(settings, R.id.lang_en_selected, R.id.lang_hi_selected);

        // Tapping the Hindi row stores the code, finishes Settings and starts a new home whose
        // toolbar is in Hindi.
        click(settings, R.id.hiLyt);
        assertEquals("hi", new SessionManager(settings).getAppLanguage());
        assertTrue(settings.isFinishing());
        home = follow(settings, DistributorActivity.class);
        assertEquals("वितरण शुरू करें", text(home, R.id.title_toolbar));

        // Switching back restores English in both the mark and the new home's title.
        settings = openSettings(home);
        assertChecked(settings, R.id.lang_hi_selected, R.id.lang_en_selected);
        click(settings, R.id.enLyt);
        assertEquals("en", new SessionManager(settings).getAppLanguage());
        home = follow(settings, DistributorActivity.class);
        assertEquals("Initiate distribution", text(home, R.id.title_toolbar));
    }

    /** Taps the Settings row of the home screen's side menu, which the nav graph turns into LanguageActivity. */
    private static LanguageActivity openSettings(DistributorActivity home) {
        // The empty loop drains pending started intents, so the follow below sees only the
        // Settings launch.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops the location permission request
        }
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        String title = home.getString(R.string.setting);
        // Scans only attached rows, so the Settings row must be on screen.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.menu_title)).getText().toString())) {
                row.findViewById(R.id.itemContainer).performClick();
                // Runs the posted navigation before the started activity is looked up.
                ShadowLooper.idleMainLooper();
                return follow(home, LanguageActivity.class);
            }
        }
        // Reached only when no visible row carries the Settings title.
        throw new AssertionError("no " + title + " row");
    }

    /**
     * A language counts as marked when its tick is visible and the other language's tick is gone.
     */
    private static void assertChecked(LanguageActivity settings, int checked, int unchecked) {
        assertEquals(View.VISIBLE, settings.findViewById(checked).getVisibility());
        assertEquals(View.GONE, settings.findViewById(unchecked).getVisibility());
    }
}
