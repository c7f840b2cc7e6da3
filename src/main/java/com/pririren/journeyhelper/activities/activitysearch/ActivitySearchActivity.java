/*
 * Lets the user search activities by keyword, one page at a time. The text in the edit box goes to
 * the presenter together with a 1-based page number, and results come back through showList, which
 * fills the list that the RecyclerView adapter displays. The search button and the keyboard's Done
 * action start again at page 1. Pulling up to load more asks for the next page, and a failed page
 * moves the counter back one, so the same page is asked for again next time.
 */
package com.pririren.journeyhelper.activities.activitysearch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitydetail.ActivityDetailActivity2;
import com.pririren.journeyhelper.activities.activitymain.ActivityModel;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActivitySearchActivity extends MVPListBaseActivity<ActivitySearchContract.View, ActivitySearchPresenter, ActivityModel> implements ActivitySearchContract.View {


	@BindView(R.id.et_keyWord)
	EditText etKeyWord;
	@BindView(R.id.blankView)
	LinearLayout blankView;
	@BindView(R.id.rv_activitys)
	RecyclerView rvActivitys;
	@BindView(R.id.mSmartRefreshLayout)
	SmartRefreshLayout mSmartRefreshLayout;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.ll_search)
	LinearLayout llSearch;
	/**
	 * Backing list handed to bindList; showList changes it in place and then notifies the adapter,
	 * so it must not be reassigned.
	 */
	private List<ActivityModel> activies = new ArrayList<>();
	/**
	 * Shared between the load-more listener, the search triggers and showList; it is incremented
	 * before a load-more request and stepped back when that page fails.
	 */
	private int page = 1;
	private String keyword = "";

	@Override
	protected int getLayoutId() {
		return R.layout.frg_activity_search;
	}

	@Override
	protected void onFirstIn(Bundle savedInstanceState) {

	}

	@Override
	protected void initView_Bindings() {
		bindList(rvActivitys, R.layout.item_activity_index, activies, new LinearLayoutManager(getContext()));
		mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Incremented before doSearch runs, which may set it back to 1 if the list is
				// empty or the keyword is blank.
				page++;
				doSearch();
			}
		});
		etKeyWord.setImeOptions(EditorInfo.IME_ACTION_DONE);
		etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					page = 1;
					doSearch();
				}
				// Returning false lets the TextView carry out its default handling of Done after
				// the search starts.
				return false;
			}
		});
	}


	@Override
	protected void onReady() {

	}

	@Override
	protected void onPaused() {

	}

	@Override
	protected void onDestroyed() {

	}


	@Override
	public void convertView(RecyclerView recyclerView, ViewHolder helper, ActivityModel t, int position) {
		ImageLoader.loadImage(getContext(), helper.getView(R.id.iv_image), t.getPic());
		// The time text gets the "发布" suffix unless it already contains it. The "" + prefix keeps
		// contains() from throwing when add_time is null. tv_free shows only for type "0" and
		// tv_need_pay only for "1", so any other type hides both.
		helper.setText(R.id.tv_title, t.getTitle())
				.setText(R.id.tv_content, t.getDescription())
				.setText(R.id.tv_count, t.getFollows())
				.setText(R.id.tv_time, t.getAdd_time() + (("" + t.getAdd_time()).contains("发布") ? "" : "发布"))
				.setVisible(R.id.tv_free, "0".equals(t.getType()))
				.setVisible(R.id.tv_need_pay, "1".equals(t.getType()));
	}

	@Override
	public void onSuccess(String msg) {

	}

	@Override
	public void onFailed(String msg) {

	}

	@Override
	public void onMessage(String msg) {

	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
		super.onItemClick(view, holder, position);
		// A negative position is ignored; otherwise the item's id is passed to the detail screen
		// under "activityId".
		if (position >= 0) {
			Bundle ex = new Bundle();
			ex.putString("activityId", activies.get(position).getId());
			gotoActivity(ActivityDetailActivity2.class, false, ex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.ll_back, R.id.ll_search})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.ll_search:
				page = 1;
				doSearch();
				break;
		}
	}

	/**
	 * Sends the current keyword for the current page. A search from the button or the keyboard starts
	 * at page 1, as does an empty list.
	 */
	private void doSearch() {
		// An empty list means nothing is loaded yet, so even a load-more restarts from page 1.
		if (activies.size() == 0)
			page = 1;
		keyword = etKeyWord.getText().toString();
		// A blank keyword sends nothing. The page goes back to 1, which undoes a load-more
		// increment, and finishLoadMore stops the footer's loading indicator.
		if (TextUtils.isEmpty(keyword)) {
			showToast("请输入关键词");
			page = 1;
			mSmartRefreshLayout.finishLoadMore();
			return;
		}
		mPresenter.search(keyword, page);
	}

	@Override
	public void showList(List<ActivityModel> list, int page) {
		// The parameter page shadows the field and is the page that was requested; page 1 replaces
		// the old results instead of adding to them.
		if (page == 1)
			activies.clear();
		if (list != null)
			activies.addAll(list);
		else
			this.page = page - 1 <= 0 ? 1 : page - 1;

		// The blank view appears only when a first-page search finds nothing; an empty later page
		// leaves it hidden.
		if (activies.size() == 0) {
			if (page == 1)
				blankView.setVisibility(View.VISIBLE);
			else
				blankView.setVisibility(View.GONE);
		} else
			blankView.setVisibility(View.GONE);

		getAdapter().notifyDataSetChanged();
		// Both indicators are finished, because the response may answer either a pull-to-refresh
		// or a load-more.
		mSmartRefreshLayout.finishRefresh();
		mSmartRefreshLayout.finishLoadMore();

	}
}
