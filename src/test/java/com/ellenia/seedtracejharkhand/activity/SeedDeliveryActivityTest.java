/*
 * Opens the seed delivery screen and checks that its back image finishes it.
 */
package com.ellenia.seedtracejharkhand.activity;

import com.ellenia.seedtracejharkhand.AppTestBase;
import com.ellenia.seedtracejharkhand.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SeedDeliveryActivityTest extends AppTestBase {

    @Test
    public void opensAndBackClosesIt() {
        SeedDeliveryActivity screen = launch(SeedDeliveryActivity.class, null);
        assertFalse(screen.isFinishing());
        click(screen, R.id.back_image);
        assertTrue(screen.isFinishing());
    }
}
