/*
 * Creates or edits a delivery address. The form takes a name, a phone number, detail text, and a
 * province, city and area chosen on three linked wheels in a bottom popup, then sends them to the
 * server. initData loads the region tree from a bundled JSON asset, and initRegion flattens it
 * into name arrays keyed by parent name. fillData then starts either a blank form or one loaded by
 * the intent's id. The wheels, the popup's OK button and onSubmit share the mCurr* name and id
 * fields, which updateCity, updateArea and onChanged keep in step with the wheels.
 */
package com.lannolio.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.api.ApiServer;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.Address;
import com.lannolio.bean.Area;
import com.lannolio.bean.City;
import com.lannolio.bean.Province;
import com.lannolio.bean.Result;
import com.lannolio.util.StringUtils;
import com.lannolio.util.TDevice;
import com.lannolio.util.UIHelper;
import com.lannolio.widget.wheel.OnWheelChangedListener;
import com.lannolio.widget.wheel.WheelView;
import com.lannolio.widget.wheel.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.util.EncodingUtils;

public class AddressEditActivity extends BaseActivity implements OnWheelChangedListener {

    protected static final String TAG = AddressEditActivity.class.getSimpleName();

    @Bind(R.id.et_name) EditText etName;
    @Bind(R.id.et_cellphone) EditText etCellphone;
    @Bind(R.id.tv_province) TextView tvProvince;
    @Bind(R.id.et_detail) EditText etDetail;
    @Bind(R.id.tv_title) TextView tvTitle;
    /**
     * Address id from the intent; 0 means a new address and makes onSubmit create rather than
     * update.
     */
    int id;
    /**
     * Server copy of the address being edited, set only in the detail request's success handler.
     */
    Address addr;

    PopupWindow pop;
    /**
     * Province names in mRegion order, so a province wheel index is also an index into mRegion.
     */
    String[] mProvinces;
    /**
     * City names per province name here, and area names per city name below, both filled by
     * initRegion.
     */
    Map<String, String[]> mCitys = new HashMap<>();
    Map<String, String[]> mAreas = new HashMap<>();

    List<Province> mRegion;

    /**
     * Current selection shared by the wheels, the OK button and onSubmit; onSubmit treats a
     * province or city id of 0 as not chosen.
     */
    String mCurrProviceName;
    String mCurrCityName;
    String mCurrAreaName;

    int mCurrProviceId;
    int mCurrCityId;
    int mCurrAreaId;

    WheelView wvProvince;
    WheelView wvCity;
    WheelView wvArea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }


    /**
     * Builds the region popup once; fillData later fills the wheels created here, so they must
     * exist first. The wait dialog opened here stays up until fillData or its request ends.
     */
    @Override
    public void initView() {
        showWaitDialog();
        final View vRegion = getLayoutInflater().inflate(R.layout.pop_region, null, false);

        wvProvince = (WheelView) vRegion.findViewById(R.id.wv_province);
        wvCity = (WheelView) vRegion.findViewById(R.id.wv_city);
        wvArea = (WheelView) vRegion.findViewById(R.id.wv_area);


        // The activity listens to all three wheels, and onChanged tells them apart by reference.
        wvProvince.addChangingListener(this);
        wvCity.addChangingListener(this);
        wvArea.addChangingListener(this);

        wvProvince.setVisibleItems(8);
        wvCity.setVisibleItems(8);
        wvArea.setVisibleItems(8);

        TextView tvOk = (TextView) vRegion.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the names already held in the mCurr* fields into the form; the ids were
                // updated while the wheels turned.
                tvProvince.setText(mCurrProviceName + " " + mCurrCityName + " " + mCurrAreaName);
                pop.dismiss();
            }
        });

        TextView tvCancel = (TextView) vRegion.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

        // The last argument makes the popup focusable, so it takes input while shown.
        pop = new PopupWindow(vRegion, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);

        // a tap above the popup content closes the popup
        vRegion.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = vRegion.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y<height){
                        pop.dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Region data must be parsed and flattened before fillData, because both form branches index
     * into mProvinces, mCitys and mAreas.
     */
    @Override
    public void initData() {
        String fileName = "region.json";
        String json = "";
        try {
            //读取assets中的地区数据
            InputStream is = getResources().getAssets().open(fileName);
            // available() sizes the buffer for the whole asset and one read fills it; if opening
            // or reading throws, the exception is printed and json stays empty.
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            json = EncodingUtils.getString(buffer, "utf-8");
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only a NullPointerException from parsing, initRegion or fillData is caught here;
            // other exceptions propagate.
            mRegion = JSON.parseArray(json, Province.class);
            initRegion();
            fillData();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    void fillData() {
        // An intent without an "id" extra yields 0 and takes the new-address branch.
        id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            tvTitle.setText("新增收货地址");
            wvProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinces));
            // These first city and area adapters are replaced straight away: updateCity rebuilds
            // the city wheel from the province wheel's current item, and updateArea then rebuilds
            // the area wheel and sets the mCurr* names and ids.
            wvCity.setViewAdapter(new ArrayWheelAdapter<String>(this, mCitys.get("北京")));
            wvArea.setViewAdapter(new ArrayWheelAdapter<String>(this, mAreas.get("东城区")));
            updateCity();
            updateArea();
            hideWaitDialog();
        } else {
            tvTitle.setText("编辑收货地址");
            // Edit branch: the form and wheels are filled only after the server returns the stored
            // address.
            ApiServer.addrDetail(id, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String json = new String(responseBody);
                    try {
                        addr = JSON.parseObject(json, Address.class);
                        etName.setText(addr.getName());
                        etCellphone.setText(addr.getMobile());
                        etDetail.setText(addr.getAddress());
                        wvProvince.setViewAdapter(new ArrayWheelAdapter<String>(AddressEditActivity.this, mProvinces));
                        // Matches the stored province, city and county ids against the region tree
                        // and uses each match's position as that wheel's selected index. A lower
                        // wheel gets its adapter only when the level above matched, so an id with
                        // no match leaves that wheel and its name unset.
                        for (int i = 0; i < mRegion.size(); i++) {
                            Province province = mRegion.get(i);
                            if (addr.getProvince() == province.getId()) {
                                mCurrProviceName = province.getName();
                                wvProvince.setCurrentItem(i);
                                for (int j = 0; j < province.getC().size(); j++) {
                                    City city = province.getC().get(j);
                                    if (addr.getCity() == city.getId()) {
                                        mCurrCityName = city.getName();
                                        wvCity.setViewAdapter(new ArrayWheelAdapter<String>(AddressEditActivity.this, mCitys.get(province.getName())));
                                        wvCity.setCurrentItem(j);
                                        for (int k = 0; k < city.getA().size(); k++) {
                                            Area area = city.getA().get(k);
                                            if (addr.getCounty() == area.getId()) {
                                                mCurrAreaName = area.getName();
                                                wvArea.setViewAdapter(new ArrayWheelAdapter<String>(AddressEditActivity.this, mAreas.get(city.getName())));
                                                wvArea.setCurrentItem(k);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        tvProvince.setText(mCurrProviceName + " " + mCurrCityName + " " + mCurrAreaName);
                        // The ids are copied from the address after the loops, so they hold the
                        // stored values even where no region entry matched.
                        mCurrCityId = addr.getCity();
                        mCurrAreaId = addr.getCounty();
                        mCurrProviceId = addr.getProvince();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // The catch sits inside this handler, so the dialog closes whether or not
                    // parsing succeeded.
                    hideWaitDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppContext.showToast("网络出错:" + error.getMessage());
                    hideWaitDialog();
                }
            });
        }
    }


    /**
     * Walks the tree once. For a province with two cities of three areas each, mProvinces gets its
     * name, mCitys maps that name to a two-name array, and mAreas gets two three-name entries, one
     * per city name.
     */
    private void initRegion() {
        mProvinces = new String[mRegion.size()];
        for (int i = 0; i < mRegion.size(); i++) {
            Province province = mRegion.get(i);
            mProvinces[i] = province.getName();
            String[] cityData = new String[province.getC().size()];
            for (int j = 0; j < province.getC().size(); j++) {
                City city = province.getC().get(j);
                cityData[j] = city.getName();
                String[] areaData = new String[city.getA().size()];
                for (int k = 0; k < city.getA().size(); k++) {
                    Area area = city.getA().get(k);
                    areaData[k] = area.getName();
                }
                mAreas.put(city.getName(), areaData);
            }
            mCitys.put(province.getName(), cityData);
        }
    }

    private void updateArea() {
        // The city wheel's index is read against the current province's city list, so
        // mCurrProviceName and mCurrProviceId must already match the province wheel; updateCity
        // sets them before calling here.
        int index = wvCity.getCurrentItem();
        mCurrCityName = mCitys.get(mCurrProviceName)[index];
        for (int i = 0; i < mRegion.size(); i++) {
            Province province = mRegion.get(i);
            if (mCurrProviceId == province.getId()) {
                // The same index picks the City object, because each mCitys array keeps its
                // province's city order.
                City city = province.getC().get(index);
                mCurrCityId = city.getId();
            }
        }
        String[] areas = mAreas.get(mCurrCityName);

        // With no area list for this city, the wheel shows one blank entry and the area id becomes
        // 0.
        if (areas == null) {
            areas = new String[]{""};
            wvArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
            mCurrAreaName = "";
            mCurrAreaId = 0;
        } else {
            wvArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
            // Otherwise the first area is selected and becomes current: a city whose areas are A
            // and B yields A's name and A's id.
            wvArea.setCurrentItem(0);
            mCurrAreaName = areas[0];
            for (int i = 0; i < mRegion.size(); i++) {
                Province province = mRegion.get(i);
                if (mCurrProviceId == province.getId()) {
                    for (int j = 0; j < province.getC().size(); j++) {
                        City city = province.getC().get(j);
                        if (mCurrCityId == city.getId()) {
                            mCurrAreaId = city.getA().get(0).getId();
                        }
                    }

                }
            }
        }
    }

    /**
     * Takes the province wheel's index, reads the name from mProvinces, then finds the id in
     * mRegion by that name.
     */
    private void updateCity() {
        int index = wvProvince.getCurrentItem();
        mCurrProviceName = mProvinces[index];
        for (int i = 0; i < mRegion.size(); i++) {
            Province province = mRegion.get(i);
            if (mCurrProviceName == province.getName()) {
                mCurrProviceId = province.getId();
                break;
            }
        }

        String[] citys = mCitys.get(mCurrProviceName);
        // A province with no cities gets one blank entry, so the city wheel always has an adapter.
        if (citys == null) citys = new String[]{""};
        wvCity.setViewAdapter(new ArrayWheelAdapter<String>(this, citys));
        // Resetting the city to its first item before updateArea keeps the area wheel, the area
        // name and the area id in step with the new province.
        wvCity.setCurrentItem(0);
        updateArea();
    }

    /**
     * Checks run in this order: network, name, phone, province and city, detail text. The first
     * failure shows its toast and stops.
     */
    public void onSubmit() {
        if (!TDevice.hasInternet())
            AppContext.showToastShort("当前没有可用的网络链接");
        else {
            final String name = etName.getText().toString().trim();
            final String cellphone = etCellphone.getText().toString().trim();

            final String address = etDetail.getText().toString().trim();

            if (StringUtils.isEmpty(name)) {
                showToast("请输入收货人姓名");
                return;
            }
            if (StringUtils.isEmpty(cellphone)) {
                showToast("请输入收货人电话");
                return;
            }
            // The area id is not checked, so a city with no areas (area id 0) still passes.
            if (mCurrProviceId == 0 || mCurrCityId == 0) {
                showToast("请选择收货省市");
                return;
            }
            if (StringUtils.isEmpty(address)) {
                showToast("请输入详细收货地址");
                return;
            }

            // Each request's onFinish closes this dialog after either success or failure.
            showWaitDialog("请稍后...");
            if (id == 0) {
                // The empty string and false fill the slots that the update call fills with an
                // empty string and the address's default flag.
                ApiServer.ceateAddr(name, cellphone, "", false, mCurrProviceId, mCurrCityId, mCurrAreaId, address, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        try {
                            Result result = JSON.parseObject(json, Result.class);
                            // Result code 1 tells the calling screen that a save succeeded; the
                            // server's message is shown in either case.
                            if (result.getSuccess()) {
                                setResult(1);
                                finish();
                            }
                            AppContext.showToastShort(result.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A 401 status ends the local login and opens the login screen instead of
                        // showing the error.
                        if (401 == statusCode) {
                            AppContext.getInstance().cancelLogin();
                            UIHelper.showLoginActivity(AddressEditActivity.this);
                        } else
                            AppContext.showToast("网络出错:" + error.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                    }
                });
            } else {
                // addr is set only by a successful detail load. Without it the wheels hold no data,
                // so the province check above has refused already.
                ApiServer.updateAddr(id, name, cellphone, "", addr.getIsDefault(), mCurrProviceId, mCurrCityId, mCurrAreaId, address, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String json = new String(responseBody);
                        try {
                            Result result = JSON.parseObject(json, Result.class);
                            if (result.getSuccess()) {
                                setResult(1);
                                finish();
                            }
                            // This path shows the server message with the longer toast, while the
                            // create path uses the short one.
                            AppContext.showToast(result.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (401 == statusCode) {
                            AppContext.getInstance().cancelLogin();
                            UIHelper.showLoginActivity(AddressEditActivity.this);
                        } else
                            AppContext.showToast("网络出错:" + error.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                    }
                });

            }
        }
    }

    /**
     * Shows the popup at the bottom, centred, in the window of the clicked view; the wheels keep
     * their last selection between openings.
     */
    public void onRegion(View view){
        pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop.update();
    }

    /**
     * Receives the three clicks bound by the view binder and dispatches them on view id.
     */
    @OnClick({R.id.iv_back, R.id.rl_region, R.id.tv_submit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                onSubmit();
                break;
            case R.id.rl_region:
                onRegion(v);
                break;
        }
    }

    /**
     * A province or city change cascades through updateCity or updateArea; an area change only
     * updates the area name and id.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wvProvince){
            updateCity();
        }else if (wheel == wvCity){
            updateArea();
        }else if (wheel == wvArea){
            // newValue indexes both the current city's area names and that city's area list, which
            // initRegion built in the same order: newValue 2 picks the third name and the third
            // area's id.
            mCurrAreaName=  mAreas.get(mCurrCityName)[newValue];
            for (int i = 0; i < mRegion.size(); i++) {
                Province province = mRegion.get(i);
                if (mCurrProviceId == province.getId()) {
                    for (int j = 0; j < province.getC().size(); j++) {
                        City city = province.getC().get(j);
                        if (mCurrCityId == city.getId()) {
                            mCurrAreaId = city.getA().get(newValue).getId();
                        }
                    }

                }
            }
        }
    }
}
