/*
 * Sets up the application process. Multidex support is installed before the base context is
 * attached. On creation, push is started only if enabled, build-time settings are copied into
 * shared static fields, and a route table is registered that maps route names to activities. The
 * table is filled inside a callback that receives the Router's own map. Browser routing and the
 * instant-messaging helper are then initialised, in that order. A private helper walks a view tree
 * and collects the visible text views.
 */
package com.garlavio.p2p.main;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.campusapp.router.Router;
import cn.campusapp.router.router.IActivityRouteTableInitializer;
import cn.jpush.android.api.JPushInterface;

import com.garlavio.p2p.RefoundInfo.LogisticsCompanyActivity;
import com.garlavio.p2p.RefoundInfo.RefoundInfoActivity;
import com.garlavio.p2p.RefoundList.RefoundListActivity;
import com.garlavio.p2p.addressmanage.editaddress.EditAddressActivity;
import com.garlavio.p2p.addressmanage.receiver.ReceiveAddressActivity;
import com.garlavio.p2p.addressmanage.selectaddressactivity.SelectAddressAct;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.check.aftersale.AftersaleActivity;
import com.garlavio.p2p.check.bill.BillActivity;
import com.garlavio.p2p.check.coupon.AddCouponActivity;
import com.garlavio.p2p.check.coupon.CouponActivity;
import com.garlavio.p2p.check.coupon.UseCouponActivity;
import com.garlavio.p2p.check.giftcard.BindGiftCardActivity;
import com.garlavio.p2p.check.giftcard.GiftCardActivity;
import com.garlavio.p2p.check.giftcard.GiftCardConsumerActivity;
import com.garlavio.p2p.check.giftcard.UsegiftcardActivity;
import com.garlavio.p2p.check.myorder.ChoosePayWayActivity;
import com.garlavio.p2p.check.myorder.ConfirmOrderActivity;
import com.garlavio.p2p.check.orderlist.EvaluateActivity;
import com.garlavio.p2p.check.orderlist.OrderListActivity;
import com.garlavio.p2p.check.orderlist.ShowImageViewActivity;
import com.garlavio.p2p.check.orderoinfo.LogisticsActivity;
import com.garlavio.p2p.check.orderoinfo.OrderInfoActivity;
import com.garlavio.p2p.check.ordersearch.OrdersearchActivity;
import com.garlavio.p2p.im.IMHelper;
import com.garlavio.p2p.login.forgetPsd1.ForgetPsdActivity;
import com.garlavio.p2p.login.login.LoginActivity;
import com.garlavio.p2p.login.loginfragment.LoginFragmentActivity;
import com.garlavio.p2p.login.register1.RegisterFirstActivity;
import com.garlavio.p2p.login.smsLogin1.SmsLoginActivity;
import com.garlavio.p2p.main.p2pweb.P2pWebActivity;
import com.garlavio.p2p.p2p_home.func.FuncActivity;
import com.garlavio.p2p.p2p_home.qrcode.QrActivity;
import com.garlavio.p2p.p2p_home.qrcode.SweepActivity;
import com.garlavio.p2p.pay.fail.PayFailActivity;
import com.garlavio.p2p.pay.payMode.payOnline.PayOnlineActivity;
import com.garlavio.p2p.pay.success.PaySuccessActivity;
import com.garlavio.p2p.productdetail.ProductDetailActivity;
import com.garlavio.p2p.scanhistory.ScanHistoryActivity;
import com.garlavio.p2p.search.searchkey.SearchActivity;
import com.garlavio.p2p.search.searchresult.SearchResultActivity;
import com.garlavio.p2p.settings.SettingsActivity;
import com.garlavio.p2p.settings.aboutme.AboutMeActivity;
import com.garlavio.p2p.shopcart.ShoppingCartActivity;
import com.garlavio.p2p.shoucang.MylikeActivity;
import com.odysaxx.photograph.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends the shared base application and inherits the static configuration fields and the
 * getRouterUrl helper used in onCreate.
 */
public class App extends OdyApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs before super.attachBaseContext so that secondary dex files can be
        // loaded before any later startup code needs their classes.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first so the base application's setup completes before this subclass
        // assigns the shared fields below.
        super.onCreate();

        //极光
        if (IS_OPEN_PUSH) {
            // Push setup happens only when IS_OPEN_PUSH is true; when it is false, nothing
            // push-related is initialised here.
            JPushInterface.init(this);
        }

        //请求域名
        BASE_URL = BuildConfig.BASEURL;
        //应用id
        COMPANYID = BuildConfig.COMPANYID;
        // These assignments copy the values generated for this build into static fields declared
        // outside this class, so other code reads the build's addresses, company id, scheme and
        // version.
        H5URL = BuildConfig.H5URL;
        //scheme
        SCHEME = BuildConfig.SCHEME;
        //版本名
        VERSION_NAME = BuildConfig.VERSION_NAME;
        //H5域名
        H5URL = BuildConfig.H5URL;
        //海外区域
        OVERSEA = BuildConfig.OVERSEA;

        // Default placeholder image resource, stored in a shared field for other code to read.
        resPlaceHolder = R.mipmap.jt_default;

        //默认初始化路由表
        Router.initActivityRouter(getApplicationContext(), BuildConfig.SCHEME,
                new IActivityRouteTableInitializer() {
                    // The Router passes in its own map, and entries are added to it directly;
                    // nothing is returned.
                    @Override
                    public void initRouterTable(Map<String, Class<? extends Activity>> routerTable) {
                        // Each entry maps a route string from getRouterUrl to the activity it
                        // opens. Map.put replaces any earlier value for the same key, so two names
                        // that yield one string would keep only the later activity.
                        routerTable.put(getRouterUrl("fragment_login"), LoginFragmentActivity.class);
                        routerTable.put(getRouterUrl("searchresult"), SearchResultActivity.class);
                        routerTable.put(getRouterUrl("main"), MainActivity.class);
                        routerTable.put(getRouterUrl("login"), LoginActivity.class);
                        routerTable.put(getRouterUrl("registerFirst"), RegisterFirstActivity.class);
                        routerTable.put(getRouterUrl("forgetPsd"), ForgetPsdActivity.class);
                        routerTable.put(getRouterUrl("smsLogin"), SmsLoginActivity.class);
                        routerTable.put(getRouterUrl("search"), SearchActivity.class);
                        routerTable.put(getRouterUrl("payFail"), PayFailActivity.class);
                        routerTable.put(getRouterUrl("paySuccess"), PaySuccessActivity.class);
                        routerTable.put(getRouterUrl("productdetail"), ProductDetailActivity.class);
                        routerTable.put(getRouterUrl("orderConfirm"), ConfirmOrderActivity.class);
                        routerTable.put(getRouterUrl("selectAddress"), SelectAddressAct.class);
                        routerTable.put(getRouterUrl("aboutus"), AboutMeActivity.class);
                        routerTable.put(getRouterUrl("setting"), SettingsActivity.class);
                        routerTable.put(getRouterUrl("pay"), PayOnlineActivity.class);
                        routerTable.put(getRouterUrl("orderlist"), OrderListActivity.class);
                        routerTable.put(getRouterUrl("orderdetail"), OrderInfoActivity.class);
                        routerTable.put(getRouterUrl("scanhistory"), ScanHistoryActivity.class);
                        routerTable.put(getRouterUrl("logistics"), LogisticsActivity.class);
                        routerTable.put(getRouterUrl("aftersale"), AftersaleActivity.class);
                        routerTable.put(getRouterUrl("shoppingCart"), ShoppingCartActivity.class);
                        routerTable.put(getRouterUrl("mylike"), MylikeActivity.class);
                        routerTable.put(getRouterUrl("refoundlist"), RefoundListActivity.class);
                        routerTable.put(getRouterUrl("coupon"), CouponActivity.class);
                        routerTable.put(getRouterUrl("usecoupon"), UseCouponActivity.class);
                        routerTable.put(getRouterUrl("addCoupon"), AddCouponActivity.class);
                        routerTable.put(getRouterUrl("addressManager"), ReceiveAddressActivity.class);
                        routerTable.put(getRouterUrl("editaddress"), EditAddressActivity.class);
                        routerTable.put(getRouterUrl("aftersaleInfo"), RefoundInfoActivity.class);
                        routerTable.put(getRouterUrl("showimage"), ShowImageViewActivity.class);
                        routerTable.put(getRouterUrl("choosepayway"), ChoosePayWayActivity.class);
                        routerTable.put(getRouterUrl("ordersearch"), OrdersearchActivity.class);
                        routerTable.put(getRouterUrl("sweep"), SweepActivity.class);
                        routerTable.put(getRouterUrl("qr"), QrActivity.class);
                        routerTable.put(getRouterUrl("func"), FuncActivity.class);
                        routerTable.put(getRouterUrl("h5"), P2pWebActivity.class);
                        routerTable.put(getRouterUrl("shopevaluate"), EvaluateActivity.class);
                        routerTable.put(getRouterUrl("invoice"), BillActivity.class);
                        routerTable.put(getRouterUrl("picchoose"), PhotoPickerActivity.class);
                        routerTable.put(getRouterUrl("chooselogistics"), LogisticsCompanyActivity.class);
                        // To add a screen, add another put with a route name not used elsewhere in
                        // this table and the activity class.
                        routerTable.put(OdyApplication.getRouterUrl("giftcard"), GiftCardActivity.class);
                        routerTable.put(OdyApplication.getRouterUrl("bindgiftcard"), BindGiftCardActivity.class);
                        routerTable.put(OdyApplication.getRouterUrl("usegiftcard"), UsegiftcardActivity.class);
                        routerTable.put(OdyApplication.getRouterUrl("giftcardconsumer"), GiftCardConsumerActivity.class);


                    }
                });
        // Browser routing is set up after the activity table has been registered, using the same
        // application context.
        Router.initBrowserRouter(getApplicationContext());


        //初始化im
        IMHelper.getInstance().init(getApplicationContext());
    }

    /**
     * Depth-first walk that returns every visible TextView below the given view, excluding the
     * view itself; a view that is not a ViewGroup yields an empty list. Visibility only decides
     * whether a child is added, and every child is still searched. A visible TextView inside a
     * hidden layout is therefore included. Example: a layout holding a visible TextView and a
     * sub-layout with two visible TextViews returns three entries.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<>();

        if (view instanceof ViewGroup) {

            ViewGroup vp = (ViewGroup) view;

            for (int i = 0; i < vp.getChildCount(); i++) {

                View viewchild = vp.getChildAt(i);

                if(viewchild instanceof TextView && viewchild.getVisibility() == View.VISIBLE){
                    allchildren.add(viewchild);
                }

                // Descendants are appended straight after their own child entry, so the list comes
                // out in pre-order.
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }

        return allchildren;
    }
}
