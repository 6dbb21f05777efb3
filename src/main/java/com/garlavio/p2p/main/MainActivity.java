/*
 * Hosts the main screen, where a four-tab bar switches the home, category, shopping-cart and
 * web-page fragments inside one container. doBusiness creates all four fragments but adds only
 * home. Each of the others is added on its first selection and is hidden or shown after that, with
 * newFragment tracking the fragment on display. Tab taps and incoming intents go through the same
 * hide-then-show switch. The back key must be pressed twice within two seconds to close the
 * screen.
 */
package com.garlavio.p2p.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.campusapp.router.annotation.RouterMap;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.classesification.ClassificationFragment;
import com.garlavio.p2p.config.OdySysEnv;
import com.garlavio.p2p.p2p_home.HomeFragment;
import com.garlavio.p2p.shopcart.ShoppingCartFragment;
import com.garlavio.p2p.views.tablayout.TabChooser;
import com.garlavio.p2p.views.tablayout.TabChooserBean;
import com.garlavio.p2p.views.tablayout.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

@RouterMap("activity://main")
public class MainActivity extends BaseActivity implements MainView {

    /**
     * Tab indices used by setFragment. They match the tab-bar positions and the order in which
     * doBusiness adds fragments to the list.
     */
    public static final int HOME_FRAGMENT = 0;
    public static final int CLASS_FRAGMENT = 1;
    public static final int SHOPCART_FRAGMENT = 2;
    public static final int MY_FRAGMENT = 3;
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always shows
     * the hint.
     */
    private long mExitTime;
    private MainPresenter presenter;
    private TabChooser tab_bar;
    private List<TabChooserBean> list = new ArrayList<>();
    private HomeFragment fragmentHome;
    private ClassificationFragment fragmentClass;
    private NoTitleWebFragment fragmentMy;
    private ShoppingCartFragment fragmentShoppingCart;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titleArr = new String[]{"首页", "分类", "购物车", "我的"};
    private int[] imgArr = new int[]{R.drawable.select_home, R.drawable.select_classification, R.drawable.select_buycart, R.drawable.select_my};
    /**
     * newFragment is the fragment on display; oldFragment is set to it just before each switch so
     * it can be hidden.
     */
    private Fragment newFragment;
    private Fragment oldFragment;


    @Override
    public void initPresenter() {
        // The presenter receives this view so it can call back into it, then is asked for init
        // data using the version code and package name, and for the cart count.
        presenter = new MainPresenterImpl(this);
        presenter.initApp(OdySysEnv.getVersionCode(), getPackageName());
        presenter.initCartNum();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing choose_item extra defaults to 0, the home tab; values outside 0 to 3 leave the
        // current tab unchanged.
        setFragment(intent.getIntExtra("choose_item", 0));
        // For the cart tab, a non-empty TAG extra also starts a player service, passing the id
        // extra as id and the mrl extra as pullUrl.
        if (intent.getIntExtra("choose_item", 0) == 2) {
            String tag = intent.getStringExtra("TAG");
            String SMALL_SCREEN = "small";
            String mrl = intent.getStringExtra("mrl");
            String vid = intent.getStringExtra("id");
            if (tag != null && !"".equals(tag)) {
                try {
                    // The service class is looked up by name at run time. If it is absent,
                    // ClassNotFoundException is caught and printed, and the tab switch already
                    // done still stands.
                    final Intent serviceIntent = new Intent(MainActivity.this, Class.forName("com.garlavio.p2p.live.audience.live.PlayerService"));
                    serviceIntent.setAction(SMALL_SCREEN);
                    serviceIntent.putExtra("id", vid);
                    serviceIntent.putExtra("pullUrl", mrl);
                    startService(serviceIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        // initListener, doBusiness, setFragment and initCartNum all use tab_bar, so it must be
        // found here before any of them run.
        tab_bar = view.findViewById(R.id.tab_bar);
    }

    @Override
    public void initListener() {
        // Same switching as setFragment but without setCurrentItem; positions outside 0 to 3 are
        // ignored.
        tab_bar.setTabSelectListener(new TabSelectListener() {
            @Override
            public void select(int position) {
                switch (position) {
                    case 0:
                        oldFragment = newFragment;
                        switchFragment(oldFragment, fragmentHome);
                        newFragment = fragmentHome;
                        break;
                    case 1:
                        oldFragment = newFragment;
                        switchFragment(oldFragment, fragmentClass);
                        newFragment = fragmentClass;
                        break;
                    case 2:
                        oldFragment = newFragment;
                        switchFragment(oldFragment, fragmentShoppingCart);
                        newFragment = fragmentShoppingCart;
                        break;
                    case 3:
                        oldFragment = newFragment;
                        switchFragment(oldFragment, fragmentMy);
                        newFragment = fragmentMy;
                        break;
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        fragmentHome = new HomeFragment();
        fragmentClass = new ClassificationFragment();
        fragmentMy = new NoTitleWebFragment();
        fragmentMy.setUrl(OdyApplication.H5URL+"/my/home.html");
        fragmentShoppingCart = new ShoppingCartFragment();
        // List order matches the tab constants, titleArr and imgArr.
        fragments.add(fragmentHome);
        fragments.add(fragmentClass);
        fragments.add(fragmentShoppingCart);
        fragments.add(fragmentMy);
        // Builds one tab entry per title. imgArr must be at least as long as titleArr, or
        // imgArr[i] throws once i passes its end.
        for (int i = 0; i < titleArr.length; i++) {
            TabChooserBean bean = new TabChooserBean();
            bean.imagesrc = imgArr[i];
            bean.tabcontent = titleArr[i];
            list.add(bean);
        }
        // Only home is added now; switchFragment adds each of the others on its first selection.
        newFragment = fragmentHome;
        addFragment(newFragment);

        tab_bar.setTabList(list);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    public void switchFragment(Fragment from, Fragment to) {
        // Nothing happens unless bActive, a flag from the base class, is true.
        if (bActive) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The first switch to a fragment adds it to the container, and later switches only
            // show it. The previous fragment is hidden, not removed, so it keeps its state.
            if (!to.isAdded()) {
                // commitAllowingStateLoss lets the change go through even after the activity's
                // state has been saved, though the change may be lost if the activity is later
                // restored.
                fragmentManager.beginTransaction().hide(from).add(R.id.centerlayout, to).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds without hiding anything; doBusiness uses it for the first fragment.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.centerlayout, fragment).commitAllowingStateLoss();
    }


    public void setFragment(int item) {
        switch (item) {
            case HOME_FRAGMENT:      //首页
                // Moves the bar's highlight to the matching tab before the fragments are swapped.
                tab_bar.setCurrentItem(0);
                oldFragment = newFragment;
                switchFragment(oldFragment, fragmentHome);
                newFragment = fragmentHome;
                break;
            case CLASS_FRAGMENT:     // 分类
                tab_bar.setCurrentItem(1);
                oldFragment = newFragment;
                switchFragment(oldFragment, fragmentClass);
                newFragment = fragmentClass;
                break;
            case SHOPCART_FRAGMENT:      //购物车
                tab_bar.setCurrentItem(2);
                oldFragment = newFragment;
                switchFragment(oldFragment, fragmentShoppingCart);
                newFragment = fragmentShoppingCart;
                break;
            case MY_FRAGMENT:       //我的
                tab_bar.setCurrentItem(3);
                oldFragment = newFragment;
                switchFragment(oldFragment, fragmentMy);
                newFragment = fragmentMy;
                break;
        }

    }

    @Override
    public void initData(InitDataBean bean) {
        // Both levels are null-checked. When an update section exists, its updateFlag is set to
        // true; otherwise the bean is left as it is.
        if (bean.data != null && bean.data.upGrade != null) {
            bean.data.upGrade.updateFlag = true;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void initCartNum(int num) {
        // The cart tab is index 2, and num is passed through to that tab's badge.
        tab_bar.showDot(SHOPCART_FRAGMENT, false, num);
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Example: with mExitTime at 0, a press at 10000 ms gives a gap over 2000, so the hint
            // shows and mExitTime becomes 10000. A second press at 11500 ms gives a gap of 1500,
            // so the screen finishes.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                finish();
            }
            // Returning true consumes the back key on both branches; any other key goes to the
            // superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
