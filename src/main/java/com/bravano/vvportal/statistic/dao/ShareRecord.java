/*
 * Holds one share row. The four shared fields pass to BaseRecord and the rest stay here.
 */
package com.bravano.vvportal.statistic.dao;

public class ShareRecord extends BaseRecord {

    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public int shareId;

    /**
     * ShareDaoImpl calls this positionally, so the argument order must match its call; id is set
     * later.
     */
    public ShareRecord(String openAppId, int userId, String oldVerName, long actTime, int targetCompanyId, int bookId, long bookViewNo, int pageNo, int shareId) {
        super(openAppId, userId, oldVerName, actTime);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.shareId = shareId;
    }
}
