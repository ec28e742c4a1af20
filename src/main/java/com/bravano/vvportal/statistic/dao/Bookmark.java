package com.bravano.vvportal.statistic.dao;

/**
 * One bookmark event: the BaseRecord fields plus book, page and status. The DAO sets id after
 * construction.
 */
public class Bookmark extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public int status;

    public Bookmark(String openAppId, int userId, String oldVerName, long actTime, int targetCompanyId, int bookId, long bookViewNo, int pageNo, int status) {
        super(openAppId, userId, oldVerName, actTime);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.status = status;
    }
}
