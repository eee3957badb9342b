/*
 * What to share: a channel number, an image, a title and content, handed to ChannelSdk.share. The
 * setter stores the Bitmap reference as given, without copying it.
 */
package com.veldeza.game.common.sdk.entity;

import android.graphics.Bitmap;

public class CommonShareInfoBean {
    private int shareChannel;
    private Bitmap bitmap;
    private String title;
    private String content;

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
