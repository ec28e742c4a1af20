package com.bravano.vvportal.statistic.dao;

/**
 * The fields every statistics event shares: its row id (0 until stored), the app visit it belongs
 * to, the member, the app version and the time of the event.
 */
public class BaseRecord {
    public int id;
    public String openAppId;
    public int userId;
    public String oldVerName;
    public long actTime;

    public BaseRecord(String openAppId, int userId, String oldVerName, long actTime) {
        this.openAppId = openAppId;
        this.userId = userId;
        this.oldVerName = oldVerName;
        this.actTime = actTime;
    }
}
