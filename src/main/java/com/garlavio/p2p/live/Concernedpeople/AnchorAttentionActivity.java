/*
 * Shows one user's followed users or fans in a paged list, chosen by the intent's "type" extra for
 * the user in the "id" extra: types 1 and 3 load proplelist, and types 2 and 4 load fansinfo. The
 * presenter calls back proplelist or fansinfo with each page, and these rebuild the adapter with
 * earlier pages kept ahead of the new rows. Pull-to-refresh and Refresh restart from page 1.
 * Scrolling to the end of full 20-row pages asks for the next page. Follow taps in a row come back
 * through isfollow and go to the presenter according to the type.
 */
package com.garlavio.p2p.live.Concernedpeople;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;

import java.util.List;

public class AnchorAttentionActivity extends BaseActivity  implements AnchorAttentionView, View.OnClickListener,AnchorAttentionAdapter.AnchorAttentio {
    RecyclerView recy_attenotion_view;
    private SwipeRefreshLayout swipeLayout;
    AnchorAttentionAdapter anchorAttentionAdapter;
    AnchorAttentionPresenter anchorimpl;
    int selecttype;
    /**
     * Row count after the last load, earlier pages included; compared with pageNo*20 to tell
     * whether every page so far came back full.
     */
    private int CURRENT_ADAPTER_SIZE = 0;
    /**
     * Total row count the server reported with the last non-empty page.
     */
    private int TOTAL_SIZE = 0;
    /**
     * Page last requested, starting at 1; keepEarlierPages reads it to decide how many old rows to
     * keep.
     */
    private int pageNo = 1;
   ImageView img_back;
   TextView txt_title;
   public static  int GUANZHU=1; //关注
   public static  int FANSE=2;   //粉丝
   public static  int FANSE_USER=4; //粉丝用户
   public static  int GUANZHU_USER=3; //关注用户
   String anchorUserid;
   TextView not_fan;

    @Override
    public int bindLayout() {
        // Extras are read here so selecttype and anchorUserid are set for the later setup methods;
        // a missing type gives 0, which matches no branch in initPresenter, so nothing is loaded.
        selecttype=getIntent().getIntExtra("type",0);
        anchorUserid=getIntent().getStringExtra("id");
        return R.layout.live_activity_anchor_attention;
    }

    @Override
    public void initView(View view) {
        recy_attenotion_view = findViewById(R.id.recy_attenotion_view);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        not_fan = view.findViewById(R.id.not_fan);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes keepEarlierPages skip the merge, so the reply replaces the
                // whole list.
                pageNo = 1;
                if (selecttype==1){
                    anchorimpl.proplelist(anchorUserid, pageNo);
                }else if (selecttype==2){
                    anchorimpl.fansinfo(anchorUserid, pageNo);
                }else if (selecttype==3){
                    anchorimpl.proplelist(anchorUserid, pageNo);
                }else if (selecttype==4){
                    anchorimpl.fansinfo(anchorUserid, pageNo);
                }

            }
        });
        // the next page once the last row shows and the pages so far were full
        recy_attenotion_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: after page 2, CURRENT_ADAPTER_SIZE is 40 and pageNo is 2; with
                // TOTAL_SIZE 55 and row 39 visible, page 3 is requested. A short page (15 rows,
                // making 55) breaks the equality and stops further loads.
                if (CURRENT_ADAPTER_SIZE == pageNo * 20 && CURRENT_ADAPTER_SIZE < TOTAL_SIZE
                        && manager.findLastVisibleItemPosition() == CURRENT_ADAPTER_SIZE - 1) {
                    // Incremented before the request, so while page 3 is pending 40 no longer
                    // equals 3*20 and later scroll events don't ask again.
                    pageNo++;
                    if (selecttype == 1 || selecttype == 3) {
                        anchorimpl.proplelist(anchorUserid, pageNo);
                    } else {
                        anchorimpl.fansinfo(anchorUserid, pageNo);
                    }
                }
            }
        });
        img_back = view.findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        txt_title = view.findViewById(R.id.txt_title);

    }

    @Override
    public void initPresenter() {
        // The presenter is created before the first load and gets this view for its callbacks.
        anchorimpl = new AnchorAttentionimpl(this);
         if (selecttype==1){
             anchorimpl.proplelist(anchorUserid, pageNo);
         }else if (selecttype==2){
             anchorimpl.fansinfo(anchorUserid, pageNo);
             txt_title.setText("Ta的粉丝");
             not_fan.setText("还没有人关注Ta哦~");
         }else if (selecttype==3){
             anchorimpl.proplelist(anchorUserid, pageNo);
             txt_title.setText("我关注的人");
             not_fan.setText("你还没有关注任何用户哦~");
         }else if (selecttype==4){
             anchorimpl.fansinfo(anchorUserid, pageNo);
             txt_title.setText("我的粉丝");
             not_fan.setText("还没有人关注你哦~");
         }

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 关注列表
     * @param bean
     */
    @Override
    public void proplelist(followlist bean) {
        // A new adapter and layout manager are set on every non-empty response; a later page
        // comes after the rows of the pages before it, and the first row shown stays.
        if (null!=bean.getData().getListObj()&&bean.getData().getListObj().size()>0){
            // Must run before the new layout manager is set, because it reads the first visible
            // row from the old one.
            int first = keepEarlierPages(bean.getData().getListObj());
            recy_attenotion_view.setLayoutManager(new LinearLayoutManager(this));
            anchorAttentionAdapter=new AnchorAttentionAdapter(this, bean.getData().getListObj());
            anchorAttentionAdapter.setAnchorAttentio(this);
            recy_attenotion_view.setAdapter(anchorAttentionAdapter);
            // Restores the first row seen before the rebuild, so appending a page doesn't jump the
            // list back to the top.
            recy_attenotion_view.scrollToPosition(first);
            recy_attenotion_view.setVisibility(View.VISIBLE);
            TOTAL_SIZE = bean.getData().getTotal();
            // Counts the merged list, not only the new page, which the scroll check relies on.
            CURRENT_ADAPTER_SIZE =bean.getData().getListObj().size();

        }else{
            // Hidden for an empty result until a load brings rows.
            recy_attenotion_view.setVisibility(View.GONE);
        }
        // Ends the pull spinner whether or not rows came back.
        swipeLayout.setRefreshing(false);

    }

    /**
     * 粉丝列表
     * @param bean
     */
    @Override
    public void fansinfo(followlist bean) {
        // Same handling as proplelist: merge earlier pages, rebuild the adapter, restore the
        // position, record both sizes.
        if (null!=bean.getData().getListObj()&&bean.getData().getListObj().size()>0){
            int first = keepEarlierPages(bean.getData().getListObj());
            recy_attenotion_view.setLayoutManager(new LinearLayoutManager(this));
            anchorAttentionAdapter=new AnchorAttentionAdapter(this, bean.getData().getListObj());
            anchorAttentionAdapter.setAnchorAttentio(this);
            recy_attenotion_view.setAdapter(anchorAttentionAdapter);
            recy_attenotion_view.scrollToPosition(first);
            recy_attenotion_view.setVisibility(View.VISIBLE);
            TOTAL_SIZE = bean.getData().getTotal();
            CURRENT_ADAPTER_SIZE =bean.getData().getListObj().size();

        }else{
            recy_attenotion_view.setVisibility(View.GONE);
        }
        swipeLayout.setRefreshing(false);
    }

    /**
     * Puts the rows shown for the pages before pageNo ahead of rows; gives the first row shown now.
     */
    private int keepEarlierPages(List<followlist.Data.ListObj> rows) {
        LinearLayoutManager manager = (LinearLayoutManager) recy_attenotion_view.getLayoutManager();
        // Only later pages merge; a null adapter means no rows have been shown yet.
        if (pageNo > 1 && anchorAttentionAdapter != null) {
            List<followlist.Data.ListObj> shown = anchorAttentionAdapter.list;
            // Inserts into the response's own list, which the new adapter then holds. Example:
            // pageNo 3 with 40 rows shown keeps min(40, 40) = 40 rows, so a 15-row page gives 55.
            rows.addAll(0, shown.subList(0, Math.min(shown.size(), (pageNo - 1) * 20)));
        }
        // A null manager (first load) gives 0; findFirstVisibleItemPosition returns -1 when there
        // are no rows, clamped here to 0.
        return manager == null ? 0 : Math.max(0, manager.findFirstVisibleItemPosition());
    }

    /**
     * 刷新页面
     */
    @Override
    public void Refresh() {
        // After a follow the list reloads from the first page, using the same type mapping as
        // initPresenter.
        pageNo = 1;
        // Type 1 sets no title or empty text and keeps the layout's own.
        if (selecttype==1){
            anchorimpl.proplelist(anchorUserid, pageNo);
        }else if (selecttype==2){
            anchorimpl.fansinfo(anchorUserid, pageNo);
            txt_title.setText("Ta的粉丝");
            not_fan.setText("还没有人关注Ta哦~");
        }else if (selecttype==3){
            anchorimpl.proplelist(anchorUserid, pageNo);
            txt_title.setText("我关注的人");
            not_fan.setText("你还没有关注任何用户哦~");
        }else if (selecttype==4){
            anchorimpl.fansinfo(anchorUserid, pageNo);
            txt_title.setText("我的粉丝");
            not_fan.setText("还没有人关注你哦~");
        }

    }

    /**
     * 停止刷新
     */
    @Override
    public void StopRefresh() {
        swipeLayout.setRefreshing(false);

    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.img_back){
            finish();
        }
    }

    /**
     * 是否关注回调
     * @param position
     */
    @Override
    public void isfollow(int position) {
        // Types 1 and 3 list followed users and go to chooseFollow; types 2 and 4 list fans and go
        // to choosefansinfo; position is the adapter row.
        if (selecttype==1){
            anchorimpl.chooseFollow(position);
        }else if (selecttype==2){
            anchorimpl.choosefansinfo(position);
        }else if (selecttype==3){
            anchorimpl.chooseFollow(position);
        }else if (selecttype==4){
            anchorimpl.choosefansinfo(position);
        }
    }
}
