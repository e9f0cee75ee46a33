/*
 * Common parent activity that applies the stored locale when constructed and offers small helpers
 * for toasts and night-mode checks.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ellenia.seedtracejharkhand.utils.LocaleUtils;

public class Base  extends AppCompatActivity  {
    
    protected static  final int     LOGIN_FARMER_RELOAD = 1;
    
    /**
     * Runs at construction, before any lifecycle callback, so the LocaleUtils call happens ahead
     * of a subclass's onCreate.
     */
    public Base() {
        //set language over here
        
        LocaleUtils.updateConfig(this);

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
    
    
    protected void basicMessage(String message){
        
        // Concatenating with an empty string turns a null message into the text "null".
        Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
    }
    
    protected void checkIfDarkMode(int position){
        // Masking uiMode keeps only the night bits; night and undefined are both passed to
        // handleNightMode, while night-off does nothing.
        int darkModeFlags =
                getApplicationContext().getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        switch (darkModeFlags) {
            case Configuration.UI_MODE_NIGHT_NO:
                break;
            case Configuration.UI_MODE_NIGHT_YES:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                handleNightMode(position);
                break;
                
        }
    }
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("New Language", newConfig.toString());
    }
    
    
    private void handleNightMode(int position) {
    }
    
    
    
}
