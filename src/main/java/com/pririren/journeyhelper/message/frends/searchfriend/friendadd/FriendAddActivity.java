/*
 * Shows a user found by search and lets the current user send them a friend request or open a chat
 * with them. The user arrives as a JSON string in the "data1" intent extra, which
 * initView_Bindings parses into a SearchFriendModel and uses to fill the header, names, sex and
 * the action button. The button's label and enabled state come from the model's status. A click
 * either opens ChatActivity or hands the id and remark text to the presenter. The presenter
 * answers through onAddFriend.
 */
package com.pririren.journeyhelper.message.frends.searchfriend.friendadd;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.message.frends.searchfriend.SearchFriendModel;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.mvp.MVPBaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class FriendAddActivity extends MVPBaseActivity<FriendAddContract.View, FriendAddPresenter> implements FriendAddContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_addFriend)
    TextView tvAddFriend;
    /**
     * The raw JSON of the shown user, kept under the same "data1" key that the intent uses.
     */
    private String data;
    /**
     * Parsed from data once and then reused by the click handler; it stays null if data was empty.
     */
    private SearchFriendModel mSearchFriendModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_friends;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {

        setToolBar(toolbar, "添加朋友", true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("data1", data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        data = savedInstanceState.getString("data1");
    }

    @Override
    protected void initView_Bindings() {
        data = getIntent().getStringExtra("data1");
        // With no data the screen closes and returns before parsing, so none of the fields are
        // filled.
        if (TextUtils.isEmpty(data)) {
            finish();
            showToast("数据异常 无法展示");
            return;
        }
        if (mSearchFriendModel == null) {
            mSearchFriendModel = JSON.parseObject(data, SearchFriendModel.class);
        }

        ImageLoader.loadHead(getContext(), ivHead, mSearchFriendModel.getPhoto_path());
        tvName.setText(mSearchFriendModel.getUsername());
        tvNickName.setText(mSearchFriendModel.getNick_name());
        // Only "0" maps to "男"; any other value, including null, shows "女".
        tvSex.setText("0".equals(mSearchFriendModel.getSex()) ? "男" : "女");
        String status = mSearchFriendModel.getStatus();

        // Status "0" shows "申请中" and "2" shows "已拒绝", and both disable the button. "1" enables it
        // as "发信息" to open a chat. Any other status, including null, enables it as "加为好友" to send
        // a request.
        if ("0".equals(status) || "2".equals(status)) {
            tvAddFriend.setClickable(false);
            tvAddFriend.setEnabled(false);
            tvAddFriend.setText("0".equals(status) ? "申请中" : "已拒绝");
        } else {
            tvAddFriend.setEnabled(true);
            tvAddFriend.setClickable(true);
            tvAddFriend.setText("1".equals(status) ? "发信息" : "加为好友");
        }
    }

    @Override
    protected void onReady() {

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
    public void onMessage(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the views of the layout set up by
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_addFriend)
    public void onViewClicked() {

        // The status is read again at click time. Only "1" opens the chat, passing the user id
        // under "id". Every other enabled status sends a request with whatever remark was typed,
        // which may be empty.
        String status = mSearchFriendModel.getStatus();
        if ("1".equals(status)) {
            Bundle ex = new Bundle();
            ex.putString("id", mSearchFriendModel.getId());
            gotoActivity(ChatActivity.class, false, ex);
        } else {
            String remark = etRemark.getText().toString();
            mPresenter.apply(mSearchFriendModel.getId(), remark);
        }
    }

    @Override
    public void onAddFriend(String msg, int result) {
        // The server message is shown for both outcomes. Only result 1, which the presenter sends
        // on success, closes the screen.
        showToast(msg);
        if (result == 1) {
            finish();
        }
    }


}
