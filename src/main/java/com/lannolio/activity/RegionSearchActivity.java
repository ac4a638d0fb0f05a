package com.lannolio.activity;

import com.lannolio.R;
import com.lannolio.base.BaseActivity;

/**
 * 城市搜索
 */
public class RegionSearchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_search;
    }
}
