package com.veldeza.game.common.sdk.entity;

/** The game's init parameters, kept by the SDK and handed back to init on retry. */
public class CommonInitBean {
}
