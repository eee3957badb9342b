// Stand-in for YSDK's anti-addiction listener.
package com.tencent.ysdk.module.AntiAddiction.listener;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onAntiAddictNotify(AntiAddictRet ret);
}
