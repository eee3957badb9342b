// Stand-in for YSDK's share service: no app to share to here, so every share answers the
// registered callback with success.
package com.tencent.ysdk.module.share;

import android.graphics.Bitmap;

import com.tencent.ysdk.module.share.impl.ShareRet;

public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();
    private ShareCallBack callBack;

    public static ShareApi getInstance() {
        return INSTANCE;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    public void shareToWXFriend(Bitmap bitmap, String title, String content, String extInfo) {
        share();
    }

    public void shareToWXTimeline(Bitmap bitmap, String title, String content, String extInfo) {
        share();
    }

    public void shareToQQFriend(Bitmap bitmap, String title, String content, String extInfo) {
        share();
    }

    private void share() {
        if (callBack != null) callBack.onSuccess(new ShareRet());
    }
}
