// A replacement of KJFrame's HttpConfig: the holder of the session cookie that KJBitmap sends.
package org.kymjs.kjframe.http;

public class HttpConfig {
    public static String sCookie;
}
