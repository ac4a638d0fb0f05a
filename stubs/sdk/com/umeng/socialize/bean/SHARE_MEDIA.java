// A stand-in for the Umeng share SDK's platform list (the platforms the app shares to).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
