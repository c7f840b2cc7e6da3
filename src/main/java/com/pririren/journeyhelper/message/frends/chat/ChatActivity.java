/*
 * Runs a one-to-one chat with the member whose id comes from the intent. It loads the message
 * history page by page through the presenter's singleRecord and shows it in a reversed list, where
 * item 0 sits at the bottom. Text is sent from the input box, and images are picked from the album
 * or camera; both go through sendMessage. Any successful send reloads page 1 so the new message
 * appears. The id, page and datas fields are the shared state: getList reads id and page, and
 * showList fills datas, which backs the adapter.
 */
package com.pririren.journeyhelper.message.frends.chat;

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
import com.pririren.journeyhelper.R;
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

public class ChatActivity extends
        MVPListBaseActivity<ChatContract.View, ChatPresenter, ChatMessageModel>
        implements ChatContract.View {

    /**
     * This request code is passed to the album picker and checked again in its result callback.
     */
    private static final int SELECT_PIC_CODE = 340;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_chat;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent. TextUtils.isEmpty below catches
        // both null and an empty string.
        id = getIntent().getStringExtra("id");
        setToolBar(toolbar, "聊天", true);
        getToolBar().setRightIcon(R.mipmap.lt_nav_btn_refresh_white_3x)
                .getRightIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar refresh icon always reloads from page 1.
                page = 1;
                getList();
            }
        });
        // The screen closes when there is no peer id, because every list and send call needs it.
        if(TextUtils.isEmpty(id)){
            showToast("对方id不正确,刷新列表后重试");
            finish();
        }
    }

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rv_messages)
    RecyclerView rvMessages;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_sendImg)
    ImageView ivSendImg;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private List<ChatMessageModel> datas = new ArrayList<>();
    /**
     * This is the last history page requested. Header pulls increment it, while footer pulls, the
     * toolbar icon and successful sends reset it to 1.
     */
    private int page = 1;
    private String id = "";

    @Override
    protected void initView_Bindings() {
        // reverseLayout is true, so item 0 is drawn at the bottom and later items stack above it.
        // Older pages appended to datas therefore appear higher up.
        bindList(rvMessages, R.layout.item_messages, datas, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));

        // A custom header and footer replace the layout's defaults, using white and the primary
        // colour.
        BezierCircleHeader header = new BezierCircleHeader(getContext());
        header.setBackgroundColor(getResources().getColor(R.color.white));
        BallPulseFooter footer = new BallPulseFooter(getContext());
        footer.setNormalColor(getResources().getColor(R.color.colorPrimary));
        footer.setAnimatingColor(getResources().getColor(R.color.white));
        mSmartRefreshLayout.setRefreshHeader(header);
        mSmartRefreshLayout.setRefreshFooter(footer);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer sits at the bottom, where item 0 is in the reversed list, so pulling
                // up there reloads the first page.
                page = 1;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down at the top asks for the next page. showList appends it, so it is
                // drawn above the messages already loaded.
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
        // The first load happens here, after onFirstIn has set id.
        getList();
    }

    // 获取列表
    private void getList() {
        mPresenter.singleRecord(id, page);
    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, final ChatMessageModel item, int position) {
        // Type "0" shows the text view and type "1" shows the image view; any other type hides
        // both. For images, content holds the image location rather than text.
        helper.setText(R.id.tv_name, item.getNick_name())
                .setText(R.id.tv_time, item.getAdd_time())
                .setVisible(R.id.tv_content, "0".equals(item.getType()))
                .setVisible(R.id.iv_img, "1".equals(item.getType()))
                .setText(R.id.tv_content, item.getContent());
        ImageLoader.loadHead(getContext(), ((ImageView) helper.getView(R.id.iv_head)), item.getPhoto_path());
        if("1".equals(item.getType())){
            // The image is loaded only for image messages, so text rows do not try to load their
            // text as an image.
            ImageLoader.loadMessageImage(getContext(), ((ImageView) helper.getView(R.id.iv_img)), item.getContent());
        }
        helper.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is parsed as a Uri and opened in a full-size image view.
                RxImageTool.showBigImageView(getContext(), Uri.parse(item.getContent()));
            }
        });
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

    @Override
    public void showList(List<ChatMessageModel> lists, int pageNo) {
        // Page 1 replaces the history and later pages append. A null list adds nothing.
        if(pageNo == 1) datas.clear();
        if(lists != null){
            datas.addAll(lists);
        } else {
            // For example, a null result for page 4 sets page to 3, so the next header pull asks
            // for 4 again. A null result for page 1 gives 0.
            page = pageNo - 1 <= 0 ? 0 : (pageNo - 1);
        }

        if(datas.size() == 0){
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // In the reversed layout, position 0 is the bottom, so a fresh first page scrolls to the
        // latest end.
        if(pageNo == 1)
            rvMessages.scrollToPosition(0);

    }

    @Override
    public void onSendMessage(int result, int type, String msg) {
        // Result 0 shows the server message. Otherwise the input box is cleared only for text
        // (type 0), and both types reload page 1.
        if(result == 0){
            showToast(msg);
        } else {
            if(type == 0)
            etContent.setText("");
            page = 1;
            getList();
        }
    }

    @OnClick({R.id.iv_sendImg, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sendImg:
                takePhoto();
                break;
            case R.id.tv_send:
                // Empty text is rejected here, before any request is sent.
                String message = etContent.getText().toString();
                if(TextUtils.isEmpty(message)){
                    showToast("请输入内容后发送");
                    return;
                }
                // Text is sent as type 0 with the message as content and an empty file.
                mPresenter.sendMessage(id, 0, message, "");
                break;
        }
    }

    private void takePhoto() {
        Widget widget = Widget.newDarkBuilder(getContext())
                .title("选择图片")
                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .build();
        // Only one image may be chosen, the camera is offered, and the grid shows three columns.
        Album.image(this)
                .singleChoice()
                .requestCode(SELECT_PIC_CODE)
                .camera(true)
                .columnCount(3)
                .widget(widget)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // Only a result for this request code with at least one file is sent. The
                        // first file's path goes as type 1 with empty content.
                        if(requestCode == SELECT_PIC_CODE && result != null && result.size() > 0){
                            String pic = result.get(0).getPath();
                            LogUtils.d(pic);
                            mPresenter.sendMessage(id, 1, "", pic);
                        }

                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        // Cancelling only shows a toast; nothing is sent.
                        showToast("已取消选择");
                    }
                })
                .start();
    }
}
