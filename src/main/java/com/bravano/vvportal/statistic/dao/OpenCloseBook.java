package com.bravano.vvportal.statistic.dao;

/**
 * One book open or close event: the BaseRecord fields plus book, the page acted on, bookViewNo,
 * isPurchase and openOrClose. The DAO sets id after construction.
 */
public class OpenCloseBook extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public int actionPageNo;
    public long bookViewNo;
    public int isPurchase;
    public int openOrClose;

    public OpenCloseBook(String openAppId, int userId, String oldVerName, long actTime, int targetCompanyId, int bookId, int actionPageNo, long bookViewNo, int isPurchase, int openOrClose) {
        super(openAppId, userId, oldVerName, actTime);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.actionPageNo = actionPageNo;
        this.bookViewNo = bookViewNo;
        this.isPurchase = isPurchase;
        this.openOrClose = openOrClose;
    }
}
