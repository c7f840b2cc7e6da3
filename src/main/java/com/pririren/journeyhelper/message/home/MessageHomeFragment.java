package com.pririren.journeyhelper.message.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.applys.ApplyIndexActivity;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: one-to-one chats and the 新朋友 entry with the pending request count.
 */
public class MessageHomeFragment extends MVPListBaseFragment<MessageHomeContract.View, MessageHomePresenter, ChatListModel> implements MessageHomeContract.View {
    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_chats)
    RecyclerView rvChats;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private List<ChatListModel> datas = new ArrayList<>();

    public static MessageHomeFragment newInstance() {
        Bundle args = new Bundle();
        MessageHomeFragment fragment = new MessageHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_message_home;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "消息");
    }

    @Override
    protected void initView_Bindings() {
        bindList(rvChats, R.layout.item_chat_list, datas, new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onReady();
            }
        });
    }

    @Override
    protected void onReady() {
        mPresenter.chatList();
        mPresenter.messageCount();
    }

    @Override
    protected void onPaused() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void convertView(RecyclerView recyclerView, ViewHolder helper, ChatListModel t, int position) {
        helper.setText(R.id.tv_name, t.getNick_name())
                .setText(R.id.tv_content, t.getContent())
                .setText(R.id.tv_time, t.getAdd_time());
        ImageLoader.loadHead(getContext(), (ImageView) helper.getView(R.id.iv_head), t.getPhoto_path());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        if (position < 0) return;
        Bundle ex = new Bundle();
        ex.putString("id", datas.get(position).getId());
        gotoActivity(ChatActivity.class, false, ex);
    }

    @OnClick(R.id.ll_new_friends)
    public void onViewClicked() {
        gotoActivity(ApplyIndexActivity.class);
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
    public void showList(List<ChatListModel> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        blankView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
        getAdapter().notifyDataSetChanged();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onMessageCount(int result, String msg, MessageCountModel countModel) {
        if (result == 1 && countModel != null) {
            int count = countModel.getFriend() + countModel.getGroup();
            tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            tvCount.setText(count + "");
        }
    }
}
