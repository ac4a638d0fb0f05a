/*
 * Lets the user find a city by typing. initData reads every city name from the bundled region.json
 * asset into citys. Each text change rebuilds result from citys and refreshes the list, and
 * tapping an item returns that name. The adapter is bound to the result list object itself, so
 * that list is cleared and refilled in place, never replaced.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lannolio.R;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.City;
import com.lannolio.bean.Province;
import com.lannolio.util.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索：按名称或拼音找城市，选中后以RESULT_OK和"city"返回
 */
public class RegionSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {

    EditText etKeyword;
    ListView lvCity;
    /**
     * All city names in file order. If the asset cannot be read this stays empty and no search
     * finds anything.
     */
    List<String> citys = new ArrayList<String>();
    /**
     * Current matches; this is the adapter's own backing list.
     */
    List<String> result = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_search;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        etKeyword.addTextChangedListener(this);
        lvCity = (ListView) findViewById(R.id.lv_city);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, result);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        try {
            // The asset is a JSON array of provinces, each holding its cities under getC.
            List<Province> provinces = JSON.parseObject(getAssets().open("region.json"),
                    new TypeReference<List<Province>>() {}.getType());
            for (Province province : provinces) {
                for (City city : province.getC()) {
                    citys.add(city.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 名称含关键字或拼音以关键字开头的城市
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The key is trimmed and lowercased before matching, e.g. typing "Bei " searches for
        // "bei".
        String key = s.toString().trim().toLowerCase();
        result.clear();
        // An empty key leaves result empty, so clearing the field empties the list instead of
        // showing every city.
        if (key.length() > 0) {
            CharacterParser parser = CharacterParser.getInstance();
            for (String city : citys) {
                // Either test is enough. Each city is added at most once because the loop visits
                // it once.
                if (city.contains(key) || parser.getSelling(city).startsWith(key)) result.add(city);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes result, the same list the adapter displays.
        setResult(RESULT_OK, new Intent().putExtra("city", result.get(position)));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener. Closing without setResult gives the caller
        // RESULT_CANCELED.
        finish();
    }
}
