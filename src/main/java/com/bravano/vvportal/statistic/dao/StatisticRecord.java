/*
 * Holds one general statistic row. It carries a fractional duration, a mediaId and an extra
 * type/id pair, while BaseRecord keeps the four shared fields.
 */
package com.bravano.vvportal.statistic.dao;

public class StatisticRecord extends BaseRecord {
    public int extraType;
    public int extraId;
    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public double duration;
    public int mediaId;

    /**
     * extraType and extraId come last among the arguments even though they are declared first
     * among the fields, so positional callers must follow this order.
     */
    public StatisticRecord(String openAppId, int userId, String oldVerName, long actTime, int targetCompanyId, int bookId, long bookViewNo, int pageNo, double duration, int mediaId, int extraType, int extraId) {
        super(openAppId, userId, oldVerName, actTime);
        this.extraType = extraType;
        this.extraId = extraId;
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.duration = duration;
        this.mediaId = mediaId;
    }
}
