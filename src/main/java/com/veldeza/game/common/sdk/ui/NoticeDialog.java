/*
 * Shows a CommonNoticeBean's title, content and button text in a BaseDialog whose button simply
 * dismisses it.
 */
package com.veldeza.game.common.sdk.ui;

import android.content.Context;

import com.veldeza.game.common.sdk.entity.CommonNoticeBean;

public class NoticeDialog extends BaseDialog {
    public NoticeDialog(Context context, CommonNoticeBean noticeBean) {
        super(context, noticeBean.getNoticeTitle(), noticeBean.getNoticeContent(), noticeBean.getBtnText());
    }
}
