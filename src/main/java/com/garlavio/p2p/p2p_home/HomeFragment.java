/*
 * Builds the shop home screen: a presenter is created with this fragment as its view, its requests
 * fill the page through the init* callbacks, and each callback shows its section when data is
 * present and hides it otherwise. The dolphin request carries a comma-separated list of content
 * keys, and initDolphinList reads the same keys from the returned bean to fill the channel grid,
 * banner, hot list, special slots, ad pictures, video and search hint. Pull-to-refresh sends most
 * requests again and resets pageNo; push-to-load asks for the next "love" page. Fields pageNo and
 * loadCom carry paging state between the listeners and initLoveList. The seckill lists and
 * videoUrl are saved by initDolphinList and read later by click handlers.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.FuncBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.base.ShopInfoBean;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.PxUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.TKUtil;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.utils.ViewUtils;
import com.garlavio.p2p.views.CircleImageView;
import com.garlavio.p2p.views.FullScreenVideoView;
import com.garlavio.p2p.views.ScrollRecyclerview;
import com.garlavio.p2p.views.basepopupwindow.MenuPopBean;
import com.garlavio.p2p.views.basepopupwindow.SelectMenu;
import com.garlavio.p2p.views.odyscorllviews.OdyScrollView;
import com.garlavio.p2p.views.recyclerviewlayoutmanager.FullyGridLayoutManager;
import com.garlavio.p2p.views.scrollbanner.HeadLinesBean;
import com.garlavio.p2p.views.scrollbanner.ScrollBanner;
import com.garlavio.p2p.views.slidepager.BannerBean;
import com.garlavio.p2p.views.slidepager.BannerPager;
import com.garlavio.p2p.views.slidepager.RecommendBannerPager;
import com.garlavio.p2p.views.swiprefreshview.OdySwipeRefreshLayout;

import dsshare.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeFragmentView, View.OnClickListener {

    /**
     * Created in initPresenter; the refresh and load-more listeners call it, so initPresenter must
     * have run before the user can pull.
     */
    private HomeFragmentPresenter mPresenter;
    private RecyclerView recycle_view_func;
    /**
     * Channel tiles now shown, at most eight. The tile click listener reads this field, not the
     * bean, so positions always match what the adapter was built from.
     */
    private List<FuncBean.Data.AdSource> showFuncList = new ArrayList<>();
    private BannerPager page_banner;
    /**
     * Banner items kept across responses; they are cleared only when a response brings a non-empty
     * lunbo list.
     */
    private ArrayList<BannerBean> list = new ArrayList<>();
    private FuncAdapter funcAdapter;
    protected OdyScrollView sc_home;
    protected TextView et_search;
    protected ImageView iv_menu;
    protected LinearLayout ll_menu;
    protected View view_input_bg;
    protected CircleImageView iv_userhead;
    protected HotAdapter hotAdapter;
    private ListView list_seckill;
    private FullScreenVideoView homeVideo;
    protected FrameLayout video_content;
    protected ImageView play;
    protected RelativeLayout rl_search_content;
    /**
     * Filled from the dolphin response and read by the seckill jump listener. They start empty, so
     * a tap before that response arrives does nothing, and they become null if the response has no
     * such key.
     */
    private List<FuncBean.Data.AdSource> secKill1List = new ArrayList<>();
    private List<FuncBean.Data.AdSource> secKill2List = new ArrayList<>();
    private ScrollBanner sb_br;
    private RankAdapter rankAdapter;
    protected OdySwipeRefreshLayout swip_refresh;
    protected RecyclerView recyclerview_hot;
    protected RecyclerView recycle_view_rank;
    protected RecyclerView recyclerview_loveguess;
    protected LoveGuessAdapter loveGuessAdapter;
    protected List<LoveBean.ProductBean> searchResultList = new ArrayList<>();
    protected ImageView iv_pic_woman;
    protected ImageView iv_pic_man;
    protected ImageView iv_pic_child;
    protected ImageView iv_pic_de;
    protected ImageView iv_pic_sport;
    protected ImageView iv_pic_world;
    /**
     * Page of the "love" list last requested: 1 on start and refresh, increased by load-more.
     * initLoveList compares it with 1 to choose between replacing the adapter and appending.
     */
    private int pageNo = 1;
    /**
     * True once a page with fewer than 10 items has arrived; onLoadMore then sends no further
     * requests until a full page clears it.
     */
    private boolean loadCom = false;
    /**
     * Inflated once in doBusiness and added by initLoveList as the footer after the last page.
     */
    private View viewFooter;
    protected ImageView cover;
    protected TextView loading;
    protected TextView tv_spe_title;
    protected TextView tv_girl_title;
    protected TextView tv_boy_title;
    protected ImageView iv_spe_pic;
    protected ImageView iv_girl_pic;
    protected ImageView iv_boy_pic;
    /**
     * Toggled by each tap on video_content: false means the next tap plays, true means it pauses.
     * The completion listener resets it to false.
     */
    private boolean playFlag = false;
    /**
     * Set by the player's prepared callback and never cleared here; playVideo uses it to choose
     * between resuming and loading the path.
     */
    private boolean prepared;
    /**
     * Link of the first home_video entry, set by initDolphinList; play and pause do nothing while
     * it is null or empty.
     */
    private String videoUrl;
    protected RecommendBannerPager rb_pager;
    protected ImageView iv_pic_1;
    protected ImageView iv_pic_2;
    protected RecyclerView recycle_view_brand;
    protected RecyclerView recycle_view_man;
    protected RecyclerView recycle_view_woman;
    protected RecyclerView recycle_view_child;
    protected RecyclerView recycle_view_de;
    protected RecyclerView recycle_view_sport;
    protected RecyclerView recycle_view_world;
    protected LinearLayout ll_brand;
    protected LinearLayout ll_woman;
    protected LinearLayout ll_man;
    protected LinearLayout ll_child;
    protected LinearLayout ll_de;
    protected LinearLayout ll_sport;
    protected LinearLayout ll_world;
    protected ImageView iv_pic_brand;
    protected ImageView iv_pic_brand_1;
    protected LinearLayout rl_special;
    protected LinearLayout ll_special2;
    /**
     * Kept as a field because the span-size lookup installed in initLoveList reads its span count.
     */
    private FullyGridLayoutManager gridLayoutManager;
    protected RelativeLayout rl_special1;
    protected LinearLayout ll_special3;
    protected LinearLayout ll_rank;
    protected RelativeLayout rl_love;
    protected RelativeLayout rl_recommond;
    protected RelativeLayout rl_hot;
    protected RelativeLayout rl_video;

    /**
     * Sends seven requests in a row; each answer comes back through a separate callback, so
     * sections can fill in any order. The first dolphin request includes "searchword", which
     * refreshes leave out.
     */
    @Override
    public void initPresenter() {
        mPresenter = new HomeFragmentImpl(this);
        mPresenter.getRank();
        mPresenter.getDolphin("ad_pic,hot_activity,special,lunbo,channel,seckill1,seckill2,home_video,searchword");
        mPresenter.getSecondKill();
        mPresenter.getLoveList(pageNo);
        mPresenter.getHeadLines();
        mPresenter.getShopInfo();
        mPresenter.getRecommendList();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        // Binds every view once. Later code uses these fields without null checks, so each id must
        // exist in fragment_home.
        sc_home = view.findViewById(R.id.sc_home);
        page_banner = view.findViewById(R.id.page_banner);
        recycle_view_func = view.findViewById(R.id.recycle_view_func);
        sb_br = view.findViewById(R.id.sb_br);
        recycle_view_rank = view.findViewById(R.id.recycle_view_rank);
        swip_refresh = view.findViewById(R.id.swip_refresh);
        et_search = view.findViewById(R.id.et_search);
        rl_search_content = view.findViewById(R.id.rl_search_content);
        recyclerview_hot = view.findViewById(R.id.recycle_view_hot);
        recyclerview_loveguess = view.findViewById(R.id.recycler_view_loveguess);
        iv_menu = view.findViewById(R.id.iv_menu);
        ll_menu = view.findViewById(R.id.ll_menu);
        view_input_bg = view.findViewById(R.id.view_input_bg);
        iv_userhead = view.findViewById(R.id.iv_userhead);
        video_content = view.findViewById(R.id.video_content);
        play = view.findViewById(R.id.play);
        list_seckill = view.findViewById(R.id.list_seckill);
        homeVideo = view.findViewById(R.id.home_video);
        cover = view.findViewById(R.id.cover);
        loading = view.findViewById(R.id.loading);
        tv_spe_title = view.findViewById(R.id.tv_spe_title);
        tv_girl_title = view.findViewById(R.id.tv_girl_title);
        tv_boy_title = view.findViewById(R.id.tv_boy_title);
        iv_spe_pic = view.findViewById(R.id.iv_spe_pic);
        iv_girl_pic = view.findViewById(R.id.iv_girl_pic);
        iv_boy_pic = view.findViewById(R.id.iv_boy_pic);
        iv_pic_1 = view.findViewById(R.id.iv_pic_1);
        iv_pic_2 = view.findViewById(R.id.iv_pic_2);
        rb_pager = view.findViewById(R.id.rb_pager);
        rl_special = view.findViewById(R.id.rl_special);
        rl_special1 = view.findViewById(R.id.rl_special1);
        ll_special2 = view.findViewById(R.id.ll_special2);
        ll_special3 = view.findViewById(R.id.ll_special3);
        ll_rank = view.findViewById(R.id.ll_rank);
        rl_love = view.findViewById(R.id.rl_love);
        rl_recommond = view.findViewById(R.id.rl_recommond);
        rl_hot = view.findViewById(R.id.rl_hot);
        rl_video = view.findViewById(R.id.rl_video);
        ll_menu.setOnClickListener(this);
        rl_search_content.setOnClickListener(this);
        iv_userhead.setOnClickListener(this);
        // Fades the search bar background while the page scrolls.
        sc_home.setScrollListener(new ScrollRecyclerview.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollRecyclerview scrollView, int x, int y, int oldx, int oldy) {
                // Past 400 px the p2psystem_bg colour fades in over the next 400 px. For example,
                // y = 600 gives (600 - 400) / 400 = 0.5 and y = 800 gives 1.0; at 400 or less the
                // hole_input colour is used.
                if (y > 400) {
                    view_input_bg.setBackgroundColor(getResources().getColor(R.color.p2psystem_bg));
                    // Below 400 px the hole_input colour is drawn fully opaque again.
                    view_input_bg.setAlpha((y - 400) / 400.0f);
                } else {
                    view_input_bg.setBackgroundColor(getResources().getColor(R.color.hole_input));
                    view_input_bg.setAlpha(1f);
                }
            }
        });
        //楼融板块
        ll_brand = view.findViewById(R.id.ll_brand);
        ll_woman = view.findViewById(R.id.ll_woman);
        ll_man = view.findViewById(R.id.ll_man);
        ll_child = view.findViewById(R.id.ll_child);
        ll_de = view.findViewById(R.id.ll_de);
        ll_sport = view.findViewById(R.id.ll_sport);
        ll_world = view.findViewById(R.id.ll_world);
        //RecyclerView
        recycle_view_brand = view.findViewById(R.id.recycle_view_brand);
        recycle_view_man = view.findViewById(R.id.recycle_view_man);
        recycle_view_woman = view.findViewById(R.id.recycle_view_woman);
        recycle_view_child = view.findViewById(R.id.recycle_view_child);
        recycle_view_de = view.findViewById(R.id.recycle_view_de);
        recycle_view_sport = view.findViewById(R.id.recycle_view_sport);
        recycle_view_world = view.findViewById(R.id.recycle_view_world);
        //静态图
        iv_pic_brand = view.findViewById(R.id.iv_pic_brand);
        iv_pic_brand_1 = view.findViewById(R.id.iv_pic_brand_1);
        iv_pic_woman = view.findViewById(R.id.iv_pic_woman);
        iv_pic_man = view.findViewById(R.id.iv_pic_man);
        iv_pic_child = view.findViewById(R.id.iv_pic_child);
        iv_pic_de = view.findViewById(R.id.iv_pic_de);
        iv_pic_sport = view.findViewById(R.id.iv_pic_sport);
        iv_pic_world = view.findViewById(R.id.iv_pic_world);
        //点击事件
        video_content.setOnClickListener(this);
        showTop(sc_home);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The footer is inflated without a parent, so it can later be added to the adapter as a
        // standalone view.
        LayoutInflater layoutInflater = getContext().getLayoutInflater();
        viewFooter = layoutInflater.inflate(R.layout.listview_footer, null);
        // The hint starts from the saved search word, which may be empty, until initDolphinList
        // saves a new one.
        et_search.setHint(OdyApplication.getValueByKey("searchword", ""));
        //功能块
        recycle_view_func.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4));
        //商品排行
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Rank items scroll sideways in one row instead of stacking.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_view_rank.setLayoutManager(layoutManager);
        //热销榜单解析
        recyclerview_hot.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        // Hot list is a three-column grid with a 1-unit HotSpace decoration between cells.
        recyclerview_hot.addItemDecoration(new HotSpace(1));
        //你可能喜欢
        gridLayoutManager = new FullyGridLayoutManager(getActivity(), 2);
        // The two-column "love" grid; initLoveList later sets a span lookup on this manager so the
        // footer takes a full row.
        recyclerview_loveguess.setLayoutManager(gridLayoutManager);
        recyclerview_loveguess.addItemDecoration(new HotSpace(1));
        //品牌
        GridLayoutManager brandManager = new GridLayoutManager(getContext(), 3);
        // The brand grid holds the brand items after the first two, three per row.
        recycle_view_brand.setLayoutManager(brandManager);
        recycle_view_brand.addItemDecoration(new HotSpace(1));
        //女生
        GridLayoutManager womanManager = new GridLayoutManager(getContext(), 4);
        recycle_view_woman.setLayoutManager(womanManager);
        recycle_view_woman.addItemDecoration(new HotSpace(1));
        //男生
        GridLayoutManager manManager = new GridLayoutManager(getContext(), 4);
        recycle_view_man.setLayoutManager(manManager);
        recycle_view_man.addItemDecoration(new HotSpace(1));
        //童装
        GridLayoutManager childManager = new GridLayoutManager(getContext(), 4);
        recycle_view_child.setLayoutManager(childManager);
        recycle_view_child.addItemDecoration(new HotSpace(1));
        //家装
        GridLayoutManager deManager = new GridLayoutManager(getContext(), 4);
        recycle_view_de.setLayoutManager(deManager);
        recycle_view_de.addItemDecoration(new HotSpace(1));
        //运动
        GridLayoutManager sportManager = new GridLayoutManager(getContext(), 4);
        recycle_view_sport.setLayoutManager(sportManager);
        recycle_view_sport.addItemDecoration(new HotSpace(1));
        //环球
        GridLayoutManager worldManager = new GridLayoutManager(getContext(), 4);
        recycle_view_world.setLayoutManager(worldManager);
        recycle_view_world.addItemDecoration(new HotSpace(1));
        //半透明头部
        rl_search_content.setAlpha(0.9f);
        // An ARGB value with alpha 00, so the refresh header background is fully transparent.
        swip_refresh.setHeaderViewBackgroundColor(0x00FFFFFF);
        swip_refresh.setTargetScrollWithLayout(true);
        swip_refresh.setOdyDefaultView(true);
        // A pull re-requests each section except shop info. The dolphin keys omit "searchword", so
        // the hint set at startup stays in place.
        swip_refresh.setOnPullRefreshListener(new OdySwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so initLoveList sees page 1 and rebuilds the adapter
                // instead of appending.
                pageNo = 1;
                mPresenter.getLoveList(pageNo);
                mPresenter.getRank();
                mPresenter.getDolphin("ad_pic,hot_activity,special,lunbo,channel,seckill1,seckill2,home_video");
                mPresenter.getSecondKill();
                mPresenter.getHeadLines();
                mPresenter.getRecommendList();
            }

            @Override
            public void onPullDistance(int i) {
            }

            @Override
            public void onPullEnable(boolean b) {
            }
        });

        swip_refresh.setOnPushLoadMoreListener(new OdySwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped once the last page is known; otherwise the page number is increased
                // before the request so the callback appends.
                if (!loadCom) {
                    pageNo++;
                    mPresenter.getLoveList(pageNo);
                }
            }

            @Override
            public void onPushDistance(int i) {
            }

            @Override
            public void onPushEnable(boolean b) {
            }
        });
        //数据上传
        String distributorId = OdyApplication.getValueByKey("distributorId", "");
        // Passes the page key "index" and the stored distributorId, or an empty string if none is
        // stored, to TKUtil.upload.
        TKUtil.upload(getActivity(), "index", distributorId, "", "", 1);
        // Load-more starts disabled; initLoveList enables it only after a page with 10 or more
        // items.
        swip_refresh.setCanLoadMore(false);
    }

    /**
     * Labels and icons are paired by index; the menu loop walks menuStr and reads menuRes at the
     * same index, so both arrays need the same length.
     */
    private String[] menuStr = { "消息", "分享" };
    private int[] menuRes = { R.drawable.ic_message, R.drawable.ic_share };

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so each branch handles one clickable view; several ifs
        // can run, but a view matches only one.
        if (v.equals(ll_menu)) {
            List<MenuPopBean> popList = new ArrayList<>();
            // Builds a fresh menu each time it opens: entry 0 is messages, entry 1 is share.
            for (int i = 0; i < menuStr.length; i++) {
                MenuPopBean bean = new MenuPopBean();
                bean.content = menuStr[i];
                bean.picRes = menuRes[i];
                popList.add(bean);
            }
            SelectMenu menu = new SelectMenu(getActivity(), popList);
            menu.setClickSelectListener(new SelectMenu.clickSelectMenuListener() {
                @Override
                public void click(int position) {
                    // Messages need login: a logged-in user gets the H5 message page, anyone else
                    // goes to login.
                    if (position == 0) {
                        if (OdyApplication.getValueByKey("loginState", false)) {
                            JumpUtils.ToWebActivity("h5", OdyApplication.H5URL + "/my/my-message.html", 4, -1, "");
                        } else {
                            JumpUtils.ToActivity("login");
                        }
                    }
                    if (position == 1) {
                        // When the scheme is "saas", share is replaced by a toast and no popup
                        // opens.
                        if (OdyApplication.SCHEME.equals("saas")) {
                            ToastUtils.showShort(getString(R.string.waite_code));
                        } else {
                            SharePopupWindow popupWindow = new SharePopupWindow(getActivity(), 1, "");
                            popupWindow.showAtLocation(iv_menu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }
            });
            // The -55 dp offset is converted to pixels before it is used as the horizontal
            // drop-down offset from the menu icon.
            menu.showAsDropDown(iv_menu, PxUtils.dipTopx(-55), 0);
        }
        // Only users who are not logged in are sent to login; for a logged-in user this tap does
        // nothing.
        if (v.equals(iv_userhead)) {
            if (!OdyApplication.getValueByKey("loginState", false))
                JumpUtils.ToActivity("login");
        }
        if (v.equals(rl_search_content)) {
            JumpUtils.ToActivity("search");
        }
        if (v.getId() == R.id.video_content) {
            // Tap toggles: the flag flips first, then play or pause runs to match the new state.
            if (!playFlag){
                playFlag = !playFlag;
                playVideo();
            }else{
                playFlag = !playFlag;
                pauseVideo();
            }
        }
    }

    /**
     * Shop info is requested again whenever the fragment becomes visible, so the avatar follows
     * login changes made on other screens.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.getShopInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the rank row only when the product list has items; otherwise the whole rank block is
     * hidden.
     */
    @Override
    public void initRankList(final ResultBean bean) {
        if (bean != null && bean.data != null && bean.data.productList != null && bean.data.productList.size() > 0) {
            rankAdapter = new RankAdapter(getActivity(), bean.data.productList);
            recycle_view_rank.setAdapter(rankAdapter);
            rankAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object model) {
                    Bundle bd = new Bundle();
                    // The product id is read from the captured bean at the tapped position and
                    // passed as "sp_id" to the product detail screen.
                    bd.putString("sp_id", bean.data.productList.get(position).mpId);
                    JumpUtils.ToActivity("productdetail", bd);
                }

                @Override
                public void onItemLongClick(View view, int position, Object model) {

                }
            });
            ll_rank.setVisibility(View.VISIBLE);
        } else {
            ll_rank.setVisibility(View.GONE);
        }
    }

    /**
     * Fills each dolphin-driven section from one response. Most sections are hidden when their key
     * is missing or empty; special and the ad pictures follow their own rules, given below.
     */
    @Override
    public void initDolphinList(final FuncBean bean) {
        // With no channel data the adapter is not rebuilt, so the grid is given whatever
        // funcAdapter already holds.
        if (bean.data != null && bean.data.channel != null && bean.data.channel.size() > 0) {
            showFuncList = new ArrayList<>();
            // More than eight channels fit two rows of four only by showing seven plus a synthetic
            // "全部分类" tile. For example, 12 channels give 7 real tiles plus that entry at index 7;
            // exactly 8 are all shown.
            if (bean.data.channel.size() > 8) {
                for (int i = 0; i < 7; i++) {
                    showFuncList.add(bean.data.channel.get(i));
                }
                FuncBean.Data.AdSource adSource = new FuncBean.Data.AdSource();
                adSource.name = "全部分类";
                // totalFlag marks the synthetic tile; it has no linkUrl, so the click handler must
                // catch it before reading links.
                adSource.totalFlag = true;
                showFuncList.add(adSource);
                funcAdapter = new FuncAdapter(showFuncList, getActivity());
            } else {
                showFuncList = bean.data.channel;
                funcAdapter = new FuncAdapter(showFuncList, getActivity());
            }
            funcAdapter.setItemClick(new FuncAdapter.ItemClick() {
                @Override
                public void click(int position) {
                    // Index 7 with totalFlag opens the full channel screen. A link containing the
                    // app scheme followed by "://" goes to a web page if it also contains "http",
                    // otherwise to a native screen; any other link opens as H5.
                    if (position == 7 && showFuncList.get(position).totalFlag) {
                        JumpUtils.ToActivity("func");
                    } else if (showFuncList.get(position).linkUrl.contains(OdyApplication.SCHEME+"://")) {
                        if (showFuncList.get(position).linkUrl.contains("http")) {
                            JumpUtils.ToWebActivity(showFuncList.get(position).linkUrl, 2, -1, showFuncList.get(position).name);
                        } else {
                            JumpUtils.ToActivity(showFuncList.get(position).linkUrl);
                        }
                    } else {
                        JumpUtils.ToWebActivity("h5", showFuncList.get(position).linkUrl, 2, -1, showFuncList.get(position).name);
                    }
                }
            });
        }
        recycle_view_func.setAdapter(funcAdapter);
        // List is cleared only here, so a response without lunbo leaves the earlier items in place
        // and the banner is set up again with them.
        if (bean.data != null && bean.data.lunbo != null && bean.data.lunbo.size() > 0) {
            list.clear();
            for (int i = 0; i < bean.data.lunbo.size(); i++) {
                BannerBean info = new BannerBean();
                info.image = bean.data.lunbo.get(i).imageUrl;
                info.title = bean.data.lunbo.get(i).name;
                info.url = bean.data.lunbo.get(i).linkUrl;
                list.add(info);
            }
        }
        // Banner auto-scrolls and loops, with the during value set to 3000 and the indicator
        // centred.
        if (list != null && list.size() > 0) {
            page_banner.setIndicator(R.drawable.shape_des_banner_normal, R.drawable.shape_banner_selected);
            page_banner.setEasyData(list);
            page_banner.setAuto(true);
            page_banner.setDuring(3000);
            page_banner.setLooper(true);
            page_banner.setIndicatorPosition(BannerPager.GRAVITY_CENTER, 20, 30, 0);
            // Click reads list by position, so it always uses the items most recently loaded into
            // the banner.
            page_banner.setImageClickListener(new BannerPager.ImageClickLintener() {
                @Override
                public void click(int position) {
                    JumpUtils.ToWebActivity(list.get(position).url, 2, -1, list.get(position).title);
                }
            });
        }
        // Hot activities need both the list and its header container toggled together.
        if (bean.data != null && bean.data.hot_activity != null && bean.data.hot_activity.size() > 0) {
            hotAdapter = new HotAdapter(getContext(), bean.data.hot_activity);
            recyclerview_hot.setAdapter(hotAdapter);
            hotAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object model) {
                    JumpUtils.ToWebActivity(bean.data.hot_activity.get(position).linkUrl, 2, -1, bean.data.hot_activity.get(position).title);
                }

                @Override
                public void onItemLongClick(View view, int position, Object model) {

                }
            });
            recyclerview_hot.setVisibility(View.VISIBLE);
            rl_hot.setVisibility(View.VISIBLE);
        } else {
            recyclerview_hot.setVisibility(View.GONE);
            rl_hot.setVisibility(View.GONE);
        }
        // Up to three special slots are filled from indexes 0, 1 and 2, and only the ones that
        // exist. The block is shown whenever special is present, even if it is empty.
        if (bean.data != null && bean.data.special != null) {
            if (bean.data.special.size() > 0) {
                tv_spe_title.setText(bean.data.special.get(0).name);
                GlideUtil.display(getContext(), bean.data.special.get(0).imageUrl).into(iv_spe_pic);
                rl_special1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.ToWebActivity(bean.data.special.get(0).linkUrl, 2, -1, bean.data.special.get(0).title);
                    }
                });
            }
            if (bean.data.special.size() > 1) {
                tv_girl_title.setText(bean.data.special.get(1).name);
                GlideUtil.display(getContext(), bean.data.special.get(1).imageUrl).into(iv_girl_pic);
                ll_special2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.ToWebActivity(bean.data.special.get(1).linkUrl, 2, -1, bean.data.special.get(1).title);
                    }
                });
            }
            if (bean.data.special.size() > 2) {
                tv_boy_title.setText(bean.data.special.get(2).name);
                GlideUtil.display(getContext(), bean.data.special.get(2).imageUrl).into(iv_boy_pic);
                ll_special3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.ToWebActivity(bean.data.special.get(2).linkUrl, 2, -1, bean.data.special.get(2).title);
                    }
                });
            }
            rl_special.setVisibility(View.VISIBLE);
        } else {
            rl_special.setVisibility(View.GONE);
        }
        // Each of the two ad pictures is shown only when its entry exists; this method only makes
        // them visible and never hides them.
        if (bean.data != null && bean.data.ad_pic != null) {
            if (bean.data.ad_pic.size() > 0) {
                iv_pic_1.setVisibility(View.VISIBLE);
                GlideUtil.display(getContext(), bean.data.ad_pic.get(0).imageUrl).centerCrop().into(iv_pic_1);
                iv_pic_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.ToWebActivity(bean.data.ad_pic.get(0).linkUrl, 2, -1, bean.data.ad_pic.get(0).title);
                    }
                });
            }
            if (bean.data.ad_pic.size() > 1) {
                iv_pic_2.setVisibility(View.VISIBLE);
                GlideUtil.display(getContext(), bean.data.ad_pic.get(1).imageUrl).centerCrop().into(iv_pic_2);
                iv_pic_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.ToWebActivity(bean.data.ad_pic.get(1).linkUrl, 2, -1, bean.data.ad_pic.get(1).title);
                    }
                });
            }
        }
        // Saved for the seckill jump listener; they are assigned even when null, and that listener
        // checks for null.
        if (bean.data != null) {
            secKill1List = bean.data.seckill1;
            secKill2List = bean.data.seckill2;
        }
        // Only the first video entry is used: its link becomes the playback path and its image the
        // cover.
        if (bean.data != null && bean.data.home_video != null && bean.data.home_video.size() > 0){
            video_content.setVisibility(View.VISIBLE);
            videoUrl = bean.data.home_video.get(0).linkUrl;
            rl_video.setVisibility(View.VISIBLE);
            GlideUtil.display(this, bean.data.home_video.get(0).imageUrl).into(cover);
        }else{
            video_content.setVisibility(View.GONE);
            rl_video.setVisibility(View.GONE);
        }
        // The first search word is stored under "searchword" and read back as the hint, so the
        // next start shows it before any response.
        if (bean.data != null && bean.data.searchword != null && bean.data.searchword.size()> 0){
            OdyApplication.putValueByKey("searchword",bean.data.searchword.get(0).content);
            et_search.setHint(OdyApplication.getValueByKey("searchword", ""));
        }
    }

    /**
     * Fills the brand and category floors. Each floor shows its first image as a header and, when
     * more entries exist, hands the rest to a grid adapter; a floor with no entries is hidden.
     */
    @Override
    public void initDolphinListNew(final FuncBean bean) {
        //品牌
        if (bean.data != null && bean.data.ad_brand != null && bean.data.ad_brand.size() > 0) {
            GlideUtil.display(getContext(),bean.data.ad_brand.get(0).imageUrl).into(iv_pic_brand);
            // Brand uses two header images, index 0 and 1, so its grid starts at index 2. For
            // example, 5 entries give 3 grid cells, one row of three.
            if (bean.data.ad_brand.size() > 1) {
                GlideUtil.display(getContext(),bean.data.ad_brand.get(1).imageUrl).into(iv_pic_brand_1);
            }
            if (bean.data.ad_brand.size() > 2) {
                List<FuncBean.Data.AdSource> brandList = new ArrayList<>();
                // The copy is a new list, so the adapter holds only the grid entries and not the
                // header images.
                for (int i = 2; i < bean.data.ad_brand.size(); i++) {
                    brandList.add(bean.data.ad_brand.get(i));
                }
                BrandAdapter brandAdapter = new BrandAdapter(getContext(), brandList);
                recycle_view_brand.setAdapter(brandAdapter);
            }
            ll_brand.setVisibility(View.VISIBLE);
        } else {
            ll_brand.setVisibility(View.GONE);
        }
        //女装
        if (bean.data != null && bean.data.ad_woman != null && bean.data.ad_woman.size() > 0){
            GlideUtil.display(getContext(),bean.data.ad_woman.get(0).imageUrl).into(iv_pic_woman);
            // Category floors take one header image; the rest fill a four-column grid. For
            // example, 9 entries give 8 cells, two rows of four.
            if (bean.data.ad_woman.size() > 1){
                List<FuncBean.Data.AdSource> womanList = new ArrayList<>();
                for (int i = 1; i < bean.data.ad_woman.size(); i++) {
                    womanList.add(bean.data.ad_woman.get(i));
                }
                ClassAdapter womanAdapter = new ClassAdapter(getContext(),womanList);
                recycle_view_woman.setAdapter(womanAdapter);
            }
            ll_woman.setVisibility(View.VISIBLE);
        } else {
            ll_woman.setVisibility(View.GONE);
        }
        //男装
        if (bean.data != null && bean.data.ad_man != null && bean.data.ad_man.size() > 0){
            GlideUtil.display(getContext(),bean.data.ad_man.get(0).imageUrl).into(iv_pic_man);
            if (bean.data.ad_man.size() > 1){
                List<FuncBean.Data.AdSource> manList = new ArrayList<>();
                for (int i = 1; i < bean.data.ad_man.size(); i++) {
                    manList.add(bean.data.ad_man.get(i));
                }
                ClassAdapter manAdapter = new ClassAdapter(getContext(),manList);
                recycle_view_man.setAdapter(manAdapter);
            }
            ll_man.setVisibility(View.VISIBLE);
        } else {
            ll_man.setVisibility(View.GONE);
        }
        //童装
        if (bean.data != null && bean.data.ad_child != null && bean.data.ad_child.size() > 0){
            GlideUtil.display(getContext(),bean.data.ad_child.get(0).imageUrl).into(iv_pic_child);
            if (bean.data.ad_child.size() > 1){
                List<FuncBean.Data.AdSource> childList = new ArrayList<>();
                for (int i = 1; i < bean.data.ad_child.size(); i++) {
                    childList.add(bean.data.ad_child.get(i));
                }
                ClassAdapter childAdapter = new ClassAdapter(getContext(),childList);
                recycle_view_child.setAdapter(childAdapter);
            }
            ll_child.setVisibility(View.VISIBLE);
        } else {
            ll_child.setVisibility(View.GONE);
        }
        //家装
        if (bean.data != null && bean.data.ad_decoration != null && bean.data.ad_decoration.size() > 0){
            GlideUtil.display(getContext(),bean.data.ad_decoration.get(0).imageUrl).into(iv_pic_de);
            if (bean.data.ad_decoration.size() > 1){
                List<FuncBean.Data.AdSource> deList = new ArrayList<>();
                for (int i = 1; i < bean.data.ad_decoration.size(); i++) {
                    deList.add(bean.data.ad_decoration.get(i));
                }
                ClassAdapter deAdapter = new ClassAdapter(getContext(),deList);
                recycle_view_de.setAdapter(deAdapter);
            }
            ll_de.setVisibility(View.VISIBLE);
        } else {
            ll_de.setVisibility(View.GONE);
        }
        //运动
        if (bean.data != null && bean.data.ad_sport != null && bean.data.ad_sport.size() > 0){
            GlideUtil.display(getContext(),bean.data.ad_sport.get(0).imageUrl).into(iv_pic_sport);
            if (bean.data.ad_sport.size() > 1){
                List<FuncBean.Data.AdSource> sportList = new ArrayList<>();
                for (int i = 1; i < bean.data.ad_sport.size(); i++) {
                    sportList.add(bean.data.ad_sport.get(i));
                }
                ClassAdapter sportAdapter = new ClassAdapter(getContext(),sportList);
                recycle_view_sport.setAdapter(sportAdapter);
            }
            ll_sport.setVisibility(View.VISIBLE);
        } else {
            ll_sport.setVisibility(View.GONE);
        }
        //环球
        if (bean.data != null && bean.data.ad_world != null && bean.data.ad_world.size() > 0){
            GlideUtil.display(getContext(),bean.data.ad_world.get(0).imageUrl).into(iv_pic_world);
            if (bean.data.ad_world.size() > 1){
                List<FuncBean.Data.AdSource> worldList = new ArrayList<>();
                for (int i = 1; i < bean.data.ad_world.size(); i++) {
                    worldList.add(bean.data.ad_world.get(i));
                }
                ClassAdapter worldAdapter = new ClassAdapter(getContext(),worldList);
                recycle_view_world.setAdapter(worldAdapter);
            }
            ll_world.setVisibility(View.VISIBLE);
        } else {
            ll_world.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the Context to the view interface; getContext returns null while the fragment is
     * detached.
     */
    @Override
    public Context context() {
        return getContext();
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // With no link nothing happens, although onClick has already flipped playFlag.
        if (!StringUtils.isEmpty(videoUrl)) {
            // prepared turns true only after the player has prepared. From then on, playing
            // resumes the already-loaded video instead of setting the path again. Before
            // preparation completes, a second play sets the path again and adds new listeners.
            if (prepared){
                // Resumes the loaded video; the cover was hidden on the first play and stays
                // hidden.
                homeVideo.start();
                play.setVisibility(View.GONE);
            }else {
                homeVideo.requestFocus();
                homeVideo.setVideoPath(videoUrl);
                homeVideo.start();
                play.setVisibility(View.GONE);
                cover.setVisibility(View.GONE);
                // The loading label stays up until the prepared callback hides it.
                loading.setVisibility(View.VISIBLE);
                homeVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        prepared = true;
                        loading.setVisibility(View.GONE);
                    }
                });
                homeVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When playback completes, the play icon is shown again and the next tap
                        // replays the video.
                        play.setVisibility(View.VISIBLE);
                        playFlag = false;
                    }
                });
            }
        }
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        // Pausing keeps the video position, and the play icon returns as the tap target.
        if (!StringUtils.isEmpty(videoUrl)) {
            homeVideo.pause();
            play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the seckill list only when data is present; a null or empty list leaves the earlier
     * adapter in place.
     */
    @Override
    public void initSecKill(SecKillBean bean) {
        if (bean.data != null && bean.data.size() > 0){
            SecKillListAdapter killListAdapter = new SecKillListAdapter(getContext(),bean.data);
            list_seckill.setAdapter(killListAdapter);
            // Runs after setAdapter, so the height is set from the new adapter.
            ViewUtils.setListViewHeight(list_seckill);
            killListAdapter.setJumpListener(new SecKillListAdapter.JumpUrlListener() {
                @Override
                public void jumpUrl(int pos) {
                    // Row 0 opens the first seckill1 entry; every other row opens the first
                    // seckill2 entry. Nothing opens if that list is null or empty.
                    if (pos == 0){
                        if (secKill1List != null && secKill1List.size() > 0){
                            JumpUtils.ToWebActivity(secKill1List.get(0).linkUrl,2,-1,secKill1List.get(0).name);
                        }
                    }else{
                        if (secKill2List != null && secKill2List.size() > 0){
                            JumpUtils.ToWebActivity(secKill2List.get(0).linkUrl,2,-1,secKill2List.get(0).name);
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs the full chain down to a non-empty listObj; anything missing hides the headline
     * banner.
     */
    @Override
    public void initScrollBanner(final HeadLinesBean bean) {
        if (bean != null && bean.data != null && bean.data.pageResult != null && bean.data.pageResult.listObj != null && bean.data.pageResult.listObj.size() > 0) {
            sb_br.setList(bean);
            // runFlag guards against starting the scroll again when a refresh delivers new
            // headlines.
            if (!sb_br.runFlag) {
                sb_br.startScroll();
            }
            sb_br.setItemClick(new ScrollBanner.ItemClickListener() {
                @Override
                public void click(int positon) {
                    // The item and "more" links open as H5 with the headlines icon; both read the
                    // bean captured here, so they follow the latest response.
                    JumpUtils.ToWebActivity("h5", bean.data.pageResult.listObj.get(positon).articleLink, 3, R.drawable.icon_saas_headlines, null);
                }
            });
            sb_br.setMoreClickListener(new ScrollBanner.MoreClickListener() {
                @Override
                public void clickMore() {
                    JumpUtils.ToWebActivity("h5", bean.data.categoryLink, 3, R.drawable.icon_saas_headlines, null);
                }
            });
            sb_br.setVisibility(View.VISIBLE);
        } else {
            sb_br.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the shop head picture when its URL is non-empty, else the default small avatar; the
     * view is always given an image either way.
     */
    @Override
    public void initShopInfo(ShopInfoBean bean) {
        if (bean.data != null && !StringUtils.isEmpty(bean.data.headPicUrl)){
            GlideUtil.display(getContext(),bean.data.headPicUrl).into(iv_userhead);
        }else{
            GlideUtil.display(getContext(),R.drawable.ic_avatar_small).into(iv_userhead);
        }
    }

    /**
     * Handles both the first page and appended pages; which one is decided by pageNo, not by the
     * response.
     */
    @Override
    public void initLoveList(final LoveBean bean) {
        // refresh and load-more both wait for this page
        swip_refresh.setRefreshing(false);
        swip_refresh.setLoadMore(false);
        // An empty response on a later page changes nothing.
        if (bean.data != null && bean.data.size() > 0) {
            // Page 1 replaces the adapter, which drops any footer and span lookup set by an
            // earlier last page.
            if (pageNo == 1) {
                loveGuessAdapter = new LoveGuessAdapter(getContext(), bean.data);
                recyclerview_loveguess.setAdapter(loveGuessAdapter);
                loveGuessAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, Object model) {
                        Bundle bd = new Bundle();
                        bd.putString("sp_id", bean.data.get(position).mpId);
                        JumpUtils.ToActivity("productdetail", bd);
                    }

                    @Override
                    public void onItemLongClick(View view, int position, Object model) {

                    }
                });
            } else {
                // Later pages extend the existing adapter; this needs the page-1 adapter to exist.
                loveGuessAdapter.addItemLast(bean.data);
                loveGuessAdapter.notifyDataSetChanged();
            }
            rl_love.setVisibility(View.VISIBLE);
            // Fewer than 10 items marks the last page: load-more is turned off and the footer is
            // added.
            if (bean.data.size() < 10) {
                loadCom = true;
                swip_refresh.setCanLoadMore(false);
                loveGuessAdapter.addFootView(viewFooter);
                loveGuessAdapter.setChangeGridLayoutManager(new LoveGuessAdapter.ChangeGridLayoutManagerSpance() {
                    @Override
                    public void change(final int size, final boolean isAddHead, final boolean isAddFoot) {
                        // The footer and an optional header each take the whole row. For example,
                        // with 2 columns and size 7, position 7 is the footer and gets span 2,
                        // while positions 0 to 6 get 1.
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                int spanSize = 1;
                                if (isAddHead && position == 0) {
                                    spanSize = gridLayoutManager.getSpanCount();
                                }
                                if (isAddFoot && position == size) {
                                    spanSize = gridLayoutManager.getSpanCount();
                                }
                                return spanSize;
                            }
                        });
                    }
                });
            } else {
                // A full page clears the end state and allows another load-more.
                loadCom = false;
                swip_refresh.setCanLoadMore(true);
            }
        } else if (pageNo == 1) {
            // an empty later page keeps the products already shown
            rl_love.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the recommended products into pager pages of two. An odd count gives a last page with
     * one product; with no data the block is hidden.
     */
    @Override
    public void initRecommendList(ShopRecommendBean bean) {
        if (bean.data != null && bean.data.data != null && bean.data.data.size() > 0){
            List<RecommendAdapter> listRe;
            if (bean.data.data.size()%2 == 0) {
                listRe = new ArrayList<>();
                // Integer division gives the number of full pairs. For example, 6 products give 3
                // pages: [0,1], [2,3], [4,5].
                int page = bean.data.data.size()/2;
                for (int i = 0; i < page; i++) {
                    List<ShopRecommendBean.ProductBean> recommendList = new ArrayList<>();
                    for (int j = 0; j < 2; j++) {
                        recommendList.add(bean.data.data.get(i*2+j));
                    }
                    RecommendAdapter adapter = new RecommendAdapter(getActivity(), recommendList);
                    adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Object model) {
                            Bundle bd = new Bundle();
                            // The id comes from the clicked model rather than the position, since
                            // positions restart at 0 on each page.
                            bd.putString("sp_id", ((ShopRecommendBean.ProductBean) model).mpId);
                            JumpUtils.ToActivity("productdetail", bd);
                        }

                        @Override
                        public void onItemLongClick(View view, int position, Object model) {

                        }
                    });
                    listRe.add(adapter);
                }
            }else {
                listRe = new ArrayList<>();
                int page = bean.data.data.size()/2;
                for (int i = 0; i < page; i++) {
                    List<ShopRecommendBean.ProductBean> recommendList = new ArrayList<>();
                    for (int j = 0; j < 2; j++) {
                        recommendList.add(bean.data.data.get(i*2+j));
                    }
                    RecommendAdapter adapter = new RecommendAdapter(getActivity(), recommendList);
                    adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Object model) {
                            Bundle bd = new Bundle();
                            bd.putString("sp_id", ((ShopRecommendBean.ProductBean) model).mpId);
                            JumpUtils.ToActivity("productdetail", bd);
                        }

                        @Override
                        public void onItemLongClick(View view, int position, Object model) {

                        }
                    });
                    listRe.add(adapter);
                }
                // Adds the leftover product. For example, 5 products give page = 2, pairs [0,1]
                // and [2,3], then k = 4 becomes its own page, 3 pages in all.
                for (int k = page * 2 ; k < bean.data.data.size(); k++){
                    List<ShopRecommendBean.ProductBean> recommendList = new ArrayList<>();
                    recommendList.add(bean.data.data.get(k));
                    RecommendAdapter adapter = new RecommendAdapter(getActivity(), recommendList);
                    adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Object model) {
                            Bundle bd = new Bundle();
                            bd.putString("sp_id", ((ShopRecommendBean.ProductBean) model).mpId);
                            JumpUtils.ToActivity("productdetail", bd);
                        }

                        @Override
                        public void onItemLongClick(View view, int position, Object model) {

                        }
                    });
                    listRe.add(adapter);
                }
            }
            // Set before setEasyData to match the two products per page built above.
            rb_pager.setLayoutCount(2);
            rb_pager.setEasyData(listRe);
            // Auto-scroll is off for this pager; pages change only by touch.
            rb_pager.setAuto(false);
            rb_pager.setIndicatorPosition(BannerPager.GRAVITY_CENTER, PxUtils.dipTopx(18), 30, 0);
            rb_pager.setslideBorderMode(2);
            rb_pager.setslidetouchMode(3);
            rl_recommond.setVisibility(View.VISIBLE);
            rb_pager.setVisibility(View.VISIBLE);
        }else{
            rl_recommond.setVisibility(View.GONE);
            rb_pager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
