/*
 * Holds the configuration values as public mutable fields with no logic of its own: ints for the
 * numbered settings and Strings for the rest. Each is left at 0 or null when it is not set.
 */
package com.bravano.vvportal.entity.app;

/**
 * The app configuration the server sends; AppPrefs.saveAppConfig stores it.
 */
public class AppConfig {
    public int appType;
    public int wxAutoRegister;
    public int scanShowState;
    public int msgShowState;
    public int loginPageState;
    /**
     * The versions are kept as Strings; nothing here compares or parses them.
     */
    public String forceUpdateVersion;
    public String suggestUpdateVersion;
    public int updateFlag;
    public String updateUrl;
    public int searchStatus;
    public String searchText;
    public int webOpenStatus;
    public String appHtmlDomain;
    public int relOtherAppId;
    public int relOtherPageId;
    public int appChannelStatus;
    public int relOtherCompanyId;
    public String coinName;
    public int isRecharge;
    public int learnReportStatus;
    public String learnReportUrl;
    public int assignmentStatus;
    public String assignmentUrl;
    public int babyStatus;
    public int sendUserTag;
}
