package com.veldeza.game.common.channels.ysdk.adapter;

import android.content.Context;

/** Remembers the common user id that the server gave each channel user id. */
public class UserIdCache {
    private static final String NAME = "ysdk_user_id_cache";

    public static void save(Context context, String channelUserId, String commonUserId) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(channelUserId, commonUserId).apply();
    }

    public static String get(Context context, String channelUserId) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(channelUserId, "");
    }
}
