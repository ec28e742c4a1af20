/*
 * Checks that AppPrefs stores and reads back three things: the app config, the app credentials
 * held on VVPApplication.instance.appInfo, and the book background ids, including how malformed
 * stored strings are read.
 */
package com.bravano.vvportal.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.entity.app.AppConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void appConfigCredentialsAndBookBackground() {
        AppConfig config = new AppConfig();
        config.appType = 5;
        config.forceUpdateVersion = "2.3";
        config.coinName = "coins";
        config.learnReportStatus = 1;
        AppPrefs.saveAppConfig(config);
        // The category type is expected to be 2, although the config never sets it.
        assertEquals(2, AppPrefs.getCategoryType());
        assertEquals(5, AppPrefs.getAppType());
        assertEquals("2.3", AppPrefs.getForceUpdateVersion());
        assertEquals("coins", AppPrefs.getCoinName());
        assertEquals(1, AppPrefs.getLearnReportStatus());
        assertEquals("sts_19007", AppPrefs.getPageBsName());

        VVPApplication app = VVPApplication.instance;
        AppPrefs.saveAppCredentials("is1", "ts1");
        // Clearing the credentials first proves that the restore copies the saved pair back,
        // rather than leaving the old values in place.
        app.appInfo.setCredentials(null, null);
        AppPrefs.restoreAppCredentials();
        assertEquals("is1", app.appInfo.appIs);
        assertEquals("ts1", app.appInfo.appTs);

        AppPrefs.saveBookBackground(3, 0, 5, 7, 9);
        assertEquals(Arrays.asList(3, 0, 5, 7, 9), AppPrefs.getBookBackgroundIds());
        // Writing the raw preference bypasses saveBookBackground; reading stops at the non-numeric
        // "x" and keeps only 3.
        AppPrefs.prefs.edit().putString("book_background_str", "3_x_5").apply();
        assertEquals(Arrays.asList(3), AppPrefs.getBookBackgroundIds());
        // A two-part string reads as no ids at all, unlike the five-part one saved above.
        AppPrefs.prefs.edit().putString("book_background_str", "3_0").apply();
        assertTrue(AppPrefs.getBookBackgroundIds().isEmpty());
        assertNull(AppPrefs.getApiDomain());
    }
}
