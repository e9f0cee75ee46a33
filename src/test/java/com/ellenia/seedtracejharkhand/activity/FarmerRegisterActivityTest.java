/*
 * Robolectric tests of the farmer registration screen, which searches an Aadhaar number typed into
 * three four-digit fields. The search opens a registration form for a number not on record, a
 * filled-in show form for a farmer of the signed-in user's district, or a mismatch toast.
 * Registration reports only the first unmet check, as a field error or a toast. District and block
 * lists arrive after the screen or search needs them, so the tests wait on spinner contents before
 * choosing from them.
 */
package com.ellenia.seedtracejharkhand.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FarmerRegisterActivityTest extends AppTestBase {

    /** Job: from the distributor's menu, a new farmer is registered and a later search finds them. */
    @Test
    public void registersNewFarmerFromMenu() {
        DistributorActivity home = signInDistributor("ranchi.dist", "ranchi@123");
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        String label = home.getString(R.string.menu_farmer_register);
        // The menu row is found by its label among the laid-out children, so the test does not
        // depend on the entry's position.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (label.equals(((TextView) menu.getChildAt(i).findViewById(R.id.menu_title)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        FarmerRegisterActivity screen = follow(home, FarmerRegisterActivity.class);
        // District items load after the screen opens; the first entry is a placeholder, so the
        // loaded list has 4 items.
        waitUntil(() -> items(screen, R.id.spinner).equals(Arrays.asList("Select District(जिला चुनें)", "Ranchi", "Hazaribagh", "Dumka")));

        search(screen, "567890123456");
        waitUntil(() -> shown(screen, R.id.main_lyt_register));
        // A number not on record opens the registration form with that number carried into
        // regi_aadhar.
        assertEquals("567890123456", text(screen, R.id.regi_aadhar));
        fill(screen);
        choose(screen, R.id.spinner, "Ranchi");
        // Choosing Ranchi loads its blocks, and the list begins with the Select Block placeholder.
        waitUntil(() -> items(screen, R.id.spinner_block).equals(Arrays.asList("Select Block", "Kanke", "Namkum", "Ormanjhi", "Bundu")));
        choose(screen, R.id.spinner_block, "Bundu");
        choose(screen, R.id.spinner_gender, "Female");
        choose(screen, R.id.spinner_category, "SC");
        click(screen, R.id.btn_fRegi);
        // Success returns to the search layout and hides the form. The search fields still hold
        // the number, so searching again finds the new farmer.
        waitUntil(() -> shown(screen, R.id.mainlytSearchFarmer));
        assertEquals("Successfully Registered", toast());
        assertFalse(shown(screen, R.id.main_lyt_register));

        click(screen, R.id.btn_search);
        waitUntil(() -> shown(screen, R.id.main_lyt_show));
        assertEquals("Budhni Devi", text(screen, R.id.show_name));
        assertEquals("Ranchi", text(screen, R.id.show_district));
    }

    /** A short Aadhaar marks the search field; then isValidation stops at each unmet check in turn. */
    @Test
    public void registerChecksFieldsInOrder() {
        FarmerRegisterActivity screen = openScreen();
        // Eleven digits, split as 5678, 9012 and 345, fail the length check and leave the search
        // layout showing.
        search(screen, "56789012345");
        assertEquals("Enter 12 digits valid aadhar", error(screen, R.id.search_aadhar_));
        assertTrue(shown(screen, R.id.mainlytSearchFarmer));
        search(screen, "567890123456");
        waitUntil(() -> shown(screen, R.id.main_lyt_register));

        // Each click of register reports only the first unmet check, so fixing fields one by one
        // walks the order: mobile length, mobile validity, name, father name, area, village,
        // panchayat, block, district, gender, category.
        assertError(screen, R.id.regi_mobi, "Enter 10 digits mobile number");
        // A ten-digit number starting with 5 is rejected, and one starting with 9 is accepted.
        type(screen, R.id.regi_mobi, "5123456789");
        assertError(screen, R.id.regi_mobi, "Enter 10 digits valid mobile number");
        type(screen, R.id.regi_mobi, "9123456789");
        assertError(screen, R.id.regi_name, "Enter farmer name");
        type(screen, R.id.regi_name, "Budhni Devi");
        assertError(screen, R.id.regi_fname, "Enter farmer  father name");
        type(screen, R.id.regi_fname, "Sukra Munda");
        assertError(screen, R.id.regi_area, "Enter farmer area");
        type(screen, R.id.regi_area, "1.5");
        assertError(screen, R.id.regi_village, "Enter farmer village");
        type(screen, R.id.regi_village, "Tamar");
        assertError(screen, R.id.regi_panch, "Enter farmer panchayat");
        type(screen, R.id.regi_panch, "Bundu");
        // With both spinners on their placeholders the block message comes first, so the block
        // check runs before the district check.
        assertToast(screen, "Select Block (जिला चुनें)");

        choose(screen, R.id.spinner, "Hazaribagh");
        waitUntil(() -> items(screen, R.id.spinner_block).contains("Ichak"));
        choose(screen, R.id.spinner_block, "Ichak");
        // Putting the district back on its placeholder after a block was chosen brings up the
        // district message.
        choose(screen, R.id.spinner, "Select District(जिला चुनें)");
        assertToast(screen, "Select District (जिला चुनें)");
        choose(screen, R.id.spinner, "Ranchi");
        waitUntil(() -> items(screen, R.id.spinner_block).equals(Arrays.asList("Select Block", "Kanke", "Namkum", "Ormanjhi", "Bundu")));
        choose(screen, R.id.spinner_block, "Bundu");
        assertToast(screen, "Select Gender");
        choose(screen, R.id.spinner_gender, "Female");
        assertToast(screen, "Select Category");
        assertTrue(shown(screen, R.id.main_lyt_register));
    }

    /** A farmer of the user's district opens the show form filled in; the changes are stored. */
    @Test
    public void updatesFarmerOfOwnDistrict() {
        FarmerRegisterActivity screen = openScreen();
        search(screen, "234567890123");
        // The block spinner gets its list and selection after the show form appears, so the wait
        // also requires Kanke to be selected.
        waitUntil(() -> shown(screen, R.id.main_lyt_show) && "Kanke".equals(selected(screen, R.id.spinner_block_for_show)));
        // The show form prints the Aadhaar in hyphenated groups of four.
        assertEquals("2345-6789-0123", text(screen, R.id.show_aadhar));
        assertEquals("Mangal Oraon", text(screen, R.id.show_name));
        assertEquals("9876543210", text(screen, R.id.show_mobi));
        assertEquals("Male", selected(screen, R.id.spinner_gender_for_show));
        assertEquals("ST", selected(screen, R.id.spinner_category_for_show));

        type(screen, R.id.show_village, "Pithoria Khas");
        choose(screen, R.id.spinner_block_for_show, "Ormanjhi");
        choose(screen, R.id.spinner_category_for_show, "OBC");
        click(screen, R.id.show_btn);
        waitUntil(() -> shown(screen, R.id.mainlytSearchFarmer));
        assertEquals("Successfully Updated", toast());
        assertFalse(shown(screen, R.id.main_lyt_show));

        // The old block adapter is kept so that the wait below ends only when the second search
        // has built a new one, not on the selection left from the edit.
        Adapter before = ((Spinner) screen.findViewById(R.id.spinner_block_for_show)).getAdapter();
        click(screen, R.id.btn_search);
        waitUntil(() -> ((Spinner) screen.findViewById(R.id.spinner_block_for_show)).getAdapter() != before);
        assertEquals("Ormanjhi", selected(screen, R.id.spinner_block_for_show));
        assertEquals("OBC", selected(screen, R.id.spinner_category_for_show));
        assertEquals("Pithoria Khas", text(screen, R.id.show_village));
    }

    @Test
    public void farmerOfOtherDistrictIsNotShown() {
        FarmerRegisterActivity screen = openScreen();
        search(screen, "456789012345");
        // A farmer of another district gives the mismatch toast in English and Hindi and leaves
        // the show form hidden.
        waitUntil(() -> "District mismatch!\nजिला मिस मैच!".equals(toast()));
        assertTrue(shown(screen, R.id.mainlytSearchFarmer));
        assertFalse(shown(screen, R.id.main_lyt_show));
    }

    private static FarmerRegisterActivity openScreen() {
        // Signs in, launches the screen directly and waits for the 4 district items, so each test
        // starts with the list ready.
        signInDistributor("ranchi.dist", "ranchi@123");
        FarmerRegisterActivity screen = launch(FarmerRegisterActivity.class, null);
        waitUntil(() -> items(screen, R.id.spinner).size() == 4);
        return screen;
    }

    private static void search(Activity screen, String aadhar) {
        // The 12 digits are split 4, 4 and 4 across the three fields; an 11-digit number leaves 3
        // digits in the last one.
        type(screen, R.id.edtFan, aadhar.substring(0, 4));
        type(screen, R.id.edtFantwo, aadhar.substring(4, 8));
        type(screen, R.id.edtFanthree, aadhar.substring(8));
        click(screen, R.id.btn_search);
    }

    private static void fill(Activity screen) {
        type(screen, R.id.regi_mobi, "9123456789");
        type(screen, R.id.regi_name, "Budhni Devi");
        type(screen, R.id.regi_fname, "Sukra Munda");
        type(screen, R.id.regi_area, "1.5");
        type(screen, R.id.regi_village, "Tamar");
        type(screen, R.id.regi_panch, "Bundu");
    }

    private static void assertError(Activity screen, int id, String message) {
        // Register is clicked first, so the error read back is the one this click produced.
        click(screen, R.id.btn_fRegi);
        assertEquals(message, error(screen, id));
    }

    private static void assertToast(Activity screen, String message) {
        click(screen, R.id.btn_fRegi);
        assertEquals(message, toast());
    }

    private static String error(Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        // getError returns null when no error is set, and that null is passed on as is.
        return error == null ? null : error.toString();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<String> items(Activity screen, int id) {
        List<String> items = new ArrayList<>();
        Adapter adapter = ((Spinner) screen.findViewById(id)).getAdapter();
        // A spinner with no adapter yet gives an empty list, so waits can check it before loading
        // finishes.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    private static Object selected(Activity screen, int id) {
        return ((Spinner) screen.findViewById(id)).getSelectedItem();
    }

    /** Picks the item in the spinner as a tap in its list would. */
    private static void choose(Activity screen, int id, String item) {
        ((Spinner) screen.findViewById(id)).setSelection(items(screen, id).indexOf(item), false);
        // Spinner selection listeners run from the main looper, so idling makes the choice take
        // effect before the next step.
        ShadowLooper.idleMainLooper();
    }
}
