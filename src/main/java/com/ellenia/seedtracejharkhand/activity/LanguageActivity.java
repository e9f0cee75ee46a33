/*
 * Lets the user choose English or Hindi, in one of two layouts picked by the MenuType extra. Each
 * choice stores the language code in SessionManager, sets it as the LocaleUtils locale and applies
 * the configuration to the application context. With MenuType 1 the screen closes after any click.
 * Otherwise the two language buttons go on to WelcomeActivity. The two row layouts restart the
 * task at DistributorActivity.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.ellenia.seedtracejharkhand.MyApplication;
import com.ellenia.seedtracejharkhand.R;
import com.ellenia.seedtracejharkhand.utils.LocaleUtils;
import com.ellenia.seedtracejharkhand.utils.SessionManager;

import java.util.Locale;

public class LanguageActivity extends Base implements View.OnClickListener {
    private AppCompatImageView backImage;
    private MaterialButton btnEnglish;
    private MaterialButton btnHindi;
    private ImageView langEnSelected;
    private ImageView langHiSelected;
    private RelativeLayout enLyt;
    private RelativeLayout hiLyt;
    private RelativeLayout langlyt;
    /**
     * 1 shows menu_lang_lyt and makes every click finish the screen. 0, the default when the extra
     * is missing, or any other value shows lang_lyt instead.
     */
    int menuType = 0;
    private LinearLayout menulangLyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);

        menulangLyt = findViewById(R.id.menu_lang_lyt);
        langEnSelected = findViewById(R.id.lang_en_selected);
        langHiSelected = findViewById(R.id.lang_hi_selected);

        langlyt = findViewById(R.id.lang_lyt);
//      1-Show all the menu
        menuType = getIntent().getIntExtra("MenuType", 0);
        if (menuType == 1) {
            menulangLyt.setVisibility(View.VISIBLE);
            langlyt.setVisibility(View.GONE);
        } else {
            menulangLyt.setVisibility(View.GONE);
            langlyt.setVisibility(View.VISIBLE);
        }

        btnEnglish = findViewById(R.id.btn_english);
        btnHindi = findViewById(R.id.btn_hindi);
        btnEnglish.setOnClickListener(this);
        btnHindi.setOnClickListener(this);

        enLyt = findViewById(R.id.enLyt);
        hiLyt = findViewById(R.id.hiLyt);
        enLyt.setOnClickListener(this);
        hiLyt.setOnClickListener(this);

        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(this);

        // Any stored code other than "hi", compared without regard to case, ticks English.
        if (new SessionManager(LanguageActivity.this).getAppLanguage().equalsIgnoreCase("hi")) {
            langEnSelected.setVisibility(View.GONE);
            langHiSelected.setVisibility(View.VISIBLE);

        } else {
            langEnSelected.setVisibility(View.VISIBLE);
            langHiSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.btn_english:
                // The code is stored first so the choice persists, then applied to the locale and
                // to the application context's configuration. The ticks are swapped in place, and
                // this screen is not recreated here.
                new SessionManager(LanguageActivity.this).setAppLanguage("en");
                LocaleUtils.setLocale(new Locale("en"));
                LocaleUtils.updateConfig(MyApplication.mContext, getBaseContext().getResources().getConfiguration());

                langEnSelected.setVisibility(View.VISIBLE);
                langHiSelected.setVisibility(View.GONE);
                break;
            case R.id.btn_hindi:
                new SessionManager(LanguageActivity.this).setAppLanguage("hi");
                LocaleUtils.setLocale(new Locale("hi"));
                LocaleUtils.updateConfig(MyApplication.mContext, getBaseContext().getResources().getConfiguration());

                langEnSelected.setVisibility(View.GONE);
                langHiSelected.setVisibility(View.VISIBLE);
                break;
            // Runs the same language steps as the buttons, but these rows lead straight into the
            // distributor screen instead of only swapping the ticks.
            case R.id.enLyt:
                new SessionManager(LanguageActivity.this).setAppLanguage("en");
                LocaleUtils.setLocale(new Locale("en"));
                LocaleUtils.updateConfig(MyApplication.mContext, getBaseContext().getResources().getConfiguration());

                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, so DistributorActivity becomes the task's only screen and is built
                // under the locale just set.
                Intent intent = new Intent(LanguageActivity.this, DistributorActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.hiLyt:
                new SessionManager(LanguageActivity.this).setAppLanguage("hi");
                LocaleUtils.setLocale(new Locale("hi"));
                LocaleUtils.updateConfig(MyApplication.mContext, getBaseContext().getResources().getConfiguration());

                Intent intent1 = new Intent(LanguageActivity.this, DistributorActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;
        }

        // This runs after every click. From the menu it closes the screen; on the initial picker a
        // language button goes on to WelcomeActivity.
        if (menuType == 1) {
            finish();
        } else if (view.getId() == R.id.btn_english || view.getId() == R.id.btn_hindi) {
            startActivity(new Intent(LanguageActivity.this, WelcomeActivity.class));
        }
    }
}
