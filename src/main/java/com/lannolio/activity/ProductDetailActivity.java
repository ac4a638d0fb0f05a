/*
 * Shows one product: it gets the device's city from a location client, asks the server for the
 * product's details for that city and fills the text, badges, buy buttons and HTML introduction
 * from the answer. The activity itself is the location listener; the first fix stops location and
 * sends the detail request, whose handler mHandler is reused when the user picks another city. The
 * product field stays null until a detail response has been parsed, and the collect, subscribe,
 * image and share actions all read it. Product images go into a vertical pager with a dot per
 * image, either at once or when the user taps download. Buying needs a login, and after login the
 * result handler calls onBuy again.
 */
package com.lannolio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lannolio.AppContext;
import com.lannolio.R;
import com.lannolio.adapter.ProductPictureAdapter;
import com.lannolio.api.ApiServer;
import com.lannolio.api.HttpClient;
import com.lannolio.base.BaseActivity;
import com.lannolio.bean.KeFu;
import com.lannolio.bean.Product;
import com.lannolio.bean.Result;
import com.lannolio.util.StringUtils;
import com.lannolio.util.TDevice;
import com.lannolio.util.UIHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.kaelaela.verticalviewpager.VerticalViewPager;

import org.apache.http.Header;

/**
 * Implementing BDLocationListener lets onLocal register the activity itself, so location fixes
 * arrive in onReceiveLocation below.
 */
public class ProductDetailActivity extends BaseActivity implements BDLocationListener {

    protected static final String TAG = ProductDetailActivity.class.getSimpleName();

    @Bind(R.id.rl_pro_img)
    RelativeLayout rlProImg;
    @Bind(R.id.rl_pro_info)
    RelativeLayout rlProInfo;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_specification)
    TextView tvSpecification;
    @Bind(R.id.tv_stock)
    TextView tvStock;
    @Bind(R.id.tv_ship_addr)
    TextView tvShipAddr;
    @Bind(R.id.tv_rece_addr)
    TextView tvReceAddr;
    @Bind(R.id.tv_logis_fee)
    TextView tvLogisFee;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.ll_buy1)
    LinearLayout llBuy1;
    @Bind(R.id.ll_buy2)
    LinearLayout llBuy2;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_place)
    TextView tvPlace;
    @Bind(R.id.tv_water_cut)
    TextView tvWaterCut;
    @Bind(R.id.wv_introduce)
    WebView wvIntroduce;
    @Bind(R.id.vvp_pro_img)
    VerticalViewPager vvpProImg;
    @Bind(R.id.ll_dot)
    LinearLayout llDot;
    @Bind(R.id.ll_buy3)
    LinearLayout llBuy3;
    @Bind(R.id.iv_pro_iden)
    ImageView ivProIden;
    @Bind(R.id.ic_share)
    ImageView ivShare;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    @Bind(R.id.ll_down)
    LinearLayout llDown;

    //当前商品图片序号
    int currItem = 0;
    //图片点序列
    List<View> dots;
    //商品id
    int id;
    //商品对象
    Product product;

    //客服电话
    String kfTel;

    //百度定位
    private LocationClient mLocationClient = null;

    //当前城市
    String currCity;

    //产品详情processer
    AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

        // Runs for each detail response, both after the first location fix and after a city
        // change, so each call overwrites product and every view it fills.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The body is decoded with the platform's default charset before the JSON is parsed.
            String json = new String(responseBody);
            try {
                product = JSON.parseObject(json, Product.class);
                // The id from the intent is written over the parsed one, and onCollect and
                // onSubScribe later send product.getId() back to the server.
                product.setId(id);//url中的id
                //填充内容
                tvProductName.setText(product.getName());
                // "0.00" always prints two decimals and keeps a leading zero. For example 1234.5
                // becomes "1234.50" and 0.5 becomes "0.50".
                tvPrice.setText("￥" + new DecimalFormat("0.00").format(product.getPrice()));
                tvSpecification.setText(product.getSpecification());
                // String concatenation puts the unit right after the number with no space; a stock
                // of 120 gives the label, then "120", then the unit.
                tvStock.setText("库存:" + String.valueOf(product.getStock()) + product.getUnit());
                tvShipAddr.setText(product.getFromCity());
                tvLogisFee.setText("物流参考:" + new DecimalFormat("0.00").format(product.getLogisticPrice()));
                tvGrade.setText("等级：" + product.getGrade());
                // A product with no wood value is not 辐射松, so its water cut is hidden.
                if ("辐射松".equals(product.getWood())) {
                    tvWaterCut.setVisibility(View.VISIBLE);
                    tvWaterCut.setText("含水率：" + String.valueOf(product.getWaterCut()) + "%");
                } else {
                    tvWaterCut.setVisibility(View.GONE);
                }
                tvPlace.setText("原产地：" + product.getPlace());
                // The width rule scales every inline image in the server HTML to the WebView
                // width. The page is passed as it is, not percent-encoded, so '%' and '#' stay.
                String data = "<html><head><style>img { width:100% }</style></head><body>" + product.getIntroduce() + "</body></html>";
                // With a null base URL the page has no origin, so only absolute image and link
                // URLs inside the introduction HTML can resolve.
                wvIntroduce.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                //设置商品上的标记
                ivProIden.setVisibility(View.VISIBLE);
                if (product.getHot()) {
                    ivProIden.setImageResource(R.mipmap.ic_hot_product2);
                } else if (product.getClear()) {
                    ivProIden.setImageResource(R.mipmap.ic_clear_product2);
                } else if (product.getIsNew()) {
                    ivProIden.setImageResource(R.mipmap.ic_new_product2);
                } else {
                    // Only this branch hides the badge; each response shows it again above.
                    ivProIden.setVisibility(View.GONE);
                }

                //设置价格与购买按钮
                if (product.getReserve() || product.getInterview()) {//询价、计划采购
                    // This replaces the formatted price set earlier in this method, so the number
                    // is not shown for these products.
                    tvPrice.setText("面谈");
                    llBuy3.setVisibility(View.VISIBLE);
                    llBuy2.setVisibility(View.GONE);
                    llBuy1.setVisibility(View.GONE);
                } else {
                    if (product.getSellOut()) {//已售罄，订阅
                        llBuy3.setVisibility(View.GONE);
                        llBuy2.setVisibility(View.VISIBLE);
                        llBuy1.setVisibility(View.GONE);
                    } else {//销售中
                        llBuy3.setVisibility(View.GONE);
                        llBuy2.setVisibility(View.GONE);
                        llBuy1.setVisibility(View.VISIBLE);
                    }
                }
                //设置收藏icon
                if (product.getIsFav()) {
                    ivCollect.setImageResource(R.mipmap.ic_collected);
                } else {
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                }

                //判断是否自动下载
                if (TDevice.isWifiOpen() || !AppContext.get("KEY_LOAD_IMAGE", true)) {
                    onDown();
                } else {
                    llDown.setVisibility(View.VISIBLE);
                    vvpProImg.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast("网络出错:" + error.getMessage());
        }

        // onFinish runs after both success and failure, so the wait dialog opened in initData or
        // onActivityResult is closed here and nowhere else.
        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initView() {
        dots = new ArrayList<>();
        //图片预览器
        vvpProImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // currItem is written on each page change but nothing in this class reads it.
                currItem = position;
                //最后一个item，恢复默认
                if (position == dots.size()) {
                    // Moving to page 0 fires this listener again with position 0, which runs the
                    // else branch and marks dot 0 a second time.
                    vvpProImg.setCurrentItem(0);
                    // Reaching the end also switches from the image panel to the info panel, the
                    // same state the tv_info toggle produces when hiding images.
                    rlProImg.setVisibility(View.GONE);
                    rlProInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText("信息-");
                    for (int i = 0; i < dots.size(); i++) {
                        if (i == 0) {
                            dots.get(i).setBackgroundResource(R.mipmap.dot_dark2);
                        } else {
                            dots.get(i).setBackgroundResource(R.mipmap.dot_white2);
                        }
                    }
                } else {
                    // Exactly one dot is dark; selecting page 1 of 3 darkens dot 1 and whitens
                    // dots 0 and 2.
                    for (int i = 0; i < dots.size(); i++) {
                        if (i == position) {
                            dots.get(position).setBackgroundResource(R.mipmap.dot_dark2);
                        } else {
                            dots.get(i).setBackgroundResource(R.mipmap.dot_white2);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        wvIntroduce.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;//返回false：系统默认浏览器打开  true：用自己的WebView打开
            }
        });
        // This is used when page content does not declare its own encoding.
        wvIntroduce.getSettings().setDefaultTextEncodingName("UTF-8");
        wvIntroduce.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Every JavaScript alert is confirmed right away without showing a dialog, so page scripts
        // carry on as though the user pressed OK.
        wvIntroduce.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });
        //设置下划线
        tvReceAddr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initData() {
        // 客服电话
        showWaitDialog("请稍后");
        // The support number is used only by onCall; nothing waits for this request.
        ApiServer.getKfTel(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String json = new String(responseBody);
                try {
                    KeFu kf = JSON.parseObject(json, KeFu.class);
                    kfTel = kf.getTel();
                } catch (Exception ex) {
                    // If this fails, kfTel stays null, and the dial helper then opens an empty
                    // dialer.
                    ex.printStackTrace();
                }
            }

            // A failed phone request is ignored, so kfTel keeps its previous value, null on first
            // load.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

            }
        });

        //获取产品编号
        id = getIntent().getIntExtra("id", 0);
        //定位  //在定位完成后自动拉取商品详情信息
        onLocal();
    }

    /**
     * 收藏
     */
    public void onCollect() {
        // Expects product to be set; onClick calls this only when product is not null.
        showWaitDialog();
        // The local favourite flag chooses between removing and adding, so the request always
        // moves the flag away from its current value.
        if (product.getIsFav()) {//已收藏,删除
            ApiServer.delFavorite(product.getId(), new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    try {
                        String json = new String(responseBody);
                        Result result = JSON.parseObject(json, Result.class);
                        // The flag and icon change only when the server reports success, while the
                        // server's message is shown in both cases.
                        if (result.getSuccess()) {
                            product.setIsFav(false);
                            ivCollect.setImageResource(R.mipmap.ic_collect);
                        }
                        AppContext.showToast(result.getMessage());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    AppContext.showToast("网络出错:" + error.getMessage());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideWaitDialog();
                }
            });

        } else {
            ApiServer.addFavorite(product.getId(), new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    try {
                        String json = new String(responseBody);
                        Log.i("---->", json);
                        Result result = JSON.parseObject(json, Result.class);
                        // Same rule as the removal branch: local state follows the server only on
                        // success, so a failed add leaves the icon unchanged.
                        if (result.getSuccess()) {
                            product.setIsFav(true);
                            ivCollect.setImageResource(R.mipmap.ic_collected);
                        }
                        AppContext.showToast(result.getMessage());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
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

    /**
     * 拨打客服电话
     */
    public void onCall() {
        TDevice.openDial(ProductDetailActivity.this, kfTel);
    }

    /**
     * 订阅
     */
    public void onSubScribe() {
        // Reachable from ll_buy2, which is only visible for sold-out products; the server's
        // message is the only feedback and no local state changes.
        showWaitDialog();
        ApiServer.subScribe(product.getId(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    String json = new String(responseBody);
                    Result result = JSON.parseObject(json, Result.class);
                    AppContext.showToast(result.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                AppContext.showToast("网络出错:" + error.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * 加载图片
     */
    public void onDown() {
        //图片页面
        vvpProImg.setVisibility(View.VISIBLE);
        llDown.setVisibility(View.GONE);
        // Clearing both the dot views and the dots list keeps them the same length when this runs
        // again after a new response or a second tap.
        llDot.removeAllViews();
        dots.clear();
        List<ImageView> proImgs = new ArrayList<>();
        // getProductImgs() must not be null here; an empty list leaves only the blank page and no
        // dots.
        for (int i = 0; i < product.getProductImgs().size(); i++) {
            ImageView iv = new ImageView(this);
            String url = HttpClient.getAbsoluteApiUrl(product.getProductImgs().get(i).getUrl());
            // The URL is only stored as the view's tag; nothing in this method loads the image.
            iv.setTag(url);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            proImgs.add(iv);

            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These sizes and the margin are raw pixels, not density-independent units, so the
            // dots look smaller on denser screens.
            params.width = 24;
            params.height = 24;
            params.topMargin = 15;
            llDot.addView(dot, params);
            dots.add(dot);
        }
        //滚动到第一个就停止
        ImageView ivEmpty = new ImageView(this);
        ivEmpty.setTag("");
        proImgs.add(ivEmpty);
        vvpProImg.setAdapter(new ProductPictureAdapter(proImgs));
        //禁止继续ViewPager
        vvpProImg.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Dot 0 starts dark to match the pager, which begins on page 0 with its new adapter.
        currItem = 0;
        for (int i = 0; i < dots.size(); i++) {
            if (i == 0) {
                dots.get(0).setBackgroundResource(R.mipmap.dot_dark2);
            } else {
                dots.get(i).setBackgroundResource(R.mipmap.dot_white2);
            }
        }
    }

    /**
     * 购买
     */
    public void onBuy() {
        // Logged-in users go to BuyActivity with request code 1; others go to login with request
        // code 2, and onActivityResult calls onBuy again after a successful login.
        if (AppContext.getInstance().isLogin()) {
            //创建意图
            Intent intent = new Intent();
            //设置将要启动的类
            intent.setClass(this, BuyActivity.class);
            //创建数据包
            Bundle b = new Bundle();
            b.putInt("id", id);
            //将数据存入数据包中
            intent.putExtras(b);
            //设置返回处理码
            startActivityForResult(intent, 1);
        } else {
            UIHelper.showLoginActivity(this, 2);//登陆返回处理码
        }
    }

    /**
     * 地区
     */
    public void onCity() {
        // The current city is passed in, and the chosen city comes back in onActivityResult under
        // request code 3.
        Intent intent = new Intent(this, RegionActivity.class);
        Bundle b = new Bundle();
        b.putString("city", currCity);
        intent.putExtras(b);
        startActivityForResult(intent, 3);
    }

    @OnClick({R.id.iv_back, R.id.tv_rece_addr, R.id.tv_info, R.id.ll_call, R.id.tv_self, R.id.ll_buy2, R.id.ll_buy3, R.id.tv_down, R.id.iv_collect, R.id.ic_share, R.id.ic_share2, R.id.ic_wechat, R.id.ic_sinaweibo, R.id.ic_wechatfriends2, R.id.ic_qq})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_rece_addr:
                onCity();
                break;
            case R.id.tv_info:
                // Toggles between the image panel and the info panel, and the label suffix shows
                // which panel a tap will open next.
                if (rlProImg.getVisibility() == View.VISIBLE) {
                    rlProImg.setVisibility(View.GONE);
                    rlProInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText("信息-");
                } else {
                    rlProImg.setVisibility(View.VISIBLE);
                    rlProInfo.setVisibility(View.GONE);
                    tvInfo.setText("信息+");
                }
                break;
            case R.id.ll_call:
                onCall();
                break;
            case R.id.tv_self://自购
                onBuy();
                break;
            case R.id.ll_buy2:
                onSubScribe();
                break;
            // The negotiate bar calls the same number as ll_call.
            case R.id.ll_buy3:
                onCall();
                break;
            case R.id.tv_down:
                onDown();
                break;
            case R.id.iv_collect:
                // Also guards onCollect, which dereferences product at once.
                if (product != null) {//商品详情未到时不能收藏
                    onCollect();
                }
                break;
            case R.id.ic_share:
                if (product != null) {//商品详情未到时没有可分享的
                    llShare.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.GONE);
                }
                break;
            case R.id.ic_share2:
                // Hiding the share bar does not depend on product, so it can run at any time.
                llShare.setVisibility(View.GONE);
                ivShare.setVisibility(View.VISIBLE);
                break;
            case R.id.ic_wechat:
                shareToWeiChat();
                break;
            case R.id.ic_sinaweibo:
                shareToSinaWeibo();
                break;
            case R.id.ic_wechatfriends2:
                shareToWeiChatCircle();
                break;
            case R.id.ic_qq:
                shareToQQ();
                break;
            default:
                break;
        }
    }

    /**
     * 百度定位
     */
    public void onLocal() {
        //获取定位信息
        if (mLocationClient == null) {
            // 声明LocationClient类
            mLocationClient = new LocationClient(AppContext.getInstance());
            // 注册监听函数
            mLocationClient.registerLocationListener(this);
            initLocation();
        }
        mLocationClient.start();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        int span = 1000;
        // A 1000 ms span asks for a fix every second, but onReceiveLocation stops the client after
        // the first, so only one detail request is sent per start.
        option.setScanSpan(span);

        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);

        //可选，设置是否需要位置语义化结果
        option.setIsNeedLocationDescribe(true);

        //可选，设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);

        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);

        //可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);

        //设置locationClientOption
        mLocationClient.setLocOption(option);

    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The city is stored before the request so that onCity can pass it to the region screen.
        currCity = location.getCity();
        tvReceAddr.setText(currCity);
        // Stopping before the request keeps further fixes from sending duplicate detail requests
        // with mHandler.
        mLocationClient.stop();
        //调用拉取商品详情接口
        ApiServer.getProductDetail(id, currCity, mHandler);
    }

    @Override
    protected void onDestroy() {
        //离开时停止定位,未到的定位不再拉取详情
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with resultCode 1 are handled; request code 1 from BuyActivity has no
        // branch here.
        if (resultCode == 1) {
            if (requestCode == 3) {//设置城市区域
                //根据返回的城市，进行商品查询
                String city = data.getStringExtra("city");
                // An empty or missing city keeps the previous city and sends no request, and the
                // wait dialog is not shown.
                if (!StringUtils.isEmpty(city)) {
                    currCity = city;
                    tvReceAddr.setText(currCity);
                    //拉取信息
                    showWaitDialog("请稍后....");
                    // Reuses mHandler, so the new response overwrites product and the views the
                    // same way the first load did.
                    ApiServer.getProductDetail(id, currCity, mHandler);
                }
            } else if (requestCode == 2) {
                //买
                onBuy();
            }
        }
    }

    /**
     * 分享产品到QQ
     */
    private void shareToQQ() {
        // Every share method reads product; the share bar opens only once the detail response has
        // been parsed.
        UMImage image = new UMImage(this, HttpClient.getAbsoluteApiUrl(this.product.getPic()));//网络图片
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.QQ)
                .withTitle(getString(R.string.app_name))
                .setCallback(mShareListener)
                .withTargetUrl("http://www.baidu.com")//跳转链接
                .withMedia(image)
                .share();
    }

    /**
     * 分享产品到朋友圈
     */
    private void shareToWeiChatCircle() {
        // Same as shareToQQ but for the WEIXIN_CIRCLE platform.
        UMImage image = new UMImage(this, HttpClient.getAbsoluteApiUrl(this.product.getPic()));//网络图片
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(getString(R.string.app_name))
                .setCallback(mShareListener)
                .withTargetUrl("http://www.baidu.com")//跳转链接
                .withMedia(image)
                .share();
    }

    /**
     * 分享产品到好友
     */
    private void shareToWeiChat() {
        // Same as shareToQQ but for the WEIXIN platform.
        UMImage image = new UMImage(this, HttpClient.getAbsoluteApiUrl(this.product.getPic()));//网络图片
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withTitle(getString(R.string.app_name))
                .setCallback(mShareListener)
                .withTargetUrl("http://www.baidu.com")//跳转链接
                .withMedia(image)
                .share();
    }

    /**
     * 分享产品到新浪微博
     */
    private void shareToSinaWeibo() {
        // This platform gets text instead of a title: the product name with the target URL
        // appended directly, with no space.
        UMImage image = new UMImage(this, HttpClient.getAbsoluteApiUrl(this.product.getPic()));//网络图片
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(mShareListener)
                .withText(product.getName()+"http://www.baidu.com")//文本内容
                .withMedia(image)
                .share();
    }

    /**
     * All four share methods use this listener, which only reports the outcome as a toast and
     * changes no state.
     */
    UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");
        }
    };
}
