// A stand-in for the WeChat SDK's response base type: 0 = success, -1 = failure (errStr says why).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
