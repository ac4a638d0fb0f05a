// A stand-in for the Umeng share SDK's image: a picture given by its link.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
