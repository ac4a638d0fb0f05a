// A stand-in for the Baidu location SDK's listener type.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
