// Stand-in for YSDK's listener of the anti-addiction registration window.
package com.tencent.ysdk.module.AntiAddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
