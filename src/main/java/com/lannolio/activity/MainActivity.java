/*
 * Hosts the app's four bottom tabs as fragments in one container and switches between them by
 * hiding every created fragment and showing the chosen one. Radio button listeners keep a single
 * tab checked and call onTabSelect, which also records the tab index that onSaveInstanceState
 * saves and onCreate restores, along with the tagged fragments. A broadcast receiver shows a
 * new-message dot, and opening the my tab hides it. Notification extras from the launch intent or
 * from onNewIntent open a detail or web screen. The collect tab sends logged-out users to login
 * and finishes the switch in onActivityResult.
 */
package com.lannolio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.android.pushservice.PushManager;
import com.lannolio.AppContext;
import com.lannolio.AppManager;
import com.lannolio.R;
import com.lannolio.bean.Notification;
import com.lannolio.fragment.FavoriteFragment;
import com.lannolio.fragment.HomeFragment;
import com.lannolio.fragment.MyFragment;
import com.lannolio.fragment.ProductFragment;
import com.lannolio.util.DoubleClickExitHelper;
import com.lannolio.util.StringUtils;
import com.lannolio.util.UpdateManager;

public class MainActivity extends FragmentActivity {
    /**
     * Bundle key under which onSaveInstanceState stores currIndex and onCreate reads it back.
     */
    private static final String PRV_SELINDEX = "PREV_SELINDEX";
    /**
     * Tags indexed by currIndex (0 home, 1 product, 2 collect, 3 my); onCreate finds restored
     * fragments by these tags, so the order must match the index values set in onTabSelect.
     */
    private static final String[] FRAGMENT_TAG = {"home","product","collect","my"};

    @Bind(R.id.home) RadioButton rbtnHome;
    @Bind(R.id.product) RadioButton rbtnProduct;
    @Bind(R.id.collect) RadioButton rbtnCollect;
    @Bind(R.id.my) RadioButton rbtnMy;
    @Bind(R.id.iv_new_msg) ImageView ivNewMsg;

    private FragmentManager fraMgr;
    /**
     * Shared by onTabSelect and onActivityResult; each of them begins a fresh transaction before
     * using it.
     */
    private FragmentTransaction fraTrans;
    /**
     * Fragment shown by the last switch; onActivityResult hides it when moving to favorites after
     * login.
     */
    private Fragment fraCurr;
    private HomeFragment fraHome;
    private ProductFragment fraProduct;
    private FavoriteFragment fraCollect;
    private MyFragment fraMy;
    /**
     * Index of the selected tab, 0 to 3; onCreate maps any value other than 0, 1 or 2 to the my
     * tab.
     */
    private int currIndex=0;
    private DoubleClickExitHelper mDoubleClickExit;

    /**
     * Registered in onCreate and unregistered in onDestroy; it only reveals the dot, and checking
     * the my tab hides it again.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.senme.action.NEW_MESSAGE")){
                ivNewMsg.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter("com.senme.action.NEW_MESSAGE");
        registerReceiver(mReceiver, intentFilter);

        // 添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);

        setContentView(R.layout.activity_main);

        PushManager.startWork(this.getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY");

        // Must follow setContentView so the views exist, and must precede initView, which attaches
        // listeners to them.
        ButterKnife.bind(this);
        mDoubleClickExit = new DoubleClickExitHelper(this);

        fraMgr = getSupportFragmentManager();
        // After recreation the fragment manager already holds the tagged fragments, so the fields
        // point at them instead of creating duplicates that would pile up in the container.
        if (savedInstanceState != null) {
            currIndex=savedInstanceState.getInt(PRV_SELINDEX,currIndex);
            fraHome = (HomeFragment) fraMgr.findFragmentByTag(FRAGMENT_TAG[0]);
            fraProduct = (ProductFragment)fraMgr.findFragmentByTag(FRAGMENT_TAG[1]);
            fraCollect = (FavoriteFragment)fraMgr.findFragmentByTag(FRAGMENT_TAG[2]);
            fraMy = (MyFragment)fraMgr.findFragmentByTag(FRAGMENT_TAG[3]);
        }

        initView();
        initData();

        // Shows the restored tab, or home on a fresh start since currIndex begins at 0;
        // onTabSelect switches fragments but does not change which radio button is checked.
        switch (currIndex) {
            case 0:
                onTabSelect(rbtnHome.getId());
                break;
            case 1:
                onTabSelect(rbtnProduct.getId());
                break;
            case 2:
                onTabSelect(rbtnCollect.getId());
                break;
            default:
                onTabSelect(rbtnMy.getId());
                break;
        }

        // Notifications are processed on the first launch here, not again when the screen is
        // recreated; later intents arrive through onNewIntent.
        checkUpdate();
        if (savedInstanceState == null) {
            processNotification(getIntent());
        }
    }

    /**
     * 初始化组件
     */
    public void initView() {
        // Each listener acts only when its button becomes checked: it unchecks the other three,
        // then switches the fragment. The unchecked buttons fire their listeners with false, and
        // those calls are ignored.
        rbtnHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbtnProduct.setChecked(false);
                    rbtnCollect.setChecked(false);
                    rbtnMy.setChecked(false);
                    onTabSelect(rbtnHome.getId());
                }
            }
        });
        rbtnProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbtnHome.setChecked(false);
                    rbtnCollect.setChecked(false);
                    rbtnMy.setChecked(false);
                    onTabSelect(rbtnProduct.getId());
                }
            }
        });
        rbtnCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbtnHome.setChecked(false);
                    rbtnProduct.setChecked(false);
                    rbtnMy.setChecked(false);
                    onTabSelect(rbtnCollect.getId());
                }
            }
        });
        rbtnMy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbtnHome.setChecked(false);
                    rbtnProduct.setChecked(false);
                    rbtnCollect.setChecked(false);
                    ivNewMsg.setVisibility(View.GONE);
                    onTabSelect(rbtnMy.getId());
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {}

    /**
     * 切换到商品,带入分类id
     */
    public void onCategory(int cateId){
        // A new fragment only receives the category; an existing one is also refreshed and has its
        // page index reset. Checking the product button then fires its listener, which shows the
        // fragment through onTabSelect. If the button is already checked, setChecked(true) reports
        // no change, so no tab switch runs.
        if (fraProduct == null) {
            fraProduct = new ProductFragment();
            fraProduct.showCategory(cateId);
        } else {
            fraProduct.showCategory(cateId);
            fraProduct.onRefresh();
            fraProduct.setPageIndex();
        }
        rbtnProduct.setChecked(true);
    }

    /**
     * 切换到商品并显示搜索
     */
    public void onSearch(){
        // Same flow as onCategory, but puts the product fragment into search mode instead of a
        // category.
        if (fraProduct == null) {
            fraProduct = new ProductFragment();
            fraProduct.showSearch();
        } else {
            fraProduct.showSearch();
            fraProduct.onRefresh();
            fraProduct.setPageIndex();
        }
        rbtnProduct.setChecked(true);
    }
    /**
     * 显示商品界面
     */
    public void onShowProduct() {
        // Only checks the button; the product listener performs the actual switch.
        rbtnProduct.setChecked(true);
    }

    /**
     * 处理Tab选择
     */
    public void onTabSelect(int checkedId) {
        // Each call builds its own transaction. It sets currIndex, picks or lazily creates the
        // target fragment, hides every tab fragment created so far, adds the target with its tag
        // if it is not yet in the container, then shows it. Example: the first switch from home to
        // my hides fraHome, adds a new MyFragment tagged "my" and shows it.
        fraTrans = fraMgr.beginTransaction();
        // Placeholder used when the collect tab is chosen while logged out, so an empty page shows
        // until login finishes; it is added with no tag, so the "collect" tag names only the
        // favorite fragment.
        Fragment fra = new Fragment();
        switch (checkedId) {
            case R.id.home:
                currIndex = 0;
                if (fraHome == null) {
                    fraHome = new HomeFragment();
                }
                fra = fraHome;
                break;
            case R.id.product:
                currIndex = 1;
                if (fraProduct == null) {
                    fraProduct = new ProductFragment();
                }
                fra = fraProduct;
                break;
            case R.id.collect:
                currIndex = 2;
                if(!AppContext.getInstance().isLogin()) {
                    // 未登录时先显示空白页,登录成功后在onActivityResult中切换到收藏
                    Intent intent = new Intent(this,LoginActivity.class);
                    // Request code 1 is matched in onActivityResult, which also requires result
                    // code 1 before showing favorites.
                    startActivityForResult(intent, 1);
                    break;
                }
                if (fraCollect == null) {
                    fraCollect = new FavoriteFragment();
                }
                fra = fraCollect;
                break;
            default:
                currIndex = 3;
                if (fraMy == null) {
                    fraMy = new MyFragment();
                }
                fra = fraMy;
                break;

        }

        // Hiding each created tab fragment, not just fraCurr, also covers the first switch after
        // recreation, when fraCurr is still unset.
        if(fraHome !=null)
            fraTrans.hide(fraHome);
        if(fraProduct !=null)
            fraTrans.hide(fraProduct);
        if(fraCollect !=null)
            fraTrans.hide(fraCollect);
        if(fraMy !=null)
            fraTrans.hide(fraMy);

        // Restored fragments are already added under their tags, so only a fragment not yet added
        // is placed in the container.
        if(!fra.isAdded()){
             fraTrans.add(R.id.container, fra, fra.getClass() == Fragment.class ? null : FRAGMENT_TAG[currIndex]);
        }

        fraTrans.show(fra);
        // Allowing state loss lets the switch run even after the state has been saved, but such a
        // change is not kept if the activity is then recreated.
        fraTrans.commitAllowingStateLoss();

        fraCurr = fra;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles notification taps that arrive while the activity already exists, because
        // onCreate only processes the launch intent.
        processNotification(intent);

        // Any intent that carries a scheme switches to the product tab; the intent's data is not
        // read here.
        final String scheme=intent.getScheme();
        if(!StringUtils.isEmpty(scheme)) {
            if (fraProduct == null) {
                fraProduct = new ProductFragment();
            }
            rbtnProduct.setChecked(true);
        }
    }

    /**
     * 处理从通知点击来的消息
     */
    private void processNotification(Intent intent) {
        // Intents without extras, or without a "Notification" entry, are ignored.
        Bundle bundle = intent.getExtras();
        if(null!=bundle){
            Notification notifi =(Notification) bundle.getSerializable("Notification");
            if(notifi!=null){
                Intent i = new Intent();
                Bundle b = new Bundle();
                // Push type 1 opens the order detail and type 2 the message detail, each passed
                // the target id under "id"; any other type opens the web screen with the target
                // URL under "url".
                switch (notifi.getPushType()){
                    case 1:
                        i.setClass(this, OrderDetaiActivity.class);
                        b.putInt("id", notifi.getTargetId());
                        break;
                    case 2:
                        i.setClass(this, MessageDetailActivity.class);
                        b.putInt("id", notifi.getTargetId());
                        break;
                    default:
                        i.setClass(this, WebActivity.class);
                        b.putString("url",notifi.getTargetUrl());
                        break;
                }

                i.putExtras(b);
                startActivity(i);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the double-click-exit setting on (the default), the helper's return value decides
        // how back is handled; otherwise the default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && AppContext.get("KEY_DOUBLE_CLICK_EXIT", true)) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The update check is posted to run 2000 ms after creation, and only while the
        // check-update setting is on, which it is by default.
        if (AppContext.get("KEY_CHECK_UPDATE", true)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new UpdateManager(MainActivity.this, false).checkUpdate();
                }
            }, 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 1 for request 1 switches to favorites. It repeats onTabSelect's add-or-show
        // step but hides only fraCurr, which is the blank page shown during login.
        if(resultCode==1 && requestCode==1) {
            fraTrans = fraMgr.beginTransaction();
            if (fraCollect == null)
                fraCollect = new FavoriteFragment();
            if (!fraCollect.isAdded())
                fraTrans.hide(fraCurr).add(R.id.container, fraCollect, FRAGMENT_TAG[2]);
            else
                fraTrans.hide(fraCurr).show(fraCollect);
            fraTrans.commitAllowingStateLoss();
            fraCurr = fraCollect;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver and addActivity calls in onCreate.
        unregisterReceiver(mReceiver);
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the tab index so that onCreate can select the same tab after recreation.
        outState.putInt(PRV_SELINDEX,currIndex);
        super.onSaveInstanceState(outState);
    }
}
