/*
 * Stores the theme's background colour and login cover URL in a separate SharedPreferences file
 * and mirrors them into VVPApplication.instance.themeInfo. saveTheme writes both values and
 * updates themeInfo, while syncTheme reloads the stored pair into it. Per-page name entries kept
 * in this file are moved into the page database by migratePageNames.
 */
package com.bravano.vvportal.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.database.core.manager.ReadDatabase;
import com.bravano.vvportal.database.dao.page.PageDao;

import java.util.Map;

public final class ThemePrefs {
    private static SharedPreferences prefs = VVPApplication.instance.getSharedPreferences("com.bravano.vvportal.theme", Context.MODE_PRIVATE);

    public static void syncTheme(){
        int bgColor = getBgColor();
        String loginCoverUrl = getLoginCoverUrl();
        VVPApplication.instance.themeInfo.setTheme(bgColor, loginCoverUrl);
    }

    private static void saveBgColor(int color) {
        prefs.edit().putInt("bg_color", color).apply();
    }

    public static void saveTheme(int color, String url) {
        ThemePrefs.saveBgColor(color);
        ThemePrefs.saveLoginCoverUrl(url);

        VVPApplication.instance.themeInfo.setTheme(color, url);
    }

    // 处理之前用页面名称缓存的页面
    public static void migratePageNames(ReadDatabase readDatabase, int pBookID) {
        Map<String, ?> map = prefs.getAll();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("page_name")) {
                String value = entry.getValue().toString();
                // The page id is the key's text after the nine-character prefix, so "page_name42"
                // gives 42, and a non-numeric suffix throws NumberFormatException out of the
                // method. Each key is removed once its name is saved, so a later call skips it.
                PageDao.savePageName(readDatabase, Integer.parseInt(key.substring(9)), pBookID, value);
                prefs.edit().remove(key).apply();
            }
        }
    }


    private static void saveLoginCoverUrl(String url) {
        prefs.edit().putString("login_cover_url", url).apply();
    }

    /**
     * Falls back to the bg_main colour resource when no colour is stored.
     */
    private static int getBgColor() {
        return prefs.getInt("bg_color", VVPApplication.instance.getResources().getColor(R.color.bg_main));
    }

    private static String getLoginCoverUrl() {
        return prefs.getString("login_cover_url", "");
    }

}
