/*
 * Holds one link-click row. BaseRecord takes the four shared fields and the rest stay here.
 */
package com.bravano.vvportal.statistic.dao;

public class ClickLinkRecord extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public int linkId;

    /**
     * The id is not set here; a caller assigns it after construction.
     */
    public ClickLinkRecord(String openAppId, int userId, String oldVerName, long actTime, int targetCompanyId, int bookId, long bookViewNo, int pageNo, int linkId) {
        super(openAppId, userId, oldVerName, actTime);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.linkId = linkId;
    }
}
