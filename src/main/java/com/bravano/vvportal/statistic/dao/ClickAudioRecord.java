/*
 * Holds one audio-click row. The four shared fields go to BaseRecord and the other six are stored
 * here.
 */
package com.bravano.vvportal.statistic.dao;

public class ClickAudioRecord extends BaseRecord {
    public int targetCompanyId;
    public int bookId;
    public long bookViewNo;
    public int pageNo;
    public int mediaId;
    public int itemType;

    /**
     * ClickAudioDaoImpl passes values positionally, so this argument order must match its call; id
     * is assigned separately.
     */
    public ClickAudioRecord(String openAppId, int userId, String oldVerName, long actTime, int targetCompanyId, int bookId, long bookViewNo, int pageNo, int mediaId, int itemType) {
        super(openAppId, userId, oldVerName, actTime);
        this.targetCompanyId = targetCompanyId;
        this.bookId = bookId;
        this.bookViewNo = bookViewNo;
        this.pageNo = pageNo;
        this.mediaId = mediaId;
        this.itemType = itemType;
    }
}
