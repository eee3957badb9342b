/*
 * A notice's title, content and button text. RealNameHelper.indulgenceOf fills one from an
 * indulgence object with a default button text, and BaseSdk hands that subclass to NoticeDialog.
 */
package com.veldeza.game.common.sdk.entity;

public class CommonNoticeBean {
    private String noticeTitle;
    private String noticeContent;
    private String btnText;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
