// Stand-in for YSDK's anti-addiction notice.
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int type;
    public int modal;
    public String title;
    public String content;
}
