/*
 * Shows pending group join requests in a paged, pull-to-refresh list, each row offering agree and
 * refuse buttons. Pull gestures and row buttons call the presenter, which answers through
 * onShowList and onAgree. The datas list is shared with the adapter and is changed in place,
 * followed by notifyDataSetChanged. The page field tracks the last page requested. After every
 * list or action result, the number of loaded rows is passed to an optional count callback.
 */
package com.pririren.journeyhelper.message.applys.newgroupfriend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.applys.ApplyIndexActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewGroupFriendFragement extends MVPListBaseFragment<NewGroupFriendContract.View, NewGroupFriendPresenter, NewGroupFriendModel> implements NewGroupFriendContract.View{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_frends;
    }

    public static NewGroupFriendFragement newInstance() {

        // The Bundle is empty, so the fragment needs no arguments.
        Bundle args = new Bundle();

        NewGroupFriendFragement fragment = new NewGroupFriendFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {

    }

    @BindView(R.id.rv_frends)
    RecyclerView rvFrends;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    Unbinder unbinder;

    /**
     * This same list instance is handed to the adapter in initView_Bindings, so rows change only
     * by editing it and then notifying the adapter.
     */
    private List<NewGroupFriendModel> datas = new ArrayList<>();
    /**
     * This is the last page requested. Load more increments it, refresh resets it to 1, and
     * onShowList steps it back when a page comes back empty.
     */
    private int page = 1;

    @Override
    protected void initView_Bindings() {
        bindList(rvFrends, R.layout.item_new_group_friends, datas, new LinearLayoutManager(getContext()));

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request. If that page returns no list,
                // onShowList steps the page back so the same page is asked for again next time.
                page++;
                mPresenter.applyList(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.applyList(page);
            }
        });
        // The first page loads as soon as the views are bound, without waiting for a pull gesture.
        page = 1;
        mPresenter.applyList(page);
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
    protected void convertView(RecyclerView recyclerView, ViewHolder helper, final NewGroupFriendModel item, final int position) {
        // The remark name is shown when it is non-empty, otherwise the nickname. The action
        // buttons are shown and the added label is hidden on every bind, because row views are
        // reused.
        helper.setText(R.id.tv_user_name, TextUtils.isEmpty(item.getRemark_name()) ? item.getNick_name() : item.getRemark_name())
                .setText(R.id.tv_group_name, item.getName())
                .setText(R.id.tv_remark, item.getContent())
                .setVisible(R.id.ll_do, true)
                .setVisible(R.id.tv_is_added, false);
        ImageLoader.loadHead(getContext(), ((ImageView) helper.getView(R.id.iv_head)), item.getPhoto_path());
         helper.setOnClickListener(R.id.tv_agree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the row was bound comes back in the result and
                // selects the row to remove.
                mPresenter.agreeJoin(item.getId(), item.getMember_id(), position);
            }
        }).setOnClickListener(R.id.tv_disagree, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refuse(item.getId(), item.getMember_id(), position);
            }
        });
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
    public void onShowList(int result, String msg, List<NewGroupFriendModel> lists, int pageNo) {
        // Page 1 replaces the contents and later pages append. A null list, which the presenter
        // sends on failure, adds nothing.
        if(pageNo == 1) datas.clear();
        if(lists != null){
            datas.addAll(lists);
        } else {
            // For example, a null result for page 3 sets page to 2, so the next load more asks for
            // 3 again. A null result for page 1 sets page to 0, so the next load more asks for 1.
            page = pageNo - 1 <= 0 ? 0 : (pageNo - 1);
        }

        if(datas.size() == 0){
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        // Both indicators are stopped because this callback does not know which gesture started
        // the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        onCount();
    }

    /**
     * This stays null until setOnCountCallback is called, and onCount then skips reporting.
     */
    ApplyIndexActivity.OnCountCallback onCountCallback;

    /**
     * 数量回调
     *
     * @param onCountCallback
     */
    public void setOnCountCallback(ApplyIndexActivity.OnCountCallback onCountCallback) {
        this.onCountCallback = onCountCallback;
    }

    /**
     * Reports only the number of rows currently loaded in datas, not a total from the server.
     */
    private void onCount() {
        if (onCountCallback != null) {
            onCountCallback.countGroup(datas.size());
        }
    }

    @Override
    public void onAgree(int result, String msg, int position) {
        // The row is removed only on success and only when the position is still inside the list.
        // The message toast and the count update happen either way.
        if(result == 1 && datas.size() > position){
            datas.remove(position);
            getAdapter().notifyDataSetChanged();
        }
        showToast(msg);
        onCount();
    }

    @Override
    public void onRefuse(int result, String msg, int position) {
        // This follows the same rule as onAgree: on success the row at the position is removed if
        // it exists, then a toast is shown and the count is reported.
        if(result == 1 && datas.size() > position){
            datas.remove(position);
            getAdapter().notifyDataSetChanged();
        }
        showToast(msg);
        onCount();
    }
}
