// Stand-in for YSDK's recharge result: ret 0 is paid, realSaveNum the game coins bought.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public String msg;
    public int realSaveNum;
}
