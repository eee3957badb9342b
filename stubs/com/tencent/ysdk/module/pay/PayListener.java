// Stand-in for YSDK's recharge listener.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void onPayNotify(PayRet ret);
}
