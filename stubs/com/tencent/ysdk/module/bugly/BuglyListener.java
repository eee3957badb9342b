// Stand-in for YSDK's crash report listener: supplies extra text for a crash report.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String onCrashExtMessageNotify();
}
