package com.ellenia.seedtracejharkhand.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ellenia.seedtracejharkhand.R;

import java.util.regex.Pattern;

/**
 * Shared helpers of the screens: dialogs, keyboard, network state, display formats and the seed
 * name lookups.
 */
public class Common {

    /**
     * How long the splash screen shows, in milliseconds.
     */
    public static final int SPLASH_TIME_OUT = 3000;

    /**
     * SMSManager's gateway key is a placeholder, so SMSManager reports every SMS as sent without
     * calling the gateway.
     */
    public static final boolean TESTING = true;

    public interface DialogCallBack {
        void onClickYes();

        void onClickNo();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view the window's decor view still carries the token.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A null title shows the message alone.
     */
    public static void showMessage(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void confirmationDialog(Activity activity, String title, String message, DialogCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> callBack.onClickYes())
                .setNegativeButton("No", (dialog, which) -> callBack.onClickNo())
                .show();
    }

    /**
     * "123456789012" gives "1234-5678-9012". Anything but twelve characters comes back as it is.
     */
    public static String getAdharFormate(String aadhar) {
        if (aadhar == null || aadhar.length() != 12) {
            return aadhar;
        }
        return aadhar.substring(0, 4) + "-" + aadhar.substring(4, 8) + "-" + aadhar.substring(8);
    }

    /**
     * "919876543210" gives "91-9876543210". A number without the leading 91 comes back as it is.
     */
    public static String setMobileNumberFormat(String mobile) {
        if (mobile != null && mobile.length() == 12 && mobile.startsWith("91")) {
            return "91-" + mobile.substring(2);
        }
        return mobile;
    }

    /**
     * R.array.seed_names and R.array.seed_names_hindi are in the same order; an unknown seed
     * gives "".
     */
    public static String getHindiNameViaSeedName(String seedName, Context context) {
        int index = getSeedIndex(seedName, context);
        return index < 0 ? "" : context.getResources().getStringArray(R.array.seed_names_hindi)[index];
    }

    /**
     * The picture at the seed's place in R.array.seed_images, or R.drawable.no_image for an
     * unknown seed.
     */
    public static Drawable getImagesViaSeedName(String seedName, Context context) {
        int index = getSeedIndex(seedName, context);
        if (index < 0) {
            return ContextCompat.getDrawable(context, R.drawable.no_image);
        }
        TypedArray images = context.getResources().obtainTypedArray(R.array.seed_images);
        Drawable image = images.getDrawable(index);
        images.recycle();
        return image;
    }

    /**
     * Matches the name against R.array.seed_names ignoring case; -1 when it is not there.
     */
    private static int getSeedIndex(String seedName, Context context) {
        String[] seedNames = context.getResources().getStringArray(R.array.seed_names);
        for (int i = 0; i < seedNames.length; i++) {
            if (seedNames[i].equalsIgnoreCase(seedName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A title for a captured photo that no other photo of the same farmer shares, e.g.
     * "123456789012_1700000000000".
     */
    public static String getImageName(String aadhar, Context context) {
        return aadhar + "_" + System.currentTimeMillis();
    }

    /**
     * Keeps the field a number with at most digitsBeforeZero digits before the point and
     * digitsAfterZero after it; an edit that would break this is refused.
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        private final Pattern pattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // null keeps the edit, "" drops it.
            return pattern.matcher(result).matches() ? null : "";
        }
    }
}
