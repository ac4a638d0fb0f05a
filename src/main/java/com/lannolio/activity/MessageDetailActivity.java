package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }
}
