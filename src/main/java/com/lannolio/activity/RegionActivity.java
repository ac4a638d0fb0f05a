/*
 * Lets the user pick a city and returns its name under "city" with result code 1. initData fills a
 * history grid from the stored "city.history" list and loads provinces from the region.json asset.
 * It flattens their cities, tags each one with an upper-case first pinyin letter in fillData and
 * sorts them with FirstLetterComparator for the list. The SideBar jumps the list to the first city
 * under a touched letter, and one location request shows the detected city. A search screen can
 * supply the result instead, and each pick from the list or the grid is added to the history
 * before the screen closes.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.adapter.RegionAdapter;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.City;
import com.lannolio.bean.Province;
import com.lannolio.util.CharacterParser;
import com.lannolio.util.FirstLetterComparator;
import com.lannolio.util.StringUtils;
import com.lannolio.widget.SideBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.util.EncodingUtils;

/**地区选择Activity
 */
public class RegionActivity extends BaseActivity implements BDLocationListener, SectionIndexer {
    protected static final String TAG = RegionActivity.class.getSimpleName();
    @Bind(R.id.tv_curr_city)
    TextView tvCurrCity;
    @Bind(R.id.tv_loca_city)
    TextView tvLocaCity;
    @Bind(R.id.lv_keyword)
    ListView lvKeyword;
    @Bind(R.id.sb_index)
    SideBar sbIndex;
    @Bind(R.id.gv_history)
    GridView gvHistory;
    private RegionAdapter adapter;
    @Bind(R.id.tv_dialog)
    TextView tvDialog;
    /**
     * This is the sorted list behind adapter. getSectionForPosition and getPositionForSection
     * index into it, so initData must set it first.
     */
    List<City> citys;
    /**
     * These are the history rows for the grid. Each has "allName", the full city, and "name", at
     * most three characters shown.
     */
    List<Map<String, Object>> datas;
    private CharacterParser characterParser;
    private FirstLetterComparator pinyinComparator;
    /**
     * Created on the first onLocal call and reused after that, so the listener is registered and
     * the options are set only once.
     */
    private LocationClient mLocationClient = null;
    private int lastFirstVisibleItem = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region;
    }

    /*
    * 保存城市历史选择
    */
    private void saveHistory(String city) {
        // Adds city to the stored history unless it is already there.
        Set<String> historys = new HashSet<>();
        String[] strs = AppContext.get("city.history",historys);
        // With no stored entries, the history becomes just this city.
        if(strs.length==0){
            String[] temp = new String[1];
            temp[0] = city;
            AppContext.set("city.history", temp);
        }else{
            // The loop stops at the first equal entry. Only when it reaches the last index without
            // a match does it save a copy one longer, with city at the end. Example: stored {A, B}
            // and city C gives no match at 0 or 1, and index 1 is last, so {A, B, C} is saved;
            // city A breaks at index 0 and nothing is saved.
            for(int index=0;index<strs.length;index++){
                if(TextUtils.equals(strs[index], city))break;
                if(index==strs.length-1){
                    String[] temp = new String[strs.length+1];
             System.arraycopy(strs, 0, temp, 0, strs.length);
                    temp[temp.length-1] = city;
                    AppContext.set("city.history", temp);
                }
            }
        }
    }
    @Override
    public void initView() {
        // initData's fillData and sort use these two objects, so initView has to run before
        // initData.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new FirstLetterComparator();
        sbIndex.setTextView(tvDialog);
        /**设置右侧[A-Z]快速导航栏触摸监听*/
        sbIndex.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter != null) {
                    //该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // A position of -1 is skipped, so the list does not move for a letter that has
                    // no city.
                    if (adapter.getCount() > 0 && position != -1) {
                        lvKeyword.setSelection(position);
                    }
                }
            }
        });
        lvKeyword.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The City at the clicked row is saved to history and returned under "city" with
                // result code 1, the same contract as the grid and search paths.
                City city = (City) adapter.getItem(position);
                saveHistory(city.getName());
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("city", city.getName());
                intent.putExtras(b);
                setResult(1, intent);
                finish();
            }
        });
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // datas has the same order as the grid's SimpleAdapter, so position picks the
                // matching map. The full name is returned, not the shortened label.
                String name = (String) datas.get(position).get("allName");
                saveHistory(name);
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("city", name);
                intent.putExtras(b);
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // getExtras() is used directly, so the starting Intent must carry extras. An empty or
        // absent city leaves tvCurrCity as laid out.
        String city = getIntent().getExtras().getString("city");
        if (!StringUtils.isEmpty(city)) {
            tvCurrCity.setText(city);
        }
        /**开启定位*/
        onLocal();
        /**显示历史选择*/
        Set<String> historys = new HashSet<>();
        String[] strs = AppContext.get("city.history",historys);
        datas = new ArrayList<Map<String, Object>>();
        for(String item : strs){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("allName",item);
            // Labels longer than three characters are cut to their first three, so a
            // five-character name shows three while allName keeps all five.
            if(item.length()>3)map.put("name"  , item.substring(0,3));
            else map.put("name", item);
            datas.add(map);
        }
        SimpleAdapter adpHistory = new SimpleAdapter(this, datas, R.layout.item_region_history,
                new String[]{
                        "name"
                }, new int[]{
                R.id.tv_name
        });
        gvHistory.setAdapter(adpHistory);
        /**显示所有城市信息*/
        List<Province> provinces = new ArrayList<Province>();
        String fileName = "region.json";
        try {
            InputStream is = getResources().getAssets().open(fileName);
            // available() is taken as the whole length of the asset, and the asset is read once
            // into a buffer of that size.
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            String json = EncodingUtils.getString(buffer, "utf-8");
            is.close();
            provinces = JSON.parseArray(json, Province.class);
        } catch (Exception e) {
            // On any read or parse failure, provinces stays the empty list, so the city list ends
            // up empty.
            e.printStackTrace();
        }
        citys = new ArrayList<City>();
        // Gathers all provinces' cities, in province order, before fillData copies them.
        for (Province province : provinces) {
            for (City item : province.getC()) {
                citys.add(item);
            }
        }
        // fillData returns new City objects that hold only name, id and first letter. The sort
        // below orders these copies.
        citys = fillData(citys);
        /**根据a-z进行排序源数据*/
        Collections.sort(citys, pinyinComparator);
        adapter = new RegionAdapter(this, citys);
        lvKeyword.setAdapter(adapter);
        lvKeyword.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        /**根据当前滚动的下标获得城市名称的首字母,返回其ASCII码*/
        return position > citys.size() - 1 ? 0 : citys.get(position).getFirstLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan over the sorted list returns the first index whose letter equals section
        // as a char code. Section 66 ('B') gives the index of the first B city, and a letter with
        // no city gives -1.
        for (int i = 0; i < citys.size(); i++) {
            String sortStr = citys.get(i).getFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 为ListView填充数据
     */
    private List<City> fillData(List<City> data) {
        List<City> list = new ArrayList<City>();
        for (int i = 0; i < data.size(); i++) {
            City item = new City();
            item.setName(data.get(i).getName());
            item.setId(data.get(i).getId());
            //汉字转换成拼音
            String sortString = characterParser.getSelling(data.get(i).getName()).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                item.setFirstLetter(sortString.toUpperCase());
            } else {
                item.setFirstLetter("#");
            }
            list.add(item);
        }
        return list;
    }
    /**
     * 搜索
     */
    private void onSearch() {
        Intent intent = new Intent(this, RegionSearchActivity.class);
        // Request code 1 is how onActivityResult recognises the reply from the search screen.
        startActivityForResult(intent, 1);
    }

    @Override
    @OnClick({R.id.tv_keyword, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_keyword:
                onSearch();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 1 is passed on, unchanged, as this screen's result
        // with code 1. A cancelled search leaves this screen open.
        if (RESULT_OK == resultCode && 1 == requestCode) {
            setResult(1, data);
            finish();
        }
    }

    /**
     * 启动定位
     */
    public void onLocal() {
        // The first call builds the client, registers this activity as its listener and applies
        // the options; later calls only start it again.
        if (null == mLocationClient) {
            mLocationClient = new LocationClient(AppContext.getInstance());
            mLocationClient.registerLocationListener(this);
            initLocation();
        }
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A span of 1000 asks for repeated updates, but onReceiveLocation stops the client after
        // the first one, so only one result is shown.
        int span = 1000;
        option.setScanSpan(span);
        // Address data is requested so that getCity in onReceiveLocation can give a city name.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onDestroy() {
        // A fix not yet reported is cancelled, so the client lets go of the closed screen.
        mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Reveals tvLocaCity only once a result arrives, then stops the client so later updates do
        // not overwrite it.
        tvLocaCity.setVisibility(View.VISIBLE);
        tvLocaCity.setText(location.getCity());
        mLocationClient.stop();
    }
}
