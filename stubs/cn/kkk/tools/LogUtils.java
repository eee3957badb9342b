// Stand-in for the cn.kkk.tools log helper: writes to android.util.Log.
package cn.kkk.tools;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "kkk";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
