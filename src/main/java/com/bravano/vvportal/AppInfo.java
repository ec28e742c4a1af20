package com.bravano.vvportal;

/**
 * What the running app knows of itself: its version, category and type, and the credentials it
 * sends with requests.
 */
public class AppInfo {
    public String appVersion;
    public int categoryType;
    public int appType;
    public String appIs;
    public String appTs;

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setCredentials(String appIs, String appTs) {
        this.appIs = appIs;
        this.appTs = appTs;
    }
}
