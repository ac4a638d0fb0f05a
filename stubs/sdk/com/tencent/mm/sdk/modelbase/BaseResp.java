// A stand-in for the WeChat SDK's response base type: 0 = success, -1 = failure.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
