/*
 * Shows one group's chat as a paged, reverse-laid-out message list, and sends text or picked
 * images to that group. The group id, name and picture come from the intent and survive recreation
 * through the saved state. getList asks the presenter for the current page. The presenter calls
 * back into showList, which replaces or appends entries in datas and updates the adapter, blank
 * view and refresh layout. A successful send reloads page 1, and the detail screen can close this
 * one through its result code.
 */
package com.pririren.journeyhelper.message.group.groupchat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.GroupDetailActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.util.rxtools.RxImageTool;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupChatActvity extends MVPListBaseActivity<GroupChatContract.View, GroupChatPresenter, GroupChatModel> implements GroupChatContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rv_messages)
    RecyclerView rvMessages;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.titleview)
    LinearLayout titleview;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mRefresh)
    ImageView mRefresh;
    @BindView(R.id.iv_sendImg)
    ImageView ivSendImg;
    /**
     * Backing list handed to bindList, so showList must change it in place and then notify the
     * adapter.
     */
    private List<GroupChatModel> datas = new ArrayList<>();
    /**
     * Page 1 holds the entries shown at the bottom. Header pulls raise it, while footer pulls, the
     * refresh icon and successful sends reset it to 1.
     */
    private int page = 1;
    private String id="";
    private String name="";
    private String pic="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        // Cleared on entry so that only a value set after this screen opened renames the toolbar
        // in onReady.
        App.groupName = null; // a name handed back for an earlier screen
        id = getIntent().getStringExtra("id");
        name =getIntent().getStringExtra("name");
        pic =getIntent().getStringExtra("pic");
        setToolBar(toolbar, name, true);
        getToolBar().getRightIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupFriends();
            }
        });
        // The toolbar has already been set up by this point, possibly with a null name; an empty
        // id then closes the screen before any request.
        if (TextUtils.isEmpty(id)) {
            showToast("群id不正确,请刷新列表后重试");
            finish();
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
            // The picture is saved under "picUrl", not the intent's "pic" key, and
            // onRestoreInstanceState reads that same key back.
            outState.putString("id",id);
        outState.putString("name",name);
        outState.putString("picUrl",pic);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
            id=savedInstanceState.getString("id");
        name=savedInstanceState.getString("name");
        pic=savedInstanceState.getString("picUrl");
    }


    /**
     * Opens the group detail screen with the same id, name and picture, using request code 123 so
     * that onActivityResult can recognise its result.
     */
    private void groupFriends() {
        Bundle ex =new Bundle();
        ex.putString("id", id);
        ex.putString("name", name);
        ex.putString("pic", pic);

        Intent intent = new Intent(this, GroupDetailActivity.class);
        intent.putExtras(ex);
        startActivityForResult(intent,123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from request 123 closes the chat; any other result leaves it open.
        if(requestCode==123&&resultCode==100){
            finish();
        }
    }

    @Override
    protected void initView_Bindings() {
        // The final true reverses the layout, so datas index 0 sits at the bottom and later
        // entries stack upward.
        bindList(rvMessages, R.layout.item_messages, datas, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));

        BezierCircleHeader header= new BezierCircleHeader(getContext());
        header.setBackgroundColor(getResources().getColor(R.color.white));
        BallPulseFooter footer = new BallPulseFooter(getContext());
        footer.setNormalColor(getResources().getColor(R.color.colorPrimary));

        footer.setAnimatingColor(getResources().getColor(R.color.white));
        mSmartRefreshLayout.setRefreshHeader(header);
        mSmartRefreshLayout.setRefreshFooter(footer);

        // The list is laid out in reverse: the footer reloads the newest page, the header loads older ones
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Raised before the fetch. If that page comes back empty, showList lowers it again
                // so the next pull asks for the same page.
                page++;
                getList();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight);
            }
        });

    }

    @Override
    protected void onReady() {
        // Loads the current page, then applies any group name that was set while this screen was
        // covered and clears it, so the name is used only once.
        getList();
        if (!TextUtils.isEmpty(App.groupName)) {
            name = App.groupName;
            App.groupName = null;
            getToolBar().setCenterString(name);
        }
    }

    private void getList() {
        mPresenter.messages(id, page);
    }


    @Override
    protected void onPaused() {

    }

    /**
     * A message's content holds either its text or its image location, chosen by type. Type "0"
     * shows the text view and type "1" shows the image view, and other types show neither.
     */
    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, final GroupChatModel t, int position) {
        helper.setText(R.id.tv_name, t.getNick_name())
                .setText(R.id.tv_time, t.getAdd_time())
                .setVisible(R.id.tv_content, "0".equals(t.getType()))
                .setVisible(R.id.iv_img, "1".equals(t.getType()))
                .setText(R.id.tv_content, t.getContent());
        ImageLoader.loadHead(getContext(), helper.getView(R.id.iv_head), t.getPhoto_path());
        if("1".equals(t.getType())) {
            ImageLoader.loadMessageImage(getContext(), helper.getView(R.id.iv_img), t.getContent());
        }
        // The listener is attached on every bind, also for text rows where the image view is
        // hidden. A click opens the content as a full-size image.
        helper.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxImageTool.showBigImageView(getContext(),Uri.parse(t.getContent()));

            }
        });
    }

    @Override
    public void showList(List<GroupChatModel> list, int p) {
        // Page 1 replaces the whole list. Later pages are appended after the existing entries,
        // which in the reversed layout places them above.
        if (p == 1) {
            datas.clear();
        }
        if (list != null) {
            datas.addAll(list);
        } else {
            // A null list from a failed fetch rolls the page back. For example, p=3 sets page to
            // 2, so the next header pull asks for 3 again, while p=1 sets page to 0 and the next
            // pull asks for 1. When p is 1, datas is already cleared, so the blank view appears.
            page = p - 1 <= 0 ? 0 : p - 1;
        }
        if(datas.size()==0){
            blankView.setVisibility(View.VISIBLE);
        }else{
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        // Both indicators are stopped whichever gesture started the fetch, and also for fetches
        // started by code.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Only a reload of page 1 jumps to index 0, at the bottom, so loading older pages keeps
        // the reader's place.
        if (p == 1) {
            rvMessages.scrollToPosition(0);
        }
    }

    @Override
    public void onSendMessage(int result, int type, String msg) {
        // Result 0 means the send failed; only the server message is shown and the typed text is
        // kept.
        if (result == 0) {
            showToast(msg);
        } else {
            // Only a text send (type 0) clears the input. Image sends leave it untouched, then
            // page 1 is reloaded to show the new message.
            if (type == 0) {
                etContent.setText("");
            }
            page = 1;
            getList();
        }
    }

    @OnClick({R.id.tv_send, R.id.iv_sendImg})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                String message = etContent.getText().toString();
                // Only a fully empty input is rejected; text made of spaces is still sent.
                if (TextUtils.isEmpty(message)) {
                    showToast("请输入内容后发送");
                    return;
                }
                mPresenter.sendGroupMessage(id, 0, message, "");
                break;
            case R.id.iv_sendImg:
                takePhoto();
                break;
        }
    }

    /**
     * Tags the picker request so that onAction can ignore results belonging to other requests.
     */
    private static final int SELECT_PIC_CODE = 340;

    private void takePhoto() {
        Widget widget = Widget.newDarkBuilder(getContext())
                .title("选择图片")
                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .build();
        // Opens a single-choice picker with a camera entry and three columns. The path of the
        // picked file is sent as a type 1 message with empty text.
        Album.image(this)
                .singleChoice()
                .requestCode(SELECT_PIC_CODE)
                .camera(true)
                .columnCount(3)
                .widget(widget)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        if (requestCode == SELECT_PIC_CODE) {
                            // An empty selection sends nothing.
                            if (result == null || result.size() <= 0) {
                                return;
                            }
                            String pic = result.get(0).getPath();
                            LogUtils.d(pic);
                            mPresenter.sendGroupMessage(id, 1, "", pic);

                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        showToast("已取消选择");
                    }
                })
                .start();
    }

    @Override
    protected void onDestroyed() {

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

    @OnClick(R.id.mRefresh)
    public void onViewClicked() {
        // The refresh icon reloads the bottom page the same way a footer pull does.
        page=1;
        getList();
    }
}
