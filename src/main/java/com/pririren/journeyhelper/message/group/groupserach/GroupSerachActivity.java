/*
 * Searches groups by keyword with paged results and lets the user send a join request with a
 * remark typed into a dialog. The search button, the keyboard done key and pull-to-refresh all
 * reset page to 1 and call doSearch, while load-more increments page first. The presenter answers
 * through showList with the page it requested, and join outcomes come back through onJoin with the
 * row position. page and dialog are shared state: showList rolls page back when a page fails, and
 * the dialog is dismissed before a new one opens or when the screen pauses.
 */
package com.pririren.journeyhelper.message.group.groupserach;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupSerachActivity extends MVPListBaseActivity<GroupSerachContract.View, GroupSerachPresenter,SearchGroupModel>
        implements GroupSerachContract.View{
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_keyWord)
    EditText etKeyWord;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_groups)
    RecyclerView rvGroups;
    @BindView(R.id.topview)
    LinearLayout topview;
    private List<SearchGroupModel> datas = new ArrayList<>();
    /**
     * Next page number to request, counted from 1. Every new search restarts it at 1.
     */
    private int page = 1;
    /**
     * At most one join dialog is kept. joinGroup replaces it and onPaused dismisses it.
     */
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_group_search;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        initStatusBarWithTitle(topview,R.color.colorPrimary);
    }

    @Override
    protected void initView_Bindings() {
        bindList(rvGroups,R.layout.item_search_groups,datas,new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page. If that page fails, showList moves page back
                // so the same page is requested again on the next attempt.
                page++;
                doSearch();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                doSearch();
            }
        });
        // 键盘的完成键触发搜索
        etKeyWord.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the default handling for the
                // done key still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    doSearch();
                }
                return false;
            }
        });
    }

    private void doSearch() {
        String keyWord = etKeyWord.getText().toString();
        // An empty keyword sends no request, so both animations are finished here. page also goes
        // back to 1 to undo any load-more increment.
        if(TextUtils.isEmpty(keyWord)){
            showToast("请输入关键词");
            etKeyWord.requestFocus();
            page = 1;
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        mPresenter.searchGroups(keyWord,page);
    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void onPaused() {
        if(dialog !=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void convertView(RecyclerView parent, ViewHolder holder, SearchGroupModel group, int position) {

        // apply_status 0 shows the join button area and hides the status label. Any other value
        // hides the button and shows the label, whose text the nested ternary picks: 1 and 2 each
        // get their own text and any other value gets a blank.
        holder.setText(R.id.tv_name,group.getName())
                .setVisible(R.id.tv_is_added,group.getApply_status() != 0)
                .setVisible(R.id.ll_do,group.getApply_status() == 0)
                .setText(R.id.tv_is_added,(group.getApply_status() == 0)?"未加入" : ((group.getApply_status()==1) ? "已加入" :((group.getApply_status() == 2)?"审核中":" ")))
                .setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(position < 0){
                            return;
                        }
                        // group and position are captured when the row is bound, and the join
                        // request reports that position back.
                        joinGroup(group.getId(),group.getVerify(),position);
                    }
                });
        ImageLoader.loadHead(getContext(), (ImageView) holder.getView(R.id.iv_head), group.getPic());

    }

    private void joinGroup(String id, int verify,int position) {
        // Closes a dialog left open from an earlier tap before building a new one.
        if(dialog !=null && dialog.isShowing()){
            dialog.dismiss();
        }

            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_join_group, null, false);
            EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
            view.findViewById(R.id.tv_confirm)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts only while the dialog is showing, so a second tap after
                            // dismissal does not send the request twice.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                String content = et_remark.getText().toString();
                                mPresenter.joinGroup(id,content,position);
                            }
                        }
                    });
            dialog = new AlertDialog.Builder(this.getContext())
                    .setView(view)
                    .create();
            // A transparent window background lets the inflated dialog layout supply its own
            // shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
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

    @Override
    public void showList(List<SearchGroupModel> list,int pageIndex) {
        // Page 1 replaces the list; later pages are appended to it.
        if(pageIndex == 1){
            datas.clear();
        }
        if(list != null){
            datas.addAll(list);
        }else{
            // A null list means the request failed, so page steps back by one. A failed page 3
            // sets page to 2, and the next load-more asks for 3 again. A failed page 1 sets 0, and
            // load-more then asks for 1.
            page = pageIndex-1 <= 0? 0:pageIndex-1;
        }
        if (datas.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onJoin(int result, String msg, int position) {
        showToast(msg);
        if(result == 1){
            // On success only this row is updated, with no reload. A group with verify 1 moves to
            // apply_status 2, any other group to 1, and only that row is redrawn.
            SearchGroupModel t = datas.get(position);
            t.setApply_status(t.getVerify() == 1 ? 2 : 1);
            datas.set(position,t);
            getAdapter().notifyItemChanged(position);
        }else{
            // On failure the search runs again from page 1, so every row's status is reloaded from
            // the server.
            page = 1;
            doSearch();
        }
    }

}
