/*
 * Holds one view-detail row. BaseRecord takes the four shared fields and this class holds the
 * target, bookType and tct values.
 */
package com.bravano.vvportal.statistic.dao;

public class ViewDetailRecord extends BaseRecord {

    public int targetCompanyId;
    public int targetType;
    public int targetId;
    public int bookType;
    public int tct;

    /**
     * ViewDetailDaoImpl passes values positionally, so this order must match its call; id is
     * assigned separately.
     */
    public ViewDetailRecord(String openAppId, int userId, String oldVerName, long actTime, int targetCompanyId, int targetType, int targetId, int bookType, int tct) {
        super(openAppId, userId, oldVerName, actTime);
        this.targetCompanyId = targetCompanyId;
        this.targetType = targetType;
        this.targetId = targetId;
        this.bookType = bookType;
        this.tct = tct;
    }
}
