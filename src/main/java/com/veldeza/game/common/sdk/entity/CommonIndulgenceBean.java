package com.veldeza.game.common.sdk.entity;

/** An anti-addiction notice: shown like any other notice. */
public class CommonIndulgenceBean extends CommonNoticeBean {
}
