/*
 * Keeps the app's persistent settings in one private SharedPreferences file and exposes each value
 * through static getters and savers, each reading or writing one key with a fixed default. Every
 * saver commits with apply, so the disk write is asynchronous while later reads see the new value
 * at once. Server configuration arrives as one AppConfig and is stored by saveAppConfig, and many
 * getters read only keys it writes, so until then they return their defaults. A few methods also
 * push the value into VVPApplication.instance.appInfo so the live object and the file agree.
 */
package com.bravano.vvportal.preference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.VVPApplication;
import com.bravano.vvportal.entity.app.AppConfig;
import com.bravano.vvportal.logs.LogTool;

import java.util.ArrayList;
import java.util.List;

public final class AppPrefs {
    /**
     * Opened when the class is first loaded, so VVPApplication.instance must already be set by
     * then; being public and static, other code can read or edit this same file directly.
     */
    public static SharedPreferences prefs = VVPApplication.instance.getSharedPreferences("com.bravano.vvportal", Context.MODE_PRIVATE);

    public static long getGetAppInfoTime() {
        return prefs.getLong("get_app_info_time", 0);
    }

    public static void saveGetAppInfoTime(long time) {
        prefs.edit().putLong("get_app_info_time", time).apply();
    }

    public static String getCurVersion() {
        // Returns null rather than an empty string when no version was saved, so callers must
        // check for null.
        return prefs.getString("cur_version", null);
    }

    public static void saveCurVersion(String version) {
        prefs.edit().putString("cur_version", version).apply();
    }

    public static String getUpdateUrl() {
        // Empty until saveAppConfig stores an update URL; a null URL in the config removes the
        // key, which brings back the empty default.
        return prefs.getString("update_url", "");
    }


    public static String getOldVersion() {
        // With nothing stored, falls back to the running app's appVersion from appInfo, or to an
        // empty string when that is null.
        return prefs.getString("old_version", VVPApplication.instance.appInfo.appVersion == null ? "" : VVPApplication.instance.appInfo.appVersion);
    }

    public static void saveOldVersion(String version) {
        prefs.edit().putString("old_version", version).apply();
    }

    public static boolean isAppEnable() {
        // False until enableApp is called; no method in this class sets it back to false.
        return prefs.getBoolean("app_enable", false);
    }

    public static void enableApp() {
        prefs.edit().putBoolean("app_enable", true).apply();
    }

    public static String getCoinName() {
        return prefs.getString("coin_name", "");
    }


    public static boolean isOpenTypeShowForce() {
        return prefs.getBoolean("open_type_show_force", false);
    }

    public static void setOpenTypeShowForce(boolean openTypeShowForce) {
        prefs.edit().putBoolean("open_type_show_force", openTypeShowForce).apply();
    }


    public static long getServerTime() {
        // Defaults to the device clock converted from milliseconds to seconds, so an unsaved
        // server time reads as the current local time rather than 0.
        return prefs.getLong("server_time", System.currentTimeMillis() / 1000);
    }

    public static void saveServerTime(long time) {
        prefs.edit().putLong("server_time", time).apply();
    }

    public static void saveLastClickTime(long lastClickTime) {
        prefs.edit().putLong("last_click_time", lastClickTime).apply();
    }

    public static long getLastClickTime() {
        return prefs.getLong("last_click_time", 0);
    }

    public static int getCategoryType() {
        // Defaults to 1, but saveAppConfig and resetCategoryType both store 2, so 1 is returned
        // only before either has run.
        return prefs.getInt("category_type", 1);
    }

    /**
     * Writes 2 to the stored value and to appInfo.categoryType together, so later reads from
     * either source match.
     */
    public static void resetCategoryType(int category) {
        prefs.edit().putInt("category_type", 2).apply();
        VVPApplication.instance.appInfo.categoryType = 2;
    }

    public static void saveDeviceDefaultOrientation(int orientation) {
        prefs.edit().putInt("device_default_orientation", orientation).apply();
    }

    public static int getDeviceDefaultOrientation() {
        return prefs.getInt("device_default_orientation", 0);
    }

    public static String getAssignmentUrl() {
        return prefs.getString("ASSIGNMENT_URL", "");
    }

    /**
     * Returns -1 until an AppConfig has been saved; getLearnReportStatus uses the same -1 default.
     */
    public static int getAssignmentStatus() {
        return prefs.getInt("ASSIGNMENT_STATUS", -1);
    }

    public static String getLearnReportUrl() {
        return prefs.getString("LEARN_REPORT_URL", "");
    }

    public static int getLearnReportStatus() {
        return prefs.getInt("LEARN_REPORT_STATUS", -1);
    }

    public static void saveLastSrcVersion(String version) {
        prefs.edit().putString("last_src_version", version).apply();
    }

    public static String getLastSrcVersion() {
        return prefs.getString("last_src_version", "");
    }

    /**
     * The string "-1" marks that no force-update version is stored; getSuggestUpdateVersion
     * returns the same marker.
     */
    public static String getForceUpdateVersion() {
        return prefs.getString("force_update_version", "-1");
    }

    public static String getSuggestUpdateVersion() {
        return prefs.getString("suggest_update_version", "-1");
    }


    public static String getShownUpdateDialogVersion() {
        return prefs.getString("shown_update_dialog_version", "");
    }

    public static void saveShownUpdateDialogVersion(String shownUpdateDialogVersion) {
        prefs.edit().putString("shown_update_dialog_version", shownUpdateDialogVersion).apply();
    }

    public static String getShownUpdateDialogLocalVersion() {
        return prefs.getString("shown_update_dialog_local_version", "");
    }

    public static void saveShownUpdateDialogLocalVersion(String shownUpdateDialogLocalVersion) {
        prefs.edit().putString("shown_update_dialog_local_version", shownUpdateDialogLocalVersion).apply();
    }

    public static String getApiDomain() {
        return prefs.getString("api_domain", null);
    }

    public static void saveApiDomain(String apiDomain) {
        prefs.edit().putString("api_domain", apiDomain).apply();
    }

    public static String getAppHtmlDomain() {
        return prefs.getString("app_html_domain", null);
    }

    public static void saveAppStartTime(long time) {
        prefs.edit().putLong("app_start_time", time).apply();
    }

    /**
     * Start, stop and statistic send times all default to the current time in seconds, so an
     * unsaved value reads as now rather than 0.
     */
    public static long getAppStartTime() {
        return prefs.getLong("app_start_time", System.currentTimeMillis() / 1000);
    }

    public static void saveAppStopTime(long time) {
        prefs.edit().putLong("app_stop_time", time).apply();
    }

    public static long getAppStopTime() {
        return prefs.getLong("app_stop_time", System.currentTimeMillis() / 1000);
    }

    public static void saveStatisticSendCount(int count) {
        prefs.edit().putInt("statistic_send_count", count).apply();

    }

    public static int getStatisticSendCount() {
        return prefs.getInt("statistic_send_count", 0);
    }

    /**
     * Defaults to 3 until updateAppType or saveAppConfig stores a type.
     */
    public static int getAppType() {
        return prefs.getInt("app_type", 3);
    }

    private static void saveAppType(int type) {
        prefs.edit().putInt("app_type", type).apply();
    }

    /**
     * Sets the type both in the file and on appInfo; saveAppType alone changes only the stored
     * value.
     */
    public static void updateAppType(int type) {
        saveAppType(type);
        VVPApplication.instance.appInfo.setAppType(type);
    }

    public static void saveAppConfig(AppConfig config) {
        // Goes through saveAppType with its own editor and apply, so the app type is written apart
        // from the batch below and appInfo's app type is not changed here.
        saveAppType(config.appType);
        // Every other config field goes into this one editor and is committed by the single apply
        // at the end.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("wx_auto_register", config.wxAutoRegister);
        editor.putInt("scan_show_state", config.scanShowState);
        editor.putInt("msg_show_state", config.msgShowState);
        editor.putInt("login_page_state", config.loginPageState);
        // Category type is set to 2 here whatever the config holds, the same value
        // resetCategoryType writes.
        editor.putInt("category_type", 2);
        // A null string from the config removes the key under SharedPreferences rules, so the
        // update-version getters fall back to "-1".
        editor.putString("force_update_version", config.forceUpdateVersion);
        editor.putString("suggest_update_version", config.suggestUpdateVersion);
        editor.putInt("update_flag", config.updateFlag);
        editor.putString("update_url", config.updateUrl);
        editor.putInt("search_status", config.searchStatus);
        editor.putString("search_text", config.searchText);
        editor.putInt("web_open_status", config.webOpenStatus);
        editor.putString("app_html_domain", config.appHtmlDomain);
        editor.putInt("rel_other_app_id", config.relOtherAppId);
        editor.putInt("rel_other_page_id", config.relOtherPageId);
        editor.putInt("app_channel_status", config.appChannelStatus);
        editor.putInt("rel_other_company_id", config.relOtherCompanyId);
        editor.putString("coin_name", config.coinName);
        editor.putInt("is_recharge", config.isRecharge);
        // These upper-case keys are the ones the status and URL getters, getBabyStatus and
        // getSendUserTag read, so their spelling must stay identical on both sides.
        editor.putInt("LEARN_REPORT_STATUS", config.learnReportStatus);
        editor.putString("LEARN_REPORT_URL", config.learnReportUrl);
        editor.putInt("ASSIGNMENT_STATUS", config.assignmentStatus);
        editor.putString("ASSIGNMENT_URL", config.assignmentUrl);
        editor.putInt("BABY_STATUS", config.babyStatus);
        editor.putInt("SEND_USER_TAG", config.sendUserTag);
        editor.apply();
    }

    public static void saveStatisticSendTime(long time) {
        prefs.edit().putLong("statistic_send_time", time).apply();

    }

    public static long getStatisticSendTime() {
        return prefs.getLong("statistic_send_time", System.currentTimeMillis() / 1000);
    }

    public static int getViewerEpubMenuPage() {
        return prefs.getInt("viewer_epub_menu_page", 0);
    }

    public static void saveViewerEpubMenuPage(int page) {
        prefs.edit().putInt("viewer_epub_menu_page", page).apply();

    }

    /**
     * The default comes from the caller, unlike the EPUB menu page, which falls back to 0.
     */
    public static int getViewerMenuPage(int defaultPage) {
        return prefs.getInt("viewer_menu_page", defaultPage);
    }

    public static void saveViewerMenuPage(int page) {
        prefs.edit().putInt("viewer_menu_page", page).apply();

    }

    public static void saveBookBackground(int introduction, int catalogue, int information, int pBookId, int lessonId) {
        // Joins the three ints with underscores, for example 4, 9 and 2 become "4_9_2"; the two
        // ids go under their own keys, each with its own apply.
        String backgroundStr = String.valueOf(introduction) + "_" + String.valueOf(catalogue) + "_" + String.valueOf(information);
        prefs.edit().putString("book_background_str", backgroundStr).apply();
        prefs.edit().putInt("book_background_p_book_id", pBookId).apply();
        prefs.edit().putInt("book_background_lesson_id", lessonId).apply();
    }

    /**
     * Rebuilds the list in the order introduction, catalogue, information, pBookId, lessonId; for
     * example "4_9_2" with ids 12 and 30 gives [4, 9, 2, 12, 30], and an unsaved id reads as -1.
     */
    public static List<Integer> getBookBackgroundIds() {
        List<Integer> ids = new ArrayList<>();
        String s = prefs.getString("book_background_str", "");
        int pBookId = prefs.getInt("book_background_p_book_id", -1);
        int lessonId = prefs.getInt("book_background_lesson_id", -1);
        if (s != null) {
            String[] data = s.split("_");
            try {
                // Only a string that splits into exactly three parts is used; otherwise the list
                // stays empty and the two ids are not added.
                if (data.length == 3) {
                    for (String aData : data) {
                        ids.add(Integer.parseInt(aData));
                    }
                    ids.add(pBookId);
                    ids.add(lessonId);
                }
            } catch (NumberFormatException e) {
                // A part that is not a number is logged and ends the loop, so the list keeps only
                // the parts parsed before it and none of the ids.
                LogTool.log(e);
            }
        }
        return ids;
    }

    public static int getMobileNetworkState() {
        return prefs.getInt("mobile_network_state", 2);
    }

    public static void saveMobileNetworkState(int state) {
        prefs.edit().putInt("mobile_network_state", state).apply();
    }

    /**
     * Defaults to true; the only writer in this class is disableRequestSsl, which stores false, so
     * once turned off it stays off here.
     */
    public static boolean isRequestSsl() {
        return prefs.getBoolean("request_ssl", true);
    }

    public static void disableRequestSsl() {
        prefs.edit().putBoolean("request_ssl", false).apply();
    }

    public static int getPackagePage() {
        return prefs.getInt("package_page", 0);
    }

    public static void savePackagePage(int packagePage) {
        prefs.edit().putInt("package_page", packagePage).apply();
    }

    /**
     * The four page names fall back to strings read from the app's resources at each call when no
     * name was saved.
     */
    public static String getPageBsName() {
        return prefs.getString("page_bs_name", VVPApplication.instance.getString(R.string.sts_19007));
    }

    public static void savePageBsName(String bsName) {
        prefs.edit().putString("page_bs_name", bsName).apply();
    }

    public static String getPageDisName() {
        return prefs.getString("page_dis_name", VVPApplication.instance.getString(R.string.sts_19023));
    }

    public static void savePageDisName(String name) {
        prefs.edit().putString("page_dis_name", name).apply();
    }

    public static String getPageRecName() {
        return prefs.getString("page_rec_name", VVPApplication.instance.getString(R.string.sts_19012));
    }

    public static void savePageRecName(String name) {
        prefs.edit().putString("page_rec_name", name).apply();
    }

    public static String getPagePerName() {
        return prefs.getString("page_per_name", VVPApplication.instance.getString(R.string.sts_15023));
    }

    public static void savePagePerName(String name) {
        prefs.edit().putString("page_per_name", name).apply();
    }

    /**
     * Defaults to 1; in this class only saveAppConfig writes this key.
     */
    public static int getWebOpenStatus() {
        return prefs.getInt("web_open_status", 1);
    }

    public static int getPayMethodIndex() {
        return prefs.getInt("pay_method_index", 0);
    }

    public static void savePayMethodIndex(int payMethodIndex) {
        prefs.edit().putInt("pay_method_index", payMethodIndex).apply();
    }

    /**
     * False until markOldDbDeleted stores true; nothing in this class resets it.
     */
    public static boolean isOldDbDeleted() {
        return prefs.getBoolean("old_db_deleted", false);
    }

    public static void markOldDbDeleted() {
        prefs.edit().putBoolean("old_db_deleted", true).apply();
    }

    public static int getIsRecharge() {
        return prefs.getInt("is_recharge", 0);
    }

    /**
     * Message and scan display states both default to 1 until saveAppConfig writes them.
     */
    public static int getMsgShowState() {
        return prefs.getInt("msg_show_state", 1);
    }

    public static int getScanShowState() {
        return prefs.getInt("scan_show_state", 1);
    }

    /**
     * Each tag gets its own key by appending the number, for example tag 3 uses "msg_time3"; a tag
     * never saved reads as 0.
     */
    public static long getMsgTime(int tag) {
        return prefs.getLong("msg_time" + tag, 0);
    }

    public static void saveMsgTime(int tag, long time) {
        prefs.edit().putLong("msg_time" + tag, time).apply();
    }

    /**
     * Stores both values, each with its own apply, and then sets them on appInfo so the running
     * app uses them at once.
     */
    public static void saveAppCredentials(String appIs, String appTs) {
        saveAppIs(appIs);
        saveAppTs(appTs);
        VVPApplication.instance.appInfo.setCredentials(appIs, appTs);
    }

    /**
     * Copies the stored pair back into appInfo; either value is an empty string when it was never
     * saved.
     */
    public static void restoreAppCredentials() {
        String appIs = getAppIs();
        String appTs = getAppTs();

        VVPApplication.instance.appInfo.setCredentials(appIs, appTs);
    }

    private static void saveAppIs(String appIs) {
        prefs.edit().putString("app_is", appIs).apply();
    }

    private static String getAppIs() {
        return prefs.getString("app_is", "");
    }

    private static void saveAppTs(String appTs) {
        prefs.edit().putString("app_ts", appTs).apply();
    }

    private static String getAppTs() {
        return prefs.getString("app_ts", "");
    }

    public static void saveCompanyInfo(String companyName, String companyLogo, String companyTel, String companyMail) {
        // All four fields go through one editor and one apply; getCompanyInfo returns them in this
        // same order.
        prefs.edit().putString("company_name", companyName)
                .putString("company_logo", companyLogo)
                .putString("company_tel", companyTel)
                .putString("company_mail", companyMail)
                .apply();
    }

    public static String[] getCompanyInfo() {
        // Index 0 holds the name, 1 the logo, 2 the phone and 3 the mail, each an empty string
        // when missing.
        String[] data = new String[4];
        data[0] = prefs.getString("company_name", "");
        data[1] = prefs.getString("company_logo", "");
        data[2] = prefs.getString("company_tel", "");
        data[3] = prefs.getString("company_mail", "");
        return data;
    }

    public static void saveCompanyTime(long time) {
        prefs.edit().putLong("company_time", time).apply();
    }

    public static long getCompanyTime() {
        return prefs.getLong("company_time", 0);
    }

    /**
     * Starts at 0 before the first saveSeq; this class only stores what it is given and never
     * increments it itself.
     */
    public static int getSeq() {
        return prefs.getInt("seq", 0);
    }

    public static void saveSeq(int seq) {
        prefs.edit().putInt("seq", seq).apply();
    }

    public static int getLoginPageState() {
        return prefs.getInt("login_page_state", 1);
    }

    /**
     * Returns -1 until an AppConfig has been saved; the three rel_other ids use the same -1
     * default.
     */
    public static int getWxAutoRegister() {
        return prefs.getInt("wx_auto_register", -1);
    }

    /**
     * Null when unset, as are getCurVersion, getApiDomain and getAppHtmlDomain.
     */
    public static String getMarketFlag() {
        return prefs.getString("market_flag", null);
    }

    public static void saveMarketFlag(String marketFlag) {
        prefs.edit().putString("market_flag", marketFlag).apply();
    }

    public static int getSearchStatus() {
        return prefs.getInt("search_status", 1);
    }

    public static String getSearchText() {
        return prefs.getString("search_text", "");
    }

    public static int getUpdateFlag() {
        return prefs.getInt("update_flag", 0);
    }


    public static int getRelOtherAppId() {
        return prefs.getInt("rel_other_app_id", -1);
    }

    public static int getRelOtherPageId() {
        return prefs.getInt("rel_other_page_id", -1);
    }

    public static int getAppChannelStatus() {
        return prefs.getInt("app_channel_status", 0);
    }

    public static int getRelOtherCompanyId() {
        return prefs.getInt("rel_other_company_id", -1);
    }

    public static int getSendUserTag() {
        return prefs.getInt("SEND_USER_TAG", 0);
    }

    public static boolean isNotVersion22() {
        return prefs.getBoolean("is_not_version_2_2", false);
    }

    public static void setNotVersion22(boolean isNotVersion22) {
        prefs.edit().putBoolean("is_not_version_2_2", isNotVersion22).apply();
    }


    public static int getVersion2_19Stuff() {
        return prefs.getInt("version_2_19_stuff", 0);
    }

    public static void saveVersion2_19Stuff(int version2_19Stuff) {
        prefs.edit().putInt("version_2_19_stuff", version2_19Stuff).apply();
    }

    /**
     * Defaults to 2 until saveAppConfig writes BABY_STATUS.
     */
    public static int getBabyStatus() {
        return prefs.getInt("BABY_STATUS", 2);
    }
}
