package com.veldeza.game.common.sdk.helper;

/** Server texts for display: null becomes "", HTML tags are dropped, the ends trimmed. */
public class TextFormatter {
    public static String format(String text) {
        return text == null ? "" : text.replaceAll("<[^>]*>", "").trim();
    }
}
