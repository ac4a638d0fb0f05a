/*
 * Shows a list's status text or disappears; setErrorType picks both the visibility and the text
 * from the type constant.
 */
package com.lannolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 列表的加载中/出错/无数据提示，隐藏时不占位
 */
public class EmptyLayout extends TextView {
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int HIDE_LAYOUT = 3;
    public static final int NODATA = 4;

    /**
     * Indexed by the type constants, so slot 0 is unused and HIDE_LAYOUT maps to null text; an
     * index outside 0 to 4 raises ArrayIndexOutOfBoundsException.
     */
    private static final String[] TEXTS = {null, "网络出错，点击重新加载", "加载中...", null, "暂无数据"};

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setErrorType(int type) {
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        setText(TEXTS[type]);
    }
}
