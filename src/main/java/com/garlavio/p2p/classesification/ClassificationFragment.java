/*
 * Shows a two-pane category browser, with top-level categories on the left and the selected
 * category's children on the right. initView binds the views and creates the presenter and layout
 * manager; doBusiness uses both, so it must run afterwards, and it starts the top-level fetch. The
 * presenter answers through getCategoryListByNet, which builds the left list once and requests the
 * first entry's children, and through getCategoryList2ByNet, which rebuilds the right list.
 * Tapping a left item requests its children and scrolls it to the top. lodingError switches
 * between a retry panel and the content.
 */
package com.garlavio.p2p.classesification;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.classesification.Bean.Category;
import com.garlavio.p2p.classesification.Bean.SecCategoryBean;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.recyclerviewlayoutmanager.OdyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both adapter callbacks, so taps on either list come back to this fragment.
 */
public class ClassificationFragment extends BaseFragment implements ClassificationView,View.OnClickListener,FirstClassAdapter.FirstBack,SecondClassAdapter.secondCallBack
{
	private View view;
	private LinearLayout ll_search;
	private RecyclerView mSuperLv;
	/**
	 * Replaced by a new adapter on every non-empty second-level reply, and refreshed by onResume
	 * when it has rows.
	 */
	public SecondClassAdapter mSecondAdapter;
	private OdyRecyclerView mSList;
	/**
	 * Null until the first top-level reply arrives. Its nullness decides whether
	 * getCategoryListByNet builds the left list or only swaps in new data.
	 */
	private FirstClassAdapter firstAdapter;
	private LinearLayout layoutTextView;
	private View headerView;
	LinearLayout line_data;
	ClassificationPresent presenter;
	private TextView et_search;
	LinearLayout  ll_part;
	Context context;
	public LinearLayout fl_serch;
	/**
	 * One tab is built per title by initTabs, and selectTab handles exactly indices 0 to 4, so the
	 * two must keep the same length.
	 */
	private String[] title = new String[] { "品牌", "分类", "年龄", "时尚", "特惠" };
	List<RelativeLayout> allRelativeLayout = new ArrayList<RelativeLayout>();
	TextView  tv_faild;				//加载失败的透明区域
	LinearLayout ll_notdataH5;
	/**
	 * Set by moveToPosition when the target lies below the visible rows. The scroll listener
	 * clears it after one alignment pass.
	 */
	private boolean move = false;
	/**
	 * Holds the position last passed to moveToPosition, which the scroll listener reads.
	 */
	private int mIndex = 0;
	/**
	 * Passed to each new second-level adapter. initView reads it once, so it must be set before
	 * initView to change the right list's background.
	 */
	boolean hidTreeTheameToThree = true;
	LinearLayoutManager mLinearLayoutManager;
	public void setHidTreeTheameToThree(boolean hidTreeTheameToThree) {
		this.hidTreeTheameToThree = hidTreeTheameToThree;
	}


	/**
	 * Handed to each second-level adapter as it is built, so a change applies only from the next
	 * reply.
	 */
	int themeDefaultImage = OdyApplication.resPlaceHolder;//默认图片

	public int getThemeDefaultImage() {
		return themeDefaultImage;
	}

	public void setThemeDefaultImage(int themeDefaultImage) {
		this.themeDefaultImage = themeDefaultImage;
	}

	/**
	 * Becomes the checked color of the left adapter. When hidenthree is true, doBusiness also uses
	 * it as ll_part's background resource.
	 */
	int themeColor = R.color.system_primary;//主题色

	/**
	 * When true, doBusiness applies the alternate backgrounds and hides fl_serch, lodingError
	 * never shows the failure panel, and both adapters receive the flag.
	 */
	boolean hidenthree = false;

	public boolean isHidenthree() {
		return hidenthree;
	}

	public void setHidenthree(boolean hidenthree) {
		this.hidenthree = hidenthree;
	}

	/**
	 * 设置主题色
	 * @param themeColor
	 */
	public void setThemeColor(int themeColor) {
		this.themeColor = themeColor;
	}

	/**
	 * 指定某个列表项置于屏幕顶端
	 */
	private void moveToPosition(int n)
	{
		// Example: with rows 3 to 8 visible, n = 2 takes the first branch, n = 5 scrolls by the
		// top of child 2, and n = 10 brings the row into view and lets the listener align it.
		mIndex = n;
		//先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
		int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
		int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
		//然后区分情况
		if (n <= firstItem){
			//当要置顶的项在当前显示的第一个项的前面时
			mSuperLv.scrollToPosition(n);
		}else if ( n <= lastItem ){
			//当要置顶的项已经在屏幕上显示时
			int top = mSuperLv.getChildAt(n - firstItem).getTop();
			mSuperLv.scrollBy(0, top);
		}else{
			//当要置顶的项在当前显示的最后一项的后面时
			mSuperLv.scrollToPosition(n);
			//这里这个变量是用在RecyclerView滚动监听里面的
			move = true;
		}
	}
	/**
	 * Finishes a pending move once. It recomputes the child index against the new first visible
	 * row and scrolls by that child's top, and does nothing if the row is still not among the
	 * laid-out children.
	 */
	class RecyclerViewListener extends RecyclerView.OnScrollListener
	{

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy)
		{
			super.onScrolled(recyclerView, dx, dy);
			if (move)
			{
				// Cleared before scrolling, because the scrollBy below fires onScrolled again and
				// would otherwise repeat the correction.
				move=false;
				int n=mIndex-mLinearLayoutManager.findFirstVisibleItemPosition();
				if (0<=n&&n<mSuperLv.getChildCount())
				{
					int top=mSuperLv.getChildAt(n).getTop();
					mSuperLv.scrollBy(0,top);
				}

			}
		}
	}

	@Override
	public void onItemClick(int position)
	{
		firstAdapter.setItemChecked(position);
		Category.Data.Categorys bean= (Category.Data.Categorys) firstAdapter.getItem(position);
		// Requests the tapped category's children at level "2"; the reply replaces the right list
		// through getCategoryList2ByNet.
		presenter.getCategoryList2ByNet(bean.categoryId, "2");
		moveToPosition(position);
	}

	@Override
	public void thirdOnclick(String className, String classId) {
		Bundle bundle=new Bundle();
		// Passes the tapped category's name and id to the "searchresult" route under the
		// navCategoryNames and navCategoryIds keys.
		bundle.putString("navCategoryNames" , className);
		bundle.putString("navCategoryIds" , classId+"");

		JumpUtils.ToActivity("searchresult",bundle);
	}

	public int getWidth(){
		return getScreenWidth()/5;
	}
	public int getScreenWidth(){
		WindowManager wm = this.getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		return width;

	}

	@Override
	public void onClick(View v) {
		// The search bar opens the search screen and the failure panel retries the top-level
		// fetch; clicks on any other view do nothing.
		if(v.getId() == R.id.ll_search)
		{
			JumpUtils.ToActivity("search");
		}
		else if(v.getId()==R.id.ll_notdataH5)
		{
			presenter.getCategoryListByNet();
		}
		
	}

	private void initTabs() {
		for (int i = 0; i < title.length; i++) {
			RelativeLayout rl = new RelativeLayout(getContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			TextView textView = new TextView(getContext());
			textView.setText(title[i]);
			textView.setTextSize(15);
			textView.getPaint().setFakeBoldText(true);
			// The id equals the tab index, which highlightTitle and selectTab compare against.
			rl.setId(i);
			// Child 1 is the 4 px red underline and child 0 the title; highlightTitle and selectTab
			// read them by that order.
			RelativeLayout rlZhuHong = new RelativeLayout(getContext());
			rlZhuHong.setBackgroundColor(getContext().getResources().getColor(R.color.red));
			rlZhuHong.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getWidth(),
				4);
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			rl.addView(textView, layoutParams);
			rl.addView(rlZhuHong, layoutParams2);
			allRelativeLayout.add(rl);
			LinearLayout.LayoutParams childParams = new RadioGroup.LayoutParams(getWidth(),
				RadioGroup.LayoutParams.MATCH_PARENT);
			layoutTextView.addView(rl, childParams);
			rl.setOnClickListener(this);
		}
	}
	
	@Override
	public void onResume()
	{	
		// Redraws the right list's rows on return to the screen. This is skipped while no adapter
		// exists or the adapter is empty.
		if  (null != mSecondAdapter  && mSecondAdapter.getItemCount() > 0 )
			mSecondAdapter.notifyDataSetChanged();

		super.onResume();
	}
	
	@Override
	public void getCategoryListByNet(Category response){
		// -1 is neither 0 nor positive, so lodingError takes its else branch: it shows the content
		// and search bar and clears any earlier failure panel.
		lodingError(-1);
		if (firstAdapter==null){
			// The presenter forwards only non-empty lists, which the get(0) below depends on.
			firstAdapter = new FirstClassAdapter(response.data.categorys,getActivity());
			firstAdapter.setHidenthree(hidenthree);
			
			firstAdapter.setCheckColor(themeColor);
			firstAdapter.setFirstBack(this);
			// Loads the first category's children at once, so the right pane fills without a tap.
			presenter.getCategoryList2ByNet(response.data.categorys.get(0).categoryId, "2");

			// This is the layout manager that moveToPosition and the scroll listener query.
			mSuperLv.setLayoutManager(mLinearLayoutManager);
			mSuperLv.setAdapter(firstAdapter);
			// Added once with the list, so reloads do not stack more listeners.
			mSuperLv.addOnScrollListener(new RecyclerViewListener());
		}else {
			// Later replies, such as a retry from the failure panel, only swap the data into the
			// existing adapter.
			firstAdapter.setDatas(response.data.categorys);
		}
	}
	@Override
	public void getCategoryList2ByNet(SecCategoryBean response) {
		// A null or empty reply hides the right list; the presenter sends null both on errors and
		// on empty results.
		if (response != null && response.getData() != null && response.getData().categorys != null && response.getData().categorys.size() > 0 ) {
			mSList.setVisibility(View.VISIBLE);
			// A fresh adapter is built for each reply, so the callback, theme image and flags are
			// applied again every time.
			mSecondAdapter = new SecondClassAdapter(getActivity(),response.data.categorys);
			mSecondAdapter.setSecondcallback(this);
			mSecondAdapter.setThemeDefaultImage(themeDefaultImage);
			mSecondAdapter.setHidenthree(hidenthree);
			mSecondAdapter.setHidTreeTheameToThree(hidTreeTheameToThree);
			mSList.setLayoutManager(new LinearLayoutManager(getContext()));
			mSList.setAdapter(mSecondAdapter);

		}else {
			mSList.setVisibility(View.GONE);
		}
	}
	@Override
	public void getDateByitem(Category response,String itemId) {
		// Always replaces the left adapter and requests the first entry's children, but keeps the
		// layout manager and scroll listener already on the list.
		firstAdapter = new FirstClassAdapter(response.data.categorys,getActivity());
		firstAdapter.setHidenthree(hidenthree);
		firstAdapter.setCheckColor(themeColor);
		firstAdapter.setFirstBack(this);
		firstAdapter.notifyDataSetChanged();
		presenter.getCategoryList2ByNet(response.data.categorys.get(0).categoryId, "2");
		mSuperLv.setAdapter(firstAdapter);
	}
	
	void highlightTitle(int id) {
		for (int j = 0; j < allRelativeLayout.size(); j++) {
			TextView tv = (TextView) allRelativeLayout.get(j)
				.getChildAt(0);
			if (id == j) {
				tv.setTextColor(getResources().getColor(R.color.system_primary));
			} else {
				tv.setTextColor(getResources().getColor(R.color.colorPrimary));
			}
		}
		
	}

	void selectTab(int id) {
		highlightTitle(id);
		switch (id) {
		case 0:
			presenter.showView(allRelativeLayout.get(0).getChildAt(1));
			presenter.hideView(allRelativeLayout.get(1).getChildAt(1),
					allRelativeLayout.get(2).getChildAt(1),
					allRelativeLayout.get(3).getChildAt(1),
					allRelativeLayout.get(4).getChildAt(1));
			break;
		case 1:
			presenter.showView(allRelativeLayout.get(1).getChildAt(1));
			presenter.hideView(allRelativeLayout.get(0).getChildAt(1),
					allRelativeLayout.get(2).getChildAt(1),
					allRelativeLayout.get(3).getChildAt(1),
					allRelativeLayout.get(4).getChildAt(1));
			break;
		case 2:
			presenter.showView(allRelativeLayout.get(2).getChildAt(1));
			presenter.hideView(allRelativeLayout.get(0).getChildAt(1),
					allRelativeLayout.get(1).getChildAt(1),
					allRelativeLayout.get(3).getChildAt(1),
					allRelativeLayout.get(4).getChildAt(1));
			break;
		case 3:
			presenter.showView(allRelativeLayout.get(3).getChildAt(1));
			presenter.hideView(allRelativeLayout.get(0).getChildAt(1),
					allRelativeLayout.get(1).getChildAt(1),
					allRelativeLayout.get(2).getChildAt(1),
					allRelativeLayout.get(4).getChildAt(1));
			break;
		case 4:
			presenter.showView(allRelativeLayout.get(4).getChildAt(1));
			presenter.hideView(allRelativeLayout.get(0).getChildAt(1),
					allRelativeLayout.get(1).getChildAt(1),
					allRelativeLayout.get(2).getChildAt(1),
					allRelativeLayout.get(3).getChildAt(1));
			break;
		default:
			break;

		}
	}

	@Override
	public void lodingError(int status) {

		// The condition reduces to status >= 0 with hidenthree false. Example: the presenter's 1
		// shows the network text, its 0 shows the generic text, and the fragment's own -1 restores
		// the content.
		if ((status > 0 && !hidenthree) || (status == 0 && !hidenthree)) {
			ll_notdataH5.setVisibility(View.VISIBLE);
			ll_search.setVisibility(View.GONE);
			line_data.setVisibility(View.GONE);
			if (status == 1) {
				tv_faild.setText("网络抽风了，请检查后重试~");
				ToastUtils.showShort(getContext().getString(R.string.noteerror));
			} else {
				tv_faild.setText("啊哦~加载失败!");
				ToastUtils.showShort(getContext().getString(R.string.loderror));
			}
		} else {
			ll_notdataH5.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			line_data.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public int bindLayout() {
		return R.layout.classesofocation_fragment_classesofocation;
	}

	@Override
	public void initView(View view) {
		tv_faild = view.findViewById(R.id.tv_failds);
		ll_notdataH5 = view.findViewById(R.id.ll_notdataH5);
		line_data = view.findViewById(R.id.line_data);
		mSuperLv = view.findViewById(R.id.pList);
		mSList = (OdyRecyclerView ) view.findViewById(R.id.sList);
		
		// Read only here, so setHidTreeTheameToThree has no effect on this background once the
		// view is built.
		if (!hidTreeTheameToThree)
			mSList.setBackgroundResource(R.color.app_background);
		layoutTextView = view.findViewById(R.id.layoutTextView);
		ll_search = view.findViewById(R.id.ll_search);
		// The tab row starts hidden.
		layoutTextView.setVisibility(View.GONE);

		// The presenter keeps this fragment as its view and calls back into it from its request
		// callbacks.
		presenter = new ClassificationPresentImpl(ClassificationFragment.this);
		et_search = view.findViewById(R.id.et_search);
		ll_part=view.findViewById(R.id.ll_part);
		fl_serch=view.findViewById(R.id.fl_serch);
		ll_search.setOnClickListener(this);

		// Created here but attached to the left list only when the first category reply arrives.
		mLinearLayoutManager = new LinearLayoutManager(getContext());

	}

	@Override
	public void doBusiness(Context mContext) {
		context = mContext;
		// The hint is the stored "searchword" value, with "" passed as the fallback.
		et_search.setHint((OdyApplication.getValueByKey("searchword", "")));
		// Starts the chain: the top-level reply then triggers the first request for child
		// categories.
		presenter.getCategoryListByNet();
		// Makes the failure panel act as a retry button for the top-level fetch.
		ll_notdataH5.setOnClickListener(this);
		if (hidenthree) {
			// themeColor is read here as a resource id, so setThemeColor must run before
			// doBusiness for this background to change.
			ll_part.setBackgroundResource(themeColor);
			mSList.setBackgroundColor(getResources().getColor(R.color.lucency_bg));
			mSuperLv.setBackgroundColor(getResources().getColor(R.color.des_firstbg));
			fl_serch.setVisibility(View.GONE);
		}
		showTop(mSList);

	}


}
