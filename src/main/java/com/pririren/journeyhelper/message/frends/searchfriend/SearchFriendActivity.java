/*
 * Runs a paged search for other users by keyword and lets the user send a friend request from the
 * result rows. Refresh, load-more, the keyboard's Done key, the search button and onReady all
 * funnel into doSearch, which passes the current keyword and page to the presenter. The presenter
 * answers through showList, which replaces or extends datas and stops both loading indicators.
 * Tapping add calls apply, and a successful reply reruns the search from page 1. The fields page
 * and datas are shared by all of these paths.
 */
package com.pririren.journeyhelper.message.frends.searchfriend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.frends.searchfriend.friendadd.FriendAddActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends MVPListBaseActivity<SearchFriendContract.View, SearchFriendPresenter,SearchFriendModel> implements SearchFriendContract.View {
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_keyWord)
    EditText etKeyWord;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rv_frends1)
    RecyclerView rvFrends;
    @BindView(R.id.topview)
    LinearLayout topview;
    /**
     * Page number sent with the next request: every new search resets it to 1, load-more
     * increments it first, and showList steps it back when a page comes back null.
     */
    private int page = 1;
    /**
     * The same list instance goes to bindList, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the rows.
     */
    private List<SearchFriendModel> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_friend_search;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        initStatusBarWithTitle(topview, R.color.colorPrimary);

    }

    @Override
    protected void initView_Bindings() {
        bindList(rvFrends, R.layout.item_search_friends, this.datas, new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if that page fails, showList steps it
                // back so the next load-more asks for it again.
                page++;
                doSearch();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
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
                // Returning false leaves the editor's default Done handling in place after the
                // search starts.
                return false;
            }
        });
    }

    private void doSearch() {
        String keyWord = etKeyWord.getText().toString();
        // An empty keyword sends no request, so showList never runs; page is reset and both
        // indicators are stopped here instead, or a pull that triggered this would keep spinning.
        if(TextUtils.isEmpty(keyWord)){
            showToast("请输入关键词");
            etKeyWord.requestFocus();
            page=1;
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        mPresenter.search(keyWord, page);
    }

    @Override
    protected void onReady() {
        // Searches automatically only when the field already holds text, which avoids the
        // empty-keyword toast on arrival.
        if(TextUtils.isEmpty(etKeyWord.getText().toString())){
            return;
        }
        page=1;
        doSearch();
    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, final SearchFriendModel t, final int position) {
        // A status of the literal string "null", "2" or empty shows the ll_do action block and
        // hides tv_is_added; any other status does the reverse. For example, status "1" hides the
        // add button and shows its label. The label has its own text for "0", "1" and "2" and a
        // fallback text for anything else.
        helper.setText(R.id.tv_name, t.getNick_name())
                .setVisible(R.id.tv_is_added, !("null".equals(t.getStatus()) || "2".equals(t.getStatus()) || TextUtils.isEmpty(t.getStatus())))
                .setVisible(R.id.ll_do, "null".equals(t.getStatus()) || "2".equals(t.getStatus()) || TextUtils.isEmpty(t.getStatus()))
                .setText(R.id.tv_is_added, "0".equals(t.getStatus())?"申请中":"1".equals(t.getStatus())?"已添加":"2".equals(t.getStatus())?"已拒绝":"未申请")
                .setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Skips the apply call for a negative position.
                        if (position < 0) return;
                        addFriend(t, position);
                    }
                });
        ImageLoader.loadHead(getContext(), (ImageView) helper.getView(R.id.iv_head), t.getPhoto_path());
    }

    private void addFriend(SearchFriendModel t, int position) {
        // Sends an empty remark, and passes the row position through so it comes back in
        // onAddFriend.
        mPresenter.apply(t.getId(), "", position);
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void showList(List<SearchFriendModel> list, int pageNumber) {
        // Page 1 replaces the list; any later page is appended to it.
        if (pageNumber == 1) {
            this.datas.clear();
        }
        if (list != null) {
            datas.addAll(list);
        } else {
            // A null list means the request failed, so page goes back to pageNumber - 1, with 0 as
            // the floor. A failed load of page 3 leaves page at 2, so the next load-more asks for
            // 3 again. A failed page 1 leaves 0, so load-more then asks for 1.
            page = (pageNumber - 1) <= 0 ? 0 : pageNumber - 1;
        }
        // The blank view is shown only when no rows remain after the merge.
        if(datas.size()==0){
            blankView.setVisibility(View.VISIBLE);
        }else{
            blankView.setVisibility(View.GONE);
        }

        getAdapter().notifyDataSetChanged();
        // Both indicators are finished because this one callback serves refresh and load-more
        // alike.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onAddFriend(String msg, int result, int position) {
        showToast(msg);
        // After a successful apply, the search runs again from page 1 with the current keyword so the
        // row status updates.
        if (result == 1) {
            page = 1;
            doSearch();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // The position indexes datas directly, so it has to match the bound list.
        if (position < 0) return;
        Bundle ex = new Bundle();
        // The whole row goes to FriendAddActivity as a JSON string under the key "data1".
        ex.putString("data1", JSON.toJSONString(datas.get(position)));
        gotoActivity(FriendAddActivity.class, false, ex);
    }

    @OnClick({R.id.ll_back, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_search:
                // The search button behaves like the Done key: it starts a new search from page 1.
                page = 1;
                doSearch();
                break;
        }
    }
}
